/*
 * Runs the main game screen after login, switching between a planet list, a ranking list and a
 * profile form by changing panel visibility inside one layout. Data flows from the game server
 * into local storage and then onto the screen: background tasks send HTTP GET requests carrying
 * login and pass, write the answers into the gameX preferences or the planets5 and statistic
 * tables, and then call refreshData on the UI thread, which rebuilds every label and list from
 * that storage. onResume starts the cycle with MessageCheckTask, and refreshData may itself start
 * PlanetLoadTask or StatisticLoadTask. All tasks share the response and connection fields, and
 * onPause finishes the activity unless a handler has set externalOpened to yes before leaving.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Every panel, label and list is looked up once in onCreate and kept in a field. The background
 * tasks are inner classes, so they read and write these same fields (login, password, response,
 * connection, prefs, dbHelper) directly rather than receiving them as parameters.
 */
public class main extends Activity {
    ListView planetList;
    CheckBox screenOnBox;
    /**
     * Building counts of the planet row refreshData is currently reading. Each pass of its loop
     * overwrites them, so after the loop they hold the last planet's values.
     */
    int cityHouse;
    int mineHouse;
    int fuelHouse;
    int energyHouse;
    int laboratoryHouse;
    int constructorHouse;
    int flotHouse;
    int commandHouse;
    int oboronaHouse;
    int radarHouse;
    int astronomHouse;
    int siliconHouse;
    int complectHouse;
    Button button14;
    private GalaxyDatabaseHelper dbHelper;
    private LinearLayout mainPanel;
    private LinearLayout statPanel;
    private LinearLayout profilePanel;
    private LinearLayout errorPanel;
    private LinearLayout serverErrorPanel;
    private RadioButton bettaRadio;
    private RadioButton alfaRadio;
    private LinearLayout gameErrorPanel;
    private LinearLayout messagePanel;
    private LinearLayout flotPanel;
    private LinearLayout loadingPanel;
    private TextView loginLabel;
    private TextView topLabel;
    private TextView errorText;
    private TextView techLabel;
    private TextView atmosphereLabel;
    private TextView daysLabel;
    private TextView statInfoLabel;
    private TextView placeLabel;
    private TextView techTimerLabel;
    private TextView messageLabel;
    private EditText emailField;
    private EditText passwordField;
    private Button updateButton;
    private Button kakButton;
    /**
     * Row maps for the planet list adapter, keyed by catname, catname2 and icon; refreshData
     * rebuilds the list from scratch on every call.
     */
    private ArrayList<HashMap<String, Object>> planetItems;
    private ArrayList<HashMap<String, Object>> statItems;
    private ColonyConfig gameData;
    private TechTimer techTimer;
    private RadioGroup releaseGroup;
    private RadioButton stableRadio;
    /**
     * Connection of whichever task ran last. Every task assigns it before reading and disconnects
     * it in its finally block.
     */
    HttpURLConnection connection;
    SharedPreferences prefs;
    ImageView messageIcon;
    /**
     * Outcome of the latest task, written in doInBackground and read in onPostExecute. The literal
     * error!!! marks a failed request or parse; any other value is raw server text, an error code
     * such as no2, or ok.
     */
    String response;
    String login;
    String password;
    String newPassword;
    String newEmail;
    String atmosphereColor;
    Resources resources;
    String topPlace;
    String statPoints;
    String oldMessage;
    /**
     * Query string that PlanetLoadTask puts in front of the login and pass parameters; refreshData
     * sets it before starting that task.
     */
    String requestParams;
    ListView statList;
    NumberFormat numberFormat = new DecimalFormat("###,###,###.##");
    /**
     * Default server root. onCreate replaces it with gameData.getServerUrl() before any task runs,
     * and every request path is appended to it.
     */
    String baseUrl = "http://g1.space-game.example/andr";
    /**
     * Value of the upgrade preference. saveEulaAccepted writes it under EULA, and onCreate
     * compares the two to decide whether to show the news dialog.
     */
    String upgradeVersion = "";
    String build = "build-6";
    String pageName = "main";
    String pendingValue = "";
    String pendingPassword = "";
    /**
     * Set to the current time by refreshData and onClick_profile before each elapsed-time
     * calculation.
     */
    Date lastUpdate = new Date();
    /**
     * Row count of the whole statistic table, shown as the total after the player's place.
     */
    int statisticCount = 0;
    /**
     * Holds either no or yes. Handlers that start a browser or another screen set it to yes first,
     * so onPause keeps this activity alive; onResume puts it back to no.
     */
    String externalOpened = "no";
    String planetName = "";
    /**
     * Logins in the same order as the rows of statList, so a click position indexes straight into
     * it. onClick_stata fills it and refreshData empties it.
     */
    private List<String> playerLogins = null;
    /**
     * Planet ids in the same order as planetItems. Both are filled in the same loop, which lets
     * onPlanetClick map a list position to an id.
     */
    private List<String> planetIds = null;
    /**
     * Sum built in refreshData from building counts and metal costs. StatisticLoadTask sends it to
     * the server as stata, and onClick_stata_det displays it.
     */
    int buildingPoints = 0;
    /**
     * Value sent as tp by MessageTypeTask; onClick_menu sets it to 0 before starting that task.
     */
    int messageType = 0;
    /**
     * Opens the planet screen for the tapped row with request code 1. It does not set
     * externalOpened, so onPause finishes this activity once the new screen covers it.
     */
    AdapterView.OnItemClickListener onPlanetClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Intent intent = new Intent(getApplicationContext(), planet.class);
            intent.putExtra("planet", planetIds.get(position).toString());
            intent.putExtra("page", "main");
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        }
    };
    /**
     * Opens the message screen in send mode, addressed to the tapped player. Tapping the player's
     * own row does nothing because its login equals login.
     */
    AdapterView.OnItemClickListener onPlayerClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (!login.equals(playerLogins.get(position).toString())) {
                Intent intent = new Intent(getApplicationContext(), message.class);
                intent.putExtra("type", "send");
                intent.putExtra("user", playerLogins.get(position).toString());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
            }
        }
    };

    /**
     * Splits a second count into days, hours, minutes and seconds and keeps only the widest form
     * that applies. For example, 75 gives " 01 мин 15 сек", and 90061 gives one of each unit, "1
     * дн 01 час 01 мин 01 сек". Minutes come from the remainder modulo 3600, so they never include
     * whole hours.
     */
    private String formatDuration(int totalSeconds, int bonus) {
        int days = totalSeconds / 86400;
        int hours = (totalSeconds % 86400) / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Each wider unit replaces the string built so far. The forms without days start with a
        // space; only the day form starts with a digit.
        String result = "" + String.format(" %02d сек", seconds);
        if (minutes > 0) {
            result = "" + String.format(" %02d мин %02d сек", minutes, seconds);
        }
        if (hours > 0) {
            result = "" + String.format(" %02d час %02d мин %02d сек", hours, minutes, seconds);
        }
        if (days > 0) {
            result = "" + String.format("%d дн %02d час %02d мин %02d сек", days, hours, minutes, seconds);
        }
        return result;
    }

    /**
     * Shows the non-cancelable news dialog that onCreate opens when EULA differs from upgrade. The
     * OK button records upgradeVersion as accepted; the other button opens the upgrade page in a
     * browser. A type of 1 adds the information icon, while any other type passes 0, so no icon
     * resource is set.
     */
    private void showInfoDialog(int type, String title, String message) {
        int iconId = type == 1 ? R.drawable.information : 0;
        StyledDialogBuilder builder = new StyledDialogBuilder(this);
        builder.setTitle(title).setIcon(iconId).setCancelable(false).setMessage(message).setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                saveEulaAccepted();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.podrob), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openUpgradeLink();
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Maps the Image column of a planet row to a drawable: values 1 to 90 pick mp1 to mp90 of the
     * same number, and any other integer falls back to pole. The text must parse as an int,
     * because Integer.parseInt throws NumberFormatException otherwise and refreshData does not
     * catch it.
     */
    private int getPlanetImage(String imageId) {
        switch (Integer.parseInt(imageId)) {
            case 1: return R.drawable.mp1;
            case 2: return R.drawable.mp2;
            case 3: return R.drawable.mp3;
            case 4: return R.drawable.mp4;
            case 5: return R.drawable.mp5;
            case 6: return R.drawable.mp6;
            case 7: return R.drawable.mp7;
            case 8: return R.drawable.mp8;
            case 9: return R.drawable.mp9;
            case 10: return R.drawable.mp10;
            case 11: return R.drawable.mp11;
            case 12: return R.drawable.mp12;
            case 13: return R.drawable.mp13;
            case 14: return R.drawable.mp14;
            case 15: return R.drawable.mp15;
            case 16: return R.drawable.mp16;
            case 17: return R.drawable.mp17;
            case 18: return R.drawable.mp18;
            case 19: return R.drawable.mp19;
            case 20: return R.drawable.mp20;
            case 21: return R.drawable.mp21;
            case 22: return R.drawable.mp22;
            case 23: return R.drawable.mp23;
            case 24: return R.drawable.mp24;
            case 25: return R.drawable.mp25;
            case 26: return R.drawable.mp26;
            case 27: return R.drawable.mp27;
            case 28: return R.drawable.mp28;
            case 29: return R.drawable.mp29;
            case 30: return R.drawable.mp30;
            case 31: return R.drawable.mp31;
            case 32: return R.drawable.mp32;
            case 33: return R.drawable.mp33;
            case 34: return R.drawable.mp34;
            case 35: return R.drawable.mp35;
            case 36: return R.drawable.mp36;
            case 37: return R.drawable.mp37;
            case 38: return R.drawable.mp38;
            case 39: return R.drawable.mp39;
            case 40: return R.drawable.mp40;
            case 41: return R.drawable.mp41;
            case 42: return R.drawable.mp42;
            case 43: return R.drawable.mp43;
            case 44: return R.drawable.mp44;
            case 45: return R.drawable.mp45;
            case 46: return R.drawable.mp46;
            case 47: return R.drawable.mp47;
            case 48: return R.drawable.mp48;
            case 49: return R.drawable.mp49;
            case 50: return R.drawable.mp50;
            case 51: return R.drawable.mp51;
            case 52: return R.drawable.mp52;
            case 53: return R.drawable.mp53;
            case 54: return R.drawable.mp54;
            case 55: return R.drawable.mp55;
            case 56: return R.drawable.mp56;
            case 57: return R.drawable.mp57;
            case 58: return R.drawable.mp58;
            case 59: return R.drawable.mp59;
            case 60: return R.drawable.mp60;
            case 61: return R.drawable.mp61;
            case 62: return R.drawable.mp62;
            case 63: return R.drawable.mp63;
            case 64: return R.drawable.mp64;
            case 65: return R.drawable.mp65;
            case 66: return R.drawable.mp66;
            case 67: return R.drawable.mp67;
            case 68: return R.drawable.mp68;
            case 69: return R.drawable.mp69;
            case 70: return R.drawable.mp70;
            case 71: return R.drawable.mp71;
            case 72: return R.drawable.mp72;
            case 73: return R.drawable.mp73;
            case 74: return R.drawable.mp74;
            case 75: return R.drawable.mp75;
            case 76: return R.drawable.mp76;
            case 77: return R.drawable.mp77;
            case 78: return R.drawable.mp78;
            case 79: return R.drawable.mp79;
            case 80: return R.drawable.mp80;
            case 81: return R.drawable.mp81;
            case 82: return R.drawable.mp82;
            case 83: return R.drawable.mp83;
            case 84: return R.drawable.mp84;
            case 85: return R.drawable.mp85;
            case 86: return R.drawable.mp86;
            case 87: return R.drawable.mp87;
            case 88: return R.drawable.mp88;
            case 89: return R.drawable.mp89;
            case 90: return R.drawable.mp90;
            default: return R.drawable.pole;
        }
    }

    /**
     * Same layout as showInfoDialog, but OK only closes it and the second button opens the profile
     * page in a browser. onClick_save_profile shows it when a release other than stabl is chosen.
     */
    private void showNoticeDialog(int type, String title, String message) {
        int iconId = type == 1 ? R.drawable.information : 0;
        StyledDialogBuilder builder = new StyledDialogBuilder(this);
        builder.setTitle(title).setIcon(iconId).setCancelable(false).setMessage(message).setPositiveButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(resources.getString(R.string.podrob), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openProfilePage();
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Asks for an app update when the news preference holds a value different from upgrade.
     * Обновить opens the upgrade page; Закрыть closes the dialog.
     */
    private void showUpdateDialog(int type, String title, String message) {
        int iconId = type == 1 ? R.drawable.information : 0;
        StyledDialogBuilder builder = new StyledDialogBuilder(this);
        builder.setTitle(title).setIcon(iconId).setCancelable(false).setMessage(message).setPositiveButton("Обновить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openUpgradePage();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (prefs.getString("GAME", "").equals("yes")) {
                    prefs.getString("Login", "").trim().equals("");
                }
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Sets externalOpened before leaving, so onPause does not finish this activity while the
     * browser is in front.
     */
    public void openUpgradePage() {
        externalOpened = "yes";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://g1.space-game.example/andr/game.php?type=upgrade2")));
    }

    /**
     * Turns a server code into a full-screen error. Codes known to errorMessage show the error
     * panel with their text and hide the main, profile and statistic panels. An unknown code such
     * as [] leaves the screen unchanged.
     */
    public void showErrorByCode(String code) {
        String message = errorMessage(resources, code);
        if (!message.equals("")) {
            errorPanel.setVisibility(View.VISIBLE);
            errorText.setText(message);
            mainPanel.setVisibility(View.GONE);
            profilePanel.setVisibility(View.GONE);
            statPanel.setVisibility(View.GONE);
        }
    }

    /** The text of a server error code, or "" for a code that has none; start shows the same texts. */
    static String errorMessage(Resources resources, String code) {
        // Each test is independent and all the codes are distinct, so at most one assignment
        // fires; a code not listed keeps the empty default.
        String message = "";
        if (code.equals("no2"))
            message = resources.getString(R.string.er2);
        if (code.equals("no3"))
            message = resources.getString(R.string.er3);
        if (code.equals("no4"))
            message = resources.getString(R.string.er4);
        if (code.equals("no5"))
            message = resources.getString(R.string.er5);
        if (code.equals("no55"))
            message = resources.getString(R.string.er55);
        if (code.equals("no6"))
            message = resources.getString(R.string.er6);
        if (code.equals("no7"))
            message = resources.getString(R.string.er7);
        if (code.equals("no8"))
            message = resources.getString(R.string.er8);
        if (code.equals("no9"))
            message = resources.getString(R.string.er9);
        if (code.equals("no10"))
            message = resources.getString(R.string.er10);
        if (code.equals("no_email"))
            message = resources.getString(R.string.no_email);
        if (code.equals("r_pass"))
            message = resources.getString(R.string.r_pass);
        if (code.equals("er_pass"))
            message = resources.getString(R.string.er_pass);
        if (code.equals("erserver"))
            message = resources.getString(R.string.erserver);
        if (code.equals("logpas"))
            message = resources.getString(R.string.logpas);
        if (code.equals("noserver"))
            message = resources.getString(R.string.noserver);
        if (code.equals("intr"))
            message = resources.getString(R.string.intr);
        return message;
    }

    /**
     * Marks the current upgrade value as seen, so the next onCreate finds EULA equal to upgrade
     * and skips the news dialog.
     */
    public void saveEulaAccepted() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EULA", upgradeVersion);
        editor.apply();
    }

    /**
     * Same target as onClick_err; setting the flag keeps onPause from finishing the activity.
     */
    public void openUpgradeLink() {
        externalOpened = "yes";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://g1.space-game.example/andr/game.php?type=upgrade")));
    }

    /**
     * Used by the notice dialog's second button. Setting the flag first keeps this activity open
     * behind the browser.
     */
    public void openProfilePage() {
        externalOpened = "yes";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://space-game.example/game/27-Profil.html")));
    }

    /**
     * Redraws the main panel from stored state: the message line from prefs, the player's place
     * and points from the statistic table, the planet list and building sum from planets5, and the
     * research line and timer from prefs. It runs on the UI thread and is called after every task
     * finishes and after the profile is saved. It starts PlanetLoadTask when no planet is stored
     * and StatisticLoadTask when the statistics are more than six hours old, and both tasks call
     * it again when they succeed.
     */
    public void refreshData() {
        // Message holds the unread count written by MessageCheckTask. Only the exact text 0 counts
        // as none, so an empty value still shows the counter line, with nothing after the dash.
        if (!prefs.getString("Message", "").trim().equals("0")) {
            messageLabel.setText("Новых сообщений - " + prefs.getString("Message", ""));
            messageLabel.setTextColor(getResources().getColor(R.color.planet));
            messageIcon.setVisibility(View.VISIBLE);
        } else {
            messageLabel.setText("Нет новых сообщений");
            messageLabel.setTextColor(getResources().getColor(R.color.star));
            messageIcon.setVisibility(View.GONE);
        }
        // The fleet panel is hidden first and shown again only when the relase preference is alfa;
        // stabl, betta or an empty value leave it hidden.
        flotPanel.setVisibility(View.GONE);
        if (prefs.getString("relase", "").trim().equals("betta")) {
            flotPanel.setVisibility(View.GONE);
        }
        if (prefs.getString("relase", "").trim().equals("alfa")) {
            flotPanel.setVisibility(View.VISIBLE);
        }
        // A new helper is made on each call and stored in dbHelper. onClick_stata, PlanetLoadTask,
        // StatisticLoadTask and MessageTypeTask read dbHelper, so they need refreshData to have
        // run at least once before them.
        dbHelper = new GalaxyDatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] columns = {"id", "Login", "TOP", "Statistic", "TOP_b"};
        statisticCount = db.query("statistic", columns, null, null, null, null, null).getCount();
        // Looks up the player's own row by login. If there is none, the game error panel is shown
        // and topPlace and statPoints keep whatever they held before, which is null on the first
        // call.
        Cursor c = db.query("statistic", columns, "Login = ?", new String[]{login}, null, null, null);
        try {
            int topIndex = c.getColumnIndex("TOP");
            int statisticIndex = c.getColumnIndex("Statistic");
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                c.moveToFirst();
                topPlace = "" + c.getString(topIndex);
                statPoints = "" + c.getString(statisticIndex);
            } else {
                gameErrorPanel.setVisibility(View.VISIBLE);
            }
        } finally {
            c.close();
        }
        // The civil caption is drawn grey and the login bold yellow through inline font tags
        // parsed by Html.fromHtml.
        loginLabel.setText(Html.fromHtml("<font color=\"#999999\">" + resources.getString(R.string.civil) + "</font> <font color=\"#ffff00\"><b>" + login + "</b></font>"));
        if (!prefs.getString("Aliance", "").trim().equals("-")) {
            prefs.getString("Aliance", "");
        }
        lastUpdate = new Date();
        float currentTime = lastUpdate.getTime();
        // Raw time zone offset plus daylight saving, in milliseconds
        int zoneOffset = TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDSTSavings();
        float vipTime = 0.0F - (int) (currentTime / 1000.0F - zoneOffset / 1000 / 60 / 60);
        if (prefs.getString("Grp", "").trim().equals("0") && vipTime > 0) {
            int days = (int) ((vipTime / 24) / 60 / 60);
            float restTime = vipTime - days * 24 * 60 * 60;
            int hours = (int) ((restTime / 60) / 60);
            int minutes = (int) ((restTime - (hours * 60) * 60) / 60);
            int correctedHours = hours + zoneOffset;
            if (correctedHours > 23) {
                correctedHours -= 24;
                days += 1;
            }
            String vipStatus = "V.I.P.статус - " + days + "д." + correctedHours + "ч." + minutes + "м.";
        }
        prefs.getString("Top_b", "").equals("0");
        // Place from the own statistic row, followed by the total row count as the number of
        // ranked players.
        topLabel.setText(Html.fromHtml("<font color=\"#fff0f0\"> Место: " + topPlace + "</font> <font color=\"#fff0f0\"> из " + statisticCount));
        placeLabel.setText("( Очки: " + statPoints + " )");
        // Reset before the loop, so the sum is rebuilt from scratch instead of growing with every
        // refresh.
        buildingPoints = 0;
        Cursor cursor = db.query("planets5", new String[]{"id", "Name_Planet", "City_house", "Mine_house", "Fuel_house", "Energy_house", "Laboratory_house", "Constructor_house", "Flot_house", "Command_house", "Oborona_house", "Radar_house", "Astronom_house", "Silicon_house", "Complect_house", "Image"}, null, null, null, null, null);
        planetItems = new ArrayList<>();
        new HashMap();
        // Both index lists are recreated here. planetIds is refilled below in row order, while
        // playerLogins stays empty until onClick_stata rebuilds it.
        planetIds = new ArrayList<>();
        playerLogins = new ArrayList<>();
        try {
            int idIndex = cursor.getColumnIndex("id");
            int nameIndex = cursor.getColumnIndex("Name_Planet");
            int imageIndex = cursor.getColumnIndex("Image");
            int energyHouseIndex = cursor.getColumnIndex("Energy_house");
            int laboratoryHouseIndex = cursor.getColumnIndex("Laboratory_house");
            int constructorHouseIndex = cursor.getColumnIndex("Constructor_house");
            int flotHouseIndex = cursor.getColumnIndex("Flot_house");
            int commandHouseIndex = cursor.getColumnIndex("Command_house");
            int oboronaHouseIndex = cursor.getColumnIndex("Oborona_house");
            int radarHouseIndex = cursor.getColumnIndex("Radar_house");
            int astronomHouseIndex = cursor.getColumnIndex("Astronom_house");
            int cityHouseIndex = cursor.getColumnIndex("City_house");
            int mineHouseIndex = cursor.getColumnIndex("Mine_house");
            int fuelHouseIndex = cursor.getColumnIndex("Fuel_house");
            int siliconHouseIndex = cursor.getColumnIndex("Silicon_house");
            int complectHouseIndex = cursor.getColumnIndex("Complect_house");
            // For each counted building type, a row adds the gameData metal cost at the current
            // tech level times the number built, divided by 1000 in integer arithmetic per term. A
            // cost of 2500 with 3 buildings adds 7; a cost of 400 with 2 adds 0. City, mine, fuel,
            // power plant, mineral factory and migration service use the Tech_house level;
            // laboratory, shipyard, constructor office and command center use Tech_engineering.
            while (cursor.moveToNext()) {
                String planetId = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                String image = cursor.getString(imageIndex);
                // Every building column must hold an integer string, and Tech_house and
                // Tech_engineering must already have been stored by MessageCheckTask. Otherwise
                // Integer.parseInt throws here.
                cityHouse = Integer.parseInt(cursor.getString(cityHouseIndex));
                mineHouse = Integer.parseInt(cursor.getString(mineHouseIndex));
                fuelHouse = Integer.parseInt(cursor.getString(fuelHouseIndex));
                energyHouse = Integer.parseInt(cursor.getString(energyHouseIndex));
                laboratoryHouse = Integer.parseInt(cursor.getString(laboratoryHouseIndex));
                constructorHouse = Integer.parseInt(cursor.getString(constructorHouseIndex));
                flotHouse = Integer.parseInt(cursor.getString(flotHouseIndex));
                commandHouse = Integer.parseInt(cursor.getString(commandHouseIndex));
                oboronaHouse = Integer.parseInt(cursor.getString(oboronaHouseIndex));
                radarHouse = Integer.parseInt(cursor.getString(radarHouseIndex));
                astronomHouse = Integer.parseInt(cursor.getString(astronomHouseIndex));
                siliconHouse = Integer.parseInt(cursor.getString(siliconHouseIndex));
                complectHouse = Integer.parseInt(cursor.getString(complectHouseIndex));
                buildingPoints += (gameData.getCityMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * cityHouse) / 1000;
                buildingPoints += (gameData.getMineMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * mineHouse) / 1000;
                buildingPoints += (gameData.getFuelStationMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * fuelHouse) / 1000;
                buildingPoints += (gameData.getLaboratoryMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))) * laboratoryHouse) / 1000;
                buildingPoints += (gameData.getPowerPlantMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * energyHouse) / 1000;
                buildingPoints += (gameData.getShipyardMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))) * flotHouse) / 1000;
                buildingPoints += (gameData.getConstructorOfficeMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))) * constructorHouse) / 1000;
                buildingPoints += (gameData.getCommandCenterMetalCost(Integer.parseInt(prefs.getString("Tech_engineering", ""))) * commandHouse) / 1000;
                buildingPoints += (gameData.getMineralFactoryMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * siliconHouse) / 1000;
                buildingPoints += (gameData.getMigrationServiceMetalCost(Integer.parseInt(prefs.getString("Tech_house", ""))) * complectHouse) / 1000;
                HashMap<String, Object> item = new HashMap<>();
                planetName = name;
                planetIds.add(planetId);
                // catname shows the id in brackets before the name, for example [12] followed by
                // the name for id 12, and catname2 is the bare name. These keys match the
                // from-array given to the SimpleAdapter below.
                item.put("catname", "[" + planetId + "] " + planetName);
                item.put("catname2", planetName);
                item.put("icon", getPlanetImage(image));
                planetItems.add(item);
            }
            // When planets5 is empty, the server is asked with type=end_planet&pl=0 and the
            // end_planet3 message is shown. The task redraws through refreshData when it succeeds;
            // if the table is still empty, that call starts the task again.
            if (cursor.getCount() == 0) {
                requestParams = "type=end_planet&pl=0";
                new PlanetLoadTask().execute(new String[]{baseUrl + "/login.php"});
                errorText.setText(resources.getString(R.string.end_planet3));
                errorPanel.setVisibility(View.VISIBLE);
            }
        } finally {
            cursor.close();
        }
        // Hours since the statistics were last refreshed
        long timeDiff = 0;
        // A missing raznica or Time_active_statistic shows the game error panel and leaves
        // timeDiff at 0, so no statistics request starts.
        if (prefs.getString("raznica", "").equals("") || prefs.getString("Time_active_statistic", "").equals("")) {
            gameErrorPanel.setVisibility(View.VISIBLE);
        } else {
            // Both preferences are second counts, and integer division truncates the gap to whole
            // hours. For example, raznica 100000 and Time_active_statistic 70000 give 30000 / 3600
            // = 8, which passes the check below.
            timeDiff = (Integer.parseInt(prefs.getString("raznica", "")) - Integer.parseInt(prefs.getString("Time_active_statistic", ""))) / 60 / 60;
        }
        // More than six whole hours, meaning a gap of at least 25200 seconds, triggers a reload.
        // Time_active_statistic is moved to raznica plus 21600 right away, so the refreshData that
        // StatisticLoadTask calls on success sees a negative gap and does not start another load.
        // With raznica 100000 the stored value becomes 121600, and the next reload needs raznica
        // to reach 146800.
        if (timeDiff > 6) {
            new StatisticLoadTask().execute(new String[]{baseUrl + "/login.php"});
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Time_active_statistic", "" + (Integer.parseInt(prefs.getString("raznica", "")) + 21600));
            editor.apply();
        }
        // Binds catname, catname2 and icon to text1, text2 and img of each list_planet row. The
        // click listener relies on planetIds being in this same row order.
        SimpleAdapter adapter = new SimpleAdapter(this, planetItems, R.layout.list_planet, new String[]{"catname", "catname2", "icon"}, new int[]{R.id.text1, R.id.text2, R.id.img});
        planetList.setAdapter(adapter);
        planetList.setOnItemClickListener(onPlanetClick);
        String techPlanetName = "";
        // A Type_tech above 0 means a research is running; it must hold an integer, since parseInt
        // on an empty preference throws. Planet_tech names the planet row whose name is shown.
        if (Integer.parseInt(prefs.getString("Type_tech", "")) > 0) {
            Cursor planetCursor = db.query("planets5", new String[]{"id", "Name_Planet", "Name_star", "Time_active", "sutki", "god", "t_max", "t_min", "Size_planet", "fon"}, "id = ?", new String[]{prefs.getString("Planet_tech", "")}, null, null, null);
            try {
                planetCursor.getColumnIndex("id");
                int planetNameIndex = planetCursor.getColumnIndex("Name_Planet");
                if (planetCursor != null && planetCursor.moveToFirst() && planetCursor.getCount() > 0) {
                    planetCursor.moveToFirst();
                    techPlanetName = "" + planetCursor.getString(planetNameIndex);
                } else {
                    gameErrorPanel.setVisibility(View.VISIBLE);
                }
            } finally {
                planetCursor.close();
            }
            String techName = "";
            // Type 1 names the study from the Tech_house level and type 2 from Tech_engineering;
            // any other positive type leaves the name empty.
            if (prefs.getString("Type_tech", "").equals("1")) {
                techName = gameData.getHouseStudyName(Integer.parseInt(prefs.getString("Tech_house", "")));
            }
            if (prefs.getString("Type_tech", "").equals("2")) {
                techName = gameData.getEngineeringStudyName(Integer.parseInt(prefs.getString("Tech_engineering", "")));
            }
            techLabel.setText("Исследования на планете [" + prefs.getString("Planet_tech", "") + "] " + techPlanetName + "\nТехнологрия - " + techName);
            // A timer starts only while the countdown label is hidden, so repeated calls to
            // refreshData do not stack timers. TechTimer.onFinish hides the label again, which
            // lets the next research start a new timer.
            if (techTimerLabel.getVisibility() != View.VISIBLE) {
                techTimerLabel.setVisibility(View.VISIBLE);
                // The remaining time is Time_tech minus raznica in seconds, times 1000 for
                // milliseconds, ticking once a second. For example, Time_tech 5000 and raznica
                // 4000 give 1000000 ms, which is 16 minutes 40 seconds. A zero or negative span
                // makes CountDownTimer call onFinish straight away.
                techTimer = new TechTimer((Integer.parseInt(prefs.getString("Time_tech", "")) - Integer.parseInt(prefs.getString("raznica", ""))) * 1000, 1000);
                techTimer.start();
            }
        } else {
            techLabel.setText("Нет исследований");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Logs out by overwriting GAME, Login and Password with no, so the stored credentials no
     * longer match a session. It then opens the start screen with status one and finishes this
     * activity.
     */
    public void onClick_0(View v) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GAME", "no");
        editor.putString("Login", "no");
        editor.putString("Password", "no");
        editor.apply();
        Intent intent = new Intent(getApplicationContext(), start.class);
        intent.putExtra("status", "one");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    /**
     * Closes the error panel. The content panels that showErrorByCode hid stay hidden until a menu
     * button shows one again.
     */
    public void onClick_er(View v) {
        errorPanel.setVisibility(View.GONE);
    }

    public void onClick_err(View v) {
        externalOpened = "yes";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://g1.space-game.example/andr/game.php?type=upgrade")));
    }

    /**
     * Dispatches the menu buttons by view id. Button1 returns to the main panel; every other case
     * opens another screen or a browser page and sets externalOpened first, so onPause keeps this
     * activity.
     */
    public void onClick_menu(View v) {
        switch (v.getId()) {
            case R.id.Button1:
                mainPanel.setVisibility(View.VISIBLE);
                statPanel.setVisibility(View.GONE);
                profilePanel.setVisibility(View.GONE);
                break;
            case R.id.Button14:
                externalOpened = "yes";
                // MessageTypeTask resets the stored unread count to 0 whatever the server answers
                // and then redraws, so the counter line clears while the message list opens in vid
                // mode.
                messageType = 0;
                new MessageTypeTask().execute(new String[]{baseUrl + "/login.php"});
                Intent msgIntent = new Intent(getApplicationContext(), message.class);
                msgIntent.putExtra("type", "vid");
                startActivityForResult(msgIntent, 1);
                overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
                break;
            case R.id.Button_forum:
                externalOpened = "yes";
                String forumUrl;
                // The first forum visit sends login and password in the query of an activation
                // page and stores forum=ok. Every later visit opens the forum start page without
                // them.
                if (prefs.getString("forum", "").equals("ok")) {
                    forumUrl = "http://space-game.example/";
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("forum", "ok");
                    editor.apply();
                    forumUrl = "http://space-game.example/?page=activate&log=" + Uri.encode(login) + "&pass=" + Uri.encode(password);
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forumUrl)));
                break;
            case R.id.Button_kak:
                externalOpened = "yes";
                // kak=yes is read by onResume, which from then on hides the guide button.
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putString("kak", "yes");
                editor2.apply();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://space-game.example/game/25-Dlya-novichkov.html")));
                break;
        }
    }

    /**
     * Opens the start screen with status new and finishes; onClick_up does the same.
     */
    public void onClick_nazad(View v) {
        Intent intent = new Intent(getApplicationContext(), start.class);
        intent.putExtra("status", "new");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    /**
     * Opens the app's store listing, with the flag set so this activity survives the pause.
     */
    public void onClick_obn(View v) {
        externalOpened = "yes";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.briretec.gw")));
    }

    /**
     * Fills the profile panel from preferences. The atmosphere name comes from the Language
     * preference: red, blue, green and yellow each map to a coloured name, and any other value
     * leaves only the caption. The screen-on box is only ever checked here, never unchecked.
     */
    public void onClick_profile(View v) {
        profilePanel.setVisibility(View.VISIBLE);
        mainPanel.setVisibility(View.GONE);
        atmosphereColor = prefs.getString("Language", "");
        String atmosphere = "";
        if (atmosphereColor.trim().equals("red")) {
            atmosphere = "<font color=\"#ff6666\">Красная";
        }
        if (atmosphereColor.trim().equals("blue")) {
            atmosphere = "<font color=\"#0000ff\">Синяя";
        }
        if (atmosphereColor.trim().equals("green")) {
            atmosphere = "<font color=\"#00ff00\">Зелёная";
        }
        if (atmosphereColor.trim().equals("yellow")) {
            atmosphere = "<font color=\"#ffff00\">Жёлтая";
        }
        atmosphereLabel.setText(Html.fromHtml("<font color=\"#fff0f0\"> Спектр атмосферы: </font> " + atmosphere));
        if (prefs.getString("onscreen", "").equals("yes")) {
            screenOnBox.setChecked(true);
        }
        emailField.setText(prefs.getString("Email", ""));
        lastUpdate = new Date();
        float currentTime = lastUpdate.getTime();
        // The offset plus daylight saving is reduced from milliseconds to whole hours by integer
        // division before the float assignment, so an offset of 10800000 ms becomes 3.
        float zoneHours = (TimeZone.getDefault().getRawOffset() + TimeZone.getTimeZone(TimeZone.getDefault().getID()).getDSTSavings()) / 1000 / 60 / 60;
        float playTime = (int) (currentTime / 1000.0F - zoneHours) - Float.parseFloat(prefs.getString("Time_registration", ""));
        int registrationTime = (int) (zoneHours - Float.parseFloat(prefs.getString("Time_registration", "")));
        // Whole days since registration. When the leftover hours plus registrationTime add up to
        // more than 23, the count rounds up by one day.
        int totalRegistrationTime = (int) (playTime / 24 / 60 / 60);
        if ((int) ((playTime - totalRegistrationTime * 24 * 60 * 60) / 60 / 60) + registrationTime > 23) {
            totalRegistrationTime++;
        }
        // The last decimal digit of the day count chooses the Russian ending: 2 to 4 give дня, 1
        // gives день, and everything else keeps дней. So 23 shows дня, 21 shows день and 25 shows
        // дней.
        int daysLastDigit = totalRegistrationTime - ((totalRegistrationTime / 10) * 10);
        String suffix = " дней";
        if (daysLastDigit < 5 && daysLastDigit > 1) {
            suffix = " дня";
        }
        if (daysLastDigit == 1) {
            suffix = " день";
        }
        // The release radio button matching relase is checked. For stabl or an empty value no
        // button is changed here.
        if (prefs.getString("relase", "").equals("alfa")) {
            alfaRadio.setChecked(true);
        }
        if (prefs.getString("relase", "").equals("betta")) {
            bettaRadio.setChecked(true);
        }
        daysLabel.setText("Вы в игре уже - " + totalRegistrationTime + suffix);
    }

    /**
     * Sends the profile change and applies the local settings in one step. A - sent as new_pass or
     * new_email means that field is unchanged: an empty password box or an email equal to the
     * stored one both send -. ProfileSaveTask runs in the background while the rest of this method
     * continues.
     */
    public void onClick_save_profile(View v) {
        newPassword = passwordField.getText().toString().equals("") ? "-" : passwordField.getText().toString().trim();
        newEmail = prefs.getString("Email", "").equals(emailField.getText().toString()) ? "-" : emailField.getText().toString().trim();
        new ProfileSaveTask().execute(new String[]{baseUrl + "/login.php"});
        String screenOn = "";
        // The keep-screen-on flag is added only when the box is checked and the stored value was
        // no. Unchecking stores no, but this method does not clear the window flag.
        if (screenOnBox.isChecked()) {
            screenOn = "yes";
            if (prefs.getString("onscreen", "").equals("no")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            screenOn = "no";
        }
        // ver1, ver2 and ver3 map to stabl, betta and alfa; refreshData reads this value to show
        // or hide the fleet panel.
        RadioButton selectedRelease = findViewById(releaseGroup.getCheckedRadioButtonId());
        String relase = "";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("onscreen", screenOn);
        switch (selectedRelease.getId()) {
            case R.id.ver1:
                relase = "stabl";
                break;
            case R.id.ver2:
                relase = "betta";
                break;
            case R.id.ver3:
                relase = "alfa";
                break;
        }
        editor.putString("relase", relase);
        if (!relase.equals("stabl")) {
            showNoticeDialog(1, "Внимание!", "Вам будет отображаться не рабочий функционал. ");
        }
        // apply updates the in-memory preferences at once, so refreshData below already sees the
        // new relase and onscreen values.
        editor.apply();
        statPanel.setVisibility(View.GONE);
        profilePanel.setVisibility(View.GONE);
        mainPanel.setVisibility(View.VISIBLE);
        refreshData();
    }

    /**
     * Builds the ranking list from the statistic table and shows the statistic panel. Each row's
     * login goes under one of several keys, each bound to its own text view in list_stata,
     * depending on how the row's Statistic compares with the player's own points. The legend text
     * below names the groups.
     */
    public void onClick_stata(View v) {
        mainPanel.setVisibility(View.GONE);
        profilePanel.setVisibility(View.GONE);
        statPanel.setVisibility(View.VISIBLE);
        statItems = new ArrayList<>();
        Integer.parseInt(prefs.getString("raznica", ""));
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] statColumns = {"Login", "TOP", "Statistic"};
        String[] playerColumns = {"holiday", "Time_Active", "Ban"};
        Cursor statCursor = db.query("statistic", statColumns, null, null, null, null, null);
        playerLogins = new ArrayList<>();
        int itemCount;
        try {
            int loginIndex = statCursor.getColumnIndex("Login");
            int topIndex = statCursor.getColumnIndex("TOP");
            int statIndex = statCursor.getColumnIndex("Statistic");
            while (statCursor.moveToNext()) {
                String playerLogin = statCursor.getString(loginIndex);
                String topPlace = statCursor.getString(topIndex);
                String statValue = statCursor.getString(statIndex);
                playerLogins.add(playerLogin);
                HashMap<String, Object> item = new HashMap<>();
                // Looks up the users3 row for each ranking entry; its cursor is closed in its own
                // finally, so each iteration releases it.
                Cursor playerCursor = db.query("users3", playerColumns, "Login = ?", new String[]{playerLogin}, null, null, null);
                try {
                    int holidayIndex = playerCursor.getColumnIndex("holiday");
                    int activeIndex = playerCursor.getColumnIndex("Time_Active");
                    int banIndex = playerCursor.getColumnIndex("Ban");
                    if (playerCursor != null && playerCursor.moveToFirst()) {
                        playerCursor.getString(holidayIndex);
                        playerCursor.getString(activeIndex);
                        playerCursor.getString(banIndex);
                    }
                } finally {
                    playerCursor.close();
                }
                // The bounds are half and double the player's own points, with the lower bound at
                // least 100. With 1000 own points the bounds are 500 and 2000: 50 goes to
                // catname2_3, 3000 to catname2_4, 400 to catname2_5 and 800 to catname2_1. With 60
                // own points the bounds are 100 and 120, and a row of 110 falls through to
                // catname2_4 because the own score is not above 99. A null statPoints counts as 0,
                // which makes the upper bound 0.
                int currentPoints = statPoints == null ? 0 : Integer.parseInt(statPoints);
                int limitLow = currentPoints / 2;
                int limitHigh = currentPoints * 2;
                if (limitLow < 100) {
                    limitLow = 100;
                }
                int statValueInt = Integer.parseInt(statValue);
                if (statValueInt < 100) {
                    item.put("catname2_3", playerLogin);
                } else if (statValueInt > limitHigh) {
                    item.put("catname2_4", playerLogin);
                } else if (statValueInt < limitLow) {
                    item.put("catname2_5", playerLogin);
                } else if (currentPoints > 99) {
                    item.put("catname2_1", playerLogin);
                } else {
                    item.put("catname2_4", playerLogin);
                }
                // The player's own row shows only under catname2_0; the other keys are set to
                // empty strings so their text views are blank.
                if (login.equals(playerLogin)) {
                    item.put("catname2_0", playerLogin);
                    item.put("catname2_1", "");
                    item.put("catname2_3", "");
                    item.put("catname2_4", "");
                    item.put("catname2_5", "");
                }
                item.put("icon", R.drawable.user0);
                item.put("catname", topPlace);
                item.put("catname3", statValue);
                statItems.add(item);
            }
        } finally {
            // The count is taken before the cursor is closed. With no rows the adapter is not
            // replaced, and the list keeps whatever it showed before.
            itemCount = statCursor.getCount();
            statCursor.close();
        }
        if (itemCount > 0) {
            SimpleAdapter adapter = new SimpleAdapter(this, statItems, R.layout.list_stata, new String[]{"catname", "catname2_0", "catname2_1", "catname2_3", "catname2_4", "catname2_5", "catname3", "icon"}, new int[]{R.id.text1, R.id.text2_0, R.id.text2_1, R.id.text2_3, R.id.text2_4, R.id.text2_5, R.id.text3, R.id.img});
            statList.setAdapter(adapter);
            statList.setOnItemClickListener(onPlayerClick);
        }
        statInfoLabel.setText(Html.fromHtml("<font color=\"#aaaaaa\">Активные </font><font color=\"#555555\">Не активные </font><font color=\"#ffff00\">Новички </font><font color=\"#ffaaaa\">Сильные </font><font color=\"#ffcccc\">Слабые </font><font color=\"#ff0000\">Забаненые </font><font color=\"#bbbbff\">В отпуске </font>"));
    }

    /**
     * Shows the building sum from the last refreshData in the error panel; ships and defense are
     * always shown as 0.
     */
    public void onClick_stata_det(View v) {
        errorPanel.setVisibility(View.VISIBLE);
        errorText.setText("Здания    = " + buildingPoints + "\nКорабли = 0\nОборона = 0");
    }

    public void onClick_up(View v) {
        Intent intent = new Intent(getApplicationContext(), start.class);
        intent.putExtra("status", "new");
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        finish();
    }

    /**
     * Sets up the screen: the gameX preferences file, gameData and the server root, the
     * keep-screen-on flag, all view fields, and the stored login and password that every request
     * sends. Data loading is left to onResume, which runs right after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        prefs = getSharedPreferences("gameX", MODE_PRIVATE);
        gameData = new ColonyConfig();
        baseUrl = gameData.getServerUrl();
        if (prefs.getString("onscreen", "").equals("yes")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mainPanel = findViewById(R.id.main);
        updateButton = findViewById(R.id.Button_obn);
        loadingPanel = findViewById(R.id.zagruzka);
        loginLabel = findViewById(R.id.login);
        techLabel = findViewById(R.id.tech);
        topLabel = findViewById(R.id.top);
        releaseGroup = findViewById(R.id.radiog30);
        profilePanel = findViewById(R.id.profile);
        profilePanel = findViewById(R.id.profile);
        atmosphereLabel = findViewById(R.id.text_1profile);
        stableRadio = findViewById(R.id.ver1);
        daysLabel = findViewById(R.id.text_2profile);
        bettaRadio = findViewById(R.id.ver2);
        emailField = findViewById(R.id.email);
        serverErrorPanel = findViewById(R.id.er_server);
        passwordField = findViewById(R.id.pass);
        alfaRadio = findViewById(R.id.ver3);
        errorPanel = findViewById(R.id.er);
        messageLabel = findViewById(R.id.message);
        errorText = findViewById(R.id.text2);
        messageIcon = findViewById(R.id.message2);
        placeLabel = findViewById(R.id.mestoPos);
        flotPanel = findViewById(R.id.panel_flot);
        statPanel = findViewById(R.id.stata0);
        messagePanel = findViewById(R.id.panel_message);
        statList = findViewById(R.id.listView_stata);
        button14 = findViewById(R.id.Button14);
        planetList = findViewById(R.id.listView_planeta);
        screenOnBox = findViewById(R.id.wack);
        gameErrorPanel = findViewById(R.id.er_game);
        statInfoLabel = findViewById(R.id.text_stat_info);
        techTimerLabel = findViewById(R.id.tech1_sek);
        kakButton = findViewById(R.id.Button_kak);
        resources = getResources();
        login = prefs.getString("Login", "");
        password = prefs.getString("Password", "");
        String eulaAccepted = prefs.getString("EULA", "");
        upgradeVersion = prefs.getString("upgrade", "");
        // When EULA and upgrade differ, both are written as the upgrade value before the news
        // dialog opens, so it appears only once. Otherwise, a non-empty news value that differs
        // from upgrade shows the update dialog and makes the update button visible.
        if (!eulaAccepted.equals(upgradeVersion)) {
            String title = resources.getString(R.string.versiya) + " 0.8.2";
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("upgrade", upgradeVersion);
            editor.putString("EULA", upgradeVersion);
            editor.apply();
            showInfoDialog(1, title, resources.getString(R.string.news));
        } else if (!prefs.getString("news", "").equals(upgradeVersion) && !prefs.getString("news", "").equals("")) {
            showUpdateDialog(1, "Внимание!", "Требуется обновить приложение.\n С " + upgradeVersion + " до " + prefs.getString("news", ""));
            updateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes the activity whenever it loses the foreground while externalOpened is no. Leaving
     * through the planet or message-compose screens, or through the home button, therefore ends
     * it; only handlers that set the flag to yes keep it.
     */
    @Override
    public void onPause() {
        if (externalOpened.equals("no")) {
            finish();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is treated the same
        // as a network that is not connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            showErrorByCode("intr");
        }
        // Resetting the flag here means each later pause finishes the activity unless a handler
        // sets it again. MessageCheckTask still starts without a network, and its onPostExecute
        // redraws the screen either way.
        externalOpened = "no";
        if (prefs.getString("kak", "").equals("yes")) {
            kakButton.setVisibility(View.GONE);
        }
        new MessageCheckTask().execute(new String[]{baseUrl + "/login.php"});
    }

    /**
     * Fetches the player's planet for the query in requestParams, replaces planets5 with it, then
     * redraws. Like the other tasks it extends the raw AsyncTask type, and the Object overrides
     * cast to String and call the typed methods below. execute receives a String[], so the cast
     * succeeds. The address is built from baseUrl rather than from the passed argument.
     */
    class PlanetLoadTask extends AsyncTask {
        PlanetLoadTask() {
        }

        @Override
        protected Object doInBackground(Object[] paramsUrl) {
            return doInBackground((String[]) paramsUrl);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        @Override
        protected void onPreExecute() {
            loadingPanel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        /**
         * Connecting and reading are separate try blocks. A failed connect sets error!!!, the read
         * step then fails as well and keeps error!!!, and the finally always disconnects.
         */
        protected String doInBackground(String... paramsUrl) {
            response = "ok";
            try {
                Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                // requestParams is followed by the URL-encoded login and pass. For the request
                // from refreshData this gives type=end_planet&pl=0 and then the credentials.
                URL url = new URL(baseUrl + "/login.php?" + requestParams + "&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                response = "error!!!";
                Log.i("chat", "+ planeta_d ошибка: " + e.getMessage());
            }
            try {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = rd.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                Log.i("chat", "+ planet1 - полный ответ сервера:\n" + sb.toString());
                response = sb.toString();
                // Keeps the text up to and including the first ], the end of a JSON array. An
                // answer with no ] becomes an empty string, because indexOf returns -1 and
                // substring(0, 0) is empty.
                response = response.substring(0, response.indexOf("]") + 1);
                is.close();
                rd.close();
            } catch (Exception e2) {
                Log.i("chat", "+ planet2 ошибка: " + e2.getMessage());
                response = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            // Only an answer other than empty, no or no2 replaces the table. error!!! passes this
            // test too; JSONArray then fails to parse it, so response stays error!!!. The table is
            // emptied before parsing, so any parse or insert failure leaves planets5 with no rows.
            // Only the first object of the array is stored.
            if (response != null && !response.trim().equals("") && !response.trim().equals("no") && !response.trim().equals("no2")) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete("planets5", null, null);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject json_data = jsonArray.getJSONObject(0);
                    Log.i("chat", "planet=================>>> ");
                    ContentValues values = new ContentValues();
                    values.put("id", json_data.getString("id"));
                    values.put("Name_Planet", json_data.getString("Name_Planet"));
                    values.put("Name_star", json_data.getString("Name_star"));
                    values.put("Size_planet", json_data.getString("Size_planet"));
                    values.put("Image", json_data.getString("Image"));
                    values.put("Time_active", json_data.getString("Time_active"));
                    values.put("X_pos_planet", json_data.getString("X_pos_planet"));
                    values.put("Y_pos_planet", json_data.getString("Y_pos_planet"));
                    values.put("Pepole", json_data.getString("Pepole"));
                    values.put("Energy", json_data.getString("Energy"));
                    values.put("Metall", json_data.getString("Metall"));
                    values.put("Fuel", json_data.getString("Fuel"));
                    values.put("Bank_house", json_data.getString("Bank_house"));
                    values.put("City_house", json_data.getString("City_house"));
                    values.put("Mine_house", json_data.getString("Mine_house"));
                    values.put("Fuel_house", json_data.getString("Fuel_house"));
                    values.put("Energy_house", json_data.getString("Energy_house"));
                    values.put("Laboratory_house", json_data.getString("Laboratory_house"));
                    values.put("Constructor_house", json_data.getString("Constructor_house"));
                    values.put("Flot_house", json_data.getString("Flot_house"));
                    values.put("Command_house", json_data.getString("Command_house"));
                    values.put("Oborona_house", json_data.getString("Oborona_house"));
                    values.put("Radar_house", json_data.getString("Radar_house"));
                    values.put("Astronom_house", json_data.getString("Astronom_house"));
                    values.put("Turn_1", json_data.getString("Turn_1"));
                    values.put("Turn_type_1", json_data.getString("Turn_type_1"));
                    // Queue slots 2 to 9 are filled from the slot 1 values of the answer, not from
                    // keys of their own; the fleet and complect queues below follow the same rule.
                    values.put("Turn_2", json_data.getString("Turn_1"));
                    values.put("Turn_type_2", json_data.getString("Turn_type_1"));
                    values.put("Turn_3", json_data.getString("Turn_1"));
                    values.put("Turn_type_3", json_data.getString("Turn_type_1"));
                    values.put("Turn_4", json_data.getString("Turn_1"));
                    values.put("Turn_type_4", json_data.getString("Turn_type_1"));
                    values.put("Turn_5", json_data.getString("Turn_1"));
                    values.put("Turn_type_5", json_data.getString("Turn_type_1"));
                    values.put("Turn_6", json_data.getString("Turn_1"));
                    values.put("Turn_type_6", json_data.getString("Turn_type_1"));
                    values.put("Turn_7", json_data.getString("Turn_1"));
                    values.put("Turn_type_7", json_data.getString("Turn_type_1"));
                    values.put("Turn_8", json_data.getString("Turn_1"));
                    values.put("Turn_type_8", json_data.getString("Turn_type_1"));
                    values.put("Turn_9", json_data.getString("Turn_1"));
                    values.put("Turn_type_9", json_data.getString("Turn_type_1"));
                    values.put("Turn_flot_1", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_1", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_1", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_2", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_2", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_2", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_3", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_3", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_3", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_4", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_4", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_4", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_5", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_5", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_5", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_6", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_6", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_6", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_7", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_7", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_7", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_8", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_8", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_8", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("Turn_flot_9", json_data.getString("Turn_flot_1"));
                    values.put("Turn_type_flot_9", json_data.getString("Turn_type_flot_1"));
                    values.put("Turn_type_flot_amount_9", json_data.getString("Turn_type_flot_amount_1"));
                    values.put("sutki", json_data.getString("sutki"));
                    values.put("Turn_type_complect_1", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_1", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_2", json_data.getString("Turn_complect_1"));
                    values.put("Turn_complect_1", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_2", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_2", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_3", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_3", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_3", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_4", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_4", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_4", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_5", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_5", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_5", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_6", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_6", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_6", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_7", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_7", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_7", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_8", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_8", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_8", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("Turn_complect_9", json_data.getString("Turn_complect_1"));
                    values.put("Turn_type_complect_9", json_data.getString("Turn_type_complect_1"));
                    values.put("Turn_type_complect_amount_9", json_data.getString("Turn_type_complect_amount_1"));
                    values.put("god", json_data.getString("god"));
                    values.put("t_max", json_data.getString("t_max"));
                    values.put("t_min", json_data.getString("t_min"));
                    values.put("fon", json_data.getString("fon"));
                    values.put("Credits", json_data.getString("Credits"));
                    values.put("Food", json_data.getString("Food"));
                    values.put("Silicon", json_data.getString("Silicon"));
                    values.put("Crystall", json_data.getString("Crystall"));
                    values.put("Ferma_house", json_data.getString("Ferma_house"));
                    values.put("Crystall_house", json_data.getString("Crystall_house"));
                    values.put("Silicon_house", json_data.getString("Silicon_house"));
                    values.put("Complect_house", json_data.getString("Complect_house"));
                    values.put("Food_procent", json_data.getString("Food_procent"));
                    values.put("Metall_procent", json_data.getString("Metall_procent"));
                    values.put("Silicon_procent", json_data.getString("Silicon_procent"));
                    values.put("Fuel_procent", json_data.getString("Fuel_procent"));
                    values.put("Laboratory_procent", json_data.getString("Laboratory_procent"));
                    values.put("Complect_procent", json_data.getString("Complect_procent"));
                    values.put("Verf_procent", json_data.getString("Verf_procent"));
                    values.put("Energy_procent", json_data.getString("Energy_procent"));
                    values.put("Crystall_procent", json_data.getString("Crystall_procent"));
                    values.put("Financial_procent", json_data.getString("Financial_procent"));
                    // insert returns -1 on failure, which becomes error!!!. On success, response
                    // still holds the JSON text.
                    if (db.insert("planets5", null, values) == -1) {
                        response = "error!!!";
                    }
                } catch (Exception e4) {
                    response = "error!!!";
                    Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n" + e4.getMessage());
                }
            }
            // This second request runs only when response is exactly ok at this point. It then
            // stores the whole answer of type=raznica as the raznica preference and sets response
            // back to ok.
            if (response.trim().equals("ok")) {
                try {
                    Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                    URL url = new URL(baseUrl + "/game.php?type=raznica");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    connection.setDoInput(true);
                    connection.connect();
                } catch (Exception e5) {
                    response = "error!!!";
                    Log.i("chat", "+ raznica ошибка: " + e5.getMessage());
                }
                try {
                    InputStream is2 = connection.getInputStream();
                    BufferedReader rd2 = new BufferedReader(new InputStreamReader(is2, "UTF-8"));
                    String line2;
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        line2 = rd2.readLine();
                        if (line2 == null) break;
                        sb2.append(line2);
                    }
                    Log.i("chat", "+ raznica - полный ответ сервера:\n" + sb2.toString());
                    response = sb2.toString();
                    is2.close();
                    rd2.close();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("raznica", response);
                    editor.apply();
                    response = "ok";
                } catch (Exception e7) {
                    Log.i("chat", "+ raznica ошибка: " + e7.getMessage());
                    response = "error!!!";
                } finally {
                    connection.disconnect();
                    Log.i("chat", "+ raznica --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
                }
            }
            response.trim().equals("ok");
            return null;
        }

        /**
         * error!!! shows the erserver text; any other outcome, including an empty answer, redraws
         * from the database. The loading panel shown in onPreExecute is hidden in both cases.
         */
        protected void onPostExecute(String result) {
            if (response.equals("error!!!")) {
                showErrorByCode("erserver");
            } else {
                refreshData();
            }
            loadingPanel.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }

    /**
     * Sends a password and email change with type=new, using the current password to authenticate.
     * The stored credentials are updated only when the server answers ok.
     */
    class ProfileSaveTask extends AsyncTask {
        ProfileSaveTask() {
        }

        @Override
        protected Object doInBackground(Object[] paramsUrl) {
            return doInBackground((String[]) paramsUrl);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * newPassword and newEmail were set by onClick_save_profile before execute; each is - when
         * its field is unchanged.
         */
        protected String doInBackground(String... paramsUrl) {
            response = "ok";
            try {
                Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                URL url = new URL(baseUrl + "/login.php?type=new&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8") + "&new_pass=" + URLEncoder.encode(newPassword, "UTF-8") + "&new_email=" + URLEncoder.encode(newEmail, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                response = "error!!!";
                Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
            }
            try {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = rd.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                Log.i("chat", "+ FoneService - полный ответ сервера:\n" + sb.toString());
                response = sb.toString();
                is.close();
                rd.close();
            } catch (Exception e3) {
                Log.i("chat", "+ FoneService ошибка: " + e3.getMessage());
                response = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            return null;
        }

        /**
         * error!!! shows the erserver text, and any other answer except ok is treated as an error
         * code, so er_pass shows the er_pass string while unknown text changes nothing. On ok the
         * boxes are read again: a non-empty password box replaces Password and the password field
         * used by later requests, and a non-empty email box replaces Email.
         */
        protected void onPostExecute(String result) {
            if (response.equals("error!!!")) {
                showErrorByCode("erserver");
            } else if (!response.equals("ok")) {
                showErrorByCode(response);
            }
            if (response.equals("ok")) {
                SharedPreferences.Editor editor = prefs.edit();
                if (response.equals("ok") && !passwordField.getText().toString().equals("")) {
                    editor.putString("Password", passwordField.getText().toString().trim());
                    password = passwordField.getText().toString().trim();
                }
                if (response.equals("ok") && !emailField.getText().toString().equals("")) {
                    editor.putString("Email", emailField.getText().toString());
                }
                editor.apply();
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Sends buildingPoints as stata and replaces the statistic table with the ranking rows the
     * server returns, then redraws on success. refreshData starts it when the stored statistics
     * are more than six hours old.
     */
    class StatisticLoadTask extends AsyncTask {
        StatisticLoadTask() {
        }

        @Override
        protected Object doInBackground(Object[] paramsUrl) {
            return doInBackground((String[]) paramsUrl);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... paramsUrl) {
            response = "ok";
            // The table is cleared before the request, so a failed load leaves it empty;
            // refreshData then shows the game error panel because the own row is missing.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("statistic", null, null);
            try {
                Log.i("chat", "+ stata=" + buildingPoints + " --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                URL url = new URL(baseUrl + "/login.php?type=stata_tab&stata=" + buildingPoints + "&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                response = "error!!!";
                Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
            }
            try {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = rd.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                Log.i("chat", "+ FoneService - полный ответ сервера:\n" + sb.toString());
                response = sb.toString();
                // As in PlanetLoadTask, the text is cut after the first ]. An answer without one
                // becomes empty and ends up as no2 below.
                response = response.substring(0, response.indexOf("]") + 1);
                is.close();
                rd.close();
            } catch (Exception e3) {
                Log.i("chat", "+ FoneService ошибка: " + e3.getMessage());
                response = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            // Empty, no or a failed request all become no2, which onPostExecute shows with the er2
            // text.
            if (response == null || response.trim().equals("") || response.trim().equals("no") || response.trim().equals("error!!!")) {
                response = "no2";
                Log.i("chat", "+ stata_u ---------- ответ не содержит JSON!");
            } else {
                Log.i("chat", "+ stata_u ---------- ответ содержит JSON:");
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    int i = 0;
                    // Each object becomes one row. response follows the last insert only, so a
                    // later success overwrites an earlier error!!!. An empty array [] runs no
                    // iteration and leaves response as [], which is neither ok nor a known code,
                    // so onPostExecute neither shows an error nor redraws.
                    while (i < jsonArray.length()) {
                        JSONObject json_data = jsonArray.getJSONObject(i);
                        Log.i("chat", "stata_u=================>>> ");
                        ContentValues values = new ContentValues();
                        values.put("id", json_data.getString("id"));
                        values.put("Login", json_data.getString("Login"));
                        values.put("TOP", json_data.getString("TOP"));
                        values.put("Statistic", json_data.getString("Statistic"));
                        values.put("TOP_b", json_data.getString("TOP_b"));
                        if (db.insert("statistic", null, values) == -1) {
                            response = "error!!!";
                        } else {
                            response = "ok";
                        }
                        i++;
                    }
                } catch (Exception e2) {
                    response = "error!!!";
                    Log.i("chat", "+ stata_u ---------- ошибка ответа сервера:\n" + e2.getMessage());
                }
            }
            return null;
        }

        /**
         * Only ok redraws; every other value goes through showErrorByCode.
         */
        protected void onPostExecute(String result) {
            if (response.equals("error!!!")) {
                showErrorByCode("erserver");
            } else if (!response.equals("ok")) {
                showErrorByCode(response);
            }
            if (response.equals("ok")) {
                refreshData();
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Runs on every onResume. It fetches the unread message count and the research and technology
     * levels into preferences, refreshes raznica, and then always hides the loading panel and
     * redraws, whatever happened.
     */
    class MessageCheckTask extends AsyncTask {
        MessageCheckTask() {
        }

        @Override
        protected Object doInBackground(Object[] paramsUrl) {
            return doInBackground((String[]) paramsUrl);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        @Override
        protected void onPreExecute() {
            loadingPanel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected String doInBackground(String... paramsUrl) {
            response = "ok";
            try {
                Log.i("chat", "+ new_message --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                URL url = new URL(baseUrl + "/login.php?type=new_message&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                response = "error!!!";
                Log.i("chat", "+ new_message ошибка: " + e.getMessage());
            }
            try {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = rd.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                Log.i("chat", "+ new_message - полный ответ сервера:\n" + sb.toString());
                response = sb.toString();
                // Same cut after the first ] as in the other tasks; an answer with no ] turns into
                // an empty string here.
                response = response.substring(0, response.indexOf("]") + 1);
                is.close();
                rd.close();
            } catch (Exception e2) {
                Log.i("chat", "+ new_message ошибка: " + e2.getMessage());
                response = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ new_message --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            // An empty answer, including one with no ], becomes no and skips both the JSON step
            // and the raznica request.
            if (response == null || response.trim().equals("")) {
                response = "no";
                Log.i("chat", "+ new_message ---------- ответ не содержит JSON!");
            } else {
                Log.i("chat", "+ new_message ---------- ответ содержит JSON:");
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Only the first entry of the answer is used
                    JSONObject json_data = jsonArray.getJSONObject(0);
                    Log.i("chat", "new_message=================>>> ");
                    // The previous Message value is kept so a change can be detected: response
                    // becomes ok only when the count changed, and otherwise keeps the JSON text.
                    // Every listed key must be present, or getString throws and none of these
                    // edits are saved, since apply is reached only at the end.
                    oldMessage = prefs.getString("Message", "");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Message", json_data.getString("Message"));
                    editor.putString("Message_time", json_data.getString("Message_time"));
                    editor.putString("Message_amount", json_data.getString("Message_amount"));
                    editor.putString("Message_type_1", json_data.getString("Message_type_1"));
                    editor.putString("Message_type_2", json_data.getString("Message_type_2"));
                    editor.putString("Message_type_3", json_data.getString("Message_type_3"));
                    editor.putString("Message_type_4", json_data.getString("Message_type_4"));
                    editor.putString("Message_type_5", json_data.getString("Message_type_5"));
                    editor.putString("Message_type_6", json_data.getString("Message_type_6"));
                    editor.putString("Time_tech", json_data.getString("Time_tech"));
                    editor.putString("Type_tech", json_data.getString("Type_tech"));
                    editor.putString("Planet_tech", json_data.getString("Planet_tech"));
                    editor.putString("Tech_house", json_data.getString("Tech_house"));
                    editor.putString("Tech_house_b", json_data.getString("Tech_house_b"));
                    editor.putString("Tech_Ship", json_data.getString("Tech_Ship"));
                    editor.putString("Tech_Engine", json_data.getString("Tech_Engine"));
                    editor.putString("Tech_Module", json_data.getString("Tech_Module"));
                    editor.putString("Tech_Module_b", json_data.getString("Tech_Module_b"));
                    editor.putString("Tech_Generator", json_data.getString("Tech_Generator"));
                    editor.putString("Tech_Fire", json_data.getString("Tech_Fire"));
                    editor.putString("Tech_Brony", json_data.getString("Tech_Brony"));
                    editor.putString("Tech_Ob_Fire", json_data.getString("Tech_Ob_Fire"));
                    editor.putString("Tech_Ob_Brony", json_data.getString("Tech_Ob_Brony"));
                    editor.putString("Tech_financial", json_data.getString("Tech_financial"));
                    editor.putString("Tech_engineering", json_data.getString("Tech_engineering"));
                    editor.putString("Tech_reservation", json_data.getString("Tech_reservation"));
                    editor.putString("Tech_computer", json_data.getString("Tech_computer"));
                    editor.apply();
                    if (!oldMessage.equals(json_data.getString("Message"))) {
                        response = "ok";
                    }
                } catch (Exception e4) {
                    response = "error!!!";
                    Log.i("chat", "+ new_message ---------- ошибка ответа сервера:\n" + e4.getMessage());
                }
            }
            // The raznica request follows any answer other than empty, no or no2, which includes
            // the JSON text, ok and error!!!. Its body is stored unchanged as raznica, the second
            // count that refreshData subtracts from for the statistics age and the research timer.
            if (response != null && !response.trim().equals("") && !response.trim().equals("no") && !response.trim().equals("no2")) {
                try {
                    Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                    URL url = new URL(baseUrl + "/game.php?type=raznica");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    connection.setDoInput(true);
                    connection.connect();
                } catch (Exception e5) {
                    response = "error!!!";
                    Log.i("chat", "+ raznica ошибка: " + e5.getMessage());
                }
                try {
                    InputStream is2 = connection.getInputStream();
                    BufferedReader rd2 = new BufferedReader(new InputStreamReader(is2, "UTF-8"));
                    String line2;
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        line2 = rd2.readLine();
                        if (line2 == null) break;
                        sb2.append(line2);
                    }
                    Log.i("chat", "+ raznica - полный ответ сервера:\n" + sb2.toString());
                    response = sb2.toString();
                    is2.close();
                    rd2.close();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("raznica", response);
                    editor.apply();
                } catch (Exception e7) {
                    Log.i("chat", "+ raznica ошибка: " + e7.getMessage());
                    response = "error!!!";
                } finally {
                    connection.disconnect();
                    Log.i("chat", "+ raznica --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
                }
            }
            return null;
        }

        /**
         * Redraws even after an error, so the stored preferences and tables are shown rather than
         * an error panel.
         */
        protected void onPostExecute(String result) {
            loadingPanel.setVisibility(View.GONE);
            refreshData();
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the message type in messageType together with the credentials, then clears the stored
     * unread count and redraws. The server answer is read into response but does not change what
     * is stored.
     */
    class MessageTypeTask extends AsyncTask {
        MessageTypeTask() {
        }

        @Override
        protected Object doInBackground(Object[] paramsUrl) {
            return doInBackground((String[]) paramsUrl);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... paramsUrl) {
            response = "ok";
            dbHelper.getWritableDatabase();
            try {
                Log.i("chat", "+ Message --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
                // tp carries messageType, which is 0 when the task is started from the menu.
                URL url = new URL(baseUrl + "/login.php?type=message_type&tp=" + messageType + "&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoInput(true);
                connection.connect();
            } catch (Exception e) {
                response = "error!!!";
                Log.i("chat", "+ Message ошибка: " + e.getMessage());
            }
            try {
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                StringBuilder sb = new StringBuilder();
                while (true) {
                    line = rd.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                Log.i("chat", "+ Message - полный ответ сервера:\n" + sb.toString());
                response = sb.toString();
                is.close();
                rd.close();
            } catch (Exception e3) {
                Log.i("chat", "+ FoneService ошибка: " + e3.getMessage());
                response = "error!!!";
            } finally {
                connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            // Message is set to 0 after the request whether it succeeded or not, and refreshData
            // shows that as no new messages.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Message", "0");
            editor.apply();
            return null;
        }

        protected void onPostExecute(String result) {
            refreshData();
            super.onPostExecute(result);
        }
    }

    /**
     * Counts down the running research on the UI thread; refreshData creates it only while
     * techTimerLabel is hidden, and hiding the label in onFinish lets the next research start a
     * new one.
     */
    public class TechTimer extends CountDownTimer {
        public TechTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            techTimerLabel.setVisibility(View.GONE);
            techLabel.setText("Нет исследований");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, so 59999 shows as " 59 сек"
            // and 61000 as " 01 мин 01 сек".
            techTimerLabel.setText("Завершение через " + formatDuration((int) (millisUntilFinished / 1000), 0));
        }
    }

    /**
     * AlertDialog.Builder fixed to the CustomDialogAnimationTheme style; all three dialog helpers
     * build their dialogs with it.
     */
    public class StyledDialogBuilder extends AlertDialog.Builder {
        public StyledDialogBuilder(Context context) {
            super(context, R.style.CustomDialogAnimationTheme);
        }
    }
}
