/*
 * Connects the activity's annotated view fields to views in an inflated layout, and releases them
 * again. The constructor looks up each id under the source view, checks its class and stores it on
 * the target activity. A missing or wrongly typed view fails at that point, and the error names
 * the field. unbind sets every field and the stored target to null, so the binding can be released
 * only once.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weldara.fitness.R;
import com.weldara.fitness.view.MyHoriztalProgressBar2;

public class CoursePreNewDetailActivity_ViewBinding<T extends CoursePreNewDetailActivity> implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind clears it.
   */
  protected T target;

  @UiThread
  public CoursePreNewDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned in this order, so if a lookup fails partway, the earlier fields are
    // already set and the later ones stay null.
    target.activityCourseDetialRecycle = Utils.findRequiredViewAsType(source, R.id.activity_course_detial_recycle, "field 'activityCourseDetialRecycle'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.returnImg = Utils.findRequiredViewAsType(source, R.id.returnImg, "field 'returnImg'", ImageView.class);
    target.commonRightBtn = Utils.findRequiredViewAsType(source, R.id.commonRightBtn, "field 'commonRightBtn'", ImageView.class);
    target.commonRightTv = Utils.findRequiredViewAsType(source, R.id.commonRightTv, "field 'commonRightTv'", TextView.class);
    target.tvBaseTtle = Utils.findRequiredViewAsType(source, R.id.tvBaseTitle, "field 'tvBaseTtle'", TextView.class);
    target.activityDetialMyCourseImg = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_img, "field 'activityDetialMyCourseImg'", ImageView.class);
    target.activityDetialMyCourseName = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_name, "field 'activityDetialMyCourseName'", TextView.class);
    target.activityDetialMyCoursePhone = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_phone, "field 'activityDetialMyCoursePhone'", TextView.class);
    target.activityDetialMyHeaderCourseName = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_header_course_name, "field 'activityDetialMyHeaderCourseName'", TextView.class);
    target.activityDetialMyCourseAdresss = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_adresss, "field 'activityDetialMyCourseAdresss'", TextView.class);
    target.activityDetialMyCourseTvProgress = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_tv_progress, "field 'activityDetialMyCourseTvProgress'", TextView.class);
    target.activityDetialMyCourseProgress = Utils.findRequiredViewAsType(source, R.id.activity_detial_my_course_progress, "field 'activityDetialMyCourseProgress'", MyHoriztalProgressBar2.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that touches these views, such as loadData's response
    // callbacks, reads null fields.
    target.activityCourseDetialRecycle = null;
    target.emptyView = null;
    target.returnImg = null;
    target.commonRightBtn = null;
    target.commonRightTv = null;
    target.tvBaseTtle = null;
    target.activityDetialMyCourseImg = null;
    target.activityDetialMyCourseName = null;
    target.activityDetialMyCoursePhone = null;
    target.activityDetialMyHeaderCourseName = null;
    target.activityDetialMyCourseAdresss = null;
    target.activityDetialMyCourseTvProgress = null;
    target.activityDetialMyCourseProgress = null;

    // Clearing target last marks the binding as released, which the check above relies on.
    this.target = null;
  }
}
