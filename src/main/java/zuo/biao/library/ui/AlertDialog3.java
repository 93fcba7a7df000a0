/*
 * Lets callers set the text of the positive button, which the public AlertDialog constructor
 * leaves at its default. A null positiveText still keeps the default, and an empty title or
 * message is hidden.
 */
package zuo.biao.library.ui;

import android.app.Activity;

/**
 * An AlertDialog whose positive button shows the caller's text.
 */
public class AlertDialog3 extends AlertDialog {

	public interface OnDialogButtonClickListener extends AlertDialog.OnDialogButtonClickListener {
	}

	public AlertDialog3(Activity context, String title, String message, String positiveText,
			boolean showNegativeButton, int requestCode, OnDialogButtonClickListener listener) {
		super(context, title, message, positiveText, showNegativeButton, requestCode, listener);
	}
}
