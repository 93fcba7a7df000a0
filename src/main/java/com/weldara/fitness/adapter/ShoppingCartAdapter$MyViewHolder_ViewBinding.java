/*
 * Binds the four views of one shopping-cart row (picture, name, price and unit) into a holder's
 * fields by resource id. unbind() clears them so the holder stops referencing the row. After the
 * first unbind the stored target is null, so calling unbind again throws IllegalStateException.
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

public class ShoppingCartAdapter$MyViewHolder_ViewBinding<T extends ShoppingCartAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCartAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception naming the field.
    target.itemShopCartIv = Utils.findRequiredViewAsType(source, R.id.item_shop_cart_iv, "field 'itemShopCartIv'", ImageView.class);
    target.itemShopCartName = Utils.findRequiredViewAsType(source, R.id.item_shop_cart_name, "field 'itemShopCartName'", TextView.class);
    target.itemShopCartMoney = Utils.findRequiredViewAsType(source, R.id.item_shop_cart_money, "field 'itemShopCartMoney'", TextView.class);
    target.itemShopCartNum = Utils.findRequiredViewAsType(source, R.id.item_shop_cart_num, "field 'itemShopCartNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemShopCartIv = null;
    target.itemShopCartName = null;
    target.itemShopCartMoney = null;
    target.itemShopCartNum = null;

    this.target = null;
  }
}
