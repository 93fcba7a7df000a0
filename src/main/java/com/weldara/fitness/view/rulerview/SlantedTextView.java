/*
 * Draws an orange parallelogram the full height of the view, its top edge shifted right by half
 * the height, and centres one line of white text on it; setText turns null into empty text and
 * redraws.
 */
package com.weldara.fitness.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.weldara.fitness.R;

/**
 * A short label on a slanted (parallelogram) orange background, e.g. "体重" above the ruler.
 */
public class SlantedTextView extends View {

    private String text = "";
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.colorfd8f36));
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DrawUtil.dip2px(14));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // For example a height of 40 px makes the top edge run from x 20 to w and the bottom edge
        // from 0 to w-20.
        float slant = h / 2f;
        path.reset();
        path.moveTo(slant, 0);
        path.lineTo(w, 0);
        path.lineTo(w - slant, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline is h/2 minus the midpoint of ascent and descent, which centres the glyphs
        // vertically; with ascent -30 and descent 8 it lands at h/2+11.
        canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
