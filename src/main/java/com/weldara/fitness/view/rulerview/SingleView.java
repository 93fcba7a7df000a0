/*
 * Draws one filled bar with rounded ends that grows upward from the bottom edge of the view. The
 * caller picks a colour type and a value on a 0 to 110 scale. setProgress sets the bar height at
 * once, while animProgress grows it over animDuration with a bounce. Every public method does its
 * work in a posted Runnable. mRetHeight, the drawn height, is the state those Runnables share with
 * onDraw.
 */
package com.weldara.fitness.view.rulerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.weldara.fitness.R;

public class SingleView extends View {

	public static final int IS_Yellow_FALSE = 0x1;// 普通颜色
	public static final int IS_Yellow_TRUE = 0x2; // 黄色颜色
	private int mHeight; // 当前的高度默认0
	private int mWidth; // 当前的宽度默认0
	private long animDuration = 500; // 动画的执行时间
	/**
	 * Also set by setProgress; onDraw fills this many pixels up from the bottom, and onLayout
	 * resets it to 0.
	 */
	private float mRetHeight = 0; // 动画改变了的高度
	private Paint mChartPaint;
	/**
	 * onDraw reads this; a value other than IS_Yellow_FALSE or IS_Yellow_TRUE keeps whatever
	 * colour the paint last had.
	 */
	public int type = 1;
	/**
	 * Pixels per step of the 0 to 100 animator, so the bar reaches its target at step 100.
	 */
	private float animValue;//每次增加的动画值
	/**
	 * While false, animProgress calls are dropped, not queued.
	 */
	private boolean isAnim = true;//是否可以开始新的动画（动画执行中为false）

	public SingleView(Context context) {
		this(context, null);
	}

	public SingleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// Outside EXACTLY mode the view takes half the offered size, e.g. an AT_MOST width of 80
		// px gives 40 px.
		final int widthSize = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : widthSpecSize * 1 / 2;
		final int heightSize = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : heightSpecSize * 1 / 2;
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		// Each layout pass empties the bar, so a height applied before it must be applied again to
		// show.
		mRetHeight = 0;
	}

	private void init() {
		mChartPaint = new Paint();
		mChartPaint.setAntiAlias(true); // 开启抗锯齿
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
		mChartPaint.setStyle(Paint.Style.FILL); // 设置填充
		switch (type) {
			case IS_Yellow_FALSE:
				mChartPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_common));//普通颜色
				break;
			case IS_Yellow_TRUE:
				mChartPaint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));//黄色颜色
				break;
		}

		RectF rect = new RectF();
		rect.left = 0;
		rect.right = mWidth;
		rect.top = mHeight - mRetHeight;
		rect.bottom = mHeight;
		// Half the width as radius rounds both ends; int division drops an odd pixel, e.g. width
		// 15 gives 7.
		float ruiDu = mWidth / 2;//计算圆角边
		canvas.drawRoundRect(rect, ruiDu, ruiDu, mChartPaint);
	}

	/** 底部居中动画
	 * @param progress  超过了100的话，按照百分比算(0~110)
	 * @param finalHeight 总高度
	 * */
	public void animProgress(int colorType, final float progress, final int finalHeight) {
		type = colorType;
		post(new Runnable() {
			@Override
			public void run() {
				if (isAnim) {//如果没有在执行动画
					// With no height yet, the measured height is tried; if it is 0 the current
					// height is used, otherwise finalHeight replaces it.
					if (mHeight == 0) {
						mHeight = getMeasuredHeight();
						if (mHeight == 0) {
							mHeight = getHeight();
						} else{
							mHeight = finalHeight;
						}
					}

					// Target is mHeight/110 * progress split into 100 steps: mHeight 220 and
					// progress 55 give 1.1 px a step, ending at 110 px, half the view.
					animValue = ((mHeight / 110f) * progress) / 100f;//每次增加动画值
					ValueAnimator va = ValueAnimator.ofInt(0, 100);
					va.setDuration(animDuration);
					va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							Integer value = (Integer) valueAnimator.getAnimatedValue();
							mRetHeight = animValue * value;
							postInvalidate();
						}
					});
					va.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							isAnim = true;
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							isAnim = false;
						}
					});
					// The overshoot curve carries the step past 100 before settling, so the bar
					// briefly rises above its target.
					va.setInterpolator(new OvershootInterpolator());//回震 插值器
					va.start();
				}
			}
		});
	}

	/** 直接定位
	 * @param customHeight  超过了100的话，按照百分比算
	 * @param finalHeight 总高度
	 */
	public void setProgress(int colorType, final float customHeight,final  int finalHeight) {
		type = colorType;
		post(new Runnable() {
			@Override
			public void run() {
				if (mHeight == 0) {
					mHeight = getMeasuredHeight();
					if (mHeight == 0) {
						mHeight = getHeight();
					} else {
						mHeight = finalHeight;
					}
				}
				// The 0 to 110 scale maps onto the full height: mHeight 330 and customHeight 100
				// give 300 px; 110 fills the view.
				mRetHeight = (mHeight / 110f) * customHeight;
				postInvalidate();
			}
		});


	}

	/** 设置底部位置距离能需要气泡高度
	 * @param customHeight  超过了100的话，按照百分比算
	 * @param finalHeight 总高度
	 * @param offHeight 气泡高度
	 */
	public void setProgress(int colorType, final float customHeight,final int finalHeight,final int offHeight) {
		type = colorType;
		post(new Runnable() {
			@Override
			public void run() {
				if (mHeight == 0) {
					mHeight = getMeasuredHeight();
					if (mHeight == 0) {
						mHeight = getHeight();
					} else {
						mHeight = finalHeight;
					}
				}
				int h = mHeight - offHeight;  //减去头部 offHeight 像素
				// Only the height below offHeight is scaled, then offHeight is added back: mHeight
				// 240, offHeight 20, customHeight 55 give 20 + 110 = 130 px.
				mRetHeight = offHeight + ((h / 110f) * customHeight);
				postInvalidate();
			}
		});
	}

	/** 底部居中动画
	 * @param progress  超过了100的话，按照百分比算(0~110)
	 * @param finalHeight 总高度
	 * */
	public void animProgress(int colorType, final float progress,final int finalHeight,final int offHeight) {
		type = colorType;
		post(new Runnable() {
			@Override
			public void run() {
				if (isAnim) {//如果没有在执行动画
					if (mHeight == 0) {
						mHeight = getMeasuredHeight();
						if (mHeight == 0) {
							mHeight = getHeight();
						} else {
							mHeight = finalHeight;
						}
					}
					int h = mHeight - offHeight;
					animValue = ((h / 110f) * progress) / 100f;//每次增加动画值

					ValueAnimator va = ValueAnimator.ofInt(0, 100);
					va.setDuration(animDuration);
					va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							Integer value = (Integer) valueAnimator.getAnimatedValue();
							// Steps scale the height below offHeight, and offHeight is added to
							// each frame, so the bar starts at offHeight, not 0.
							mRetHeight = animValue * value + offHeight;
							postInvalidate();
						}
					});
					va.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							isAnim = true;
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							isAnim = false;
						}

					});
					va.setInterpolator(new OvershootInterpolator());//回震 插值器
					va.start();
				}
			}
		});
	}
}
