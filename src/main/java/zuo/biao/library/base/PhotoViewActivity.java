/*
 * Shows a list of picture URLs from the intent in a ViewPager, with one full-screen ImageView per
 * page and an "n/total" label that follows the current page. onCreate sets the layout and then
 * calls initView, initData and initEvent in that order, because initData uses the views that
 * initView found. The activity and its inner adapter share the urls list: the adapter reads it for
 * the page count and for each page's picture. Tapping any page finishes the activity.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zuo.biao.library.R;
import zuo.biao.library.util.ImageLoaderUtil;

/**
 * Shows pictures full screen, one a page, starting at a given one; a tap closes it.
 */
public class PhotoViewActivity extends BaseActivity {

	public static final String INTENT_URLS = "INTENT_URLS";
	public static final String INTENT_POSITION = "INTENT_POSITION";

	/**
	 * position is the zero-based index of the page shown first.
	 */
	public static Intent createIntent(Activity context, ArrayList<String> urls, int position) {
		return new Intent(context, PhotoViewActivity.class)
				.putStringArrayListExtra(INTENT_URLS, urls)
				.putExtra(INTENT_POSITION, position);
	}

	private ViewPager vpPhotoView;
	private TextView tvPhotoViewIndex;
	private ArrayList<String> urls;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_photo_view_activity);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		vpPhotoView = (ViewPager) findViewById(R.id.zb_photo_pager);
		tvPhotoViewIndex = (TextView) findViewById(R.id.zb_photo_index);
	}

	@Override
	public void initData() {
		urls = getIntent().getStringArrayListExtra(INTENT_URLS);
		// A missing extra becomes an empty list, so getCount and showIndex never see null; the
		// pager then has no pages and the label is blank.
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		vpPhotoView.setAdapter(new PhotoAdapter(this));
		// setCurrentItem comes after setAdapter so that the pager has pages to select; the label
		// for this first page is set directly rather than left to onPageSelected.
		int position = getIntent().getIntExtra(INTENT_POSITION, 0);
		vpPhotoView.setCurrentItem(position);
		showIndex(position);
	}

	@Override
	public void initEvent() {
		vpPhotoView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
	}

	private void showIndex(int position) {
		// The label is one-based: position 0 with 5 urls shows "1/5".
		tvPhotoViewIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	private class PhotoAdapter extends PagerAdapter {
		private final Context context;

		PhotoAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so comparing
			// identity is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new ImageView, and destroyItem removes it from the container when
			// the pager drops that page.
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoaderUtil.display(urls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
