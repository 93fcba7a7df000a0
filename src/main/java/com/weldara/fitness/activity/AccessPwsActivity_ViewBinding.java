/*
 * Connects AccessPwsActivity's bound fields to views found under a source view, and sends clicks
 * on the update and close views to onViewClicked. The constructor looks up each id with the
 * required-view helpers, which throw if a view is missing or has the wrong type. unbind reverses
 * this: it nulls every field, removes both click listeners and clears target, so a second call
 * fails its guard.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class AccessPwsActivity_ViewBinding<T extends AccessPwsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings have been
   * released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the update view's click listener.
   */
  private View view2131624168;

  /**
   * Kept so unbind can remove the close view's click listener.
   */
  private View view2131624172;

  @UiThread
  public AccessPwsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is first looked up as a plain View, so one reference serves both the typed field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.accessCardUpdatePws, "field 'accessCardUpdatePws' and method 'onViewClicked'");
    target.accessCardUpdatePws = Utils.castView(view, R.id.accessCardUpdatePws, "field 'accessCardUpdatePws'", TextView.class);
    view2131624168 = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread
    // re-enables them, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accessPwsTipTv = Utils.findRequiredViewAsType(source, R.id.accessPwsTipTv, "field 'accessPwsTipTv'", TextView.class);
    target.accessPwsLl = Utils.findRequiredViewAsType(source, R.id.accessPwsLl, "field 'accessPwsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.accessCardPwsClose, "field 'accessCardPwsClose' and method 'onViewClicked'");
    target.accessCardPwsClose = Utils.castView(view, R.id.accessCardPwsClose, "field 'accessCardPwsClose'", Button.class);
    view2131624172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accessPwsCardTv = Utils.findRequiredViewAsType(source, R.id.accessPwsCardTv, "field 'accessPwsCardTv'", ConstraintLayout.class);
    target.accessPwsCardIv = Utils.findRequiredViewAsType(source, R.id.accessPwsCardIv, "field 'accessPwsCardIv'", ConstraintLayout.class);
    target.accessPwsTip = Utils.findRequiredViewAsType(source, R.id.accessPwsTip, "field 'accessPwsTip'", TextView.class);
    target.accessPwsNoPwsTv = Utils.findRequiredViewAsType(source, R.id.accessPwsNoPwsTv, "field 'accessPwsNoPwsTv'", TextView.class);
    target.accessCardPwsCv = Utils.findRequiredViewAsType(source, R.id.accessCardPwsCv, "field 'accessCardPwsCv'", CardView.class);
    target.accessPwsQrCodeIv = Utils.findRequiredViewAsType(source, R.id.accessPwsQrCodeIv, "field 'accessPwsQrCodeIv'", ImageView.class);
    target.accessPwsIv = Utils.findRequiredViewAsType(source, R.id.accessPwsIv, "field 'accessPwsIv'", ImageView.class);
    target.accessPwsTv1 = Utils.findRequiredViewAsType(source, R.id.accessPwsTv1, "field 'accessPwsTv1'", TextView.class);
    // The divider fields are declared as View, so they need no cast.
    target.accessPwsView1 = Utils.findRequiredView(source, R.id.accessPwsView1, "field 'accessPwsView1'");
    target.accessPwsTv2 = Utils.findRequiredViewAsType(source, R.id.accessPwsTv2, "field 'accessPwsTv2'", TextView.class);
    target.accessPwsView2 = Utils.findRequiredView(source, R.id.accessPwsView2, "field 'accessPwsView2'");
    target.accessPwsTv3 = Utils.findRequiredViewAsType(source, R.id.accessPwsTv3, "field 'accessPwsTv3'", TextView.class);
    target.accessPwsView3 = Utils.findRequiredView(source, R.id.accessPwsView3, "field 'accessPwsView3'");
    target.accessPwsTv4 = Utils.findRequiredViewAsType(source, R.id.accessPwsTv4, "field 'accessPwsTv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accessCardUpdatePws = null;
    target.accessPwsTipTv = null;
    target.accessPwsLl = null;
    target.accessCardPwsClose = null;
    target.accessPwsCardTv = null;
    target.accessPwsCardIv = null;
    target.accessPwsTip = null;
    target.accessPwsNoPwsTv = null;
    target.accessCardPwsCv = null;
    target.accessPwsQrCodeIv = null;
    target.accessPwsIv = null;
    target.accessPwsTv1 = null;
    target.accessPwsView1 = null;
    target.accessPwsTv2 = null;
    target.accessPwsView2 = null;
    target.accessPwsTv3 = null;
    target.accessPwsView3 = null;
    target.accessPwsTv4 = null;

    // Removing the listeners stops the views from holding anonymous classes that reference target.
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    // With target cleared, any later unbind call hits the guard above.
    this.target = null;
  }
}
