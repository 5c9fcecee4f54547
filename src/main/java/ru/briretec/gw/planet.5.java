package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Planet screen: building costs and counts, per-building countdowns, error and notice panels, and
 * renaming of the star and planet stored in the local database.
 */
public class planet extends Activity {

	/**************************************************************************************
	 ***************SHARED PREFERENCE***************
	 **************************************************************************************/

	SharedPreferences prefs;
	/**************************************************************************************
	 ***************LAYERS***************
	 **************************************************************************************/

	private LinearLayout economicPanel;
	private LinearLayout errorPanel;
	private LinearLayout panelNotice;
	private LinearLayout panelBuild;
	private LinearLayout domaPanel;
	private LinearLayout activePanelLeft;
	private LinearLayout panelQueue;
	private LinearLayout activePanelRight;

	Resources resources;

	/**************************************************************************************
	 ***************Variables***************
	 **************************************************************************************/

	int immigrantAmount;
	int energyAmount;
	int baseAmount;
	int energy;
	int metalAmount;
	int intS;
	String eCount;
	private TextView errorText;

	// ============================================================================
	// MAIN BUTTONS
	// ============================================================================

	private Button addStarButton;
	private TextView nameText;
	private TextView starNameText;
	private EditText starNameInput;
	private EditText planetNameInput;

	// ============================================================================
	// BUILD BUTTONS
	// ============================================================================

	private Button buildMetalButton;
	private Button buildFuelButton;
	private Button buildConstructorButton;
	private Button buildCommandButton;

	// ============================================================================
	// DELETE BUTTONS
	// ============================================================================

	private Button deleteMetalButton;
	private Button deleteFuelButton;
	private Button deleteConstructorButton;
	private Button deleteCommandButton;

	private GalaxyDatabaseHelper dbHelper;
	String lastReply;
	String baseUrl = "http://g01.server.example/andr";
	String extraParams2="";
	String lastStatus = "no";
	String newName = "";
	String starId = "";
	String planetId2 = "";
	/**
	 * Set to 0, not decremented, whenever a countdown finishes or the panels are reset.
	 */
	int activeTimers = 0;

	/**
	 * Shared by several countdowns; when any one of them finishes, it is zeroed for all of them.
	 */
	int buildSeconds = 0;

	/**************************************************************************************
	 ***************Postroit Button***************
	 **************************************************************************************/
	@BindView
	Button postroit_energy;

	@BindView
	Button postroit_city;

	@BindView
	Button postroit_lab;

	@BindView
	Button postroit_immigrant;

	@BindView
	Button postroit_silicon;

	@BindView
	Button postroit_flot;

	/**************************************************************************************
	 ***************Delete Button***************
	 **************************************************************************************/
	@BindView
	Button del_energy;

	@BindView
	Button del_city;

	@BindView
	Button del_lab;

	@BindView
	Button del_immigrant;

	@BindView
	Button del_silicon;

	@BindView
	Button del_flot;


	/**
	 * Countdown timer for housing construction
	 */
	public class HouseCountdown extends CountDownTimer {
		public HouseCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			houseTimerView.setVisibility(View.GONE);
			// These resets run before loadPlanet(), so anything that reload reads already sees
			// zero and the refresh flag.
			buildSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: 1999 ms left shows as 1 second.
			int sec = (int) (millisUntilFinished / 1000);
			// House and engineering pass 0 as the second value, while the other timers pass their
			// own counter.
			houseTimerView.setText(formatCountdown(sec, 0));
		}
	}

	/**
	 * Countdown timer for energy building
	 */
	public class EnergyCountdown extends CountDownTimer {
		public EnergyCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			energyBuildLabel.setVisibility(View.GONE);
			// Clears only the energy counter, unlike most timers, which clear the shared
			// buildSeconds.
			efSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			energyBuildLabel.setText(formatCountdown(sec, efSeconds));
		}
	}

	/**
	 * Countdown timer for city building
	 */
	public class CityCountdown extends CountDownTimer {
		public CityCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			cityBuildLabel.setVisibility(View.GONE);
			// Clears only the city counter.
			cityTurn = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			cityBuildLabel.setText(formatCountdown(sec, cityTurn));
		}
	}

	/**
	 * Countdown timer for constructor building
	 */
	public class ConstructorCountdown extends CountDownTimer {
		public ConstructorCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			constructorBuildLabel.setVisibility(View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			constructorBuildLabel.setText(formatCountdown(sec, buildSeconds));
		}
	}

	/**
	 * Countdown timer for command center building
	 */
	public class CommandCountdown extends CountDownTimer {
		public CommandCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			commandBuildLabel.setVisibility(View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			commandBuildLabel.setText(formatCountdown(sec, buildSeconds));
		}
	}

	/**
	 * Countdown timer for silicon building
	 */
	public class SiliconCountdown extends CountDownTimer {
		public SiliconCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			och_silicon_sek.setVisibility(View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			och_silicon_sek.setText(formatCountdown(sec, buildSeconds));
		}
	}

	/**
	 * Countdown timer for engineering center
	 */
	public class EngineeringCountdown extends CountDownTimer {
		public EngineeringCountdown(long timeMillis, long intervalMillis) {
			super(timeMillis, intervalMillis);
		}
		@Override
		public void onFinish() {
			engineeringTimerView.setVisibility(View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			needsRefresh = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			int sec = (int) (millisUntilFinished / 1000);
			engineeringTimerView.setText(formatCountdown(sec, 0));
		}
	}


	/**
	 * Fills one building card with its name, text, build time and costs, colours each cost red
	 * when it cannot be covered, and shows the build button only when nothing is red.
	 */
	public void updateCosts(TextView label, String buildingName, TextView descriptionLabel, String text, TextView timeLabel, int buildTime, int count, TextView metalLabel, int int_metal, TextView energyLabel, int energieNeededd, TextView fuelLabel, int int_fuel, TextView siliconLabel, int int_silicon, TextView immigLabel, int int_immig, TextView countLabel, Button buildCivButton, Button delCity) {
		label.setText(buildingName);
		descriptionLabel.setText(text);
		// Integer arithmetic, left to right: the +1 keeps a zero baseAmount from dividing by zero,
		// and each built copy makes the next one slower. For example, buildTime 60, baseAmount 2
		// and count 1 give 6000 / 3 = 2000, then × 2 = 4000.
		timeLabel.setText("Время строительства - " + formatTimeLeft(100 * buildTime / (baseAmount + 1) * (count + 1), buildSeconds));

		// Metal, silicon and immigrant costs arrive negative, are flipped here and then checked in
		// that flipped form. For example, -200 metal shows as 200 and needs metalAmount of at
		// least 200.
		int_metal = -1 * int_metal;
		metalLabel.setText("" + int_metal);
		energyLabel.setText(formatDecimal(energieNeededd, 0));

		fuelLabel.setText(formatDecimal(-1 * int_fuel, 0));

		int_immig = -1 * int_immig;
		immigLabel.setText("" + int_immig);
		int_silicon = -1 * int_silicon;
		siliconLabel.setText("" + int_silicon);
		countLabel.setText("Кол-во: " + count);

		// any cost that cannot be covered turns red and blocks building
		String tmpoport = "yes";
		/// energy ///
		if (energyAmount <= energieNeededd && energieNeededd != 0) {
			energyLabel.setTextColor(getResources().getColor(R.color.z5));
			tmpoport = "no";
		} else {
			energyLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// fuel ////
		if (energyAmount <= int_fuel && int_fuel != 0) {
			tmpoport = "no";
			fuelLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			fuelLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		/// metals ////
		if (metalAmount < int_metal && int_metal != 0) {
			tmpoport = "no";
			metalLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			metalLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// silicon ////
		if (energy < int_silicon && int_silicon != 0) {
			tmpoport = "no";
			siliconLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			siliconLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// immigrants ////
		if (intS < int_immig && int_immig != 0) {
			tmpoport = "no";
			immigLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			immigLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		// hide the build button when something cannot be paid
		if (tmpoport.equals("no")) {
			buildCivButton.setVisibility(View.GONE);
		} else {
			buildCivButton.setVisibility(View.VISIBLE);
		}


		// the delete button is hidden while nothing is built
		if (count == 0) {
			delCity.setVisibility(View.GONE);
		} else {
			delCity.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as updateCosts, plus the troop and troop-reserve costs, which are checked against
	 * immigrantAmount before the other resources.
	 */
	public void updateCostsWithColors(TextView label, String buildingName, TextView descriptionLabel, String text, TextView timeLabel, int buildTime, int count, TextView metalLabel, int int_metal, TextView energyLabel, int energieNeededd, TextView fuelLabel, int int_fuel, TextView siliconLabel, int int_silicon, TextView immigLabel, int int_immig, TextView countLabel, Button buildCivButton, Button delCity, TextView troopLabel, int int_tr, TextView reserveLabel, int int_tr2) {
		label.setText(buildingName);
		descriptionLabel.setText(text);
		timeLabel.setText("Время строительства - " + formatTimeLeft(100 * buildTime / (baseAmount + 1) * (count + 1), buildSeconds));

		int_metal = -1 * int_metal;
		metalLabel.setText("" + int_metal);
		energyLabel.setText(formatDecimal(energieNeededd, 0));

		fuelLabel.setText(formatDecimal(-1 * int_fuel, 0));
		reserveLabel.setText(formatDecimal(int_tr2, 0));
		troopLabel.setText(formatDecimal(-1 * int_tr, 0));

		// any cost that cannot be covered turns red and blocks building
		String tmpoport = "yes";
		/// troops ////
		if (immigrantAmount <= int_tr && int_tr != 0) {
			tmpoport = "no";
			troopLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			troopLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// troop reserve ////
		if (immigrantAmount <= int_tr2 && int_tr2 != 0) {
			tmpoport = "no";
			reserveLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			reserveLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		// The immigrant and silicon costs are negated only after the troop checks, which never
		// read them, so moving these lines up leaves those checks unchanged.
		int_immig = -1 * int_immig;
		immigLabel.setText("" + int_immig);
		int_silicon = -1 * int_silicon;
		siliconLabel.setText("" + int_silicon);

		countLabel.setText("Кол-во: " + count);

		/// energy ///
		if (energyAmount <= energieNeededd && energieNeededd != 0) {
			energyLabel.setTextColor(getResources().getColor(R.color.z5));
			tmpoport = "no";
		} else {
			energyLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// fuel ////
		if (energyAmount <= int_fuel && int_fuel != 0) {
			tmpoport = "no";
			fuelLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			fuelLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		/// metals ////
		if (metalAmount < int_metal && int_metal != 0) {
			tmpoport = "no";
			metalLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			metalLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// silicon ////
		if (energy < int_silicon && int_silicon != 0) {
			tmpoport = "no";
			siliconLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			siliconLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// immigrants ////
		if (intS < int_immig && int_immig != 0) {
			tmpoport = "no";
			immigLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			immigLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		// hide the build button when something cannot be paid
		if (tmpoport.equals("no")) {
			buildCivButton.setVisibility(View.GONE);
		} else {
			buildCivButton.setVisibility(View.VISIBLE);
		}


		// the delete button is hidden while nothing is built
		if (count == 0) {
			delCity.setVisibility(View.GONE);
		} else {
			delCity.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps a short code to text. Later matches overwrite earlier ones, an unknown code is shown as
	 * it stands, and a null code throws on equals().
	 */
	public void showError(String iHeader2)
	{
		String message = iHeader2;
		if (iHeader2.equals("star1")) {
			message = "Используйте только буквы и цифры в имени!";
		}
		if (iHeader2.equals("star2")) message = "Звезда с таким именем существует";
		if (iHeader2.equals("star3")) message = "Нельзя переименовать";
		if (iHeader2.equals("no_email")) message=resources.getString(R.string.no_email);
		if (iHeader2.equals("r_pass")) message=resources.getString(R.string.r_pass);
		if (iHeader2.equals("er_pass")) message=resources.getString(R.string.er_pass);
		if (iHeader2.equals("erserver")) message=resources.getString(R.string.erserver);
		if (iHeader2.equals("logpas")) message =resources.getString(R.string.logpas);
		if (iHeader2.equals("noserver")) message =resources.getString(R.string.noserver);
		// Reset to "no" on every error, like showNotice does.
		lastStatus="no";
		errorPanel.setVisibility(View.VISIBLE);
		errorText.setText(message);
	}


	/**
	 * Returns to the home layout: the economic, build, queue and right panels are hidden, and the
	 * active-timer count is cleared.
	 */
	public void resetPanels() {
		economicPanel.setVisibility(View.GONE);
		domaPanel.setVisibility(View.VISIBLE);
		activePanelLeft.setVisibility(View.VISIBLE);
		activeTimers = 0;
		panelBuild.setVisibility(View.GONE);
		panelQueue.setVisibility(View.GONE);
		activePanelRight.setVisibility(View.GONE);

	}

	/**
	 * Shows the notice panel for any code and resets lastStatus; the looked-up strings here are
	 * not kept.
	 */
	public void showNotice(String iHeader) {

		if (iHeader.equals("star1")) {
		}
		if (iHeader.equals("star2")) {
		}
		if (iHeader.equals("star3")) {
		}
		if (iHeader.equals("no_email")) resources.getString(R.string.no_email);
		if (iHeader.equals("r_pass")) resources.getString(R.string.r_pass);
		if (iHeader.equals("er_pass")) resources.getString(R.string.er_pass);
		if (iHeader.equals("erserver")) resources.getString(R.string.erserver);
		if (iHeader.equals("logpas")) resources.getString(R.string.logpas);
		if (iHeader.equals("noserver")) resources.getString(R.string.noserver);
		lastStatus = "no";
		panelNotice.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides both the build and delete button of every building type, so that a later cost check
	 * can show only those that apply.
	 */
	public void hideBuildButtons () {
		postroit_city.setVisibility(View.GONE);
		del_city.setVisibility(View.GONE);
		postroit_energy.setVisibility(View.GONE);
		del_energy.setVisibility(View.GONE);

		buildFuelButton.setVisibility(View.GONE);
		deleteFuelButton.setVisibility(View.GONE);
		buildMetalButton.setVisibility(View.GONE);
		deleteMetalButton.setVisibility(View.GONE);

		postroit_lab.setVisibility(View.GONE);
		del_lab.setVisibility(View.GONE);

		postroit_flot.setVisibility(View.GONE);
		del_flot.setVisibility(View.GONE);

		buildConstructorButton.setVisibility(View.GONE);
		deleteConstructorButton.setVisibility(View.GONE);
		buildCommandButton.setVisibility(View.GONE);
		deleteCommandButton.setVisibility(View.GONE);
		postroit_silicon.setVisibility(View.GONE);
		del_silicon.setVisibility(View.GONE);

		postroit_immigrant.setVisibility(View.GONE);
		del_immigrant.setVisibility(View.GONE);

	}



	/**
	 * Writes the trimmed star name to the row for starId and then switches the button for the
	 * label. The update's row count is not checked, so the label changes even when no row matched.
	 */
	public void saveStarName() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// An all-space entry trims to an empty name, which is still written.
		newName = starNameInput.getText().toString().trim();
		cv.put("Name_star", newName);
		db.update("star", cv, "id = ?", new String[]{starId});

		addStarButton.setVisibility(View.GONE);

		starNameText.setVisibility(View.VISIBLE);
		starNameText.setText("Звезда: " + newName);
	}

	/**
	 * Writes the trimmed planet name to the planets5 row for planetId2 and shows it as "[id]
	 * name". For example, id "7" and "Terra" give "[7] Terra".
	 */
	public void savePlanetName() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		newName = planetNameInput.getText().toString().trim();

		cv.put("Name_Planet", newName);
		db.update("planets5", cv, "id = ?", new String[]{planetId2});

		nameText.setText("[" + planetId2 + "] " + newName);
	}
}
