/*
 * An Android screen for designing a ship. onCreate reads one planet row from the local SQLite
 * table planets5, shows the home resources and fills seven spinners with part names from
 * ShipTables. Every spinner choice and every edit to the six amount fields calls updateShipStats.
 * That method recomputes free slots, energy balance, crew, shields, build time, cargo, metal cost,
 * mass and speed from the ShipTables figures and the typed amounts. The remaining handlers start
 * other screens or switch panels, and onPause finishes this activity.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

public class flot extends Activity {

	@BindView(R.id.Button_qwest)
	Button Button_qwest;
	@BindView(R.id.img_module)
	ImageView img_module;
	@BindView(R.id.img_ataka)
	ImageView img_ataka;
	@BindView(R.id.img_brony)
	ImageView img_brony;
	@BindView(R.id.er)
	LinearLayout er;
	@BindView(R.id.left)
	ScrollView left;
	@BindView(R.id.ship)
	ScrollView ship;
	@BindView(R.id.spinner_ship)
	Spinner spinner_ship;
	@BindView(R.id.spinner_generator)
	Spinner spinner_generator;
	@BindView(R.id.spinner_engine)
	Spinner spinner_engine;
	@BindView(R.id.spinner_computer)
	Spinner spinner_computer;
	@BindView(R.id.spinner_brony)
	Spinner spinner_brony;
	@BindView(R.id.spinner_ataka)
	Spinner spinner_ataka;
	@BindView(R.id.spinner_module)
	Spinner spinner_module;

	@BindView(R.id.engine)
	TextView engine;
	@BindView(R.id.slot)
	TextView slot;
	@BindView(R.id.generator)
	TextView generator;
	@BindView(R.id.computer)
	TextView computer;
	@BindView(R.id.module)
	TextView module;
	@BindView(R.id.metall_ship)
	TextView metall_ship;
	@BindView(R.id.skr)
	TextView skr;
	@BindView(R.id.vremy)
	TextView vremy;
	@BindView(R.id.gruz)
	TextView gruz;
	@BindView(R.id.brn)
	TextView brn;
	@BindView(R.id.ataka)
	TextView ataka;
	@BindView(R.id.brony)
	TextView brony;
	@BindView(R.id.massa)
	TextView massa;
	@BindView(R.id.text2)
	TextView text2;
	@BindView(R.id.metall_doma)
	TextView metall_doma;
	@BindView(R.id.silic_doma)
	TextView silicon_doma;
	@BindView(R.id.silicon_ship)
	TextView silicon_ship;
	@BindView(R.id.pepole_doma)
	TextView pepole_doma;
	@BindView(R.id.text)
	EditText text;
	@BindView(R.id.ataka_a)
	EditText ataka_a;
	@BindView(R.id.brony_a)
	EditText brony_a;
	@BindView(R.id.generator_a)
	EditText generator_a;
	@BindView(R.id.engine_a)
	EditText engine_a;
	@BindView(R.id.computer_a)
	EditText computer_a;
	@BindView(R.id.module_a)
	EditText module_a;
	@BindView(R.id.silicon)
	ImageView silicon;
	@BindView(R.id.silic_doma_img)
	ImageView silic_doma_img;

	String login, password, type, house, planet, baseUrl, starPlanets;
	/**
	 * Building counts read from the planets5 row in onCreate; they stay 0 if no row matches.
	 * flotHouse is also the divisor for build time in updateShipStats.
	 */
	int astronomHouse, constructorHouse, energyHouse, flotHouse, commandHouse, cityHouse, mineHouse, fuelHouse, siliconHouse, pepole;
	/**
	 * Resource and queue values read from the same planets5 row as the building counts.
	 */
	int turnFlot, activeTime, siliconCount, metall, energy, fuel, population, turnTypeFlot, turnTypeFlotAmount;
	/**
	 * Set by onClick_ship only when the name field is not empty.
	 */
	String projectName = "";

	SharedPreferences prefs;
	Resources resources;
	/**
	 * Replaced on every setupSpinner call, so it ends up holding only the adapter of the last
	 * spinner set up.
	 */
	private ArrayAdapter<String> adapter;

	/**
	 * onCreate gives each spinner a freshly created list, because each adapter keeps the list it
	 * was built with.
	 */
	List<String> item;

	private ColonyConfig serverConfig;
	private ShipTables shipTables;
	private GalaxyDatabaseHelper dbHelper;

	/**
	 * Current spinner positions, all starting at 0. The listeners update them and updateShipStats
	 * passes them to ShipTables as row indexes.
	 */
	int shipIndex = 0;
	int generatorIndex = 0;
	int engineIndex = 0;
	int computerIndex = 0;
	int moduleIndex = 0;
	int atakaIndex = 0;
	int bronyIndex = 0;

	/**
	 * Shared by the six amount fields, so the stats are rebuilt after every keystroke in any of
	 * them.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			updateShipStats();
		}
	};

	/**
	 * Formats a count for display. Values above 999999 become whole millions, truncated, so
	 * 2,500,000 gives "2 млн.". Values above 1,000,000,000 become billions instead, so
	 * 3,400,000,000 gives "3 млрд.". Smaller values are rounded up to the given number of
	 * decimals, grouped by DecimalFormat, and any comma is turned into a dot. In a comma-grouping
	 * locale, 12345 gives "12.345".
	 */
	private String formatAmount(double amount, int decimals) {
		int whole = (int) amount;
		String result = "";
		String shortened = "no";

		if (amount > 999999) {
			whole = (int) (amount / 1000000);
			result = whole + " млн.";
			shortened = "yes";
		}
		// Runs after the million check, so for billions this result overwrites the million text.
		if (amount > 1000000000) {
			whole = (int) (amount / 1000000000);
			result = whole + " млрд.";
			shortened = "yes";
		}

		if (shortened.equals("no")) {
			if (decimals == 1) {
				// Rounding uses ceil, so it always rounds up: 1.25 with one decimal gives
				// ceil(12.5) = 13, then 1.3.
				double rounded = (int) Math.ceil(amount * 10);
				rounded = rounded / 10;
				amount = rounded;
			}
			if (decimals == 2) {
				double rounded = (int) Math.ceil(amount * 100);
				rounded = rounded / 100;
				amount = rounded;
			}
			if (decimals == 3) {
				double rounded = (int) Math.ceil(amount * 1000);
				rounded = rounded / 1000;
				amount = rounded;
			}

			// For a whole number the int string is used, which keeps "5" from being shown as
			// "5.0".
			if (whole == amount) {
				result = "" + whole;
			} else {
				result += amount;
			}

			// The text is parsed back to a double so that DecimalFormat can group thousands and
			// keep at most two decimals.
			result = new DecimalFormat("###,###,###.##").format(Double.parseDouble(result));
			result = result.replace(",", ".");
		}

		return result;
	}

	/**
	 * Splits seconds into days, hours, minutes and seconds. Each larger unit replaces the whole
	 * text: 90061 s gives 1 day, 3661 % 86400 / 3600 = 1 hour, 61 / 60 = 1 minute and 1 second, so
	 * "1 дн 01 час 01 мин 01 сек". Zero gives " 00 сек", and once a larger unit is shown the
	 * smaller ones appear even when 00.
	 */
	private String formatDuration(int sekundy, int decimals) {
		int dni = sekundy / 86400;
		int chasy = (sekundy % 86400) / 3600;
		int minuty = (sekundy % 3600) / 60;
		int sek = sekundy % 60;
		String result = "";

		result = result + String.format(" %02d сек", sek);

		if (minuty > 0) result = String.format(" %02d мин %02d сек", minuty, sek);
		if (chasy > 0) result = String.format(" %02d час %02d мин %02d сек", chasy, minuty, sek);
		if (dni > 0) result = String.format("%d дн %02d час %02d мин %02d сек", dni, chasy, minuty, sek);

		return result;
	}

	/**
	 * Rebuilds every stat label from the chosen part indexes and the amount fields. A part whose
	 * field is empty counts as 1 slot, 1 crew and 1 energy, and it adds no metal, mass or shields.
	 * The hull's own metal, mass and shields form the starting totals.
	 */
	public void updateShipStats() {
		int hullSlots = shipTables.shipSlots(shipIndex);
		// Read now but used only after the slot pass, when generatorUse is reused for energy
		// output.
		int generatorOutput = shipTables.generatorOutput(generatorIndex);

		int totalMetall = shipTables.shipMetall(shipIndex);
		int totalMass = shipTables.shipMass(shipIndex);
		int totalShields = shipTables.shipShields(shipIndex);

		int generatorUse;
		int generatorCrew;
		if (!generator_a.getText().toString().equals("")) {
			// The slot use, crew, metal, mass and shields of each part are its per-unit table
			// value times the typed amount. Crew is (index + 1) per unit, so 3 generators at index
			// 0 need 3 crew.
			generatorUse = shipTables.generatorSlots(generatorIndex) * Integer.parseInt(generator_a.getText().toString());
			generatorCrew = (generatorIndex + 1) * Integer.parseInt(generator_a.getText().toString());
			totalMetall += shipTables.generatorMetall(generatorIndex) * Integer.parseInt(generator_a.getText().toString());
			totalMass += shipTables.generatorMass(generatorIndex) * Integer.parseInt(generator_a.getText().toString());
			totalShields += shipTables.generatorShields(generatorIndex) * Integer.parseInt(generator_a.getText().toString());
		} else {
			generatorUse = 1;
			generatorCrew = 1;
		}

		int engineUse;
		int engineCrew;
		if (!engine_a.getText().toString().equals("")) {
			engineUse = shipTables.engineSlots(engineIndex) * Integer.parseInt(engine_a.getText().toString());
			engineCrew = (engineIndex + 1) * Integer.parseInt(engine_a.getText().toString());
			totalMetall += shipTables.engineMetall(engineIndex) * Integer.parseInt(engine_a.getText().toString());
			totalMass += shipTables.engineMass(engineIndex) * Integer.parseInt(engine_a.getText().toString());
			totalShields += shipTables.engineShields(engineIndex) * Integer.parseInt(engine_a.getText().toString());
		} else {
			engineUse = 1;
			engineCrew = 1;
		}

		// The computer adds no crew of its own; its amount later divides the crew total instead.
		int computerUse;
		if (!computer_a.getText().toString().equals("")) {
			computerUse = shipTables.computerSlots(computerIndex) * Integer.parseInt(computer_a.getText().toString());
			totalMetall += shipTables.computerMetall(computerIndex) * Integer.parseInt(computer_a.getText().toString());
			totalMass += shipTables.computerMass(computerIndex) * Integer.parseInt(computer_a.getText().toString());
			totalShields += shipTables.computerShields(computerIndex) * Integer.parseInt(computer_a.getText().toString());
		} else {
			computerUse = 1;
		}

		int moduleUse;
		int moduleCrew;
		if (!module_a.getText().toString().equals("")) {
			moduleUse = shipTables.moduleSlots(moduleIndex) * Integer.parseInt(module_a.getText().toString());
			// Module crew uses the index without + 1, so the module at index 0 adds no crew.
			moduleCrew = (moduleIndex) * Integer.parseInt(module_a.getText().toString());
			totalMetall += shipTables.moduleMetall(moduleIndex) * Integer.parseInt(module_a.getText().toString());
			totalMass += shipTables.moduleMass(moduleIndex) * Integer.parseInt(module_a.getText().toString());
			totalShields += shipTables.moduleShields(moduleIndex) * Integer.parseInt(module_a.getText().toString());
		} else {
			moduleUse = 1;
			moduleCrew = 1;
		}

		// With 10 hull slots and parts using 2, 2, 1 and 1, this leaves 4. A negative result is
		// coloured z5, otherwise z2.
		int svobodno = hullSlots - generatorUse - engineUse - computerUse - moduleUse;

		if (svobodno < 0) {
			slot.setTextColor(getResources().getColor(R.color.z5));
		} else {
			slot.setTextColor(getResources().getColor(R.color.z2));
		}

		slot.setText("Свободно слотов = " + svobodno);

		int speed;
		int lightYearTime;
		if (!engine_a.getText().toString().equals("")) {
			int tiaga = shipTables.engineThrust(engineIndex) * Integer.parseInt(engine_a.getText().toString());
			engine.setText("Тяга = " + tiaga + " ед.");

			// Example: thrust 5 with 2 engines gives tiaga 10. With mass 500, speed = 10*10000/500
			// = 200 and lightYearTime = 140000/200 = 700 s. Both use integer division. A speed of
			// 0 (no thrust, or too little for the mass) shows the light-year time as 0 s.
			speed = (tiaga * 10000) / totalMass;
			lightYearTime = speed > 0 ? 140000 / speed : 0;
		} else {
			// With no engine amount, speed shows as 1 and the light-year time as 0 s.
			speed = 1;
			lightYearTime = 0;
		}

		// from here on the generator value is its energy output, the computer and module values
		// their energy use
		if (!generator_a.getText().toString().equals("")) {
			generatorUse = generatorOutput * Integer.parseInt(generator_a.getText().toString());
		}

		if (!computer_a.getText().toString().equals("")) {
			computerUse = shipTables.computerEnergy(computerIndex) * Integer.parseInt(computer_a.getText().toString());
		}

		if (!module_a.getText().toString().equals("")) {
			moduleUse = shipTables.moduleEnergy(moduleIndex) * Integer.parseInt(module_a.getText().toString());
		}

		// Only indexes 0 to 2 have a purpose text. These match the three entries added to the
		// module spinner in onCreate.
		if (moduleIndex == 0) {
			module.setText("Назначение не определено");
		}
		if (moduleIndex == 1) {
			module.setText("Шпионаж");
		}
		if (moduleIndex == 2) {
			module.setText("Переработчик");
		}

		String text = "Свободно энергии = ";
		// engineUse still holds its slot product here, while generatorUse now holds the output and
		// computerUse and moduleUse the energy use. A negative balance switches the label to "Не
		// хватает энергии".
		int svobodnoEnergy = generatorUse - engineUse - computerUse - moduleUse;
		if (svobodnoEnergy < 0) {
			generator.setTextColor(getResources().getColor(R.color.z5));
			text = "Не хватает энергии = ";
		} else {
			generator.setTextColor(getResources().getColor(R.color.z2));
		}

		generator.setText(text + svobodnoEnergy + " ед.");

		// Crew is shown only once a computer amount other than 0 is given. The total is split per
		// computer by integer division, e.g. (1+3+2+0)/2 = 3.
		if (!computer_a.getText().toString().equals("") && Integer.parseInt(computer_a.getText().toString()) > 0) {
			// The hull adds shipIndex + 1 crew, so the hull at index 0 adds 1. An empty generator,
			// engine or module field adds 1 each here.
			int crew = shipIndex + 1 + generatorCrew + engineCrew + moduleCrew;
			crew = crew / Integer.parseInt(computer_a.getText().toString());

			computer.setText("Экипаж - " + crew + " чел.");
		}

		brn.setText("Щиты - " + totalShields + " ед.");

		// Two integer divisions, for example mass 500 with flotHouse 2 gives 500 / 20 = 25, then
		// 25 / 2 = 12 s. flotHouse must be above 0.
		int buildTime = totalMass / 20 / flotHouse;
		vremy.setText("Время сборки корабля = " + formatDuration(buildTime, 0));

		// Free slots count as cargo space, so a negative slot balance shrinks the cargo figure.
		double cargo = shipTables.moduleCargo(moduleIndex) + svobodno;
		gruz.setText("Грузовой отсек = " + formatAmount(cargo, 0) + " ед.");

		metall_ship.setText("" + formatAmount(totalMetall, 0));

		massa.setText("Масса = " + formatAmount(totalMass, 0) + " ед.");

		// Speed goes through formatAmount, so very high speeds are shown in millions.
		skr.setText("Скорость = " + formatAmount(speed, 0) + "\n(1 свет.год за " + formatDuration(lightYearTime, 0) + ")");
	}

	/**
	 * The adapter shows whatever list item points to at call time, so item must be filled before
	 * each call.
	 */
	public void setupSpinner(Spinner spinner, int position) {
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Opens the main screen and finishes this one, so going back does not return here.
	 */
	public void onClick_0(View v) {
		Intent mainiya = new Intent(getApplicationContext(), main.class);
		startActivityForResult(mainiya, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	/**
	 * Opens the planet screen for the current planet on its "doma" page, then finishes this
	 * screen.
	 */
	public void onClick_doma(View v) {
		Intent mainiya = new Intent(getApplicationContext(), planet.class);
		mainiya.putExtra("planet", planet);
		mainiya.putExtra("page", "doma");
		startActivityForResult(mainiya, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	/**
	 * Same as onClick_doma but opens the "main" page.
	 */
	public void onClick_economic(View v) {
		Intent mainiya = new Intent(getApplicationContext(), planet.class);
		mainiya.putExtra("planet", planet);
		mainiya.putExtra("page", "main");
		startActivityForResult(mainiya, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	/**
	 * Closes the error panel that onClick_ship shows.
	 */
	public void onClick_er(View v) {
		er.setVisibility(View.GONE);
	}

	/**
	 * Shows the left panel and hides the ship designer; onClick_postroit does the reverse.
	 */
	public void onClick_flot(View v) {
		left.setVisibility(View.VISIBLE);
		ship.setVisibility(View.GONE);
	}

	/**
	 * Passes the star's planet list and this planet's id. This screen is not finished here, but
	 * onPause will finish it once the new screen covers it.
	 */
	public void onClick_galaxy(View v) {
		Intent galactic_map = new Intent(getApplicationContext(), galaxy.class);
		galactic_map.putExtra("planet", starPlanets);
		galactic_map.putExtra("my_planet", planet);
		startActivityForResult(galactic_map, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
	}

	public void onClick_lab(View v) {
		Intent mainiya = new Intent(getApplicationContext(), planet.class);
		mainiya.putExtra("planet", planet);
		mainiya.putExtra("page", "lab");
		startActivityForResult(mainiya, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	public void onClick_postroit(View v) {
		left.setVisibility(View.GONE);
		ship.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the typed project name, or shows the error panel with a prompt when the name is empty.
	 */
	public void onClick_ship(View v) {
		if (text.getText().length() > 0) {
			projectName = text.getText().toString();

		} else {
			text2.setText("Дайте имя проекту");
			er.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The "exit" extra tells the star screen it was opened from this screen.
	 */
	public void onClick_star(View v) {
		Intent starSystem = new Intent(getApplicationContext(), star.class);
		starSystem.putExtra("star", starPlanets);
		starSystem.putExtra("planet", planet);
		starSystem.putExtra("exit", "flot");
		startActivityForResult(starSystem, 1);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
	}

	/**
	 * Looked up with findViewById in onCreate instead of through ButterKnife.
	 */
	TextView dostupView;

	/**
	 * setContentView and ButterKnife.bind must run before any bound view is used. The launching
	 * intent must carry type, house, planet, star_planets and pepole, and pepole must be an
	 * integer string. The helper objects are created before the watchers are attached, so
	 * updateShipStats can use shipTables as soon as a field or spinner changes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flot);

		prefs = getSharedPreferences("gameX", Context.MODE_PRIVATE);
		serverConfig = new ColonyConfig();
		shipTables = new ShipTables();
		dbHelper = new GalaxyDatabaseHelper(this);
		baseUrl = serverConfig.getServerUrl();
		ButterKnife.bind(this);

		// The screen stays on only when the "onscreen" preference is "yes".
		if (prefs.getString("onscreen", "").equals("yes")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		resources = getResources();

		login = prefs.getString("Login", "");
		password = prefs.getString("Password", "");
		type = getIntent().getExtras().getString("type");
		house = getIntent().getExtras().getString("house");
		planet = getIntent().getExtras().getString("planet");
		starPlanets = getIntent().getExtras().getString("star_planets");
		pepole = Integer.parseInt(getIntent().getExtras().getString("pepole"));

		brony_a.addTextChangedListener(watcher);
		ataka_a.addTextChangedListener(watcher);
		module_a.addTextChangedListener(watcher);
		computer_a.addTextChangedListener(watcher);
		engine_a.addTextChangedListener(watcher);
		generator_a.addTextChangedListener(watcher);

		dostupView = findViewById(R.id.dostup);
		dostupView.setText("Доступно: " + house);

		// Looks up the row whose id equals the planet extra. Only the first row is read, and if
		// none matches all the numeric fields keep their default 0.
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String[] columns = {"Turn_flot_1", "Turn_type_flot_amount_1", "Turn_type_flot_1", "id", "Time_active", "Name_star", "Pepole", "Energy", "Silicon", "Metall", "Fuel", "City_house", "Mine_house", "Fuel_house", "Energy_house", "Constructor_house", "Flot_house", "Command_house", "Astronom_house", "Silicon_house", "fon"};
		String where = "id = ?";
		String[] whereStr = {planet};
		String groupBy = null;
		String having = null;
		String orderBy = null;

		Cursor cursor = db.query("planets5", columns, where, whereStr, groupBy, having, orderBy);
		try {

			// Column positions are resolved once, before the row is read.
			int turn_flot_id = cursor.getColumnIndex("Turn_flot_1");
			int turn_type_flot_id = cursor.getColumnIndex("Turn_type_flot_1");
			int turn_type_flot_amount_id = cursor.getColumnIndex("Turn_type_flot_amount_1");
			int id_id = cursor.getColumnIndex("id");
			int silicon_id = cursor.getColumnIndex("Silicon");
			int time_active_id = cursor.getColumnIndex("Time_active");
			int Pepole_id = cursor.getColumnIndex("Pepole");
			int energy_id = cursor.getColumnIndex("Energy");
			int metall_id = cursor.getColumnIndex("Metall");
			int Fuel_id = cursor.getColumnIndex("Fuel");
			int energy_house_id = cursor.getColumnIndex("Energy_house");
			int constructor_house_id = cursor.getColumnIndex("Constructor_house");
			int flot_house_id = cursor.getColumnIndex("Flot_house");
			int command_house_id = cursor.getColumnIndex("Command_house");
			int astronom_house_id = cursor.getColumnIndex("Astronom_house");
			int city_house_id = cursor.getColumnIndex("City_house");
			int mine_house_id = cursor.getColumnIndex("Mine_house");
			int fuel_house_id = cursor.getColumnIndex("Fuel_house");
			int silicon_house_id = cursor.getColumnIndex("Silicon_house");

			if (cursor != null) {
				if ((cursor.moveToFirst()) && (cursor.getCount() > 0)) {
					cursor.moveToFirst();
					turnFlot = cursor.getInt(turn_flot_id);
					turnTypeFlot = cursor.getInt(turn_type_flot_id);
					turnTypeFlotAmount = cursor.getInt(turn_type_flot_amount_id);
					// These columns are read as strings and parsed, so each one must hold an
					// integer.
					activeTime = Integer.parseInt(cursor.getString(time_active_id));
					population = Integer.parseInt(cursor.getString(Pepole_id));
					energy = Integer.parseInt(cursor.getString(energy_id));
					metall = Integer.parseInt(cursor.getString(metall_id));
					siliconCount = Integer.parseInt(cursor.getString(silicon_id));
					fuel = Integer.parseInt(cursor.getString(Fuel_id));
					cityHouse = Integer.parseInt(cursor.getString(city_house_id));
					mineHouse = Integer.parseInt(cursor.getString(mine_house_id));
					fuelHouse = Integer.parseInt(cursor.getString(fuel_house_id));
					energyHouse = Integer.parseInt(cursor.getString(energy_house_id));
					constructorHouse = Integer.parseInt(cursor.getString(constructor_house_id));
					flotHouse = Integer.parseInt(cursor.getString(flot_house_id));
					commandHouse = Integer.parseInt(cursor.getString(command_house_id));
					astronomHouse = Integer.parseInt(cursor.getString(astronom_house_id));
					siliconHouse = Integer.parseInt(cursor.getString(silicon_house_id));
				}
			}
		} finally {
			cursor.close();
		}

		// The people figure comes from the intent extra pepole, not from the population read from
		// the database.
		metall_doma.setText(formatAmount(metall, 0));
		silicon_doma.setText(formatAmount(siliconCount, 0));
		pepole_doma.setText(formatAmount(pepole, 0));

		item = new ArrayList<>();

		// The hull spinner offers only table entry 0; the module spinner below offers entries 0 to
		// 2.
		item.add(shipTables.shipName(0));
		setupSpinner(spinner_ship, shipIndex);

		spinner_ship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Every listener stores the new position and then rebuilds the stats, so the
				// labels always follow the latest choice.
				shipIndex = spinner_ship.getSelectedItemPosition();
				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.moduleName(0));
		item.add(shipTables.moduleName(1));
		item.add(shipTables.moduleName(2));
		setupSpinner(spinner_module, moduleIndex);

		spinner_module.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				moduleIndex = spinner_module.getSelectedItemPosition();

				// Picks the module picture for each of the three module positions.
				switch (moduleIndex) {
					case 0:
						img_module.setImageResource(R.drawable.nu);
						break;
					case 1:
						img_module.setImageResource(R.drawable.shpion_module);
						break;
					case 2:
						img_module.setImageResource(R.drawable.pererab_module);
						break;
				}

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.generatorName(0));
		setupSpinner(spinner_generator, generatorIndex);

		spinner_generator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				generatorIndex = spinner_generator.getSelectedItemPosition();

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.computerName(0));
		setupSpinner(spinner_computer, computerIndex);

		spinner_computer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				computerIndex = spinner_computer.getSelectedItemPosition();

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.engineName(0));
		setupSpinner(spinner_engine, engineIndex);

		spinner_engine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				engineIndex = spinner_engine.getSelectedItemPosition();

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.atakaName(0));
		setupSpinner(spinner_ataka, atakaIndex);

		spinner_ataka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				atakaIndex = spinner_ataka.getSelectedItemPosition();

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		item = new ArrayList<>();

		item.add(shipTables.bronyName(0));
		setupSpinner(spinner_brony, bronyIndex);

		spinner_brony.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				bronyIndex = spinner_brony.getSelectedItemPosition();

				updateShipStats();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (prefs.getString("Qwest", "").equals("4")) Button_qwest.setVisibility(View.GONE);
		if (Integer.parseInt(prefs.getString("Tech_house", "")) > 4) {
			silicon_doma.setVisibility(View.VISIBLE);
			silic_doma_img.setVisibility(View.VISIBLE);
		}
	}
}
