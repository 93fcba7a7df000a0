/*
 * Attaches the pay screen's views to fields of a ShopPayActivity and routes clicks on four views
 * to its onViewClicked, using Butter Knife's lookups. The constructor fills the fields from the
 * source layout and keeps the four clickable views. unbind later clears the fields, detaches the
 * listeners from those four views and drops its own target.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class ShopPayActivity_ViewBinding<T extends ShopPayActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  protected T target;

  private View preOrderBtnView;

  private View payWeixinSelectLlView;

  private View payAliPaySelectLlView;

  private View returnImgView;

  @UiThread
  public ShopPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the field types must match.
    target.commonRightBtn = Utils.findRequiredViewAsType(source, R.id.commonRightBtn, "field 'commonRightBtn'", ImageView.class);
    target.commonRightTv = Utils.findRequiredViewAsType(source, R.id.commonRightTv, "field 'commonRightTv'", TextView.class);
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.titleRoot, "field 'titleRoot'", RelativeLayout.class);
    target.vipCardPrice = Utils.findRequiredViewAsType(source, R.id.vipCardPrice, "field 'vipCardPrice'", TextView.class);
    target.payWeixinSelect = Utils.findRequiredViewAsType(source, R.id.payWeixinSelect, "field 'payWeixinSelect'", ImageView.class);
    target.payAliPaySelect = Utils.findRequiredViewAsType(source, R.id.payAliPaySelect, "field 'payAliPaySelect'", ImageView.class);
    target.preOrderLinear = Utils.findRequiredViewAsType(source, R.id.preOrderLinear, "field 'preOrderLinear'", LinearLayout.class);
    // This view serves only its click and has no field on the activity, so the reference is kept
    // in preOrderBtnView for unbind to detach.
    view = Utils.findRequiredView(source, R.id.preOrderBtn, "method 'onViewClicked'");
    preOrderBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs again after
    // the last accepted one. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this one handler, so onViewClicked must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payWeixinSelect_ll, "method 'onViewClicked'");
    payWeixinSelectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payAliPaySelect_ll, "method 'onViewClicked'");
    payAliPaySelectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.returnImg, "method 'onViewClicked'");
    returnImgView = view;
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
    // Reading into a local and checking it makes a second unbind fail at once with
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRightBtn = null;
    target.commonRightTv = null;
    target.titleRoot = null;
    target.vipCardPrice = null;
    target.payWeixinSelect = null;
    target.payAliPaySelect = null;
    target.preOrderLinear = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds target and would keep the activity reachable from the views.
    preOrderBtnView.setOnClickListener(null);
    preOrderBtnView = null;
    payWeixinSelectLlView.setOnClickListener(null);
    payWeixinSelectLlView = null;
    payAliPaySelectLlView.setOnClickListener(null);
    payAliPaySelectLlView = null;
    returnImgView.setOnClickListener(null);
    returnImgView = null;

    this.target = null;
  }
}
