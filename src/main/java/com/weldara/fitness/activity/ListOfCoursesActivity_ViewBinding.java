/*
 * Binds the views of a course-list screen to fields on the given activity and sends taps on the
 * back image to its onViewClicked handler. The constructor looks up each view by id inside source
 * and stores it on target. unbind undoes this by nulling those fields, detaching the back view's
 * listener and dropping target. Because of that, each binding can be unbound once only.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.R;

public class ListOfCoursesActivity_ViewBinding<T extends ListOfCoursesActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view after binding so unbind can still remove its click listener once the
   * target's own field has been cleared.
   */
  private View view2131624219;

  @UiThread
  public ListOfCoursesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.list_courses_back, "field 'listCoursesBack' and method 'onViewClicked'");
    target.listCoursesBack = Utils.castView(view, R.id.list_courses_back, "field 'listCoursesBack'", ImageView.class);
    view2131624219 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls onViewClicked
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listCoursesTitle = Utils.findRequiredViewAsType(source, R.id.list_courses_title, "field 'listCoursesTitle'", TextView.class);
    target.listCoursesRecycle = Utils.findRequiredViewAsType(source, R.id.list_courses_recycle, "field 'listCoursesRecycle'", RecyclerView.class);
    target.listCoursesRefresh = Utils.findRequiredViewAsType(source, R.id.list_courses_refresh, "field 'listCoursesRefresh'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of dereferencing the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.listCoursesBack = null;
    target.listCoursesTitle = null;
    target.listCoursesRecycle = null;
    target.listCoursesRefresh = null;
    target.emptyView = null;

    // The listener is detached before the stored view reference is nulled; swapping these two
    // lines would dereference null.
    view2131624219.setOnClickListener(null);
    view2131624219 = null;

    this.target = null;
  }
}
