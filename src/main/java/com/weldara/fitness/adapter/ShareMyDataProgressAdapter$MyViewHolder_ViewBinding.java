/*
 * Wires the three views of one progress-list row into a holder's fields by resource id when
 * constructed. unbind() later nulls those fields so the holder no longer keeps the row's views.
 * After the first unbind the stored target is null, so a second call throws IllegalStateException.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;
import com.weldara.fitness.view.rulerview.SingleView;

public class ShareMyDataProgressAdapter$MyViewHolder_ViewBinding<T extends ShareMyDataProgressAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMyDataProgressAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view has another type.
    target.itemMydataProgressRl = Utils.findRequiredViewAsType(source, R.id.item_share_mydata_progress_rl, "field 'itemMydataProgressRl'", LinearLayout.class);
    target.itemMydataProgress = Utils.findRequiredViewAsType(source, R.id.item_share_mydata_progress, "field 'itemMydataProgress'", SingleView.class);
    target.itemMydataTv = Utils.findRequiredViewAsType(source, R.id.item_share_mydata_tv, "field 'itemMydataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMydataProgressRl = null;
    target.itemMydataProgress = null;
    target.itemMydataTv = null;

    this.target = null;
  }
}
