/*
 * Butter Knife view binding for SelectCarResultActivity. The constructor looks up every view
 * annotated with @BindView under a root view and stores it in the activity's package-private field
 * of the same name. unbind later sets those fields back to null. Every lookup is required, so the
 * layout must contain each id with a matching view type.
 */
package com.calrato.autoline.module.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrato.autoline.R;
import com.calrato.autoline.module.ui.custom.MyClearEditText;
import com.calrato.autoline.module.ui.custom.StateButton;

public class SelectCarResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings have already been
   * cleared.
   */
  private SelectCarResultActivity target;

  @UiThread
  public SelectCarResultActivity_ViewBinding(SelectCarResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    // This is why onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarResultActivity_ViewBinding(SelectCarResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class. The quoted
    // field text is used to name the failing field in that error.
    target.vin = Utils.findRequiredViewAsType(source, R.id.result_chejiahao, "field 'vin'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.result_brand, "field 'brand'", TextView.class);
    target.modelName = Utils.findRequiredViewAsType(source, R.id.result_chexing, "field 'modelName'", TextView.class);
    target.carLine = Utils.findRequiredViewAsType(source, R.id.result_chexi, "field 'carLine'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.result_level, "field 'level'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.result_date, "field 'date'", TextView.class);
    target.engineType = Utils.findRequiredViewAsType(source, R.id.result_engine_type, "field 'engineType'", TextView.class);
    target.outputVolume = Utils.findRequiredViewAsType(source, R.id.result_output_volume, "field 'outputVolume'", TextView.class);
    target.cylinderNumber = Utils.findRequiredViewAsType(source, R.id.result_cylinder_number, "field 'cylinderNumber'", TextView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.result_power, "field 'power'", TextView.class);
    target.gearsNum = Utils.findRequiredViewAsType(source, R.id.result_gears_num, "field 'gearsNum'", TextView.class);
    target.transmissionType = Utils.findRequiredViewAsType(source, R.id.result_transmission_type, "field 'transmissionType'", TextView.class);
    target.fuelType = Utils.findRequiredViewAsType(source, R.id.result_fuel_Type, "field 'fuelType'", TextView.class);
    target.fuelNum = Utils.findRequiredViewAsType(source, R.id.result_fuel_num, "field 'fuelNum'", TextView.class);
    target.carWeight = Utils.findRequiredViewAsType(source, R.id.result_car_weight, "field 'carWeight'", TextView.class);
    target.assemblyFactory = Utils.findRequiredViewAsType(source, R.id.result_assembly_factory, "field 'assemblyFactory'", TextView.class);
    // The button is cast to StateButton, so the view with this id in the layout must be that class
    // or a subclass of it.
    target.findStore = Utils.findRequiredViewAsType(source, R.id.result_assembly_c, "field 'findStore'", StateButton.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.result_remark, "field 'remark'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'edit'", MyClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarResultActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call to unbind meets the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views once they are unbound.
    target.vin = null;
    target.brand = null;
    target.modelName = null;
    target.carLine = null;
    target.level = null;
    target.date = null;
    target.engineType = null;
    target.outputVolume = null;
    target.cylinderNumber = null;
    target.power = null;
    target.gearsNum = null;
    target.transmissionType = null;
    target.fuelType = null;
    target.fuelNum = null;
    target.carWeight = null;
    target.assemblyFactory = null;
    target.findStore = null;
    target.remark = null;
    target.edit = null;
  }
}
