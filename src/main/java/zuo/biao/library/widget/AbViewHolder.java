package zuo.biao.library.widget;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder kept in a list row's tag: finds each child view once per row.
 */
public class AbViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be unset or a SparseArray made here; any other tag throws
		// ClassCastException.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			// Each id is looked up once per row view; the cache moves with the recycled view.
			holder.put(id, child);
		}
		return (T) child;
	}
}
