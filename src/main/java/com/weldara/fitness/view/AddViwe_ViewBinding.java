/*
 * Wires an AddViwe to its inflated layout: it looks up the reduce and add TextViews and the count
 * TextView, and sends taps on either button to the target's single onViewClicked handler. unbind
 * reverses this by clearing the three fields and both click listeners. It may run only once.
 */
package com.weldara.fitness.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weldara.fitness.R;

public class AddViwe_ViewBinding<T extends AddViwe> implements Unbinder {
  protected T target;

  private View btReduceView;

  private View btnAddView;

  @UiThread
  public AddViwe_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup throws with the quoted description if source has no view with this id. The raw View
    // is kept so that unbind can remove its listener later.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_reduce, "field 'btReduce' and method 'onViewClicked'");
    target.btReduce = butterknife.internal.Utils.castView(view, R.id.bt_reduce, "field 'btReduce'", TextView.class);
    btReduceView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = butterknife.internal.Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddView = view;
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
    // A second unbind finds target null and throws here, so the views are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btReduce = null;
    target.tvCount = null;
    target.btnAdd = null;

    btReduceView.setOnClickListener(null);
    btReduceView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;

    this.target = null;
  }
}
