/*
 * Generated ButterKnife binding for StockIn: its constructor looks up the seven annotated views
 * under the given root and stores them in the fragment's fields, and unbind clears them again.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmin.aman.GarminApp.R;

public class StockIn_ViewBinding implements Unbinder {
  private StockIn target;

  @UiThread
  public StockIn_ViewBinding(StockIn target, View source) {
    this.target = target;

    target.productName_txt = Utils.findRequiredViewAsType(source, R.id.EdtId_productName, "field 'productName_txt'", TextView.class);
    target.description_txt = Utils.findRequiredViewAsType(source, R.id.EdtId_description, "field 'description_txt'", TextView.class);
    target.eanCode_txt = Utils.findRequiredViewAsType(source, R.id.EdtId_EanCode, "field 'eanCode_txt'", TextView.class);
    target.mrp_txt = Utils.findRequiredViewAsType(source, R.id.EdtId_mrp, "field 'mrp_txt'", TextView.class);
    target.productScan_ImgBtn = Utils.findRequiredViewAsType(source, R.id.ImgId_productScan, "field 'productScan_ImgBtn'", ImageButton.class);
    target.ScanSerial_ImgBtn = Utils.findRequiredViewAsType(source, R.id.ImgId_ScanSerial, "field 'ScanSerial_ImgBtn'", ImageButton.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtnId, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockIn target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later call hits the check above.
    this.target = null;

    target.productName_txt = null;
    target.description_txt = null;
    target.eanCode_txt = null;
    target.mrp_txt = null;
    target.productScan_ImgBtn = null;
    target.ScanSerial_ImgBtn = null;
    target.saveBtn = null;
  }
}
