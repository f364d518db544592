/*
 * Stand-in for the colour-picker dialog library (not served): a small working replacement.
 * e_2 is the picker view: it shows the renderer's swatches and selects the one touched.
 */
package d2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class e_2 extends View {
    private d_2 renderer = d_2.c(0);
    private int density = 10;
    private int selected;

    public e_2(Context context) {
        super(context);
    }

    public void setRenderer(d_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    // The selected colour.
    public int a() {
        return selected;
    }

    void b(int color) {
        selected = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.b(canvas, getWidth(), getHeight(), density, selected);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int col = (int) Math.min(Math.max(event.getX() * density / getWidth(), 0), density - 1);
        int row = (int) Math.min(Math.max(event.getY() * density / getHeight(), 0), density - 1);
        b(renderer.a(col, row, density));
        return true;
    }
}
