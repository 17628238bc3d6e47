/*
 * A view that draws a 270° arc rotating once per second. Colour, stroke width, start angle and
 * auto-start are read once, in the constructor. The animator's listener stores the current angle
 * in turn and redraws, and onDraw draws the arc at that angle. The animation starts when the view
 * is attached, if auto-start is set, and is cancelled when it is detached.
 */
package com.dorrivik.drsh.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorrivik.drsh.R;

/**
 * The loading spinner: an arc that turns while the view is shown (aiv_auto_start).
 */
public class ActivityIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * One cycle runs the value from 0 to 360, which is one full turn of the arc.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
    private final boolean autoStart;
    private final float startAngle;
    private float turn;

    public ActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActivityIndicatorView);
        autoStart = a.getBoolean(R.styleable.ActivityIndicatorView_aiv_auto_start, true);
        paint.setColor(a.getColor(R.styleable.ActivityIndicatorView_aiv_color, Color.WHITE));
        startAngle = a.getFloat(R.styleable.ActivityIndicatorView_aiv_startAngle, 0);
        // The default of 4 is in raw pixels, not dp.
        paint.setStrokeWidth(a.getDimension(R.styleable.ActivityIndicatorView_aiv_strokeWidth, 4));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // With a linear interpolator and endless repeats the speed stays constant: 250 ms into a
        // cycle, turn is 90.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turn = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops redraws once the view leaves the window; the animation restarts on the
        // next attach.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the stroke lies outside the oval, so an inset of the full width keeps the round
        // caps inside the view. A 40 px view with a 4 px stroke gets an oval from 4 to 36.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Canvas angles run clockwise from the 3 o'clock position. The 90° gap moves round as turn
        // grows.
        canvas.drawArc(oval, startAngle + turn, 270, false, paint);
    }
}
