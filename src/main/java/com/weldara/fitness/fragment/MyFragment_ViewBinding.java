/*
 * Binds the profile screen's views from the inflated layout into a MyFragment and routes clicks
 * from ten of them to the fragment's single onViewClicked handler. The constructor finds each view
 * by id, casts it to the field's type and assigns it. Whenever a view also gets a listener, the
 * constructor keeps the untyped view in a private field. unbind reverses this: it clears the
 * fragment's fields, detaches every listener, then drops the target, so it works once and only
 * after construction has finished.
 */
package com.weldara.fitness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Cleared as the last step of unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * These ten fields keep each view that got a listener, so unbind can detach it; the last five
   * belong to views the fragment has no field for.
   */
  private View myUserHeadView;

  private View myGroupClassView;

  private View myPersonTeachView;

  private View myVipVardView;

  private View myMoreView;

  private View myAllTimeView;

  private View myAllDayView;

  private View myFramentAllhotView;

  private View fragmentMyBindView;

  private View myBodysideView;

  /**
   * target is final because the anonymous listeners capture it. Each lookup is required: a missing
   * id, or a view of another class, throws IllegalStateException quoting the description string,
   * so the layout must contain all eighteen ids with the declared types.
   */
  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myData = Utils.findRequiredViewAsType(source, R.id.my_data, "field 'myData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.myUserHead, "field 'myUserHead' and method 'onViewClicked'");
    target.myUserHead = Utils.castView(view, R.id.myUserHead, "field 'myUserHead'", CircleImageView.class);
    myUserHeadView = view;
    // The listener calls the target captured here, not this.target, so only removing it in unbind
    // stops clicks reaching the fragment. DebouncingOnClickListener ignores further taps until the
    // main thread has run the re-enable step that the first tap posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call this one method with the clicked view, so onViewClicked must tell
        // them apart, for example by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.myUserName = Utils.findRequiredViewAsType(source, R.id.myUserName, "field 'myUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myGroupClass, "field 'myGroupClass' and method 'onViewClicked'");
    target.myGroupClass = Utils.castView(view, R.id.myGroupClass, "field 'myGroupClass'", LinearLayout.class);
    myGroupClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myPersonTeach, "field 'myPersonTeach' and method 'onViewClicked'");
    target.myPersonTeach = Utils.castView(view, R.id.myPersonTeach, "field 'myPersonTeach'", LinearLayout.class);
    myPersonTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myVipVard, "field 'myVipVard' and method 'onViewClicked'");
    target.myVipVard = Utils.castView(view, R.id.myVipVard, "field 'myVipVard'", LinearLayout.class);
    myVipVardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myMore, "field 'myMore' and method 'onViewClicked'");
    target.myMore = Utils.castView(view, R.id.myMore, "field 'myMore'", TextView.class);
    myMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myAllMinute = Utils.findRequiredViewAsType(source, R.id.my_all_minute, "field 'myAllMinute'", TextView.class);
    target.myAllData = Utils.findRequiredViewAsType(source, R.id.my_all_data, "field 'myAllData'", TextView.class);
    target.myAllHot = Utils.findRequiredViewAsType(source, R.id.my_all_hot, "field 'myAllHot'", TextView.class);
    target.fragmentMyBindtatue = Utils.findRequiredViewAsType(source, R.id.fragment_my_bind_statue, "field 'fragmentMyBindtatue'", TextView.class);
    target.myHeadBgIv = Utils.findRequiredViewAsType(source, R.id.my_head_bg_iv, "field 'myHeadBgIv'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.my_refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    // From here the views are only click targets: they are never stored on the fragment, and the
    // binding's own fields are the only handle kept for them.
    view = Utils.findRequiredView(source, R.id.my_all_time, "method 'onViewClicked'");
    myAllTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_all_day, "method 'onViewClicked'");
    myAllDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_frament_allhot, "method 'onViewClicked'");
    myFramentAllhotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_bind, "method 'onViewClicked'");
    fragmentMyBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bodyside, "method 'onViewClicked'");
    myBodysideView = view;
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
    // After a first unbind the target is null, so a repeat call throws here instead of touching
    // released views; @CallSuper makes overriding classes call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these means fragment code running after unbind sees null rather than views of a
    // discarded layout.
    target.myData = null;
    target.myUserHead = null;
    target.myUserName = null;
    target.myGroupClass = null;
    target.myPersonTeach = null;
    target.myVipVard = null;
    target.myMore = null;
    target.myAllMinute = null;
    target.myAllData = null;
    target.myAllHot = null;
    target.fragmentMyBindtatue = null;
    target.myHeadBgIv = null;
    target.refresh = null;

    // Each listener holds the fragment, so it is removed before the field is nulled; otherwise a
    // view still in use could call into the unbound fragment.
    myUserHeadView.setOnClickListener(null);
    myUserHeadView = null;
    myGroupClassView.setOnClickListener(null);
    myGroupClassView = null;
    myPersonTeachView.setOnClickListener(null);
    myPersonTeachView = null;
    myVipVardView.setOnClickListener(null);
    myVipVardView = null;
    myMoreView.setOnClickListener(null);
    myMoreView = null;
    myAllTimeView.setOnClickListener(null);
    myAllTimeView = null;
    myAllDayView.setOnClickListener(null);
    myAllDayView = null;
    myFramentAllhotView.setOnClickListener(null);
    myFramentAllhotView = null;
    fragmentMyBindView.setOnClickListener(null);
    fragmentMyBindView = null;
    myBodysideView.setOnClickListener(null);
    myBodysideView = null;

    this.target = null;
  }
}
