/*
 * Binds the eight view fields of a NewPicAdapter.ViewHolder to the views found under an inflated
 * page, and clears them again on unbind. The constructor looks up each view by id and required
 * class, so a missing or wrongly typed view fails when binding rather than later. Unbind nulls the
 * same fields and then the stored holder.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;
import com.weldara.fitness.view.RoundProgressBar;

public class NewPicAdapter$ViewHolder_ViewBinding<T extends NewPicAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which also marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public NewPicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view with this id and class under source; the quoted field text only
    // goes into the error raised when it does not.
    target.rlBottomTabTopbar = Utils.findRequiredViewAsType(source, R.id.rlBottomTabTopbar, "field 'rlBottomTabTopbar'", RelativeLayout.class);
    target.itemNewHomeProgressRpb = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_rpb, "field 'itemNewHomeProgressRpb'", RoundProgressBar.class);
    target.itemNewHomeProgressTv = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_tv, "field 'itemNewHomeProgressTv'", TextView.class);
    target.itemNewHomeProgressSignIn = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_sign_in, "field 'itemNewHomeProgressSignIn'", TextView.class);
    target.itemNewHomeProgressState = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_state, "field 'itemNewHomeProgressState'", TextView.class);
    target.itemNewHomeProgressLoding = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_loding, "field 'itemNewHomeProgressLoding'", ImageView.class);
    target.itemNewHomeProgressAdress = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_adress, "field 'itemNewHomeProgressAdress'", TextView.class);
    target.itemNewHomeProgressTitle = Utils.findRequiredViewAsType(source, R.id.item_new_home_progress_title, "field 'itemNewHomeProgressTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBottomTabTopbar = null;
    target.itemNewHomeProgressRpb = null;
    target.itemNewHomeProgressTv = null;
    target.itemNewHomeProgressSignIn = null;
    target.itemNewHomeProgressState = null;
    target.itemNewHomeProgressLoding = null;
    target.itemNewHomeProgressAdress = null;
    target.itemNewHomeProgressTitle = null;

    // Dropping the holder releases it and makes the check above catch any repeated call.
    this.target = null;
  }
}
