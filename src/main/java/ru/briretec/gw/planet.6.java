package ru.briretec.gw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Activity for one planet: it reads the planet row and its star from the local database, restarts
 * the countdown for the planet's single queued build, and works out resource balances and build or
 * delete buttons from the building counts and the tech levels in prefs.
 */
public class planet extends Activity {

    /**
     * Building counts copied from the planet row by loadPlanet; free space and the balance sums
     * are derived from them.
     */
    int flotCount;
    int commandCount;
    int defenseCount;
    int radarCount;
    int astronomCount;
    @BindView(R.id.Energy_Metall)
    TextView Energy_Metall;
    @BindView(R.id.Energy_city)
    TextView Energy_city;
    @BindView(R.id.Energy_energy)
    TextView Energy_energy;
    @BindView(R.id.Energy_flot)
    TextView Energy_flot;
    @BindView(R.id.Energy_fuel)
    TextView Energy_fuel;
    @BindView(R.id.Energy_immigrant)
    TextView Energy_immigrant;
    @BindView(R.id.Energy_laboratory)
    TextView Energy_laboratory;
    @BindView(R.id.Energy_silicon)
    TextView Energy_silicon;
    int complectCount;
    @BindView(R.id.Fuel_Metall)
    TextView Fuel_Metall;
    @BindView(R.id.Fuel_city)
    TextView Fuel_city;
    @BindView(R.id.Fuel_energy)
    TextView Fuel_energy;
    @BindView(R.id.Fuel_flot)
    TextView Fuel_flot;
    @BindView(R.id.Fuel_fuel)
    TextView Fuel_fuel;
    @BindView(R.id.Fuel_immigrant)
    TextView Fuel_immigrant;
    @BindView(R.id.Fuel_laboratory)
    TextView Fuel_laboratory;
    @BindView(R.id.Fuel_silicon)
    TextView Fuel_silicon;
    @BindView(R.id.Metall_Metall)
    TextView Metall_Metall;
    @BindView(R.id.Metall_city)
    TextView Metall_city;
    @BindView(R.id.Metall_energy)
    TextView Metall_energy;
    @BindView(R.id.Metall_flot)
    TextView Metall_flot;
    @BindView(R.id.Metall_fuel)
    TextView Metall_fuel;
    @BindView(R.id.Metall_immigrant)
    TextView Metall_immigrant;
    @BindView(R.id.Metall_laboratory)
    TextView Metall_laboratory;
    @BindView(R.id.Metall_silicon)
    TextView Metall_silicon;
    @BindView(R.id.Silicon_immigrant)
    TextView Silicon_immigrant;
    int labMetallCost;
    int flotMetallCost;
    int constructorMetallCost;
    int commandMetallCost;
    SharedPreferences prefs;
    int houseBonusValue;
    int freePeople;
    int mineMetallCost;
    int cityMetallCost;
    int fuelHouseMetallCost;
    int energyHouseMetallCost;
    /**
     * End time and type of the first queue slot (Turn_1, Turn_type_1); type 0 or an end time not
     * after "raznica" means no build is running.
     */
    int turnEndTime;
    int turnType;
    private Button starButton;
    private LinearLayout emptyPanel;
    private GalaxyDatabaseHelper dbHelper;
    @BindView(R.id.city_Metall)
    TextView city_Metall;
    @BindView(R.id.city_doma_amount)
    TextView city_doma_amount;
    @BindView(R.id.city_doma_har)
    TextView city_doma_har;
    @BindView(R.id.city_doma_name)
    TextView city_doma_name;
    @BindView(R.id.city_doma_time)
    TextView city_doma_time;
    private TextView planetSizeText;
    private TextView populationText;
    private TextView metallText;
    private TextView fuelText;
    private TextView energyText;
    private TextView starText;
    private TextView populationGrowthText;
    String positionId;
    private TextView constructorNameText;
    private TextView constructorTimeText;
    private TextView constructorDescText;
    private TextView commandPeopleText;
    private TextView commandCountText;
    private TextView commandNameText;
    private TextView commandTimeText;
    private TextView commandDescText;
    private Button delMetall;
    private Button delFuel;
    private Button buildMetall;
    private Button buildFuel;
    private Button delConstructor;
    private Button buildConstructor;
    private Button delCommand;
    private Button buildCommand;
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
    private ImageView populationIcon;
    private TextView freePeopleText;
    private TextView metallAmountText;
    private TextView fuelAmountText;
    private TextView energyAmountText;
    private TextView metallCountText;
    private TextView fuelCountText;
    private TextView constructorPeopleText;
    private TextView constructorCountText;
    String messageText;
    private TextView commandMetallText;
    private TextView commandFuelText;
    private TextView commandEnergyText;
    private TextView metallQueueText;
    private TextView fuelQueueText;
    private TextView energyQueueText;
    private TextView cityQueueText;
    private TextView labQueueText;
    private TextView flotQueueText;
    private TextView constructorQueueText;
    private TextView commandQueueText;
    private MetallCountdown metallTimer;
    private FuelCountdown fuelTimer;
    private EnergyCountdown energyTimer;
    @BindView(R.id.energy_Metall)
    TextView energy_Metall;
    @BindView(R.id.energy_doma_amount)
    TextView energy_doma_amount;
    @BindView(R.id.energy_doma_har)
    TextView energy_doma_har;
    @BindView(R.id.energy_doma_name)
    TextView energy_doma_name;
    @BindView(R.id.energy_doma_time)
    TextView energy_doma_time;
    private CityCountdown cityTimer;
    private LabCountdown labTimer;
    private FlotCountdown flotTimer;
    private ConstructorCountdown constructorTimer;
    private CommandCountdown commandTimer;
    private SiliconCountdown siliconTimer;
    private ImmigrantCountdown immigrantTimer;
    private ColonyConfig config;
    private LinearLayout constructorPanel;
    private LinearLayout commandPanel;
    String starName;
    @BindView(R.id.flot_Metall)
    TextView flot_Metall;
    @BindView(R.id.flot_doma_amount)
    TextView flot_doma_amount;
    @BindView(R.id.flot_doma_har)
    TextView flot_doma_har;
    @BindView(R.id.flot_doma_name)
    TextView flot_doma_name;
    @BindView(R.id.flot_doma_time)
    TextView flot_doma_time;
    @BindView(R.id.fuel_Metall)
    TextView fuel_Metall;
    @BindView(R.id.fuel_doma_har)
    TextView fuel_doma_har;
    @BindView(R.id.fuel_doma_name)
    TextView fuel_doma_name;
    @BindView(R.id.fuel_doma_time)
    TextView fuel_doma_time;
    String statusText;
    String responseText;
    int activeTime;
    @BindView(R.id.immigrant_Metall)
    TextView immigrant_Metall;
    @BindView(R.id.immigrant_Silicon)
    TextView immigrant_Silicon;
    @BindView(R.id.immigrant_doma_amount)
    TextView immigrant_doma_amount;
    @BindView(R.id.immigrant_doma_har)
    TextView immigrant_doma_har;
    @BindView(R.id.immigrant_doma_name)
    TextView immigrant_doma_name;
    @BindView(R.id.immigrant_doma_time)
    TextView immigrant_doma_time;
    int population;
    int energyAmount;
    int metallAmount;
    @BindView(R.id.laboratory_Metall)
    TextView laboratory_Metall;
    @BindView(R.id.laboratory_doma_amount)
    TextView laboratory_doma_amount;
    @BindView(R.id.laboratory_doma_har)
    TextView laboratory_doma_har;
    @BindView(R.id.laboratory_doma_name)
    TextView laboratory_doma_name;
    @BindView(R.id.laboratory_doma_time)
    TextView laboratory_doma_time;
    int siliconAmount;
    @BindView(R.id.metall_doma_har)
    TextView metall_doma_har;
    @BindView(R.id.metall_doma_name)
    TextView metall_doma_name;
    @BindView(R.id.metall_doma_time)
    TextView metall_doma_time;
    int selectedIndex;
    @BindView(R.id.och_immigrant_sek)
    TextView och_immigrant_sek;
    @BindView(R.id.och_silicon_sek)
    TextView och_silicon_sek;
    @BindView(R.id.pepole_city)
    TextView pepole_city;

    // Loads the planet row and its star from the database, starts the queued build timer
    // and fills in the building, cost and resource views of the planet.
    public void loadPlanet() {
        // Every per-building value from here to the Tech_engineering block is keyed by the
        // Tech_house level. The pref must hold an integer string: a missing key gives "" and
        // Integer.parseInt then throws NumberFormatException before anything is shown.
        cityHouseName = config.getCityName(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityMetallRate = config.getCityMetall(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityFuelRate = config.getCityFuel(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityEnergyRate = config.getCityEnergy(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityCapacity = config.getCityCapacity(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityBuildTime = config.getCityBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        cityMetallCost = config.getCityMetallCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineName = config.getMineName(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineOutput = config.getMineOutput(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineFuelRate = config.getMineFuel(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineEnergyRate = config.getMineEnergy(Integer.parseInt(prefs.getString("Tech_house", "")));
        minePeople = config.getMinePeople(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineBuildTime = config.getMineBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        mineMetallCost = config.getMineMetallCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseName = config.getFuelHouseName(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseMetallRate = config.getFuelHouseMetall(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseOutput = config.getFuelHouseOutput(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseEnergyRate = config.getFuelHouseEnergy(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHousePeople = config.getFuelHousePeople(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseBuildTime = config.getFuelHouseBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        fuelHouseMetallCost = config.getFuelHouseMetallCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseName = config.getEnergyHouseName(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseMetallRate = config.getEnergyHouseMetall(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseFuelRate = config.getEnergyHouseFuel(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseOutput = config.getEnergyHouseOutput(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHousePeople = config.getEnergyHousePeople(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseBuildTime = config.getEnergyHouseBuildTime(Integer.parseInt(prefs.getString("Tech_house", "")));
        energyHouseMetallCost = config.getEnergyHouseMetallCost(Integer.parseInt(prefs.getString("Tech_house", "")));
        houseBonusValue = config.getHouseBonus(Integer.parseInt(prefs.getString("Tech_house", "")));
        // Lab, flot, constructor and command values, and the engineering bonus, are keyed by the
        // Tech_engineering level instead; the same integer-string rule applies.
        engineeringBonusValue = config.getEngineeringBonus(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labName = config.getLabName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labMetallRate = config.getLabMetall(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labFuelRate = config.getLabFuel(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labEnergyRate = config.getLabEnergy(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labPeople = config.getLabPeople(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labBuildTime = config.getLabBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        labMetallCost = config.getLabMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotName = config.getFlotName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotMetallRate = config.getFlotMetall(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotFuelRate = config.getFlotFuel(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotEnergyRate = config.getFlotEnergy(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotPeople = config.getFlotPeople(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotBuildTime = config.getFlotBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        flotMetallCost = config.getFlotMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorName = config.getConstructorName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorMetallRate = config.getConstructorMetall(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorFuelRate = config.getConstructorFuel(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorEnergyRate = config.getConstructorEnergy(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorPeople = config.getConstructorPeople(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorBuildTime = config.getConstructorBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        constructorMetallCost = config.getConstructorMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandName = config.getCommandName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandMetallRate = config.getCommandMetall(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandFuelRate = config.getCommandFuel(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandEnergyRate = config.getCommandEnergy(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandPeople = config.getCommandPeople(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandBuildTime = config.getCommandBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        commandMetallCost = config.getCommandMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", "")));
        // Cleared on every load; it becomes "yes" only when a running build is found below, and
        // that flag later hides every build and delete button.
        buildLocked = "no";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // One row at most, matched by planetId. Name_star in this row holds the key used to look
        // up the star table below, not the star's display name.
        Cursor c2 = db.query("planets5", new String[]{"Turn_1", "Turn_2", "Turn_3", "Turn_4", "Turn_5", "Turn_6", "Turn_7", "Turn_8", "Turn_9", "Turn_type_1", "Turn_type_2", "Turn_type_3", "Turn_type_4", "Turn_type_5", "Turn_type_6", "Turn_type_7", "Turn_type_8", "Turn_type_9", "id", "Time_active", "Name_star", "Pepole", "Energy", "Silicon", "Metall", "Fuel", "City_house", "Mine_house", "Fuel_house", "Energy_house", "Laboratory_house", "Constructor_house", "Flot_house", "Command_house", "Oborona_house", "Radar_house", "Astronom_house", "Silicon_house", "Complect_house", "fon"}, "id = ?", new String[]{planetId}, null, null, null);
        try {
            //получения индексов полей из курсора
            int Ts1 = c2.getColumnIndex("Turn_1");
            c2.getColumnIndex("Turn_2");
            c2.getColumnIndex("Turn_3");
            c2.getColumnIndex("Turn_4");
            c2.getColumnIndex("Turn_5");
            c2.getColumnIndex("Turn_6");
            c2.getColumnIndex("Turn_7");
            c2.getColumnIndex("Turn_8");
            c2.getColumnIndex("Turn_9");
            int Tt1 = c2.getColumnIndex("Turn_type_1");
            c2.getColumnIndex("Turn_type_2");
            c2.getColumnIndex("Turn_type_3");
            c2.getColumnIndex("Turn_type_4");
            c2.getColumnIndex("Turn_type_5");
            c2.getColumnIndex("Turn_type_6");
            c2.getColumnIndex("Turn_type_7");
            c2.getColumnIndex("Turn_type_8");
            c2.getColumnIndex("Turn_type_9");
            int idplay = c2.getColumnIndex("id");
            int starS = c2.getColumnIndex("Name_star");
            int idplay2 = c2.getColumnIndex("Time_active");
            int bjS = c2.getColumnIndex("Pepole");
            int nefS = c2.getColumnIndex("Energy");
            int metallS = c2.getColumnIndex("Metall");
            int fuelS = c2.getColumnIndex("Fuel");
            int siliconS = c2.getColumnIndex("Silicon");
            int hE = c2.getColumnIndex("Energy_house");
            int hL = c2.getColumnIndex("Laboratory_house");
            int hC = c2.getColumnIndex("Constructor_house");
            int hFA = c2.getColumnIndex("Flot_house");
            int hCH = c2.getColumnIndex("Command_house");
            int hOB = c2.getColumnIndex("Oborona_house");
            int hRA = c2.getColumnIndex("Radar_house");
            int hAST = c2.getColumnIndex("Astronom_house");
            int hC2 = c2.getColumnIndex("City_house");
            int hM = c2.getColumnIndex("Mine_house");
            int hF = c2.getColumnIndex("Fuel_house");
            int hSil = c2.getColumnIndex("Silicon_house");
            int warS = c2.getColumnIndex("Complect_house");
            // When no row matches, the fields keep whatever values they held before and only the
            // empty panel is shown.
            if (c2 != null && c2.moveToFirst() && c2.getCount() > 0) {
                c2.moveToFirst();
                turnEndTime = c2.getInt(Ts1);
                turnType = c2.getInt(Tt1);
                // String concatenation turns a NULL column into the text "null", not an empty
                // string. positionId is overwritten with the star id if the star lookup succeeds.
                positionId = "" + c2.getString(idplay);
                // These columns are stored as text and parsed here; a NULL or non-numeric value
                // throws NumberFormatException.
                activeTime = Integer.parseInt(c2.getString(idplay2));
                population = Integer.parseInt(c2.getString(bjS));
                energyAmount = Integer.parseInt(c2.getString(nefS));
                metallAmount = Integer.parseInt(c2.getString(metallS));
                siliconAmount = Integer.parseInt(c2.getString(siliconS));
                fuelAmount = Integer.parseInt(c2.getString(fuelS));
                cityCount = Integer.parseInt(c2.getString(hC2));
                mineCount = Integer.parseInt(c2.getString(hM));
                fuelHouseCount = Integer.parseInt(c2.getString(hF));
                energyHouseCount = Integer.parseInt(c2.getString(hE));
                labCount = Integer.parseInt(c2.getString(hL));
                constructorCount = Integer.parseInt(c2.getString(hC));
                flotCount = Integer.parseInt(c2.getString(hFA));
                commandCount = Integer.parseInt(c2.getString(hCH));
                defenseCount = Integer.parseInt(c2.getString(hOB));
                radarCount = Integer.parseInt(c2.getString(hRA));
                starName = "" + c2.getString(starS);
                astronomCount = Integer.parseInt(c2.getString(hAST));
                siliconHouseCount = Integer.parseInt(c2.getString(hSil));
                complectCount = Integer.parseInt(c2.getString(warS));
                // Keeps the star key and planet id before starName and positionId are replaced by
                // the star lookup.
                starRef = starName;
                currentPlanetId = positionId;
            } else {
                emptyPanel.setVisibility(View.VISIBLE);
            }
        } finally {
            // Closed in finally so the cursor is released both on the empty path and if a parse
            // throws.
            c2.close();
        }
        // Looks up the star whose id equals the key read from the planet row. On success starName
        // becomes the star's real name and positionId the star's id.
        Cursor b2 = db.query("star", new String[]{"Name_star", "id"}, "id = ?", new String[]{starName}, null, null, null);
        try {
            //получения индексов полей из курсора
            int starS0 = b2.getColumnIndex("Name_star");
            int idplay = b2.getColumnIndex("id");
            if (b2 != null && b2.moveToFirst() && b2.getCount() > 0) {
                b2.moveToFirst();
                starName = "" + b2.getString(starS0);
                positionId = "" + b2.getString(idplay);
            } else {
                emptyPanel.setVisibility(View.VISIBLE);
            }
        } finally { b2.close(); }
        // Stores pos_star from positionId. If the star row was missing, positionId still holds the
        // planet id from the first query, and starName still holds the raw key.
        if (!starName.equals("")){  starButton.setVisibility(View.GONE); starText.setVisibility(View.VISIBLE); starText.setText("Звезда: " + starName);SharedPreferences.Editor e = prefs.edit();
            e.putString("pos_star", positionId);
            e.apply();}
        int sut = (Integer.parseInt(prefs.getString("raznica", "")) - activeTime) / 60 / 60;
        // A non-zero Time_tech smaller than "raznica" triggers a tech_info_user request; zero
        // never sends one.
        if (Integer.parseInt(prefs.getString("Time_tech", "")) != 0 && Integer.parseInt(prefs.getString("Time_tech", "")) < (Integer.parseInt(prefs.getString("raznica", "")))) {
            requestParams = "type=tech_info_user";
            new TechSyncTask().execute(baseUrl + "/login.php");
        }
        // All queue labels start hidden, so afterwards only the label of the running build, or the
        // "no space" labels set at the end, are visible.
        cityQueueText.setVisibility(View.GONE);
        energyQueueText.setVisibility(View.GONE);
        fuelQueueText.setVisibility(View.GONE);
        metallQueueText.setVisibility(View.GONE);
        labQueueText.setVisibility(View.GONE);
        flotQueueText.setVisibility(View.GONE);
        constructorQueueText.setVisibility(View.GONE);
        commandQueueText.setVisibility(View.GONE);
        och_silicon_sek.setVisibility(View.GONE);
        och_immigrant_sek.setVisibility(View.GONE);

        // A pending add sends a type=add request and skips the whole display block in the else
        // branch. The flag is cleared before the request goes out, so the next load renders
        // normally instead of sending it again.
        if (addPending.equals("yes")) {
            addPending = "no";
            requestParams = "type=add&planeta_d=" + planetId + "&ps=0";
            new PlanetDbSyncTask().execute(baseUrl + "/login.php");

        } else {
            buildLocked = "no";
            // Timers start only for a positive type whose end time is still ahead of "raznica".
            // activeTime is reset to "raznica", so each countdown runs for the seconds that are
            // left. Example: end 10060, raznica 10000, so 60 s, which becomes 60000 ms with 1000
            // ms ticks.
            if (turnType > 0 && turnEndTime > (Integer.parseInt(prefs.getString("raznica", "")))) {
                activeTime = Integer.parseInt(prefs.getString("raznica", ""));
                // Any positive type locks building once the switch is done, including types with
                // no case here (2, or above 11): no label or timer is started for them, but
                // buttons are still hidden.
                switch (turnType) {
                    case 1:
                        cityQueueText.setVisibility(View.VISIBLE);
                        // The product is computed in int before it is widened to long, so the
                        // remaining time must stay below 2147483 s or the millisecond value
                        // overflows.
                        cityTimer = new CityCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        cityQueueSlot = activeTimers;
                        cityTimer.start();
                        break;
                    case 3:
                        metallQueueText.setVisibility(View.VISIBLE);
                        metallTimer = new MetallCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        metallQueueSlot = activeTimers;
                        metallTimer.start();
                        break;
                    case 4:
                        och_silicon_sek.setVisibility(View.VISIBLE);
                        siliconTimer = new SiliconCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        metallQueueSlot = activeTimers;
                        siliconTimer.start();
                        break;
                    case 5:
                        fuelQueueText.setVisibility(View.VISIBLE);
                        fuelTimer = new FuelCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        fuelQueueSlot = activeTimers;
                        fuelTimer.start();
                        break;
                    case 6:
                        energyQueueText.setVisibility(View.VISIBLE);
                        energyTimer = new EnergyCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        energyQueueSlot = activeTimers;
                        energyTimer.start();
                        break;
                    case 7:
                        labQueueText.setVisibility(View.VISIBLE);
                        labTimer = new LabCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        labTimer.start();
                        break;
                    case 8:
                        flotQueueText.setVisibility(View.VISIBLE);
                        flotTimer = new FlotCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        flotTimer.start();
                        break;
                    case 9:
                        constructorQueueText.setVisibility(View.VISIBLE);
                        constructorTimer = new ConstructorCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        constructorTimer.start();
                        break;
                    case 10:
                        commandQueueText.setVisibility(View.VISIBLE);
                        commandTimer = new CommandCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        commandTimer.start();
                        break;
                    case 11:
                        och_immigrant_sek.setVisibility(View.VISIBLE);
                        immigrantTimer = new ImmigrantCountdown((turnEndTime - activeTime) * 1000, 1000L);
                        activeTimers = activeTimers + 1;
                        timerSeconds = timerSeconds + (turnEndTime - activeTime);
                        immigrantTimer.start();
                        break;
                    default:
                        break;
                }

                // Reset after the one timer has been started, so the next load counts from zero
                // again.
                activeTimers = 0;

                buildLocked = "yes";}
            //***меняем статистику для данной планеты***
            contribution = cityCount * cityEnergyRate;energyBalance = energyBalance + contribution;contribution = mineCount * fuelHouseMetallRate;energyBalance = energyBalance + contribution;contribution = fuelHouseCount * energyHouseFuelRate;energyBalance = energyBalance + contribution;contribution = energyHouseCount * energyHouseOutput;energyBalance = energyBalance + contribution;contribution = labCount * labEnergyRate;energyBalance = energyBalance + contribution;contribution = flotCount * flotEnergyRate;energyBalance = energyBalance + contribution;contribution = constructorCount * constructorEnergyRate;energyBalance = energyBalance + contribution;contribution = commandCount * commandEnergyRate;energyBalance = energyBalance + contribution;contribution = siliconHouseCount * config.getSiliconEnergy(Integer.parseInt(prefs.getString("Tech_house", "")));energyBalance = energyBalance + contribution;
            // Same sum for people. Cities contribute their capacity and the other buildings
            // contribute their people rate.
            contribution = cityCount * cityCapacity;peopleBalance = peopleBalance + contribution;contribution = mineCount * minePeople;peopleBalance = peopleBalance + contribution;contribution = fuelHouseCount * fuelHousePeople;peopleBalance = peopleBalance + contribution;contribution = energyHouseCount * energyHousePeople;peopleBalance = peopleBalance + contribution;contribution = labCount * labPeople;peopleBalance = peopleBalance + contribution;contribution = flotCount * flotPeople;peopleBalance = peopleBalance + contribution;contribution = constructorCount * constructorPeople;peopleBalance = peopleBalance + contribution;contribution = commandCount * commandPeople;peopleBalance = peopleBalance + contribution;contribution = siliconHouseCount * config.getSiliconPeople(Integer.parseInt(prefs.getString("Tech_house", "")));peopleBalance = peopleBalance + contribution;
            contribution = cityCount * cityMetallRate;metallBalance = metallBalance + contribution;contribution = mineCount * mineOutput;metallBalance = metallBalance + contribution;contribution = fuelHouseCount * mineFuelRate;metallBalance = metallBalance + contribution;contribution = energyHouseCount * mineEnergyRate;metallBalance = metallBalance + contribution;contribution = labCount * labMetallRate;metallBalance = metallBalance + contribution;contribution = flotCount * flotMetallRate;metallBalance = metallBalance + contribution;contribution = constructorCount * constructorMetallRate;metallBalance = metallBalance + contribution;contribution = commandCount * commandMetallRate;metallBalance = metallBalance + contribution;contribution = siliconHouseCount * config.getSiliconMetall(Integer.parseInt(prefs.getString("Tech_house", "")));metallBalance = metallBalance + contribution;
            contribution = cityCount * cityFuelRate;fuelBalance = fuelBalance + contribution;contribution = mineCount * fuelHouseMetallRate;fuelBalance = fuelBalance + contribution;contribution = energyHouseCount * fuelHouseEnergyRate;fuelBalance = fuelBalance + contribution;contribution = fuelHouseCount * fuelHouseOutput;fuelBalance = fuelBalance + contribution;contribution = labCount * labFuelRate;fuelBalance = fuelBalance + contribution;contribution = flotCount * flotFuelRate;fuelBalance = fuelBalance + contribution;contribution = constructorCount * constructorFuelRate;fuelBalance = fuelBalance + contribution;contribution = commandCount * commandFuelRate;fuelBalance = fuelBalance + contribution;contribution = siliconHouseCount * config.getSiliconFuel(Integer.parseInt(prefs.getString("Tech_house", "")));fuelBalance = fuelBalance + contribution;
            contribution = cityCount * config.getCitySilicon(Integer.parseInt(prefs.getString("Tech_house", "")));siliconBalance = siliconBalance + contribution;contribution = mineCount * config.getMineSilicon(Integer.parseInt(prefs.getString("Tech_house", "")));siliconBalance = siliconBalance + contribution;contribution = energyHouseCount * config.getEnergyHouseSilicon(Integer.parseInt(prefs.getString("Tech_house", "")));siliconBalance = siliconBalance + contribution;contribution = fuelHouseCount * config.getFuelHouseSilicon(Integer.parseInt(prefs.getString("Tech_house", "")));siliconBalance = siliconBalance + contribution;contribution = labCount * config.getLabSilicon(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconBalance = siliconBalance + contribution;contribution = flotCount * config.getFlotSilicon(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconBalance = siliconBalance + contribution;contribution = constructorCount * config.getConstructorSilicon(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconBalance = siliconBalance + contribution;contribution = commandCount * config.getCommandSilicon(Integer.parseInt(prefs.getString("Tech_engineering", "")));siliconBalance = siliconBalance + contribution;contribution = siliconHouseCount * config.getSiliconOutput(Integer.parseInt(prefs.getString("Tech_house", "")));siliconBalance = siliconBalance + contribution;
            // Free fields are the planet size minus every building count. Example: size 20 with 5
            // cities, 3 mines and 2 fuel houses leaves 10. A value of 0 triggers the "no space"
            // block at the end.
            int free = planetSize - cityCount - mineCount - fuelHouseCount - energyHouseCount - labCount - siliconHouseCount - constructorCount - flotCount - commandCount - defenseCount - radarCount - astronomCount - complectCount;
            showProduction(4);
            // The energy read from the row is replaced by the summed balance here, so all energy
            // text and cost checks below use the balance. showProduction(4) runs before this
            // replacement.
            energyAmount = energyBalance;
            metallText.setText(formatDecimal((double)metallAmount,0));
            metallAmountText.setText(formatAmount((double)metallAmount,0));
            fuelText.setText(formatDecimal((double)fuelAmount,0));
            fuelAmountText.setText(formatAmount((double)fuelAmount,0));
            silicon_doma.setText(formatAmount((double)siliconAmount,0));
            showProduction(1);
            // Copy taken after showProduction(1), and before the cost checks below read
            // freePeople.
            savedFreePeople = freePeople;

            // Population cap: capacity per city times the number of cities, plus a base of 100.
            // Example: capacity 50 and 4 cities give 300.
            int mihantrr = cityCapacity*cityCount+100;
            energyText.setText(formatDecimal((double)energyAmount,0));
            energyAmountText.setText(formatAmount((double) energyAmount, 0));
            // Growth per hour depends on percentOfBase. Up to 30 it is 5% of the population plus
            // immigrant output; above 30 it is immigrant output only; above 70 it is -2% plus
            // immigrant output. Because the >30 and >70 checks both run, the last one wins.
            // Example: population 1000 and 2 immigrant buildings at 10 give +70, +20 or 0.
            if (percentOfBase<=30) {populationIcon.setImageResource(R.drawable.ludi3);
                populationGrowth = (int)(population*0.05+complectCount*config.getImmigrantOutput(Integer.parseInt(prefs.getString("Tech_house", ""))));
                // At or above the cap no growth is shown; the text asks for the city building
                // instead.
                if (population<mihantrr) {
                    populationGrowthText.setText(Html.fromHtml("<font color=\"#00ff00\">" + "(+" + populationGrowth + ") в час."));} else {populationGrowthText.setText(Html.fromHtml("<font color=\"#ffff00\">" + "Требуется " + cityHouseName));}}
            if (percentOfBase>30) {populationIcon.setImageResource(R.drawable.ludi2);
                populationGrowth = complectCount*config.getImmigrantOutput(Integer.parseInt(prefs.getString("Tech_house", "")))+0;
                populationGrowthText.setText(Html.fromHtml("<font color=\"#ffff00\">" + "(+" + populationGrowth + ") в час."));}
            if (percentOfBase>70) {populationIcon.setImageResource(R.drawable.ludi1);
                // The int cast truncates toward zero. Example: population 150 and one building at
                // 5 give -3 + 5 = 2.
                populationGrowth = (int)(population*0.02*-1.0+complectCount*config.getImmigrantOutput(Integer.parseInt(prefs.getString("Tech_house", ""))));
                populationGrowthText.setText(Html.fromHtml("<font color=\"#ff6666\">" + "(" + populationGrowth + ") в час."));}
            freePeopleText.setText(formatDecimal((double)freePeople,0));
            planetSizeText.setText("Размер планеты " + free + " из " + planetSize + getFieldsSuffix(planetSize));
            populationText.setText(formatDecimal((double)population,0) + "/" + formatDecimal((double)mihantrr,0));
            metallText.setText(formatDecimal((double)metallAmount,0));
            fuelText.setText(formatDecimal((double)fuelAmount,0));
            energyText.setText(formatDecimal((double) energyAmount, 0));
            silicon.setText(formatDecimal((double)siliconAmount,0));
            // Shared layout filler. Arguments: name views and text, time, count and people, metal
            // cost, upkeep, energy and fuel rates, then the count view and the build and delete
            // buttons. A 0 stands in a slot the building does not use.
            updateCosts(metall_doma_name, mineName, metall_doma_har,
                    "Добыча материалов +" + config.getMineOutput(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    metall_doma_time, mineBuildTime, mineCount, pepole_metall, minePeople,
                    Metall_Metall, mineMetallCost, rashod_Metall, 0,
                    Energy_Metall, mineEnergyRate, Fuel_Metall, mineFuelRate, metallCountText,
                    buildMetall, delMetall);
            metallCountText.setText("Кол-во: " + mineCount);
            // The silicon panel is shown and filled only above Tech_house level 4; below that it
            // keeps its layout visibility.
            if (Integer.parseInt(prefs.getString("Tech_house", ""))>4) {panel_silicon.setVisibility(View.VISIBLE);
                updateCosts(silicon_doma_name, config.getSiliconName(Integer.parseInt(prefs.getString("Tech_house", ""))), silicon_doma_har,
                        "Добыча минералов +" + config.getSiliconOutput(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                        silicon_doma_time, config.getSiliconBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), siliconHouseCount, pepole_silicon, config.getSiliconPeople(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        Metall_silicon, config.getSiliconMetallCost(Integer.parseInt(prefs.getString("Tech_house", ""))), silicon_Metall, config.getSiliconMetall(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        Energy_silicon, config.getSiliconEnergy(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_silicon, config.getSiliconFuel(Integer.parseInt(prefs.getString("Tech_house", ""))),
                        silicon_doma_amount, postroit_silicon, del_silicon);
            }
            updateCosts(fuel_doma_name, config.getFuelHouseName(Integer.parseInt(prefs.getString("Tech_house", ""))), fuel_doma_har,
                    "Добыча топлива +" + config.getFuelHouseOutput(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    fuel_doma_time, config.getFuelHouseBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), fuelHouseCount, pepole_fuel, config.getFuelHousePeople(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Metall_fuel, config.getFuelHouseMetallCost(Integer.parseInt(prefs.getString("Tech_house", ""))), fuel_Metall, config.getFuelHouseMetall(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Fuel_energy, config.getFuelHouseEnergy(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_fuel, 0,
                    fuelCountText, buildFuel, delFuel);
            updateCosts(energy_doma_name, config.getEnergyHouseName(Integer.parseInt(prefs.getString("Tech_house", ""))), energy_doma_har,
                    "Добыча энергии +" + config.getEnergyHouseOutput(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    energy_doma_time, config.getEnergyHouseBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), energyHouseCount, pepole_energy, config.getEnergyHousePeople(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Metall_energy, config.getEnergyHouseMetallCost(Integer.parseInt(prefs.getString("Tech_house", ""))), energy_Metall, config.getEnergyHouseMetall(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_energy, 0, Energy_fuel, energyHouseFuelRate,
                    energy_doma_amount, postroit_energy, del_energy);
            // Cities pass 0 as their people cost, since their people value is the capacity shown
            // in the description.
            updateCosts(city_doma_name, config.getCityName(Integer.parseInt(prefs.getString("Tech_house", ""))), city_doma_har,
                    "Для увеличения населения +" + cityCapacity + " мест.",
                    city_doma_time, config.getCityBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), cityCount, pepole_city, 0,
                    Metall_city, config.getCityMetallCost(Integer.parseInt(prefs.getString("Tech_house", ""))), city_Metall, config.getCityMetall(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_city, config.getCityEnergy(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_city, cityFuelRate,
                    city_doma_amount, postroit_city, del_city);
            updateCosts(laboratory_doma_name, config.getLabName(Integer.parseInt(prefs.getString("Tech_engineering", ""))), laboratory_doma_har,
                    "Сокращает время исследований технологий.",
                    laboratory_doma_time, config.getLabBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", ""))), labCount, pepole_laboratory, config.getLabPeople(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Metall_laboratory, config.getLabMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))), laboratory_Metall, config.getLabMetall(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Energy_laboratory, config.getLabEnergy(Integer.parseInt(prefs.getString("Tech_engineering", ""))), Fuel_laboratory, config.getLabFuel(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    laboratory_doma_amount, postroit_lab, del_lab);
            updateCosts(flot_doma_name, config.getFlotName(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flot_doma_har,
                    "Требуется для создания кораблей.",
                    flot_doma_time, config.getFlotBuildTime(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flotCount, pepole_flot, config.getFlotPeople(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Metall_flot, config.getFlotMetallCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))), flot_Metall, config.getFlotMetall(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    Energy_flot, config.getFlotEnergy(Integer.parseInt(prefs.getString("Tech_engineering", ""))), Fuel_flot, config.getFlotFuel(Integer.parseInt(prefs.getString("Tech_engineering", ""))),
                    flot_doma_amount, postroit_flot, del_flot);
            // Immigrant variant with two extra silicon views and values at the end.
            updateCostsWithColors(immigrant_doma_name, config.getImmigrantName(Integer.parseInt(prefs.getString("Tech_house", ""))), immigrant_doma_har,
                    "Увеличивает население на "+ config.getImmigrantOutput(Integer.parseInt(prefs.getString("Tech_house", ""))) + " в час.",
                    immigrant_doma_time, config.getImmigrantBuildTime(Integer.parseInt(prefs.getString("Tech_house", ""))), complectCount, pepole_immigrant, 0,
                    Metall_immigrant, config.getImmigrantMetallCost(Integer.parseInt(prefs.getString("Tech_house", ""))), immigrant_Metall, config.getImmigrantMetall(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    Energy_immigrant, config.getImmigrantEnergy(Integer.parseInt(prefs.getString("Tech_house", ""))), Fuel_immigrant, config.getImmigrantFuel(Integer.parseInt(prefs.getString("Tech_house", ""))),
                    immigrant_doma_amount, postroit_immigrant, del_immigrant, immigrant_Silicon, config.getImmigrantSilicon(Integer.parseInt(prefs.getString("Tech_house", ""))), Silicon_immigrant, config.getImmigrantSiliconCost(Integer.parseInt(prefs.getString("Tech_house", ""))));
            // The constructor panel appears from Tech_engineering level 1 and the command panel
            // from level 2.
            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 0) {
                constructorNameText.setText(constructorName);
                constructorDescText.setText("Увеличивает возможность создания моделей кораблей на один проект.");
                // Integer math runs left to right, so the division truncates before the multiply.
                // Example: build time 3600, population 99 and 2 built give 3600*100/100*3 = 10800.
                // The +1 keeps population 0 from dividing by zero.
                constructorTimeText.setText("Время строительства - " + formatTimeLeft(constructorBuildTime * 100 / (population + 1)*(constructorCount+1), timeBase));
                // People, fuel and energy rates are shown with their sign flipped, and the checks
                // below compare against the same negation. A rate of -5 needs at least 5
                // available.
                constructorPeopleText.setText(""+constructorPeople*-1);
                constructorMetallText.setText(formatDecimal((double)constructorMetallCost,0));
                constructorFuelText.setText(""+constructorFuelRate*-1);
                constructorEnergyText.setText(""+constructorEnergyRate*-1);
                constructorCountText.setText("Кол-во: "+constructorCount);
                String openFlag = "yes";
                if (constructorCount==0) {delConstructor.setVisibility(View.GONE);} else {delConstructor.setVisibility(View.VISIBLE);}
                // Metal uses <=, so owning exactly the cost is not enough. The people, energy and
                // fuel checks use <, where an exact match passes. Example: 500 metal against a
                // cost of 500 blocks the build.
                if (metallAmount <= constructorMetallCost) {openFlag = "no";constructorMetallText.setTextColor(getResources().getColor(R.color.z5));} else {constructorMetallText.setTextColor(getResources().getColor(R.color.z2));}
                if (freePeople < (constructorPeople*-1)) {openFlag = "no";constructorPeopleText.setTextColor(getResources().getColor(R.color.z5));} else {constructorPeopleText.setTextColor(getResources().getColor(R.color.z2));}
                if (energyAmount < (constructorEnergyRate*-1)) {openFlag = "no";constructorEnergyText.setTextColor(getResources().getColor(R.color.z5));} else {constructorEnergyText.setTextColor(getResources().getColor(R.color.z2));}
                if (fuelAmount < (constructorFuelRate*-1)) {openFlag = "no";constructorFuelText.setTextColor(getResources().getColor(R.color.z5));} else {constructorFuelText.setTextColor(getResources().getColor(R.color.z2));}
                // The build button shows only when all four checks pass and no queue label is
                // visible for this building.
                if (openFlag.equals("no")) {buildConstructor.setVisibility(View.GONE);} else {if (constructorQueueText.getVisibility()==View.VISIBLE) {buildConstructor.setVisibility(View.GONE);} else {buildConstructor.setVisibility(View.VISIBLE);}}
                constructorPanel.setVisibility(View.VISIBLE);}
            if (Integer.parseInt(prefs.getString("Tech_engineering", "")) > 1) {
                commandNameText.setText(commandName);
                commandDescText.setText("Увеличивает возможность отправки кораблей на 1 флот.");
                commandTimeText.setText("Время строительства - " + formatTimeLeft(commandBuildTime * 100 / (population + 1)*(commandCount+1), timeBase));
                commandPeopleText.setText(""+commandPeople*-1);
                commandMetallText.setText(formatDecimal((double)commandMetallCost,0));
                commandFuelText.setText("" + commandFuelRate*-1);
                commandEnergyText.setText("" + commandEnergyRate*-1);
                commandCountText.setText("Кол-во: "+commandCount);
                String openFlag = "yes";
                if (commandCount==0) {delCommand.setVisibility(View.GONE);} else {delCommand.setVisibility(View.VISIBLE);}
                if (metallAmount <= commandMetallCost) {openFlag = "no";commandMetallText.setTextColor(getResources().getColor(R.color.z5));} else {commandMetallText.setTextColor(getResources().getColor(R.color.z2));}
                if (freePeople < (commandPeople*-1)) {openFlag = "no";commandPeopleText.setTextColor(getResources().getColor(R.color.z5));} else {commandPeopleText.setTextColor(getResources().getColor(R.color.z2));}
                if (energyAmount < (commandEnergyRate*-1)) {openFlag = "no";commandEnergyText.setTextColor(getResources().getColor(R.color.z5));} else {commandEnergyText.setTextColor(getResources().getColor(R.color.z2));}
                if (fuelAmount < (commandFuelRate*-1)) {openFlag = "no";commandFuelText.setTextColor(getResources().getColor(R.color.z5));} else {commandFuelText.setTextColor(getResources().getColor(R.color.z2));}
                if (openFlag.equals("no")) {buildCommand.setVisibility(View.GONE);} else {if (commandQueueText.getVisibility()==View.VISIBLE) {buildCommand.setVisibility(View.GONE);} else {buildCommand.setVisibility(View.VISIBLE);}}
                commandPanel.setVisibility(View.VISIBLE);
            }
            // Any positive Time_tech replaces the lab queue text and hides lab build and delete.
            // It runs after updateCosts, so it overrides the buttons set there.
            if (Integer.parseInt(prefs.getString("Time_tech", "")) > 0) {
                labQueueText.setVisibility(View.VISIBLE);
                labQueueText.setText("Изучается технология");
                postroit_lab.setVisibility(View.GONE);
                del_lab.setVisibility(View.GONE);
            }
            // Must come after every updateCosts call and panel block, because it overrides the
            // visibility they set. The silicon and immigrant buttons are hidden even when their
            // panels were not filled.
            if (buildLocked.equals("yes")) {
                postroit_city.setVisibility(View.GONE);del_city.setVisibility(View.GONE);
                postroit_energy.setVisibility(View.GONE);del_energy.setVisibility(View.GONE);
                buildFuel.setVisibility(View.GONE);delFuel.setVisibility(View.GONE);
                buildMetall.setVisibility(View.GONE);delMetall.setVisibility(View.GONE);
                postroit_lab.setVisibility(View.GONE);del_lab.setVisibility(View.GONE);
                postroit_flot.setVisibility(View.GONE);del_flot.setVisibility(View.GONE);
                buildConstructor.setVisibility(View.GONE);delConstructor.setVisibility(View.GONE);
                buildCommand.setVisibility(View.GONE);delCommand.setVisibility(View.GONE);
                postroit_silicon.setVisibility(View.GONE);
                del_silicon.setVisibility(View.GONE);
                postroit_immigrant.setVisibility(View.GONE);
                del_immigrant.setVisibility(View.GONE);}
            // A full planet hides only build buttons and writes "Нет места!" over every queue
            // label, including the label of a running build. Delete buttons keep the state the
            // earlier steps gave them, so buildings can still be removed unless a build is
            // running.
            if (free == 0) {
                postroit_city.setVisibility(View.GONE);
                cityQueueText.setVisibility(View.VISIBLE);
                postroit_energy.setVisibility(View.GONE);
                energyQueueText.setVisibility(View.VISIBLE);
                buildFuel.setVisibility(View.GONE);
                fuelQueueText.setVisibility(View.VISIBLE);
                buildMetall.setVisibility(View.GONE);
                metallQueueText.setVisibility(View.VISIBLE);
                postroit_lab.setVisibility(View.GONE);
                labQueueText.setVisibility(View.VISIBLE);
                postroit_flot.setVisibility(View.GONE);
                flotQueueText.setVisibility(View.VISIBLE);
                buildConstructor.setVisibility(View.GONE);
                constructorQueueText.setVisibility(View.VISIBLE);
                buildCommand.setVisibility(View.GONE);
                commandQueueText.setVisibility(View.VISIBLE);
                postroit_silicon.setVisibility(View.GONE);
                och_silicon_sek.setVisibility(View.VISIBLE);
                postroit_immigrant.setVisibility(View.GONE);
                och_immigrant_sek.setVisibility(View.VISIBLE);
                cityQueueText.setText("Нет места!");
                energyQueueText.setText("Нет места!");
                fuelQueueText.setText("Нет места!");
                metallQueueText.setText("Нет места!");
                labQueueText.setText("Нет места!");
                flotQueueText.setText("Нет места!");
                constructorQueueText.setText("Нет места!");
                commandQueueText.setText("Нет места!");
                och_silicon_sek.setText("Нет места!");
                och_immigrant_sek.setText("Нет места!");
            }
        }
    }
}
