/*
 * Connects PjpStoreFragment's seven view fields to views in its inflated layout, and releases them
 * later. The constructor looks up each view by id and checks its class. unbind sets those fields
 * and its own target reference to null, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmin.aman.GarminApp.R;

public class PjpStoreFragment_ViewBinding implements Unbinder {
  private PjpStoreFragment target;

  @UiThread
  public PjpStoreFragment_ViewBinding(PjpStoreFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not the given class; the quoted
    // field name is used in that error message.
    target.MisBtn = Utils.findRequiredViewAsType(source, R.id.btnmisId, "field 'MisBtn'", Button.class);
    target.picBtn = Utils.findRequiredViewAsType(source, R.id.picBtnId, "field 'picBtn'", Button.class);
    target.DisBtn = Utils.findRequiredViewAsType(source, R.id.DisBtnId, "field 'DisBtn'", Button.class);
    target.saveImg1 = Utils.findRequiredViewAsType(source, R.id.saveBtnId, "field 'saveImg1'", Button.class);
    target.saveImg2 = Utils.findRequiredViewAsType(source, R.id.save2BtnId, "field 'saveImg2'", Button.class);
    target.picImg = Utils.findRequiredViewAsType(source, R.id.ImgstroreId, "field 'picImg'", ImageView.class);
    target.DisImg = Utils.findRequiredViewAsType(source, R.id.ImgDisId, "field 'DisImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PjpStoreFragment target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MisBtn = null;
    target.picBtn = null;
    target.DisBtn = null;
    target.saveImg1 = null;
    target.saveImg2 = null;
    target.picImg = null;
    target.DisImg = null;
  }
}
