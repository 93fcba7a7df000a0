package zuo.biao.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import zuo.biao.library.R;
import zuo.biao.library.interfaces.OnBottomDragListener;

/**
 * Base of the app's activities: title view, progress dialog, toasts, starting activities with transitions.
 * Subclasses call initView(), initData() and initEvent() themselves after setContentView.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** Items of the title bar's right-hand menu: 0 share, 1 call customer service. */
	protected static final String[] RIGNT_MENU = {"分享", "联系客服"};

	/** This activity, usable where an Activity or Context is needed. */
	protected BaseActivity context;
	protected Intent intent;
	/** The title text of the title bar, if the layout has one (R.id.tvBaseTitle). */
	protected TextView tvBaseTitle;

	/** Animations used by finish(): enterAnim for the activity shown again, exitAnim for this one. */
	protected int enterAnim = R.anim.zb_fade;
	/**
	 * Subclasses may change these before finish() runs.
	 */
	protected int exitAnim = R.anim.zb_right_push_out;

	private ProgressDialog progressDialog;
	private OnBottomDragListener onBottomDragListener;
	private GestureDetector gestureDetector;

	public abstract Activity getActivity();

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// null when the layout has no R.id.tvBaseTitle.
		tvBaseTitle = (TextView) findViewById(R.id.tvBaseTitle);
	}

	/**
	 * Like setContentView(int); a horizontal swipe is then reported to listener.
	 */
	public void setContentView(int layoutResID, OnBottomDragListener listener) {
		setContentView(layoutResID);
		onBottomDragListener = listener;
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// GestureDetector may pass a null first event.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getRawX() - e1.getRawX();
				float dy = e2.getRawY() - e1.getRawY();
				// Counts only a mostly horizontal fling (dx over twice dy) longer than a quarter
				// of the screen width; true is passed for a right-to-left swipe.
				if (Math.abs(dx) > 2 * Math.abs(dy) && Math.abs(dx) > getResources().getDisplayMetrics().widthPixels / 4) {
					onBottomDragListener.onDragBottom(dx < 0);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Fed every event before the children see it, and its result ignored, so swipes are
		// detected without taking touches away from the views.
		if (gestureDetector != null && onBottomDragListener != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void showProgressDialog(int stringResId) {
		showProgressDialog(getString(stringResId));
	}

	/** May be called from any thread. */
	public void showProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Showing a dialog on a finishing activity can fail, as its window is going away.
				if (isFinishing()) {
					return;
				}
				// One dialog is reused; a second call only changes its message.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(context);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		});
	}

	/** May be called from any thread. */
	public void dismissProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/** May be called from any thread. */
	public void showShortToast(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void toActivity(Intent intent) {
		toActivity(intent, -1, true);
	}

	/**
	 * Starts intent; for a result when requestCode >= 0.
	 */
	public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
		if (intent == null) {
			return;
		}
		// -1, as the one-argument form passes, means no result is expected.
		if (requestCode < 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, requestCode);
		}
		if (showAnimation) {
			// Must follow the start call to apply to this transition.
			overridePendingTransition(R.anim.zb_right_push_in, R.anim.zb_hold);
		} else {
			overridePendingTransition(0, 0);
		}
	}

	/** Right-hand button of the title bar (android:onClick="onForwardClick"). */
	public void onForwardClick(View v) {
	}

	/** Back button of the title bar (android:onClick="onReturnClick"). */
	public void onReturnClick(View v) {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the animation applies to this closing.
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	protected void onDestroy() {
		// On the UI thread runOnUiThread runs at once, so the dialog is dismissed before the
		// window goes away.
		dismissProgressDialog();
		super.onDestroy();
	}
}
