/*
 * Binds BodySideHistoryActivity's expandable list and back button by id, and forwards debounced
 * back clicks to onViewClicked(). unbind clears both fields and the listener, and throws if it is
 * called a second time.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class BodySideHistoryActivity_ViewBinding<T extends BodySideHistoryActivity> implements Unbinder {
  protected T target;

  private View returnImgView;


  @UiThread
  public BodySideHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This lookup throws if the id is missing or the view is not an ExpandableListView.
    target.bodysideHistoryElv = Utils.findRequiredViewAsType(source, R.id.bodyside_history_elv, "field 'bodysideHistoryElv'", ExpandableListView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.bodyside_returnImg, "field 'bodysideReturnImg' and method 'onViewClicked'");
    target.bodysideReturnImg = Utils.castView(view, R.id.bodyside_returnImg, "field 'bodysideReturnImg'", ImageView.class);
      returnImgView = view;
      // Debouncing means a rapid double tap calls finish only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onViewClicked();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bodysideHistoryElv = null;
    target.bodysideReturnImg = null;

    // The listener captures target, so it is removed so the view no longer holds the activity.
    returnImgView.setOnClickListener(null);
    returnImgView = null;


    this.target = null;
  }
}
