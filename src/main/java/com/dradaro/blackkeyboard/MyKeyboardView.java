/*
 * Extends the platform keyboard view with long-press popups: a long press on a key with a popup
 * layout either commits its single popup character or opens a floating mini keyboard above the
 * view, while the main keys are dimmed. Keys pressed in the popup go to the main view's listener,
 * and the popup then closes. popupShowing, popupWindow and popupView hold the popup state, which
 * dismissPopup and closing reset.
 */
package com.dradaro.blackkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public final class MyKeyboardView extends KeyboardView {

    /**
     * Black at alpha 150 of 255, drawn over the keys while a popup is open.
     */
    public final Paint dimPaint = new Paint();
    /**
     * Set when onLongPress opens a popup and cleared by dismissPopup; onDraw and MainClass.onPress
     * read it.
     */
    public boolean popupShowing;
    /**
     * One window reused for every popup; each long press replaces its content view.
     */
    public final PopupWindow popupWindow;
    public MyKeyboardView popupView;

    /**
     * dismiss the Popup Keyboard when other actions in progress
     */
    public void dismissPopup() {
        // The check keeps popupView from being touched before any popup has opened; the redraw
        // removes the dim overlay.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupView.closing();
            popupShowing = false;
            invalidateAllKeys();
        }
    }

    public boolean getPopupStatus() {
        return popupShowing;
    }

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        popupWindow = new PopupWindow(context);
        // A null background drawable leaves the window with no frame of its own around the popup
        // keys.
        popupWindow.setBackgroundDrawable(null);
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(150);

    }

    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        //Long-pressing the key with code 10 opens the settings.
        if (popupKey.codes[0] == 10) {
            getOnKeyboardActionListener().onKey(-200, popupKey.codes);
            return true;
        }
        int popupLayout = popupKey.popupResId;
        // Keys with no popup layout fall through to the platform long-press handling.
        if (popupLayout != 0) {
            if (popupKey.popupCharacters == null) {
                Log.e("onLongPress()", "No popup characters!");
                return false;
            }
            // A single popup character is sent straight to the listener without opening a window.
            if (popupKey.popupCharacters.length() == 1) {
                getOnKeyboardActionListener().onKey(popupKey.popupCharacters.charAt(0), popupKey.codes);
                return true;
            }


            //Floating of PopupKeyboard
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = (MyKeyboardView) inflater.inflate(R.layout.popup_keyboard_layout, null);
            //Don't show the Preview window for popup keys
            popupView.setPreviewEnabled(false);
            // Forwards popup keys to the main view's listener and closes the popup after a key, a
            // release or text.
            popupView.setOnKeyboardActionListener(new OnKeyboardActionListener() {

                @Override
                public void onKey(int primaryCode, int[] keyCodes) {
                    MyKeyboardView.this.getOnKeyboardActionListener().onKey(primaryCode, keyCodes);
                    dismissPopup();
                }

                @Override
                public void onPress(int primaryCode) {
                }

                @Override
                public void onRelease(int primaryCode) {
                    dismissPopup();
                }

                @Override
                public void swipeLeft() {
                }

                @Override
                public void swipeRight() {
                }

                @Override
                public void swipeDown() {
                }

                @Override
                public void swipeUp() {
                }

                @Override
                public void onText(CharSequence text) {
                    dismissPopup();
                }
            });
            CharSequence popupCharacters = popupKey.popupCharacters;
            int bubblePadding = this.getPaddingLeft() + this.getPaddingRight();
            // Column count -1 lets the platform fit as many popup keys as possible per row, padded
            // like this view.
            Keyboard keyboard = new Keyboard(getContext(), popupLayout, popupCharacters, -1, bubblePadding);
            popupView.setKeyboard(keyboard);
            popupView.setPopupParent(this);
            popupView.setShifted(isShifted());

            // AT_MOST bounds keep the popup no larger than this view.
            int measureSpecW = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
            int measureSpecH = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
            popupView.measure(measureSpecW, measureSpecH);

            // Centred on this view; the negative y places it its own height above the top, which
            // is why clipping is turned off. Example: view width 1080 and a popup of 400 by 200
            // give x 340 and y -200.
            int popupX = getWidth() / 2 - popupView.getMeasuredWidth() / 2;
            int popupY = -popupView.getMeasuredHeight();

            popupWindow.setContentView(popupView);
            popupWindow.setClippingEnabled(false);
            popupWindow.setWidth(popupView.getMeasuredWidth());
            popupWindow.setHeight(popupView.getMeasuredHeight());
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
            popupWindow.setTouchable(true);
            popupShowing = true;


            // Redraws so onDraw adds the dim overlay under the open popup.
            invalidateAllKeys();

            return true;
        }
        return super.onLongPress(popupKey);
    }

    @Override
    public void closing() {
        // Closing the view also closes its popup.
        super.closing();
        dismissPopup();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dims the whole view while a popup is open.
        if (popupShowing)
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
    }

}
