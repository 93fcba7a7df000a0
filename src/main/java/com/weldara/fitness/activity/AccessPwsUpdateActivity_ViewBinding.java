/*
 * Connects AccessPwsUpdateActivity's three input fields and two buttons to views found under a
 * source view, and sends clicks on both buttons to onViewClicked. The lookups use the
 * required-view helpers, which throw if an id is missing or has the wrong type. unbind nulls the
 * fields, removes both listeners and clears target, and a repeated call throws.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;

public class AccessPwsUpdateActivity_ViewBinding<T extends AccessPwsUpdateActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  protected T target;

  /**
   * The cancel button, kept so unbind can remove its listener.
   */
  private View view2131624179;

  /**
   * The confirm button, kept so unbind can remove its listener.
   */
  private View view2131624180;

  @UiThread
  public AccessPwsUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accessPwsUpOldOPwsEt = Utils.findRequiredViewAsType(source, R.id.accessPwsUpOldOPwsEt, "field 'accessPwsUpOldOPwsEt'", EditText.class);
    target.accessPwsUpNewPwsEt = Utils.findRequiredViewAsType(source, R.id.accessPwsUpNewPwsEt, "field 'accessPwsUpNewPwsEt'", EditText.class);
    target.accessPwsUpAgainPwsEt = Utils.findRequiredViewAsType(source, R.id.accessPwsUpAgainPwsEt, "field 'accessPwsUpAgainPwsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.accessPwsUpCancelBtn, "field 'accessPwsUpCancelBtn' and method 'onViewClicked'");
    target.accessPwsUpCancelBtn = Utils.castView(view, R.id.accessPwsUpCancelBtn, "field 'accessPwsUpCancelBtn'", Button.class);
    view2131624179 = view;
    // Debounced, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessPwsUConfirmBtn, "field 'accessPwsUConfirmBtn' and method 'onViewClicked'");
    target.accessPwsUConfirmBtn = Utils.castView(view, R.id.accessPwsUConfirmBtn, "field 'accessPwsUConfirmBtn'", Button.class);
    view2131624180 = view;
    // Debouncing here means a double tap on confirm runs updatePws, and so sends the request, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accessPwsUpOldOPwsEt = null;
    target.accessPwsUpNewPwsEt = null;
    target.accessPwsUpAgainPwsEt = null;
    target.accessPwsUpCancelBtn = null;
    target.accessPwsUConfirmBtn = null;

    // Removing both listeners stops the buttons from holding anonymous classes that reference
    // target.
    view2131624179.setOnClickListener(null);
    view2131624179 = null;
    view2131624180.setOnClickListener(null);
    view2131624180 = null;

    this.target = null;
  }
}
