package ru.briretec.gw;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class planet extends Activity {
    HttpURLConnection connection;
    String login;
    String password;
    SharedPreferences prefs;
    String starId;
    private TextView firstQueueLabel;
    private TextView secondQueueLabel;
    String infoText;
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
    String result;
    int counter;
    int index;
    int total;
    int amount;
    @BindView(R.id.och_immigrant_sek)
    TextView och_immigrant_sek;
    @BindView(R.id.och_silicon_sek)
    TextView och_silicon_sek;
    int position;
    int quantity;
    int step;
    String baseUrl = "http://g01.game-server.example/andr";
    String responseData = "";
    String newName = "";
    String planetId = "";
    int queueState = 0;
    int thirdQueueMode = 0;
    int sharedQueueMode = 0;
    int fourthQueueMode = 0;
    int fifthQueueMode = 0;
    int sixthQueueMode = 0;
    String refreshAllowed = "yes";

    // Sends the new planet name to the server
    class RenamePlanetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ss) {
            planet.this.result = "ok";
            try {
                Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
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
                planet.this.result = builder.toString();
                inputStream.close();
                reader.close();
                return null;
            } catch (Exception e1) {
                Log.i("chat", "+ FoneService ошибка: " + e1.getMessage());
                planet.this.result = "error!!!";
            } finally {
                planet.this.connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            planet planet1;
            String s1;
            if (planet.this.result.equals("error!!!")) {
                planet1 = planet.this;
                s1 = "erserver";
                planet1.showServerMessage(s1);
            } else if (planet.this.result.equals("ok")) {
                planet.this.onPlanetRenamed();
            } else {
                planet1 = planet.this;
                s1 = planet.this.result;
                planet1.showServerMessage(s1);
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
                planet.this.connection.disconnect();
                Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            planet planet1;
            String s1;
            if (planet.this.result.equals("error!!!")) {
                planet1 = planet.this;
                s1 = "erserver";
                planet1.showServerMessage(s1);
            } else if (planet.this.result.equals("ok")) {
                planet.this.onStarRenamed();
            } else {
                planet1 = planet.this;
                s1 = planet.this.result;
                planet1.showServerMessage(s1);
            }
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // Each timer below counts down one queue label and refreshes the queue when it ends
    public class SecondQueueTimer extends CountDownTimer {
        public SecondQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.secondQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.secondQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), 0));
        }
    }

    public class FirstQueueTimer extends CountDownTimer {
        public FirstQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.firstQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.firstQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), 0));
        }
    }

    public class ImmigrantQueueTimer extends CountDownTimer {
        public ImmigrantQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.och_immigrant_sek.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.och_immigrant_sek.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class SiliconQueueTimer extends CountDownTimer {
        public SiliconQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.och_silicon_sek.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.och_silicon_sek.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class TenthQueueTimer extends CountDownTimer {
        public TenthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.tenthQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.tenthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class NinthQueueTimer extends CountDownTimer {
        public NinthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.ninthQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.ninthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class EighthQueueTimer extends CountDownTimer {
        public EighthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.eighthQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.eighthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class SeventhQueueTimer extends CountDownTimer {
        public SeventhQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.seventhQueueLabel.setVisibility(8);
            planet.this.sharedQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.seventhQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sharedQueueMode));
        }
    }

    public class SixthQueueTimer extends CountDownTimer {
        public SixthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.sixthQueueLabel.setVisibility(8);
            planet.this.sixthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.sixthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.sixthQueueMode));
        }
    }

    public class FifthQueueTimer extends CountDownTimer {
        public FifthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.fifthQueueLabel.setVisibility(8);
            planet.this.fifthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.fifthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.fifthQueueMode));
        }
    }

    public class FourthQueueTimer extends CountDownTimer {
        public FourthQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.fourthQueueLabel.setVisibility(8);
            planet.this.fourthQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.fourthQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.fourthQueueMode));
        }
    }

    public class ThirdQueueTimer extends CountDownTimer {
        public ThirdQueueTimer(long l1, long l2) {
            super(l1, l2);
        }

        @Override
        public void onFinish() {
            planet.this.thirdQueueLabel.setVisibility(8);
            planet.this.thirdQueueMode = 0;
            planet.this.queueState = 0;
            planet.this.refreshAllowed = "yes";
            planet.this.refreshQueue();
        }

        @Override
        public void onTick(long l1) {
            planet.this.thirdQueueLabel.setText(planet.this.formatQueueTime((int) (l1 / 1000L), planet.this.thirdQueueMode));
        }
    }
}
