/*
 * Binds the three view fields of a MyNewDataProgressAdapter.MyViewHolder to views under a source
 * view, looked up by id, and clears them again on unbind. The constructor fills the fields and
 * keeps the holder as target. The first unbind nulls the fields and the target, and any later
 * unbind throws.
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

public class MyNewDataProgressAdapter$MyViewHolder_ViewBinding<T extends MyNewDataProgressAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyNewDataProgressAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.itemMydataProgressRl = Utils.findRequiredViewAsType(source, R.id.item_mydata_progress_rl, "field 'itemMydataProgressRl'", LinearLayout.class);
    target.itemMydataProgress = Utils.findRequiredViewAsType(source, R.id.item_mydata_progress, "field 'itemMydataProgress'", SingleView.class);
    target.itemMydataTv = Utils.findRequiredViewAsType(source, R.id.item_mydata_tv, "field 'itemMydataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMydataProgressRl = null;
    target.itemMydataProgress = null;
    target.itemMydataTv = null;

    // Dropping the target is what the check above uses to detect a second unbind.
    this.target = null;
  }
}
