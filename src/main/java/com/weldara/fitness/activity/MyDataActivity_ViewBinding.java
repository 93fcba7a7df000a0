/*
 * Binds a MyDataActivity's views from a source view into its fields by resource id, and routes
 * clicks on the share button to onViewClicked. unbind nulls every bound field, removes that click
 * listener and clears the target, so each instance can be unbound once.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class MyDataActivity_ViewBinding<T extends MyDataActivity> implements Unbinder {
  protected T target;

  private View view2131624184;

  @UiThread
  public MyDataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the view is absent or of
    // another type.
    target.myDataRecycleProgress = Utils.findRequiredViewAsType(source, R.id.my_data_recycle_progress, "field 'myDataRecycleProgress'", RecyclerView.class);
    target.myDataRbBay = Utils.findRequiredViewAsType(source, R.id.my_data_rb_bay, "field 'myDataRbBay'", RadioButton.class);
    target.myDataRbWeek = Utils.findRequiredViewAsType(source, R.id.my_data_rb_week, "field 'myDataRbWeek'", RadioButton.class);
    target.myDataRbMonth = Utils.findRequiredViewAsType(source, R.id.my_data_rb_month, "field 'myDataRbMonth'", RadioButton.class);
    target.myDataRbAll = Utils.findRequiredViewAsType(source, R.id.my_data_rb_all, "field 'myDataRbAll'", RadioButton.class);
    target.myDataRg = Utils.findRequiredViewAsType(source, R.id.my_data_rg, "field 'myDataRg'", RadioGroup.class);
    target.myDataPageData = Utils.findRequiredViewAsType(source, R.id.my_data_page_data, "field 'myDataPageData'", TextView.class);
    target.myDataMinute = Utils.findRequiredViewAsType(source, R.id.my_data_minute, "field 'myDataMinute'", TextView.class);
    target.myDataQk = Utils.findRequiredViewAsType(source, R.id.my_data_qk, "field 'myDataQk'", TextView.class);
    target.myDataRecycle = Utils.findRequiredViewAsType(source, R.id.my_data_recycle, "field 'myDataRecycle'", RecyclerView.class);
    // Looked up untyped first because the same view both fills the field and gets the click
    // listener; the description names both for error messages.
    View view = Utils.findRequiredView(source, R.id.commonRightBtn, "field 'commonRightBtn' and method 'onViewClicked'");
    target.commonRightBtn = Utils.castView(view, R.id.commonRightBtn, "field 'commonRightBtn'", ImageView.class);
    // Kept so unbind can remove the listener.
    view2131624184 = view;
    // Debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.myDataDay = Utils.findRequiredViewAsType(source, R.id.my_data_day, "field 'myDataDay'", TextView.class);
    target.myDataDayLl = Utils.findRequiredViewAsType(source, R.id.my_data_day_ll, "field 'myDataDayLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myDataRecycleProgress = null;
    target.myDataRbBay = null;
    target.myDataRbWeek = null;
    target.myDataRbMonth = null;
    target.myDataRbAll = null;
    target.myDataRg = null;
    target.myDataPageData = null;
    target.myDataMinute = null;
    target.myDataQk = null;
    target.myDataRecycle = null;
    target.commonRightBtn = null;
    target.myDataDay = null;
    target.myDataDayLl = null;

    // Removing the listener stops the view from referencing the activity.
    view2131624184.setOnClickListener(null);
    view2131624184 = null;

    this.target = null;
  }
}
