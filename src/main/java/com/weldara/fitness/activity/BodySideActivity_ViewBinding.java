/*
 * Connects BodySideActivity's annotated fields and its click handler to the views of the inflated
 * layout. The constructor looks up each id in source, checks its type and stores it on target. The
 * two clickable views are also kept here and get debounced listeners that forward to
 * target.onViewClicked. unbind undoes all of this by clearing every field, removing both listeners
 * and dropping target, so a second call fails.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;
import com.weldara.fitness.view.ArcProgress;
import com.weldara.fitness.view.PupHorizontalProgressView;

/**
 * The type parameter lets one binder serve BodySideActivity or a subclass, since it only touches
 * fields declared on BodySideActivity.
 */
public class BodySideActivity_ViewBinding<T extends BodySideActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is how unbind detects that it has
   * already run.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view after the target field has been
   * cleared.
   */
  private View returnImgView;


  private View goHistoryView;


  @UiThread
  public BodySideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.bodyside_returnImg, "field 'bodysideReturnImg' and method 'onViewClicked'");
    // castView throws, quoting the field name, if the view found is not an ImageView.
    target.bodysideReturnImg = Utils.castView(view, R.id.bodyside_returnImg, "field 'bodysideReturnImg'", ImageView.class);
      returnImgView = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
      // thread, so a quick double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onViewClicked(view);
          }
      });

    // Views with no click binding use the combined find-and-cast call and keep no separate
    // reference.
    target.commonRightBtn = Utils.findRequiredViewAsType(source, R.id.commonRightBtn, "field 'commonRightBtn'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.bodyside_go_history, "field 'bodysideGoHistory' and method 'onViewClicked'");
    target.bodysideGoHistory = Utils.castView(view, R.id.bodyside_go_history, "field 'bodysideGoHistory'", TextView.class);
      goHistoryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onViewClicked(view);
          }
      });

    // Each remaining lookup fails fast with the field name in its message if the id or type does
    // not match the layout.
    target.bodysideArcProgress = Utils.findRequiredViewAsType(source, R.id.bodyside_arc_progress, "field 'bodysideArcProgress'", ArcProgress.class);
    target.bodysideArcProgressTv = Utils.findRequiredViewAsType(source, R.id.bodyside_arc_progress_tv, "field 'bodysideArcProgressTv'", TextView.class);
    target.bodysideWeightTime = Utils.findRequiredViewAsType(source, R.id.bodyside_weight_time, "field 'bodysideWeightTime'", TextView.class);
    target.bodysideWeightNum = Utils.findRequiredViewAsType(source, R.id.bodyside_weight_num, "field 'bodysideWeightNum'", TextView.class);
    target.bodysideBmiTv = Utils.findRequiredViewAsType(source, R.id.bodyside_bmi_tv, "field 'bodysideBmiTv'", TextView.class);
    target.bodysideBmiTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_bmi_tv_type, "field 'bodysideBmiTvType'", TextView.class);
    target.bodysideBmiPhpv = Utils.findRequiredViewAsType(source, R.id.bodyside_bmi_phpv, "field 'bodysideBmiPhpv'", PupHorizontalProgressView.class);
    target.bodysideBodyfatTv = Utils.findRequiredViewAsType(source, R.id.bodyside_bodyfat_tv, "field 'bodysideBodyfatTv'", TextView.class);
    target.bodysideBodyfatTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_bodyfat_tv_type, "field 'bodysideBodyfatTvType'", TextView.class);
    target.bodysideBodyfatPhpv = Utils.findRequiredViewAsType(source, R.id.bodyside_bodyfat_phpv, "field 'bodysideBodyfatPhpv'", PupHorizontalProgressView.class);
    target.bodysidePercentageBodyfatTv = Utils.findRequiredViewAsType(source, R.id.bodyside_percentage_bodyfat_tv, "field 'bodysidePercentageBodyfatTv'", TextView.class);
    target.bodysidePercentageBodyfatTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_percentage_bodyfat_tv_type, "field 'bodysidePercentageBodyfatTvType'", TextView.class);
    target.bodysidePercentageBodyfatPhpv = Utils.findRequiredViewAsType(source, R.id.bodyside_percentage_bodyfat_phpv, "field 'bodysidePercentageBodyfatPhpv'", PupHorizontalProgressView.class);
    target.bodysideSkeletalMuscleTv = Utils.findRequiredViewAsType(source, R.id.bodyside_skeletal_muscle_tv, "field 'bodysideSkeletalMuscleTv'", TextView.class);
    target.bodysideSkeletalMuscleTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_skeletal_muscle_tv_type, "field 'bodysideSkeletalMuscleTvType'", TextView.class);
    target.bodysideVisceralFatgradeTv = Utils.findRequiredViewAsType(source, R.id.bodyside_visceral_fatgrade_tv, "field 'bodysideVisceralFatgradeTv'", TextView.class);
    target.bodysideVisceralFatgradeTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_visceral_fatgrade_tv_type, "field 'bodysideVisceralFatgradeTvType'", TextView.class);
    target.bodysideWaistHipRatioTv = Utils.findRequiredViewAsType(source, R.id.bodyside_waist_hip_ratio_tv, "field 'bodysideWaistHipRatioTv'", TextView.class);
    target.bodysideWaistHipRatioTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_waist_hip_ratio_tv_type, "field 'bodysideWaistHipRatioTvType'", TextView.class);
    target.bodysideBasalMetabolismTv = Utils.findRequiredViewAsType(source, R.id.bodyside_basal_metabolism_tv, "field 'bodysideBasalMetabolismTv'", TextView.class);
    target.bodysideBasalMetabolismTvType = Utils.findRequiredViewAsType(source, R.id.bodyside_basal_metabolism_tv_type, "field 'bodysideBasalMetabolismTvType'", TextView.class);
    target.bodysideEmpyTv = Utils.findRequiredViewAsType(source, R.id.bodyside_empy_tv, "field 'bodysideEmpyTv'", TextView.class);
    target.bodysideContentLl = Utils.findRequiredViewAsType(source, R.id.bodyside_content_ll, "field 'bodysideContentLl'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from referencing views of a layout it may no longer
    // show.
    target.bodysideReturnImg = null;
    target.commonRightBtn = null;
    target.bodysideGoHistory = null;
    target.bodysideArcProgress = null;
    target.bodysideArcProgressTv = null;
    target.bodysideWeightTime = null;
    target.bodysideWeightNum = null;
    target.bodysideBmiTv = null;
    target.bodysideBmiTvType = null;
    target.bodysideBmiPhpv = null;
    target.bodysideBodyfatTv = null;
    target.bodysideBodyfatTvType = null;
    target.bodysideBodyfatPhpv = null;
    target.bodysidePercentageBodyfatTv = null;
    target.bodysidePercentageBodyfatTvType = null;
    target.bodysidePercentageBodyfatPhpv = null;
    target.bodysideSkeletalMuscleTv = null;
    target.bodysideSkeletalMuscleTvType = null;
    target.bodysideVisceralFatgradeTv = null;
    target.bodysideVisceralFatgradeTvType = null;
    target.bodysideWaistHipRatioTv = null;
    target.bodysideWaistHipRatioTvType = null;
    target.bodysideBasalMetabolismTv = null;
    target.bodysideBasalMetabolismTvType = null;
    target.bodysideEmpyTv = null;
    target.bodysideContentLl = null;

    // The listeners capture target, so they are removed to drop that reference from the views.
    returnImgView.setOnClickListener(null);
    returnImgView = null;


    goHistoryView.setOnClickListener(null);
    goHistoryView = null;


    this.target = null;
  }
}
