/*
 * Bottom menu activity that reads an optional title and an array of item labels from the intent,
 * lists them, and returns the tapped item's position with RESULT_OK. Tapping the root area or the
 * cancel button finishes without setting a result, which Android reports as RESULT_CANCELED.
 * finish is overridden so that every exit plays the slide-out animation.
 */
package zuo.biao.library.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zuo.biao.library.R;

/**
 * A menu sliding up from the bottom. Picking an item returns RESULT_OK with its position in
 * RESULT_ITEM_ID; a tap outside or on cancel returns RESULT_CANCELED.
 */
public class BottomMenuWindow extends Activity {

	public static final String INTENT_TITLE = "INTENT_TITLE";
	public static final String INTENT_ITEMS = "INTENT_ITEMS";
	public static final String RESULT_ITEM_ID = "RESULT_ITEM_ID";

	/**
	 * Only the items are set here; a caller who wants a title adds it under INTENT_TITLE.
	 */
	public static Intent createIntent(Context context, String[] items) {
		return new Intent(context, BottomMenuWindow.class).putExtra(INTENT_ITEMS, items);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_bottom_menu_window);

		String title = getIntent().getStringExtra(INTENT_TITLE);
		TextView tvTitle = findViewById(R.id.zb_bottom_menu_title);
		tvTitle.setText(title);
		// A missing or empty title hides the title row.
		tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

		String[] items = getIntent().getStringArrayExtra(INTENT_ITEMS);
		ListView lvMenu = findViewById(R.id.zb_bottom_menu_list);
		// Null items show an empty list instead of failing in the adapter.
		lvMenu.setAdapter(new ArrayAdapter<String>(this, R.layout.zb_bottom_menu_item,
				items == null ? new String[0] : items));
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the index in the items array, for example 2 for the third label.
				setResult(RESULT_OK, new Intent().putExtra(RESULT_ITEM_ID, position));
				finish();
			}
		});

		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.zb_bottom_menu_root).setOnClickListener(close);
		findViewById(R.id.zb_bottom_menu_cancel).setOnClickListener(close);
	}

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish, this plays zb_bottom_out as the exit animation with no
		// enter animation.
		overridePendingTransition(0, R.anim.zb_bottom_out);
	}
}
