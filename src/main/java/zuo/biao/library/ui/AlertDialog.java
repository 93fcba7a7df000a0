package zuo.biao.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import zuo.biao.library.R;

/**
 * A dialog with a title, a message and OK / cancel buttons. A button closes the dialog and tells the
 * listener which one was pressed, with the caller's requestCode.
 */
public class AlertDialog extends Dialog implements View.OnClickListener {

	public interface OnDialogButtonClickListener {
		void onDialogButtonClick(int requestCode, boolean isPositive);
	}

	private final int requestCode;
	private final OnDialogButtonClickListener listener;

	public AlertDialog(Activity context, String title, String message, boolean showNegativeButton,
			int requestCode, OnDialogButtonClickListener listener) {
		// A null positiveText keeps the text from the layout.
		this(context, title, message, null, showNegativeButton, requestCode, listener);
	}

	/** positiveText null keeps "确定"; an empty title or message is not shown. */
	protected AlertDialog(Activity context, String title, String message, String positiveText,
			boolean showNegativeButton, int requestCode, OnDialogButtonClickListener listener) {
		super(context, R.style.zb_dialog);
		this.requestCode = requestCode;
		this.listener = listener;
		setContentView(R.layout.zb_alert_dialog);
		// Only the buttons close it by touch. The back key still closes it, and then the listener
		// is not called.
		setCanceledOnTouchOutside(false);

		TextView tvTitle = findViewById(R.id.zb_alert_title);
		tvTitle.setText(title);
		// A null or empty title hides the view, so it takes no space.
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		TextView tvMessage = findViewById(R.id.zb_alert_message);
		tvMessage.setText(message);
		tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

		TextView btnPositive = findViewById(R.id.zb_alert_positive);
		if (positiveText != null) {
			btnPositive.setText(positiveText);
		}
		btnPositive.setOnClickListener(this);
		TextView btnNegative = findViewById(R.id.zb_alert_negative);
		btnNegative.setVisibility(showNegativeButton ? View.VISIBLE : View.GONE);
		btnNegative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the listener runs. isPositive is true only for the positive button; the
		// negative button reports false.
		dismiss();
		if (listener != null) {
			listener.onDialogButtonClick(requestCode, v.getId() == R.id.zb_alert_positive);
		}
	}
}
