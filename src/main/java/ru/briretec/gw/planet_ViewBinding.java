/*
 * Finds the views of a planet screen inside one root view and assigns each to a field of the
 * planet instance, then clears those same fields on unbind(). All 106 lookups run eagerly in the
 * constructor. The layout behind source must therefore contain every id with a compatible widget
 * class, or construction stops with an exception and no binding is handed back. The binding holds
 * only its planet reference. unbind() drops that reference, nulls the planet's view fields and may
 * run only once per binding object.
 */
package ru.briretec.gw;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binding for a planet instance. Fields come in blocks per building kind (metall, silicon, fuel,
 * energy, city, laboratory, flot, immigrant). Each block has name, har, time, pepole and cost
 * texts, and all but metall and fuel add an amount text plus postroit and del buttons (planet's
 * onCreate looks those two blocks' up itself). unbind() must clear exactly the fields set in the
 * constructor.
 */
public class planet_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by the first unbind(); a null value is how unbind()
   * detects a repeated call.
   */
  private planet target;

  /**
   * Each Utils.findRequiredViewAsType call searches source for the id, casts the result to the
   * given class, and throws IllegalStateException quoting the third argument when the id is absent
   * or the widget is of another class. The calls run one after another, so a failure at, say, the
   * twentieth lookup leaves the first nineteen planet fields pointing at views while the rest keep
   * their prior values, and the caller gets no binding to unbind.
   */
  public planet_ViewBinding(planet target, View source) {
    // Stored first so unbind() can later reach the same planet instance; the lookups below write
    // into the parameter directly, not through this field.
    this.target = target;

    // The metall block has eight fields: name, har and time texts, the pepole text and four cost
    // texts.
    target.metall_doma_name = Utils.findRequiredViewAsType(source, R.id.metall_doma_name, "field 'metall_doma_name'", TextView.class);
    target.metall_doma_har = Utils.findRequiredViewAsType(source, R.id.metall_doma_har, "field 'metall_doma_har'", TextView.class);
    target.metall_doma_time = Utils.findRequiredViewAsType(source, R.id.metall_doma_time, "field 'metall_doma_time'", TextView.class);
    target.pepole_metall = Utils.findRequiredViewAsType(source, R.id.pepole_metall, "field 'pepole_metall'", TextView.class);
    // Field and id spellings diverge from here on: Metall_Metall reads R.id.metall_metall, so a
    // case-sensitive search by field name in the layout will miss it; the quoted label only feeds
    // error messages and must be kept in step with the field by hand.
    target.Metall_Metall = Utils.findRequiredViewAsType(source, R.id.metall_metall, "field 'Metall_Metall'", TextView.class);
    // rashod_Metall is bound to R.id.metall_metall2, the id slot that every other block fills with
    // an X_Metall field (silicon_Metall to silicon_metall2 and so on), so this one field breaks
    // the naming pattern.
    target.rashod_Metall = Utils.findRequiredViewAsType(source, R.id.metall_metall2, "field 'rashod_Metall'", TextView.class);
    target.Fuel_Metall = Utils.findRequiredViewAsType(source, R.id.fuel_metall, "field 'Fuel_Metall'", TextView.class);
    target.Energy_Metall = Utils.findRequiredViewAsType(source, R.id.energy_metall, "field 'Energy_Metall'", TextView.class);
    // The silicon block repeats metall's eight fields and adds silicon_doma_amount plus the two
    // buttons, eleven in all; energy, city, laboratory and flot follow the same eleven-field
    // shape.
    target.silicon_doma_name = Utils.findRequiredViewAsType(source, R.id.silicon_doma_name, "field 'silicon_doma_name'", TextView.class);
    target.silicon_doma_har = Utils.findRequiredViewAsType(source, R.id.silicon_doma_har, "field 'silicon_doma_har'", TextView.class);
    target.silicon_doma_time = Utils.findRequiredViewAsType(source, R.id.silicon_doma_time, "field 'silicon_doma_time'", TextView.class);
    target.pepole_silicon = Utils.findRequiredViewAsType(source, R.id.pepole_silicon, "field 'pepole_silicon'", TextView.class);
    target.Metall_silicon = Utils.findRequiredViewAsType(source, R.id.metall_silicon, "field 'Metall_silicon'", TextView.class);
    target.silicon_Metall = Utils.findRequiredViewAsType(source, R.id.silicon_metall2, "field 'silicon_Metall'", TextView.class);
    target.Fuel_silicon = Utils.findRequiredViewAsType(source, R.id.fuel_silicon, "field 'Fuel_silicon'", TextView.class);
    target.Energy_silicon = Utils.findRequiredViewAsType(source, R.id.energy_silicon, "field 'Energy_silicon'", TextView.class);
    target.silicon_doma_amount = Utils.findRequiredViewAsType(source, R.id.silicon_doma_amount, "field 'silicon_doma_amount'", TextView.class);
    // Only postroit_ and del_ fields are bound as Button in this class, one pair for each block
    // that has an amount text.
    target.postroit_silicon = Utils.findRequiredViewAsType(source, R.id.postroit_silicon, "field 'postroit_silicon'", Button.class);
    target.del_silicon = Utils.findRequiredViewAsType(source, R.id.del_silicon, "field 'del_silicon'", Button.class);
    // The fuel block has metall's eight-field shape; its cost ids follow the X_metall2 pattern,
    // with fuel_Metall bound to R.id.fuel_metall2.
    target.fuel_doma_name = Utils.findRequiredViewAsType(source, R.id.fuel_doma_name, "field 'fuel_doma_name'", TextView.class);
    target.fuel_doma_har = Utils.findRequiredViewAsType(source, R.id.fuel_doma_har, "field 'fuel_doma_har'", TextView.class);
    target.fuel_doma_time = Utils.findRequiredViewAsType(source, R.id.fuel_doma_time, "field 'fuel_doma_time'", TextView.class);
    target.pepole_fuel = Utils.findRequiredViewAsType(source, R.id.pepole_fuel, "field 'pepole_fuel'", TextView.class);
    target.Metall_fuel = Utils.findRequiredViewAsType(source, R.id.metall_fuel, "field 'Metall_fuel'", TextView.class);
    target.fuel_Metall = Utils.findRequiredViewAsType(source, R.id.fuel_metall2, "field 'fuel_Metall'", TextView.class);
    target.Fuel_fuel = Utils.findRequiredViewAsType(source, R.id.fuel_fuel, "field 'Fuel_fuel'", TextView.class);
    target.Energy_fuel = Utils.findRequiredViewAsType(source, R.id.energy_fuel, "field 'Energy_fuel'", TextView.class);
    target.energy_doma_name = Utils.findRequiredViewAsType(source, R.id.energy_doma_name, "field 'energy_doma_name'", TextView.class);
    target.energy_doma_har = Utils.findRequiredViewAsType(source, R.id.energy_doma_har, "field 'energy_doma_har'", TextView.class);
    target.energy_doma_time = Utils.findRequiredViewAsType(source, R.id.energy_doma_time, "field 'energy_doma_time'", TextView.class);
    target.pepole_energy = Utils.findRequiredViewAsType(source, R.id.pepole_energy, "field 'pepole_energy'", TextView.class);
    // Metall_energy and energy_Metall share their words but bind different views,
    // R.id.metall_energy and R.id.energy_metall2; the same swap recurs in every block, so mixing
    // the two up compiles yet binds the other view.
    target.Metall_energy = Utils.findRequiredViewAsType(source, R.id.metall_energy, "field 'Metall_energy'", TextView.class);
    target.energy_Metall = Utils.findRequiredViewAsType(source, R.id.energy_metall2, "field 'energy_Metall'", TextView.class);
    target.Fuel_energy = Utils.findRequiredViewAsType(source, R.id.fuel_energy, "field 'Fuel_energy'", TextView.class);
    target.Energy_energy = Utils.findRequiredViewAsType(source, R.id.energy_energy, "field 'Energy_energy'", TextView.class);
    target.energy_doma_amount = Utils.findRequiredViewAsType(source, R.id.energy_doma_amount, "field 'energy_doma_amount'", TextView.class);
    target.postroit_energy = Utils.findRequiredViewAsType(source, R.id.postroit_energy, "field 'postroit_energy'", Button.class);
    target.del_energy = Utils.findRequiredViewAsType(source, R.id.del_energy, "field 'del_energy'", Button.class);
    target.city_doma_name = Utils.findRequiredViewAsType(source, R.id.city_doma_name, "field 'city_doma_name'", TextView.class);
    target.city_doma_har = Utils.findRequiredViewAsType(source, R.id.city_doma_har, "field 'city_doma_har'", TextView.class);
    target.city_doma_time = Utils.findRequiredViewAsType(source, R.id.city_doma_time, "field 'city_doma_time'", TextView.class);
    target.pepole_city = Utils.findRequiredViewAsType(source, R.id.pepole_city, "field 'pepole_city'", TextView.class);
    target.Metall_city = Utils.findRequiredViewAsType(source, R.id.metall_city, "field 'Metall_city'", TextView.class);
    target.city_Metall = Utils.findRequiredViewAsType(source, R.id.city_metall2, "field 'city_Metall'", TextView.class);
    target.Fuel_city = Utils.findRequiredViewAsType(source, R.id.fuel_city, "field 'Fuel_city'", TextView.class);
    target.Energy_city = Utils.findRequiredViewAsType(source, R.id.energy_city, "field 'Energy_city'", TextView.class);
    target.city_doma_amount = Utils.findRequiredViewAsType(source, R.id.city_doma_amount, "field 'city_doma_amount'", TextView.class);
    target.postroit_city = Utils.findRequiredViewAsType(source, R.id.postroit_city, "field 'postroit_city'", Button.class);
    target.del_city = Utils.findRequiredViewAsType(source, R.id.del_city, "field 'del_city'", Button.class);
    // In the laboratory block the text fields keep the full laboratory_ prefix, but its buttons
    // use the shorter postroit_lab and del_lab for both field and id, so a search for laboratory
    // will not find them.
    target.laboratory_doma_name = Utils.findRequiredViewAsType(source, R.id.laboratory_doma_name, "field 'laboratory_doma_name'", TextView.class);
    target.laboratory_doma_har = Utils.findRequiredViewAsType(source, R.id.laboratory_doma_har, "field 'laboratory_doma_har'", TextView.class);
    target.laboratory_doma_time = Utils.findRequiredViewAsType(source, R.id.laboratory_doma_time, "field 'laboratory_doma_time'", TextView.class);
    target.pepole_laboratory = Utils.findRequiredViewAsType(source, R.id.pepole_laboratory, "field 'pepole_laboratory'", TextView.class);
    target.Metall_laboratory = Utils.findRequiredViewAsType(source, R.id.metall_laboratory, "field 'Metall_laboratory'", TextView.class);
    target.laboratory_Metall = Utils.findRequiredViewAsType(source, R.id.laboratory_metall2, "field 'laboratory_Metall'", TextView.class);
    target.Fuel_laboratory = Utils.findRequiredViewAsType(source, R.id.fuel_laboratory, "field 'Fuel_laboratory'", TextView.class);
    target.Energy_laboratory = Utils.findRequiredViewAsType(source, R.id.energy_laboratory, "field 'Energy_laboratory'", TextView.class);
    target.laboratory_doma_amount = Utils.findRequiredViewAsType(source, R.id.laboratory_doma_amount, "field 'laboratory_doma_amount'", TextView.class);
    target.postroit_lab = Utils.findRequiredViewAsType(source, R.id.postroit_lab, "field 'postroit_lab'", Button.class);
    target.del_lab = Utils.findRequiredViewAsType(source, R.id.del_lab, "field 'del_lab'", Button.class);
    target.flot_doma_name = Utils.findRequiredViewAsType(source, R.id.flot_doma_name, "field 'flot_doma_name'", TextView.class);
    target.flot_doma_har = Utils.findRequiredViewAsType(source, R.id.flot_doma_har, "field 'flot_doma_har'", TextView.class);
    target.flot_doma_time = Utils.findRequiredViewAsType(source, R.id.flot_doma_time, "field 'flot_doma_time'", TextView.class);
    target.pepole_flot = Utils.findRequiredViewAsType(source, R.id.pepole_flot, "field 'pepole_flot'", TextView.class);
    target.Metall_flot = Utils.findRequiredViewAsType(source, R.id.metall_flot, "field 'Metall_flot'", TextView.class);
    target.flot_Metall = Utils.findRequiredViewAsType(source, R.id.flot_metall2, "field 'flot_Metall'", TextView.class);
    target.Fuel_flot = Utils.findRequiredViewAsType(source, R.id.fuel_flot, "field 'Fuel_flot'", TextView.class);
    target.Energy_flot = Utils.findRequiredViewAsType(source, R.id.energy_flot, "field 'Energy_flot'", TextView.class);
    target.flot_doma_amount = Utils.findRequiredViewAsType(source, R.id.flot_doma_amount, "field 'flot_doma_amount'", TextView.class);
    target.postroit_flot = Utils.findRequiredViewAsType(source, R.id.postroit_flot, "field 'postroit_flot'", Button.class);
    target.del_flot = Utils.findRequiredViewAsType(source, R.id.del_flot, "field 'del_flot'", Button.class);
    // From here the bindings leave the per-building pattern: panel_silicon and silicon_panel are
    // two distinct LinearLayouts with mirrored names and separate ids, so swapping them compiles
    // but attaches each field to the other container.
    target.panel_silicon = Utils.findRequiredViewAsType(source, R.id.panel_silicon, "field 'panel_silicon'", LinearLayout.class);
    target.silicon_panel = Utils.findRequiredViewAsType(source, R.id.silicon_panel, "field 'silicon_panel'", LinearLayout.class);
    // name_silicon, silicon_num and silicon_itogo follow the same name, num, itogo pattern as the
    // complect trio at the end of the constructor.
    target.name_silicon = Utils.findRequiredViewAsType(source, R.id.name_silicon, "field 'name_silicon'", TextView.class);
    target.silicon_num = Utils.findRequiredViewAsType(source, R.id.silicon_num, "field 'silicon_num'", TextView.class);
    target.silicon_itogo = Utils.findRequiredViewAsType(source, R.id.silicon_itogo, "field 'silicon_itogo'", TextView.class);
    // ikon_doma and silicon_fon are cast to TextView, while silicon_ikon and silicon_menu are cast
    // to ImageView; the layout must use matching widget classes at these ids or the cast in the
    // lookup throws.
    target.ikon_doma = Utils.findRequiredViewAsType(source, R.id.ikon_doma, "field 'ikon_doma'", TextView.class);
    target.silicon_fon = Utils.findRequiredViewAsType(source, R.id.silicon_fon, "field 'silicon_fon'", TextView.class);
    target.silicon_ikon = Utils.findRequiredViewAsType(source, R.id.silicon_ikon, "field 'silicon_ikon'", ImageView.class);
    target.silicon_menu = Utils.findRequiredViewAsType(source, R.id.silicon_menu, "field 'silicon_menu'", ImageView.class);
    // This silicon_doma reads R.id.silicon_doma, while flot's binding fills its own silicon_doma
    // from R.id.silic_doma; the two screens' fields share a name but not an id.
    target.silicon_doma = Utils.findRequiredViewAsType(source, R.id.silicon_doma, "field 'silicon_doma'", TextView.class);
    target.metall_text = Utils.findRequiredViewAsType(source, R.id.metall_text, "field 'metall_text'", TextView.class);
    // silicon is a TextView on planet but an ImageView on flot; each binding casts to the field
    // type declared on its own target.
    target.silicon = Utils.findRequiredViewAsType(source, R.id.silicon, "field 'silicon'", TextView.class);
    target.silicon_res = Utils.findRequiredViewAsType(source, R.id.silicon_res, "field 'silicon_res'", LinearLayout.class);
    // och_silicon_sek and och_immigrant_sek are the only och_ fields, one for the silicon group
    // and one for the immigrant block.
    target.och_silicon_sek = Utils.findRequiredViewAsType(source, R.id.och_silicon_sek, "field 'och_silicon_sek'", TextView.class);
    target.silicon_tech1_img = Utils.findRequiredViewAsType(source, R.id.silicon_tech1_img, "field 'silicon_tech1_img'", ImageView.class);
    target.silicon_tech1 = Utils.findRequiredViewAsType(source, R.id.silicon_tech1, "field 'silicon_tech1'", TextView.class);
    // The immigrant block opens with its LinearLayout panel and och text, then has the usual name,
    // har, time and pepole texts. It is the only block with silicon cost texts, which gives it
    // thirteen block fields besides the panel and och text.
    target.immigrant_panel = Utils.findRequiredViewAsType(source, R.id.immigrant_panel, "field 'immigrant_panel'", LinearLayout.class);
    target.och_immigrant_sek = Utils.findRequiredViewAsType(source, R.id.och_immigrant_sek, "field 'och_immigrant_sek'", TextView.class);
    target.immigrant_doma_name = Utils.findRequiredViewAsType(source, R.id.immigrant_doma_name, "field 'immigrant_doma_name'", TextView.class);
    target.immigrant_doma_har = Utils.findRequiredViewAsType(source, R.id.immigrant_doma_har, "field 'immigrant_doma_har'", TextView.class);
    target.immigrant_doma_time = Utils.findRequiredViewAsType(source, R.id.immigrant_doma_time, "field 'immigrant_doma_time'", TextView.class);
    target.pepole_immigrant = Utils.findRequiredViewAsType(source, R.id.pepole_immigrant, "field 'pepole_immigrant'", TextView.class);
    target.Metall_immigrant = Utils.findRequiredViewAsType(source, R.id.metall_immigrant, "field 'Metall_immigrant'", TextView.class);
    // Silicon_immigrant reads R.id.silicon_immigrant and immigrant_Silicon reads
    // R.id.immigrant_silicon2, extending the metall cost pattern to silicon for this block alone.
    target.Silicon_immigrant = Utils.findRequiredViewAsType(source, R.id.silicon_immigrant, "field 'Silicon_immigrant'", TextView.class);
    target.immigrant_Metall = Utils.findRequiredViewAsType(source, R.id.immigrant_metall2, "field 'immigrant_Metall'", TextView.class);
    target.immigrant_Silicon = Utils.findRequiredViewAsType(source, R.id.immigrant_silicon2, "field 'immigrant_Silicon'", TextView.class);
    target.Fuel_immigrant = Utils.findRequiredViewAsType(source, R.id.fuel_immigrant, "field 'Fuel_immigrant'", TextView.class);
    target.Energy_immigrant = Utils.findRequiredViewAsType(source, R.id.energy_immigrant, "field 'Energy_immigrant'", TextView.class);
    target.immigrant_doma_amount = Utils.findRequiredViewAsType(source, R.id.immigrant_doma_amount, "field 'immigrant_doma_amount'", TextView.class);
    target.postroit_immigrant = Utils.findRequiredViewAsType(source, R.id.postroit_immigrant, "field 'postroit_immigrant'", Button.class);
    target.del_immigrant = Utils.findRequiredViewAsType(source, R.id.del_immigrant, "field 'del_immigrant'", Button.class);
    // The complect group closes the constructor with one LinearLayout and three TextViews; the
    // lookup count, 106, must equal the count of null assignments in unbind().
    target.panel_complect = Utils.findRequiredViewAsType(source, R.id.panel_complect, "field 'panel_complect'", LinearLayout.class);
    target.name_complect = Utils.findRequiredViewAsType(source, R.id.name_complect, "field 'name_complect'", TextView.class);
    target.complect_num = Utils.findRequiredViewAsType(source, R.id.complect_num, "field 'complect_num'", TextView.class);
    target.complect_itogo = Utils.findRequiredViewAsType(source, R.id.complect_itogo, "field 'complect_itogo'", TextView.class);
  }

  /**
   * Drops the planet reference and nulls every field the constructor set; a second call on the
   * same binding throws rather than repeating the work.
   */
  @Override
  public void unbind() {
    // Read into a local so this.target can be cleared before the null assignments, which still
    // write through the same planet.
    planet target = this.target;
    // A binding already unbound has a null target, so a repeat call fails here before touching any
    // planet field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so from this point the binding counts as spent even though
    // the planet fields are still being nulled.
    this.target = null;

    // Fields are reset in the same order they were bound, block by block; a lookup added above
    // without a reset here leaves that view referenced by planet after unbind().
    target.metall_doma_name = null;
    target.metall_doma_har = null;
    target.metall_doma_time = null;
    target.pepole_metall = null;
    target.Metall_Metall = null;
    target.rashod_Metall = null;
    target.Fuel_Metall = null;
    target.Energy_Metall = null;
    target.silicon_doma_name = null;
    target.silicon_doma_har = null;
    target.silicon_doma_time = null;
    target.pepole_silicon = null;
    target.Metall_silicon = null;
    target.silicon_Metall = null;
    target.Fuel_silicon = null;
    target.Energy_silicon = null;
    target.silicon_doma_amount = null;
    // Buttons are cleared like text fields; nulling the field changes only this reference, not the
    // button object or anything already set on it.
    target.postroit_silicon = null;
    target.del_silicon = null;
    target.fuel_doma_name = null;
    target.fuel_doma_har = null;
    target.fuel_doma_time = null;
    target.pepole_fuel = null;
    target.Metall_fuel = null;
    target.fuel_Metall = null;
    target.Fuel_fuel = null;
    target.Energy_fuel = null;
    target.energy_doma_name = null;
    target.energy_doma_har = null;
    target.energy_doma_time = null;
    target.pepole_energy = null;
    target.Metall_energy = null;
    target.energy_Metall = null;
    target.Fuel_energy = null;
    target.Energy_energy = null;
    target.energy_doma_amount = null;
    target.postroit_energy = null;
    target.del_energy = null;
    target.city_doma_name = null;
    target.city_doma_har = null;
    target.city_doma_time = null;
    target.pepole_city = null;
    target.Metall_city = null;
    target.city_Metall = null;
    target.Fuel_city = null;
    target.Energy_city = null;
    target.city_doma_amount = null;
    target.postroit_city = null;
    target.del_city = null;
    target.laboratory_doma_name = null;
    target.laboratory_doma_har = null;
    target.laboratory_doma_time = null;
    target.pepole_laboratory = null;
    target.Metall_laboratory = null;
    target.laboratory_Metall = null;
    target.Fuel_laboratory = null;
    target.Energy_laboratory = null;
    target.laboratory_doma_amount = null;
    target.postroit_lab = null;
    target.del_lab = null;
    target.flot_doma_name = null;
    target.flot_doma_har = null;
    target.flot_doma_time = null;
    target.pepole_flot = null;
    target.Metall_flot = null;
    target.flot_Metall = null;
    target.Fuel_flot = null;
    target.Energy_flot = null;
    target.flot_doma_amount = null;
    target.postroit_flot = null;
    target.del_flot = null;
    // The non-block group is reset in its binding order too, with panel_silicon before
    // silicon_panel.
    target.panel_silicon = null;
    target.silicon_panel = null;
    target.name_silicon = null;
    target.silicon_num = null;
    target.silicon_itogo = null;
    target.ikon_doma = null;
    target.silicon_fon = null;
    target.silicon_ikon = null;
    target.silicon_menu = null;
    target.silicon_doma = null;
    target.metall_text = null;
    target.silicon = null;
    target.silicon_res = null;
    target.och_silicon_sek = null;
    target.silicon_tech1_img = null;
    target.silicon_tech1 = null;
    // Immigrant fields, including its two silicon cost texts, are reset together with the panel
    // and och text that precede them in the constructor.
    target.immigrant_panel = null;
    target.och_immigrant_sek = null;
    target.immigrant_doma_name = null;
    target.immigrant_doma_har = null;
    target.immigrant_doma_time = null;
    target.pepole_immigrant = null;
    target.Metall_immigrant = null;
    target.Silicon_immigrant = null;
    target.immigrant_Metall = null;
    target.immigrant_Silicon = null;
    target.Fuel_immigrant = null;
    target.Energy_immigrant = null;
    target.immigrant_doma_amount = null;
    target.postroit_immigrant = null;
    target.del_immigrant = null;
    // The complect group is reset last; after it, no field assigned by the constructor still holds
    // a view.
    target.panel_complect = null;
    target.name_complect = null;
    target.complect_num = null;
    target.complect_itogo = null;
  }
}
