package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import ru.briretec.gw.database.GalaxyDatabaseHelper;

public class planet extends Activity {
    String baseUrl = "http://g01.server.example/andr";
    String extraParams = "";
    String extraParams2 = "";
    String starId = "";
    String newName = "";
    String planetId = "";
    String lastReply;
    private TextView errorText;
    private LinearLayout errorPanel;

    private TextView fonHintText;

    /**
     * This is used as the level in the immigrant build-time formula.
     */
    int complectCount;
    private TextView fleetSecondsText;
    private TextView energyTimerLabel;
    private TextView flotTimerLabel;
    private TextView energyBuildLabel;
    private TextView cityBuildLabel;
    private TextView labBuildLabel;
    private TextView constructorBuildLabel;
    private TextView commandBuildLabel;

    private LinearLayout economicPanel;
    private LinearLayout panelBuild;
    private LinearLayout panelQueue;

    private TextView metalDomaText;
    private TextView peopleDomaText;
    private TextView fuelDomaLabel;
    private TextView energyDomaLabel;
    private LinearLayout domaPanel;

    private LinearLayout endPlanetPanel;
    private EditText starNameInput;
    private EditText planetNameInput;

    String starName;
    String backgroundName;
    /**
     * This holds "no" until a handler leaving for the galaxy or star screen sets it to "yes".
     */
    String lastStatus = "no";
    String result;
    private TextView endPlanetText;
    private GalaxyDatabaseHelper dbHelper;
    Resources res;
    SharedPreferences prefs;
    private LinearLayout activePanelRight;
    private LinearLayout activePanelLeft;

    private MetallTimer metallTimer;
    private FlotTimer flotTimer;
    private EnergyTimer energyTimer;
    private CityCountdown cityTimer;
    private FuelTimer labTimer;
    private FlotCountdown flotBuildTimer;
    private ConstructorCountdown constructorTimer;
    private CommandCountdown commandTimer;
    private ImmigrantCountdown immigrantTimer;
    private SiliconCountdown siliconTimer;

    @BindView(R.id.silicon_doma)
    TextView silicon_doma;
    @BindView(R.id.ikon_doma)
    TextView ikon_doma;
    @BindView(R.id.och_immigrant_sek)
    TextView och_immigrant_sek;
    @BindView(R.id.och_silicon_sek)
    TextView och_silicon_sek;

    int metallLevel;
    int cityBase = 0;
    int cityLevel;
    int fuelLevel;
    int energyLevel;
    int fuelBase = 0;
    int energyBase = 0;
    int constructorLevel;
    int constructorBase = 0;
    int commandBase = 0;
    int peopleCount;
    int fifthCount;
    int labBase = 0;
    int flotBase = 0;
    int startHouse;
    int flotHouse;
    int commandHouse;
    int houseSiliconCount; // Кол-во домов Кремния

    int dayHours, planetCount;
    int metallTurn = 0, fuelTurn = 0, energyTurn = 0;
    String statusText;

    int activeTimers = 0; // количество запущенных таймеров
    int cityTurn = 0; // очередь здания Город

    String gadgetLabel;

    int queueSeconds = 0;

    /**
     * This stays "no" until a build or a removal sets it to "yes".
     */
    String queueChanged = "no";
    private ColonyConfig api;
    int activeTime;
    int metallBase = 0;
    int immigrantAmount;
    int baseAmount;

    public void onClick_0(View v) {
        Intent intentMenu = new Intent(getApplicationContext(), main.class);
        startActivityForResult(intentMenu, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        // Finishing after the start removes this screen, so Back does not come back to it.
        this.finish();
    }

    /**
     * The ps codes are 1 city, 3 metal, 4 silicon, 5 fuel, 6 energy, 7 lab, 8 flot, 9 constructor,
     * 10 command and 11 immigrant. They match the add requests in onClick_postroit, so keep both
     * lists in step.
     */
    public void onClick_del(View v) {
        hideBuildButtons();
        queueSeconds = 0;
        queueChanged = "yes";
        // An id that matches no case leaves extraParams as the previous request set it.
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
        new PlanetDbSyncTask().execute(baseUrl + "/login.php");
    }

    public void onClick_planet_end(View v) {
        endPlanetPanel.setVisibility(View.VISIBLE);
        // Only the row count is used, so the column list does not affect the result.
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
        // A count of exactly one means planets5 holds a single row, and the warning gets its
        // second line.
        if (count == 1) {
            endPlanetText.setText(res.getString(R.string.end_planet) + "\n" + res.getString(R.string.end_planet2));
        }
    }

    public void onClick_planet_end_da(View v) {
        extraParams = "type=end_planet&pl=" + planetId;
        new LoadPlanetTask().execute(new String[]{baseUrl + "/login.php"});
    }

    public void onClick_planet_end_net(View v) {
        endPlanetPanel.setVisibility(View.GONE);
    }

    public void onClick_qwest(View v) {
        Intent intentMenu = new Intent(getApplicationContext(), qwest.class);
        intentMenu.putExtra("planet", planetId);
        // The quest stage comes from the Qwest preference. Stages 1 to 3 each add their own zad
        // extras, and any other value sends only planet. Numbers are passed as strings.
        if (prefs.getString("Qwest", "").equals("1") == true) {
            intentMenu.putExtra("zad1", metallLevel + "");
        }
        if (prefs.getString("Qwest", "").equals("2") == true) {
            intentMenu.putExtra("zad1", fifthCount + "");
            intentMenu.putExtra("zad2", prefs.getString("Tech_house", ""));
        }
        if (prefs.getString("Qwest", "").equals("3") == true) {
            intentMenu.putExtra("zad1", cityLevel + "");
            intentMenu.putExtra("zad2", metallLevel + "");
            intentMenu.putExtra("zad3", fuelLevel + "");
            intentMenu.putExtra("zad4", energyLevel + "");
        }
        // overridePendingTransition applies to the start just made. Android expects it right after
        // startActivity or finish.
        startActivityForResult(intentMenu, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void onClick_er(View v) {
        this.panelQueue.setVisibility(View.GONE);
        this.panelBuild.setVisibility(View.GONE);
        this.errorPanel.setVisibility(View.GONE);
    }

    public void onClick_galaxy(View v) {
        // lastStatus becomes "yes" before leaving for the galaxy screen. The star screen handler
        // does the same.
        this.lastStatus = "yes";
        Intent intentGalaxy = new Intent(getApplicationContext(), galaxy.class);
        intentGalaxy.putExtra("planet", starId);
        intentGalaxy.putExtra("my_planet", planetId);
        startActivityForResult(intentGalaxy, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void onClick_doma(View v) {
        this.resetPanels();
    }

    public void onClick_lab(View v) {
        this.refreshTechPanels();
    }

    public void onClick_star(View v) {
        this.lastStatus = "yes";
        Intent starStatus = new Intent(getApplicationContext(), star.class);
        starStatus.putExtra("star", starId);
        starStatus.putExtra("planet", planetId);
        starStatus.putExtra("exit", "planet");
        startActivityForResult(starStatus, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    public void onClick_nazad(View v) {
        Intent intentStart = new Intent(getApplicationContext(), start.class);
        intentStart.putExtra("status", "new");
        startActivityForResult(intentStart, 1); // открываем activity с кодом 1
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        this.finish();
    }

    public void onClick_silicon_fon(View v) {
        fonHintText.setVisibility(View.GONE);
        // The showProduction codes used by these handlers are 1 people, 2 metal, 3 fuel, 4 energy
        // and 5 silicon.
        showProduction(5);
        SharedPreferences.Editor prefEditor = this.prefs.edit();
        prefEditor.putString("ikonka_res", "yes");
        // apply writes the flag asynchronously. The hint is hidden at once either way.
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

    public void onClick_economic(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.domaPanel.setVisibility(View.GONE);
        this.activePanelLeft.setVisibility(View.GONE);
        this.activePanelRight.setVisibility(View.GONE);
    }

    public void onClick_flot(View v) {
        // The fleet screen opens only when flotHouse is above zero. Zero or a negative count shows
        // the error instead.
        if (this.flotHouse > 0) {
            Intent intentFlot = new Intent(getApplicationContext(), flot.class);
            intentFlot.putExtra("type", "one");
            intentFlot.putExtra("house", flotHouse + "");
            intentFlot.putExtra("planet", planetId);
            intentFlot.putExtra("pepole", peopleCount + "");
            intentFlot.putExtra("star_planets", starId);
            startActivity(intentFlot);
        } else {
            this.errorPanel.setVisibility(View.VISIBLE);
            this.errorText.setText("Постройте верфь");
        }
    }

    public void onClick_star_name(View v) {
        this.panelBuild.setVisibility(View.VISIBLE);
    }

    public void onClick_planet_name(View v) {
        this.panelQueue.setVisibility(View.VISIBLE);
    }

    public void onClick_star_name_new(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.panelBuild.setVisibility(View.GONE);
        this.newName = this.starNameInput.getText().toString();
        // An empty star name sends nothing and shows no error, unlike the planet rename below.
        if (!this.newName.isEmpty()) {
            new StarInfoTask().execute(baseUrl + "/login.php");
        }
    }

    public void onClick_planet_name_new(View v) {
        this.economicPanel.setVisibility(View.VISIBLE);
        this.panelQueue.setVisibility(View.GONE);
        this.newName = this.planetNameInput.getText().toString();
        if (!this.newName.isEmpty()) {
            new PlanetLoginTask().execute(baseUrl + "/login.php");
        } else {
            this.errorPanel.setVisibility(View.VISIBLE);
            this.errorText.setText("Планета должна иметь имя!");
        }
    }

    public void onClick_metall_doma(View v) {
        // These label switches act only when gadgetLabel is "tel". Any other value does nothing
        // and stores no flag. A null gadgetLabel throws NullPointerException.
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
            // Of the doma handlers, only this one also hides ikon_doma.
            this.ikon_doma.setVisibility(View.GONE);
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
        }
    }

    public void onClick_menu_doma(View v) {
        if (this.gadgetLabel.equals("tel")) {
            // The flag is stored for any view id. The labels change only for silicon_menu.
            SharedPreferences.Editor prefEditor = this.prefs.edit();
            prefEditor.putString("silicon_ikon", "yes");
            prefEditor.apply();
            if (v.getId() == R.id.silicon_menu) {
                this.fuelDomaLabel.setVisibility(View.GONE);
                this.energyDomaLabel.setVisibility(View.GONE);
                this.metalDomaText.setVisibility(View.GONE);
                this.peopleDomaText.setVisibility(View.GONE);
                this.silicon_doma.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClick_postroit(View v) {
        hideBuildButtons();
        // Queue state is cleared before the switch, and queueChanged marks it as altered.
        queueSeconds = 0;
        queueChanged = "yes";
        int turnH = 0;
        switch (v.getId()) {
            case R.id.postroit_metall:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=3";
                energyTimerLabel.setVisibility(View.VISIBLE);
                // Build time in seconds is (base * 100 / baseAmount) * (level + 1), with the
                // integer division done before the multiply. For example, base 30, baseAmount 40
                // and level 2 give 3000 / 40 = 75, then 75 * 3 = 225 s, so the timer runs for
                // 225000 ms. A baseAmount of zero throws ArithmeticException. queueSeconds is
                // always zero at this point because it is reset above, so the timer covers only
                // this building. The * 1000 is done in int and widened to long only afterwards, so
                // totals above 2147483 seconds wrap.
                metallTimer = new MetallTimer((queueSeconds + (metallBase * 100 / baseAmount) * (metallLevel + 1)) * 1000, 1000);
                activeTimers++;
                // The timer is built before this addition, so its length does not count these
                // seconds twice. After the switch, queueSeconds holds the seconds written to
                // Turn_1.
                queueSeconds += (metallBase * 100 / baseAmount) * (metallLevel + 1);
                metallTurn = activeTimers;
                metallTimer.start();
                turnH = 3;
                break;
            case R.id.postroit_fuel:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=5";
                flotTimerLabel.setVisibility(View.VISIBLE);
                flotTimer = new FlotTimer((queueSeconds + (fuelBase * 100 / baseAmount) * (fuelLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (fuelBase * 100 / baseAmount) * (fuelLevel + 1);
                fuelTurn = activeTimers;
                flotTimer.start();
                turnH = 5;
                break;
            case R.id.postroit_energy:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=6";
                energyBuildLabel.setVisibility(View.VISIBLE);
                energyTimer = new EnergyTimer((queueSeconds + (energyBase * 100 / baseAmount) * (energyLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (energyBase * 100 / baseAmount) * (energyLevel + 1);
                energyTurn = activeTimers;
                energyTimer.start();
                turnH = 6;
                break;
            case R.id.postroit_lab:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=7";
                labBuildLabel.setVisibility(View.VISIBLE);
                labTimer = new FuelTimer((queueSeconds + (labBase * 100 / baseAmount) * (fifthCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (labBase * 100 / baseAmount) * (fifthCount + 1);
                labTimer.start();
                turnH = 7;
                break;
            case R.id.postroit_flot:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=8";
                fleetSecondsText.setVisibility(View.VISIBLE);
                flotBuildTimer = new FlotCountdown((queueSeconds + (flotBase * 100 / baseAmount) * (flotHouse + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (flotBase * 100 / baseAmount) * (flotHouse + 1);
                flotBuildTimer.start();
                turnH = 8;
                break;
            case R.id.postroit_city:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=1";
                cityBuildLabel.setVisibility(View.VISIBLE);
                cityTimer = new CityCountdown((queueSeconds + (cityBase * 100 / baseAmount) * (cityLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (cityBase * 100 / baseAmount) * (cityLevel + 1);
                cityTurn = activeTimers;
                cityTimer.start();
                turnH = 1;
                break;
            case R.id.postroit_constructor:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=9";
                constructorBuildLabel.setVisibility(View.VISIBLE);
                constructorTimer = new ConstructorCountdown((queueSeconds + (constructorBase * 100 / baseAmount) * (constructorLevel + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (constructorBase * 100 / baseAmount) * (constructorLevel + 1);
                constructorTimer.start();
                turnH = 9;
                break;
            case R.id.postroit_command:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=10";
                commandBuildLabel.setVisibility(View.VISIBLE);
                commandTimer = new CommandCountdown((queueSeconds + (commandBase * 100 / baseAmount) * (commandHouse + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (commandBase * 100 / baseAmount) * (commandHouse + 1);
                commandTimer.start();
                turnH = 10;
                break;
            case R.id.postroit_immigrant:
                extraParams = "type=add&planeta_d=" + planetId + "&ps=11";
                och_immigrant_sek.setVisibility(View.VISIBLE);
                // Tech_house must hold an integer string. A missing key yields "", and parseInt
                // then throws NumberFormatException before any timer is created. The preference is
                // read and parsed again on the next count.
                immigrantTimer = new ImmigrantCountdown((queueSeconds + ((api.getSpawnRate(Integer.parseInt(prefs.getString("Tech_house", "")))) * 100 / baseAmount) * (complectCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (api.getSpawnRate(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / baseAmount) * (complectCount + 1);
                immigrantTimer.start();
                turnH = 10;
                break;
            case R.id.postroit_silicon: // Постройка Кремния
                extraParams = "type=add&planeta_d=" + planetId + "&ps=4";
                och_silicon_sek.setVisibility(View.VISIBLE);
                // This uses the same integer formula with getGasBonus in place of a stored base,
                // and houseSiliconCount as the level.
                siliconTimer = new SiliconCountdown((queueSeconds + ((api.getGasBonus(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / baseAmount)) * (houseSiliconCount + 1)) * 1000, 1000);
                activeTimers++;
                queueSeconds += (api.getGasBonus(Integer.parseInt(prefs.getString("Tech_house", ""))) * 100 / baseAmount) * (houseSiliconCount + 1);
                siliconTimer.start();
                turnH = 10;
                break;
        }
        // The local row and the server request are updated only when activeTimers is non-zero.
        if (activeTimers != 0) {
            SQLiteDatabase dbS = dbHelper.getWritableDatabase();
            ContentValues editTech = new ContentValues();
            editTech.put("Turn_1", queueSeconds);
            // For every case except immigrant and silicon, Turn_type_1 holds the same number as
            // the ps parameter of the request. Those two store 10, as the command case does.
            editTech.put("Turn_type_1", turnH);
            // Only the row whose id equals planetId changes. If no row matches, nothing is
            // written.
            dbS.update("planets5", editTech, "id = ?", new String[]{planetId});
            // extraParams was assigned inside the switch before this request starts.
            new PlanetDbSyncTask().execute(baseUrl + "/login.php");
        }
    }

    /**
     * onFinish sets activeTimers to zero rather than decrementing it, marks timerFinished and then
     * reloads the planet.
     */
    public class ConstructorCountdown extends CountDownTimer {

        public ConstructorCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            constructorBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The division truncates, so 4999 ms left shows as 4 seconds.
            constructorBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    public class CommandCountdown extends CountDownTimer {

        public CommandCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            commandBuildLabel.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            commandBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }
    public class FlotCountdown extends CountDownTimer {

        public FlotCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            fleetSecondsText.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            fleetSecondsText.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }


    public class SiliconCountdown extends CountDownTimer {

        public SiliconCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            och_silicon_sek.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            och_silicon_sek.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    public class ImmigrantCountdown extends CountDownTimer {

        public ImmigrantCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            och_immigrant_sek.setVisibility(View.GONE);
            buildSeconds = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            och_immigrant_sek.setText(formatCountdown((int) (millisUntilFinished / 1000), buildSeconds));
        }
    }

    /**
     * The city timer passes cityTurn where the others pass buildSeconds, and clears cityTurn when
     * it finishes.
     */
    public class CityCountdown extends CountDownTimer {

        public CityCountdown(long l, long interval) {
            super(l, interval);
        }

        @Override
        public void onFinish() {
            cityBuildLabel.setVisibility(View.GONE);
            cityTurn = 0;
            activeTimers = 0;
            timerFinished = "yes";
            loadPlanet();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            cityBuildLabel.setText(formatCountdown((int) (millisUntilFinished / 1000), cityTurn));
        }
    }
}
