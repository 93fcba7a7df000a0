/*
 * Draws an 8dp ring: a translucent white full circle, then an opaque white arc running clockwise
 * from twelve o'clock with a sweep of 360*progress/100; setCurrentProgress clamps the value to
 * 0..100 and redraws.
 */
package com.weldara.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0..100) of the home page's venue status card: a faint full ring and a white arc from the top.
 */
public class RoundProgressBar extends View {

    private int currentProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** @param progress 0..100; values outside are clamped */
    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getResources().getDisplayMetrics().density * 8;
        // The square is the smaller side minus one stroke width, so the ring, drawn centred on the
        // oval's edge, stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        // An alpha of 0x55 is one third opaque.
        paint.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFFFFFF);
        // An angle of -90 is twelve o'clock; for example progress 25 sweeps 90 degrees, to three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * currentProgress / 100, false, paint);
    }
}
