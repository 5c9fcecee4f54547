/*
 * Looks up the views of a flot screen inside a given root view and stores each in a field of the
 * flot instance, then on request sets all those fields back to null. The constructor does every
 * lookup at once, so the layout behind source must hold every listed id with a matching widget
 * class. unbind() reverses that work and may run only once per binding object.
 */
package ru.briretec.gw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so a caller can keep one handle and drop all 41 view references with a
 * single unbind() call.
 */
public class flot_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind(); unbind() treats a null value as proof
   * of a repeated call.
   */
  private flot target;

  /**
   * Each Utils.findRequiredViewAsType call searches source for the id, casts the view to the given
   * class, and throws IllegalStateException quoting the third argument if the id is absent or the
   * class differs. The calls run in order, so a failure part way leaves the earlier flot fields
   * assigned, and no binding reaches the caller.
   */
  public flot_ViewBinding(flot target, View source) {
    this.target = target;

    target.Button_qwest = Utils.findRequiredViewAsType(source,R.id.Button_qwest, "field 'Button_qwest'", Button.class);
    target.silic_doma_img = Utils.findRequiredViewAsType(source, R.id.silic_doma_img, "field 'silic_doma_img'", ImageView.class);
    // Field and id differ here: silicon_doma is bound to R.id.silic_doma, so renaming either side
    // needs the id, the field and the quoted label checked by hand.
    target.silicon_doma = Utils.findRequiredViewAsType(source, R.id.silic_doma, "field 'silicon_doma'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ScrollView.class);
    target.ship = Utils.findRequiredViewAsType(source, R.id.ship, "field 'ship'", ScrollView.class);
    target.pepole_doma = Utils.findRequiredViewAsType(source, R.id.pepole_doma, "field 'pepole_doma'", TextView.class);
    target.metall_doma = Utils.findRequiredViewAsType(source, R.id.metall_doma, "field 'metall_doma'", TextView.class);
    // From here each of ship, generator, engine, computer, module, ataka and brony gets a Spinner
    // followed by a TextView, and module, ataka and brony also get an ImageView; after
    // spinner_ship comes slot rather than a ship text, because ship is the ScrollView bound above.
    target.spinner_ship = Utils.findRequiredViewAsType(source, R.id.spinner_ship, "field 'spinner_ship'", Spinner.class);
    target.slot = Utils.findRequiredViewAsType(source, R.id.slot, "field 'slot'", TextView.class);
    target.spinner_generator = Utils.findRequiredViewAsType(source, R.id.spinner_generator, "field 'spinner_generator'", Spinner.class);
    target.generator = Utils.findRequiredViewAsType(source, R.id.generator, "field 'generator'", TextView.class);
    target.spinner_engine = Utils.findRequiredViewAsType(source, R.id.spinner_engine, "field 'spinner_engine'", Spinner.class);
    target.engine = Utils.findRequiredViewAsType(source, R.id.engine, "field 'engine'", TextView.class);
    target.spinner_computer = Utils.findRequiredViewAsType(source, R.id.spinner_computer, "field 'spinner_computer'", Spinner.class);
    target.computer = Utils.findRequiredViewAsType(source, R.id.computer, "field 'computer'", TextView.class);
    target.spinner_module = Utils.findRequiredViewAsType(source, R.id.spinner_module, "field 'spinner_module'", Spinner.class);
    target.module = Utils.findRequiredViewAsType(source, R.id.module, "field 'module'", TextView.class);
    target.img_module = Utils.findRequiredViewAsType(source, R.id.img_module, "field 'img_module'", ImageView.class);
    target.spinner_ataka = Utils.findRequiredViewAsType(source, R.id.spinner_ataka, "field 'spinner_ataka'", Spinner.class);
    target.ataka = Utils.findRequiredViewAsType(source, R.id.ataka, "field 'ataka'", TextView.class);
    target.img_ataka = Utils.findRequiredViewAsType(source, R.id.img_ataka, "field 'img_ataka'", ImageView.class);
    target.spinner_brony = Utils.findRequiredViewAsType(source, R.id.spinner_brony, "field 'spinner_brony'", Spinner.class);
    target.brony = Utils.findRequiredViewAsType(source, R.id.brony, "field 'brony'", TextView.class);
    target.img_brony = Utils.findRequiredViewAsType(source, R.id.img_brony, "field 'img_brony'", ImageView.class);
    // The six *_a fields are EditText widgets, which accept typed input, one for each spinner stem
    // except ship.
    target.generator_a = Utils.findRequiredViewAsType(source, R.id.generator_a, "field 'generator_a'", EditText.class);
    target.engine_a = Utils.findRequiredViewAsType(source, R.id.engine_a, "field 'engine_a'", EditText.class);
    target.computer_a = Utils.findRequiredViewAsType(source, R.id.computer_a, "field 'computer_a'", EditText.class);
    target.module_a = Utils.findRequiredViewAsType(source, R.id.module_a, "field 'module_a'", EditText.class);
    target.ataka_a = Utils.findRequiredViewAsType(source, R.id.ataka_a, "field 'ataka_a'", EditText.class);
    target.brony_a = Utils.findRequiredViewAsType(source, R.id.brony_a, "field 'brony_a'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    target.skr = Utils.findRequiredViewAsType(source, R.id.skr, "field 'skr'", TextView.class);
    target.gruz = Utils.findRequiredViewAsType(source, R.id.gruz, "field 'gruz'", TextView.class);
    target.vremy = Utils.findRequiredViewAsType(source, R.id.vremy, "field 'vremy'", TextView.class);
    target.metall_ship = Utils.findRequiredViewAsType(source, R.id.metall_ship, "field 'metall_ship'", TextView.class);
    target.silicon_ship = Utils.findRequiredViewAsType(source, R.id.silicon_ship, "field 'silicon_ship'", TextView.class);
    target.silicon = Utils.findRequiredViewAsType(source, R.id.silicon, "field 'silicon'", ImageView.class);
    target.brn = Utils.findRequiredViewAsType(source, R.id.brn, "field 'brn'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.er = Utils.findRequiredViewAsType(source, R.id.er, "field 'er'", LinearLayout.class);
    target.massa = Utils.findRequiredViewAsType(source, R.id.massa, "field 'massa'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared at once while the fields are still reached through
    // it.
    flot target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a lookup added there
    // without a reset here keeps its view referenced from flot after unbind().
    target.Button_qwest = null;
    target.silic_doma_img = null;
    target.silicon_doma = null;
    target.left = null;
    target.ship = null;
    target.pepole_doma = null;
    target.metall_doma = null;
    target.spinner_ship = null;
    target.slot = null;
    target.spinner_generator = null;
    target.generator = null;
    target.spinner_engine = null;
    target.engine = null;
    target.spinner_computer = null;
    target.computer = null;
    target.spinner_module = null;
    target.module = null;
    target.img_module = null;
    target.spinner_ataka = null;
    target.ataka = null;
    target.img_ataka = null;
    target.spinner_brony = null;
    target.brony = null;
    target.img_brony = null;
    target.generator_a = null;
    target.engine_a = null;
    target.computer_a = null;
    target.module_a = null;
    target.ataka_a = null;
    target.brony_a = null;
    target.text = null;
    target.skr = null;
    target.gruz = null;
    target.vremy = null;
    target.metall_ship = null;
    target.silicon_ship = null;
    target.silicon = null;
    target.brn = null;
    target.text2 = null;
    target.er = null;
    target.massa = null;
  }
}
