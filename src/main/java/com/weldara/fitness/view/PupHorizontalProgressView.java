/*
 * Draws a horizontal rounded progress bar with a value bubble above the end of the filled part.
 * Below the track it draws either tick marks at fixed numeric values or equal segments with text
 * labels. Style attributes are read once in the constructor, and onLayout records the width that
 * every drawing method scales against. onDraw first measures the bubble's half-width, which sets
 * the side margins of the track, then draws the bubble, the track, the ticks or segments, and
 * finally the filled part. mProgress changes through setProgress or animProgress; both only
 * schedule a redraw.
 */
package com.weldara.fitness.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.orhanobut.logger.Logger;
import com.umeng.social.tool.ComposeTool;
import com.weldara.fitness.R;
import com.weldara.fitness.util.Utils;

import java.text.NumberFormat;

/**
 * 水平进度条
 */
public class PupHorizontalProgressView extends View {
    /**
     * Animation length in milliseconds, 500.
     */
    private long animDuration = 1000/2;

    private int mWidth;
    private int mHeight;
    private float mProgress=0f;
    private float mMaxProgress=100f;
    private Paint mChartPaint;
    private TextPaint textPaint;
    /**
     * Gate for animProgress: false while an animation runs, so a call made during one is ignored.
     */
    private boolean isAnim = true;

    private final int default_bg_color = getResources().getColor(R.color.text_hint);
    private final int default_text_color = getResources().getColor(R.color.black);
    private float php_progress_width_defaut = 10f;


    /**
     * Vertical gap between the bubble band and the track, also added to the bubble's corner
     * radius.
     */
    private float dp_2 = Utils.dp2px(getResources(), 2);

    private float phpTopTextSize;
    private float phpButtomTextSize;
    private int topTextColor;
    private int buttomTextColor;
    private float phpProgressWidth;
    private int topProgressColor;
    private int bgProgressColor;
    private boolean isTopTypePrgress;
    private boolean isTypePrgress;
    /**
     * Values where ticks are drawn when isTypePrgress is true, placed on the same
     * startProgress..mMaxProgress scale as the bar.
     */
    private float[] typeTrue = new float[]{18.5f, 24, 28};
    /**
     * Labels for the equal segments drawn when isTypePrgress is false; the array length sets the
     * segment count.
     */
    private String[] typeFalse = new String[]{"偏低", "标准", "偏高", "过高"};
    /**
     * Padding on each side of the bubble text; twice this value goes into the side margin.
     */
    private float dp_4 = Utils.dp2px(getResources(), 4);
    /**
     * Value at the left end of the track; any progress below it draws as empty.
     */
    private float startProgress;

    /**
     * Each attribute is read at its index in the PupHorizontalProgress styleable.
     */
    protected void initByAttributes(TypedArray attributes) {
        isTopTypePrgress = attributes.getBoolean(R.styleable.PupHorizontalProgress_php_is_top_type_progress, false);

        isTypePrgress = attributes.getBoolean(R.styleable.PupHorizontalProgress_php_is_type_progress, false);

        topTextColor = attributes.getColor(R.styleable.PupHorizontalProgress_php_top_text_color, default_text_color);
        buttomTextColor = attributes.getColor(R.styleable.PupHorizontalProgress_php_buttom_text_color, default_text_color);

        phpTopTextSize = attributes.getDimension(R.styleable.PupHorizontalProgress_php_top_text_size, default_suffix_text_size);
        phpButtomTextSize = attributes.getDimension(R.styleable.PupHorizontalProgress_php_buttom_text_size, default_suffix_text_size);

        topProgressColor = attributes.getColor(R.styleable.PupHorizontalProgress_php_top_progress_color, default_text_color);
        bgProgressColor = attributes.getColor(R.styleable.PupHorizontalProgress_php_bg_progress_color, default_bg_color);
        phpProgressWidth = attributes.getDimension(R.styleable.PupHorizontalProgress_php_progress_width, php_progress_width_defaut);

        // With no attributes set, the bar shows progress 0 on a 0..100 scale.
        mProgress = attributes.getFloat(R.styleable.PupHorizontalProgress_php_progress, 0);
        mMaxProgress = attributes.getFloat(R.styleable.PupHorizontalProgress_php_max_progress, 100f);
        startProgress = attributes.getFloat(R.styleable.PupHorizontalProgress_php_start_progress, 0f);
    }

    /**
     * Field initializers run before the constructor body, so this value is ready when
     * initByAttributes uses it as the default text size.
     */
    private final float default_suffix_text_size = Utils.sp2px(getResources(), 15);

    public PupHorizontalProgressView(Context context) {
        this(context, null);
    }

    public PupHorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PupHorizontalProgressView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        // Values come from the XML attribute set or the defStyle theme attribute; the array is
        // recycled as soon as it has been read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PupHorizontalProgress, defStyle, 0);
        initByAttributes(a);
        a.recycle();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            // Without an exact size the view takes half of what the parent offers; for example,
            // AT_MOST 800 gives 400.
            width = widthSize * 1 / 2;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else {
            height = heightSize * 1 / 2;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mWidth drives every horizontal position and stays 0 until the first layout.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private void init() {
        mChartPaint = new Paint();
        mChartPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setColor(ComposeTool.textColor);
        // getTopTextWidth measures with whatever size the paint has at that moment, so only the
        // first onDraw measures at 16 px, before drawTopHitText switches to phpTopTextSize.
        textPaint.setTextSize(16f);
        textPaint.setAntiAlias(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the bubble width plus padding. It serves as both the left and right track margin,
        // so the bubble stays inside the view at 0 and at full progress.
        float topTextWidth = getTopTextWidth();
        // The bubble band height becomes the top offset of the track and ticks.
        float topTextHight = drawTopHitText(canvas, topTextWidth);
        drawBgProgress(canvas, topTextHight, topTextWidth);
        if (isTypePrgress) {
            drawBgProgressText(canvas, topTextHight, topTextWidth);
        } else {
            drawBgProgressTextFalse(canvas, topTextHight, topTextWidth);
        }
        // The filled bar is drawn last, so it covers the track and any ticks beneath it.
        drawProgress(canvas, topTextHight, topTextWidth);
    }

    /**
     * 获取hit text 离屏幕的宽度
     */
    private float getTopTextWidth() {
        String progressText;
        // When true the raw value is shown, so 42.5 reads "42.5". Otherwise the value is treated
        // as a percent and 42.5 becomes "42.5%", whatever mMaxProgress is.
        if (isTopTypePrgress) {
            progressText = String.valueOf(mProgress);
        } else {
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(1);
            progressText = nf.format(mProgress / 100);
        }
        float fl_progressText = textPaint.measureText(progressText) / 2;
        // Example: text 60 px wide with dp_4 of 8 px gives 16 + 30 = 46.
        return dp_4 * 2 + fl_progressText;
    }

    /***
     * 画 进度百分比 文字   及其背景
     */
    private float drawTopHitText(Canvas canvas, float topTextWidth) {
        textPaint.setColor(topTextColor);
        textPaint.setTextSize(phpTopTextSize);
        String progressText;
        if (isTopTypePrgress) {
            progressText = String.valueOf(mProgress);
        } else {
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(1);
            progressText = nf.format(mProgress / 100);
        }

        // The bubble is centered on the end of the filled part: track start plus filled length.
        float progressEndWidth = getProgressWidth(mProgress, mMaxProgress);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        // The background spans the text plus dp_4 on each side, from y 0 down to the height of the
        // text band.
        drawTopHitTextBg(canvas, Math.abs(fm.top) + Math.abs(fm.bottom), progressEndWidth + topTextWidth - textPaint.measureText(progressText) / 2, textPaint.measureText(progressText));

        float x = progressEndWidth + topTextWidth;  //进度条开始时的x坐标  +    进度条长度
        // Font metrics are ints, so these divisions truncate. Example: top -20 and bottom 5 give a
        // band of 25 and y = -7, so the baseline is 25/2 - (-7) = 19, which roughly centers the
        // glyph box in the band.
        float y = (fm.bottom + fm.top) / 2;
        canvas.drawText(progressText, x - textPaint.measureText(progressText) / 2, (Math.abs(fm.top) + Math.abs(fm.bottom)) / 2 - y, textPaint);

        return Math.abs(fm.top) + Math.abs(fm.bottom);
    }

    /**
     * 画hite text背景
     */
    private void drawTopHitTextBg(Canvas canvas, float textHeight, float x, float textWidth) {
        // 设置画图属性角度为填充
        mChartPaint.setStyle(Paint.Style.FILL);
        // 设置颜色
        mChartPaint.setColor(topProgressColor);
        // 绘制RectF控件
        RectF rectF = new RectF();
        rectF.left = x - dp_4;
        rectF.right = x + dp_4 + textWidth;
        rectF.top = 0;
        rectF.bottom = textHeight;

        // The corner radius is half of the text height plus dp_2.
        canvas.drawRoundRect(rectF, (textHeight + dp_2) / 2, (textHeight + dp_2) / 2, mChartPaint);
    }

    /**
     * 计算进度条  水平开始位置  到   距离
     */
    private float getProgressWidth(float mProgress, float mMaxProgress) {
        // Clamps local copies to startProgress..mMaxProgress, so animation overshoot stops at the
        // track end. The parameters shadow the fields, which stay unchanged.
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress;
        }
        if (mProgress < startProgress) {
            mProgress = startProgress;
        }

        // Scales the clamped value onto the track width, which is mWidth minus both margins.
        // mMaxProgress must differ from startProgress. Example: mWidth 600, margin 50, range
        // 0..100 and progress 25 give 500/100*25 = 125.
        return ((mWidth - getTopTextWidth() * 2) / (mMaxProgress - startProgress)) * (mProgress - startProgress);
    }

    /**
     * 画进度  进度条背景
     */
    private void drawBgProgress(Canvas canvas, float topTextHight, float topTextWidth) {
        // 设置画图属性角度为填充
        mChartPaint.setStyle(Paint.Style.FILL);
        // 设置颜色
        mChartPaint.setColor(bgProgressColor);
        // 绘制RectF控件
        RectF rectF = new RectF();
        // The track runs between the two margins, dp_2 below the bubble band, and is
        // phpProgressWidth tall.
        rectF.left = topTextWidth;
        rectF.right = mWidth - topTextWidth;
        rectF.top = dp_2 + topTextHight;
        rectF.bottom = dp_2 + topTextHight + phpProgressWidth;
        /**
         * 如果rx、ry取值大于短边的一半，超出部分可能会导致绘制出来的圆角矩形不平滑
         */
        canvas.drawRoundRect(rectF, phpProgressWidth / 2, phpProgressWidth / 2, mChartPaint);
        // Logs on every draw.
        Logger.e("PupHorizontalProgressView  mWidth=" + mWidth + "     mHeight=" + mHeight + "  phpProgressWidth=" + phpProgressWidth);
    }

    /**
     * 画进度  进度条 文字  持续文字 字段类型
     */
    private void drawBgProgressText(Canvas canvas, float topTextHight, float toptwidth) {
        // 设置画图属性角度为填充
        mChartPaint.setStyle(Paint.Style.FILL);
        // 设置颜色
        mChartPaint.setColor(topProgressColor);
        // Width of each tick mark.
        float dp_1 = Utils.dp2px(getResources(), 1);
        for (int i = 0; i < typeTrue.length; i++) {
            float value = typeTrue[i];

            // 绘制RectF控件
            RectF rectF = new RectF();
            // Uses the same scale as getProgressWidth but without clamping, so a value outside the
            // range lands outside the track. Example: mWidth 600, margin 50, range 10..40 and
            // value 24 give 500/30*14 + 50 ≈ 283.3.
            rectF.left = ((mWidth - toptwidth * 2) / (mMaxProgress - startProgress)) * (value - startProgress) + toptwidth;
            rectF.right = rectF.left + dp_1;
            rectF.top = dp_2 + topTextHight;
            rectF.bottom = dp_2 + topTextHight + phpProgressWidth;
            /**
             * 如果rx、ry取值大于短边的一半，超出部分可能会导致绘制出来的圆角矩形不平滑
             */
            canvas.drawRoundRect(rectF, phpProgressWidth / 2, phpProgressWidth / 2, mChartPaint);

            String progressText;

            // String.valueOf on a float prints 24 as "24.0".
            progressText = String.valueOf(value);
            textPaint.setColor(default_bg_color);
            textPaint.setTextSize(phpTopTextSize);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            //画进度相关的中标
            float y = (Math.abs(fm.top) + Math.abs(fm.bottom)) / 2 - (fm.bottom + fm.top) / 2;
            // The label is centered on the tick, with its baseline offset y below the bottom of
            // the track.
            canvas.drawText(progressText, rectF.left - textPaint.measureText(progressText) / 2, rectF.bottom + y, textPaint);
        }
    }

    /**
     * 画进度  进度条 文字  持续文字 字符串类型
     */
    private void drawBgProgressTextFalse(Canvas canvas, float topTextHight, float toptwidth) {

        // 设置画图属性角度为填充
        mChartPaint.setStyle(Paint.Style.FILL);
        // 设置颜色
        mChartPaint.setColor(topProgressColor);
        float dp_1 = Utils.dp2px(getResources(), 1);
        // Starts at 1 so only the inner boundaries get a divider: four labels give three dividers
        // and none at the track ends.
        for (int i = 1; i < typeFalse.length; i++) {

            // 绘制RectF控件
            RectF rectF = new RectF();
            // Example: with mWidth 600 and margin 50 each segment is 125 wide, so dividers fall at
            // 175, 300 and 425.
            rectF.left = i * ((mWidth - toptwidth * 2) / typeFalse.length) + toptwidth;
            rectF.right = rectF.left + dp_1;
            rectF.top = dp_2 + topTextHight;
            rectF.bottom = dp_2 + topTextHight + phpProgressWidth;
            /**
             * 如果rx、ry取值大于短边的一半，超出部分可能会导致绘制出来的圆角矩形不平滑
             */
            canvas.drawRoundRect(rectF, phpProgressWidth / 2, phpProgressWidth / 2, mChartPaint);
        }

        for (int i = 0; i < typeFalse.length; i++) {
            String progressText;

            progressText = typeFalse[i];
            textPaint.setColor(default_bg_color);
            textPaint.setTextSize(phpTopTextSize);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            //画进度相关的中标
            int anyWidth = (int) ((mWidth - toptwidth * 2) / typeFalse.length);
            float x = anyWidth / 2 + i * anyWidth + toptwidth;  //每段文字的中心x坐标
            float y = (Math.abs(fm.top) + Math.abs(fm.bottom)) / 2 - (fm.bottom + fm.top) / 2;
            // Labels sit below the track, using the same vertical centering offset as the tick
            // labels.
            canvas.drawText(progressText, x - textPaint.measureText(progressText) / 2, dp_2 + topTextHight + phpProgressWidth + y, textPaint);
        }
    }

    /**
     * 画进度  圆角进度条
     */
    private void drawProgress(Canvas canvas, float topTextHight, float toptwidth) {
        // 设置画图属性角度为填充
        mChartPaint.setStyle(Paint.Style.FILL);
        // 设置颜色
        mChartPaint.setColor(topProgressColor);
        //画圆角进度条
        // 绘制RectF控件
        RectF rectF = new RectF();
        rectF.left = toptwidth;
        // Progress at or below startProgress gives a zero-width rectangle.
        rectF.right = getProgressWidth(mProgress, mMaxProgress) + toptwidth;
        rectF.top = dp_2 + topTextHight;
        rectF.bottom = dp_2 + topTextHight + phpProgressWidth;
        /**
         * 如果rx、ry取值大于短边的一半，超出部分可能会导致绘制出来的圆角矩形不平滑
         */
        canvas.drawRoundRect(rectF, phpProgressWidth / 2, phpProgressWidth / 2, mChartPaint);
        // Logs on every draw, and computes the filled width again just for the message.
        Logger.e("drawProgress()  upHorizontalProgressView  getProgressWidth(mProgress, mMaxProgress)=" + getProgressWidth(mProgress, mMaxProgress) + "     mHeight - phpProgressWidth=" + (mHeight - phpProgressWidth));
    }

    /**
     * 开始进度动画
     */
    public void animProgress(final float progress, final int width) {
        // Deferred through the view's message queue so it runs on the UI thread after work already
        // queued there.
        post(new Runnable() {
            public void run() {
                if (isAnim) {
                    // Fills mWidth only when layout has not set it yet.
                    if (mWidth == 0) {
                        mWidth = getMeasuredWidth();
                        if (mWidth == 0) {
                            mWidth = getWidth();
                        } else {
                            mWidth = width;
                        }
                    }
                    // Always animates from 0 up to progress, not from the current value.
                    ValueAnimator vaue = ValueAnimator.ofFloat(0, progress);
                    vaue.setDuration(animDuration);
                    vaue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mProgress = (Float) animation.getAnimatedValue();
                            // Each frame stores the value and schedules a redraw; onDraw reads
                            // mProgress.
                            postInvalidate();
                        }
                    });

                    vaue.addListener(new AnimatorListenerAdapter() {


                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Reopens the gate so the next animProgress call can animate again.
                            isAnim = true;
                        }

                        public void onAnimationStart(Animator arg0) {
                            super.onAnimationStart(arg0);
                            // Closes the gate as soon as the animator starts, before its first
                            // update.
                            isAnim = false;
                        }

                    });
                    // Overshoot carries mProgress briefly past the target before it settles;
                    // drawing clamps it at mMaxProgress.
                    vaue.setInterpolator(new OvershootInterpolator()); // 回弹
                    vaue.start();
                }
            }
        });
    }

    /**
     * 设置当前进度(无放弹回动画)
     */
    public void setProgress(float progress) {
        // Stored unclamped, since clamping happens only when drawing. An animation still running
        // overwrites this value on its next frame.
        mProgress = progress;
        post(new Runnable() {
            public void run() {
                postInvalidate();
            }
        });
    }
}
