/*
 * Connects the five view fields of a MyDataAdapter.MyViewHolder to views looked up by id in an
 * inflated row, and clears them again on unbind. The constructor must run first; unbind then nulls
 * every field and the stored target.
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

public class MyDataAdapter$MyViewHolder_ViewBinding<T extends MyDataAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyDataAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.mydataButtomIcon = Utils.findRequiredViewAsType(source, R.id.mydata_buttom_icon, "field 'mydataButtomIcon'", ImageView.class);
    target.mydataButtomLl = Utils.findRequiredViewAsType(source, R.id.mydata_buttom_ll, "field 'mydataButtomLl'", LinearLayout.class);
    target.mydataButtomTitle = Utils.findRequiredViewAsType(source, R.id.mydata_buttom_title, "field 'mydataButtomTitle'", TextView.class);
    target.mydataButtomTime = Utils.findRequiredViewAsType(source, R.id.mydata_buttom_time, "field 'mydataButtomTime'", TextView.class);
    target.mydataButtomKll = Utils.findRequiredViewAsType(source, R.id.mydata_buttom_kll, "field 'mydataButtomKll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mydataButtomIcon = null;
    target.mydataButtomLl = null;
    target.mydataButtomTitle = null;
    target.mydataButtomTime = null;
    target.mydataButtomKll = null;

    // Dropping the holder reference lets it be collected even if this binding object is kept.
    this.target = null;
  }
}
