/*
 * Binds the two fields of AdressAdapter.MyViewHolder to views looked up by id in the item view,
 * and unbind sets them back to null. Each lookup is required, so a missing id or wrong view type
 * fails when binding.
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

public class AdressAdapter$MyViewHolder_ViewBinding<T extends AdressAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdressAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mydataButtomTitle = Utils.findRequiredViewAsType(source, R.id.item_home_adress_tv, "field 'mydataButtomTitle'", TextView.class);
    target.itemHomeAdressRl = Utils.findRequiredViewAsType(source, R.id.item_home_adress_rl, "field 'itemHomeAdressRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mydataButtomTitle = null;
    target.itemHomeAdressRl = null;

    this.target = null;
  }
}
