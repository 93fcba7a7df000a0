/*
 * Looks up the five views the home screen needs from the inflated layout and assigns them to a
 * NewHomeFragment, then clears them again in unbind. Nothing here gets a click listener, so no
 * views are kept for later detaching and unbind only nulls fields.
 */
package com.weldara.fitness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each id is required, so a missing view or one of another class throws IllegalStateException
   * before the remaining fields are set; target needs no final because no listener captures it.
   */
  @UiThread
  public NewHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.newHomeTeach = Utils.findRequiredViewAsType(source, R.id.new_home_teach, "field 'newHomeTeach'", RecyclerView.class);
    target.loopViewPager = Utils.findRequiredViewAsType(source, R.id.loopViewPager, "field 'loopViewPager'", LoopViewPager.class);
    target.newHomeGroupList = Utils.findRequiredViewAsType(source, R.id.new_home_group_list, "field 'newHomeGroupList'", DiscreteScrollView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newHomeTeach = null;
    target.loopViewPager = null;
    target.newHomeGroupList = null;
    target.indicator = null;
    target.refresh = null;

    this.target = null;
  }
}
