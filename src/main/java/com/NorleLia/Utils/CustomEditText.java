/*
 * Intercepts finger-up touches and works out whether they landed on one of the compound drawables.
 * On a hit it reports the side to the listener and consumes the event. Every other touch goes to
 * the normal EditText handling.
 */
package com.NorleLia.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText that reports taps on its compound drawables. */
public class CustomEditText extends AppCompatEditText {

    /**
     * Stays null until setDrawableClickListener is called, and while it is null every touch is
     * handled as usual.
     */
    private DrawableClickListener clickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 2
            // is the right drawable and 0 the left.
            Drawable[] drawables = getCompoundDrawables();
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A tap hits the right drawable when x lies within its width plus the right padding
            // from the right edge: width 400, paddingRight 16 and a 48-wide icon give x >= 336.
            // Sides are tried right, left, top, then bottom, and the first hit wins.
            if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.RIGHT);
                return true;
            }
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
            // Top and bottom use y and the drawable's height in the same way.
            if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.TOP);
                return true;
            }
            if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                clickListener.onClick(DrawableClickListener.DrawablePosition.BOTTOM);
                return true;
            }
        }
        // Taps outside any drawable, and every other action, keep the normal behaviour, such as
        // placing the cursor.
        return super.onTouchEvent(event);
    }
}
