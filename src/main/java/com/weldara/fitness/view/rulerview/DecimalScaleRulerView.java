/*
 * Holds the position as tickOffset, a possibly fractional tick count from minValue. A drag changes
 * it by the pixel distance divided by itemSpacing, clamped to 0..totalTicks, and each change
 * reports to the listener and redraws. On release or cancel the position snaps to the nearest
 * whole tick. onDraw places the ticks relative to the fixed centre mark, so the scale slides under
 * the mark. Until initViewParam is called the range is 0..100 with one tick per unit.
 */
package com.weldara.fitness.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.weldara.fitness.R;

/**
 * Horizontal ruler that is dragged sideways to pick a value; the value under the centre mark is reported.
 * Each tick is span/10 (span 1 gives 0.1 steps, span 10 gives 1 steps); every 10th tick is long and labelled,
 * every 5th is middle-sized. On release the ruler settles on the nearest tick.
 */
public class DecimalScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * These sizes are pixels converted from dp using the system density; setParam replaces them.
     */
    private int itemSpacing = DrawUtil.dip2px(14);
    private int maxLineHeight = DrawUtil.dip2px(42);
    private int middleLineHeight = DrawUtil.dip2px(34);
    private int minLineHeight = DrawUtil.dip2px(24);
    private int textMarginTop = DrawUtil.dip2px(11);
    private int textSize = DrawUtil.dip2px(16);

    private float minValue = 0;
    private float maxValue = 100;
    private float perValue = 1;
    /**
     * Equals (maxValue - minValue) / perValue, the highest position tickOffset can take.
     */
    private int totalTicks = 100;
    /** position in ticks (fractional while dragging) from minValue */
    private float tickOffset;
    /**
     * The x of the previous touch event, used to turn each move into an increment.
     */
    private float lastX;

    private OnValueChangeListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.gray));
        linePaint.setStrokeWidth(DrawUtil.dip2px(1));
        textPaint.setColor(ContextCompat.getColor(context, R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(ContextCompat.getColor(context, R.color.colorfd8f36));
        markPaint.setStrokeWidth(DrawUtil.dip2px(3));
    }

    /** Tick spacing, long/middle/short tick heights, label gap below the long ticks and label size, all in px. */
    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight,
                         int textMarginTop, int textSize) {
        this.itemSpacing = itemSpacing;
        this.maxLineHeight = maxLineHeight;
        this.middleLineHeight = middleLineHeight;
        this.minLineHeight = minLineHeight;
        this.textMarginTop = textMarginTop;
        this.textSize = textSize;
        invalidate();
    }

    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // For example a range of 30..150 with span 1 gives perValue 0.1 and totalTicks
        // round(120/0.1) = 1200.
        this.perValue = spanValue / 10f;
        this.totalTicks = Math.round((maxValue - minValue) / perValue);
        // The default is clamped into the range and snapped to a whole tick, so 65.3 becomes tick
        // 353 in that range. This does not notify the listener.
        float value = Math.max(minValue, Math.min(maxValue, defaultValue));
        tickOffset = Math.round((value - minValue) / perValue);
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps scrolling parents from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive step, so the value grows; with 14 px
                // spacing, a 28 px move to the left adds 2 ticks.
                moveBy((lastX - event.getX()) / itemSpacing);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest tick, and the value is then reported once more for the
                // final position.
                tickOffset = Math.round(tickOffset);
                notifyValue();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(float ticks) {
        // Clamping keeps the position within 0..totalTicks at both ends of the range.
        tickOffset = Math.max(0, Math.min(totalTicks, tickOffset + ticks));
        notifyValue();
        invalidate();
    }

    private void notifyValue() {
        if (listener != null) {
            // rounded to one decimal place so 0.1 steps do not carry float noise
            float value = minValue + Math.round(tickOffset) * perValue;
            listener.onValueChange(Math.round(value * 10) / 10f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(textSize);
        // Draws only the ticks within half the view width on each side, plus one more on each end,
        // clamped to 0..totalTicks, so no tick is drawn beyond the range.
        int first = (int) Math.max(0, Math.floor(tickOffset - centerX / itemSpacing) - 1);
        int last = (int) Math.min(totalTicks, Math.ceil(tickOffset + centerX / itemSpacing) + 1);
        for (int i = first; i <= last; i++) {
            // The tick at tickOffset lands on the centre, and each tick away from it moves
            // itemSpacing pixels.
            float x = centerX + (i - tickOffset) * itemSpacing;
            // i counts from minValue, so long ticks mark minValue plus whole multiples of the
            // span; with minValue 30 and span 1 the labels read 30, 31, 32.
            int height = i % 10 == 0 ? maxLineHeight : (i % 5 == 0 ? middleLineHeight : minLineHeight);
            canvas.drawLine(x, 0, x, height, linePaint);
            if (i % 10 == 0) {
                float value = minValue + i * perValue;
                // The label is the tick's value rounded to a whole number, with its baseline
                // textMarginTop + textSize below the top of the long tick.
                canvas.drawText(String.valueOf(Math.round(value)), x, maxLineHeight + textMarginTop + textSize, textPaint);
            }
        }
        // The centre mark is drawn last, over the ticks, and is 4dp longer than a long tick.
        canvas.drawLine(centerX, 0, centerX, maxLineHeight + DrawUtil.dip2px(4), markPaint);
    }
}
