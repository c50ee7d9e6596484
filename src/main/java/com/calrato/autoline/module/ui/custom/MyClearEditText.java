/*
 * EditText that shows a drawn clear icon at its right edge while it has focus and holds text, and
 * empties the text when that icon is tapped. Focus changes and text changes both call
 * updateClearIcon, which sets or removes the icon as the right compound drawable and records the
 * result in clearShown. onTouchEvent reads clearShown to decide whether a release can hit the
 * icon.
 */
package com.calrato.autoline.module.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示 ×，点击清空
 */
public class MyClearEditText extends EditText {

    private Drawable clearDrawable;
    /**
     * True while the right compound drawable is clearDrawable; only updateClearIcon writes it.
     */
    private boolean clearShown;

    public MyClearEditText(Context context) {
        this(context, null);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 18 dp rounded to whole pixels: at density 2.0, 18 × 2 + 0.5 = 36.5, which the cast turns
        // into 36.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density + 0.5f);
        clearDrawable = new ClearDrawable();
        // Bounds are required because setCompoundDrawables draws with the drawable's own bounds,
        // not its intrinsic size.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is checked; down and move events still go to the normal
        // EditText handling.
        if (clearShown && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone runs from the inner edge of the right compound area to the right
            // padding; with width 300, padding 10, a 36 px icon and no drawable padding, x from
            // 254 to 290 clears the text.
            boolean onIcon = event.getX() >= getWidth() - getTotalPaddingRight()
                    && event.getX() <= getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // 父类构造时 clearDrawable 还未创建
        if (clearDrawable == null) {
            return;
        }
        // The icon shows only when the field has focus and at least one character.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // This is an identity check, so any other right drawable counts as not shown.
        boolean shown = drawables[2] == clearDrawable;
        // When the state already matches, nothing is set again, so keystrokes do not reset the
        // drawables each time.
        if (show == shown) {
            clearShown = shown;
            return;
        }
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
        clearShown = show;
    }

    /**
     * 灰色圆底白色 ×
     */
    private static class ClearDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // For 36 px bounds, the radius is 18, the stroke is 3.6 and the cross arms reach 7.2
            // px from the centre.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 5f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(0xFFFFFFFF);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
