/*
 * Shows one planet of the game and lets the player queue or remove buildings, start studies, and
 * rename the planet or its star. onCreate reads the planet row from the local planets5 table.
 * loadPlanet rebuilds the views from that row, the preferences and per-level figures from
 * ColonyConfig. Button handlers put a query fragment in extraParams and start an AsyncTask that
 * calls the server, stores the reply locally, refreshes the "raznica" preference and calls
 * loadPlanet again. Each CountDownTimer subclass shows a remaining time and, when it ends, sets
 * reloadAllowed to "yes" and calls loadPlanet.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Nearly all state lives in fields shared by the click handlers, loadPlanet, the inner AsyncTask
 * classes and the countdown classes, which reach them through the enclosing instance. The tasks
 * write result, connection and preferences in doInBackground on a worker thread, then act on them
 * in onPostExecute on the main thread. The countdown callbacks and click handlers run on the main
 * thread, where the timers are created.
 */
public class planet extends Activity {
    int metallBonus;
    int siliconBonus;
    int fuelBonus;
    int energyBonus;
    int peopleBonus;
    @BindView(R.id.energy_metall)
    TextView Energy_Metall;
    @BindView(R.id.energy_city)
    TextView Energy_city;
    @BindView(R.id.energy_energy)
    TextView Energy_energy;
    @BindView(R.id.energy_flot)
    TextView Energy_flot;
    @BindView(R.id.fuel_energy)
    TextView Fuel_energy;
    @BindView(R.id.energy_immigrant)
    TextView Energy_immigrant;
    @BindView(R.id.energy_laboratory)
    TextView Energy_laboratory;
    @BindView(R.id.energy_silicon)
    TextView Energy_silicon;
    int fleetBonus;
    @BindView(R.id.fuel_metall)
    TextView Fuel_Metall;
    @BindView(R.id.fuel_city)
    TextView Fuel_city;
    @BindView(R.id.energy_fuel)
    TextView Energy_fuel;
    @BindView(R.id.fuel_flot)
    TextView Fuel_flot;
    @BindView(R.id.fuel_fuel)
    TextView Fuel_fuel;
    @BindView(R.id.fuel_immigrant)
    TextView Fuel_immigrant;
    @BindView(R.id.fuel_laboratory)
    TextView Fuel_laboratory;
    @BindView(R.id.fuel_silicon)
    TextView Fuel_silicon;
    /**
     * Holds whichever HttpURLConnection a network task opened last. Each task assigns it in
     * doInBackground, reads its stream and disconnects it in a finally block before the next
     * request in the same task assigns it again.
     */
    HttpURLConnection connection;
    @BindView(R.id.metall_metall)
    TextView Metall_Metall;
    @BindView(R.id.metall_city)
    TextView Metall_city;
    @BindView(R.id.metall_energy)
    TextView Metall_energy;
    @BindView(R.id.metall_flot)
    TextView Metall_flot;
    @BindView(R.id.metall_fuel)
    TextView Metall_fuel;
    @BindView(R.id.metall_immigrant)
    TextView Metall_immigrant;
    @BindView(R.id.metall_laboratory)
    TextView Metall_laboratory;
    @BindView(R.id.metall_silicon)
    TextView Metall_silicon;
    @BindView(R.id.silicon_immigrant)
    TextView Silicon_immigrant;
    String responseText;
    String errorMessage;
    String resultCode;
    int energyCostMetall;
    int cityCostMetall;
    int labCostMetall;
    int flotCostMetall;
    /**
     * Backed by the "gameX" preference file. It holds Login and Password, the tech levels
     * Tech_house and Tech_engineering, the study state Time_tech, Type_tech and Planet_tech, and
     * raznica. All are strings, and most are passed straight to Integer.parseInt, so a missing
     * value, read as the "" default, throws NumberFormatException.
     */
    SharedPreferences prefs;
    int selectedBuilding;
    ColonyConfig gameData;
    private LinearLayout errorPanel;
    private LinearLayout backgroundPanel;
    private LinearLayout activePanelLeft;
    private LinearLayout planetNamePanel;
    private LinearLayout loadingPanel;
    private LinearLayout activePanelRight;
    private LinearLayout domaPanel;
    private LinearLayout constructorLayout;
    private LinearLayout commandLayout;
    private LinearLayout constructorPanel;
    int buildingLevel;
    int buildMetall;
    int buildSilicon;
    int buildFuel;
    int buildEnergy;
    /**
     * Set in onCreate from getResources(). It supplies the end-planet texts and the message
     * strings looked up by showServerMessage.
     */
    Resources resources;
    int buildPeople;
    int buildTime;
    private TextView commandNameText;
    private Button addStarButton;
    private EditText starNameInput;
    private EditText planetNameInput;
    private TextView commandTotalText;
    private TextView constructorTotalText;
    private TextView commandMetallText;
    private TextView commandFuelText;
    private TextView secondResultText;
    private TextView energyFleetText;
    private TextView fleetTotalText;
    private TextView constructorDomaNameText;
    private TextView constructorDomaAmountText;
    private TextView constructorDomaTimeText;
    private TextView constructorDomaStatsText;
    private TextView peopleConstructorText;
    private TextView constructorCountText;
    private TextView constructorTitleText;
    private TextView commandDomaNameText;
    private TextView commandDomaAmountText;
    private TextView commandDomaTimeText;
    private TextView commandDomaStatsText;
    private TextView energyText;
    private TextView peopleText;
    private TextView metalText;
    private TextView fuelText;
    private LinearLayout commandPanel;
    private LinearLayout economicPanel;
    private LinearLayout houseLockPanel;
    private LinearLayout engineeringLockPanel;
    private LinearLayout endPlanetPanel;
    private LinearLayout rowPanel;
    private LinearLayout bottomPanel;
    /**
     * Created in onCreate. It gives access to the local tables planets5 (one row per planet, keyed
     * by id) and star, which onCreate, loadPlanet, the sync tasks and the rename savers read or
     * update.
     */
    private GalaxyDatabaseHelper dbHelper;
    private TextView energyNumText;
    @BindView(R.id.city_metall2)
    TextView city_Metall;
    @BindView(R.id.city_doma_amount)
    TextView city_doma_amount;
    @BindView(R.id.city_doma_har)
    TextView city_doma_har;
    @BindView(R.id.city_doma_name)
    TextView city_doma_name;
    @BindView(R.id.city_doma_time)
    TextView city_doma_time;
    private TextView energyNameText;
    private TextView fuelNumText;
    private TextView fuelNameText;
    private TextView metalNumText;
    private TextView metalNameText;
    private TextView cityNumText;
    @BindView(R.id.complect_itogo)
    TextView complect_itogo;
    @BindView(R.id.complect_num)
    TextView complect_num;
    private TextView cityNameText;
    private TextView cityTotalText;
    private TextView metalTotalText;
    private TextView fuelTotalText;
    private TextView energyTotalText;
    private TextView resultText;
    private TextView firstRowText;
    private TextView constructorNumText;
    private TextView constructorNameText;
    private TextView commandEnergyText;
    private TextView commandNumText;
    String userId;
    private TextView infoText;
    private TextView planetSizeText;
    private TextView metalTimerText;
    private TextView flotTimerText;
    private TextView energyTimerText;
    private TextView starNameText;
    private TextView peopleCommandText;
    private TextView metalFleetText;
    private Button oboronaButton;
    private Button confirmButton;
    private Button cancelButton;
    private Button buildMetalButton;
    private Button buildFuelButton;
    private Button questButton;
    private Button buildTech1Button;
    private Button buildTech2Button;
    private Button upgradeButton;
    private Button buildConstructorButton;
    private Button backButton;
    private Button buildCommandButton;
    private TextView fuelFleetText;
    private TextView constructorImgLabel;
    private TextView constructorTimerText;
    private TextView commandImgLabel;
    private TextView commandTimerText;
    private TextView flotTotalText;
    private TextView constructorMetallText;
    private TextView constructorFuelText;
    private TextView constructorEnergyText;
    @BindView(R.id.del_city)
    Button del_city;
    @BindView(R.id.del_energy)
    Button del_energy;
    @BindView(R.id.del_flot)
    Button del_flot;
    @BindView(R.id.del_immigrant)
    Button del_immigrant;
    @BindView(R.id.del_lab)
    Button del_lab;
    @BindView(R.id.del_silicon)
    Button del_silicon;
    private TextView metalBgText;
    private TextView fuelBgText;
    private TextView energyBgText;
    private TextView populationGrowthText;
    private TextView metalDomaAmountText;
    private TextView fuelCountText;
    private TextView metalDomaText;
    private ImageView mainIcon;
    private ImageView houseIcon;
    private ImageView engineeringIcon;
    private TextView fuelDomaLabel;
    private TextView energyDomaLabel;
    private TextView commandDomaTitleText;
    private TextView commandDomaCountText;
    private TextView commandDomaDurationText;
    private TextView commandDomaInfoText;
    private TextView fonHintText;
    private TextView metalDomaInfoText;
    private TextView fuelDomaInfoText;
    private TextView energyDomaInfoText;
    private TextView nameText;
    String sessionKey;
    private LinearLayout starNamePanel;
    private TextView cityImgLabel;
    private TextView cityTimerText;
    private TextView labImgLabel;
    private TextView metalBuildLabel;
    private TextView fuelBuildLabel;
    private TextView energyBuildLabel;
    private TextView cityBuildLabel;
    private TextView labBuildLabel;
    private TextView fleetSecondsText;
    private TextView constructorBuildLabel;
    private TextView commandBuildLabel;
    private EnergyBuildCountdown energyBuildTimer;
    @BindView(R.id.energy_metall2)
    TextView energy_Metall;
    @BindView(R.id.energy_doma_amount)
    TextView energy_doma_amount;
    @BindView(R.id.energy_doma_har)
    TextView energy_doma_har;
    @BindView(R.id.energy_doma_name)
    TextView energy_doma_name;
    @BindView(R.id.energy_doma_time)
    TextView energy_doma_time;
    private LabBuildCountdown labTimer;
    private FleetCountdown fleetTimer;
    private SiliconCountdown siliconTimer;
    private ImmigrantCountdown immigrantTimer;
    private HouseCountdown houseTimer;
    /**
     * Source of every per-level figure: building names, build times, metal costs and hourly rates,
     * plus study times, costs, names and icons. Each getter takes a level parsed from Tech_house
     * or Tech_engineering, so a level change stored in the preferences changes all of these on the
     * next loadPlanet.
     */
    private ColonyConfig api;
    private LinearLayout panelNotice;
    private LinearLayout emptyPlanetLayout;
    String planetNumber;
    @BindView(R.id.flot_metall2)
    TextView flot_Metall;
    @BindView(R.id.flot_doma_amount)
    TextView flot_doma_amount;
    @BindView(R.id.flot_doma_har)
    TextView flot_doma_har;
    @BindView(R.id.flot_doma_name)
    TextView flot_doma_name;
    @BindView(R.id.flot_doma_time)
    TextView flot_doma_time;
    @BindView(R.id.fuel_metall2)
    TextView fuel_Metall;
    @BindView(R.id.fuel_doma_har)
    TextView fuel_doma_har;
    @BindView(R.id.fuel_doma_name)
    TextView fuel_doma_name;
    @BindView(R.id.fuel_doma_time)
    TextView fuel_doma_time;
    String systemNumber;
    String galaxyNumber;
    int metallStock;
    @BindView(R.id.ikon_doma)
    TextView ikon_doma;
    @BindView(R.id.immigrant_metall2)
    TextView immigrant_Metall;
    @BindView(R.id.immigrant_silicon2)
    TextView immigrant_Silicon;
    @BindView(R.id.immigrant_doma_amount)
    TextView immigrant_doma_amount;
    @BindView(R.id.immigrant_doma_har)
    TextView immigrant_doma_har;
    @BindView(R.id.immigrant_doma_name)
    TextView immigrant_doma_name;
    @BindView(R.id.immigrant_doma_time)
    TextView immigrant_doma_time;
    @BindView(R.id.immigrant_panel)
    LinearLayout immigrant_panel;
    int siliconStock;
    int fuelStock;
    int energyStock;
    @BindView(R.id.laboratory_metall2)
    TextView laboratory_Metall;
    @BindView(R.id.laboratory_doma_amount)
    TextView laboratory_doma_amount;
    @BindView(R.id.laboratory_doma_har)
    TextView laboratory_doma_har;
    @BindView(R.id.laboratory_doma_name)
    TextView laboratory_doma_name;
    @BindView(R.id.laboratory_doma_time)
    TextView laboratory_doma_time;
    int peopleStock;
    @BindView(R.id.metall_doma_har)
    TextView metall_doma_har;
    @BindView(R.id.metall_doma_name)
    TextView metall_doma_name;
    @BindView(R.id.metall_doma_time)
    TextView metall_doma_time;
    @BindView(R.id.metall_text)
    TextView metall_text;
    int metallRate;
    @BindView(R.id.name_complect)
    TextView name_complect;
    @BindView(R.id.name_silicon)
    TextView name_silicon;
    int siliconRate;
    @BindView(R.id.och_immigrant_sek)
    TextView och_immigrant_sek;
    @BindView(R.id.och_silicon_sek)
    TextView och_silicon_sek;
    int fuelRate;
    @BindView(R.id.panel_complect)
    LinearLayout panel_complect;
    @BindView(R.id.panel_silicon)
    LinearLayout panel_silicon;
    @BindView(R.id.pepole_city)
    TextView pepole_city;
    @BindView(R.id.pepole_energy)
    TextView pepole_energy;
    @BindView(R.id.pepole_flot)
    TextView pepole_flot;
    @BindView(R.id.pepole_fuel)
    TextView pepole_fuel;
    @BindView(R.id.pepole_immigrant)
    TextView pepole_immigrant;
    @BindView(R.id.pepole_laboratory)
    TextView pepole_laboratory;
    @BindView(R.id.pepole_metall)
    TextView pepole_metall;
    @BindView(R.id.pepole_silicon)
    TextView pepole_silicon;
    @BindView(R.id.postroit_city)
    Button postroit_city;
    @BindView(R.id.postroit_energy)
    Button postroit_energy;
    @BindView(R.id.postroit_flot)
    Button postroit_flot;
    @BindView(R.id.postroit_immigrant)
    Button postroit_immigrant;
    @BindView(R.id.postroit_lab)
    Button postroit_lab;
    @BindView(R.id.postroit_silicon)
    Button postroit_silicon;
    int energyRate;
    int peopleRate;
    @BindView(R.id.metall_metall2)
    TextView rashod_Metall;
    int metallStorage;
    @BindView(R.id.silicon)
    TextView silicon;
    @BindView(R.id.silicon_metall2)
    TextView silicon_Metall;
    @BindView(R.id.silicon_doma)
    TextView silicon_doma;
    @BindView(R.id.silicon_doma_amount)
    TextView silicon_doma_amount;
    @BindView(R.id.silicon_doma_har)
    TextView silicon_doma_har;
    @BindView(R.id.silicon_doma_name)
    TextView silicon_doma_name;
    @BindView(R.id.silicon_doma_time)
    TextView silicon_doma_time;
    @BindView(R.id.silicon_fon)
    TextView silicon_fon;
    @BindView(R.id.silicon_ikon)
    ImageView silicon_ikon;
    @BindView(R.id.silicon_itogo)
    TextView silicon_itogo;
    @BindView(R.id.silicon_menu)
    ImageView silicon_menu;
    @BindView(R.id.silicon_num)
    TextView silicon_num;
    @BindView(R.id.silicon_panel)
    LinearLayout silicon_panel;
    @BindView(R.id.silicon_res)
    LinearLayout silicon_res;
    @BindView(R.id.silicon_tech1)
    TextView silicon_tech1;
    @BindView(R.id.silicon_tech1_img)
    ImageView silicon_tech1_img;
    int siliconStorage;
    int fuelStorage;
    int energyStorage;
    /**
     * Number of fields on the planet, from the Size_planet column read in onCreate. loadPlanet
     * subtracts every building count from it to get the free fields it shows and tests against
     * zero.
     */
    int planetSize;
    int planetFields;
    int usedFields;
    int freeFields;
    String serverUrl = "http://g01.server.example/andr";
    String serverResponse = "";
    String requestRunning = "no";
    String login = "";
    String password = "";
    String planetId = "";
    String planetTitle = "";
    String starTitle = "";
    String galaxyTitle = "";
    String coordinates = "";
    String buildingName = "";
    String buildingDescription = "";
    String buildingStats = "";
    String buildingTime = "";
    String queueText = "";
    String noticeText = "";
    int metallLevel = 0;
    int metallAmount = 0;
    int metallPeople = 0;
    int metallTime = 0;
    int metallCostMetall = 0;
    int metallCostSilicon = 0;
    int metallCostFuel = 0;
    int metallCostEnergy = 0;
    int siliconLevel = 0;
    int siliconAmount = 0;
    int siliconPeople = 0;
    int siliconTime = 0;
    int siliconCostMetall = 0;
    int siliconCostSilicon = 0;
    int siliconCostFuel = 0;
    int siliconCostEnergy = 0;
    /**
     * Fuel_house count from the planet row. It multiplies the fuel station's rates in
     * showProduction, is the count on its card, and gives the level factor (fuelLevel + 1) in its
     * queued build time.
     */
    int fuelLevel = 0;
    /**
     * Fuel stock from the Fuel column. Each card's fuel cost is compared against it.
     */
    int fuelAmount = 0;
    int fuelPeople = 0;
    int fuelTime = 0;
    int fuelCostMetall = 0;
    int fuelCostSilicon = 0;
    int fuelCostFuel = 0;
    int fuelCostEnergy = 0;
    /**
     * Energy_house count from the planet row. It plays the same roles for the power plant that
     * fuelLevel plays for the fuel station.
     */
    int energyLevel = 0;
    /**
     * Starts as the Energy column, but loadPlanet replaces it with the net energy income from
     * showProduction(4). Cost checks therefore test a card's energy need against that hourly
     * balance rather than a stock.
     */
    int energyAmount = 0;
    int energyPeople = 0;
    int energyTime = 0;
    int energyCostSilicon = 0;
    int energyCostFuel = 0;
    int energyCostEnergy = 0;
    /**
     * City_house count. Besides the rates, it sets the population cap in loadPlanet (cityCapacity
     * × cityLevel + 100) and is sent as a progress number by onClick_qwest at quest stage "3".
     */
    int cityLevel = 0;
    int cityAmount = 0;
    int cityPeople = 0;
    int cityTime = 0;
    int cityCostSilicon = 0;
    int cityCostFuel = 0;
    int cityCostEnergy = 0;
    int labLevel = 0;
    int labAmount = 0;
    int labPeople = 0;
    int labTime = 0;
    int labCostSilicon = 0;
    int labCostFuel = 0;
    int labCostEnergy = 0;
    int flotLevel = 0;
    int flotAmount = 0;
    int flotPeople = 0;
    int flotTime = 0;
    int flotCostSilicon = 0;
    int flotCostFuel = 0;
    int flotCostEnergy = 0;
    int immigrantLevel = 0;
    int immigrantAmount = 0;
    int immigrantPeople = 0;
    int immigrantTime = 0;
    int immigrantCostMetall = 0;
    int immigrantCostSilicon = 0;
    int immigrantCostFuel = 0;
    int immigrantCostEnergy = 0;
    /**
     * Complect_house count, used as the level of the migration building. Its card, its build time
     * factor (complectCount + 1), its row in every showProduction mode and the population growth
     * in loadPlanet all read it.
     */
    int complectCount = 0;
    int complectTotal = 0;
    int complectTime = 0;
    String currentAction = "";
    int queueSize = 0;
    double incomeRate = 0.0;
    double bonusRate = 0.0;
    String selectedType = "";
    /**
     * Counts build countdowns started since the last reset. onClick_postroit raises it once per
     * started timer and writes Turn_1 only when it is non-zero. loadPlanet, resetPanels and the
     * countdowns' onFinish set it back to 0.
     */
    int activeTimers = 0;
    int metalBuildSeconds = 0;
    /**
     * Passed as the second argument of formatTimeLeft and formatCountdown by several cards and
     * timers, and zeroed by most onFinish methods. The text those methods return is built from
     * their first argument only.
     */
    int buildSeconds = 0;
    int fuelBuildSeconds = 0;
    int energyBuildSeconds = 0;
    int cityTurn = 0;
    int immigrantSeconds = 0;
    int domaSeconds = 0;
    /**
     * Two-pass refresh switch read by loadPlanet. While it is "yes", loadPlanet sets it to "no"
     * and only sends a ps=0 sync request. PlanetDbSyncTask then calls loadPlanet again, and that
     * call takes the drawing branch. It starts as "yes" for onCreate's first call and is set to
     * "yes" again by each countdown's onFinish.
     */
    String reloadAllowed = "yes";
    String dialogShown = "no";
    String firstStart = "yes";
    String currentSection = "dom";
    int panelIndex = 0;
    int selectedTab = 0;

    String rowPlanetId;
    /**
     * Holds the "planet" extra first and, later in onCreate, the "page" extra.
     */
    String intentExtra = "";

    private TextView metalTech1Text,
            engineeringTimerView,
            houseTimerView,
            engineeringDescription,
            engineeringStudyTime,
            engineeringNextLevel,
            metalTech2Text,
            houseStudyTime,
            houseNextLevel,
            houseDescription,
            engineeringTitle,
            houseTitle,
            errorText;
    /**
     * Resumes a study already under way when refreshTechPanels runs on the planet that started it.
     * A study started from this screen uses Tech1Countdown or Tech2Countdown, created in
     * onClick_tech.
     */
    private HouseStudyCountdown houseStudyCountdown;
    private EngineeringStudyCountdown engineeringStudyCountdown;
    int fifthCount;
    int houseMetalCost = 0, houseSiliconCost = 0, engineeringMetalCost = 0;
    /**
     * Starts as "yes". refreshTechPanels resumes a study countdown only while it still equals
     * "yes".
     */
    String flagL = "yes";

    /**
     * Flot_house count. onClick_flot opens the fleet screen only when it is above zero, and sends
     * it as the "house" extra.
     */
    int flotHouse;
    int commandHouse;
    /**
     * Workers left after every building's staffing, computed only by showProduction(1) as
     * population + workersTotal. The two cost methods and the constructor and command cards test
     * people costs against it, so loadPlanet calls showProduction(1) before drawing any card.
     */
    int freeWorkers;
    private TextView incomeLabel;
    private TextView fifthCountText;
    private TextView fifthNameText;
    private TextView fifthEffectText;
    private TextView peopleBgText;
    private TextView fleetNameText;
    private TextView fleetNumText;
    /**
     * People on the planet, from the Pepole column. Queued build times divide by it, the cards
     * divide by population + 1, and showProduction(1) starts the free-worker balance from it.
     */
    int population;
    int metalLevel;
    /**
     * Silicon_house count, the level of the mineral factory. Its card and rows appear once
     * Tech_house is above 4.
     */
    int houseSiliconCount;
    int constructorLevel;
    /**
     * Replaced in onCreate by api.getServerUrl(). Every request appends /login.php or /game.php
     * and a query to it.
     */
    String baseUrl = "http://g01.server.example/andr";
    /**
     * Display names of the building types at the current tech level. They are filled at the top of
     * loadPlanet and used as the row labels in showProduction.
     */
    String firstName = "";
    String secondName = "";
    String thirdName = "";
    String fourthName = "";
    String fifthName = "";
    String sixthName = "";
    String engineeringName = "";
    /**
     * Per-building hourly rates at the current tech level, filled at the top of loadPlanet. A row
     * in showProduction shows count × rate: green with "+" when positive, yellow at zero and red
     * when negative. updateCosts negates the people, upkeep, energy and fuel figures it receives
     * to get the amount a new building needs.
     */
    int cityMetalRate = 0;
    int cityFuelRate = 0;
    int cityEnergyRate = 0;
    int metalMetalRate = 0;
    int metalFuelRate = 0;
    int metalEnergyRate = 0;
    int metalWorkersRate = 0;
    int fuelMetalRate = 0;
    int fuelFuelRate = 0;
    int fuelWorkersRate = 0;
    int fuelHouseEnergyRate = 0;
    int fifthMetalRate = 0;
    int fifthFuelRate = 0;
    int fifthEnergyRate = 0;
    int fifthWorkersRate = 0;
    int fleetMetalRate = 0;
    int fleetFuelRate = 0;
    int fleetEnergyRate = 0;
    int fleetWorkersRate = 0;
    int constructorMetalRate = 0;
    int constructorFuelRate = 0;
    int constructorEnergyRate = 0;
    int constructorWorkersRate = 0;
    int commandMetalRate = 0;
    int commandFuelRate = 0;
    int commandEnergyRate = 0;
    int commandWorkersRate = 0;
    int energyMetalRate = 0;
    int energyFuelRate = 0;
    int energyEnergyRate = 0;
    int energyWorkersRate = 0;
    /**
     * Running sums for the five resources. showProduction zeroes all five on entry and then
     * rebuilds only the one for its mode.
     */
    int workersTotal = 0;
    int metalTotal = 0;
    int fuelTotal = 0;
    int energyTotal = 0;
    int siliconTotal = 0;
    /**
     * Scratch value for the row being computed: one building count times one rate.
     */
    int rowAmount = 0;
    /**
     * Scratch HTML for one row's figure, passed through Html.fromHtml and rewritten for every row.
     */
    String deltaHtml = "";
    /**
     * Free workers as a whole-number percent of population, set in showProduction(1). loadPlanet
     * reads it right after that call to choose the population icon and the growth formula.
     */
    int percentOfBase = 0;

	/**************************************************************************************
	 ***************Variables***************
	 **************************************************************************************/

	String eCount;

	// ============================================================================
	// DELETE BUTTONS
	// ============================================================================

	private Button deleteMetalButton;
	private Button deleteFuelButton;
	private Button deleteConstructorButton;
	private Button deleteCommandButton;

	String newName = "";
	String starId = "";
	String planetId2 = "";

    int defenseCount;
    int radarCount;
    int astronomCount;
    int labMetallCost;
    int flotMetallCost;
    int constructorMetallCost;
    int commandMetallCost;
    int houseBonusValue;
    int mineMetallCost;
    int cityMetallCost;
    int fuelHouseMetallCost;
    int energyHouseMetallCost;
    /**
     * End time and type code of the first queue slot, from Turn_1 and Turn_type_1. The type uses
     * the same numbers as the ps parameter of the build requests: 1 city, 3 mine, 4 silicon, 5
     * fuel, 6 energy, 7 lab, 8 flot, 9 constructor, 10 command and 11 immigrant.
     */
    int turnEndTime;
    int turnType;
    /**
     * Set to "yes" by loadPlanet when a queued build is restored. The drawing branch then hides
     * every build and delete button after the cards have set them.
     */
    String buildLocked = "no";
    String commandName = "";
    /**
     * Extra population room per city at the current Tech_house level. loadPlanet multiplies it by
     * cityLevel for the population cap and shows it in the city card's description.
     */
    int cityCapacity;
    int populationGrowth;
    /**
     * Takes the planet row's id, then the star row's id. The star id is saved as "pos_star" when
     * the star has a name.
     */
    String positionId;
    String messageText;
    private MetalCountdown metallTimer;
    private FuelCountdown fuelTimer;
    private EnergyCountdown energyTimer;
    private CityCountdown cityTimer;
    private FlotCountdown flotTimer;
    private ConstructorCountdown constructorTimer;
    private CommandCountdown commandTimer;
    /**
     * The planets5 column Name_star holds the star's id. loadPlanet copies it to starId, looks it
     * up as id in the star table, and then replaces starName with that row's Name_star.
     */
    String starName;
    String statusText;
    /**
     * Time_active from the planet row. When a queued build is restored, loadPlanet overwrites it
     * with raznica so that turnEndTime − activeTime gives the seconds left.
     */
    int activeTime;
    int selectedIndex;

    /**
     * Query fragment for the next login.php request, for example "type=add&planeta_d=12&ps=3".
     * Every handler sets it just before starting a task, because the task reads the field only
     * when doInBackground runs.
     */
    String extraParams = "";

    private TextView peopleDomaText;

    String backgroundName;
    /**
     * Set to "yes" when leaving for the galaxy or star screen. onResume, showServerMessage and
     * showNotice set it back to "no".
     */
    String lastStatus = "no";
    /**
     * Outcome of the latest network task: "ok", "error!!!" or the server's own text. Each task
     * sets it in doInBackground and branches on it in onPostExecute. Their return value is null
     * and carries nothing.
     */
    String result;
    private TextView endPlanetText;

    /**
     * Base build times per building type at the current tech level. onClick_postroit turns them
     * into seconds as base × 100 / population × (level + 1).
     */
    int cityBase = 0;
    int fuelBase = 0;
    int energyBase = 0;
    int constructorBase = 0;
    int commandBase = 0;
    /**
     * Copy of freeWorkers taken in loadPlanet. onClick_flot sends it as the "pepole" extra.
     */
    int peopleCount;
    int labBase = 0;
    int flotBase = 0;
    int startHouse;

    int dayHours, planetCount;
    int metallTurn = 0, fuelTurn = 0, energyTurn = 0;

    /**
     * Text of the gadzhet view as the layout sets it, read once in onCreate. When it is "tel", the
     * dom handlers show one resource at a time and onResume hides several background views.
     */
    String gadgetLabel;

    /**
     * Seconds of build time counted since the last reset. onClick_postroit zeroes it, adds the new
     * building's time and stores queueSeconds + raznica as Turn_1. The queue restore in loadPlanet
     * adds the remaining seconds to it.
     */
    int queueSeconds = 0;

    String queueChanged = "no";
    int metallBase = 0;

    /**
     * LoadPlanetTask hands the trimmed server reply to its savePlanet together with dbHelper.
     */
    PlanetStorage planetStorage;
    private Tech1Countdown tech1Countdown;
    private Tech2Countdown tech2Countdown;
    private LinearLayout telPanel;
    String planetName;
    int daysInYear;
    int maxTemperature;
    int minTemperature;
    private TextView totalNumText;
    private TextView gadgetText;
    private ImageView populationIcon;

	private LinearLayout energy_engineering;
	private TextView metallText,metall_bg,metallTT,domaBg,ikonUgolok;
    String textValue ="";
    int counter,number,step;

	int 									index;
	int 									mode;
	int 									offset;
	int 									state;

    private TextView firstQueueLabel;
    private TextView secondQueueLabel;
    private TextView thirdQueueLabel;
    private TextView fourthQueueLabel;
    private TextView fifthQueueLabel;
    private TextView sixthQueueLabel;
    private TextView seventhQueueLabel;
    private TextView eighthQueueLabel;
    private TextView ninthQueueLabel;
    private TextView tenthQueueLabel;
    String descriptionText;
    String extraText;
    int total;
    int amount;
    int position;
    int quantity;
    String responseData = "";
    /**
     * Counters that the queue timers' onFinish reset to 0. The mode values are passed as
     * formatCountdown's second argument.
     */
    int queueState = 0;
    int thirdQueueMode = 0;
    int sharedQueueMode = 0;
    int fourthQueueMode = 0;
    int fifthQueueMode = 0;
    int sixthQueueMode = 0;
    /**
     * Set to "yes" by each queue timer's onFinish before it calls loadPlanet.
     */
    String refreshAllowed = "yes";

    /**
     * Builds the screen for the planet whose id arrives as the "planet" extra. The order matters:
     * views are bound and found first, then the planet row is read, the header is filled, and
     * loadPlanet starts the first sync. The "page" extra is applied last and chooses which panel
     * is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planet);
        // Must follow setContentView, since the bound views are looked up in the layout that call
        // sets.
        ButterKnife.bind(this);
        // Opens the "gameX" preference file in private mode. Every preference this class reads or
        // writes lives there.
        this.prefs = this.getSharedPreferences("gameX", Context.MODE_PRIVATE);
        this.api = new ColonyConfig();

        this.planetStorage = new PlanetStorage();
        // The server address comes from ColonyConfig and overrides the field's initial value.
        this.baseUrl = this.api.getServerUrl();
        if (this.prefs.getString("onscreen", "").equals("yes")) {
            // The screen is kept on only when the
            // "onscreen" pref is exactly "yes".
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        this.resources = this.getResources();
        // Sent URL-encoded as the login and pass query parameters by TechSyncTask,
        // PlanetDbSyncTask, LoadPlanetTask and RenamePlanetTask.
        this.login = this.prefs.getString("Login", "");
        this.password = this.prefs.getString("Password", "");
        this.oboronaButton = this.findViewById(R.id.Button8);
        this.bottomPanel = this.findViewById(R.id.flot_panel);
        this.economicPanel = this.findViewById(R.id.main);
        this.errorPanel = this.findViewById(R.id.er);
        this.backgroundPanel = this.findViewById(R.id.fon_p);
        this.nameText = this.findViewById(R.id.name);
        this.planetNamePanel = this.findViewById(R.id.n_planet);
        this.infoText = this.findViewById(R.id.info);
        this.gadgetText = this.findViewById(R.id.gadzhet);
        this.planetSizeText = this.findViewById(R.id.razmer);
        this.peopleText = this.findViewById(R.id.ludi);
        this.metalText = this.findViewById(R.id.metall);
        this.fuelText = this.findViewById(R.id.fuel);
        this.energyText = this.findViewById(R.id.energy);
        this.metalDomaAmountText = this.findViewById(R.id.metall_doma_amount);
        this.addStarButton = this.findViewById(R.id.button_star);
        this.fuelCountText = this.findViewById(R.id.fuel_doma_amount);
        this.panelNotice = this.findViewById(R.id.er_server);
        this.starNameText = this.findViewById(R.id.name_star);
        this.starNamePanel = this.findViewById(R.id.n_star);
        this.starNameInput = this.findViewById(R.id.login);
        this.planetNameInput = this.findViewById(R.id.login_planet);
        this.peopleBgText = this.findViewById(R.id.pepole_fon);
        this.metalBgText = this.findViewById(R.id.metall_fon);
        this.fuelBgText = this.findViewById(R.id.fuel_fon);
        this.energyBgText = this.findViewById(R.id.energy_fon);
        this.cityNameText = this.findViewById(R.id.name_city);
        this.errorText = this.findViewById(R.id.text2);
        this.cityNumText = this.findViewById(R.id.city_num);
        this.cityTotalText = this.findViewById(R.id.city_itogo);
        this.metalNameText = this.findViewById(R.id.name_metall);
        this.metalNumText = this.findViewById(R.id.metall_num);
        this.metalTotalText = this.findViewById(R.id.metall_itogo);
        this.fuelNameText = this.findViewById(R.id.name_fuel);
        this.fuelNumText = this.findViewById(R.id.fuel_num);
        this.fuelTotalText = this.findViewById(R.id.fuel_itogo);
        this.energyNameText = this.findViewById(R.id.name_energy);
        this.energyNumText = this.findViewById(R.id.energy_num);
        this.energyTotalText = this.findViewById(R.id.energy_itogo);
        this.constructorLayout = this.findViewById(R.id.constructor_panel);
        this.commandLayout = this.findViewById(R.id.command_panel);
        this.incomeLabel = this.findViewById(R.id.name_itog);
        this.totalNumText = this.findViewById(R.id.itog_num);
        this.resultText = this.findViewById(R.id.itog_itogo);
        this.domaPanel = this.findViewById(R.id.doma);
        this.populationIcon = this.findViewById(R.id.ludi_icon);
        this.populationGrowthText = this.findViewById(R.id.ludi_plus);
        this.energyDomaLabel = this.findViewById(R.id.energy_doma);
        this.fuelDomaLabel = this.findViewById(R.id.fuel_doma);
        this.metalDomaText = this.findViewById(R.id.metall_doma);
        this.peopleDomaText = this.findViewById(R.id.pepole_doma);
        this.activePanelLeft = this.findViewById(R.id.title_doma);
        // Read once from the view's text as the layout sets it. Later changes to that view do not
        // update gadgetLabel.
        this.gadgetLabel = this.gadgetText.getText().toString();
        this.fifthCountText = this.findViewById(R.id.lab_num);
        this.fifthEffectText = this.findViewById(R.id.lab_itogo);
        this.fifthNameText = this.findViewById(R.id.name_lab);
        // All four resource labels of the dom panel start visible. In the "tel" layout the
        // onClick_*_doma handlers then narrow this to one.
        this.peopleDomaText.setVisibility(View.VISIBLE);
        this.metalDomaText.setVisibility(View.VISIBLE);
        this.fuelDomaLabel.setVisibility(View.VISIBLE);
        this.energyDomaLabel.setVisibility(View.VISIBLE);
        this.deleteMetalButton = this.findViewById(R.id.del_metall);
        this.deleteFuelButton = this.findViewById(R.id.del_fuel);
        this.del_energy = this.findViewById(R.id.del_energy);
        this.questButton = this.findViewById(R.id.Button_qwest);
        this.fonHintText = this.findViewById(R.id.ikonka);
        this.energy_engineering = this.findViewById(R.id.energy_engineering);
        this.metallText = this.findViewById(R.id.metall_text2);
        this.metall_bg = this.findViewById(R.id.metall_bg);
        this.metallTT = this.findViewById(R.id.metall_tt);
        this.domaBg = this.findViewById(R.id.doma_bg);
        this.ikonUgolok = this.findViewById(R.id.ikon_ugolok);
        this.buildMetalButton = this.findViewById(R.id.postroit_metall);
        this.buildFuelButton = this.findViewById(R.id.postroit_fuel);
        this.postroit_energy = this.findViewById(R.id.postroit_energy);
        this.metalBuildLabel = this.findViewById(R.id.och_metall_sek);
        this.energyBuildLabel = this.findViewById(R.id.och_energy_sek);
        this.fuelBuildLabel = this.findViewById(R.id.och_fuel_sek);
        this.cityBuildLabel = this.findViewById(R.id.och_city_sek);
        this.labBuildLabel = this.findViewById(R.id.och_lab_sek);
        this.fleetSecondsText = this.findViewById(R.id.och_flot_sek);
        this.activePanelRight = this.findViewById(R.id.tech0);
        this.houseLockPanel = this.findViewById(R.id.tech1);
        this.houseIcon = this.findViewById(R.id.tech1_im);
        this.houseTitle = this.findViewById(R.id.tech1_name);
        this.houseDescription = this.findViewById(R.id.tech1_har);
        this.houseNextLevel = this.findViewById(R.id.tech1_ur);
        this.metalTech1Text = this.findViewById(R.id.metall_tech1);
        this.houseStudyTime = this.findViewById(R.id.tech1_time);
        this.houseTimerView = this.findViewById(R.id.tech1_sek);
        this.buildTech1Button = this.findViewById(R.id.postroit_tech1);
        this.engineeringLockPanel = this.findViewById(R.id.tech2);
        this.engineeringIcon = this.findViewById(R.id.tech2_im);
        this.engineeringTitle = this.findViewById(R.id.tech2_name);
        this.engineeringDescription = this.findViewById(R.id.tech2_har);
        this.engineeringNextLevel = this.findViewById(R.id.tech2_ur);
        this.metalTech2Text = this.findViewById(R.id.metall_tech2);
        this.engineeringStudyTime = this.findViewById(R.id.tech2_time);
        this.engineeringTimerView = this.findViewById(R.id.tech2_sek);
        this.buildTech2Button = this.findViewById(R.id.postroit_tech2);
        this.endPlanetPanel = this.findViewById(R.id.end_planet);
        this.endPlanetText = this.findViewById(R.id.end_planet_text);
        this.telPanel = this.findViewById(R.id.panel_tel);
        this.constructorPanel = this.findViewById(R.id.panel_constructor);
        this.fleetNameText = this.findViewById(R.id.name_flot);
        this.fleetNumText = this.findViewById(R.id.flot_num);
        this.fleetTotalText = this.findViewById(R.id.flot_itogo);
        this.fleetSecondsText = this.findViewById(R.id.och_flot_sek);
        this.constructorNameText = this.findViewById(R.id.name_constructor);
        this.constructorNumText = this.findViewById(R.id.constructor_num);
        this.constructorTotalText = this.findViewById(R.id.constructor_itogo);
        this.constructorBuildLabel = this.findViewById(R.id.och_constructor_sek);
        this.buildConstructorButton = this.findViewById(R.id.postroit_constructor);
        this.deleteConstructorButton = this.findViewById(R.id.del_constructor);
        this.commandNameText = this.findViewById(R.id.name_command);
        this.commandNumText = this.findViewById(R.id.command_num);
        this.commandTotalText = this.findViewById(R.id.command_itogo);
        this.commandPanel = this.findViewById(R.id.panel_command);
        this.commandBuildLabel = this.findViewById(R.id.och_command_sek);
        this.buildCommandButton = this.findViewById(R.id.postroit_command);
        this.deleteCommandButton = this.findViewById(R.id.del_command);
        this.emptyPlanetLayout = this.findViewById(R.id.er_game);
        this.metalFleetText = this.findViewById(R.id.metall_flot);
        this.energyFleetText = this.findViewById(R.id.energy_flot);
        this.fuelFleetText = this.findViewById(R.id.fuel_flot);
        this.constructorDomaAmountText = this.findViewById(R.id.constructor_doma_amount);
        this.peopleConstructorText = this.findViewById(R.id.pepole_constructor);
        this.constructorDomaTimeText = this.findViewById(R.id.constructor_doma_time);
        this.constructorDomaStatsText = this.findViewById(R.id.constructor_doma_har);
        this.constructorDomaNameText = this.findViewById(R.id.constructor_doma_name);
        this.constructorMetallText = this.findViewById(R.id.metall_constructor);
        this.constructorEnergyText = this.findViewById(R.id.energy_constructor);
        this.constructorFuelText = this.findViewById(R.id.fuel_constructor);
        this.commandDomaAmountText = this.findViewById(R.id.command_doma_amount);
        this.peopleCommandText = this.findViewById(R.id.pepole_command);
        this.commandDomaTimeText = this.findViewById(R.id.command_doma_time);
        this.commandDomaStatsText = this.findViewById(R.id.command_doma_har);
        this.commandDomaNameText = this.findViewById(R.id.command_doma_name);
        this.commandMetallText = this.findViewById(R.id.metall_command);
        this.commandEnergyText = this.findViewById(R.id.energy_command);
        this.commandFuelText = this.findViewById(R.id.fuel_command);
        this.loadingPanel = this.findViewById(R.id.zagruzka);
        // The loading overlay stays hidden until a task's onPreExecute shows it.
        this.loadingPanel.setVisibility(View.GONE);
        this.dbHelper = new GalaxyDatabaseHelper(this);
        // getExtras() returns null when the starting Intent carries no extras, so this activity
        // must be started with a "planet" extra. Its value is the planets5 id used by every query
        // and request in the class.
        this.intentExtra = this.getIntent().getExtras().getString("planet");
        this.planetId = this.intentExtra;
        this.economicPanel.setVisibility(View.VISIBLE);
        this.domaPanel.setVisibility(View.GONE);
        this.activePanelLeft.setVisibility(View.GONE);
        // One planets5 row, matched on id. Only these ten columns are read here; loadPlanet reads
        // the stocks and building counts.
        Cursor cursor = this.dbHelper.getReadableDatabase().query("planets5",
                new String[]{"id", "Name_Planet", "Name_star", "Time_active", "sutki", "god",
                        "t_max", "t_min", "Size_planet", "fon"}, "id = ?",
                new String[]{this.planetId}, null,
                null, null);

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
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                this.rowPlanetId = "" + cursor.getString(idIndex);
                this.planetName = "" + cursor.getString(nameIndex);
                this.starName = "" + cursor.getString(starIndex);
                // Numbers are stored as text and parsed here. A non-numeric value throws
                // NumberFormatException; the finally block still closes the cursor.
                this.activeTime = Integer.parseInt(cursor.getString(activeTimeIndex));
                this.dayHours = Integer.parseInt(cursor.getString(dayIndex));
                this.daysInYear = Integer.parseInt(cursor.getString(yearIndex));
                this.maxTemperature = Integer.parseInt(cursor.getString(maxTemperatureIndex));
                this.minTemperature = Integer.parseInt(cursor.getString(minTemperatureIndex));
                this.backgroundName = "" + cursor.getString(backgroundIndex);
                this.planetSize = Integer.parseInt(cursor.getString(sizeIndex));
                // starId keeps the star id for the galaxy and star screens and for the star
                // rename. planetId2 keeps the row id that savePlanetName updates.
                this.starId = this.starName;
                this.planetId2 = this.rowPlanetId;
            } else {
                // With no row for this id, the empty-planet layout is shown and the fields keep
                // their initial values.
                this.emptyPlanetLayout.setVisibility(View.VISIBLE);
            }
        } finally {
            cursor.close();
        }

        // The fon code is mapped to a drawable by getImageResource.
        this.backgroundPanel.setBackgroundResource(this.getImageResource(this.backgroundName));
        // Example: id 12 and name Terra give "[12] Terra".
        this.nameText.setText("[" + this.planetId + "] " + this.planetName);
        // Positive temperatures get an explicit "+" sign
        String temperature = "Температура ";
        if (this.minTemperature > 0) {
            temperature = temperature + "+";
        }

        // Example: min -20 and max 35 give "Температура -20...+35". A value of 0 gets no sign,
        // because only values above zero get "+".
        temperature = temperature + this.minTemperature + "...";
        if (this.maxTemperature > 0) {
            temperature = temperature + "+";
        }

        temperature = temperature + this.maxTemperature;
        // The second and third lines give the year length in days and the day length in hours.
        // Each number is followed by the matching Russian word form from dayWord or
        // getHoursSuffix.
        this.infoText.setText(
                temperature + "\nВ году - " + this.daysInYear + " " + dayWord(this.daysInYear) + "\nВ сутках - "
                        + this.dayHours + " " + this.getHoursSuffix(this.dayHours));
        // On this first call reloadAllowed is "yes", so loadPlanet sends a ps=0 sync and leaves
        // the cards unfilled. The cards are drawn when PlanetDbSyncTask calls loadPlanet again
        // after the reply.
        this.loadPlanet();
        // intentExtra is reused for the "page" extra now that planetId holds the planet id.
        // "page" must be present, because equals on null would throw. Values other than "doma" and
        // "lab" keep the economic panel.
        this.intentExtra = this.getIntent().getExtras().getString("page");
        if (this.intentExtra.equals("doma")) {
            this.resetPanels();
        }

        // refreshTechPanels shows the study panels, or the error panel when the planet has no
        // laboratory.
        if (this.intentExtra.equals("lab")) {
            this.refreshTechPanels();
        }

    }

	/**
	 * Leaving the foreground ends this activity, so opening the galaxy, star, quest or fleet
	 * screen also closes it. Coming back needs a new instance started with a "planet" extra.
	 */
	@Override
    protected void onPause()
    {
		super.onPause();
        finish();
    }

    /**
     * Each time the activity comes to the front, this decides from the preferences which resource,
     * building and release-dependent panels are shown.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        String prefValue;

        // Tech_house must hold an integer. When it is missing, the "" default makes parseInt
        // throw.
        prefValue = prefs.getString("Tech_house","");
        // Above level 4 the mineral resource appears: its menu icon, resource line, economic row
        // and dom panel.
        if (Integer.parseInt(prefValue) > 4) {
        	metall_text.setText("Металл");
        	silicon_menu.setVisibility(View.VISIBLE);
	    	silicon_res.setVisibility(View.VISIBLE);
        	metallText.setText("Металл");

	    	silicon_ikon.setVisibility(View.VISIBLE);
	    	panel_silicon.setVisibility(View.VISIBLE);
	    	silicon_panel.setVisibility(View.VISIBLE);
        	// In the "tel" layout the dom hint icon stays visible until an onClick_*_doma or
        	// onClick_menu_doma call has stored silicon_ikon as "yes".
        	if (gadgetLabel.equals("tel")) {
            	prefValue = prefs.getString("silicon_ikon","");
            	if (prefValue.equals("yes")) { 
    				ikon_doma.setVisibility(View.GONE);
    			} else {
    				ikon_doma.setVisibility(View.VISIBLE);
    			}
	
   		 		// The "tel" layout also drops these background and label views once minerals are
   		 		// unlocked.
   		 		domaBg.setVisibility(View.GONE);	
   		 		ikonUgolok.setVisibility(View.GONE);	
   		 		metallTT.setVisibility(View.GONE);		
    			metall_bg.setVisibility(View.GONE);		
    			silicon_doma.setVisibility(View.GONE);
    		}
        }        
        prefValue = prefs.getString("Tech_house","");
        // Above level 5 the migration building's card and its economic row are shown as well.
        if (Integer.parseInt(prefValue) > 5) {
        	immigrant_panel.setVisibility(View.VISIBLE);
        	panel_complect.setVisibility(View.VISIBLE);
        }
        
        prefValue = prefs.getString("Tech_house","");
        if (Integer.parseInt(prefValue) > 4) {
        	gadgetLabel.equals("tel");
        }
        
        lastStatus ="no";
        // Quest stage "4" removes the quest button.
        if ( prefs.getString("Qwest", "").equals("4")){
        	questButton.setVisibility(View.GONE);
        }
        
        String ikonkaRes = prefs.getString("ikonka_res","");
        // Any onClick_*_fon call stores ikonka_res as "yes", which hides the resource hint from
        // then on.
        if ( ikonkaRes.equals("yes") ) {
        	fonHintText.setVisibility(View.GONE);
        } else {
        	fonHintText.setVisibility(View.VISIBLE);
        }
        
        // The defence button, engineering block and fleet panel are hidden first and shown only
        // for the "alfa" or "betta" release value. "stabl", any other value or a missing one
        // leaves them hidden.
        oboronaButton.setVisibility(View.GONE);
    	energy_engineering.setVisibility(View.GONE);		
        bottomPanel.setVisibility(View.GONE);
    	
        if ( prefs.getString("relase", "").trim().equals("alfa") ) {
        	oboronaButton.setVisibility(View.VISIBLE);
        	energy_engineering.setVisibility(View.VISIBLE);		
        	bottomPanel.setVisibility(View.VISIBLE);
        }
        if ( prefs.getString("relase", "").trim().equals("betta") ) {
        	oboronaButton.setVisibility(View.VISIBLE);
        	energy_engineering.setVisibility(View.VISIBLE);		
        	bottomPanel.setVisibility(View.VISIBLE);
        	
        }
    }
	
    /**
     * Returns to the main screen and closes this one.
     */
    public void onClick_0(View v) {
        Intent intentMenu = new Intent(getApplicationContext(), main.class);
        startActivityForResult(intentMenu, 1); // открываем activity с кодом 1
        // Applies the slide and fade animations to the transition just started, as every
        // navigation handler here does.
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        this.finish();
    }

    /**
     * Asks the server to remove one building of the tapped type. The ps numbers match the
     * Turn_type codes that loadPlanet restores.
     */
    public void onClick_del(View v) {
        // The build and delete buttons stay hidden until loadPlanet redraws the cards after the
        // reply, so none of them can start a second request meanwhile.
        hideBuildButtons();
        queueSeconds = 0;
        queueChanged = "yes";
        // Example: deleting a mine on planet 12 gives "type=del_doma&id=12&ps=3". A view id that
        // matches no case leaves the previous extraParams in place.
        switch (v.getId()) {
            case R.id.del_metall:
                extraParams = "type=del_doma&id=" + planetId + "&ps=3";
                break;
            case R.id.del_silicon:
                extraParams = "type=del_doma&id=" + planetId + "&ps=4";
                break;
            case R.id.del_fuel:
                extraParams = "type=del_doma&id=" + planetId + "&ps=5";
                break;
            case R.id.del_energy:
                extraParams = "type=del_doma&id=" + planetId + "&ps=6";
                break;
            case R.id.del_lab:
                extraParams = "type=del_doma&id=" + planetId + "&ps=7";
                break;
            case R.id.del_flot:
                extraParams = "type=del_doma&id=" + planetId + "&ps=8";
                break;
            case R.id.del_constructor:
                extraParams = "type=del_doma&id=" + planetId + "&ps=9";
                break;
            case R.id.del_command:
                extraParams = "type=del_doma&id=" + planetId + "&ps=10";
                break;
            case R.id.del_city:
                extraParams = "type=del_doma&id=" + planetId + "&ps=1";
                break;
            case R.id.del_immigrant:
                extraParams = "type=del_doma&id=" + planetId + "&ps=11";
                break;
        }
        // The reply's stocks and counts overwrite this planet's planets5 row, and PlanetDbSyncTask
        // then calls loadPlanet.
        new PlanetDbSyncTask().execute(baseUrl + "/login.php");
    }

    /**
     * Opens the confirmation panel for abandoning the planet.
     */
    public void onClick_planet_end(View v) {
        endPlanetPanel.setVisibility(View.VISIBLE);
        // No selection is given, so the cursor covers every planets5 row; only its count is used.
        Cursor cursor = dbHelper.getReadableDatabase().query(
                "planets5",
                new String[]{"id", "Name_Planet", "City_house", "Mine_house", "Fuel_house", "Energy_house", "Laboratory_house", "Constructor_house", "Flot_house", "Command_house", "Oborona_house", "Radar_house", "Astronom_house", "Image"},
                null, null, null, null, null);
        int count = 0;
        try {
            count = cursor.getCount();
        } finally {
            cursor.close();
        }
        // With a single stored planet the panel adds a second warning line.
        if (count == 1) {
            endPlanetText.setText(resources.getString(R.string.end_planet) + "\n" + resources.getString(R.string.end_planet2));
        }
    }

    public void onClick_planet_end_da(View v) {
        // Example: planet 12 gives "type=end_planet&pl=12". LoadPlanetTask opens the main screen
        // and finishes on any outcome it has not marked as "error!!!".
        extraParams = "type=end_planet&pl=" + planetId;
        new LoadPlanetTask().execute(new String[]{baseUrl + "/login.php"});
    }

    public void onClick_planet_end_net(View v) {
        endPlanetPanel.setVisibility(View.GONE);
    }

    /**
     * Opens the quest screen with progress numbers for the current stage, taken from this planet's
     * last load.
     */
    public void onClick_qwest(View v) {
        Intent intentMenu = new Intent(getApplicationContext(), qwest.class);
        intentMenu.putExtra("planet", planetId);
        // Stage "1" sends the mine count. Stage "2" sends the laboratory count and Tech_house.
        // Stage "3" sends the city, mine, fuel and power plant counts. Other stages send only the
        // planet id.
        if (prefs.getString("Qwest", "").equals("1") == true) {
            intentMenu.putExtra("zad1", metalLevel + "");
        }
        if (prefs.getString("Qwest", "").equals("2") == true) {
            intentMenu.putExtra("zad1", fifthCount + "");
            intentMenu.putExtra("zad2", prefs.getString("Tech_house", ""));
        }
        if (prefs.getString("Qwest", "").equals("3") == true) {
            intentMenu.putExtra("zad1", cityLevel + "");
            intentMenu.putExtra("zad2", metalLevel + "");
            intentMenu.putExtra("zad3", fuelLevel + "");
            intentMenu.putExtra("zad4", energyLevel + "");
        }
        startActivityForResult(intentMenu, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    /**
     * Closes the error panel and both rename panels.
     */
    public void onClick_er(View v) {
        this.planetNamePanel.setVisibility(View.GONE);
        this.starNamePanel.setVisibility(View.GONE);
        this.errorPanel.setVisibility(View.GONE);
    }

    public void onClick_galaxy(View v) {
        this.lastStatus = "yes";
        Intent intentGalaxy = new Intent(getApplicationContext(), galaxy.class);
        // starId carries the star id read from the planet row; "my_planet" carries this planet's
        // id.
        intentGalaxy.putExtra("planet", starId);
        intentGalaxy.putExtra("my_planet", planetId);
        startActivityForResult(intentGalaxy, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void onClick_oborona(View v) {
        Intent intentOborona = new Intent(getApplicationContext(), oborona.class);
        startActivityForResult(intentOborona, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void onClick_doma(View v) {
        this.resetPanels();
    }

    public void onClick_lab(View v) {
        this.refreshTechPanels();
    }

    /**
     * Opens the star screen for this planet's star, with "exit" set to "planet".
     */
    public void onClick_star(View v) {
        this.lastStatus = "yes";
        Intent starStatus = new Intent(getApplicationContext(), star.class);
        starStatus.putExtra("star", starId);
        starStatus.putExtra("planet", planetId);
        starStatus.putExtra("exit", "planet");
        startActivityForResult(starStatus, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    /**
     * Returns to the start screen with status "new" and closes this one.
     */
    public void onClick_nazad(View v) {
        Intent intentStart = new Intent(getApplicationContext(), start.class);
        intentStart.putExtra("status", "new");
        startActivityForResult(intentStart, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        this.finish();
    }

    /**
     * Each onClick_*_fon handler picks a showProduction mode: people 1, metal 2, fuel 3, energy 4,
     * minerals 5. It also hides the hint and stores ikonka_res as "yes", so the hint stays hidden
     * in onResume.
     */
    public void onClick_silicon_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        showProduction(5);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        prefEditor.apply();
    }

    public void onClick_metall_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        showProduction(2);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        prefEditor.apply();
    }

    public void onClick_fuel_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        showProduction(3);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        prefEditor.apply();
    }

    public void onClick_energy_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        showProduction(4);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        prefEditor.apply();
    }

    public void onClick_pepole_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        showProduction(1);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        prefEditor.apply();
    }

    /**
     * Shows the economic panel and hides the dom panel and both study panels.
     */
    public void onClick_economic(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.domaPanel.setVisibility(View.GONE);
        this.activePanelLeft.setVisibility(View.GONE);
        this.activePanelRight.setVisibility(View.GONE);
    }

    public void onClick_flot(View v) {
        // Without a shipyard the error panel is shown instead of the fleet screen.
        if (this.flotHouse > 0) {
            Intent intentFlot = new Intent(getApplicationContext(), flot.class);
            intentFlot.putExtra("type", "one");
            intentFlot.putExtra("house", flotHouse + "");
            intentFlot.putExtra("planet", planetId);
            // peopleCount is the free-worker balance from the last drawing pass of loadPlanet.
            intentFlot.putExtra("pepole", peopleCount + "");
            intentFlot.putExtra("star_planets", starId);
            startActivity(intentFlot);
        } else {
            this.errorPanel.setVisibility(View.VISIBLE);
            this.errorText.setText("Постройте верфь");
        }
    }

    public void onClick_star_name(View v) {
        this.starNamePanel.setVisibility(View.VISIBLE);
    }

    public void onClick_planet_name(View v) {
        this.planetNamePanel.setVisibility(View.VISIBLE);
    }

    /**
     * The name is sent as typed. saveStarName stores it trimmed only after the server replies
     * "ok".
     */
    public void onClick_star_name_new(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.starNamePanel.setVisibility(View.GONE);
        this.newName = this.starNameInput.getText().toString();
        // An empty name sends nothing and shows nothing. The planet rename shows an error in the
        // same case.
        if (!this.newName.isEmpty()) {
            new RenameStarTask().execute(baseUrl + "/login.php");
        }
    }

    public void onClick_planet_name_new(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.planetNamePanel.setVisibility(View.GONE);
        this.newName = this.planetNameInput.getText().toString();
        if (!this.newName.isEmpty()) {
            new RenamePlanetTask().execute(baseUrl + "/login.php");
        } else {
            this.errorPanel.setVisibility(View.VISIBLE);
            this.errorText.setText("Планета должна иметь имя!");
        }
    }

    /**
     * In the "tel" layout only the metal label stays visible; other layouts keep all the labels as
     * they are.
     */
    public void onClick_metall_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            this.fuelDomaLabel.setVisibility(View.GONE);
            this.energyDomaLabel.setVisibility(View.GONE);
            this.silicon_doma.setVisibility(View.GONE);
            this.metalDomaText.setVisibility(View.VISIBLE);
            this.peopleDomaText.setVisibility(View.GONE);
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
        }
    }

    public void onClick_fuel_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            this.fuelDomaLabel.setVisibility(View.VISIBLE);
            this.energyDomaLabel.setVisibility(View.GONE);
            this.metalDomaText.setVisibility(View.GONE);
            this.peopleDomaText.setVisibility(View.GONE);
            this.silicon_doma.setVisibility(View.GONE);
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
        }
    }

    public void onClick_energy_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            this.fuelDomaLabel.setVisibility(View.GONE);
            this.energyDomaLabel.setVisibility(View.VISIBLE);
            this.metalDomaText.setVisibility(View.GONE);
            this.peopleDomaText.setVisibility(View.GONE);
            this.silicon_doma.setVisibility(View.GONE);
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
        }
    }

    public void onClick_pepole_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            this.fuelDomaLabel.setVisibility(View.GONE);
            this.silicon_doma.setVisibility(View.GONE);
            this.energyDomaLabel.setVisibility(View.GONE);
            this.metalDomaText.setVisibility(View.GONE);
            this.peopleDomaText.setVisibility(View.VISIBLE);
            this.ikon_doma.setVisibility(View.GONE);
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
        }
    }

    public void onClick_menu_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
            // The preference is stored for any view, but only silicon_menu switches the panel to
            // minerals.
            if (v.getId() == R.id.silicon_menu) {
                this.fuelDomaLabel.setVisibility(View.GONE);
                this.energyDomaLabel.setVisibility(View.GONE);
                this.metalDomaText.setVisibility(View.GONE);
                this.peopleDomaText.setVisibility(View.GONE);
                this.silicon_doma.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Queues one building of the tapped type. It starts the building's local countdown, records
     * the end time in planets5 and sends the "add" request.
     */
    public void onClick_postroit(View v) {
        // As in onClick_del, the build and delete buttons stay hidden until the reply's loadPlanet
        // redraws them.
        hideBuildButtons();
        queueSeconds = 0;
        queueChanged = "yes";
        // Stays 0 only when no case matches the view id; otherwise it becomes the ps code of the
        // building.
        int queueType = 0;
        switch (v.getId()) {
            case R.id.postroit_metall:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=3";
                metalBuildLabel.setVisibility(View.VISIBLE);
                // Build time in seconds is (base * 100 / population) * (level + 1), with the
                // integer division done before the multiply. For example, base 30, population 40
                // and level 2 give 3000 / 40 = 75, then 75 * 3 = 225 s, so the timer runs for
                // 225000 ms. A population of zero throws ArithmeticException. queueSeconds is
                // always zero at this point because it is reset above, so the timer covers only
                // this building. The * 1000 is done in int and widened to long only afterwards, so
                // totals above 2147483 seconds wrap.
                metallTimer = new MetalCountdown((queueSeconds + (metallBase * 100 / population) * (metalLevel + 1)) * 1000, 1000);
                activeTimers++;
                // The timer is built before this addition, so its length does not count these
                // seconds twice. After the switch, queueSeconds + raznica is the end time in
                // Turn_1.
                queueSeconds += (metallBase * 100 / population) * (metalLevel + 1);
                metallTurn = activeTimers;
                metallTimer.start();
                queueType = 3;
                break;
            case R.id.postroit_fuel:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=5";
                fuelBuildLabel.setVisibility(View.VISIBLE);
                // Same formula with fuelBase and fuelLevel. For example, base 20, population 50
                // and level 0 give 2000 / 50 = 40, then × 1 = 40 s.
                fuelTimer = new FuelCountdown((queueSeconds + (fuelBase * 100 / population) * (fuelLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (fuelBase * 100 / population) * (fuelLevel + 1);
                fuelTurn = activeTimers;
                fuelTimer.start();
                queueType = 5;
                break;
            case R.id.postroit_energy:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=6";
                energyBuildLabel.setVisibility(View.VISIBLE);
                energyTimer = new EnergyCountdown((queueSeconds + (energyBase * 100 / population) * (energyLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (energyBase * 100 / population) * (energyLevel + 1);
                energyTurn = activeTimers;
                energyTimer.start();
                queueType = 6;
                break;
            case R.id.postroit_lab:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=7";
                labBuildLabel.setVisibility(View.VISIBLE);
                // The laboratory uses labBase, with its count fifthCount as the level.
                labTimer = new LabBuildCountdown((queueSeconds + (labBase * 100 / population) * (fifthCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (labBase * 100 / population) * (fifthCount + 1);
                labTimer.start();
                queueType = 7;
                break;
            case R.id.postroit_flot:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=8";
                fleetSecondsText.setVisibility(View.VISIBLE);
                // The shipyard uses flotBase, with flotHouse as the level.
                flotTimer = new FlotCountdown((queueSeconds + (flotBase * 100 / population) * (flotHouse + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (flotBase * 100 / population) * (flotHouse + 1);
                flotTimer.start();
                queueType = 8;
                break;
            case R.id.postroit_city:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=1";
                cityBuildLabel.setVisibility(View.VISIBLE);
                // The city uses cityBase and cityLevel; cityTurn records the timer's position in
                // the count.
                cityTimer = new CityCountdown((queueSeconds + (cityBase * 100 / population) * (cityLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (cityBase * 100 / population) * (cityLevel + 1);
                cityTurn = activeTimers;
                cityTimer.start();
                queueType = 1;
                break;
            case R.id.postroit_constructor:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=9";
                constructorBuildLabel.setVisibility(View.VISIBLE);
                constructorTimer = new ConstructorCountdown((queueSeconds + (constructorBase * 100 / population) * (constructorLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (constructorBase * 100 / population) * (constructorLevel + 1);
                constructorTimer.start();
                queueType = 9;
                break;
            case R.id.postroit_command:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=10";
                commandBuildLabel.setVisibility(View.VISIBLE);
                // The command centre uses commandBase, with commandHouse as the level.
                commandTimer = new CommandCountdown((queueSeconds + (commandBase * 100 / population) * (commandHouse + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (commandBase * 100 / population) * (commandHouse + 1);
                commandTimer.start();
                queueType = 10;
                break;
            case R.id.postroit_immigrant:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=11";
                och_immigrant_sek.setVisibility(View.VISIBLE);
                // The migration service takes its base from api at the Tech_house level and uses
                // complectCount as the level. The line below computes the same seconds again for
                // queueSeconds.
                immigrantTimer = new ImmigrantCountdown((queueSeconds + ((api.getMigrationServiceBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")))) * 100 / population) * (complectCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (api.getMigrationServiceBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / population) * (complectCount + 1);
                immigrantTimer.start();
                queueType = 11;
                break;
            case R.id.postroit_silicon: // Постройка Кремния
                extraParams = "type=add&planeta_d=" + planetId + "&ps=4";
                och_silicon_sek.setVisibility(View.VISIBLE);
                // This uses the same integer formula with getMineralFactoryBuildTime in place of a stored base,
                // and houseSiliconCount as the level.
                siliconTimer = new SiliconCountdown((queueSeconds + ((api.getMineralFactoryBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / population)) * (houseSiliconCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (api.getMineralFactoryBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / population) * (houseSiliconCount + 1);
                siliconTimer.start();
                queueType = 4;
                break;
        }
        // Every matched case raises activeTimers, so any building button reaches this block.
        if (activeTimers != 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues turnValues = new ContentValues();
            // Example: 225 seconds of build time and raznica 100000 store Turn_1 = 100225, the
            // same scale loadPlanet compares with raznica. When the sync succeeds, its reply
            // overwrites Turn_1 with the server's value.
            turnValues.put("Turn_1", queueSeconds + Integer.parseInt(prefs.getString("raznica", "")));
            // Turn_type_1 holds the same number as the ps parameter of the request.
            turnValues.put("Turn_type_1", queueType);
            // Only this planet's row changes.
            db.update("planets5", turnValues, "id = ?", new String[]{planetId});
            new PlanetDbSyncTask().execute(baseUrl + "/login.php");
        }
    }

    /**
     * Starts a study on this planet. It runs one countdown, stores the study state in the
     * preferences and sends an add_tech request.
     */
    public void onClick_tech(View view) {
        int techType;
        int studySeconds;
        switch (view.getId()) {
            case R.id.postroit_tech1:
                this.extraParams = "type=add_tech&id=" + this.planetId + "&ps=1";
                this.houseTimerView.setVisibility(View.VISIBLE);
                // Integer division, so the remainder is dropped. For example, a study cost of 600 and
                // fifthCount 7 give 85 seconds. fifthCount must be non-zero here or the division
                // throws.
                studySeconds = this.api.getHouseStudyTime(Integer.parseInt(this.prefs.getString("Tech_house", ""))) / this.fifthCount;
                this.tech1Countdown = new planet.Tech1Countdown(studySeconds * 1000, 1000L);
                this.tech1Countdown.start();
                // The house study records type "1", the engineering one "2" and the default branch "0".
                techType = 1;
                break;
            case R.id.postroit_tech2:
                this.extraParams = "type=add_tech&id=" + this.planetId + "&ps=2";
                this.engineeringTimerView.setVisibility(View.VISIBLE);
                // Same integer division as the first study, using its own cost. For example, 900 / 4
                // gives 225 seconds.
                studySeconds = this.api.getEngineeringStudyTime(Integer.parseInt(this.prefs.getString("Tech_engineering", ""))) / this.fifthCount;
                this.tech2Countdown = new planet.Tech2Countdown(studySeconds * 1000, 1000L);
                this.tech2Countdown.start();
                techType = 2;
                break;
            default:
                techType = 0;
                studySeconds = 0;
                break;
        }

        // refreshTechPanels and loadPlanet later read these three preferences to resume the
        // countdown or to notice that the study has ended.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("Planet_tech", this.planetId);
        editor.putString("Type_tech", "" + techType);
        // Stored as an end time: 85 seconds with raznica 100000 gives "100085". loadPlanet sends
        // tech_info_user once raznica has passed this value.
        editor.putString("Time_tech",
                "" + (studySeconds + Integer.parseInt(this.prefs.getString("raznica", ""))));
        editor.apply();
        // Both study buttons are hidden, matching what refreshTechPanels does while a study is
        // stored.
        this.buildTech1Button.setVisibility(View.GONE);
        this.buildTech2Button.setVisibility(View.GONE);
        new PlanetDbSyncTask().execute(new String[]{this.baseUrl + "/login.php"});
    }

    /**
     * Sends the same ps=0 "add" request that loadPlanet uses for its refresh pass, then closes the
     * notice panel. The reply's loadPlanet redraws the planet.
     */
    public void onClick_up(View view) {
        this.extraParams = "type=add&planeta_d=" + this.planetId + "&ps=0";
        new PlanetDbSyncTask().execute(new String[]{this.baseUrl + "/login.php"});
        this.panelNotice.setVisibility(View.GONE);
    }

    // Loads the planet row and its star from the database, starts the queued build timer
    // and fills in the building, cost and resource views of the planet.
    public void loadPlanet() {
        // Each figure is looked up at the current Tech_house level. Tech_house must hold an
        // integer or parseInt throws before anything is drawn.
        firstName = api.getSettlementName(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityMetalRate = api.getCityMetalRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityFuelRate = api.getCityFuelRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityEnergyRate = api.getCityEnergyRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityCapacity = api.getCityPopulationLimit(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityBase = api.getCityBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityMetallCost = api.getCityMetalCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        secondName = api.getMineName(Integer.parseInt(prefs.getString("Tech_house", "")));
        metalMetalRate = api.getMineMetalRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        metalFuelRate = api.getMineFuelRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        metalEnergyRate = api.getMineEnergyRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        metalWorkersRate = api.getMineWorkers(Integer.parseInt(prefs.getString("Tech_house", "")));
        metallBase = api.getMineBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineMetallCost = api.getMineMetalCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        thirdName = api.getFuelStationName(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelMetalRate = api.getFuelStationMetalRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelFuelRate = api.getFuelStationFuelRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseEnergyRate = api.getFuelStationEnergyRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelWorkersRate = api.getFuelStationWorkers(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelBase = api.getFuelStationBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseMetallCost = api.getFuelStationMetalCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        fourthName = api.getPowerPlantName(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyMetalRate = api.getPowerPlantMetalRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyFuelRate = api.getPowerPlantFuelRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyEnergyRate = api.getPowerPlantEnergyRate(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyWorkersRate = api.getPowerPlantWorkers(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyBase = api.getPowerPlantBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseMetallCost = api.getPowerPlantMetalCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        // Lab, flot, constructor and command values are keyed by the
        // Tech_engineering level instead; the same integer-string rule applies.
        fifthName = api.getLaboratoryName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fifthMetalRate = api.getLaboratoryMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fifthFuelRate = api.getLaboratoryFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fifthEnergyRate = api.getLaboratoryEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fifthWorkersRate = api.getLaboratoryWorkers(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labBase = api.getLaboratoryBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labMetallCost = api.getLaboratoryMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        sixthName = api.getShipyardName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fleetMetalRate = api.getShipyardMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fleetFuelRate = api.getShipyardFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fleetEnergyRate = api.getShipyardEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        fleetWorkersRate = api.getShipyardWorkers(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotBase = api.getShipyardBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotMetallCost = api.getShipyardMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        engineeringName = api.getConstructorOfficeName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorMetalRate = api.getConstructorOfficeMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorFuelRate = api.getConstructorOfficeFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorEnergyRate = api.getConstructorOfficeEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorWorkersRate = api.getConstructorOfficeWorkers(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorBase = api.getConstructorOfficeBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorMetallCost = api.getConstructorOfficeMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandName = api.getCommandCenterName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandMetalRate = api.getCommandCenterMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandFuelRate = api.getCommandCenterFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandEnergyRate = api.getCommandCenterEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandWorkersRate = api.getCommandCenterWorkers(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandBase = api.getCommandCenterBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandMetallCost = api.getCommandCenterMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        // Cleared here and set again only when a queued build is restored below.
        buildLocked = "no";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads the planet's queue slots, stocks and building counts. Only the first slot, Turn_1
        // and Turn_type_1, is used below.
        Cursor planetCursor = db.query("planets5", new String[]{"Turn_1", "Turn_2", "Turn_3", "Turn_4", "Turn_5", "Turn_6", "Turn_7", "Turn_8", "Turn_9", "Turn_type_1", "Turn_type_2", "Turn_type_3", "Turn_type_4", "Turn_type_5", "Turn_type_6", "Turn_type_7", "Turn_type_8", "Turn_type_9", "id", "Time_active", "Name_star", "Pepole", "Energy", "Silicon", "Metall", "Fuel", "City_house", "Mine_house", "Fuel_house", "Energy_house", "Laboratory_house", "Constructor_house", "Flot_house", "Command_house", "Oborona_house", "Radar_house", "Astronom_house", "Silicon_house", "Complect_house", "fon"}, "id = ?", new String[]{planetId}, null, null, null);
        try {
            //получения индексов полей из курсора
            int turnEndIndex = planetCursor.getColumnIndex("Turn_1");
            planetCursor.getColumnIndex("Turn_2");
            planetCursor.getColumnIndex("Turn_3");
            planetCursor.getColumnIndex("Turn_4");
            planetCursor.getColumnIndex("Turn_5");
            planetCursor.getColumnIndex("Turn_6");
            planetCursor.getColumnIndex("Turn_7");
            planetCursor.getColumnIndex("Turn_8");
            planetCursor.getColumnIndex("Turn_9");
            int turnTypeIndex = planetCursor.getColumnIndex("Turn_type_1");
            planetCursor.getColumnIndex("Turn_type_2");
            planetCursor.getColumnIndex("Turn_type_3");
            planetCursor.getColumnIndex("Turn_type_4");
            planetCursor.getColumnIndex("Turn_type_5");
            planetCursor.getColumnIndex("Turn_type_6");
            planetCursor.getColumnIndex("Turn_type_7");
            planetCursor.getColumnIndex("Turn_type_8");
            planetCursor.getColumnIndex("Turn_type_9");
            int idIndex = planetCursor.getColumnIndex("id");
            int starIndex = planetCursor.getColumnIndex("Name_star");
            int activeTimeIndex = planetCursor.getColumnIndex("Time_active");
            int peopleIndex = planetCursor.getColumnIndex("Pepole");
            int energyIndex = planetCursor.getColumnIndex("Energy");
            int metallIndex = planetCursor.getColumnIndex("Metall");
            int fuelIndex = planetCursor.getColumnIndex("Fuel");
            int siliconIndex = planetCursor.getColumnIndex("Silicon");
            int energyHouseIndex = planetCursor.getColumnIndex("Energy_house");
            int laboratoryHouseIndex = planetCursor.getColumnIndex("Laboratory_house");
            int constructorHouseIndex = planetCursor.getColumnIndex("Constructor_house");
            int flotHouseIndex = planetCursor.getColumnIndex("Flot_house");
            int commandHouseIndex = planetCursor.getColumnIndex("Command_house");
            int oboronaHouseIndex = planetCursor.getColumnIndex("Oborona_house");
            int radarHouseIndex = planetCursor.getColumnIndex("Radar_house");
            int astronomHouseIndex = planetCursor.getColumnIndex("Astronom_house");
            int cityHouseIndex = planetCursor.getColumnIndex("City_house");
            int mineHouseIndex = planetCursor.getColumnIndex("Mine_house");
            int fuelHouseIndex = planetCursor.getColumnIndex("Fuel_house");
            int siliconHouseIndex = planetCursor.getColumnIndex("Silicon_house");
            int complectHouseIndex = planetCursor.getColumnIndex("Complect_house");
            // An empty result shows the empty-planet layout and leaves the previous values in the
            // fields.
            if (planetCursor != null && planetCursor.moveToFirst() && planetCursor.getCount() > 0) {
                planetCursor.moveToFirst();
                // Type 0, or an end time that raznica has already passed, leaves no countdown to
                // restore.
                turnEndTime = planetCursor.getInt(turnEndIndex);
                turnType = planetCursor.getInt(turnTypeIndex);
                positionId = "" + planetCursor.getString(idIndex);
                activeTime = Integer.parseInt(planetCursor.getString(activeTimeIndex));
                // Counts and stocks are stored as text and parsed. A non-numeric value throws, and
                // only the finally block runs.
                population = Integer.parseInt(planetCursor.getString(peopleIndex));
                energyAmount = Integer.parseInt(planetCursor.getString(energyIndex));
                metallAmount = Integer.parseInt(planetCursor.getString(metallIndex));
                siliconAmount = Integer.parseInt(planetCursor.getString(siliconIndex));
                fuelAmount = Integer.parseInt(planetCursor.getString(fuelIndex));
                cityLevel = Integer.parseInt(planetCursor.getString(cityHouseIndex));
                metalLevel = Integer.parseInt(planetCursor.getString(mineHouseIndex));
                fuelLevel = Integer.parseInt(planetCursor.getString(fuelHouseIndex));
                energyLevel = Integer.parseInt(planetCursor.getString(energyHouseIndex));
                fifthCount = Integer.parseInt(planetCursor.getString(laboratoryHouseIndex));
                constructorLevel = Integer.parseInt(planetCursor.getString(constructorHouseIndex));
                flotHouse = Integer.parseInt(planetCursor.getString(flotHouseIndex));
                commandHouse = Integer.parseInt(planetCursor.getString(commandHouseIndex));
                defenseCount = Integer.parseInt(planetCursor.getString(oboronaHouseIndex));
                radarCount = Integer.parseInt(planetCursor.getString(radarHouseIndex));
                starName = "" + planetCursor.getString(starIndex);
                astronomCount = Integer.parseInt(planetCursor.getString(astronomHouseIndex));
                houseSiliconCount = Integer.parseInt(planetCursor.getString(siliconHouseIndex));
                complectCount = Integer.parseInt(planetCursor.getString(complectHouseIndex));
                starId = starName;
                planetId2 = positionId;
            } else {
                emptyPlanetLayout.setVisibility(View.VISIBLE);
            }
        } finally {
            planetCursor.close();
        }
        // Looks up the star row whose id is the value read from the planet's Name_star column.
        Cursor starCursor = db.query("star", new String[]{"Name_star", "id"}, "id = ?", new String[]{starName}, null, null, null);
        try {
            //получения индексов полей из курсора
            int starNameIndex = starCursor.getColumnIndex("Name_star");
            int idIndex = starCursor.getColumnIndex("id");
            if (starCursor != null && starCursor.moveToFirst() && starCursor.getCount() > 0) {
                starCursor.moveToFirst();
                starName = "" + starCursor.getString(starNameIndex);
                positionId = "" + starCursor.getString(idIndex);
            } else {
                emptyPlanetLayout.setVisibility(View.VISIBLE);
            }
        } finally { starCursor.close(); }
        // A star with a stored name hides the add-star button, shows "Звезда: " followed by the
        // name, and saves the star row's id as pos_star.
        if (!starName.equals("")){  addStarButton.setVisibility(View.GONE); starNameText.setVisibility(View.VISIBLE); starNameText.setText("Звезда: " + starName);SharedPreferences.Editor e = prefs.edit();
            e.putString("pos_star", positionId);
            e.apply();}
        int hoursSinceActive = (Integer.parseInt(prefs.getString("raznica", "")) - activeTime) / 60 / 60;
        // A stored study end time that raznica has passed triggers TechSyncTask. Its "ok" reply
        // refreshes the tech preferences and calls loadPlanet again. Example: Time_tech 100085 and
        // raznica 100090. A Time_tech of 0 means no study and is skipped.
        if (Integer.parseInt(prefs.getString("Time_tech", "")) != 0 && Integer.parseInt(prefs.getString("Time_tech", "")) < (Integer.parseInt(prefs.getString("raznica", "")))) {
            extraParams = "type=tech_info_user";
            new TechSyncTask().execute(baseUrl + "/login.php");
        }
        // All countdown labels are hidden here. The queue restore and the free-field check below
        // make the relevant ones visible again.
        cityBuildLabel.setVisibility(View.GONE);
        energyBuildLabel.setVisibility(View.GONE);
        fuelBuildLabel.setVisibility(View.GONE);
        metalBuildLabel.setVisibility(View.GONE);
        labBuildLabel.setVisibility(View.GONE);
        fleetSecondsText.setVisibility(View.GONE);
        constructorBuildLabel.setVisibility(View.GONE);
        commandBuildLabel.setVisibility(View.GONE);
        och_silicon_sek.setVisibility(View.GONE);
        och_immigrant_sek.setVisibility(View.GONE);
        // The queue's countdowns start again below from the stored row, so an earlier one is stopped
        // rather than left to refresh the planet a second time.
        for (CountDownTimer timer : new CountDownTimer[]{cityTimer, metallTimer, siliconTimer, fuelTimer, energyTimer, labTimer, flotTimer, constructorTimer, commandTimer, immigrantTimer})
            if (timer != null) timer.cancel();

        // Refresh pass: sends the ps=0 "add" request and leaves the cards as they are.
        // PlanetDbSyncTask stores the reply and calls loadPlanet again, which now reaches the else
        // branch. If the request fails, showNotice runs instead and the drawing pass does not
        // happen.
        if (reloadAllowed.equals("yes")) {
            reloadAllowed = "no";
            extraParams = "type=add&planeta_d=" + planetId + "&ps=0";
            new PlanetDbSyncTask().execute(baseUrl + "/login.php");

        } else {
            buildLocked = "no";
            // A queued build is restored only when its type is set and its end time is still ahead
            // of raznica.
            if (turnType > 0 && turnEndTime > (Integer.parseInt(prefs.getString("raznica", "")))) {
                // Remaining time is end minus now. For example, Turn_1 100300 and raznica 100000
                // give 300 s, so each case starts a 300000 ms countdown.
                activeTime = Integer.parseInt(prefs.getString("raznica", ""));
                switch (turnType) {
                    case 1:
                        cityBuildLabel.setVisibility(View.VISIBLE);
                        cityTimer = new CityCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        cityTurn = activeTimers;
                        cityTimer.start();
                        break;
                    case 3:
                        metalBuildLabel.setVisibility(View.VISIBLE);
                        metallTimer = new MetalCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        metallTurn = activeTimers;
                        metallTimer.start();
                        break;
                    case 4:
                        och_silicon_sek.setVisibility(View.VISIBLE);
                        siliconTimer = new SiliconCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        siliconTimer.start();
                        break;
                    case 5:
                        fuelBuildLabel.setVisibility(View.VISIBLE);
                        fuelTimer = new FuelCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        fuelTurn = activeTimers;
                        fuelTimer.start();
                        break;
                    case 6:
                        energyBuildLabel.setVisibility(View.VISIBLE);
                        energyTimer = new EnergyCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        energyTurn = activeTimers;
                        energyTimer.start();
                        break;
                    case 7:
                        labBuildLabel.setVisibility(View.VISIBLE);
                        labTimer = new LabBuildCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        labTimer.start();
                        break;
                    case 8:
                        fleetSecondsText.setVisibility(View.VISIBLE);
                        flotTimer = new FlotCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        flotTimer.start();
                        break;
                    case 9:
                        constructorBuildLabel.setVisibility(View.VISIBLE);
                        constructorTimer = new ConstructorCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        constructorTimer.start();
                        break;
                    case 10:
                        commandBuildLabel.setVisibility(View.VISIBLE);
                        commandTimer = new CommandCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        commandTimer.start();
                        break;
                    case 11:
                        och_immigrant_sek.setVisibility(View.VISIBLE);
                        immigrantTimer = new ImmigrantCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        queueSeconds = queueSeconds + (turnEndTime - activeTime);
                        immigrantTimer.start();
                        break;
                    default:
                        break;
                }

                // Cleared after the switch, so a restored countdown does not raise the count that
                // onClick_postroit later adds to.
                activeTimers = 0;

                // Any restored slot, including a type that no case matches, locks building for
                // this draw.
                buildLocked = "yes";}
            //***меняем статистику для данной планеты***
            rowAmount = cityLevel * cityEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = metalLevel * metalEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = fuelLevel * fuelHouseEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = energyLevel * energyEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = fifthCount * fifthEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = flotHouse * fleetEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = constructorLevel * constructorEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = commandHouse * commandEnergyRate;energyTotal = energyTotal + rowAmount;rowAmount = houseSiliconCount * api.getMineralFactoryEnergyRate(Integer.parseInt(prefs.getString("Tech_house", "")));energyTotal = energyTotal + rowAmount;
            rowAmount = cityLevel * cityCapacity;workersTotal = workersTotal + rowAmount;rowAmount = metalLevel * metalWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = fuelLevel * fuelWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = energyLevel * energyWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = fifthCount * fifthWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = flotHouse * fleetWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = constructorLevel * constructorWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = commandHouse * commandWorkersRate;workersTotal = workersTotal + rowAmount;rowAmount = houseSiliconCount * api.getMineralFactoryWorkers(Integer.parseInt(prefs.getString("Tech_house", "")));workersTotal = workersTotal + rowAmount;
            rowAmount = cityLevel * cityMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = metalLevel * metalMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = fuelLevel * fuelMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = energyLevel * energyMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = fifthCount * fifthMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = flotHouse * fleetMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = constructorLevel * constructorMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = commandHouse * commandMetalRate;metalTotal = metalTotal + rowAmount;rowAmount = houseSiliconCount * api.getMineralFactoryMetalRate(Integer.parseInt(prefs.getString("Tech_house", "")));metalTotal = metalTotal + rowAmount;
            rowAmount = cityLevel * cityFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = metalLevel * metalFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = energyLevel * energyFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = fuelLevel * fuelFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = fifthCount * fifthFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = flotHouse * fleetFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = constructorLevel * constructorFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = commandHouse * commandFuelRate;fuelTotal = fuelTotal + rowAmount;rowAmount = houseSiliconCount * api.getMineralFactoryFuelRate(Integer.parseInt(prefs.getString("Tech_house", "")));fuelTotal = fuelTotal + rowAmount;
            rowAmount = cityLevel * api.getCitySiliconRate(Integer.parseInt(prefs.getString("Tech_house", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = metalLevel * api.getMineSiliconRate(Integer.parseInt(prefs.getString("Tech_house", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = energyLevel * api.getPowerPlantSiliconRate(Integer.parseInt(prefs.getString("Tech_house", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = fuelLevel * api.getFuelStationSiliconRate(Integer.parseInt(prefs.getString("Tech_house", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = fifthCount * api.getLaboratorySiliconRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = flotHouse * api.getShipyardSiliconRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = constructorLevel * api.getConstructorOfficeSiliconRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = commandHouse * api.getCommandCenterSiliconRate(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconTotal = siliconTotal + rowAmount;rowAmount = houseSiliconCount * api.getMineralFactorySiliconRate(Integer.parseInt(prefs.getString("Tech_house", "")));siliconTotal = siliconTotal + rowAmount;
            // Free fields are the size minus all thirteen building counts. Example: size 20 and
            // counts summing to 17 leave 3.
            int free = planetSize - cityLevel - metalLevel - fuelLevel - energyLevel - fifthCount - houseSiliconCount - constructorLevel - flotHouse - commandHouse - defenseCount - radarCount - astronomCount - complectCount;
            // showProduction zeroes the five totals and recomputes energyTotal for mode 4, so
            // energyAmount below takes that mode's net energy income.
            showProduction(4);
            // Energy is treated as a balance, not a stock: a card's energy need is checked against
            // this net figure. Example: rows of +60, -20 and -15 give 25, so a building needing 30
            // energy is blocked.
            energyAmount = energyTotal;
            // formatDecimal writes the full figure for the header. formatAmount, used for the dom
            // panel, shortens millions and billions.
            metalText.setText(formatDecimal(metallAmount,0));
            metalDomaText.setText(formatAmount(metallAmount,0));
            fuelText.setText(formatDecimal(fuelAmount,0));
            fuelDomaLabel.setText(formatAmount(fuelAmount,0));
            silicon_doma.setText(formatAmount(siliconAmount,0));
            // Leaves the economic panel in worker mode and sets freeWorkers and percentOfBase,
            // which the lines below read.
            showProduction(1);
            // Copy taken after showProduction(1), and before the cost checks below read
            // freeWorkers.
            peopleCount = freeWorkers;

            // The population cap is 100 plus cityCapacity per city. Example: 50 per city and 3
            // cities give 250.
            int populationCap = cityCapacity*cityLevel+100;
            energyText.setText(formatDecimal(energyAmount,0));
            energyDomaLabel.setText(formatAmount(energyAmount, 0));
            // Icon and growth follow percentOfBase in three bands. The third test can overwrite
            // the second, so 80 % ends in the red band. Example for the low band: population 1000,
            // 2 migration buildings and growth 10 give (int)(50.0 + 20) = 70.
            if (percentOfBase<=30) {populationIcon.setImageResource(R.drawable.ludi3);
                populationGrowth = (int)(population*0.05+complectCount*api.getMigrationServiceGrowth(Integer.parseInt(prefs.getString("Tech_house", ""))));
                // At or over the cap no growth figure is shown; the yellow text names the city
                // type that is needed.
                if (population<populationCap) {
                    populationGrowthText.setText(Html.fromHtml("<font color=\"#00ff00\">" + "(+" + populationGrowth + ") в час."));} else {populationGrowthText.setText(Html.fromHtml("<font color=\"#ffff00\">" + "Требуется " + firstName));}}
            // In the middle band only the migration buildings add people.
            if (percentOfBase>30) {populationIcon.setImageResource(R.drawable.ludi2);
                populationGrowth = complectCount*api.getMigrationServiceGrowth(Integer.parseInt(prefs.getString("Tech_house", "")))+0;
                populationGrowthText.setText(Html.fromHtml("<font color=\"#ffff00\">" + "(+" + populationGrowth + ") в час."));}
            // Above 70 % the population shrinks by 2 % per hour. For example, population 1000 with
            // 2 × 10 from migration gives (int)(-20.0 + 20) = 0, shown as "(0) в час.".
            if (percentOfBase>70) {populationIcon.setImageResource(R.drawable.ludi1);
                populationGrowth = (int)(population*0.02*-1.0+complectCount*api.getMigrationServiceGrowth(Integer.parseInt(prefs.getString("Tech_house", ""))));
                populationGrowthText.setText(Html.fromHtml("<font color=\"#ff6666\">" + "(" + populationGrowth + ") в час."));}
            peopleDomaText.setText(formatDecimal(freeWorkers,0));
            // Example: 3 free fields of 20 gives "Размер планеты 3 из 20 полей". The word form
            // follows the size, not the free count.
            planetSizeText.setText("Размер планеты " + free + " из " + planetSize + getFieldsSuffix(planetSize));
            peopleText.setText(formatDecimal(population,0) + "/" + formatDecimal(populationCap,0));
            metalText.setText(formatDecimal(metallAmount,0));
            fuelText.setText(formatDecimal(fuelAmount,0));
            energyText.setText(formatDecimal(energyAmount, 0));
            silicon.setText(formatDecimal(siliconAmount,0));
            // Mine card. Its metal upkeep is passed as 0, so only the build cost, workers, energy
            // and fuel are tested.
            updateCosts(metall_doma_name, secondName, metall_doma_har,
                    "Добыча материалов +" + api.getMineMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    metall_doma_time, metallBase, metalLevel, pepole_metall, metalWorkersRate,
                    Metall_Metall, mineMetallCost, rashod_Metall, 0,
                    Energy_Metall, metalEnergyRate, Fuel_Metall, metalFuelRate, metalDomaAmountText,
                    buildMetalButton, deleteMetalButton);
            metalDomaAmountText.setText("Кол-во: " + metalLevel);
            // The mineral factory card exists only above Tech_house 4, matching onResume.
            if (Integer.parseInt(prefs.getString("Tech_house", ""))>4) {panel_silicon.setVisibility(View.VISIBLE);
                updateCosts(silicon_doma_name, api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house", ""))), silicon_doma_har,
                        "Добыча минералов +" + api.getMineralFactorySiliconRate(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                        silicon_doma_time, api.getMineralFactoryBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), houseSiliconCount, pepole_silicon, api.getMineralFactoryWorkers(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        Metall_silicon, api.getMineralFactoryMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))), silicon_Metall, api.getMineralFactoryMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        Energy_silicon, api.getMineralFactoryEnergyRate(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_silicon, api.getMineralFactoryFuelRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        silicon_doma_amount, postroit_silicon, del_silicon);
            }
            // Fuel station card. Its own fuel figure is passed as 0, so the fuel test is skipped
            // for it.
            updateCosts(fuel_doma_name, api.getFuelStationName(Integer.parseInt(prefs.getString("Tech_house", ""))), fuel_doma_har,
                    "Добыча топлива +" + api.getFuelStationFuelRate(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    fuel_doma_time, api.getFuelStationBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), fuelLevel, pepole_fuel, api.getFuelStationWorkers(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Metall_fuel, api.getFuelStationMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))), fuel_Metall, api.getFuelStationMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_fuel, api.getFuelStationEnergyRate(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_fuel, 0,
                    fuelCountText, buildFuelButton, deleteFuelButton);
            // Power plant card. Energy is passed as 0, so the energy test is skipped for it.
            updateCosts(energy_doma_name, api.getPowerPlantName(Integer.parseInt(prefs.getString("Tech_house", ""))), energy_doma_har,
                    "Добыча энергии +" + api.getPowerPlantEnergyRate(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    energy_doma_time, api.getPowerPlantBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), energyLevel, pepole_energy, api.getPowerPlantWorkers(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Metall_energy, api.getPowerPlantMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))), energy_Metall, api.getPowerPlantMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_energy, 0, Fuel_energy, energyFuelRate,
                    energy_doma_amount, postroit_energy, del_energy);
            // City card. People are passed as 0, so it needs no free workers.
            updateCosts(city_doma_name, api.getSettlementName(Integer.parseInt(prefs.getString("Tech_house", ""))), city_doma_har,
                    "Для увеличения населения +" + cityCapacity + " мест.",
                    city_doma_time, api.getCityBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), cityLevel, pepole_city, 0,
                    Metall_city, api.getCityMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))), city_Metall, api.getCityMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_city, api.getCityEnergyRate(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_city, cityFuelRate,
                    city_doma_amount, postroit_city, del_city);
            // Laboratory and shipyard figures come from the Tech_engineering level.
            updateCosts(laboratory_doma_name, api.getLaboratoryName(Integer.parseInt(prefs.getString("Tech_engineering", ""))), laboratory_doma_har,
                    "Сокращает время исследований технологий.",
                    laboratory_doma_time, api.getLaboratoryBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", ""))), fifthCount, pepole_laboratory, api.getLaboratoryWorkers(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Metall_laboratory, api.getLaboratoryMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))), laboratory_Metall, api.getLaboratoryMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Energy_laboratory, api.getLaboratoryEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))), Fuel_laboratory, api.getLaboratoryFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    laboratory_doma_amount, postroit_lab, del_lab);
            updateCosts(flot_doma_name, api.getShipyardName(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flot_doma_har,
                    "Требуется для создания кораблей.",
                    flot_doma_time, api.getShipyardBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flotHouse, pepole_flot, api.getShipyardWorkers(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Metall_flot, api.getShipyardMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flot_Metall, api.getShipyardMetalRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Energy_flot, api.getShipyardEnergyRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))), Fuel_flot, api.getShipyardFuelRate(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    flot_doma_amount, postroit_flot, del_flot);
            // The migration card also tests mineral upkeep and cost; people are passed as 0.
            updateCostsWithSilicon(immigrant_doma_name, api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house", ""))), immigrant_doma_har,
                    "Увеличивает население на "+ api.getMigrationServiceGrowth(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    immigrant_doma_time, api.getMigrationServiceBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), complectCount, pepole_immigrant, 0,
                    Metall_immigrant, api.getMigrationServiceMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))), immigrant_Metall, api.getMigrationServiceMetalRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_immigrant, api.getMigrationServiceEnergyRate(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_immigrant, api.getMigrationServiceFuelRate(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    immigrant_doma_amount, postroit_immigrant, del_immigrant, immigrant_Silicon, api.getMigrationServiceSiliconRate(Integer.parseInt(prefs.getString("Tech_house", ""))), Silicon_immigrant, api.getMigrationServiceSiliconCost(Integer.parseInt(prefs.getString("Tech_house", ""))));
            // The constructor office card appears from Tech_engineering 1 and the command centre
            // from 2. Both are drawn inline, with the same rules as updateCosts.
            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 0) {
                constructorDomaNameText.setText(engineeringName);
                constructorDomaStatsText.setText("Увеличивает возможность создания моделей кораблей на один проект.");
                // Same build-time formula as updateCosts. For example, base 60, population 99 and
                // count 0 give 6000 / 100 × 1 = 60 s, shown as " 01 мин 00 сек".
                constructorDomaTimeText.setText("Время строительства - " + formatTimeLeft(constructorBase * 100 / (population + 1)*(constructorLevel+1), buildSeconds));
                peopleConstructorText.setText(""+constructorWorkersRate*-1);
                constructorMetallText.setText(formatDecimal(constructorMetallCost,0));
                constructorFuelText.setText(""+constructorFuelRate*-1);
                constructorEnergyText.setText(""+constructorEnergyRate*-1);
                constructorDomaAmountText.setText("Кол-во: "+constructorLevel);
                String openFlag = "yes";
                if (constructorLevel==0) {deleteConstructorButton.setVisibility(View.GONE);} else {deleteConstructorButton.setVisibility(View.VISIBLE);}
                // Metal uses <=, so an amount equal to the cost still blocks the build; the other
                // three tests use <.
                if (metallAmount <= constructorMetallCost) {openFlag = "no";constructorMetallText.setTextColor(getResources().getColor(R.color.z5));} else {constructorMetallText.setTextColor(getResources().getColor(R.color.z2));}
                // Workers are compared with freeWorkers from showProduction(1). For example, a
                // rate of -30 needs at least 30 free workers.
                if (freeWorkers < (constructorWorkersRate*-1)) {openFlag = "no";peopleConstructorText.setTextColor(getResources().getColor(R.color.z5));} else {peopleConstructorText.setTextColor(getResources().getColor(R.color.z2));}
                if (energyAmount < (constructorEnergyRate*-1)) {openFlag = "no";constructorEnergyText.setTextColor(getResources().getColor(R.color.z5));} else {constructorEnergyText.setTextColor(getResources().getColor(R.color.z2));}
                if (fuelAmount < (constructorFuelRate*-1)) {openFlag = "no";constructorFuelText.setTextColor(getResources().getColor(R.color.z5));} else {constructorFuelText.setTextColor(getResources().getColor(R.color.z2));}
                // A visible countdown label means this building is already queued, so the button
                // stays hidden even when everything is affordable.
                if (openFlag.equals("no")) {buildConstructorButton.setVisibility(View.GONE);} else {if (constructorBuildLabel.getVisibility()==View.VISIBLE) {buildConstructorButton.setVisibility(View.GONE);} else {buildConstructorButton.setVisibility(View.VISIBLE);}}
                constructorLayout.setVisibility(View.VISIBLE);}
            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 1) {
                commandDomaNameText.setText(commandName);
                commandDomaStatsText.setText("Увеличивает возможность отправки кораблей на 1 флот.");
                commandDomaTimeText.setText("Время строительства - " + formatTimeLeft(commandBase * 100 / (population + 1)*(commandHouse+1), buildSeconds));
                peopleCommandText.setText(""+commandWorkersRate*-1);
                commandMetallText.setText(formatDecimal(commandMetallCost,0));
                commandFuelText.setText("" + commandFuelRate*-1);
                commandEnergyText.setText("" + commandEnergyRate*-1);
                commandDomaAmountText.setText("Кол-во: "+commandHouse);
                String openFlag = "yes";
                if (commandHouse==0) {deleteCommandButton.setVisibility(View.GONE);} else {deleteCommandButton.setVisibility(View.VISIBLE);}
                if (metallAmount <= commandMetallCost) {openFlag = "no";commandMetallText.setTextColor(getResources().getColor(R.color.z5));} else {commandMetallText.setTextColor(getResources().getColor(R.color.z2));}
                if (freeWorkers < (commandWorkersRate*-1)) {openFlag = "no";peopleCommandText.setTextColor(getResources().getColor(R.color.z5));} else {peopleCommandText.setTextColor(getResources().getColor(R.color.z2));}
                if (energyAmount < (commandEnergyRate*-1)) {openFlag = "no";commandEnergyText.setTextColor(getResources().getColor(R.color.z5));} else {commandEnergyText.setTextColor(getResources().getColor(R.color.z2));}
                if (fuelAmount < (commandFuelRate*-1)) {openFlag = "no";commandFuelText.setTextColor(getResources().getColor(R.color.z5));} else {commandFuelText.setTextColor(getResources().getColor(R.color.z2));}
                if (openFlag.equals("no")) {buildCommandButton.setVisibility(View.GONE);} else {if (commandBuildLabel.getVisibility()==View.VISIBLE) {buildCommandButton.setVisibility(View.GONE);} else {buildCommandButton.setVisibility(View.VISIBLE);}}
                commandLayout.setVisibility(View.VISIBLE);
            }
            // While a study end time is stored, the laboratory card shows "Изучается технология"
            // and cannot be built or removed.
            if (Integer.parseInt(prefs.getString("Time_tech", "")) > 0) {
                labBuildLabel.setVisibility(View.VISIBLE);
                labBuildLabel.setText("Изучается технология");
                postroit_lab.setVisibility(View.GONE);
                del_lab.setVisibility(View.GONE);
            }
            // Runs after all the cards, since the cards can make build buttons visible; the lock
            // hides them again.
            if (buildLocked.equals("yes")) {
                postroit_city.setVisibility(View.GONE);del_city.setVisibility(View.GONE);
                postroit_energy.setVisibility(View.GONE);del_energy.setVisibility(View.GONE);
                buildFuelButton.setVisibility(View.GONE);deleteFuelButton.setVisibility(View.GONE);
                buildMetalButton.setVisibility(View.GONE);deleteMetalButton.setVisibility(View.GONE);
                postroit_lab.setVisibility(View.GONE);del_lab.setVisibility(View.GONE);
                postroit_flot.setVisibility(View.GONE);del_flot.setVisibility(View.GONE);
                buildConstructorButton.setVisibility(View.GONE);deleteConstructorButton.setVisibility(View.GONE);
                buildCommandButton.setVisibility(View.GONE);deleteCommandButton.setVisibility(View.GONE);
                postroit_silicon.setVisibility(View.GONE);
                del_silicon.setVisibility(View.GONE);
                postroit_immigrant.setVisibility(View.GONE);
                del_immigrant.setVisibility(View.GONE);}
            // With no free field, every build button is replaced by its label reading "Нет
            // места!". Delete buttons keep whatever the cards set.
            if (free == 0) {
                postroit_city.setVisibility(View.GONE);
                cityBuildLabel.setVisibility(View.VISIBLE);
                postroit_energy.setVisibility(View.GONE);
                energyBuildLabel.setVisibility(View.VISIBLE);
                buildFuelButton.setVisibility(View.GONE);
                fuelBuildLabel.setVisibility(View.VISIBLE);
                buildMetalButton.setVisibility(View.GONE);
                metalBuildLabel.setVisibility(View.VISIBLE);
                postroit_lab.setVisibility(View.GONE);
                labBuildLabel.setVisibility(View.VISIBLE);
                postroit_flot.setVisibility(View.GONE);
                fleetSecondsText.setVisibility(View.VISIBLE);
                buildConstructorButton.setVisibility(View.GONE);
                constructorBuildLabel.setVisibility(View.VISIBLE);
                buildCommandButton.setVisibility(View.GONE);
                commandBuildLabel.setVisibility(View.VISIBLE);
                postroit_silicon.setVisibility(View.GONE);
                och_silicon_sek.setVisibility(View.VISIBLE);
                postroit_immigrant.setVisibility(View.GONE);
                och_immigrant_sek.setVisibility(View.VISIBLE);
                cityBuildLabel.setText("Нет места!");
                energyBuildLabel.setText("Нет места!");
                fuelBuildLabel.setText("Нет места!");
                metalBuildLabel.setText("Нет места!");
                labBuildLabel.setText("Нет места!");
                fleetSecondsText.setText("Нет места!");
                constructorBuildLabel.setText("Нет места!");
                commandBuildLabel.setText("Нет места!");
                och_silicon_sek.setText("Нет места!");
                och_immigrant_sek.setText("Нет места!");
            }
        }
    }

// вклад каждой постройки в выбранный ресурс
public void showProduction(int mode) {
    // All five background highlights are hidden first, and then the mode's own one is shown.
    fuelBgText.setVisibility(View.GONE);
    energyBgText.setVisibility(View.GONE);
    silicon_fon.setVisibility(View.GONE);
    metalBgText.setVisibility(View.GONE);
    peopleBgText.setVisibility(View.GONE);
    workersTotal = 0;
    metalTotal = 0;
    fuelTotal = 0;
    energyTotal = 0;
    siliconTotal = 0;
    // Default caption; the worker and energy modes replace it below.
    incomeLabel.setText("Доход в час");
    // Modes are 1 workers, 2 metal, 3 fuel, 4 energy and 5 minerals. Any other value only hides
    // the highlights and resets the totals.
    switch(mode){
        case 1:
            peopleBgText.setVisibility(View.VISIBLE);

            // In the workers mode the city row shows population itself, in green and without a
            // "+". Unlike every other row it is not a level times rate product and is not added to
            // workersTotal. It enters the balance only once, at the freeWorkers step.
            deltaHtml = "<font color=\"#00ff00\">"+population;
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            // Example: 3 mines at -40 workers each give -120, shown red as "-120". A zero row
            // shows yellow "0", and +15 shows green "+15".
            rowAmount = metalLevel*metalWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetWorkersRate;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            // Constructor and command rows count only from Tech_engineering 1 and 2. Their panels
            // are made visible here, and this method does not hide them again.
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorWorkersRate;
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandWorkersRate;
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(commandName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            // The mineral factory row counts only above Tech_house 4; at lower levels its views
            // keep their previous text.
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.getMineralFactoryWorkers(Integer.parseInt(prefs.getString("Tech_house","")));
                workersTotal = workersTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            // The complect row is always computed, whatever the Tech_house level. Like the
            // immigrant card it needs no workers; its name comes from api for that level.
            rowAmount = complectCount*0;
            workersTotal = workersTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            // The free worker balance is the base amount plus the signed sum of every row shown in
            // this mode. Example: population 1000 with rows totalling -1200 gives -200. Rows
            // hidden by the tech checks add nothing.
            freeWorkers = population+workersTotal;
            // Общий итог
            if(freeWorkers<0) {
                // A negative balance is captioned as a shortage; zero or more is captioned as
                // unemployed.
                incomeLabel.setText("Не хватает");
            }
            else {
                incomeLabel.setText("Безработных");
            }
            // Percent of base in integer steps. The divisor is population/100, so with population
            // 250 it is 2, and freeWorkers 50 gives 50/2 = 25. When population is below 100 the
            // divisor is 0, the division is skipped and the result stays 0. A negative freeWorkers
            // gives a negative percent.
            percentOfBase = population/100;
            if(percentOfBase!=0){
                percentOfBase = freeWorkers/percentOfBase;
            }
            // Example output: "50 (25 %)" for freeWorkers 50 and population 250.
            resultText.setText(""+freeWorkers+" ("+percentOfBase+" %)");

            break;
        case 2:
            metalBgText.setVisibility(View.VISIBLE);
            // Metal mode: each row is count × metal rate, and the total is the hourly metal
            // income, written without colour.
            rowAmount = cityLevel*cityMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetMetalRate;
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorMetalRate;
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandMetalRate;
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(commandName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.getMineralFactoryMetalRate(Integer.parseInt(prefs.getString("Tech_house","")));
                metalTotal = metalTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            // The migration row is counted in every mode without a tech test, unlike the mineral
            // factory row above.
            rowAmount = complectCount*api.getMigrationServiceMetalRate(Integer.parseInt(prefs.getString("Tech_house","")));
            metalTotal = metalTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+metalTotal);
            break;
        case 3:
            fuelBgText.setVisibility(View.VISIBLE);
            // Fuel mode, built the same way from the fuel rates.
            rowAmount = cityLevel*cityFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetFuelRate;
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorFuelRate;
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandFuelRate;
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(commandName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.getMineralFactoryFuelRate(Integer.parseInt(prefs.getString("Tech_house","")));
                fuelTotal = fuelTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.getMigrationServiceFuelRate(Integer.parseInt(prefs.getString("Tech_house","")));
            fuelTotal = fuelTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+fuelTotal);
            break;
        case 4:
            // энергия
            energyBgText.setVisibility(View.VISIBLE);
            // Energy mode. loadPlanet runs this mode first and copies energyTotal into
            // energyAmount.
            rowAmount = cityLevel*cityEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*metalEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*fuelHouseEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*energyEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*fifthEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*fleetEnergyRate;
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*constructorEnergyRate;
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*commandEnergyRate;
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(commandName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.getMineralFactoryEnergyRate(Integer.parseInt(prefs.getString("Tech_house","")));
                energyTotal = energyTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.getMigrationServiceEnergyRate(Integer.parseInt(prefs.getString("Tech_house","")));
            energyTotal = energyTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+energyTotal);
            // In energy mode the caption speaks of free energy rather than hourly income.
            incomeLabel.setText("Свободно");
            break;
        case 5:
            // силикон
            silicon_fon.setVisibility(View.VISIBLE);
            // Mineral mode, built from the silicon rates that api returns for each building type.
            rowAmount = cityLevel*api.getCitySiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            cityNameText.setText(firstName);
            cityNumText.setText(cityLevel+"");
            cityTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = metalLevel*api.getMineSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            metalNameText.setText(secondName);
            metalNumText.setText(metalLevel+"");
            metalTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fuelLevel*api.getFuelStationSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fuelNameText.setText(thirdName);
            fuelNumText.setText(fuelLevel+"");
            fuelTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = energyLevel*api.getPowerPlantSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">" + rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            energyNameText.setText(fourthName);
            energyNumText.setText(energyLevel+"");
            energyTotalText.setText(Html.fromHtml(deltaHtml));
            rowAmount = fifthCount*api.getLaboratorySiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fifthNameText.setText(fifthName);
            fifthCountText.setText(fifthCount+"");
            fifthEffectText.setText(Html.fromHtml(deltaHtml));
            rowAmount = flotHouse*api.getShipyardSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            fleetNameText.setText(sixthName);
            fleetNumText.setText(flotHouse+"");
            fleetTotalText.setText(Html.fromHtml(deltaHtml));

            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 0) {
                constructorPanel.setVisibility(View.VISIBLE);
                rowAmount = constructorLevel*api.getConstructorOfficeSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                constructorNameText.setText(engineeringName);
                constructorNumText.setText(constructorLevel+"");
                constructorTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_engineering","")) > 1) {
                commandPanel.setVisibility(View.VISIBLE);
                rowAmount = commandHouse*api.getCommandCenterSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+" + rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                commandNameText.setText(commandName);
                commandNumText.setText(commandHouse+"");
                commandTotalText.setText(Html.fromHtml(deltaHtml));
            }
            if(Integer.parseInt(prefs.getString("Tech_house","")) > 4) {
                rowAmount = houseSiliconCount*api.getMineralFactorySiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
                siliconTotal = siliconTotal+rowAmount;
                if(rowAmount>0) {
                    deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
                }
                if(rowAmount==0) {
                    deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
                }
                if(rowAmount<0) {
                    deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
                }
                name_silicon.setText(api.getMineralFactoryName(Integer.parseInt(prefs.getString("Tech_house",""))));
                silicon_num.setText(houseSiliconCount+"");
                silicon_itogo.setText(Html.fromHtml(deltaHtml));
            }
            rowAmount = complectCount*api.getMigrationServiceSiliconRate(Integer.parseInt(prefs.getString("Tech_house","")));
            siliconTotal = siliconTotal+rowAmount;
            if(rowAmount>0) {
                deltaHtml = "<font color=\"#00ff00\">+"+rowAmount;
            }
            if(rowAmount==0) {
                deltaHtml = "<font color=\"#ffff00\">"+rowAmount;
            }
            if(rowAmount<0) {
                deltaHtml = "<font color=\"#ff6666\">"+rowAmount;
            }
            name_complect.setText(api.getMigrationServiceName(Integer.parseInt(prefs.getString("Tech_house",""))));
            complect_num.setText(complectCount+"");
            complect_itogo.setText(Html.fromHtml(deltaHtml));

            resultText.setText(""+siliconTotal);
            break;
    }
}

    /**
     * Shows the two study panels with their next level, time and cost, and resumes a running
     * study's countdown. It needs at least one laboratory.
     */
    public void refreshTechPanels() {
        if (fifthCount > 0) {
            activePanelLeft.setVisibility(View.VISIBLE);
            activePanelRight.setVisibility(View.VISIBLE);
            economicPanel.setVisibility(View.GONE);
            domaPanel.setVisibility(View.GONE);

            // With either relase value, Tech_house above 5 removes the first lock panel.
            if (prefs.getString("relase", "").equals("alfa")) {
                if (Integer.parseInt(prefs.getString("Tech_house", "")) > 5) {
                    houseLockPanel.setVisibility(View.GONE);
                }
            } else {
                if (Integer.parseInt(prefs.getString("Tech_house", "")) > 5) {
                    houseLockPanel.setVisibility(View.GONE);
                }
            }

            // The engineering lock is removed above level 1, or at any level for the "stabl"
            // release.
            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 1) {
                engineeringLockPanel.setVisibility(View.GONE);
            }

            if (prefs.getString("relase", "").equals("stabl")) {
                engineeringLockPanel.setVisibility(View.GONE);
            }

            // Заполнение блока жилищного строительства
            int houseStudyCost = api.getHouseStudyTime(Integer.parseInt(prefs.getString("Tech_house", "")));
            // Study time shrinks with laboratories: 600 / 3 = 200 s, shown as " 03 мин 20 сек".
            // The outer test keeps fifthCount above 0, so this division cannot throw.
            int houseSeconds = houseStudyCost / fifthCount;
            houseTitle.setText(api.getHouseStudyName(Integer.parseInt(prefs.getString("Tech_house", ""))));
            houseDescription.setText(api.getHouseStudyDescription(Integer.parseInt(prefs.getString("Tech_house", ""))));
            houseIcon.setImageResource(api.getHouseStudyIconId(Integer.parseInt(prefs.getString("Tech_house", ""))));
            // The panel names the level the study leads to; for example, Tech_house 4 shows level
            // 5.
            houseNextLevel.setText("Промышленная \n" + (Integer.parseInt(prefs.getString("Tech_house", "")) + 1) + " уровень");
            houseStudyTime.setText("Изучение - " + formatTimeLeft(houseSeconds, 0));

            // Заполнение блока инженерного искуства
            int engineeringStudyCost = api.getEngineeringStudyTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
            int engineeringSeconds = engineeringStudyCost / fifthCount;
            engineeringTitle.setText(api.getEngineeringStudyName(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringDescription.setText(api.getEngineeringStudyDescription(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringIcon.setImageResource(api.getEngineeringStudyIconId(Integer.parseInt(prefs.getString("Tech_engineering", ""))));
            engineeringNextLevel.setText("Инженерная \n" + (Integer.parseInt(prefs.getString("Tech_engineering", "")) + 1) + " уровень");
            engineeringStudyTime.setText("Изучение - " + formatTimeLeft(engineeringSeconds, 0));

            // Ресурсы для Жилищного строительства
            int metallTech1 = api.getHouseStudyMetalCost(Integer.parseInt(prefs.getString("Tech_house", "")));
            metalTech1Text.setText(formatDecimal(metallTech1, 0));
            int siliconTech1 = api.getHouseStudySiliconCost(Integer.parseInt(prefs.getString("Tech_house", "")));
            silicon_tech1.setText(formatDecimal(siliconTech1, 0));
            // The mineral cost line appears only when the study needs minerals, and it is not
            // hidden again here.
            if (siliconTech1 > 0) {
                silicon_tech1.setVisibility(View.VISIBLE);
                silicon_tech1_img.setVisibility(View.VISIBLE);
            }

            // The metal cost is compared against metallAmount. This branch is the only place that
            // can make the first build button visible again.
            if (metallTech1 > metallAmount) {
                metalTech1Text.setTextColor(getResources().getColor(R.color.z5));
                buildTech1Button.setVisibility(View.GONE);
            } else {
                metalTech1Text.setTextColor(getResources().getColor(R.color.z2));
                buildTech1Button.setVisibility(View.VISIBLE);
            }
            // A mineral shortfall hides the button even when there is enough metal.
            if (siliconTech1 > siliconAmount) {
                silicon_tech1.setTextColor(getResources().getColor(R.color.z5));
                buildTech1Button.setVisibility(View.GONE);
            } else {
                silicon_tech1.setTextColor(getResources().getColor(R.color.z2));
            }

            // Ресурсы для Инженерного искусства
            int metallTech2 = api.getEngineeringStudyMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
            metalTech2Text.setText(formatDecimal(metallTech2, 0));

            // The engineering study checks metal only.
            if (metallTech2 > metallAmount) {
                metalTech2Text.setTextColor(getResources().getColor(R.color.z5));
                buildTech2Button.setVisibility(View.GONE);
            } else {
                metalTech2Text.setTextColor(getResources().getColor(R.color.z2));
                buildTech2Button.setVisibility(View.VISIBLE);
            }

            // A study is running: show its countdown on this planet and block new studies
            if (Integer.parseInt(prefs.getString("Time_tech", "")) > 0) {
                // Type_tech is 1 or 2 as written by onClick_tech; any other value resumes nothing.
                int techType = Integer.parseInt(prefs.getString("Type_tech", ""));
                // Only the planet that started the study resumes its countdown, and only while
                // flagL is "yes". A visible timer view means the countdown already runs, so
                // repeated calls do not start a second one.
                if (prefs.getString("Planet_tech", "").equals(planetId) && flagL.equals("yes")) {
                    reloadAllowed = "no";

                    switch (techType) {
                        case 1:
                            if (houseTimerView.getVisibility() != View.VISIBLE) {
                                houseTimerView.setVisibility(View.VISIBLE);

                                // Seconds left are end minus now: Time_tech 100085 and raznica
                                // 100000 give 85, an 85000 ms countdown.
                                int secondsLeft = Integer.parseInt(prefs.getString("Time_tech", "")) - Integer.parseInt(prefs.getString("raznica", ""));
                                int millisLeft = secondsLeft * 1000;
                                houseStudyCountdown = new HouseStudyCountdown(millisLeft, 1000L);
                                houseStudyCountdown.start();
                                buildTech1Button.setVisibility(View.GONE);
                            }

                            break;
                        case 2:
                            if (engineeringTimerView.getVisibility() != View.VISIBLE) {
                                engineeringTimerView.setVisibility(View.VISIBLE);

                                int secondsLeft = Integer.parseInt(prefs.getString("Time_tech", "")) - Integer.parseInt(prefs.getString("raznica", ""));
                                int millisLeft = secondsLeft * 1000;
                                engineeringStudyCountdown = new EngineeringStudyCountdown(millisLeft, 1000L);
                                engineeringStudyCountdown.start();
                                buildTech2Button.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                // Any stored study, on any planet, hides both study buttons, so only one study
                // runs at a time.
                buildTech1Button.setVisibility(View.GONE);
                buildTech2Button.setVisibility(View.GONE);
            }
        } else {
            // With no laboratory, the error panel appears and the study panels stay as they were.
            errorPanel.setVisibility(View.VISIBLE);
            errorText.setText("Постройте лабораторию");
        }
    }

	/**
	 * Fills one building card with name, description, build time, costs and count. It then colours
	 * each cost, with z5 when short and z2 otherwise, and shows the build button only when every
	 * cost is covered. People, metal upkeep, energy and fuel arrive as signed rates and are
	 * flipped; metalCost is used as given.
	 */
	public void updateCosts(TextView label, String buildingName, TextView descriptionLabel, String text, TextView timeLabel, int buildTime, int count, TextView peopleLabel, int peopleCost, TextView metalLabel, int metalCost, TextView metalUpkeepLabel, int metalUpkeep, TextView energyLabel, int energyCost, TextView fuelLabel, int fuelCost, TextView countLabel, Button buildButton, Button deleteButton) {
		label.setText(buildingName);
		descriptionLabel.setText(text);
		// Integer arithmetic, left to right: the +1 keeps a zero population from dividing by zero,
		// and each built copy makes the next one slower. For example, buildTime 60, population 2
		// and count 1 give 6000 / 3 = 2000, then × 2 = 4000.
		timeLabel.setText("Время строительства - " + formatTimeLeft(100 * buildTime / (population + 1) * (count + 1), buildSeconds));

		// People, metal upkeep, energy and fuel costs arrive negative, are flipped here and then
		// checked in that flipped form. For example, -200 people shows as 200 and needs
		// freeWorkers of at least 200.
		peopleCost = -1 * peopleCost;
		peopleLabel.setText("" + peopleCost);
		metalLabel.setText(formatDecimal(metalCost, 0));

		metalUpkeep = -1 * metalUpkeep;
		metalUpkeepLabel.setText(formatDecimal(metalUpkeep, 0));

		fuelCost = -1 * fuelCost;
		fuelLabel.setText("" + fuelCost);
		energyCost = -1 * energyCost;
		energyLabel.setText("" + energyCost);
		countLabel.setText("Кол-во: " + count);

		// any cost that cannot be covered turns red and blocks building
		String buildable = "yes";
		/// metal ///
		if (metallAmount <= metalCost && metalCost != 0) {
			metalLabel.setTextColor(getResources().getColor(R.color.z5));
			buildable = "no";
		} else {
			metalLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// metal upkeep ////
		if (metallAmount <= metalUpkeep && metalUpkeep != 0) {
			buildable = "no";
			metalUpkeepLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			metalUpkeepLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		/// people ////
		if (freeWorkers < peopleCost && peopleCost != 0) {
			buildable = "no";
			peopleLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			peopleLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// energy ////
		if (energyAmount < energyCost && energyCost != 0) {
			buildable = "no";
			energyLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			energyLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// fuel ////
		if (fuelAmount < fuelCost && fuelCost != 0) {
			buildable = "no";
			fuelLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			fuelLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		// hide the build button when something cannot be paid
		if (buildable.equals("no")) {
			buildButton.setVisibility(View.GONE);
		} else {
			buildButton.setVisibility(View.VISIBLE);
		}

		// the delete button is hidden while nothing is built
		if (count == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as updateCosts, plus the silicon upkeep and silicon cost, which are checked against
	 * siliconAmount before the other resources.
	 */
	public void updateCostsWithSilicon(TextView label, String buildingName, TextView descriptionLabel, String text, TextView timeLabel, int buildTime, int count, TextView peopleLabel, int peopleCost, TextView metalLabel, int metalCost, TextView metalUpkeepLabel, int metalUpkeep, TextView energyLabel, int energyCost, TextView fuelLabel, int fuelCost, TextView countLabel, Button buildButton, Button deleteButton, TextView siliconUpkeepLabel, int siliconUpkeep, TextView siliconLabel, int siliconCost) {
		label.setText(buildingName);
		descriptionLabel.setText(text);
		// Same build-time formula as updateCosts.
		timeLabel.setText("Время строительства - " + formatTimeLeft(100 * buildTime / (population + 1) * (count + 1), buildSeconds));

		peopleCost = -1 * peopleCost;
		peopleLabel.setText("" + peopleCost);
		metalLabel.setText(formatDecimal(metalCost, 0));

		metalUpkeep = -1 * metalUpkeep;
		metalUpkeepLabel.setText(formatDecimal(metalUpkeep, 0));
		siliconLabel.setText(formatDecimal(siliconCost, 0));
		siliconUpkeep = -1 * siliconUpkeep;
		siliconUpkeepLabel.setText(formatDecimal(siliconUpkeep, 0));

		// any cost that cannot be covered turns red and blocks building
		String buildable = "yes";
		/// silicon upkeep ////
		if (siliconAmount <= siliconUpkeep && siliconUpkeep != 0) {
			buildable = "no";
			siliconUpkeepLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			siliconUpkeepLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// silicon ////
		if (siliconAmount <= siliconCost && siliconCost != 0) {
			buildable = "no";
			siliconLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			siliconLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		// The fuel and energy costs are negated only after the silicon checks, which never
		// read them, so moving these lines up leaves those checks unchanged.
		fuelCost = -1 * fuelCost;
		fuelLabel.setText("" + fuelCost);
		energyCost = -1 * energyCost;
		energyLabel.setText("" + energyCost);

		countLabel.setText("Кол-во: " + count);

		/// metal ///
		if (metallAmount <= metalCost && metalCost != 0) {
			metalLabel.setTextColor(getResources().getColor(R.color.z5));
			buildable = "no";
		} else {
			metalLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// metal upkeep ////
		if (metallAmount <= metalUpkeep && metalUpkeep != 0) {
			buildable = "no";
			metalUpkeepLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			metalUpkeepLabel.setTextColor(getResources().getColor(R.color.z2));
		}

		/// people ////
		if (freeWorkers < peopleCost && peopleCost != 0) {
			buildable = "no";
			peopleLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			peopleLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// energy ////
		if (energyAmount < energyCost && energyCost != 0) {
			buildable = "no";
			energyLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			energyLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		/// fuel ////
		if (fuelAmount < fuelCost && fuelCost != 0) {
			buildable = "no";
			fuelLabel.setTextColor(getResources().getColor(R.color.z5));
		} else {
			fuelLabel.setTextColor(getResources().getColor(R.color.z2));
		}
		// hide the build button when something cannot be paid
		if (buildable.equals("no")) {
			buildButton.setVisibility(View.GONE);
		} else {
			buildButton.setVisibility(View.VISIBLE);
		}

		// the delete button is hidden while nothing is built
		if (count == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Turns a server code into text on the error panel. Known codes map to fixed messages or
	 * string resources; any other text, such as a rename reply, is shown as it arrived.
	 */
	public void showServerMessage(String iHeader2)
	{
		String message = iHeader2;
		// Example: "star2" shows that a star with that name already exists.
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
		lastStatus="no";
		errorPanel.setVisibility(View.VISIBLE);
		errorText.setText(message);
	}

	/**
	 * Returns to the home layout: the economic, star-name, planet-name and right panels are hidden, and the
	 * active-timer count is cleared.
	 */
	public void resetPanels() {
		economicPanel.setVisibility(View.GONE);
		domaPanel.setVisibility(View.VISIBLE);
		activePanelLeft.setVisibility(View.VISIBLE);
		activeTimers = 0;
		starNamePanel.setVisibility(View.GONE);
		planetNamePanel.setVisibility(View.GONE);
		activePanelRight.setVisibility(View.GONE);

	}

	/**
	 * Shows the notice panel used for request failures. Only lastStatus and the panel's visibility
	 * change here.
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
	 * Hides every build and delete button on the dom panel. The build and delete handlers call it
	 * before sending a request, and loadPlanet redraws the buttons after the reply.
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
	 * Runs after the server accepted the star name. It stores the trimmed input in the star row
	 * whose id is starId and shows the name in the header.
	 */
	public void saveStarName() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		newName = starNameInput.getText().toString().trim();
		cv.put("Name_star", newName);
		db.update("star", cv, "id = ?", new String[]{starId});

		addStarButton.setVisibility(View.GONE);

		starNameText.setVisibility(View.VISIBLE);
		starNameText.setText("Звезда: " + newName);
	}

	/**
	 * Runs after the server accepted the planet name. It stores the trimmed input in the planets5
	 * row planetId2 and updates the title; for example, row 12 renamed Terra shows "[12] Terra".
	 */
	public void savePlanetName() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		newName = planetNameInput.getText().toString().trim();

		cv.put("Name_Planet", newName);
		db.update("planets5", cv, "id = ?", new String[]{planetId2});

		nameText.setText("[" + planetId2 + "] " + newName);
	}

    // Maps a cell code ("v1".."v17", "s1".."s17", "n1".."n23") to its drawable; anything else is an empty field.
    private int getImageResource(String code) {

        switch(code) {
            case "v1":
                return ru.briretec.gw.R.drawable.v1;
            case "v2":
                return ru.briretec.gw.R.drawable.v2;
            case "v3":
                return ru.briretec.gw.R.drawable.v3;
            case "v4":
                return ru.briretec.gw.R.drawable.v4;
            case "v5":
                return ru.briretec.gw.R.drawable.v5;
            case "v6":
                return ru.briretec.gw.R.drawable.v6;
            case "v7":
                return ru.briretec.gw.R.drawable.v7;
            case "v8":
                return ru.briretec.gw.R.drawable.v8;
            case "v9":
                return ru.briretec.gw.R.drawable.v9;
            case "v10":
                return ru.briretec.gw.R.drawable.v10;
            case "v11":
                return ru.briretec.gw.R.drawable.v11;
            case "v12":
                return ru.briretec.gw.R.drawable.v12;
            case "v13":
                return ru.briretec.gw.R.drawable.v13;
            case "v14":
                return ru.briretec.gw.R.drawable.v14;
            case "v15":
                return ru.briretec.gw.R.drawable.v15;
            case "v16":
                return ru.briretec.gw.R.drawable.v16;
            case "v17":
                return ru.briretec.gw.R.drawable.v17;
            case "s1":
                return ru.briretec.gw.R.drawable.ss1;
            case "s2":
                return ru.briretec.gw.R.drawable.ss2;
            case "s3":
                return ru.briretec.gw.R.drawable.ss3;
            case "s4":
                return ru.briretec.gw.R.drawable.ss4;
            case "s5":
                return ru.briretec.gw.R.drawable.ss5;
            case "s6":
                return ru.briretec.gw.R.drawable.ss6;
            case "s7":
                return ru.briretec.gw.R.drawable.ss7;
            case "s8":
                return ru.briretec.gw.R.drawable.ss8;
            case "s9":
                return ru.briretec.gw.R.drawable.ss9;
            case "s10":
                return ru.briretec.gw.R.drawable.ss10;
            case "s11":
                return ru.briretec.gw.R.drawable.ss11;
            case "s12":
                return ru.briretec.gw.R.drawable.ss12;
            case "s13":
                return ru.briretec.gw.R.drawable.ss13;
            case "s14":
                return ru.briretec.gw.R.drawable.ss14;
            case "s15":
                return ru.briretec.gw.R.drawable.ss15;
            case "s16":
                return ru.briretec.gw.R.drawable.ss16;
            case "s17":
                return ru.briretec.gw.R.drawable.ss17;
            case "n1":
                return ru.briretec.gw.R.drawable.n1;
            case "n2":
                return ru.briretec.gw.R.drawable.n2;
            case "n3":
                return ru.briretec.gw.R.drawable.n3;
            case "n4":
                return ru.briretec.gw.R.drawable.n4;
            case "n5":
                return ru.briretec.gw.R.drawable.n5;
            case "n6":
                return ru.briretec.gw.R.drawable.n6;
            case "n7":
                return ru.briretec.gw.R.drawable.n7;
            case "n8":
                return ru.briretec.gw.R.drawable.n8;
            case "n9":
                return ru.briretec.gw.R.drawable.n9;
            case "n10":
                return ru.briretec.gw.R.drawable.n10;
            case "n11":
                return ru.briretec.gw.R.drawable.n11;
            case "n12":
                return ru.briretec.gw.R.drawable.n12;
            case "n13":
                return ru.briretec.gw.R.drawable.n13;
            case "n14":
                return ru.briretec.gw.R.drawable.n14;
            case "n15":
                return ru.briretec.gw.R.drawable.n15;
            case "n16":
                return ru.briretec.gw.R.drawable.n16;
            case "n17":
                return ru.briretec.gw.R.drawable.n17;
            case "n18":
                return ru.briretec.gw.R.drawable.n18;
            case "n19":
                return ru.briretec.gw.R.drawable.n19;
            case "n20":
                return ru.briretec.gw.R.drawable.n20;
            case "n21":
                return ru.briretec.gw.R.drawable.n21;
            case "n22":
                return ru.briretec.gw.R.drawable.n22;
            case "n23":
                return ru.briretec.gw.R.drawable.n23;
        }
        // Codes outside the cases above, such as "v18", reach this default.
        return ru.briretec.gw.R.drawable.pole;
    }

    /**
     * Picks the Russian word for hours from the last digit: 21 gives " час", 24 gives " часа", and
     * 25 or 20 give " часов".
     */
    private String getHoursSuffix(int hours) {
        int tens = hours/10;
        int ones = hours - tens*10;
        if(ones == 1) return " час";
        if((ones < 5)&&(ones > 1)) return " часа";
        return " часов";
    }

    /**
     * Same last-digit rule for fields: 21 gives " поле", 22 gives " поля" and 20 gives " полей".
     */
    private String getFieldsSuffix(int fields) {
        int tens = fields/10;
        int ones = fields - tens*10;
        if(ones == 1) return " поле";
        if((ones < 5)&&(ones > 1)) return " поля";
        return " полей";
    }

    /**
     * Formats a number with thousands groups joined by dots. A places value of 1 to 3 rounds up to
     * that many decimals; any other value, such as 0, keeps the number as it is.
     */
    private String formatDecimal(double value, int places) {
        int intPart = (int)value;
        // Example: 2.31 with places 1 gives ceil(23.1) = 24, so 2.4.
        if (places == 1) {
            value = (double)((int)Math.ceil(value * 10.0)) / 10.0;
        }

        if (places == 2) {
            value = (double)((int)Math.ceil(value * 100.0)) / 100.0;
        }

        if (places == 3) {
            value = (double)((int)Math.ceil(value * 1000.0)) / 1000.0;
        }

        String valueStr = "" + value;
        // A whole value is written without a fraction, so 1234567.0 becomes "1234567".
        if ((double)intPart == value) {
            valueStr = "" + intPart;
        }

        // The pattern groups digits by three and keeps at most two decimals. In a locale whose
        // grouping mark is a comma, 1234567 becomes "1,234,567", then "1.234.567" after the
        // replace. In a locale whose decimal mark is a comma, that comma also becomes a dot.
        DecimalFormat numberFormat = new DecimalFormat("###,###,###.##");
        Double numValue = Double.parseDouble(valueStr);
        valueStr = numberFormat.format(numValue);
        valueStr = valueStr.replace(",", ".");
        return valueStr;
    }

    /**
     * Splits a second count into days, hours, minutes and seconds and writes only from the largest
     * unit present. Example: 93784 s gives 1 day, then 2 h, 3 min and 4 s, so "1 дн 02 час 03 мин
     * 04 сек". Under a day the text starts with a space; for example, 200 s gives " 03 мин 20
     * сек".
     */
    private String formatTimeLeft(int totalSeconds, int elapsedSeconds) {
        int timer_DAY = totalSeconds / 86400;
        int timer_HOUR = totalSeconds % 86400 / 3600;
        int timer_MIN = totalSeconds % 3600 / 60;
        int timer_SEK = totalSeconds % 60;
        String timer_TEXT = "" + String.format(" %02d сек", timer_SEK);
        if (timer_MIN > 0) {
            timer_TEXT = "" + String.format(" %02d мин %02d сек", timer_MIN, timer_SEK);
        }

        if (timer_HOUR > 0) {
            timer_TEXT = "" + String.format(" %02d час %02d мин %02d сек", timer_HOUR, timer_MIN, timer_SEK);
        }

        if (timer_DAY > 0) {
            timer_TEXT = "" + String.format("%d дн %02d час %02d мин %02d сек", timer_DAY, timer_HOUR, timer_MIN, timer_SEK);
        }

        return timer_TEXT;
    }

    // Large values are shortened to millions or billions; smaller ones are rounded up to the given places.
    private String formatAmount(double value, int places) {
        // intValue starts as the truncated number. Below a million it decides whether the number
        // is written without a fraction.
        int intValue = (int)value;
        String formatted = "";
        String abbreviated = "no";
        // From 1000000 the number is shown in whole millions, and above 1000000000 in whole
        // billions, the later test replacing the earlier result. Example: 2500000 gives "2 млн."
        // and 3200000000 gives "3 млрд.".
        if (value > 999999.0) {
            intValue = (int)(value / 1000000.0);
            formatted = intValue + " млн.";
            abbreviated = "yes";
        }

        if (value > 1.0E9) {
            intValue = (int)(value / 1.0E9);
            formatted = intValue + " млрд.";
            abbreviated = "yes";
        }

        // Below a million the formatting matches formatDecimal. For example, 999999 becomes
        // "999.999" in a comma-grouping locale.
        if (abbreviated.equals("no")) {
            if (places == 1) {
                value = (double)((int)Math.ceil(value * 10.0)) / 10.0;
            }

            if (places == 2) {
                value = (double)((int)Math.ceil(value * 100.0)) / 100.0;
            }

            if (places == 3) {
                value = (double)((int)Math.ceil(value * 1000.0)) / 1000.0;
            }

            String valueStr = "" + value;
            if ((double)intValue == value) {
                valueStr = "" + intValue;
            }

            DecimalFormat numberFormat = new DecimalFormat("###,###,###.##");
            Double numValue = Double.parseDouble(valueStr);
            formatted = numberFormat.format(numValue);
            formatted = formatted.replace(",", ".");
        }

        return formatted;
    }

    /**
     * Russian day word. Endings 11 to 14 take " дней"; otherwise a last digit of 1 gives " день",
     * 2 to 4 gives " дня", and anything else gives " дней". Examples: 365 gives " дней", 21 gives
     * " день", 112 gives " дней" and 22 gives " дня".
     */
    private String dayWord(int dayCount) {
        int remainder = dayCount - dayCount / 10 * 10;
        int lastTwoDigits = dayCount % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 14) {
            return " дней";
        }
        return remainder == 1 ? " день" : (remainder < 5 && remainder > 1 ? " дня" : " дней");
    }

    /**
     * Produces the same text as formatTimeLeft. The countdown classes call it on every tick with
     * the whole seconds remaining.
     */
    private String formatCountdown(int totalSeconds, int elapsedSeconds) {
        int timer_DAY = totalSeconds / 86400;
        int timer_HOUR = totalSeconds % 86400 / 3600;
        int timer_MIN = totalSeconds % 3600 / 60;
        int timer_SEK = totalSeconds % 60;
        String timer_TEXT = "" + String.format(" %02d сек", timer_SEK);
        if (timer_MIN > 0) {
            timer_TEXT = "" + String.format(" %02d мин %02d сек", timer_MIN, timer_SEK);
        }

        if (timer_HOUR > 0) {
            timer_TEXT = "" + String.format(" %02d час %02d мин %02d сек", timer_HOUR, timer_MIN, timer_SEK);
        }

        if (timer_DAY > 0) {
            timer_TEXT = "" + String.format("%d дн %02d час %02d мин %02d сек", timer_DAY, timer_HOUR, timer_MIN, timer_SEK);
        }

        return timer_TEXT;
    }

	/**
	 * Raw AsyncTask started by onClick_planet_end_da. doInBackground hands its arguments to
	 * fetchPlanetData, which builds the request URL from baseUrl and extraParams rather than from
	 * those arguments.
	 */
	class LoadPlanetTask extends AsyncTask {
		
		@Override
		protected Object doInBackground(Object[] params) {
			return fetchPlanetData((String[]) params);
		}

		/**
		 * Sends the request, stores the reply through planetStorage, and leaves the outcome in the
		 * outer result field.
		 */
		protected String fetchPlanetData(String... urls) {
        	result = "ok";

        	try {
				 Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
			     // extraParams is inserted as given, so it must already be a valid query fragment;
			     // only login and password are URL-encoded. Example:
			     // "login.php?type=end_planet&pl=12&login=...&pass=...".
			     connection = (HttpURLConnection) new URL(baseUrl + "/login.php?"+extraParams+"&login="+URLEncoder.encode(login, "UTF-8")+"&pass="+URLEncoder.encode(password, "UTF-8")).openConnection();
			     // Read timeout 10 s, connect timeout 15 s. A failure in this block sets result to
			     // "error!!!".
			     connection.setReadTimeout(10000);
			     connection.setConnectTimeout(15000);
			     connection.setRequestMethod("GET");
			     connection.setRequestProperty("User-Agent", "Mozilla/5.0");
			     connection.setDoInput(true);
			     connection.connect();
			     
			  } catch (Exception e) {
			     result="error!!!";
			     Log.i("chat", "+ planeta_d ошибка: "+e.getMessage() );
			  }
        	
        	 // Lines are joined without separators. A failure here is logged and sets "error!!!",
        	 // and the finally block disconnects.
        	 try {
        	     InputStream is = connection.getInputStream();
        	     
        	     BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        	     String line;
        	     StringBuilder sb = new StringBuilder();
        	     while ((line = br.readLine()) != null) {
        	     sb.append(line);
        	     }
        	     Log.i("chat", "+ planet1 - полный ответ сервера:\n" + sb.toString());     
        	     result = sb.toString();
        	     
        	     // подрезаю лишние данные 
        	     result = result.substring(0, result.indexOf("]")+1);
       	     
        	     is.close();
        	     br.close();
        	  } catch (Exception e) { 
        		  Log.i("chat", "+ planet2 ошибка: "+e.getMessage() ); 
        		  result="error!!!";
        	  } finally {
        	     if (connection != null) connection.disconnect();
        	     Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
        	  }
        	
				// Replies that are empty, "no" or "no2" are not passed to planetStorage.
				if ((result != null) && !(result.trim().equals("")) && !(result.trim().equals("no")) && !(result.trim().equals("no2"))) {
					planetStorage.savePlanet(result, dbHelper);
				}
				
				 if (result.trim().equals("ok")) {
					 try {
			        	 String url = baseUrl + "/game.php?type=raznica";
			        	 Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
					     connection = (HttpURLConnection) new URL(url).openConnection();
					     connection.setReadTimeout(10000);
					     connection.setConnectTimeout(15000);
					     connection.setRequestMethod("GET");
					     connection.setRequestProperty("User-Agent", "Mozilla/5.0");
					     connection.setDoInput(true);
					     connection.connect();
			        	     
			        	  } catch (Exception e) { result="error!!!";
			        	     Log.i("chat", "+ raznica ошибка: "+e.getMessage() );
			        	  }
			        	 try {
					     InputStream is = connection.getInputStream();
					     BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					     String line;
					     StringBuilder sb = new StringBuilder();
					     while ((line = br.readLine()) != null) {
					     sb.append(line);
					     }
					     Log.i("chat", "+ raznica - полный ответ сервера:\n" + sb.toString());     
					     result = sb.toString();
					     is.close();
					     br.close();
					     SharedPreferences.Editor ed = prefs.edit();
					     ed.putString("raznica", result);
					     ed.apply();
					     result = "ok";
					  } catch (Exception e) { 
						  Log.i("chat", "+ raznica ошибка: "+e.getMessage() ); 
						  result="error!!!";
					  } finally {
					     connection.disconnect();
					     Log.i("chat", "+ raznica --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
					  }
			         }
             
             result.trim().equals("ok");

             // The outcome stays in the outer result field; this method returns null on every
             // path.
             return null;
		}
		
            /**
             * Runs on the main thread from onPostExecute. Any outcome other than "error!!!" opens
             * the main screen and finishes this one; "error!!!" shows the notice panel instead.
             */
            protected void showResult(String result) {// обработка результата
            	// The parameter is the null from doInBackground, so the outer field is read
            	// instead.
            	if (planet.this.result.equals("error!!!")) {
            		showNotice("erserver");  
            	} else {
            		//запуск активити
        	 	    Intent intent = new Intent(getApplicationContext(), main.class);
        	 	    startActivityForResult(intent, 1);
        	 	    overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        	 	    finish();  
            	}
            	
           	loadingPanel.setVisibility(View.GONE);
             
            super.onPostExecute(result);
        }

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			// The loading overlay covers the screen while the request runs; showResult hides it.
			loadingPanel.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}

	// Logs in, stores the tech and message state in the preferences, then fetches the server time difference.
	class TechSyncTask extends AsyncTask<String, String, String> {
	    @Override
	    protected void onPreExecute() {
	    	loadingPanel.setVisibility(View.VISIBLE);
	        super.onPreExecute();
	    }
		@Override
		protected String doInBackground(String... strings) {
			result = "ok";
			try {
				Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
				String 			link="";
				// Example: with extraParams "type=tech_info_user" the request is
				// "login.php?type=tech_info_user&login=...&pass=...".
				link = baseUrl +"/login.php?"+extraParams+"&login="+URLEncoder.encode(login , "UTF-8")+"&pass="+URLEncoder.encode(password , "UTF-8");
			    URL url = new URL(link);
			    connection = (HttpURLConnection) url.openConnection();
			    connection.setReadTimeout(10000); 
			    connection.setConnectTimeout(15000); 
			    connection.setRequestMethod("GET"); 
			    connection.setRequestProperty("User-Agent", "Mozilla/5.0");             
			    connection.setDoInput(true); 
			    connection.connect(); 						
		    } catch (Exception e) {
				result = "error!!!";
				Log.i("chat", "+ planeta_d ошибка: " + (e.getMessage()));
		    }
		    try {
				InputStream 		is = connection.getInputStream();
	            BufferedReader 		reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            StringBuilder 		sb = new StringBuilder();
	            String 				line = null;
	            while ((line = reader.readLine()) != null) {
	                sb.append(line);
	            }
	    		Log.i("chat", "+ planet1 - полный ответ сервера:\n"+sb.toString());
	    		result = sb.toString();
	    		// As in LoadPlanetTask, the reply is cut after the first "]"; a reply with no "]"
	    		// becomes "" and is not parsed.
	    		result=result.substring(0, result.indexOf("]")+1);
	    		is.close();
	    		reader.close();
	        } catch (Exception e) {
	        	Log.i("chat", "+ planet2 ошибка: " + (e.getMessage()));
				result = "error!!!";
	        } finally {
	            if (connection != null) connection.disconnect();
				Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
	        }
			// Empty, "no" and "no2" replies are not parsed. result keeps that text, the raznica
			// fetch is skipped, and onPostExecute passes it to showNotice.
			if (result!=null&&!result.trim().equals("")&&!result.trim().equals("no")&&!result.trim().equals("no2")){
				dbHelper.getWritableDatabase();
	    		try {					
					// Only the first object of the JSON array is read. A missing key throws
					// JSONException and turns result into "error!!!" before anything is stored,
					// since apply comes last.
					JSONObject json = new JSONArray(result).getJSONObject(0);
					Log.i("chat", "planet=================>>> ");
				    SharedPreferences.Editor editor = prefs.edit();
				    // These three values replace what onClick_tech stored, so the study state
				    // comes from the server after this call.
				    editor.putString("Time_tech", json.getString("Time_tech"));
				    editor.putString("Type_tech", json.getString("Type_tech"));
				    editor.putString("Planet_tech", json.getString("Planet_tech"));
				    // Tech_house and Tech_engineering written here are the levels that loadPlanet
				    // and refreshTechPanels parse for every lookup.
				    editor.putString("Tech_house", json.getString("Tech_house"));
				    editor.putString("Tech_house_b", json.getString("Tech_house_b"));
				    editor.putString("Tech_Ship", json.getString("Tech_Ship"));
				    editor.putString("Tech_Engine", json.getString("Tech_Engine"));
				    editor.putString("Tech_Module", json.getString("Tech_Module"));
				    editor.putString("Tech_Module_b", json.getString("Tech_Module_b"));
				    editor.putString("Tech_Generator", json.getString("Tech_Generator"));
				    editor.putString("Tech_Fire", json.getString("Tech_Fire"));
				    editor.putString("Tech_Brony", json.getString("Tech_Brony"));
				    editor.putString("Tech_Ob_Fire", json.getString("Tech_Ob_Fire"));
				    editor.putString("Tech_Ob_Brony", json.getString("Tech_Ob_Brony"));
				    editor.putString("Tech_financial", json.getString("Tech_financial"));
				    editor.putString("Tech_engineering", json.getString("Tech_engineering"));
				    editor.putString("Tech_reservation", json.getString("Tech_reservation"));
				    editor.putString("Tech_computer", json.getString("Tech_computer"));
				    editor.putString("Message", json.getString("Message"));
				    editor.putString("Message_time", json.getString("Message_time"));
				    editor.putString("Message_amount", json.getString("Message_amount"));
				    editor.putString("Message_type_1", json.getString("Message_type_1"));
				    editor.putString("Message_type_2", json.getString("Message_type_2"));
				    editor.putString("Message_type_3", json.getString("Message_type_3"));
				    editor.putString("Message_type_4", json.getString("Message_type_4"));
				    editor.putString("Message_type_5", json.getString("Message_type_5"));
				    editor.putString("Message_type_6", json.getString("Message_type_6"));
				    result = "ok";
				    editor.apply();
				} catch (Exception e) {
					result = "error!!!";
					Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n"+e.getMessage());
				}
			}
			// Runs only after a parsed reply. It fetches the current time from game.php and stores
			// the body unchanged as raznica. The body must be a bare integer such as "100000",
			// because every reader passes it to parseInt without trimming.
			if (result.trim().equals("ok")){
				try {
					Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
					String 			link="";
					link = baseUrl +"/game.php"+"?type=raznica";
				    URL url = new URL(link);
				    connection = (HttpURLConnection) url.openConnection();
				    connection.setReadTimeout(10000); 
				    connection.setConnectTimeout(15000); 
				    connection.setRequestMethod("GET"); 
				    connection.setRequestProperty("User-Agent", "Mozilla/5.0");             
				    connection.setDoInput(true); 
				    connection.connect(); 						
			    } catch (Exception e) {
					result = "error!!!";
					Log.i("chat", "+ raznica ошибка: " + (e.getMessage()));
			    }
			    try {
					InputStream 		is = connection.getInputStream();
		            BufferedReader 		reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		            StringBuilder 		sb = new StringBuilder();
		            String 				line = null;
		            while ((line = reader.readLine()) != null) {
		                sb.append(line);
		            }
		    		Log.i("chat", "+ raznica - полный ответ сервера:\n"+sb.toString());
		    		result = sb.toString();
		    		is.close();
		    		reader.close();
					SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("raznica", result);
				    editor.apply();
				    result = "ok";
		        } catch (Exception e) {
		        	Log.i("chat", "+ raznica ошибка: " + (e.getMessage()));
					result = "error!!!";
		        } finally {
		            connection.disconnect();
					Log.i("chat", "+ raznica --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
		        }				
				}
			if (result.trim().equals("ok")){}
			return null;
		}
	    @Override
	    protected void onPostExecute(String s) {
	    	// "error!!!" shows the notice panel. "ok" runs loadPlanet with the new preferences.
	    	// Any other text, such as "no", goes to showNotice.
	    	if (result.equals("error!!!")){showNotice ("erserver");
			} else if (result.equals("ok")){loadPlanet();
			} else {showNotice (result);}
	    	loadingPanel.setVisibility(View.GONE);
	        super.onPostExecute(s);
	    }
	}
	// Logs in, writes the planet's resources and buildings to the local database, then fetches the server time difference.
	class PlanetDbSyncTask extends AsyncTask<String, String, String> {
	    @Override
	    protected void onPreExecute() {
	    	loadingPanel.setVisibility(View.VISIBLE);
	        super.onPreExecute();
	    }
		@Override
		protected String doInBackground(String... strings) {
			result = "ok";
			try {
				Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
				String 			link="";
				link = baseUrl +"/login.php?"+extraParams+"&login="+URLEncoder.encode(login , "UTF-8")+"&pass="+URLEncoder.encode(password , "UTF-8");
			    URL url = new URL(link);
			    connection = (HttpURLConnection) url.openConnection();
			    connection.setReadTimeout(10000); 
			    connection.setConnectTimeout(15000); 
			    connection.setRequestMethod("GET"); 
			    connection.setRequestProperty("User-Agent", "Mozilla/5.0");             
			    connection.setDoInput(true); 
			    connection.connect(); 						
		    } catch (Exception e) {
				result = "error!!!";
				Log.i("chat", "+ planeta_d ошибка: " + (e.getMessage()));
		    }
		    try {
				InputStream 		is = connection.getInputStream();
	            BufferedReader 		reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            StringBuilder 		sb = new StringBuilder();
	            String 				line = null;
	            while ((line = reader.readLine()) != null) {
	                sb.append(line);
	            }
	    		Log.i("chat", "+ planet1 - полный ответ сервера:\n"+sb.toString());
	    		result = sb.toString();
	    		// The reply is cut after the first "]", so "[{...}]" followed by more text keeps
	    		// only the array.
	    		result=result.substring(0, result.indexOf("]")+1);
	    		is.close();
	    		reader.close();
	        } catch (Exception e) {
	        	Log.i("chat", "+ planet2 ошибка: " + (e.getMessage()));
				result = "error!!!";
	        } finally {
	            if (connection != null) connection.disconnect();
				Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
	        }
			// Empty, "no" and "no2" replies leave the row untouched and end without a refresh;
			// onPostExecute then shows the notice.
			if (result!=null&&!result.trim().equals("")&&!result.trim().equals("no")&&!result.trim().equals("no2")){
				SQLiteDatabase 		db = dbHelper.getWritableDatabase();
	    		try {					
					// Stocks, all building counts and the first build, fleet and complect queue
					// slots are copied from the first JSON object into this planet's row. A
					// missing key throws, turns result into "error!!!" and writes nothing.
					JSONObject json = new JSONArray(result).getJSONObject(0);
					Log.i("chat", "planet=================>>> ");
				    ContentValues cv = new ContentValues();
				    cv.put("Pepole", json.getString("Pepole"));
				    cv.put("Energy", json.getString("Energy"));
				    cv.put("Metall", json.getString("Metall"));
				    cv.put("Silicon", json.getString("Silicon"));
				    cv.put("Fuel", json.getString("Fuel"));
				    cv.put("Bank_house", json.getString("Bank_house"));
				    cv.put("City_house", json.getString("City_house"));
				    cv.put("Mine_house", json.getString("Mine_house"));
				    cv.put("Silicon_house", json.getString("Silicon_house"));
				    cv.put("Fuel_house", json.getString("Fuel_house"));
				    cv.put("Energy_house", json.getString("Energy_house"));
				    cv.put("Laboratory_house", json.getString("Laboratory_house"));
				    cv.put("Complect_house", json.getString("Complect_house"));
				    cv.put("Constructor_house", json.getString("Constructor_house"));
				    cv.put("Flot_house", json.getString("Flot_house"));
				    cv.put("Command_house", json.getString("Command_house"));
				    cv.put("Oborona_house", json.getString("Oborona_house"));
				    cv.put("Radar_house", json.getString("Radar_house"));
				    cv.put("Astronom_house", json.getString("Astronom_house"));
				    // Turn_1 and Turn_type_1 from the server replace the end time that
				    // onClick_postroit wrote locally.
				    cv.put("Turn_1", json.getString("Turn_1"));
				    cv.put("Turn_type_1", json.getString("Turn_type_1"));
				    cv.put("Turn_flot_1", json.getString("Turn_flot_1"));
				    cv.put("Turn_type_flot_1", json.getString("Turn_type_flot_1"));
				    cv.put("Turn_type_flot_amount_1", json.getString("Turn_type_flot_amount_1"));
				    cv.put("Turn_type_complect_1", json.getString("Turn_type_complect_1"));
				    cv.put("Turn_type_complect_amount_1", json.getString("Turn_type_complect_amount_1"));
				    cv.put("Turn_complect_1", json.getString("Turn_complect_1"));
					// update returns the number of rows changed. 0 means no planets5 row has this
					// id and counts as an error.
					if(db.update("planets5",cv, "id = ?",new String[] { planetId })==0){
						result = "error!!!";
					} else {
						result = "ok";
					}
				} catch (Exception e) {
					result = "error!!!";
					Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n"+e.getMessage());
				}
			}
			// As in TechSyncTask, the current time is fetched next and stored raw as raznica, so
			// the loadPlanet that follows compares Turn_1 with a fresh value.
			if (result.trim().equals("ok")){
				try {
					Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
					String 			link="";
					link = baseUrl +"/game.php"+"?type=raznica";
				    URL url = new URL(link);
				    connection = (HttpURLConnection) url.openConnection();
				    connection.setReadTimeout(10000); 
				    connection.setConnectTimeout(15000); 
				    connection.setRequestMethod("GET"); 
				    connection.setRequestProperty("User-Agent", "Mozilla/5.0");             
				    connection.setDoInput(true); 
				    connection.connect(); 						
			    } catch (Exception e) {
					result = "error!!!";
					Log.i("chat", "+ raznica ошибка: " + (e.getMessage()));
			    }
			    try {
					InputStream 		is = connection.getInputStream();
		            BufferedReader 		reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		            StringBuilder 		sb = new StringBuilder();
		            String 				line = null;
		            while ((line = reader.readLine()) != null) {
		                sb.append(line);
		            }
		    		Log.i("chat", "+ raznica - полный ответ сервера:\n"+sb.toString());
		    		result = sb.toString();
		    		is.close();
		    		reader.close();
					SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("raznica", result);
				    editor.apply();
				    result = "ok";
		        } catch (Exception e) {
		        	Log.i("chat", "+ raznica ошибка: " + (e.getMessage()));
					result = "error!!!";
		        } finally {
		            connection.disconnect();
					Log.i("chat", "+ raznica --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
		        }				
				}
			if (result.trim().equals("ok")){}
			return null;
		}
	    @Override
	    protected void onPostExecute(String s) {
	    	// On "ok" loadPlanet runs again. Every loadPlanet call leaves reloadAllowed at "no",
	    	// so this call takes the drawing branch.
	    	if (result.equals("error!!!")){showNotice ("erserver");
			} else if (result.equals("ok")){loadPlanet();
			} else {showNotice (result);}
	    	loadingPanel.setVisibility(View.GONE);
	        super.onPostExecute(s);
	    }
	}

    // Sends the new planet name to the server
    class RenamePlanetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ss) {
            // The reply text decides the outcome: "ok" saves the name locally, "error!!!" marks a
            // failed connection, and any other text is a code for showServerMessage.
            planet.this.result = "ok";
            try {
                Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                // Example: planet 12 renamed "New Terra" sends
                // "type=planet_n&id=12&name=New+Terra", followed by the encoded login and pass.
                planet.this.connection = (HttpURLConnection) new URL(planet.this.baseUrl + "/login.php?type=planet_n&id="
                        + planet.this.planetId + "&name=" + URLEncoder.encode(planet.this.newName, "UTF-8") + "&login="
                        + URLEncoder.encode(planet.this.login, "UTF-8") + "&pass="
                        + URLEncoder.encode(planet.this.password, "UTF-8")).openConnection();
                planet.this.connection.setReadTimeout(10000);
                planet.this.connection.setConnectTimeout(15000);
                planet.this.connection.setRequestMethod("GET");
                planet.this.connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                planet.this.connection.setDoInput(true);
                planet.this.connection.connect();
            } catch (Exception e1) {
                planet.this.result = "error!!!";
                Log.i("chat", "+ FoneService ошибка: " + e1.getMessage());
            }
            try {
                InputStream inputStream = planet.this.connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String s = reader.readLine();
                    if (s == null) {
                        break;
                    }
                    builder.append(s);
                }
                Log.i("chat", "+ FoneService - полный ответ сервера:\n" + builder.toString());
                // The whole body becomes result with nothing trimmed, so "ok" has to arrive
                // without surrounding spaces to be accepted.
                planet.this.result = builder.toString();
                inputStream.close();
                reader.close();
                return null;
            } catch (Exception e1) {
                Log.i("chat", "+ FoneService ошибка: " + e1.getMessage());
                planet.this.result = "error!!!";
            } finally {
                // Runs after the early return too, so the connection is closed on every path that
                // opened one.
                if (planet.this.connection != null) planet.this.connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Renames show no loading overlay; the outcome goes straight to the header or to the
            // error panel.
            if (planet.this.result.equals("error!!!")) {
                planet.this.showServerMessage("erserver");
            } else if (planet.this.result.equals("ok")) {
                planet.this.savePlanetName();
            } else {
                planet.this.showServerMessage(planet.this.result);
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Sends the new star name to the server
    class RenameStarTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ss) {
            planet.this.result = "ok";
            try {
                Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                // The star request goes to game.php with only the star id and the encoded name; no
                // credentials are added.
                planet.this.connection = (HttpURLConnection) new URL(planet.this.baseUrl + "/game.php?type=star_n&id=" + planet.this.starId
                        + "&name=" + URLEncoder.encode(planet.this.newName, "UTF-8")).openConnection();
                planet.this.connection.setReadTimeout(10000);
                planet.this.connection.setConnectTimeout(15000);
                planet.this.connection.setRequestMethod("GET");
                planet.this.connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                planet.this.connection.setDoInput(true);
                planet.this.connection.connect();
            } catch (Exception e1) {
                planet.this.result = "error!!!";
                Log.i("chat", "+ FoneService ошибка: " + e1.getMessage());
            }
            try {
                InputStream inputStream = planet.this.connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String s = reader.readLine();
                    if (s == null) {
                        break;
                    }
                    builder.append(s);
                }
                Log.i("chat", "+ FoneService - полный ответ сервера:\n" + builder.toString());
                planet.this.result = builder.toString();
                inputStream.close();
                reader.close();
                return null;
            } catch (Exception e1) {
                Log.i("chat", "+ FoneService ошибка: " + e1.getMessage());
                planet.this.result = "error!!!";
            } finally {
                if (planet.this.connection != null) planet.this.connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Same branching as the planet rename, with saveStarName on "ok".
            if (planet.this.result.equals("error!!!")) {
                planet.this.showServerMessage("erserver");
            } else if (planet.this.result.equals("ok")) {
                planet.this.saveStarName();
            } else {
                planet.this.showServerMessage(planet.this.result);
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Study countdown on the first study's timer view, behaving like Tech1Countdown.
     */
    public class HouseCountdown extends CountDownTimer {
        public HouseCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            // GONE, not INVISIBLE, so the finished label also gives up its layout space instead of
            // leaving a blank gap.
            houseTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The division truncates, so 59999 ms left shows as " 59 сек".
            houseTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000), 0));
        }
    }


    /**
     * Countdown on the command centre's label. On finish it hides the label, clears the shared
     * counters and starts the two-pass refresh through loadPlanet.
     */
    public class CommandBuildCountdown extends CountDownTimer {
        public CommandBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            commandBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Behaves like ConstructorCountdown on the constructor office's label.
     */
    public class ConstructorBuildCountdown extends CountDownTimer {
        public ConstructorBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            constructorBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            constructorBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Behaves like FlotCountdown on the shipyard's label.
     */
    public class FleetCountdown extends CountDownTimer {
        public FleetCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            fleetSecondsText.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fleetSecondsText.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Started for type 7 by onClick_postroit and by the queue restore, and shows the laboratory's
     * remaining build time.
     */
    public class LabBuildCountdown extends CountDownTimer {
        public LabBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            labBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            labBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Behaves like CityCountdown, clearing cityTurn rather than buildSeconds.
     */
    public class CityBuildCountdown extends CountDownTimer {
        public CityBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            cityBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), cityTurn));
        }
    }

    /**
     * Behaves like EnergyCountdown, clearing energyBuildSeconds.
     */
    public class EnergyBuildCountdown extends CountDownTimer {
        public EnergyBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            energyBuildLabel.setVisibility(View.GONE);
            energyBuildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            energyBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), energyBuildSeconds));
        }
    }

    /**
     * Keeps its own fuelBuildSeconds counter and does not touch buildSeconds.
     */
    public class FuelCountdown extends CountDownTimer {
        /**
         * Started for type 5 by onClick_postroit and by the queue restore in loadPlanet.
         */
        public FuelCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            fuelBuildLabel.setVisibility(View.GONE);
            fuelBuildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fuelBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), fuelBuildSeconds));
        }
    }

    /**
     * Keeps its own metalBuildSeconds counter and does not touch buildSeconds.
     */
    public class MetalCountdown extends CountDownTimer {
        /**
         * Started for type 3 by onClick_postroit and by the queue restore in loadPlanet.
         */
        public MetalCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            // Setting reloadAllowed before loadPlanet makes that call send the ps=0 request, so
            // the finished building is counted from the server's reply rather than from the old
            // local row.
            metalBuildLabel.setVisibility(View.GONE);
            metalBuildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            metalBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), metalBuildSeconds));
        }
    }

    /**
     * Started for type 9 by onClick_postroit and by the queue restore.
     */
    public class ConstructorCountdown extends CountDownTimer {
        public ConstructorCountdown(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }
        /**
         * State is cleared and reloadAllowed set before loadPlanet is called, so loadPlanet runs with
         * the build seconds and timer count already zeroed.
         */
        @Override public void onFinish() {
            constructorBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }
        @Override public void onTick(long millisUntilFinished) {
            constructorBuildLabel.setText(formatCountdown((int) (millisUntilFinished/1000), buildSeconds));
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
			energyBuildSeconds = 0;
			activeTimers = 0;
			reloadAllowed = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: 1500 ms shows as 1 s.
			int sec = (int) (millisUntilFinished / 1000);
			energyBuildLabel.setText(formatCountdown(sec, energyBuildSeconds));
		}
	}

    /**
     * Resumed second study on this planet. refreshTechPanels starts it with the seconds left
     * before Time_tech.
     */
    public class EngineeringStudyCountdown extends CountDownTimer {
        public EngineeringStudyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            engineeringTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            engineeringTimerView.setText(formatCountdown(secondsUntilDone, 0));
        }
    }

    /**
     * Resumed first study on this planet. refreshTechPanels starts it with the seconds left before
     * Time_tech.
     */
    public class HouseStudyCountdown extends CountDownTimer {
        public HouseStudyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            houseTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            houseTimerView.setText(formatCountdown(secondsUntilDone, 0));
        }
    }

    /**
     * Behaves like CommandCountdown on the command centre's label.
     */
    public class EkCountdown extends CountDownTimer {
        public EkCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            commandBuildLabel.setText(formatCountdown(secondsUntilDone, buildSeconds));
        }
    }

    /**
     * Behaves like CityCountdown on the city label.
     */
    public class EgCountdown extends CountDownTimer {
        public EgCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int secondsUntilDone = (int) (millisUntilFinished / 1000);
            cityBuildLabel.setText(formatCountdown(secondsUntilDone, cityTurn));
        }
    }

     // обратный отчет постройки силикона
    public class SiliconCountdown extends CountDownTimer {
        public SiliconCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // Started for type 4. Finishing triggers the refresh in the same way as the other
            // build countdowns.
            och_silicon_sek.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            och_silicon_sek.setText(formatCountdown((int)(millisUntilFinished / 1000), buildSeconds));
        }

    }
    /**
     * Started for type 10 by onClick_postroit and by the queue restore.
     */
    public class CommandCountdown extends CountDownTimer {
        public CommandCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            commandBuildLabel.setText(formatCountdown((int)(millisUntilFinished / 1000), buildSeconds));
        }

    }
    /**
     * Started for type 1. It zeroes cityTurn, which onClick_postroit and the queue restore set
     * from activeTimers.
     */
    public class CityCountdown extends CountDownTimer {
        public CityCountdown(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }
        @Override
        // использование таймера
        public void onTick(long millisUntilFinished) {
            cityBuildLabel.setText(formatCountdown((int)(millisUntilFinished / 1000), cityTurn));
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
			reloadAllowed = "yes";
			loadPlanet();
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows the remaining time on the second study's timer view, as Tech2Countdown does.
			int sec = (int) (millisUntilFinished / 1000);
			engineeringTimerView.setText(formatCountdown(sec, 0));
		}
	}

    /**
     * Started for type 8 by onClick_postroit and by the queue restore.
     */
    public class FlotCountdown extends CountDownTimer {

        public FlotCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            fleetSecondsText.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fleetSecondsText.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Started for type 11 and counts down on the migration building's label.
     */
    public class ImmigrantCountdown extends CountDownTimer {

        public ImmigrantCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            och_immigrant_sek.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            och_immigrant_sek.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * Started by onClick_tech for the second study, with the full study time.
     */
    public class Tech2Countdown extends CountDownTimer {
        public Tech2Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing zeroes buildSeconds and activeTimers, which are shared with the other
            // countdowns. It then sets reloadAllowed to "yes" and reloads the planet.
            engineeringTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            engineeringTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000L), 0));
        }
    }

    /**
     * Started by onClick_tech for the first study. Finishing hides its timer view and reloads the
     * planet.
     */
    public class Tech1Countdown extends CountDownTimer {
        public Tech1Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            houseTimerView.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            houseTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000L), 0));
        }
    }

	/**
	 * Behaves like LabBuildCountdown on the laboratory label.
	 */
	public class EhCountdown extends CountDownTimer {
		public EhCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			labBuildLabel.setVisibility(android.view.View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			reloadAllowed = "yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			labBuildLabel.setText(formatCountdown(sec, buildSeconds));
		}
	}
	
	/**
	 * Behaves like MetalCountdown on the mine label.
	 */
	public class EdCountdown extends CountDownTimer {
		public EdCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			metalBuildLabel.setVisibility(android.view.View.GONE);
			metalBuildSeconds=0;
			activeTimers=0;
			reloadAllowed="yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			metalBuildLabel.setText(formatCountdown(sec, metalBuildSeconds));
		}
	}

    // Each timer below counts down one queue label and refreshes the queue when it ends
    public class SecondQueueTimer extends CountDownTimer {
        public SecondQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            // Clears the queue state before loadPlanet redraws. This timer and the first, mineral,
            // migration and seventh to tenth timers share sharedQueueMode; the third to sixth each
            // have their own mode field.
            planet.this.secondQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.secondQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), 0));
        }
    }

    /**
     * Counts down on the first queue label and clears the same shared queue state when it ends.
     */
    public class FirstQueueTimer extends CountDownTimer {
        public FirstQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.firstQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.firstQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), 0));
        }
    }

    /**
     * Queue variant for the migration label; its ticks pass sharedQueueMode as formatCountdown's
     * second argument.
     */
    public class ImmigrantQueueTimer extends CountDownTimer {
        public ImmigrantQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.och_immigrant_sek.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.och_immigrant_sek.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    /**
     * Queue variant for the mineral label, with the same shared state as the migration variant.
     */
    public class SiliconQueueTimer extends CountDownTimer {
        public SiliconQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.och_silicon_sek.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.och_silicon_sek.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    /**
     * Counts down on the tenth queue label, sharing sharedQueueMode.
     */
    public class TenthQueueTimer extends CountDownTimer {
        public TenthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.tenthQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.tenthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class NinthQueueTimer extends CountDownTimer {
        public NinthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.ninthQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.ninthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class EighthQueueTimer extends CountDownTimer {
        public EighthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.eighthQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.eighthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class SeventhQueueTimer extends CountDownTimer {
        public SeventhQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.seventhQueueLabel.setVisibility(View.GONE);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.seventhQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    /**
     * Uses its own sixthQueueMode, which onFinish zeroes together with queueState.
     */
    public class SixthQueueTimer extends CountDownTimer {
        public SixthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.sixthQueueLabel.setVisibility(View.GONE);
            planet.this.sixthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.sixthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.sixthQueueMode));
        }
    }

    /**
     * Uses its own fifthQueueMode, which onFinish zeroes together with queueState.
     */
    public class FifthQueueTimer extends CountDownTimer {
        public FifthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.fifthQueueLabel.setVisibility(View.GONE);
            planet.this.fifthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.fifthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.fifthQueueMode));
        }
    }

    /**
     * Uses its own fourthQueueMode, which onFinish zeroes together with queueState.
     */
    public class FourthQueueTimer extends CountDownTimer {
        public FourthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.fourthQueueLabel.setVisibility(View.GONE);
            planet.this.fourthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.fourthQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.fourthQueueMode));
        }
    }

    /**
     * Uses its own thirdQueueMode; onFinish zeroes it and queueState before calling loadPlanet.
     */
    public class ThirdQueueTimer extends CountDownTimer {
        public ThirdQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.thirdQueueLabel.setVisibility(View.GONE);
            planet.this.thirdQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.loadPlanet();
        }

        @Override
        public void onTick(long l1) {
            planet.this.thirdQueueLabel.setText(planet.this.formatCountdown((int) (l1 / 1000L), planet.this.thirdQueueMode));
        }
    }

}
