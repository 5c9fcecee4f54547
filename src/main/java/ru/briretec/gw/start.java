/*
 * Logs a player in to the game server and refills the local stores before the main screen opens.
 * onCreate reads the saved Login and Password from the "gameX" preferences. When a session is
 * stored it starts LoginTask at once; otherwise onClick_vhod starts it from the form fields.
 * LoginTask runs a fixed chain of GETs through readUrl on a background thread and leaves its
 * outcome in the shared response field. onPostExecute reads that field: "ok" opens main, anything
 * else brings the form back with a message from main.errorMessage.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Log-in screen. A stored session (GAME "yes" and a Login other than "" and "no") logs in at once;
 * otherwise the form is shown. On success the account keys go to prefs, planets5, users3, statistic
 * and star are replaced, and main opens.
 */
public class start extends Activity {
    /**
     * Keys read from each object of the users answer and stored under the same column names by
     * replaceRows. A key missing from the answer makes getString throw, which fails the whole
     * log-in with the server error text.
     */
    static final String[] USER_COLUMNS = {"id", "Login", "TOP", "Statistic", "Alliance", "Time_Active", "Avatar", "Abonement", "Planet", "Ban", "holiday", "Grp"};
    /**
     * Keys copied from the stata_tab answer into the statistic table; the same missing-key rule
     * applies.
     */
    static final String[] STAT_COLUMNS = {"id", "Login", "TOP", "Statistic", "TOP_b"};
    /**
     * Keys copied from the game.php galaxy answer into the star table.
     */
    static final String[] STAR_COLUMNS = {"id", "Xpos", "Ypos", "Name_star", "Size_star", "Planets", "live_stars", "image"};
    /**
     * Assigned only inside doInBackground, after the account answer has been parsed. replaceRows
     * dereferences it, so it must not be called before that point.
     */
    private GalaxyDatabaseHelper dbHelper;
    private LinearLayout formPanel;
    private LinearLayout errorPanel;
    private LinearLayout loadingPanel;
    private TextView errorText;
    private EditText loginField;
    private EditText passwordField;
    /**
     * Connection most recently opened by readUrl, kept in a field and disconnected in readUrl's
     * finally block.
     */
    HttpURLConnection connection;
    SharedPreferences prefs;
    Resources resources;
    String baseUrl;
    /**
     * Hand-off from doInBackground to onPostExecute. It holds "ok", the raw non-array server
     * answer (an error code), or "error!!!" when any exception occurred.
     */
    String response;
    /**
     * Credentials sent by LoginTask. They are filled from prefs in onCreate and replaced by the
     * trimmed form fields in onClick_vhod.
     */
    String login = "";
    String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Mode 0 is Context.MODE_PRIVATE; the tests read and write this same "gameX" file.
        prefs = getSharedPreferences("gameX", 0);
        baseUrl = new ColonyConfig().getServerUrl();
        resources = getResources();
        formPanel = (LinearLayout) findViewById(R.id.form);
        errorPanel = (LinearLayout) findViewById(R.id.er);
        loadingPanel = (LinearLayout) findViewById(R.id.zagruzka);
        errorText = (TextView) findViewById(R.id.text2);
        loginField = (EditText) findViewById(R.id.login);
        passwordField = (EditText) findViewById(R.id.pass);
        // Loaded before the check below so that an automatic log-in sends the stored pair. Log-out
        // elsewhere writes "no" here, which the check treats as no session.
        login = prefs.getString("Login", "");
        password = prefs.getString("Password", "");
        // Example: GAME "yes" with Login "pilot" hides the form and starts the task. Login "" or
        // "no" leaves the form visible and sends nothing.
        if (prefs.getString("GAME", "").equals("yes") && !login.equals("") && !login.equals("no")) {
            formPanel.setVisibility(View.GONE);
            // The URL argument is ignored; doInBackground builds every request from baseUrl
            // itself.
            new LoginTask().execute(new String[]{baseUrl + "/login.php"});
        }
    }

    public void onClick_vhod(View v) {
        // Both fields are trimmed before the test. A password of " " therefore counts as empty,
        // shows the error and starts no request.
        if (loginField.getText().toString().trim().equals("") || passwordField.getText().toString().trim().equals("")) {
            errorText.setText("Введите логин и пароль.");
            errorPanel.setVisibility(View.VISIBLE);
            return;
        }
        // The trimmed values are what is sent and, after a full load, what is saved as Login and
        // Password.
        login = loginField.getText().toString().trim();
        password = passwordField.getText().toString().trim();
        new LoginTask().execute(new String[]{baseUrl + "/login.php"});
    }

    public void onClick_er(View v) {
        errorPanel.setVisibility(View.GONE);
    }

    /**
     * A code whose mapped message is "" leaves the error panel untouched.
     */
    public void showErrorByCode(String code) {
        String message = main.errorMessage(resources, code);
        if (!message.equals("")) {
            errorPanel.setVisibility(View.VISIBLE);
            errorText.setText(message);
        }
    }

    /** One GET in main's manner; the lines of the answer are joined without a separator. */
    String readUrl(String link) throws Exception {
        Log.i("chat", "+ start --------------- ОТКРОЕМ СОЕДИНЕНИЕ " + link);
        connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            // Timeouts are in milliseconds. A stalled server raises an exception that LoginTask
            // turns into "error!!!".
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            connection.setDoInput(true);
            connection.connect();
            // For HTTP error statuses getInputStream throws, so such answers also end in the
            // server error path.
            InputStream is = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            rd.close();
            Log.i("chat", "+ start - полный ответ сервера:\n" + sb.toString());
            return sb.toString();
        } finally {
            // Runs even when reading throws, so no connection is left open.
            connection.disconnect();
        }
    }

    /** Replaces every row of the table with the rows of a JSON array answer. */
    void replaceRows(String table, String[] columns, String answer) throws Exception {
        // The answer is parsed before the delete. A malformed answer therefore throws while the
        // old rows are still in place.
        JSONArray jsonArray = new JSONArray(answer);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, null, null);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json_data = jsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (String column : columns) {
                values.put(column, json_data.getString(column));
            }
            // insert returns -1 when it fails. Turning that into an exception sends the whole
            // log-in to the server error text.
            if (db.insert(table, null, values) == -1) {
                throw new Exception("insert " + table);
            }
        }
    }

    class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            errorPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paramsUrl) {
            // Reset on every run so a retry after a failure does not keep the previous code.
            response = "ok";
            try {
                // Each value is URL-encoded, so for example "a&b" is sent as "a%26b". The leading
                // "&" is there because this string is appended after the type parameter.
                String auth = "&login=" + URLEncoder.encode(login, "UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8");
                String answer = readUrl(baseUrl + "/login.php?type=login" + auth).trim();
                // Any answer not starting with "[" is treated as an error code and passed to
                // showErrorByCode unchanged; a wrong password takes this path.
                if (!answer.startsWith("[")) {
                    response = answer;
                    return null;
                }
                JSONObject account = new JSONArray(answer).getJSONObject(0);
                SharedPreferences.Editor editor = prefs.edit();
                // Every field of the first account object becomes a string pref under its own
                // name. That is how keys such as Language or Qwest reach prefs.
                Iterator<String> keys = account.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    editor.putString(key, account.getString(key));
                }
                // This first apply stores the account keys even if a later table download fails.
                editor.apply();
                dbHelper = new GalaxyDatabaseHelper(start.this);
                // Steps run in this order: planets, users, statistic, galaxy, then raznica. The
                // first exception skips all the remaining steps.
                new PlanetStorage().savePlanet(readUrl(baseUrl + "/login.php?type=planets" + auth), dbHelper);
                replaceRows("users3", USER_COLUMNS, readUrl(baseUrl + "/login.php?type=users" + auth));
                replaceRows("statistic", STAT_COLUMNS, readUrl(baseUrl + "/login.php?type=stata_tab&stata=0" + auth));
                replaceRows("star", STAR_COLUMNS, readUrl(baseUrl + "/game.php?type=galaxy"));
                // Uses the same editor; these puts are written by the second apply below.
                editor.putString("raznica", readUrl(baseUrl + "/game.php?type=raznica"));
                // GAME, Login and Password are saved only after every table loaded. A later launch
                // therefore auto-logs in only after a complete load.
                editor.putString("GAME", "yes");
                editor.putString("Login", login);
                editor.putString("Password", password);
                editor.putString("Time_active_statistic", "0");
                editor.apply();
            } catch (Exception e) {
                Log.i("chat", "+ start ошибка: " + e.getMessage());
                // Every failure, whether network, JSON or insert, collapses into this one marker.
                response = "error!!!";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            loadingPanel.setVisibility(View.GONE);
            if (response.equals("ok")) {
                Intent intent = new Intent(getApplicationContext(), main.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
                // Finishing removes the log-in screen from the back stack once main has started.
                finish();
            } else {
                formPanel.setVisibility(View.VISIBLE);
                // The "error!!!" marker is mapped to the "erserver" code; any other code is passed
                // through as the server sent it.
                showErrorByCode(response.equals("error!!!") ? "erserver" : response);
            }
            super.onPostExecute(result);
        }
    }
}
