/*
 * Binds the shopping screen's two image views into a ShoppingFragment and sends clicks on both to
 * its onViewClicked. Each view is also stored privately, so unbind can detach its listener after
 * clearing the fragment's fields. unbind works once and throws on a repeat call.
 */
package com.weldara.fitness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class ShoppingFragment_ViewBinding<T extends ShoppingFragment> implements Unbinder {
  protected T target;

  private View fragmentShopScanView;

  private View fragmentShopShoppingView;

  /**
   * target is final because both anonymous listeners capture it; a missing id, or a view that is
   * not an ImageView, throws IllegalStateException.
   */
  @UiThread
  public ShoppingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_shop_scan, "field 'fragmentShopScan' and method 'onViewClicked'");
    target.fragmentShopScan = Utils.castView(view, R.id.fragment_shop_scan, "field 'fragmentShopScan'", ImageView.class);
    fragmentShopScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, so onViewClicked has to check which view p0 is.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_shop_shopping, "field 'fragmentShopShopping' and method 'onViewClicked'");
    target.fragmentShopShopping = Utils.castView(view, R.id.fragment_shop_shopping, "field 'fragmentShopShopping'", ImageView.class);
    fragmentShopShoppingView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentShopScan = null;
    target.fragmentShopShopping = null;

    // Removing the listeners drops their hold on the fragment; after that the view references are
    // released.
    fragmentShopScanView.setOnClickListener(null);
    fragmentShopScanView = null;
    fragmentShopShoppingView.setOnClickListener(null);
    fragmentShopShoppingView = null;

    this.target = null;
  }
}
