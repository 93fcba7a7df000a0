/*
 * Binds the image, the card layout and three text views of a NewHomeTeachAdapter.ViewHolder to
 * views under a source view by id, and nulls them on unbind. A lookup throws if its view is
 * missing or is of another class. unbind throws once the target has been cleared.
 */
package com.weldara.fitness.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class NewHomeTeachAdapter$ViewHolder_ViewBinding<T extends NewHomeTeachAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewHomeTeachAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the lookup fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.item_new_home_teach, "field 'image'", ImageView.class);
    target.itemShopCardCv = Utils.findRequiredViewAsType(source, R.id.item_new_home_teach_cv, "field 'itemShopCardCv'", LinearLayout.class);
    target.itemHomeTeachDescribe = Utils.findRequiredViewAsType(source, R.id.item_home_teach_describe, "field 'itemHomeTeachDescribe'", TextView.class);
    target.itemHomeTeachName = Utils.findRequiredViewAsType(source, R.id.item_home_teach_name, "field 'itemHomeTeachName'", TextView.class);
    target.itemHomeTeachContent = Utils.findRequiredViewAsType(source, R.id.item_home_teach_content, "field 'itemHomeTeachContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.itemShopCardCv = null;
    target.itemHomeTeachDescribe = null;
    target.itemHomeTeachName = null;
    target.itemHomeTeachContent = null;

    // Clearing the target is what makes a later unbind fail the check above.
    this.target = null;
  }
}
