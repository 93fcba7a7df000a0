/*
 * Connects a course-detail row holder to the views of its inflated row. The constructor looks up
 * nine views in the source view by id and stores each one in the holder's matching field. unbind
 * later clears those fields and this object's own reference. ButterKnife.bind, called in the
 * holder's constructor, finds this class by name and builds it once for each inflated row; unbind
 * is meant to run at most once after that.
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
import com.weldara.fitness.view.MyHoriztalProgressBar2;

public class CoureseDetialListAdapter$MyViewHolder_ViewBinding<T extends CoureseDetialListAdapter.MyViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public CoureseDetialListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the given class, and the quoted text names the holder field in that message. For example,
    // a layout without item_list_detial_img fails here, before any other field is set.
    target.itemListDetialImg = Utils.findRequiredViewAsType(source, R.id.item_list_detial_img, "field 'itemListDetialImg'", ImageView.class);
    target.itemListDetialName = Utils.findRequiredViewAsType(source, R.id.item_list_detial_name, "field 'itemListDetialName'", TextView.class);
    target.itemListDetialState = Utils.findRequiredViewAsType(source, R.id.item_list_detial_state, "field 'itemListDetialState'", TextView.class);
    target.itemListDetialTime = Utils.findRequiredViewAsType(source, R.id.item_list_detial_time, "field 'itemListDetialTime'", TextView.class);
    target.itemListDetialTvProgress = Utils.findRequiredViewAsType(source, R.id.item_list_detial_tv_progress, "field 'itemListDetialTvProgress'", TextView.class);
    // The view must be a MyHoriztalProgressBar2 or a subclass of it for this typed lookup to
    // succeed.
    target.itemListDetialProgress = Utils.findRequiredViewAsType(source, R.id.item_list_detial_progress, "field 'itemListDetialProgress'", MyHoriztalProgressBar2.class);
    target.itemListDetialAdress = Utils.findRequiredViewAsType(source, R.id.item_list_detial_adress, "field 'itemListDetialAdress'", TextView.class);
    target.itemListDetialConfirmCancel = Utils.findRequiredViewAsType(source, R.id.item_list_detial_confirm_cancel, "field 'itemListDetialConfirmCancel'", RelativeLayout.class);
    target.itemListDetialRl = Utils.findRequiredViewAsType(source, R.id.item_list_detial_rl, "field 'itemListDetialRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row views.
    target.itemListDetialImg = null;
    target.itemListDetialName = null;
    target.itemListDetialState = null;
    target.itemListDetialTime = null;
    target.itemListDetialTvProgress = null;
    target.itemListDetialProgress = null;
    target.itemListDetialAdress = null;
    target.itemListDetialConfirmCancel = null;
    target.itemListDetialRl = null;

    // This is cleared last, so the guard above trips on every later call.
    this.target = null;
  }
}
