/*
 * Builds a horizontal row of BOX_COUNT single-digit number boxes and moves focus between them as
 * digits are typed or deleted. Each box's text watcher moves focus forward after a digit lands,
 * then recomputes the joined content. Each box's key listener catches delete on an empty box,
 * clears the box before it and focuses that one. onContentChanged reports every change to the
 * listener, and also reports completion once the joined text reaches BOX_COUNT characters; with no
 * listener set, changes are dropped.
 */
package zuo.biao.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a verification code: a row of single-digit boxes. Typing moves to the next box, delete on
 * an empty box goes back. The listener hears every change and, once all boxes are filled, the code.
 */
public class VerificationCodeInput extends LinearLayout {

	/** Number of digits of a code. */
	public static final int BOX_COUNT = 4;

	public interface Listener {
		void onComplete(String content);

		void onChange(String content);
	}

	/**
	 * Filled in constructor order, and getContent joins the boxes in this order, so box i always
	 * holds the i-th digit.
	 */
	private final EditText[] boxes = new EditText[BOX_COUNT];
	private Listener listener;

	public VerificationCodeInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 44dp in pixels; the margin is a fifth of it. At density 2: size 88, margin 17 (integer
		// division), stroke max(1, 17/4) = 4, corner radius 8.5.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
		int margin = size / 5;
		for (int i = 0; i < BOX_COUNT; i++) {
			// A final copy of i, so each anonymous listener keeps its own box position.
			final int index = i;
			EditText box = new EditText(context);
			box.setGravity(Gravity.CENTER);
			box.setPadding(0, 0, 0, 0);
			box.setInputType(InputType.TYPE_CLASS_NUMBER);
			// At most one character per box, so the joined content can only reach BOX_COUNT
			// characters when every box is filled.
			box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			box.setTextColor(Color.parseColor("#333333"));
			GradientDrawable frame = new GradientDrawable();
			frame.setColor(Color.WHITE);
			frame.setStroke(Math.max(1, margin / 4), Color.parseColor("#d3c78d"));
			frame.setCornerRadius(margin / 2f);
			box.setBackground(frame);
			box.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The last box has no next box, and clearing a box (length 0) must not move
					// focus forward.
					if (s.length() > 0 && index < BOX_COUNT - 1) {
						boxes[index + 1].requestFocus();
					}
					onContentChanged();
				}
			});
			box.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only on ACTION_DOWN, so one key press acts once rather than on both down and
					// up; only in an empty box that has a box before it.
					if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
							&& boxes[index].length() == 0 && index > 0) {
						boxes[index - 1].setText("");
						boxes[index - 1].requestFocus();
						// Consuming the event keeps the EditText from handling this delete itself.
						return true;
					}
					return false;
				}
			});
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(margin, 0, margin, 0);
			addView(box, lp);
			boxes[i] = box;
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops all reporting.
	 */
	public void setOnCompleteListener(Listener listener) {
		this.listener = listener;
	}

	/** The digits typed so far. */
	private String getContent() {
		StringBuilder sb = new StringBuilder();
		for (EditText box : boxes) {
			sb.append(box.getText());
		}
		return sb.toString();
	}

	private void onContentChanged() {
		if (listener == null) {
			return;
		}
		String content = getContent();
		listener.onChange(content);
		// onComplete follows onChange and fires again on any later change that still leaves all
		// boxes filled.
		if (content.length() == BOX_COUNT) {
			listener.onComplete(content);
		}
	}
}
