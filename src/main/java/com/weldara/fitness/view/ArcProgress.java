/*
 * Draws a 270-degree gauge as a full grey track, then an orange arc whose length is proportional
 * to a progress value clamped to 0..100; setProgress stores the value and requests a redraw.
 */
package com.weldara.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.weldara.fitness.R;

/**
 * Open arc gauge (270 degrees, gap at the bottom) for the health score 0..100 of the body measurement page.
 */
public class ArcProgress extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so starting at 135 and sweeping 270 ends at
     * 45, which leaves a 90-degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** @param progress 0..100; values outside are clamped */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 10dp wide. The oval is a square of the smaller side minus one stroke
        // width, centred in the view, so the stroke, drawn centred on the oval's edge, stays
        // inside the view.
        float stroke = getResources().getDisplayMetrics().density * 10;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_common));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        // The sweep is 270*progress/100; for example 50 sweeps 135 degrees and ends at the top. At
        // 0 the orange arc is skipped.
        if (progress > 0) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorfd8f36));
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100, false, paint);
        }
    }
}
