/*
 * Stand-in for the colour-picker dialog library (not served): a small working replacement.
 * d_2 renders the picker: a grid of density x density swatches, hues across the columns
 * (greys in the last one) and from light to dark down the rows.
 */
package d2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class d_2 {
    private final Paint paint = new Paint();

    // The library has several kinds of renderer; this stand-in has one, whatever the kind.
    public static d_2 c(int kind) {
        return new d_2();
    }

    // The colour of the swatch at column col and row row.
    int a(int col, int row, int density) {
        float light = 1f - (float) row / density;
        if (col == density - 1) {
            return Color.HSVToColor(new float[] {0f, 0f, light});
        }
        return Color.HSVToColor(new float[] {360f * col / (density - 1), 1f, light});
    }

    // Draws the swatches and frames the selected one.
    void b(Canvas canvas, float width, float height, int density, int selected) {
        float w = width / density;
        float h = height / density;
        for (int col = 0; col < density; col++) {
            for (int row = 0; row < density; row++) {
                int color = a(col, row, density);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRect(col * w, row * h, (col + 1) * w, (row + 1) * h, paint);
                if (color == selected) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(4f);
                    paint.setColor(row < density / 2 ? Color.BLACK : Color.WHITE);
                    canvas.drawRect(col * w + 2, row * h + 2, (col + 1) * w - 2, (row + 1) * h - 2, paint);
                }
            }
        }
    }
}
