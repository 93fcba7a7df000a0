package zuo.biao.library.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a List<T>; subclasses fill convertView in getView and end with
 * return super.getView(position, convertView, parent).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Activity context;
	protected LayoutInflater inflater;
	protected List<T> list;

	public BaseAdapter(Activity context) {
		this.context = context;
		this.inflater = context.getLayoutInflater();
	}

	/** Shows list (null shows nothing). */
	public void refresh(List<T> list) {
		// The given list is kept, not copied; changes to it show after the next
		// notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item that moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
