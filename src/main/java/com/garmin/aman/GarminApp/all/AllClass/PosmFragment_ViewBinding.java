/*
 * Connects PosmFragment's annotated fields to the views of its inflated layout. ButterKnife.bind
 * in PosmFragment leads to this class's constructor, which looks up each view by id in the given
 * root and assigns it to the matching field. unbind sets all of those fields back to null and can
 * run only once per instance.
 */
package com.garmin.aman.GarminApp.all.AllClass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmin.aman.GarminApp.R;

/**
 * Holds the fragment it bound, so that unbind can clear the same instance's fields later.
 */
public class PosmFragment_ViewBinding implements Unbinder {
  private PosmFragment target;

  @UiThread
  public PosmFragment_ViewBinding(PosmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.flyerImg = Utils.findRequiredViewAsType(source, R.id.flyer_ImgId, "field 'flyerImg'", ImageView.class);
    target.postersImg = Utils.findRequiredViewAsType(source, R.id.posters_ImgId, "field 'postersImg'", ImageView.class);
    target.danglersImg = Utils.findRequiredViewAsType(source, R.id.danglers_ImgId, "field 'danglersImg'", ImageView.class);
    target.tentImg = Utils.findRequiredViewAsType(source, R.id.tent_ImgId, "field 'tentImg'", ImageView.class);
    target.displayImg = Utils.findRequiredViewAsType(source, R.id.display_ImgId, "field 'displayImg'", ImageView.class);
    target.incentiveImg = Utils.findRequiredViewAsType(source, R.id.incentive_ImgId, "field 'incentiveImg'", ImageView.class);
    target.flayer_garmin = Utils.findRequiredViewAsType(source, R.id.flayer_garminEdtId, "field 'flayer_garmin'", EditText.class);
    target.posters_garmin = Utils.findRequiredViewAsType(source, R.id.posters_garminEdtId, "field 'posters_garmin'", EditText.class);
    target.danglers_garmin = Utils.findRequiredViewAsType(source, R.id.danglers_garminEdtId, "field 'danglers_garmin'", EditText.class);
    target.tentcard_garmin = Utils.findRequiredViewAsType(source, R.id.tentcard_garminEdtId, "field 'tentcard_garmin'", EditText.class);
    target.displaystands_garmin = Utils.findRequiredViewAsType(source, R.id.displaystands_garminEdtId, "field 'displaystands_garmin'", EditText.class);
    target.incentivePlan_garmin = Utils.findRequiredViewAsType(source, R.id.incentivePlan_garminEdtId, "field 'incentivePlan_garmin'", EditText.class);
    target.flayer_compitition = Utils.findRequiredViewAsType(source, R.id.flayer_compititionEdtId, "field 'flayer_compitition'", EditText.class);
    target.posters_compitition = Utils.findRequiredViewAsType(source, R.id.posters_compititionEdtId, "field 'posters_compitition'", EditText.class);
    target.danglers_compitition = Utils.findRequiredViewAsType(source, R.id.danglers_compititionEdtId, "field 'danglers_compitition'", EditText.class);
    target.tentcard_compitition = Utils.findRequiredViewAsType(source, R.id.tentcard_compititionEdtId, "field 'tentcard_compitition'", EditText.class);
    target.displaystands_compitition = Utils.findRequiredViewAsType(source, R.id.displaystands_compititionEdtId, "field 'displaystands_compitition'", EditText.class);
    target.incentivePlan_compitition = Utils.findRequiredViewAsType(source, R.id.incentivePlan_compititionEdtId, "field 'incentivePlan_compitition'", EditText.class);
    target.BtnSave = Utils.findRequiredViewAsType(source, R.id.saveBtnId, "field 'BtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosmFragment target = this.target;
    // target is cleared before the fields, so a second call finds it null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets all nineteen view fields back to null so the fragment no longer holds the views.
    target.flyerImg = null;
    target.postersImg = null;
    target.danglersImg = null;
    target.tentImg = null;
    target.displayImg = null;
    target.incentiveImg = null;
    target.flayer_garmin = null;
    target.posters_garmin = null;
    target.danglers_garmin = null;
    target.tentcard_garmin = null;
    target.displaystands_garmin = null;
    target.incentivePlan_garmin = null;
    target.flayer_compitition = null;
    target.posters_compitition = null;
    target.danglers_compitition = null;
    target.tentcard_compitition = null;
    target.displaystands_compitition = null;
    target.incentivePlan_compitition = null;
    target.BtnSave = null;
  }
}
