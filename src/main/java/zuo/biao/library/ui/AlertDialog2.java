package zuo.biao.library.ui;

import android.app.Activity;

/**
 * A notice dialog: a title and one OK button.
 */
public class AlertDialog2 extends AlertDialog {

	public interface OnDialogButtonClickListener extends AlertDialog.OnDialogButtonClickListener {
	}

	public AlertDialog2(Activity context, String title, int requestCode, OnDialogButtonClickListener listener) {
		// There is no message and no negative button, so the listener only ever gets isPositive
		// true.
		super(context, title, null, null, false, requestCode, listener);
	}
}
