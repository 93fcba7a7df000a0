/*
 * Connects a ChildViewHolder to the views of one expanded child row and later releases them. The
 * constructor finds each of the fifteen TextView fields by resource id in the source view, and
 * unbind clears those same fields and then the stored target. Calls must come in order: unbind
 * runs after construction and only once, because a second call finds no target and throws.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class HistoryBoddySideEAdapter$ChildViewHolder_ViewBinding<T extends HistoryBoddySideEAdapter.ChildViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign of a repeated
   * call.
   */
  protected T target;

  /**
   * Must run on the UI thread because it reads the view hierarchy.
   */
  @UiThread
  public HistoryBoddySideEAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // and the quoted field description goes into its error message. The child layout must
    // therefore contain all fifteen ids.
    target.itemBodysideChildWeightNum = Utils.findRequiredViewAsType(source, R.id.item_bodyside_child_weight_num, "field 'itemBodysideChildWeightNum'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.itemBodysideChildBim = Utils.findRequiredViewAsType(source, R.id.item_bodyside_child_bim, "field 'itemBodysideChildBim'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.itemBodysideChildBodyfat = Utils.findRequiredViewAsType(source, R.id.item_bodyside_child_bodyfat, "field 'itemBodysideChildBodyfat'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.itemBodysideChildPercentageBodyfat = Utils.findRequiredViewAsType(source, R.id.item_bodyside_child_percentage_bodyfat, "field 'itemBodysideChildPercentageBodyfat'", TextView.class);
    // The four value and type pairs from here on match the four metric rows that getChildView
    // fills. Each type view takes its text and background from setViewBgType.
    target.bodysideSkeletalMuscleTv = Utils.findRequiredViewAsType(source, R.id.bodyside_skeletal_muscle_tv, "field 'bodysideSkeletalMuscleTv'", TextView.class);
    target.bodysideSkeletalMuscleTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_skeletal_muscle_tv_type, "field 'bodysideSkeletalMuscleTvType'", TextView.class);
    target.bodysideVisceralFatgradeTv = Utils.findRequiredViewAsType(source, R.id.bodyside_visceral_fatgrade_tv, "field 'bodysideVisceralFatgradeTv'", TextView.class);
    target.bodysideVisceralFatgradeTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_visceral_fatgrade_tv_type, "field 'bodysideVisceralFatgradeTvType'", TextView.class);
    target.bodysideWaistHipRatioTv = Utils.findRequiredViewAsType(source, R.id.bodyside_waist_hip_ratio_tv, "field 'bodysideWaistHipRatioTv'", TextView.class);
    target.bodysideWaistHipRatioTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_waist_hip_ratio_tv_type, "field 'bodysideWaistHipRatioTvType'", TextView.class);
    target.bodysideBasalMetabolismTv = Utils.findRequiredViewAsType(source, R.id.bodyside_basal_metabolism_tv, "field 'bodysideBasalMetabolismTv'", TextView.class);
    target.bodysideBasalMetabolismTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_basal_metabolism_tv_type, "field 'bodysideBasalMetabolismTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row views.
    target.itemBodysideChildWeightNum = null;
    target.textView6 = null;
    target.itemBodysideChildBim = null;
    target.textView9 = null;
    target.itemBodysideChildBodyfat = null;
    target.textView8 = null;
    target.itemBodysideChildPercentageBodyfat = null;
    target.bodysideSkeletalMuscleTv = null;
    target.bodysideSkeletalMuscleTvType = null;
    target.bodysideVisceralFatgradeTv = null;
    target.bodysideVisceralFatgradeTvType = null;
    target.bodysideWaistHipRatioTv = null;
    target.bodysideWaistHipRatioTvType = null;
    target.bodysideBasalMetabolismTv = null;
    target.bodysideBasalMetabolismTvType = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
