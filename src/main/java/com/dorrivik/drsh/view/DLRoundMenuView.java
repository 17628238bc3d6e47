/*
 * A round dial split into count equal sectors. Touch and drawing both measure angles clockwise
 * from the top, so the sector drawn at index i is the one that reports i. When checkState is false
 * the dial is drawn grey and ignores all touches.
 */
package com.dorrivik.drsh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener;
import com.dorrivik.drsh.R;

/**
 * The round dial: a disc of "count" sectors (16 on the colour page, 12 on the temperature page),
 * sector 0 at the top and the others clockwise. Tapping a sector calls OnMenuClick(position);
 * setCheckState(false) locks the dial (drawn grey) until setCheckState(true).
 */
public class DLRoundMenuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int count;
    private boolean checkState = true;
    private OnMenuClickListener listener;

    public DLRoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-attribute array, so index 0 is count; a layout that does not set it gets 12.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.count});
        count = a.getInt(0, 12);
        a.recycle();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setCheckState(boolean checkState) {
        this.checkState = checkState;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!checkState) {
            // Returning false while locked lets the touch go on to the parent, and no click is
            // reported.
            return false;
        }
        // A click is reported only on ACTION_UP. Returning true for ACTION_DOWN is what makes the
        // view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // Taps outside the inscribed circle, such as in the corners, report nothing.
            if (Math.hypot(dx, dy) <= Math.min(getWidth(), getHeight()) / 2f) {
                // Passing dx and -dy into atan2 measures the angle clockwise from straight up. A
                // tap to the right gives 90° and one to the left gives 270°; with 12 sectors these
                // are sectors 3 and 9.
                double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
                // The modulo keeps the index below count.
                listener.OnMenuClick((int) (angle * count / 360) % count);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        float step = 360f / count;
        for (int i = 0; i < count; i++) {
            paint.setColor(!checkState ? Color.parseColor("#4A4A4A")
                    : Color.parseColor(i % 2 == 0 ? "#90A4AE" : "#B0BEC5"));
            // Sector i starts at -90 + i*step, which is the top of the circle, and spans one step
            // clockwise: the same origin and direction as the touch mapping.
            canvas.drawArc(oval, -90 + i * step, step, true, paint);
        }
    }
}
