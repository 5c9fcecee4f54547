package ru.briretec.gw;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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

	String baseUrl = "http://g01.game-server.example/andr";
	private LinearLayout 					loadingPanel;
	HttpURLConnection 						connection;
	String 									result;
	SharedPreferences 						prefs;
	private GalaxyDatabaseHelper 			dbHelper;
	String 									login;
	String 									password;
	String 									planetId = "";
	String 									extraParams = "";
	String 									statusText;
	int 									index;
	int 									mode;
	int 									offset;
	int 									state;
	// Each countdown shows the time left on its label and reloads the planet when it ends.
	public class EnergyCountdown extends CountDownTimer {
	    public EnergyCountdown(long startTime, long interval) {
	        super(startTime, interval); 
	    }
	    @Override
	    public void onFinish() {
	    	energyTimerLabel.setVisibility(View.GONE);
	    	energySeconds = 0;
	    	activeTimers = 0;
			refreshFlag="yes";
			loadPlanet();
	    }
	    @Override
	    public void onTick(long millisUntilFinished) {
	        int seconds = (int) (millisUntilFinished / 1000);
	        energyTimerLabel.setText(formatCountdown(seconds,energySeconds));
	    }
	}
	public class FlotCountdown extends CountDownTimer {
	    public FlotCountdown(long startTime, long interval) {
	        super(startTime, interval);
	    }
	    @Override
	    public void onFinish() {
	    	flotTimerLabel.setVisibility(View.GONE);
	    	flotSeconds = 0;
	    	activeTimers = 0;
			refreshFlag="yes";
			loadPlanet();
	    }	
	    @Override
	    public void onTick(long millisUntilFinished) {
	        int seconds = (int) (millisUntilFinished / 1000);
	        flotTimerLabel.setText(formatCountdown(seconds,flotSeconds));
	    }
	}
	public class CityBuildCountdown extends CountDownTimer {
	    public CityBuildCountdown(long startTime, long interval) {
	        super(startTime, interval);
	    }
	    @Override
	    public void onFinish() {
	    	cityBuildLabel.setVisibility(View.GONE);
	    	cityTurn = 0;
	    	activeTimers = 0;
			refreshFlag="yes";
			loadPlanet();
	    }	
	    @Override
	    public void onTick(long millisUntilFinished) {
	        int seconds = (int) (millisUntilFinished / 1000);
	        cityBuildLabel.setText(formatCountdown(seconds,cityTurn));
	    }
	}
	public class LabBuildCountdown extends CountDownTimer {
	    public LabBuildCountdown(long startTime, long interval) {
	        super(startTime, interval);
	    }
	    @Override
	    public void onFinish() {
	    	labBuildLabel.setVisibility(View.GONE);
	    	buildSeconds = 0;
	    	activeTimers = 0;
			refreshFlag="yes";
			loadPlanet();
	    }	
	    @Override
	    public void onTick(long millisUntilFinished) {
	        int seconds = (int) (millisUntilFinished / 1000);
	        labBuildLabel.setText(formatCountdown(seconds,buildSeconds));
	    }
	}
	public class CommandBuildCountdown extends CountDownTimer {
	    public CommandBuildCountdown(long startTime, long interval) {
	        super(startTime, interval);
	    }
	    @Override
	    public void onFinish() {
	    	commandBuildLabel.setVisibility(View.GONE);
	    	buildSeconds = 0;
	    	activeTimers = 0;
			refreshFlag="yes";
			loadPlanet();
	    }	
	    @Override
	    public void onTick(long millisUntilFinished) {
	        int seconds = (int) (millisUntilFinished / 1000);
	        commandBuildLabel.setText(formatCountdown(seconds,buildSeconds));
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
	    		result=result.substring(0, result.indexOf("]")+1);
	    		is.close();
	    		reader.close();
	        } catch (Exception e) {
	        	Log.i("chat", "+ planet2 ошибка: " + (e.getMessage()));
				result = "error!!!";
	        } finally {
	            connection.disconnect();
				Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
	        }
			if (result!=null&&!result.trim().equals("")&&!result.trim().equals("no")&&!result.trim().equals("no2")){
				dbHelper.getWritableDatabase();
	    		try {					
					JSONObject json = new JSONArray(result).getJSONObject(0);
					Log.i("chat", "planet=================>>> ");
				    SharedPreferences.Editor editor = prefs.edit();
				    editor.putString("Time_tech", json.getString("Time_tech"));
				    editor.putString("Type_tech", json.getString("Type_tech"));
				    editor.putString("Planet_tech", json.getString("Planet_tech"));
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
	    		result=result.substring(0, result.indexOf("]")+1);
	    		is.close();
	    		reader.close();
	        } catch (Exception e) {
	        	Log.i("chat", "+ planet2 ошибка: " + (e.getMessage()));
				result = "error!!!";
	        } finally {
	            connection.disconnect();
				Log.i("chat", "+ planet --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
	        }
			if (result!=null&&!result.trim().equals("")&&!result.trim().equals("no")&&!result.trim().equals("no2")){
				SQLiteDatabase 		db = dbHelper.getWritableDatabase();
	    		try {					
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
				    cv.put("Turn_1", json.getString("Turn_1"));
				    cv.put("Turn_type_1", json.getString("Turn_type_1"));
				    cv.put("Turn_flot_1", json.getString("Turn_flot_1"));
				    cv.put("Turn_type_flot_1", json.getString("Turn_type_flot_1"));
				    cv.put("Turn_type_flot_amount_1", json.getString("Turn_type_flot_amount_1"));
				    cv.put("Turn_type_complect_1", json.getString("Turn_type_complect_1"));
				    cv.put("Turn_type_complect_amount_1", json.getString("Turn_type_complect_amount_1"));
				    cv.put("Turn_complect_1", json.getString("Turn_complect_1"));
					if(db.update("planets5",cv, "id = ?",new String[] { planetId })==-1){
						result = "error!!!";
					} else {
						result = "ok";
					}
				} catch (Exception e) {
					result = "error!!!";
					Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n"+e.getMessage());
				}
			}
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
	    	if (result.equals("error!!!")){showNotice ("erserver");
			} else if (result.equals("ok")){loadPlanet();
			} else {showNotice (result);}
	    	loadingPanel.setVisibility(View.GONE);
	        super.onPostExecute(s);
	    }
	}
}
