/*
 * Connects a GroupViewHolder to the date, score and arrow views of one group row, and releases
 * them again on unbind. It follows the same pattern as the child binding, with three fields
 * instead of fifteen. unbind may run only once; a second call throws.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class HistoryBoddySideEAdapter$GroupViewHolder_ViewBinding<T extends HistoryBoddySideEAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryBoddySideEAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemHistoryBidysideGroupData = Utils.findRequiredViewAsType(source, R.id.item_history_bidyside_group_data, "field 'itemHistoryBidysideGroupData'", TextView.class);
    target.itemHistoryBidysideGroupNum = Utils.findRequiredViewAsType(source, R.id.item_history_bidyside_group_num, "field 'itemHistoryBidysideGroupNum'", TextView.class);
    // The arrow is the only ImageView here. A view with this id of any other type fails the
    // lookup.
    target.itemHistoryBidysideGroupDown = Utils.findRequiredViewAsType(source, R.id.item_history_bidyside_group_down, "field 'itemHistoryBidysideGroupDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHistoryBidysideGroupData = null;
    target.itemHistoryBidysideGroupNum = null;
    target.itemHistoryBidysideGroupDown = null;

    // Cleared after the fields so the guard above catches later calls.
    this.target = null;
  }
}
