package zuo.biao.library.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * An activity with a bottom tab bar: each tab shows one fragment in the container, created on first
 * selection and kept (shown/hidden) afterwards. The selected tab's views are marked selected.
 */
public abstract class BaseBottomTabActivity extends BaseActivity {

	/** Ids of the clickable tab views, one per tab. */
	protected abstract int[] getTabClickIds();

	/** Ids of the views marked selected, by kind (e.g. icons, texts), then by tab. */
	protected abstract int[][] getTabSelectIds();

	public abstract int getFragmentContainerResId();

	protected abstract Fragment getFragment(int position);

	/** Called when tab position is selected. */
	protected abstract void selectTab(int position);

	protected View[] vTabClickViews;
	protected View[][] vTabSelectViews;
	protected Fragment[] fragments;
	protected int currentPosition = 0;

	@Override
	public void initView() {
		int[] clickIds = getTabClickIds();
		vTabClickViews = new View[clickIds.length];
		for (int i = 0; i < clickIds.length; i++) {
			vTabClickViews[i] = findViewById(clickIds[i]);
		}
		int[][] selectIds = getTabSelectIds();
		vTabSelectViews = new View[selectIds.length][];
		for (int i = 0; i < selectIds.length; i++) {
			vTabSelectViews[i] = new View[selectIds[i].length];
			for (int j = 0; j < selectIds[i].length; j++) {
				vTabSelectViews[i][j] = findViewById(selectIds[i][j]);
			}
		}
	}

	@Override
	public void initData() {
		// Sized from the click views, so initView must run first.
		fragments = new Fragment[vTabClickViews.length];
		selectFragment(currentPosition);
	}

	@Override
	public void initEvent() {
		for (int i = 0; i < vTabClickViews.length; i++) {
			final int position = i;
			vTabClickViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectFragment(position);
				}
			});
		}
	}

	/** Shows the fragment of tab position and marks that tab selected. */
	public void selectFragment(int position) {
		for (int i = 0; i < vTabClickViews.length; i++) {
			vTabClickViews[i].setSelected(i == position);
		}
		// Each kind's array is indexed by tab, so its length must match the number of tabs.
		for (View[] views : vTabSelectViews) {
			for (int i = 0; i < views.length; i++) {
				views[i].setSelected(i == position);
			}
		}
		// Called before the fragment transaction.
		selectTab(position);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Created once on first selection; later selections only show it again, keeping its state.
		if (fragments[position] == null) {
			fragments[position] = getFragment(position);
			transaction.add(getFragmentContainerResId(), fragments[position]);
		}
		// Every other fragment already added is hidden, not removed.
		for (int i = 0; i < fragments.length; i++) {
			if (i != position && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		transaction.show(fragments[position]);
		// commit is asynchronous; the fragment appears after the current message is handled.
		transaction.commit();
		currentPosition = position;
	}
}
