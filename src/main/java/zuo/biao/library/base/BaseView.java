package zuo.biao.library.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A reusable piece of UI bound to a T: createView inflates convertView, bindView shows data.
 */
public abstract class BaseView<T> {

	public interface OnDataChangedListener {
		void onDataChanged();
	}

	protected Activity context;
	protected Resources resources;
	protected View convertView;
	protected OnDataChangedListener onDataChangedListener;

	public BaseView(Activity context, Resources resources) {
		this.context = context;
		this.resources = resources;
	}

	public abstract View createView(LayoutInflater inflater);

	public abstract void bindView(T data);

	public void setOnDataChangedListener(OnDataChangedListener listener) {
		onDataChangedListener = listener;
	}

	/** Finds id in convertView and sets l as its click listener. */
	@SuppressWarnings("unchecked")
	public <V extends View> V findViewById(int id, View.OnClickListener l) {
		// convertView must be set by createView first; V is unchecked, so a wrong type fails with
		// ClassCastException where the caller assigns it.
		V v = (V) convertView.findViewById(id);
		v.setOnClickListener(l);
		return v;
	}

	/** Starts intent from the host activity, so its onActivityResult gets the result. */
	public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
		// A BaseActivity host also plays its transition animation; other activities start plainly,
		// a requestCode below 0 meaning no result.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).toActivity(intent, requestCode, showAnimation);
		} else if (requestCode < 0) {
			context.startActivity(intent);
		} else {
			context.startActivityForResult(intent, requestCode);
		}
	}
}
