/*
 * Connects ShoppingCartActivity's annotated fields to views found under the given root view and
 * routes clicks on the back and pay views to onViewClicked. The two clickable views are kept in
 * fields so unbind can detach their listeners, after which unbind nulls every bound field and the
 * target.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view2131624241;

  private View view2131624245;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_shop_cart_back, "field 'activityShopCartBack' and method 'onViewClicked'");
    target.activityShopCartBack = Utils.castView(view, R.id.activity_shop_cart_back, "field 'activityShopCartBack'", ImageView.class);
    view2131624241 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityShopCartRecycle = Utils.findRequiredViewAsType(source, R.id.activity_shop_cart_recycle, "field 'activityShopCartRecycle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_shop_cart_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.activityShoppingCarAllmoney = Utils.findRequiredViewAsType(source, R.id.activity_shopping_car_allmoney, "field 'activityShoppingCarAllmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_shopping_car_pay, "field 'activityShoppingCarPay' and method 'onViewClicked'");
    target.activityShoppingCarPay = Utils.castView(view, R.id.activity_shopping_car_pay, "field 'activityShoppingCarPay'", Button.class);
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityShopCartBack = null;
    target.activityShopCartRecycle = null;
    target.refreshLayout = null;
    target.activityShoppingCarAllmoney = null;
    target.activityShoppingCarPay = null;

    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;

    this.target = null;
  }
}
