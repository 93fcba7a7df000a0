/*
 * Draws, inside the padding, a rounded grey track and then an orange rounded bar from the left
 * whose width follows a progress value clamped to 0..100; setProgress stores the value and
 * redraws.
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
 * Horizontal progress bar with rounded ends: a grey track and an orange part for progress 0..100.
 */
public class MyHoriztalProgressBar2 extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MyHoriztalProgressBar2(Context context) {
        this(context, null);
    }

    public MyHoriztalProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param progress 0..100; values outside are clamped */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height turns both ends into semicircles.
        float r = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.progress_common));
        canvas.drawRoundRect(rect, r, r, paint);
        if (progress > 0) {
            // Only the right edge of the reused rect moves, so the bar keeps the track's other
            // edges. Its width is at least h, so small values still show a full round end: w 300,
            // h 10 and progress 2 give max(10, 6) = 10.
            rect.right = getPaddingLeft() + Math.max(h, w * progress / 100f);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorfd8f36));
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
