/*
 * Attaches an AccessFragment's views to its fields and sends clicks on the two card views to
 * onViewClicked, using Butter Knife's lookups. The constructor fails if a required view is missing
 * or has the wrong type. unbind clears the fields and removes both click listeners, and it can run
 * only once.
 */
package com.weldara.fitness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;

public class AccessFragment_ViewBinding<T extends AccessFragment> implements Unbinder {
  protected T target;

  private View accessCardPwsIvCvView;

  private View accessCardPwsTvCvView;

  @UiThread
  public AccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each card is both a field and a click source, so one lookup serves both. It is cast to
    // CardView for the field and kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.accessCardPwsIvCv, "field 'accessCardPwsIvCv' and method 'onViewClicked'");
    target.accessCardPwsIvCv = Utils.castView(view, R.id.accessCardPwsIvCv, "field 'accessCardPwsIvCv'", CardView.class);
    accessCardPwsIvCvView = view;
    // The debounced listener drops a click that arrives before the main thread runs again after an
    // accepted one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessCardPwsTvCv, "field 'accessCardPwsTvCv' and method 'onViewClicked'");
    target.accessCardPwsTvCv = Utils.castView(view, R.id.accessCardPwsTvCv, "field 'accessCardPwsTvCv'", CardView.class);
    accessCardPwsTvCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accessCardPwsTv = Utils.findRequiredViewAsType(source, R.id.accessCardPwsTv, "field 'accessCardPwsTv'", TextView.class);
    target.accessCardPwsIv = Utils.findRequiredViewAsType(source, R.id.accessCardPwsIv, "field 'accessCardPwsIv'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accessCardPwsIvCv = null;
    target.accessCardPwsTvCv = null;
    target.accessCardPwsTv = null;
    target.accessCardPwsIv = null;
    target.refresh = null;

    // Removing the listeners drops the anonymous classes that hold target, so the card views no
    // longer keep the fragment reachable.
    accessCardPwsIvCvView.setOnClickListener(null);
    accessCardPwsIvCvView = null;
    accessCardPwsTvCvView.setOnClickListener(null);
    accessCardPwsTvCvView = null;

    this.target = null;
  }
}
