/*
 * Shows the current quest screen, ticks each goal whose count passed in the launching intent is
 * high enough, and lets the player claim the reward when every goal is ticked. onCreate reads the
 * quest number from the "gameX" preferences and the counts from the extras, then sets canClaim.
 * onClick_end either runs QuestTask or goes straight back to the planet screen. QuestTask calls
 * the server on a background thread, stores the reply as the new quest number, and then either
 * shows the error panel or reopens the planet screen.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class qwest extends Activity {
	SharedPreferences prefs ; 
	Resources resources;
	TextView qwestText, qwestNumText, prizeText;
    LinearLayout errorLayout;
    CheckBox qwestBox1, qwestBox2, qwestBox3, qwestBox4;

    String serverUrl;
    HttpURLConnection connection;
    String lastResult, login, password, allCorrect = "no", canClaim = "no", questText = "";
    String answer1, answer2, answer3, answer4, planetId;
	/**
	 * Only used in onCreate to obtain serverUrl.
	 */
	private ColonyConfig serverProvider;
    Button button;
    
    /**
     * Opens the planet screen on its main page for the same planet id, then finishes this activity
     * so back navigation does not return here.
     */
    public void openPlanet(){
		Intent i = new Intent(getApplicationContext(), planet.class);
        i.putExtra("planet", planetId);
     	i.putExtra("page", "main");                
        startActivityForResult(i, 1);
    	overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    	finish();
    }
    
    /**
     * Whatever code is passed, the error panel ends up visible; onClick_up hides it again when a
     * retry starts.
     */
    public void showError(String shownError){
		if (shownError.equals("star1")) {}
		if (shownError.equals("star2")) {}
		if (shownError.equals("star3")) {}
		if (shownError.equals("no_email")){resources.getString (R.string.no_email);}
		if (shownError.equals("r_pass")){resources.getString (R.string.r_pass);}
		if (shownError.equals("er_pass")){resources.getString (R.string.er_pass);}
		if (shownError.equals("erserver")){resources.getString (R.string.erserver);}
		if (shownError.equals("logpas")){resources.getString (R.string.logpas);}
		if (shownError.equals("noserver")){resources.getString (R.string.noserver);}
		errorLayout.setVisibility(View.VISIBLE);
    }
	 		
	/**
	 * Passes its outcome through the outer lastResult field rather than the return value: the
	 * background step writes it, and onPostExecute reads it on the UI thread.
	 */
	class QuestTask extends AsyncTask {
		/**
		 * The quest number sent is the one stored under "Qwest", and login and password are
		 * URL-encoded so that characters such as '&' cannot break the query. Any exception in
		 * either stage sets lastResult to "error!!!".
		 */
		protected String requestQuest(String... urls) {
	    	lastResult = "ok";
    	    try {
                Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
    		 	connection =(HttpURLConnection) new URL(serverUrl + "/login.php?type=qwest&id="+planetId+"&qwest="+prefs.getString("Qwest", "")+"&login="+URLEncoder.encode(login, "UTF-8")+"&pass="+URLEncoder.encode(password, "UTF-8")).openConnection();
                connection.setReadTimeout(10000);   
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");             
                connection.setDoInput(true);
                connection.connect();
    	    }
            catch (Exception e) {lastResult = "error!!!"; Log.i("chat", "+ planeta_d ошибка: " + e.getMessage());}  	
            
            try{
    			InputStream inputStream = connection.getInputStream();
    			BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
    			StringBuilder sb = new StringBuilder();

    			String s = "";
                while ((s = rd.readLine()) != null) {
                    sb.append(s);
                }
                Log.i("chat", "+ qwest1 - полный ответ сервера:\n" + sb.toString());
                // The whole body, with line breaks dropped, becomes lastResult and is then saved
                // as the new "Qwest" value. A reply of "2" therefore makes quest 2 the current one
                // the next time this screen opens.
                lastResult = sb.toString();
                
    			inputStream.close();
    			rd.close();
    			SharedPreferences.Editor e = prefs.edit();
    			e.putString("Qwest", lastResult);
    			e.apply();
            }
            catch (Exception e) {Log.i("chat", "+ qwest2 ошибка: " + e.getMessage()); lastResult = "error!!!";}
            finally {connection.disconnect(); Log.i("chat", "+ qwest --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");}
            return null;
        }

	    /**
	     * Reached through the Object overload below; any result other than the error marker counts
	     * as success.
	     */
	    protected void onPostExecute(String result) {
	        if (lastResult.equals("error!!!")){showError("erserver");}
	        else {openPlanet();}
			super.onPostExecute(result);
	    }

		@Override
		protected Object doInBackground(Object[] params) {
			return requestQuest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onPostExecute((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Only a screen where every goal was ticked contacts the server; otherwise the button just
	 * returns to the planet.
	 */
	public void onClick_end(View view){
		if (canClaim.equals("yes")){
			 QuestTask questTask = new QuestTask();
			 questTask.execute(new String[]{serverUrl + "/login.php"});
		}
		else {openPlanet();}
		
	}

	/**
	 * Retry action from the error panel: it repeats the same request and hides the panel until a
	 * new result arrives.
	 */
	public void onClick_up(View view){
	    QuestTask questTask = new QuestTask();
	    questTask.execute(new String[]{serverUrl + "/login.php"});
	  	errorLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);
        	setContentView(R.layout.activity_qwest);
        	Intent intent = getIntent();
        	Bundle extras = intent.getExtras();
        	// The activity must be started with extras, or this line throws.
        	planetId = extras.getString("planet");
        	prefs = getSharedPreferences("gameX", MODE_PRIVATE);
			resources = getResources();
			login = prefs.getString("Login", ""); password = prefs.getString("Password", "");
			serverProvider = new ColonyConfig();
			serverUrl = serverProvider.getServerUrl();

			if (prefs.getString("onscreen", "").equals("yes")){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		
        	qwestText = findViewById(R.id.qwest_text);
        	qwestBox1 = findViewById(R.id.qwest1);
        	qwestBox2 = findViewById(R.id.qwest2);
        	qwestBox3 = findViewById(R.id.qwest3);
        	qwestBox4 = findViewById(R.id.qwest4);
        	prizeText = findViewById(R.id.qwest_text2);
        	button = findViewById(R.id.but);	
			errorLayout = findViewById(R.id.er_server);
			qwestNumText = findViewById(R.id.qwest_num);
			
			qwestNumText.setText("Задание №" + prefs.getString("Qwest", ""));

// первый уровень
        	if (prefs.getString("Qwest", "").equals("1")) {
        		questText = resources.getString(R.string.qwest1);
        		qwestBox1.setText(resources.getString(R.string.qwest1o));
        		prizeText.setText("Приз: 5.000 материалов.");

        		answer1 = getIntent().getExtras().getString("zad1");
                
                // Level 1 needs a count above 1, so a zad1 of "2" passes and "1" does not.
                if(Integer.parseInt(answer1)>1) {qwestBox1.setChecked(true); allCorrect = "yes";}
            }
// второй уровень
        	if (prefs.getString("Qwest", "").equals("2")) {
        		questText = resources.getString(R.string.qwest2);
        		qwestBox1.setText(resources.getString(R.string.qwest2o));
        		qwestBox2.setText(resources.getString(R.string.qwest2o1));
				qwestBox2.setVisibility(View.VISIBLE);
        		prizeText.setText("Приз: 10.000 материалов.");

        		answer1 = getIntent().getExtras().getString("zad1");
				answer2 = getIntent().getExtras().getString("zad2");
        		// The first goal sets allCorrect to "yes" and any later failing goal resets it to
        		// "no". Because allCorrect starts as "no", a failed first goal leaves it "no" even
        		// when the later goals pass.
        		if(Integer.parseInt(answer1)>0) {qwestBox1.setChecked(true); allCorrect = "yes";}
        		if(Integer.parseInt(answer2)>0) {qwestBox2.setChecked(true);}
        		else {allCorrect = "no";}
            }
// третий уровень
        	if (prefs.getString("Qwest", "").equals("3")) {
        		questText = resources.getString(R.string.qwest3);
        		qwestBox1.setText(resources.getString(R.string.qwest3o));
        		qwestBox2.setText(resources.getString(R.string.qwest3o1));
        		qwestBox3.setText(resources.getString(R.string.qwest3o2));
        		qwestBox4.setText(resources.getString(R.string.qwest3o3));
				qwestBox4.setVisibility(View.VISIBLE);
				qwestBox3.setVisibility(View.VISIBLE);
				qwestBox2.setVisibility(View.VISIBLE);

        		prizeText.setText("Приз: 15.000 материалов.");

        		answer1 = getIntent().getExtras().getString("zad1");
        		answer2 = getIntent().getExtras().getString("zad2");
        		answer3 = getIntent().getExtras().getString("zad3");
        		answer4 = getIntent().getExtras().getString("zad4");
        		// Thresholds differ per goal: zad1 > 0, zad2 > 2, zad3 > 1 and zad4 > 1. For
        		// counts 1, 3, 2, 1, the first three set or keep "yes", but zad4 = 1 resets it to
        		// "no".
        		if(Integer.parseInt(answer1)>0) {qwestBox1.setChecked(true); allCorrect = "yes";}
        		if(Integer.parseInt(answer2)>2) {qwestBox2.setChecked(true);}
        		else {allCorrect = "no";}
        		if(Integer.parseInt(answer3)>1) {qwestBox3.setChecked(true);}
        		else {allCorrect = "no";}
        		if(Integer.parseInt(answer4)>1) {qwestBox4.setChecked(true);}
        		else {allCorrect = "no";}
        	}
			
			// This is the only place canClaim becomes "yes", which is what onClick_end checks
			// before contacting the server.
			if (allCorrect.equals("yes")) {
					button.setText("Получить награду");
					canClaim = "yes";
            		button.setTextColor(getResources().getColor(R.color.z2));
			}
        	// questText stays empty when the stored quest number is not 1, 2 or 3.
        	qwestText.setText(questText);
	        
	     }
	

}
