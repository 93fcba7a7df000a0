/*
 * Connects the bar view, label and container fields of a MyDataProgressAdapter.MyViewHolder to
 * views looked up by id, and nulls them on unbind. Calling unbind a second time throws, because
 * the first call clears the target.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;
import com.weldara.fitness.view.rulerview.SingleView;

public class MyDataProgressAdapter$MyViewHolder_ViewBinding<T extends MyDataProgressAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDataProgressAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemMydataProgressRl = Utils.findRequiredViewAsType(source, R.id.item_mydata_progress_rl, "field 'itemMydataProgressRl'", RelativeLayout.class);
    // SingleView is looked up like the platform views; a view with that id but another type makes
    // the lookup throw.
    target.itemMydataProgress = Utils.findRequiredViewAsType(source, R.id.item_mydata_progress, "field 'itemMydataProgress'", SingleView.class);
    target.itemMydataTv = Utils.findRequiredViewAsType(source, R.id.item_mydata_tv, "field 'itemMydataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemMydataProgressRl = null;
    target.itemMydataProgress = null;
    target.itemMydataTv = null;

    this.target = null;
  }
}
