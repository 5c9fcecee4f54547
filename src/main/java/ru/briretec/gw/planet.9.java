package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

public class planet extends Activity {
	private LinearLayout loadingPanel,energy_engineering,bottomBlock;
	private TextView metallText,metall_bg,metallTT,domaBg,ikonUgolok,selectIkonka;
	private Button qwestbutton,actionButton;
	String baseUrl = "http://g01.space-game.example/andr";
    HttpURLConnection connection;
    String result,lastStatus = "no",textValue ="";
    int counter,number,step;
    private GalaxyDatabaseHelper dbHelper;
	SharedPreferences prefs;
	String login;
	String password;
	String gadgetLabel;
	String extraParams = "";
	@BindView(R.id.ikon_doma)
	TextView ikon_doma;
	@BindView(R.id.immigrant_panel)
	LinearLayout immigrant_panel;
	@BindView(R.id.metall_text)
	TextView metall_text;
	@BindView(R.id.panel_complect)
	LinearLayout panel_complect;
	@BindView(R.id.panel_silicon)
	LinearLayout panel_silicon;
	@BindView(R.id.silicon_doma)
	TextView silicon_doma;
	@BindView(R.id.silicon_ikon)
	ImageView silicon_ikon;
	@BindView(R.id.silicon_menu)
	ImageView silicon_menu;
	@BindView(R.id.silicon_panel)
	LinearLayout silicon_panel;
	@BindView(R.id.silicon_res)
	LinearLayout silicon_res;

	@Override
    protected void onPause()
    {
		super.onPause();
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        String indexedValue;

        indexedValue = prefs.getString("Tech_house","");
        if (Integer.parseInt(indexedValue) > 4) {
        	metall_text.setText("Металл");
        	silicon_menu.setVisibility(View.VISIBLE);
	    	silicon_res.setVisibility(View.VISIBLE);
        	metallText.setText("Металл");

	    	silicon_ikon.setVisibility(View.VISIBLE);
	    	panel_silicon.setVisibility(View.VISIBLE);
	    	silicon_panel.setVisibility(View.VISIBLE);
        	if (gadgetLabel.equals("tel")) {
            	indexedValue = prefs.getString("silicon_ikon","");
            	if (indexedValue.equals("yes")) { 
    				ikon_doma.setVisibility(View.GONE);
    			} else {
    				ikon_doma.setVisibility(View.VISIBLE);
    			}
	
   		 		domaBg.setVisibility(View.GONE);	
   		 		ikonUgolok.setVisibility(View.GONE);	
   		 		metallTT.setVisibility(View.GONE);		
    			metall_bg.setVisibility(View.GONE);		
    			silicon_doma.setVisibility(View.GONE);
    		}
        }        
        indexedValue = prefs.getString("Tech_house","");
        if (Integer.parseInt(indexedValue) > 5) {
        	immigrant_panel.setVisibility(View.VISIBLE);
        	panel_complect.setVisibility(View.VISIBLE);
        }
        
        indexedValue = prefs.getString("Tech_house","");
        if (Integer.parseInt(indexedValue) > 4) {
        	gadgetLabel.equals("tel");
        }
        
        lastStatus ="no";
        if ( prefs.getString("Qwest", "").equals("4")){
        	qwestbutton.setVisibility(View.GONE);
        }
        
        String ik = prefs.getString("ikonka_res","");
        if ( ik.equals("yes") ) {
        	selectIkonka.setVisibility(View.GONE);
        } else {
        	selectIkonka.setVisibility(View.VISIBLE);
        }
        
        
        actionButton.setVisibility(View.GONE);
    	energy_engineering.setVisibility(View.GONE);		
        bottomBlock.setVisibility(View.GONE);
    	
        if ( prefs.getString("relase", "").trim().equals("alfa") ) {
        	actionButton.setVisibility(View.VISIBLE);
        	energy_engineering.setVisibility(View.VISIBLE);		
        	bottomBlock.setVisibility(View.VISIBLE);
        }
        if ( prefs.getString("relase", "").trim().equals("betta") ) {
        	actionButton.setVisibility(View.VISIBLE);
        	energy_engineering.setVisibility(View.VISIBLE);		
        	bottomBlock.setVisibility(View.VISIBLE);
        	
        }
    }
	
	class LoadPlanetTask extends AsyncTask {
		
		@Override
		protected Object doInBackground(Object[] params) {
			return fetchPlanetData((String[]) params);
		}

		protected String fetchPlanetData(String... subsection) {
        	result = "ok";

        	try {
				 Log.i("chat", "+ planeta_d --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
			     connection = (HttpURLConnection) new URL(baseUrl + "/login.php?"+extraParams+"&login="+URLEncoder.encode(login, "UTF-8")+"&pass="+URLEncoder.encode(password, "UTF-8")).openConnection();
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
        	     connection.disconnect();
        	     Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
        	  }
        	
				if ((result != null) && !(result.trim().equals("")) && !(result.trim().equals("no")) && !(result.trim().equals("no2"))) {
					SQLiteDatabase db_gw = dbHelper.getWritableDatabase();
					db_gw.delete("planets5", null, null);
					
					try {
			            JSONArray jArray = new JSONArray(result);
			                    JSONObject json_data = jArray.getJSONObject(0);
			            Log.i("chat", "planet=================>>> ");
			                    ContentValues dataRow = new ContentValues();
			                    dataRow.put("id",json_data.getString("id"));
			                    dataRow.put("Name_Planet",json_data.getString("Name_Planet"));
			                    dataRow.put("Name_star",json_data.getString("Name_star"));
			                    dataRow.put("Size_planet",json_data.getString("Size_planet"));
			                    dataRow.put("Image",json_data.getString("Image"));
			                    dataRow.put("Time_active",json_data.getString("Time_active"));
			                    dataRow.put("X_pos_planet",json_data.getString("X_pos_planet"));
			                    dataRow.put("Y_pos_planet",json_data.getString("Y_pos_planet"));
			                    dataRow.put("Pepole",json_data.getString("Pepole"));
			                    dataRow.put("Energy",json_data.getString("Energy"));	                    
			                    dataRow.put("Metall",json_data.getString("Metall"));	
			                    dataRow.put("Fuel",json_data.getString("Fuel"));	
			                    dataRow.put("Bank_house",json_data.getString("Bank_house"));
			                    dataRow.put("City_house",json_data.getString("City_house"));
			                    dataRow.put("Mine_house",json_data.getString("Mine_house"));
			                    dataRow.put("Fuel_house",json_data.getString("Fuel_house"));
			                    dataRow.put("Energy_house",json_data.getString("Energy_house"));
			                    dataRow.put("Laboratory_house",json_data.getString("Laboratory_house"));
			                    dataRow.put("Constructor_house",json_data.getString("Constructor_house"));
			                    dataRow.put("Flot_house",json_data.getString("Flot_house"));
			                    dataRow.put("Command_house",json_data.getString("Command_house"));
			                    dataRow.put("Oborona_house",json_data.getString("Oborona_house"));
			                    dataRow.put("Radar_house",json_data.getString("Radar_house"));
			                    dataRow.put("Astronom_house",json_data.getString("Astronom_house"));
			                    
			                    dataRow.put("Turn_1",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_1",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_2",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_2",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_3",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_3",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_4",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_4",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_5",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_5",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_6",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_6",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_7",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_7",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_8",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_8",json_data.getString("Turn_type_1"));
			                    dataRow.put("Turn_9",json_data.getString("Turn_1"));
			                    dataRow.put("Turn_type_9",json_data.getString("Turn_type_1"));
			                    
		                    
			                    dataRow.put("Turn_flot_1",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_1",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_1",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_2",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_2",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_2",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_3",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_3",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_3",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_4",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_4",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_4",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_5",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_5",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_5",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_6",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_6",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_6",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_7",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_7",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_7",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_8",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_8",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_8",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("Turn_flot_9",json_data.getString("Turn_flot_1"));
			                    dataRow.put("Turn_type_flot_9",json_data.getString("Turn_type_flot_1"));
			                    dataRow.put("Turn_type_flot_amount_9",json_data.getString("Turn_type_flot_amount_1"));
			                    dataRow.put("sutki",json_data.getString("sutki"));
			                    
			                    dataRow.put("Turn_type_complect_1",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_1",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_2",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_complect_1",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_2",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_2",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_3",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_3",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_3",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_4",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_4",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_4",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_5",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_5",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_5",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_6",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_6",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_6",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_7",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_7",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_7",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_8",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_8",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_8",json_data.getString("Turn_type_complect_amount_1"));
			                    dataRow.put("Turn_complect_9",json_data.getString("Turn_complect_1"));
			                    dataRow.put("Turn_type_complect_9",json_data.getString("Turn_type_complect_1"));
			                    dataRow.put("Turn_type_complect_amount_9",json_data.getString("Turn_type_complect_amount_1"));
			                    
			                    dataRow.put("god",json_data.getString("god"));

			                    dataRow.put("t_max",json_data.getString("t_max"));
			                    dataRow.put("t_min",json_data.getString("t_min"));
			                    dataRow.put("fon",json_data.getString("fon"));
			                    
			                    if (db_gw.insert("planets5", null, dataRow) == -1) {
			                    	result="error!!!";
			                    }
	
			           
			        } catch (Exception e) {
			        	result="error!!!";
			            Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n" + e.getMessage());
			        }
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

             return null;
		}
		
		
            protected void showResult(String result) {// обработка результата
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
			loadingPanel.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}




	public class EgCountdown extends CountDownTimer {
		public EgCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			cityBuildLabel.setVisibility(android.view.View.GONE);
			cityTurn = 0;
			activeTimers = 0;
			flagJ = "yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			cityBuildLabel.setText(formatCountdown(sec, cityTurn));
		}
	}
	
	public class EhCountdown extends CountDownTimer {
		public EhCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			labBuildLabel.setVisibility(android.view.View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			flagJ = "yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			labBuildLabel.setText(formatCountdown(sec, buildSeconds));
		}
	}
	
	public class EkCountdown extends CountDownTimer {
		public EkCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			commandBuildLabel.setVisibility(android.view.View.GONE);
			buildSeconds = 0;
			activeTimers = 0;
			flagJ = "yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			commandBuildLabel.setText(formatCountdown(sec, buildSeconds));
		}
	}
	public class EdCountdown extends CountDownTimer {
		public EdCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			energyTimerLabel.setVisibility(android.view.View.GONE);
			edSeconds=0;
			activeTimers=0;
			flagJ="yes";
			loadPlanet();
		}

		@Override
		public void onTick(long millisUntilFinished) {
						
			int sec = (int) (millisUntilFinished / 1000);
			energyTimerLabel.setText(formatCountdown(sec, edSeconds));
		}
	}

}
