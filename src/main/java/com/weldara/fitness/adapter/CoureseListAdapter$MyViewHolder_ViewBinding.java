/*
 * Binds a course-list row holder to its six views. The constructor fills each holder field from
 * the inflated row by id. unbind clears those fields and this object's own reference, so a second
 * call throws.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class CoureseListAdapter$MyViewHolder_ViewBinding<T extends CoureseListAdapter.MyViewHolder> implements Unbinder {
  /**
   * This reference is null after unbind, which lets the guard there detect a repeated call.
   */
  protected T target;

  @UiThread
  public CoureseListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // the view is of another class. The card lookup needs the support-library CardView type.
    target.itemListCoursesLl = Utils.findRequiredViewAsType(source, R.id.item_list_courses_ll, "field 'itemListCoursesLl'", LinearLayout.class);
    target.itemListCoursesCard = Utils.findRequiredViewAsType(source, R.id.item_list_courses_card, "field 'itemListCoursesCard'", CardView.class);
    target.itemListCoursesImg = Utils.findRequiredViewAsType(source, R.id.item_list_courses_img, "field 'itemListCoursesImg'", ImageView.class);
    target.itemListCoursesTitle = Utils.findRequiredViewAsType(source, R.id.item_list_courses_title, "field 'itemListCoursesTitle'", TextView.class);
    target.itemListCoursesContent = Utils.findRequiredViewAsType(source, R.id.item_list_courses_content, "field 'itemListCoursesContent'", TextView.class);
    target.itemListCoursesLong = Utils.findRequiredViewAsType(source, R.id.item_list_courses_long, "field 'itemListCoursesLong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected here, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemListCoursesLl = null;
    target.itemListCoursesCard = null;
    target.itemListCoursesImg = null;
    target.itemListCoursesTitle = null;
    target.itemListCoursesContent = null;
    target.itemListCoursesLong = null;

    // This is cleared after the fields, so any later call hits the guard above.
    this.target = null;
  }
}
