/*
 * Connects MyCoursesDetialFragment's annotated fields to their views. The constructor looks up
 * each of the eight ids in the source view and assigns the view, cast to the field's type, to the
 * matching field. unbind sets all eight fields back to null and drops its target, so a second
 * unbind throws.
 */
package com.weldara.fitness.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;

public class MyCoursesDetialFragment_ViewBinding<T extends MyCoursesDetialFragment> implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields. It is set to null once unbound.
   */
  protected T target;

  @UiThread
  public MyCoursesDetialFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // string names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.coursesDetialRecycle = Utils.findRequiredViewAsType(source, R.id.courses_detial_recycle, "field 'coursesDetialRecycle'", XRecyclerView.class);
    target.coursesDetialHeaderBack = Utils.findRequiredViewAsType(source, R.id.courses_detial_header_back, "field 'coursesDetialHeaderBack'", ImageView.class);
    target.myCoursesDetialTitle = Utils.findRequiredViewAsType(source, R.id.my_courses_detial_title, "field 'myCoursesDetialTitle'", TextView.class);
    target.myCoursesDetialContent = Utils.findRequiredViewAsType(source, R.id.my_courses_detial_content, "field 'myCoursesDetialContent'", TextView.class);
    target.coursesDetialHeader = Utils.findRequiredViewAsType(source, R.id.courses_detial_header, "field 'coursesDetialHeader'", RelativeLayout.class);
    target.coursesDetialHeaderBg = Utils.findRequiredViewAsType(source, R.id.courses_detial_header_bg, "field 'coursesDetialHeaderBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice reaches this throw, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.emptyView = null;
    target.coursesDetialRecycle = null;
    target.coursesDetialHeaderBack = null;
    target.myCoursesDetialTitle = null;
    target.myCoursesDetialContent = null;
    target.coursesDetialHeader = null;
    target.coursesDetialHeaderBg = null;

    // Clearing the target marks this binding as used up.
    this.target = null;
  }
}
