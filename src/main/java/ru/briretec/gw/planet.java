package ru.briretec.gw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Activity for one planet's screen. Its flag fields hold the strings "yes" and "no" rather than
 * booleans, so any new check has to compare text with equals and use exactly those spellings.
 */
public class planet extends Activity {
    int metallBonus;
    int siliconBonus;
    int fuelBonus;
    int energyBonus;
    int peopleBonus;
    @BindView
    TextView Energy_Metall;
    @BindView
    TextView Energy_city;
    @BindView
    TextView Energy_energy;
    @BindView
    TextView Energy_flot;
    @BindView
    TextView Energy_fuel;
    @BindView
    TextView Energy_immigrant;
    @BindView
    TextView Energy_laboratory;
    @BindView
    TextView Energy_silicon;
    int fleetBonus;
    @BindView
    TextView Fuel_Metall;
    @BindView
    TextView Fuel_city;
    @BindView
    TextView Fuel_energy;
    @BindView
    TextView Fuel_flot;
    @BindView
    TextView Fuel_fuel;
    @BindView
    TextView Fuel_immigrant;
    @BindView
    TextView Fuel_laboratory;
    @BindView
    TextView Fuel_silicon;
    HttpURLConnection connection;
    @BindView
    TextView Metall_Metall;
    @BindView
    TextView Metall_city;
    @BindView
    TextView Metall_energy;
    @BindView
    TextView Metall_flot;
    @BindView
    TextView Metall_fuel;
    @BindView
    TextView Metall_immigrant;
    @BindView
    TextView Metall_laboratory;
    @BindView
    TextView Metall_silicon;
    @BindView
    TextView Silicon_immigrant;
    String responseText;
    String errorMessage;
    String resultCode;
    int energyCostMetall;
    int cityCostMetall;
    int labCostMetall;
    int flotCostMetall;
    SharedPreferences prefs;
    int selectedBuilding;
    GameData gameData;
    private LinearLayout errorPanel;
    private LinearLayout backgroundPanel;
    private LinearLayout activePanelLeft;
    private LinearLayout panelQueue;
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
    Resources resources;
    int buildPeople;
    int buildTime;
    private TextView commandNameText;
    private Button addStarButton;
    private EditText starNameInput;
    private EditText planetNameInput;
    private TextView commandTotalText;
    private TextView constructorTotalText;
    private TextView flotEnergyText;
    private TextView flotFuelText;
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
    private GalaxyDatabaseHelper dbHelper;
    private TextView energyNumText;
    @BindView
    TextView city_Metall;
    @BindView
    TextView city_doma_amount;
    @BindView
    TextView city_doma_har;
    @BindView
    TextView city_doma_name;
    @BindView
    TextView city_doma_time;
    private TextView energyNameText;
    private TextView fuelNumText;
    private TextView fuelNameText;
    private TextView metalNumText;
    private TextView metalNameText;
    private TextView cityNumText;
    @BindView
    TextView complect_itogo;
    @BindView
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
    private TextView energyCommandText;
    private TextView commandNumText;
    String userId;
    private TextView infoText;
    private TextView planetSizeText;
    private TextView metalTimerText;
    private TextView flotTimerText;
    private TextView energyTimerText;
    private TextView starNameText;
    private TextView flotMetallCostText;
    private TextView metalFleetText;
    private Button actionButton;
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
    private TextView metalConstructorText;
    private TextView houseTimerView;
    private TextView fuelConstructorText;
    private TextView energyConstructorText;
    private TextView metalTech1Text;
    @BindView
    Button del_city;
    @BindView
    Button del_energy;
    @BindView
    Button del_flot;
    @BindView
    Button del_immigrant;
    @BindView
    Button del_lab;
    @BindView
    Button del_silicon;
    private TextView metalBgText;
    private TextView fuelBgText;
    private TextView energyBgText;
    private TextView peoplePlusText;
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
    private LinearLayout panelBuild;
    private TextView cityImgLabel;
    private TextView cityTimerText;
    private TextView labImgLabel;
    private TextView energyTimerLabel;
    private TextView flotTimerLabel;
    private TextView energyBuildLabel;
    private TextView cityBuildLabel;
    private TextView labBuildLabel;
    private TextView fleetSecondsText;
    private TextView constructorBuildLabel;
    private TextView commandBuildLabel;
    private EnergyTimerCountdown energyTimer;
    private FlotTimerCountdown flotTimer;
    private EnergyBuildCountdown energyBuildTimer;
    @BindView
    TextView energy_Metall;
    @BindView
    TextView energy_doma_amount;
    @BindView
    TextView energy_doma_har;
    @BindView
    TextView energy_doma_name;
    @BindView
    TextView energy_doma_time;
    private CityBuildCountdown cityTimer;
    private LabBuildCountdown labTimer;
    private FleetCountdown fleetTimer;
    private ConstructorBuildCountdown constructorTimer;
    private CommandBuildCountdown commandTimer;
    private SiliconCountdown siliconTimer;
    private ImmigrantCountdown immigrantTimer;
    private HouseCountdown houseTimer;
    private QueueCountdown queueTimer;
    private ServerConfig api;
    private LinearLayout panelNotice;
    private LinearLayout emptyPlanetLayout;
    String planetNumber;
    @BindView
    TextView flot_Metall;
    @BindView
    TextView flot_doma_amount;
    @BindView
    TextView flot_doma_har;
    @BindView
    TextView flot_doma_name;
    @BindView
    TextView flot_doma_time;
    @BindView
    TextView fuel_Metall;
    @BindView
    TextView fuel_doma_har;
    @BindView
    TextView fuel_doma_name;
    @BindView
    TextView fuel_doma_time;
    String systemNumber;
    String galaxyNumber;
    int metallStock;
    @BindView
    TextView ikon_doma;
    @BindView
    TextView immigrant_Metall;
    @BindView
    TextView immigrant_Silicon;
    @BindView
    TextView immigrant_doma_amount;
    @BindView
    TextView immigrant_doma_har;
    @BindView
    TextView immigrant_doma_name;
    @BindView
    TextView immigrant_doma_time;
    @BindView
    LinearLayout immigrant_panel;
    int siliconStock;
    int fuelStock;
    int energyStock;
    @BindView
    TextView laboratory_Metall;
    @BindView
    TextView laboratory_doma_amount;
    @BindView
    TextView laboratory_doma_har;
    @BindView
    TextView laboratory_doma_name;
    @BindView
    TextView laboratory_doma_time;
    int peopleStock;
    @BindView
    TextView metall_doma_har;
    @BindView
    TextView metall_doma_name;
    @BindView
    TextView metall_doma_time;
    @BindView
    TextView metall_text;
    int metallRate;
    @BindView
    TextView name_complect;
    @BindView
    TextView name_silicon;
    int siliconRate;
    @BindView
    TextView och_immigrant_sek;
    @BindView
    TextView och_silicon_sek;
    int fuelRate;
    @BindView
    LinearLayout panel_complect;
    @BindView
    LinearLayout panel_silicon;
    @BindView
    TextView pepole_city;
    @BindView
    TextView pepole_energy;
    @BindView
    TextView pepole_flot;
    @BindView
    TextView pepole_fuel;
    @BindView
    TextView pepole_immigrant;
    @BindView
    TextView pepole_laboratory;
    @BindView
    TextView pepole_metall;
    @BindView
    TextView pepole_silicon;
    @BindView
    Button postroit_city;
    @BindView
    Button postroit_energy;
    @BindView
    Button postroit_flot;
    @BindView
    Button postroit_immigrant;
    @BindView
    Button postroit_lab;
    @BindView
    Button postroit_silicon;
    int energyRate;
    int peopleRate;
    @BindView
    TextView rashod_Metall;
    int metallStorage;
    @BindView
    TextView silicon;
    @BindView
    TextView silicon_Metall;
    @BindView
    TextView silicon_doma;
    @BindView
    TextView silicon_doma_amount;
    @BindView
    TextView silicon_doma_har;
    @BindView
    TextView silicon_doma_name;
    @BindView
    TextView silicon_doma_time;
    @BindView
    TextView silicon_fon;
    @BindView
    ImageView silicon_ikon;
    @BindView
    TextView silicon_itogo;
    @BindView
    ImageView silicon_menu;
    @BindView
    TextView silicon_num;
    @BindView
    LinearLayout silicon_panel;
    @BindView
    LinearLayout silicon_res;
    @BindView
    TextView silicon_tech1;
    @BindView
    ImageView silicon_tech1_img;
    int siliconStorage;
    int fuelStorage;
    int energyStorage;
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
    int fuelLevel = 0;
    int fuelAmount = 0;
    int fuelPeople = 0;
    int fuelTime = 0;
    int fuelCostMetall = 0;
    int fuelCostSilicon = 0;
    int fuelCostFuel = 0;
    int fuelCostEnergy = 0;
    int energyLevel = 0;
    int energyAmount = 0;
    int energyPeople = 0;
    int energyTime = 0;
    int energyCostSilicon = 0;
    int energyCostFuel = 0;
    int energyCostEnergy = 0;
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
    int complectCount = 0;
    int complectTotal = 0;
    int complectTime = 0;
    String currentAction = "";
    int queueSize = 0;
    double incomeRate = 0.0;
    double bonusRate = 0.0;
    String selectedType = "";
    int activeTimers = 0;
    int energyTimerSeconds = 0;
    int buildSeconds = 0;
    int flotTimerSeconds = 0;
    int energyBuildSeconds = 0;
    int cityTurn = 0;
    int immigrantSeconds = 0;
    int domaSeconds = 0;
    String reloadAllowed = "yes";
    String dialogShown = "no";
    String firstStart = "yes";
    String currentSection = "dom";
    int panelIndex = 0;
    int selectedTab = 0;

    /**
     * Countdown for the house build label. Every countdown below follows the same pattern: the
     * label shows the remaining time on each tick, and on finish it is hidden, the shared state is
     * reset and the planet is reloaded.
     */
    public class HouseCountdown extends CountDownTimer {
        public HouseCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            // 8 is View.GONE, so the finished label also gives up its layout space instead of
            // leaving a blank gap.
            houseTimerView.setVisibility(8);
            buildSeconds = 0;
            // This sets the count to zero rather than subtracting one, so any single countdown
            // finishing clears it even while other countdowns are still running.
            activeTimers = 0;
            reloadAllowed = "yes";
            // The flags are reset before this call so that whatever loadPlanet reads already sees
            // the finished state.
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 1999 ms remaining shows as " 01 сек" and the last
            // partial second shows as " 00 сек".
            houseTimerView.setText(formatCountdown((int) (millisUntilFinished / 1000), 0));
        }
    }

    /**
     * The house, silicon, command, constructor, fleet and lab countdowns all share buildSeconds,
     * so any one of them finishing zeroes it for the rest.
     */
    public class SiliconCountdown extends CountDownTimer {
        public SiliconCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            och_silicon_sek.setVisibility(8);
            buildSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            och_silicon_sek.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    public class CommandBuildCountdown extends CountDownTimer {
        public CommandBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(8);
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

    public class ConstructorBuildCountdown extends CountDownTimer {
        public ConstructorBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            constructorBuildLabel.setVisibility(8);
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

    public class FleetCountdown extends CountDownTimer {
        public FleetCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            fleetSecondsText.setVisibility(8);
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

    public class LabBuildCountdown extends CountDownTimer {
        public LabBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            labBuildLabel.setVisibility(8);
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
     * Uses cityTurn as its own counter instead of the shared buildSeconds, so finishing it leaves
     * the other build countdowns' counter alone.
     */
    public class CityBuildCountdown extends CountDownTimer {
        public CityBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(8);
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
     * Keeps its own energyBuildSeconds counter and does not touch buildSeconds.
     */
    public class EnergyBuildCountdown extends CountDownTimer {
        public EnergyBuildCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            energyBuildLabel.setVisibility(8);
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
     * Keeps its own flotTimerSeconds counter and does not touch buildSeconds.
     */
    public class FlotTimerCountdown extends CountDownTimer {
        public FlotTimerCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            flotTimerLabel.setVisibility(8);
            flotTimerSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            flotTimerLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), flotTimerSeconds));
        }
    }

    /**
     * Keeps its own energyTimerSeconds counter and does not touch buildSeconds.
     */
    public class EnergyTimerCountdown extends CountDownTimer {
        public EnergyTimerCountdown(long totalMs, long intervalMs) {
            super(totalMs, intervalMs);
        }

        @Override
        public void onFinish() {
            energyTimerLabel.setVisibility(8);
            energyTimerSeconds = 0;
            activeTimers = 0;
            reloadAllowed = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            energyTimerLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), energyTimerSeconds));
        }
    }

    /**
     * Rounds up (toward positive infinity) to 1, 2 or 3 places, then groups digits by the default
     * locale. Any other places value skips rounding, and DecimalFormat alone then limits the
     * result to two fraction digits.
     */
    private String formatDecimal(double value, int places) {
        // Taken before rounding. Only a value that is already whole prints without a fraction,
        // while 2.0001 with places 1 rounds up to 2.1.
        int intPart = (int)value;
        if (places == 1) {
            // The int cast saturates. If value * 10 exceeds Integer.MAX_VALUE, the result is
            // clamped to 214748364.7. Places 2 and 3 behave the same way, at lower limits.
            value = (double)((int)Math.ceil(value * 10.0)) / 10.0;
        }

        if (places == 2) {
            // Example: 2.341 becomes ceil(234.1) = 235, giving 2.35. Negative values move toward
            // zero, so -2.341 becomes -2.34.
            value = (double)((int)Math.ceil(value * 100.0)) / 100.0;
        }

        if (places == 3) {
            value = (double)((int)Math.ceil(value * 1000.0)) / 1000.0;
        }

        String valueStr = "" + value;
        // A whole value such as 3.0 is turned into "3", so the text form never carries a trailing
        // ".0".
        if ((double)intPart == value) {
            valueStr = "" + intPart;
        }

        // The pattern keeps at most two fraction digits. A third digit from places 3 is rounded
        // again using DecimalFormat's default half-even mode.
        DecimalFormat numberFormat = new DecimalFormat("###,###,###.##");
        // A value like "1.0E7", the form Java's text conversion gives for large doubles, still
        // parses here.
        Double numValue = Double.parseDouble(valueStr);
        valueStr = numberFormat.format(numValue);
        valueStr.replace(",", ".");
        return valueStr;
    }

    /**
     * Splits a seconds count into days, hours, minutes and seconds. Only the largest non-zero unit
     * decides how many fields are shown.
     */
    private String formatTimeLeft(int totalSeconds, int elapsedSeconds) {
        int timeparamL = totalSeconds;
        int timer_DAY = timeparamL / 86400;
        int timer_HOUR = timeparamL % 86400 / 3600;
        int timer_MIN = timeparamL % 3600 / 60;
        // Example: 90061 s is 1 day (86400), then 3661 s is 1 hour, 61 s is 1 minute, and 1 second
        // remains, giving "1 дн 01 час 01 мин 01 сек".
        int timer_SEK = totalSeconds % 60;
        // Every form except the day form starts with a space, which keeps it apart from text in
        // front of it.
        String timer_TEXT = "" + String.format(" %02d сек", timer_SEK);
        if (timer_MIN > 0) {
            timer_TEXT = "" + String.format(" %02d мин %02d сек", timer_MIN, timer_SEK);
        }

        if (timer_HOUR > 0) {
            timer_TEXT = "" + String.format(" %02d час %02d мин %02d сек", timer_HOUR, timer_MIN, timer_SEK);
        }

        // Checked last so that it replaces the shorter forms. Lower units are still printed as
        // zeros, for example "2 дн 00 час 05 мин 00 сек".
        if (timer_DAY > 0) {
            timer_TEXT = "" + String.format("%d дн %02d час %02d мин %02d сек", timer_DAY, timer_HOUR, timer_MIN, timer_SEK);
        }

        return timer_TEXT;
    }

    // Large values are shortened to millions or billions; smaller ones are rounded up to the given places.
    private String formatAmount(double value, int places) {
        // For values that are not shortened, this is the unrounded whole part. It has the same
        // effect as in formatDecimal: only values already whole drop their fraction.
        int intValue = (int)value;
        String formatted = "";
        String abbreviated = "no";
        // Truncated, not rounded: 2,750,000 gives "2 млн.". The check is only against positive
        // values, so large negative amounts are never shortened.
        if (value > 999999.0) {
            intValue = (int)(value / 1000000.0);
            formatted = intValue + " млн.";
            abbreviated = "yes";
        }

        // Runs after the million check and replaces its text. For example, 3,400,000,000 gives "3
        // млрд." rather than "3400 млн.".
        if (value > 1.0E9) {
            intValue = (int)(value / 1.0E9);
            formatted = intValue + " млрд.";
            abbreviated = "yes";
        }

        // Small values go through the same round-up and two-digit grouping as formatDecimal.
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
            formatted.replace(",", ".");
        }

        return formatted;
    }

    /**
     * Picks the Russian plural form of "day" from the last one or two digits.
     */
    private String dayWord(int dayCount) {
        // This is the same as dayCount % 10, since integer division truncates toward zero.
        int remainder = dayCount - dayCount / 10 * 10;
        int lastTwoDigits = dayCount % 100;
        // 11 to 14 must always take " дней" even though they end in 1 to 4. The range 15 to 19
        // needs no check because its last digit already gives " дней".
        if (lastTwoDigits >= 11 && lastTwoDigits <= 14) {
            return " дней";
        }
        // Examples: 1, 21 and 101 give " день"; 2, 3, 24 give " дня"; 0, 5, 25 give " дней".
        // Negative counts always get " дней" because their remainder is at most zero.
        return remainder == 1 ? " день" : (remainder < 5 && remainder > 1 ? " дня" : " дней");
    }

    /**
     * Used by every countdown's onTick. Its output format is the same as formatTimeLeft, and 0
     * seconds gives " 00 сек".
     */
    private String formatCountdown(int totalSeconds, int elapsedSeconds) {
        int timeparamL = totalSeconds;
        int timer_DAY = timeparamL / 86400;
        int timer_HOUR = timeparamL % 86400 / 3600;
        int timer_MIN = timeparamL % 3600 / 60;
        // Taken from totalSeconds directly. Since 86400 and 3600 are multiples of 60, this equals
        // the remainder of the hour split.
        int timer_SEK = totalSeconds % 60;
        String timer_TEXT = "" + String.format(" %02d сек", timer_SEK);
        if (timer_MIN > 0) {
            timer_TEXT = "" + String.format(" %02d мин %02d сек", timer_MIN, timer_SEK);
        }

        if (timer_HOUR > 0) {
            timer_TEXT = "" + String.format(" %02d час %02d мин %02d сек", timer_HOUR, timer_MIN, timer_SEK);
        }

        // Days are printed without padding, so 12 days shows as "12 дн" followed by the padded
        // hour, minute and second fields.
        if (timer_DAY > 0) {
            timer_TEXT = "" + String.format("%d дн %02d час %02d мин %02d сек", timer_DAY, timer_HOUR, timer_MIN, timer_SEK);
        }

        return timer_TEXT;
    }

}
