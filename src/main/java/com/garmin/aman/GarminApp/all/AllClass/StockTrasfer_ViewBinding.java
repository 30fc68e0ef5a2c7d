/*
 * Attaches the StockTrasfer's SaveBtn field to the saveBtnId view and clears it again; unbind may
 * run only once.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmin.aman.GarminApp.R;

public class StockTrasfer_ViewBinding implements Unbinder {
  private StockTrasfer target;

  @UiThread
  public StockTrasfer_ViewBinding(StockTrasfer target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a Button.
    target.SaveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtnId, "field 'SaveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTrasfer target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SaveBtn = null;
  }
}
