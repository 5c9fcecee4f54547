package ru.briretec.gw;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

public class planet extends Activity {

    @BindView(R.id.del_energy)
    Button del_energy;

    String baseUrl = "http://g01.game-server.example/andr";
    PlanetStorage planetStorage;
    private Tech1Countdown tech1Countdown;
    private Tech2Countdown tech2Countdown;
    SharedPreferences prefs;
    private GalaxyDatabaseHelper dbHelper;
    String login;
    String password;
    Resources resources;
    String planetId = "";
    int tech1Time;
    int tech2Time = 0;
    private LinearLayout economicPanel;
    private LinearLayout errorPanel;
    private LinearLayout panelNotice;
    private LinearLayout backgroundPanel;
    private LinearLayout panelBuild;
    private LinearLayout domaPanel;
    private LinearLayout activePanelLeft;
    private LinearLayout panelQueue;
    private LinearLayout loadingPanel;
    private LinearLayout activePanelRight;
    private LinearLayout houseLockPanel;
    private LinearLayout engineeringLockPanel;
    private LinearLayout endPlanetPanel;
    private LinearLayout telPanel;
    private LinearLayout constructorPanel;
    private LinearLayout commandPanel;
    private LinearLayout emptyPlanetLayout;
    private EditText starNameInput;
    private EditText planetNameInput;
    private Button addStarButton;
    private Button actionButton;
    private Button deleteMetalButton;
    private Button deleteFuelButton;
    private Button questButton;
    private Button deleteConstructorButton;
    private Button deleteCommandButton;
    private Button buildMetalButton;
    private Button buildFuelButton;
    private Button buildTech1Button;
    private Button buildTech2Button;
    private Button buildConstructorButton;
    private Button buildCommandButton;
    String extraParams = "";
    int fifthCount;
    String planetName;
    int energy;
    int energyAmount;
    int immigrantAmount;
    String lastReply;
    String gadgetLabel;
    private TextView nameText;
    private TextView infoText;
    private TextView planetSizeText;
    private TextView peopleText;
    private TextView metalText;
    private TextView fuelText;
    private TextView energyText;
    private TextView metalDomaAmountText;
    private TextView fuelCountText;
    private TextView starNameText;
    private TextView energyNumText;
    private TextView energyNameText;
    private TextView fuelNumText;
    private TextView fuelNameText;
    private TextView metalNumText;
    private TextView metalNameText;
    private TextView cityNumText;
    private TextView cityNameText;
    private TextView energyTotalText;
    private TextView fuelTotalText;
    private TextView constructorTotalText;
    private TextView metalTotalText;
    private TextView cityTotalText;
    private TextView incomeLabel;
    private TextView totalNumText;
    private TextView resultText;
    private TextView firstRow;
    private TextView metalBgText;
    private TextView fuelBgText;
    private TextView energyBgText;
    private TextView peoplePlusText;
    private TextView fuelDomaLabel;
    private TextView energyDomaLabel;
    private TextView metalDomaText;
    private TextView peopleDomaText;
    private TextView errorText;
    private TextView gadgetText;
    private TextView fonHintText;
    private TextView metalFleetText;
    private TextView fuelFleetText;
    private TextView energyFleetText;
    private TextView metalConstructorText;
    private TextView fuelConstructorText;
    private TextView energyConstructorText;
    private TextView metalTech1Text;
    private TextView houseTimerView;
    private TextView engineeringTimerView;
    private TextView engineeringTitle;
    private ImageView peopleIcon;
    private ImageView houseIcon;
    private ImageView engineeringIcon;
    private TextView houseTitle;
    private TextView houseCostTwo;
    private TextView houseDescription;
    private TextView engineeringDescription;
    private TextView houseNextLevel;
    private TextView engineeringNextLevel;
    private TextView houseStudyTime;
    private TextView engineeringStudyTime;
    private TextView endPlanetText;
    private TextView fleetNameText;
    private TextView fleetNumText;
    private TextView fleetTotalText;
    private TextView constructorNameText;
    private TextView constructorNumText;
    private TextView constructorDomaNameText;
    private TextView constructorDomaTimeText;
    private TextView constructorDomaStatsText;
    private TextView peopleConstructorText;
    private TextView flotMetallCostText;
    private TextView commandNameText;
    private TextView commandNumText;
    private TextView commandTotalText;
    private TextView commandDomaAmountText;
    private TextView commandDomaNameText;
    private TextView commandDomaTimeText;
    private TextView commandDomaStatsText;
    private TextView fifthEffectText;
    private TextView fifthNameText;
    private TextView fifthCountText;

    /**
     * Handles both study buttons. Each one sets the request parameters, starts its own countdown,
     * saves the study to prefs and then sends the request. Any other view id still writes prefs,
     * with type "0" and no added time.
     */
    public void onClick_tech(View view) {
        int techType;
        int studySeconds;
        switch (view.getId()) {
            case R.id.postroit_tech1:
                this.extraParams = "type=add_tech&id=" + this.planetId + "&ps=1";
                this.houseTimerView.setVisibility(View.VISIBLE);
                // Integer division, so the remainder is dropped. For example, tech1Time 600 and
                // fifthCount 7 give 85 seconds. fifthCount must be non-zero here or the division
                // throws.
                studySeconds = this.tech1Time / this.fifthCount;
                // The millisecond product is computed as an int before it widens to long.
                // studySeconds must stay under about 2,147,483 for the duration to come out right.
                this.tech1Countdown = new planet.Tech1Countdown(studySeconds * 1000, 1000L);
                this.tech1Countdown.start();
                // Both study buttons record type "1". Only the default branch records "0".
                techType = 1;
                break;
            case R.id.postroit_tech2:
                this.extraParams = "type=add_tech&id=" + this.planetId + "&ps=2";
                this.engineeringTimerView.setVisibility(View.VISIBLE);
                // Same integer division as the first study, using tech2Time. For example, 900 / 4
                // gives 225 seconds.
                studySeconds = this.tech2Time / this.fifthCount;
                this.tech2Countdown = new planet.Tech2Countdown(studySeconds * 1000, 1000L);
                this.tech2Countdown.start();
                techType = 1;
                break;
            default:
                techType = 0;
                studySeconds = 0;
                break;
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("Planet_tech", this.planetId);
        editor.putString("Type_tech", "" + techType);
        // The stored finish value is studySeconds plus the saved "raznica" value. That pref must
        // already hold an integer string. Its empty default would make parseInt throw before
        // anything is saved.
        editor.putString("Time_tech",
                "" + (studySeconds + Integer.parseInt(this.prefs.getString("raznica", ""))));
        // apply() writes in the background. The values are readable from prefs at once, but they
        // may not be on disk yet.
        editor.apply();
        // Both study buttons are hidden, not only the pressed one. Neither comes back in this
        // method.
        this.buildTech1Button.setVisibility(View.GONE);
        this.buildTech2Button.setVisibility(View.GONE);
        // Sent to login.php under baseUrl, which onCreate has already replaced with the configured
        // server URL.
        new PlanetDbSyncTask().execute(new String[]{this.baseUrl + "/login.php"});
    }

    /**
     * Sets the "add" request for this planet with ps=0, sends it, and hides the notice panel
     * without waiting for the reply.
     */
    public void onClick_up(View view) {
        this.extraParams = "type=add&planeta_d=" + this.planetId + "&ps=0";
        new PlanetDbSyncTask().execute(new String[]{this.baseUrl + "/login.php"});
        this.panelNotice.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planet);
        ButterKnife.bind(this);
        // Every pref in this screen, including login, password and the study values, comes from
        // the private "gameX" file.
        this.prefs = this.getSharedPreferences("gameX", Context.MODE_PRIVATE);
        this.api = new ColonyConfig();

        this.planetStorage = new PlanetStorage();
        // The literal in the field initializer only holds until this line. Every request made
        // after onCreate uses the configured URL.
        this.baseUrl = this.api.getServerUrl();
        if (this.prefs.getString("onscreen", "").equals("yes")) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON. It is added only when the
            // "onscreen" pref is exactly "yes".
            this.getWindow().addFlags(128);
        }

        this.resources = this.getResources();
        this.login = this.prefs.getString("Login", "");
        this.password = this.prefs.getString("Password", "");
        this.actionButton = (Button) this.findViewById(R.id.Button8);
        this.bottomPanel = (LinearLayout) this.findViewById(R.id.flot_panel);
        this.economicPanel = (LinearLayout) this.findViewById(R.id.main);
        this.errorPanel = (LinearLayout) this.findViewById(R.id.er);
        this.backgroundPanel = (LinearLayout) this.findViewById(R.id.fon_p);
        this.nameText = (TextView) this.findViewById(R.id.name);
        this.panelQueue = (LinearLayout) this.findViewById(R.id.n_planet);
        this.infoText = (TextView) this.findViewById(R.id.info);
        this.gadgetText = (TextView) this.findViewById(R.id.gadzhet);
        this.planetSizeText = (TextView) this.findViewById(R.id.razmer);
        this.peopleText = (TextView) this.findViewById(R.id.ludi);
        this.metalText = (TextView) this.findViewById(R.id.metall);
        this.fuelText = (TextView) this.findViewById(R.id.fuel);
        this.energyText = (TextView) this.findViewById(R.id.energy);
        this.metalDomaAmountText = (TextView) this.findViewById(R.id.metall_doma_amount);
        this.addStarButton = (Button) this.findViewById(R.id.button_star);
        this.fuelCountText = (TextView) this.findViewById(R.id.fuel_doma_amount);
        this.panelNotice = (LinearLayout) this.findViewById(R.id.er_server);
        this.starNameText = (TextView) this.findViewById(R.id.name_star);
        this.panelBuild = (LinearLayout) this.findViewById(R.id.n_star);
        this.starNameInput = (EditText) this.findViewById(R.id.login);
        this.planetNameInput = (EditText) this.findViewById(R.id.login_planet);
        this.firstRow = (TextView) this.findViewById(R.id.pepole_fon);
        this.metalBgText = (TextView) this.findViewById(R.id.metall_fon);
        this.fuelBgText = (TextView) this.findViewById(R.id.fuel_fon);
        this.energyBgText = (TextView) this.findViewById(R.id.energy_fon);
        this.cityNameText = (TextView) this.findViewById(R.id.name_city);
        this.errorText = (TextView) this.findViewById(R.id.text2);
        this.cityNumText = (TextView) this.findViewById(R.id.city_num);
        this.cityTotalText = (TextView) this.findViewById(R.id.city_itogo);
        this.metalNameText = (TextView) this.findViewById(R.id.name_metall);
        this.metalNumText = (TextView) this.findViewById(R.id.metall_num);
        this.metalTotalText = (TextView) this.findViewById(R.id.metall_itogo);
        this.fuelNameText = (TextView) this.findViewById(R.id.name_fuel);
        this.fuelNumText = (TextView) this.findViewById(R.id.fuel_num);
        this.fuelTotalText = (TextView) this.findViewById(R.id.fuel_itogo);
        this.energyNameText = (TextView) this.findViewById(R.id.name_energy);
        this.energyNumText = (TextView) this.findViewById(R.id.energy_num);
        this.energyTotalText = (TextView) this.findViewById(R.id.energy_itogo);
        this.constructorLayout = (LinearLayout) this.findViewById(R.id.constructor_panel);
        this.commandLayout = (LinearLayout) this.findViewById(R.id.command_panel);
        this.incomeLabel = (TextView) this.findViewById(R.id.name_itog);
        this.totalNumText = (TextView) this.findViewById(R.id.itog_num);
        this.resultText = (TextView) this.findViewById(R.id.itog_itogo);
        this.domaPanel = (LinearLayout) this.findViewById(R.id.doma);
        this.peopleIcon = (ImageView) this.findViewById(R.id.ludi_icon);
        this.peoplePlusText = (TextView) this.findViewById(R.id.ludi_plus);
        this.energyDomaLabel = (TextView) this.findViewById(R.id.energy_doma);
        this.fuelDomaLabel = (TextView) this.findViewById(R.id.fuel_doma);
        this.metalDomaText = (TextView) this.findViewById(R.id.metall_doma);
        this.peopleDomaText = (TextView) this.findViewById(R.id.pepole_doma);
        this.activePanelLeft = (LinearLayout) this.findViewById(R.id.title_doma);
        // Captures the label text as the layout defines it, before any later code changes the
        // view.
        this.gadgetLabel = this.gadgetText.getText().toString();
        this.fifthCountText = (TextView) this.findViewById(R.id.lab_num);
        this.fifthEffectText = (TextView) this.findViewById(R.id.lab_itogo);
        this.fifthNameText = (TextView) this.findViewById(R.id.name_lab);
        this.peopleDomaText.setVisibility(View.VISIBLE);
        this.metalDomaText.setVisibility(View.VISIBLE);
        this.fuelDomaLabel.setVisibility(View.VISIBLE);
        this.energyDomaLabel.setVisibility(View.VISIBLE);
        this.deleteMetalButton = (Button) this.findViewById(R.id.del_metall);
        this.deleteFuelButton = (Button) this.findViewById(R.id.del_fuel);
        // This view is already bound by ButterKnife above. The lookup here assigns the same view
        // again.
        this.del_energy = (Button) this.findViewById(R.id.del_energy);
        this.questButton = (Button) this.findViewById(R.id.Button_qwest);
        this.fonHintText = (TextView) this.findViewById(R.id.ikonka);
        this.buildMetalButton = (Button) this.findViewById(R.id.postroit_metall);
        this.buildFuelButton = (Button) this.findViewById(R.id.postroit_fuel);
        this.postroit_energy = (Button) this.findViewById(R.id.postroit_energy);
        this.energyTimerLabel = (TextView) this.findViewById(R.id.och_metall_sek);
        this.energyBuildLabel = (TextView) this.findViewById(R.id.och_energy_sek);
        this.flotTimerLabel = (TextView) this.findViewById(R.id.och_fuel_sek);
        this.cityBuildLabel = (TextView) this.findViewById(R.id.och_city_sek);
        this.labBuildLabel = (TextView) this.findViewById(R.id.och_lab_sek);
        this.fleetSecondsText = (TextView) this.findViewById(R.id.och_flot_sek);
        this.activePanelRight = (LinearLayout) this.findViewById(R.id.tech0);
        this.houseLockPanel = (LinearLayout) this.findViewById(R.id.tech1);
        this.houseIcon = (ImageView) this.findViewById(R.id.tech1_im);
        this.houseTitle = (TextView) this.findViewById(R.id.tech1_name);
        this.houseDescription = (TextView) this.findViewById(R.id.tech1_har);
        this.houseNextLevel = (TextView) this.findViewById(R.id.tech1_ur);
        this.metalTech1Text = (TextView) this.findViewById(R.id.metall_tech1);
        this.houseStudyTime = (TextView) this.findViewById(R.id.tech1_time);
        this.houseTimerView = (TextView) this.findViewById(R.id.tech1_sek);
        this.buildTech1Button = (Button) this.findViewById(R.id.postroit_tech1);
        this.engineeringLockPanel = (LinearLayout) this.findViewById(R.id.tech2);
        this.engineeringIcon = (ImageView) this.findViewById(R.id.tech2_im);
        this.engineeringTitle = (TextView) this.findViewById(R.id.tech2_name);
        this.engineeringDescription = (TextView) this.findViewById(R.id.tech2_har);
        this.engineeringNextLevel = (TextView) this.findViewById(R.id.tech2_ur);
        this.houseCostTwo = (TextView) this.findViewById(R.id.metall_tech2);
        this.engineeringStudyTime = (TextView) this.findViewById(R.id.tech2_time);
        this.engineeringTimerView = (TextView) this.findViewById(R.id.tech2_sek);
        this.buildTech2Button = (Button) this.findViewById(R.id.postroit_tech2);
        this.endPlanetPanel = (LinearLayout) this.findViewById(R.id.end_planet);
        this.endPlanetText = (TextView) this.findViewById(R.id.end_planet_text);
        this.telPanel = (LinearLayout) this.findViewById(R.id.panel_tel);
        this.constructorPanel = (LinearLayout) this.findViewById(R.id.panel_constructor);
        this.fleetNameText = (TextView) this.findViewById(R.id.name_flot);
        this.fleetNumText = (TextView) this.findViewById(R.id.flot_num);
        this.fleetTotalText = (TextView) this.findViewById(R.id.flot_itogo);
        this.fleetSecondsText = (TextView) this.findViewById(R.id.och_flot_sek);
        this.constructorNameText = (TextView) this.findViewById(R.id.name_constructor);
        this.constructorNumText = (TextView) this.findViewById(R.id.constructor_num);
        this.constructorTotalText = (TextView) this.findViewById(R.id.constructor_itogo);
        this.constructorBuildLabel = (TextView) this.findViewById(R.id.och_constructor_sek);
        this.buildConstructorButton = (Button) this.findViewById(R.id.postroit_constructor);
        this.deleteConstructorButton = (Button) this.findViewById(R.id.del_constructor);
        this.commandNameText = (TextView) this.findViewById(R.id.name_command);
        this.commandNumText = (TextView) this.findViewById(R.id.command_num);
        this.commandTotalText = (TextView) this.findViewById(R.id.command_itogo);
        this.commandPanel = (LinearLayout) this.findViewById(R.id.panel_command);
        this.commandBuildLabel = (TextView) this.findViewById(R.id.och_command_sek);
        this.buildCommandButton = (Button) this.findViewById(R.id.postroit_command);
        this.deleteCommandButton = (Button) this.findViewById(R.id.del_command);
        this.emptyPlanetLayout = (LinearLayout) this.findViewById(R.id.er_game);
        this.metalFleetText = (TextView) this.findViewById(R.id.metall_flot);
        this.energyFleetText = (TextView) this.findViewById(R.id.energy_flot);
        this.fuelFleetText = (TextView) this.findViewById(R.id.fuel_flot);
        this.constructorDomaAmountText = (TextView) this.findViewById(R.id.constructor_doma_amount);
        this.peopleConstructorText = (TextView) this.findViewById(R.id.pepole_constructor);
        this.constructorDomaTimeText = (TextView) this.findViewById(R.id.constructor_doma_time);
        this.constructorDomaStatsText = (TextView) this.findViewById(R.id.constructor_doma_har);
        this.constructorDomaNameText = (TextView) this.findViewById(R.id.constructor_doma_name);
        this.metalConstructorText = (TextView) this.findViewById(R.id.metall_constructor);
        this.energyConstructorText = (TextView) this.findViewById(R.id.energy_constructor);
        this.fuelConstructorText = (TextView) this.findViewById(R.id.fuel_constructor);
        this.commandDomaAmountText = (TextView) this.findViewById(R.id.command_doma_amount);
        this.flotMetallCostText = (TextView) this.findViewById(R.id.pepole_command);
        this.commandDomaTimeText = (TextView) this.findViewById(R.id.command_doma_time);
        this.commandDomaStatsText = (TextView) this.findViewById(R.id.command_doma_har);
        this.commandDomaNameText = (TextView) this.findViewById(R.id.command_doma_name);
        this.flotEnergyText = (TextView) this.findViewById(R.id.metall_command);
        this.energyCommandText = (TextView) this.findViewById(R.id.energy_command);
        this.flotFuelText = (TextView) this.findViewById(R.id.fuel_command);
        this.loadingPanel = (LinearLayout) this.findViewById(R.id.zagruzka);
        // The loading panel starts hidden. The economic panel is the first one shown.
        this.loadingPanel.setVisibility(View.GONE);
        this.dbHelper = new GalaxyDatabaseHelper(this);
        // The intent must carry extras with a "planet" string. planetId has to be set before the
        // query below, because it is the only selection argument.
        this.extraParams2 = this.getIntent().getExtras().getString("planet");
        this.planetId = this.extraParams2;
        this.economicPanel.setVisibility(View.VISIBLE);
        this.domaPanel.setVisibility(View.GONE);
        this.activePanelLeft.setVisibility(View.GONE);
        // Looks up the single planet row by id. Its values fill the name, climate and background
        // fields used in the rest of onCreate.
        Cursor cursor = this.dbHelper.getReadableDatabase().query("planets5",
                new String[]{"id", "Name_Planet", "Name_star", "Time_active", "sutki", "god",
                        "t_max", "t_min", "Size_planet", "fon"}, "id = ?",
                new String[]{this.planetId}, (String) null,
                (String) null, (String) null);

        try {
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("Name_Planet");
            int starIndex = cursor.getColumnIndex("Name_star");
            int activeTimeIndex = cursor.getColumnIndex("Time_active");
            int dayIndex = cursor.getColumnIndex("sutki");
            int yearIndex = cursor.getColumnIndex("god");
            int maxTemperatureIndex = cursor.getColumnIndex("t_max");
            int minTemperatureIndex = cursor.getColumnIndex("t_min");
            int backgroundIndex = cursor.getColumnIndex("fon");
            int sizeIndex = cursor.getColumnIndex("Size_planet");
            // Only the first matching row is read. When nothing matches, the empty-planet layout
            // is shown, but onCreate keeps going with fields still at 0 and null.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                this.lastReply = "" + cursor.getString(idIndex);
                this.planetName = "" + cursor.getString(nameIndex);
                this.starName = "" + cursor.getString(starIndex);
                // The numeric columns are read as text and parsed. A non-numeric value throws
                // NumberFormatException and stops onCreate.
                this.activeTime = Integer.parseInt(cursor.getString(activeTimeIndex));
                this.dayHours = Integer.parseInt(cursor.getString(dayIndex));
                this.daysInYear = Integer.parseInt(cursor.getString(yearIndex));
                this.maxTemperature = Integer.parseInt(cursor.getString(maxTemperatureIndex));
                this.minTemperature = Integer.parseInt(cursor.getString(minTemperatureIndex));
                this.backgroundName = "" + cursor.getString(backgroundIndex);
                this.planetSize = Integer.parseInt(cursor.getString(sizeIndex));
                // starId and planetId2 are copies of the star name and the stored id, kept in
                // separate fields.
                this.starId = this.starName;
                this.planetId2 = this.lastReply;
            } else {
                this.emptyPlanetLayout.setVisibility(View.VISIBLE);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a parse above throws.
            cursor.close();
        }

        // With no matching row, backgroundName is still null when it is passed in here.
        this.backgroundPanel.setBackgroundResource(this.getImageResource(this.backgroundName));
        // Title format is "[id] name", using the id from the intent rather than the one read from
        // the row.
        this.nameText.setText("[" + this.planetId + "] " + this.planetName);
        // Positive temperatures get an explicit "+" sign
        String temperature = "Температура ";
        if (this.minTemperature > 0) {
            temperature = temperature + "+";
        }

        // Gives, for example, "Температура -40...+25". Zero gets no sign, so 0 shows as "0".
        temperature = temperature + this.minTemperature + "...";
        if (this.maxTemperature > 0) {
            temperature = temperature + "+";
        }

        temperature = temperature + this.maxTemperature;
        // dayWord and getHoursSuffix pick the word form that matches each count.
        this.infoText.setText(
                temperature + "\nВ году - " + this.daysInYear + " " + dayWord(this.daysInYear) + "\nВ сутках - "
                        + this.dayHours + " " + this.getHoursSuffix(this.dayHours));
        // The planet is loaded before the requested page is applied, so a page switch works on
        // loaded data.
        this.loadPlanet();
        // extraParams2 is reused for the "page" extra now that planetId holds the planet id.
        // "page" must be present, because equals on null would throw. Values other than "doma" and
        // "lab" keep the economic panel.
        this.extraParams2 = this.getIntent().getExtras().getString("page");
        if (this.extraParams2.equals("doma")) {
            this.resetPanels();
        }

        if (this.extraParams2.equals("lab")) {
            this.refreshTechPanels();
        }

    }

    /**
     * Countdown for the second study. It is shown in engineeringTimerView and ticks once a second.
     */
    public class Tech2Countdown extends CountDownTimer {
        public Tech2Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing zeroes buildSeconds and activeTimers, which are shared with the other
            // countdowns. It then sets refreshFlag to "yes" and reloads the planet.
            engineeringTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Dividing by 1000 truncates. For example, 1999 ms left shows as 1 second. Study
            // timers always pass 0 as the second value.
            engineeringTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000L), 0));
        }
    }

    /**
     * Countdown for the first study, shown in houseTimerView. It behaves the same as the
     * second-study timer.
     */
    public class Tech1Countdown extends CountDownTimer {
        public Tech1Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Same shared reset as the second study. Finishing either study timer clears
            // buildSeconds for the command timer as well.
            houseTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            houseTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000L), 0));
        }
    }

    /**
     * Countdown for the command build. The label shows the remaining time formatted together with
     * buildSeconds.
     */
    public class CommandCountdown extends CountDownTimer {
        public CommandCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            // buildSeconds is cleared only after the last tick has used it.
            buildSeconds = 0;
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            commandBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000L), buildSeconds));
        }
    }

    /**
     * Countdown for the city build. cityTurn is passed to the formatter on every tick and cleared
     * when the timer ends.
     */
    public class CityCountdown extends CountDownTimer {
        public CityCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            // activeTimers is set to 0, not decremented. Any timer that finishes clears it, even
            // while others are still running.
            activeTimers = 0;
            refreshFlag = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            cityBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000L), cityTurn));
        }
    }
}
