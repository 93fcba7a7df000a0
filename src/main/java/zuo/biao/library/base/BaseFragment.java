/*
 * Gives fragments a content view made in two steps: onCreateView keeps the inflater and container,
 * and setContentView inflates the layout with them. It also forwards progress dialogs, toasts and
 * navigation to the hosting BaseActivity. setContentView works only after the inflater is stored,
 * and findViewById works only after setContentView.
 */
package zuo.biao.library.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import zuo.biao.library.R;
import zuo.biao.library.model.NoticeModel;
import zuo.biao.library.ui.NoticePagerAdapter;

/**
 * Base of the app's fragments, hosted by a BaseActivity. Subclasses call super.onCreateView, then
 * setContentView(layout), then initView(), initData(), initEvent(), and return view.
 */
public abstract class BaseFragment extends Fragment {

	/** The hosting activity. */
	protected BaseActivity context;
	/** The content view; null until setContentView. */
	protected View view;
	protected LayoutInflater inflater;
	protected ViewGroup container;

	public abstract void initView();

	public abstract void initData();

	public abstract void initEvent();

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		// The cast throws ClassCastException if the host activity is not a BaseActivity.
		context = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		// Returns whatever view holds at this moment; subclasses return their own view after
		// inflating it.
		return view;
	}

	public void setContentView(int layoutResID) {
		// With attachToRoot false the container only supplies layout parameters, and the fragment
		// manager adds the view itself.
		view = inflater.inflate(layoutResID, container, false);
	}

	public View findViewById(int id) {
		// Searches only the inflated content view and throws NullPointerException if
		// setContentView has not been called.
		return view.findViewById(id);
	}

	public void showProgressDialog(int stringResId) {
		context.showProgressDialog(stringResId);
	}

	public void dismissProgressDialog() {
		context.dismissProgressDialog();
	}

	public void showShortToast(String message) {
		context.showShortToast(message);
	}

	public void toActivity(Intent intent) {
		context.toActivity(intent);
	}

	/**
	 * Shows the store notices in a dialog, one page each; the button closes it.
	 */
	public void showNoticeDialoge(List<NoticeModel.AnnouncesBean> announces) {
		// Shows nothing for a null or empty list, or when the host is gone or finishing, so no
		// window is opened for an activity that is closing.
		if (announces == null || announces.isEmpty() || context == null || context.isFinishing()) {
			return;
		}
		// Each call builds a new dialog on the host activity.
		final Dialog dialog = new Dialog(context, R.style.zb_dialog);
		dialog.setContentView(R.layout.zb_notice_dialog);
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.zb_notice_pager);
		pager.setAdapter(new NoticePagerAdapter(context, announces));
		dialog.findViewById(R.id.zb_notice_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
