/*
 * Shows the player's in-game mail by category, sends new messages and deletes messages, all
 * through GET requests to the server's login.php that carry the stored login and password. A
 * category button sets messageType and starts LoadMessagesTask. That task clears the local
 * messages table, refills it from the server's JSON array and zeroes that category's unread
 * counter; loadMessages then filters the table by messageType into the list. Tapping a row stores
 * its id in messageData and opens the detail panel, from which DeleteMessageTask, or the send form
 * with SendMessageTask, can be started. The UI and the tasks share the fields result, connection,
 * messageType, messageData and messageTarget, so each task reads whatever the UI last put there.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * All state lives in plain fields. The three AsyncTask inner classes write result and connection
 * on background threads, and the UI thread reads result after a task completes.
 */
public class message  extends Activity {
	
	private GalaxyDatabaseHelper dbHelper;
	private 	LinearLayout listLayout;
	private 	LinearLayout detailLayout;	
	
	/**
	 * The preferences file "gameX" holds the credentials, the keep-screen-on switch, the hint flag
	 * Message_info and the unread counters Message_type_1 to Message_type_5, all stored as
	 * strings.
	 */
	SharedPreferences prefs;
	
	String login;
	String password;
	
	/**
	 * Holds the status shared by all tasks: "ok", "error!!!", "no", or the server's body. Every
	 * doInBackground returns null, so the outcome reaches the UI only through this field.
	 */
	String result;
	/**
	 * One connection field is reused by every task, so the most recently started task owns it.
	 */
	HttpURLConnection connection;
	Resources res;
	String buildVersion = "build-6";
	
	private ColonyConfig serverConfig;
	/**
	 * This value is replaced in onCreate by serverConfig.getServerUrl() before any request is
	 * built.
	 */
	String baseUrl = "http://g01.space-game.example/andr";
	String spare = "";
	
	String pageName = "main";
	Date createdAt = new Date();
	
	String tempLogin = "";
	String tempPassword = "";
	/**
	 * Holds the category chosen in onClick_up, "1" to "5", and stays "0" until a button is
	 * pressed. It selects the tp parameter, the counter to reset and the rows loadMessages keeps.
	 */
	String messageType = "0";
	private LinearLayout sendLayout;
	private LinearLayout errorLayout;
	private LinearLayout loadingLayout;
	private TextView addressView;
	private EditText messageInput;
	private TextView statusText;
	private TextView userView;
	private Button playersButton;
	private Button fleetButton;
	private Button allianceButton;
	private Button gameButton;
	private TextView messageTextView;
	private ArrayList<HashMap<String, Object>> messageItems;
	private Button adminButton;
	private Button extraButton;
	private TextView hintView;
	ScrollView scrollView;
	private Button returnButton;
	ListView messageList;
	ImageView editButton;
	/**
	 * Holds the ids of the rows shown in the list, in the same order as messageItems, so one list
	 * position indexes both.
	 */
	private List<String> messageIds = null; 
	String[][] messageTable = new String[900] [3]; 
	/**
	 * When a row is tapped, the click listener also stores the row's message id here, and
	 * DeleteMessageTask sends it as mmm.
	 */
	String messageData = ""; //текст письма
	/**
	 * onCreate first stores the intent's "type" extra here and overwrites it with the "user" extra
	 * only in send mode.
	 */
	String messageTarget = ""; //адрес-кому письмо
	String selectedAuthor = ""; //автор выделенного письма
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		
		serverConfig = new ColonyConfig();
		baseUrl = serverConfig.getServerUrl();
		res = getResources();
	
		// MODE_PRIVATE keeps these preferences private to this app; the same file name must be
		// used wherever the counters and credentials are written.
		prefs = getSharedPreferences("gameX", Context.MODE_PRIVATE); 
		
		if (prefs.getString("onscreen","").equals("yes")){		
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //не гасить экран
			}
		
		login = prefs.getString("Login","");
		password = prefs.getString("Password","");
		
		// The launching intent must carry a "type" extra. If it has no extras or no "type", a null
		// reaches the equals call below and onCreate throws.
		messageTarget = getIntent().getExtras().getString("type"); //определить, как окно открыто
		
		playersButton = findViewById(R.id.bt1);
		
		fleetButton  = findViewById(R.id.bt2);
		
		detailLayout = findViewById(R.id.pochta);
		allianceButton  = findViewById(R.id.bt3);
		gameButton  = findViewById(R.id.bt4);
		messageInput  = findViewById(R.id.text);
		addressView = findViewById(R.id.adres);
		adminButton = findViewById(R.id.bt5);
		extraButton  = findViewById(R.id.bt6);
		adminButton = findViewById(R.id.bt5);
		sendLayout = findViewById(R.id.send);
		errorLayout = findViewById(R.id.er);
		statusText = findViewById(R.id.text2);
		messageTextView = findViewById(R.id.text3);
		listLayout = findViewById(R.id.list);
		messageList = findViewById(R.id.listView);
		hintView = findViewById(R.id.listView2);
		scrollView = findViewById(R.id.scroll);
		returnButton = findViewById(R.id.ret);
		editButton = findViewById(R.id.but_edit);
		userView = findViewById(R.id.user);
		loadingLayout = findViewById(R.id.zagruzka);
		
		// This helper serves the tasks; loadMessages later replaces it with a new instance.
		dbHelper = new GalaxyDatabaseHelper(this); 
		
		// Message_info becomes "yes" once a message has been opened, so the usage hint is shown
		// only until the first tap on a row.
		if (prefs.getString("Message_info","").equals("yes")){
			hintView.setVisibility(View.GONE);
		}
		
		// In "send" mode the category menu is hidden and the compose form opens at once, addressed
		// to the "user" extra.
		if (messageTarget.equals("send")){ //если вызвали на отправку сообщений
			scrollView.setVisibility(View.GONE);
			sendLayout.setVisibility(View.VISIBLE);
			messageTarget = getIntent().getExtras().getString("user");	
			addressView.setText(messageTarget);
		}
		
	}

	/**
	 * Maps the five category buttons to type codes "1" to "5" and then loads that category.
	 */
	public void onClick_up(View view) {
		switch (view.getId()) {
	
		case R.id.bt1:
			messageType = "1";
			break;
		case R.id.bt2:
			messageType = "2";
			break;	
		case R.id.bt3:
			messageType = "3";
			break;	
		case R.id.bt4:
			messageType = "4";
			break;	
		case R.id.bt5:
			messageType = "5";
			break;		
		// Any other id, for example bt6, returns without touching messageType or starting a load.
		default:
			return;
		}
		// The task runs in the background while loadMessages runs at once on the UI thread with
		// the table as it stands. onPostExecute rebuilds the list again after the server data has
		// been stored.
		new LoadMessagesTask().execute(baseUrl+"/login.php");
		loadMessages();
	
	}
	/**
	 * Replaces the cached messages with the server's list for messageType and resets that
	 * category's unread counter.
	 */
	class LoadMessagesTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			result = "ok";
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The whole table is cleared first, so after a failed request it stays empty and the
			// list shows nothing.
			db.delete("messages", null, null);
			try {	
				
				Log.i("chat","+  --------------- ОТКРОЕМ СОЕДИНЕНИЕ");				
				// With messageType "2" the query string reads
				// type=message_type&tp=2&login=…&pass=…, with both credentials URL-encoded as
				// UTF-8.
				String sendURL  = baseUrl+"/login.php"+"?type=message_type"+"&tp="+messageType+
						"&login="+URLEncoder.encode(login,"UTF-8")+"&pass="+URLEncoder.encode(password,"UTF-8") ;		
				URL url = new URL(sendURL);
				
				connection = (HttpURLConnection) url.openConnection();
				// Reads time out after 10 seconds and connects after 15 seconds; either exception
				// lands in a catch block and sets result to "error!!!".
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("User-Agent","Mozilla/5.0");
				connection.setDoInput(true);
				connection.connect();
			} catch (Exception ex) {
				result = "error!!!"; 
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
			}
	
			// Reads the whole body line by line. readLine drops the line breaks, so the JSON
			// arrives as one joined string.
			try {
				InputStream is = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line); 
				}
				Log.i("chat","+ FoneService - полный ответ сервера:\n" + sb.toString());
				result = sb.toString();
				// Keeps everything up to and including the first "]", so "[{…}]tail" becomes
				// "[{…}]". With no "]", indexOf gives -1 and substring(0, 0) yields "", which the
				// check below treats as no data.
				result = result.substring(0, result.indexOf("]")+1);
				is.close();
				reader.close();
			} catch (Exception ex) {
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
				result = "error!!!";
			} finally {
				connection.disconnect();
				Log.i("chat","+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
			}
			// сброс счетчика сообщений выбранного типа
			SharedPreferences.Editor editor = prefs.edit();
			if (messageType.equals("1"))	editor.putString("Message_type_1", "0");
			if (messageType.equals("2"))	editor.putString("Message_type_2", "0");
			if (messageType.equals("3"))	editor.putString("Message_type_3", "0");	
			if (messageType.equals("4"))	editor.putString("Message_type_4", "0");	
			if (messageType.equals("5"))	editor.putString("Message_type_5", "0");
			// apply writes in the background. onClick_ret and onResume read these counters later
			// to label the buttons.
			editor.apply();
			
			// Parsing is attempted only when the body is non-empty and is neither "no" nor the
			// error marker; every other case stores "no".
			if (result !=null && !result.trim().equals("") && !result.trim().equals("no")&& !result.trim().equals("error!!!")){
			Log.i("chat",	"+ user_messag ---------- ответ содержит JSON:");
				try {
					// Each element must have string keys id, author, poluchatel, date, type and
					// text. A missing key throws, so parsing jumps to the catch and keeps the rows
					// already inserted.
					JSONArray jsonArray = new JSONArray(result);
					Integer i = 0;
					while(i < jsonArray.length()) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						Log.i("chat","user_messag=================>>> ");
						ContentValues values = new ContentValues();
						
						 values.put("id",jsonObj.getString("id"));
						 values.put("author",  jsonObj.getString("author"));
						 values.put("poluchatel",  jsonObj.getString("poluchatel"));
				         values.put("date",   jsonObj.getString("date"));
				         values.put("type",   jsonObj.getString("type"));
				         values.put("text",   jsonObj.getString("text"));  
					
				         // A failed insert returns -1 and marks the result as an error, but the
				         // loop goes on with the next element.
				         if (db.insert("messages", null, values) == -1) 
	                        	 result = "error!!!";
				        
						i++;
					}
				} catch (Exception ex) {
					result = "error!!!"; 
					Log.i("chat","+ user_messag ---------- ошибка ответа сервера:\n"+  ex.getMessage());
				}
				}else{
				result = "no"; 
				Log.i("chat","+ user_messag "+result+"---------- ответ не содержит JSON!");
				}
			return null;} 	
		
		
		/**
		 * Hides the loading panel and rebuilds the list from the table that doInBackground has
		 * just refilled.
		 */
		protected void showResult(String result){
			loadingLayout.setVisibility(View.GONE);		
			loadMessages();
			super.onPostExecute(result);
		}
		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}	 
		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}
	
	/**
	 * Builds the list from every cached row whose type equals messageType, then switches the
	 * screen from the category menu to the list.
	 */
	public void loadMessages(){
				
				// Replaces the shared dbHelper with a new instance on each call.
				dbHelper = new GalaxyDatabaseHelper(this);
				SQLiteDatabase db = dbHelper.getReadableDatabase();
			
				String text = "";
				String author = "";
				String time = "";
				String mestype = "";
			    String ident = "";
			    // The query reads all rows; filtering by type happens in the loop below rather
			    // than in SQL.
			    Cursor c = db.query("messages", new String[]{"id","author","date", "type", "text"}, 
		    			null, null, null, null, null);
			    
			    messageItems = new ArrayList<HashMap<String, Object>>();
			    HashMap<String, Object> map = new HashMap<String, Object>();
			    messageIds = new ArrayList<String>();
			    
			    try {
			        		int aut = c.getColumnIndex("author");
			        		int dat = c.getColumnIndex("date");
			        		int txt = c.getColumnIndex("text");
				        	int typ = c.getColumnIndex("type");
				        	int id = c.getColumnIndex("id");
				        	
					while (c.moveToNext()) {
				 
				        		text = c.getString(txt);
				        		author = c.getString(aut);
				        		mestype = c.getString(typ);	   
				        		ident = c.getString(id);	        		
				        
				    		String datePattern = "dd/MM/yyyy HH:mm:ss"; // тут задаем нужные символы для формата (возможно, не все)
				 
				    		// The formatter uses the device's default time zone, so the same
				    		// stored value can show different clock times on different devices.
				    		SimpleDateFormat timeFormat = new SimpleDateFormat(datePattern);
				    		
				    		// Turns the server's markup into HTML for Html.fromHtml:
				    		// "(b)Hi(/b)(br)x" becomes "<b>Hi</b><br>x".
				    		text = text.replace("(b)", "<b>");
				    		text = text.replace("(/b)", "</b>");
				    		text = text.replace("(br)", "<br>");
				            // The date column holds seconds. The boxed Long multiplies as a long,
				            // so 2000000000 seconds becomes 2000000000000 ms without int overflow.
				            Long timestamp = Long.valueOf(c.getInt(dat));
				            timestamp *= 1000;
				    		Date date = new Date();
				    		date.setTime(timestamp);
				    		time = timeFormat.format(date);
				    		
				    		
				    		// Only matching rows enter both lists together, which keeps
				    		// messageItems and messageIds aligned by position.
				    		if (mestype.equals(messageType)){ //если совпадает выбранный тип
				        	map = new HashMap<String, Object>();	
				        	map.put("mesaga_text", Html.fromHtml(text));
				        	map.put("mesaga_avtor", author);
				        	map.put("mesaga_time", time);
				        	messageItems.add(map);
				        	
				        	messageIds.add(ident);
				        	}
				  
					}
			    } finally {
			    	c.close();
			    }
			  
			   // Binds the map keys mesaga_text, mesaga_avtor and mesaga_time to R.id.text1,
			   // R.id.login and R.id.time in each list_message row.
			   SimpleAdapter sAdapter = new SimpleAdapter(this, messageItems, R.layout.list_message,
			            new String[] {"mesaga_text","mesaga_avtor", "mesaga_time"}, 
			            new int[] {R.id.text1, R.id.login, R.id.time });	
			   messageList.setAdapter(sAdapter);
			   messageList.setOnItemClickListener(itemClickListener);
			   // Shows the list and the return button and hides the category menu; onClick_ret
			   // reverses this.
			   listLayout.setVisibility(View.VISIBLE);
			   scrollView.setVisibility(View.GONE);
			   returnButton.setVisibility(View.VISIBLE);
	}
	

	
	/**
	 * Opens the detail panel for the tapped row. It looks the row up by the id stored at the same
	 * position in messageIds.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The hint is dismissed and remembered on the first tap, even if the lookup below
			// finds no row.
			hintView.setVisibility(View.GONE);
			//запомнить, что совет уже показан
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Message_info", "yes");		
			editor.apply(); 			
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String text = "";	
				  SimpleDateFormat timeFormat;
		    Cursor c = db.query("messages", new String[]{"id","author","date", "type", "text"}, 
	    			"id = ?", new String[]{messageIds.get(position).toString()}, null, null, null);
		    // The selected id is kept in messageData so that onClick_del can send it.
		    messageData = messageIds.get(position).toString();
		    
		    try {
		    	
		        int aut = c.getColumnIndex("author");
		        int dat = c.getColumnIndex("date");
		        int txt = c.getColumnIndex("text");
		        int typ = c.getColumnIndex("type");
		        
		       
		        // If the row is gone, for example because another task cleared the table, the
		        // method returns and the panel stays hidden.
		        if (!c.moveToFirst()) return;
		        	
        		text = c.getString(txt);
        		selectedAuthor = c.getString(aut);
        		String mestype = c.getString(typ);
	    		String datePattern = "dd/MM/yyyy HH:mm:ss"; // тут задаем нужные символы для формата (возможно, не все)
	 
	    		 timeFormat = new SimpleDateFormat(datePattern);
	    		
	    		text = text.replace("(b)", "<b>");
	    		text = text.replace("(/b)", "</b>");
	    		text = text.replace("(br)", "<br>");
	    		   	 
		    } finally {
		    	c.close();
		    }
		  
		   messageTextView.setText(Html.fromHtml(text));
		   userView.setText(selectedAuthor);
		   detailLayout.setVisibility(View.VISIBLE);
		   // The edit (reply) button appears only in category "1"; onClick_edit uses the author
		   // shown in userView as the recipient.
		   if (messageType.equals("1"))
		   editButton.setVisibility(View.VISIBLE); else editButton.setVisibility(View.GONE);
		  
				
		}
	};
	/**
	 * Returns to the main activity with a transition animation and closes this one.
	 */
	public void onClick_end(View view) {
		Intent intent = new Intent(getApplicationContext(), main.class);	
    	startActivityForResult(intent, 1);
    	overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
		
	}
	
	/**
	 * Relabels the category buttons from the unread counters and returns from the list to the
	 * menu. An absent counter key yields "", which is not "0", so it takes the highlighted branch
	 * with empty parentheses.
	 */
	public void onClick_ret(View view) {
		
		//ставим активные кнопки в зависимости от наличия сообщений
		if (!prefs.getString("Message_type_1","").equals("0")){ 
			playersButton.setText("Сообщения игроков ("+prefs.getString("Message_type_1","")+")");
			playersButton.setTextColor(getResources().getColor(R.color.z2));
		}	
		else{ 
			 playersButton.setText("Сообщения игроков ");
			 playersButton.setTextColor(getResources().getColor(R.color.star));
		}
		
		
		if (!prefs.getString("Message_type_2","").equals("0")){ 
			fleetButton.setText("Сообщения флота ("+prefs.getString("Message_type_2","")+")");
			fleetButton.setTextColor(getResources().getColor(R.color.z2));
		}	
		else{
			fleetButton.setText("Сообщения флота ");
			fleetButton.setTextColor(getResources().getColor(R.color.star));
		}	
		
		if (!prefs.getString("Message_type_3","").equals("0")){ 
			allianceButton.setText("Сообщения альянса ("+prefs.getString("Message_type_3","")+")");
			allianceButton.setTextColor(getResources().getColor(R.color.z2));
		}	
		else{
			allianceButton.setText("Сообщения альянса ");
			allianceButton.setTextColor(getResources().getColor(R.color.star));
		}		
		
		if (!prefs.getString("Message_type_4","").equals("0")){ 
			gameButton.setText("Сообщения игры ("+prefs.getString("Message_type_4","")+")");
			gameButton.setTextColor(getResources().getColor(R.color.z2));
		}	
		else{
			gameButton.setText("Сообщения игры ");
			gameButton.setTextColor(getResources().getColor(R.color.star));
		}	
		
		if (!prefs.getString("Message_type_5","").equals("0")){ 
			adminButton.setText("Сообщения администрации ("+prefs.getString("Message_type_5","")+")");
			adminButton.setTextColor(getResources().getColor(R.color.z2));
		}	
		else{
			adminButton.setText("Сообщения администрации ");
			adminButton.setTextColor(getResources().getColor(R.color.star));
		}
		
		// Hiding the list and the return button and showing the menu undoes the view switch made
		// by loadMessages.
		listLayout.setVisibility(View.GONE);
		   scrollView.setVisibility(View.VISIBLE);	
		   returnButton.setVisibility(View.GONE);
	}
	
	
	/**
	 * Sends the compose text to messageTarget and hides the compose and detail panels while the
	 * task runs.
	 */
	public void onClick_send(View view) {
		messageData = messageInput.getText().toString();
		// Line breaks become "(br)", the same marker that loadMessages turns back into <br> for
		// display.
		messageData = messageData.replace("\n", "(br)"); //перекодировать для сервера
		messageData = messageData.replace("\r", "(br)");
		sendLayout.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		
		
		new SendMessageTask().execute(baseUrl+"/login.php");
	}
	
	public void onClick_er (View view) {
	errorLayout.setVisibility(View.GONE);
	detailLayout.setVisibility(View.GONE);
	}
	/**
	 * Sends one message. It stores the raw server reply in result and parses nothing.
	 */
	class SendMessageTask extends	AsyncTask<String, Void, String> {
		
		
		@Override
		protected String doInBackground(String... params) {
			result = "ok";
			// The local table is cleared here too, so a category must be loaded again before the
			// list shows anything.
			dbHelper.getWritableDatabase().delete("messages", null, null);
			try {
				
				Log.i("chat","+  --------------- ОТКРОЕМ СОЕДИНЕНИЕ");				
				// mmm carries the message text and komu the recipient, both URL-encoded as UTF-8
				// along with the credentials.
				String sendURL  = baseUrl+"/login.php"+"?type=send_message"+"&mmm="+ URLEncoder.encode(messageData,"UTF-8")+"&komu="+URLEncoder.encode(messageTarget,"UTF-8")+
						"&login="+URLEncoder.encode(login,"UTF-8")+"&pass="+URLEncoder.encode(password,"UTF-8") ;		
				URL url = new URL(sendURL);
				
				connection = (HttpURLConnection) url.openConnection();
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("User-Agent","Mozilla/5.0");
				connection.setDoInput(true);
				connection.connect();
			} catch (Exception ex) {
				result = "error!!!"; 
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
			}
	
			try {
				InputStream is = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line); 
				}
				Log.i("chat","+ FoneService - полный ответ сервера:\n" + sb.toString());
				// On a successful read the whole body replaces "ok", so the send counts as done
				// only if the server's reply is exactly "ok".
				result = sb.toString();
				is.close();
				reader.close();
			} catch (Exception ex) {
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
				result = "error!!!";
			} finally {
				connection.disconnect();
				Log.i("chat","+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
			}
			return null;}
			
		
		
		/**
		 * The parameter is always null because doInBackground returns null, so the status is read
		 * from the outer result field instead.
		 */
		protected void showResult(String result){
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			if (message.this.result.equals("ok")) statusText.setText("Сообщение отправлено."); 
			else 
				statusText.setText("Сообщение НЕ отправлено.");
			super.onPostExecute(result);
		}
		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}	
		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}
	
	/**
	 * Closes the detail panel and asks the server to delete the message whose id is in
	 * messageData.
	 */
	public void onClick_del (View view) {
		detailLayout.setVisibility(View.GONE);
		new DeleteMessageTask().execute(baseUrl+"/login.php");
		}
		
	

	/**
	 * Works like LoadMessagesTask but with type=delete_message. The JSON array in the reply
	 * replaces the cache, and the list is then refiltered by the current messageType.
	 */
	class DeleteMessageTask extends	AsyncTask<String, Void, String> {
		
		
		@Override
		protected String doInBackground(String... params) {
			result = "ok";
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("messages", null, null);
			try {
				
				Log.i("chat","+  --------------- ОТКРОЕМ СОЕДИНЕНИЕ");				
				// mmm is the selected message id set by the click listener; unlike the
				// credentials, it is appended without encoding.
				String sendURL  = baseUrl+"/login.php"+"?type=delete_message"+"&mmm="+ messageData+
						"&login="+URLEncoder.encode(login,"UTF-8")+"&pass="+URLEncoder.encode(password,"UTF-8") ;		
				URL url = new URL(sendURL);
				
				connection = (HttpURLConnection) url.openConnection();
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(15000);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("User-Agent","Mozilla/5.0");
				connection.setDoInput(true);
				connection.connect();
			} catch (Exception ex) {
				result = "error!!!"; 
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
			}
	
			try {
				InputStream is = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
				String line = null;
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line); 
				}
				Log.i("chat","+ FoneService - полный ответ сервера:\n" + sb.toString());
				result = sb.toString();
				result = result.substring(0, result.indexOf("]")+1);
				is.close();
				reader.close();
			} catch (Exception ex) {
				Log.i("chat","+ FoneService ошибка: "+  ex.getMessage());
				result = "error!!!";
			} finally {
				connection.disconnect();
				Log.i("chat","+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
			}
			// сброс счетчика сообщений выбранного типа
			SharedPreferences.Editor editor = prefs.edit();
			// Only the counter of the category currently shown is zeroed, matching the reset done
			// on a normal load.
			if (messageType.equals("1"))	editor.putString("Message_type_1", "0");
			if (messageType.equals("2"))	editor.putString("Message_type_2", "0");
			if (messageType.equals("3"))	editor.putString("Message_type_3", "0");	
			if (messageType.equals("4"))	editor.putString("Message_type_4", "0");	
			if (messageType.equals("5"))	editor.putString("Message_type_5", "0");
			editor.apply();
			
			if (result !=null && !result.trim().equals("") && !result.trim().equals("no")&& !result.trim().equals("error!!!")){
			Log.i("chat",	"+ user_messag ---------- ответ содержит JSON:");
				try {
					JSONArray jsonArray = new JSONArray(result);
					Integer i = 0;
					while(i < jsonArray.length()) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						Log.i("chat","user_messag=================>>> ");
						ContentValues values = new ContentValues();
						
						 values.put("id",jsonObj.getString("id"));
						 values.put("author",  jsonObj.getString("author"));
						 values.put("poluchatel",  jsonObj.getString("poluchatel"));
				         values.put("date",   jsonObj.getString("date"));
				         values.put("type",   jsonObj.getString("type"));
				         values.put("text",   jsonObj.getString("text"));  
					
				         if (db.insert("messages", null, values) == -1) 
	                        	 result = "error!!!";
				        
						i++;
					}
				} catch (Exception ex) {
					result = "error!!!"; 
					Log.i("chat","+ user_messag ---------- ошибка ответа сервера:\n"+  ex.getMessage());
				}
				}else{
				result = "no"; 
				Log.i("chat","+ user_messag "+result+"---------- ответ не содержит JSON!");
				}		
			return null;}
			
		
		
		/**
		 * Rebuilds the list from the table that the delete reply has just refilled.
		 */
		protected void showResult(String result){
			
			loadingLayout.setVisibility(View.GONE);
			
			loadMessages();
			super.onPostExecute(result);
		}
		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}	
		@Override
		protected void onPreExecute() {
			loadingLayout.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
	}

	
	/**
	 * Opens the compose form as a reply, addressed to the author of the message shown in the
	 * detail panel.
	 */
	public void onClick_edit(View view) {
		detailLayout.setVisibility(View.GONE);
		
		scrollView.setVisibility(View.GONE);
		
			sendLayout.setVisibility(View.VISIBLE);
			messageTarget = userView.getText().toString();
			
			addressView.setText(messageTarget);
		}
	
	
	/**
	 * Maps known server error codes to string resources; any other code is shown as is in the
	 * status panel.
	 */
	public void showError (String err) {
		
		if (err.equals("no2")) err=res.getString(R.string.er2);	
		if (err.equals("no3")) err=res.getString(R.string.er3);		   
		if (err.equals("no4")) err=res.getString(R.string.er4);
		if (err.equals("no5")) err=res.getString(R.string.er5);		
		if (err.equals("no55")) err=res.getString(R.string.er55);
		if (err.equals("no6")) err=res.getString(R.string.er6);
		if (err.equals("no7")) err=res.getString(R.string.er7);		
		if (err.equals("no8")) err=res.getString(R.string.er8);
		if (err.equals("no9")) err=res.getString(R.string.er9);		
		if (err.equals("no10")) err=res.getString(R.string.er10);
		if (err.equals("no_email")) err=res.getString(R.string.no_email);	
		if (err.equals("r_pass")) err=res.getString(R.string.r_pass);		
		if (err.equals("er_pass")) err=res.getString(R.string.er_pass);
		if (err.equals("erserver")) err=res.getString(R.string.erserver);		
		if (err.equals("logpas")) err=res.getString(R.string.logpas);
		if (err.equals("noserver")) err=res.getString(R.string.noserver);
		if (err.equals("intr")) err=res.getString(R.string.intr);
		
		errorLayout.setVisibility(View.VISIBLE);	
		statusText.setText(err);			   
	}
	/**
	 * Leaving the screen always finishes the activity, so each return runs onCreate again and
	 * rereads the intent extras.
	 */
	@Override
public void onPause(){
	this.finish();
	super.onPause();
}
	@Override
	protected void onResume() {
		// With a network, the button labels are refreshed from the counters; without one, only the
		// "intr" error panel is shown and the labels keep their layout text.
		super.onResume();
		
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A missing active network counts as offline, just like one that exists but is not
		// connected.
		boolean isConnected = activeNetwork != null &&
		                      activeNetwork.isConnected();
		
		          if(isConnected){ 
		        	//ставим активные кнопки в зависимости от наличия сообщений
		    		if (!prefs.getString("Message_type_1","").equals("0")){ 
		    			playersButton.setText("Сообщения игроков ("+prefs.getString("Message_type_1","")+")");
		    			playersButton.setTextColor(getResources().getColor(R.color.z2));
		    		}	
		    		else{ 
		    			 playersButton.setText("Сообщения игроков ");
		    			 playersButton.setTextColor(getResources().getColor(R.color.star));
		    		}
		    		
		    		
		    		if (!prefs.getString("Message_type_2","").equals("0")){ 
		    			fleetButton.setText("Сообщения флота ("+prefs.getString("Message_type_2","")+")");
		    			fleetButton.setTextColor(getResources().getColor(R.color.z2));
		    		}	
		    		else{
		    			fleetButton.setText("Сообщения флота ");
		    			fleetButton.setTextColor(getResources().getColor(R.color.star));
		    		}	
		    		
		    		if (!prefs.getString("Message_type_3","").equals("0")){ 
		    			allianceButton.setText("Сообщения альянса ("+prefs.getString("Message_type_3","")+")");
		    			allianceButton.setTextColor(getResources().getColor(R.color.z2));
		    		}	
		    		else{
		    			allianceButton.setText("Сообщения альянса ");
		    			allianceButton.setTextColor(getResources().getColor(R.color.star));
		    		}		
		    		
		    		if (!prefs.getString("Message_type_4","").equals("0")){ 
		    			gameButton.setText("Сообщения игры ("+prefs.getString("Message_type_4","")+")");
		    			gameButton.setTextColor(getResources().getColor(R.color.z2));
		    		}	
		    		else{
		    			gameButton.setText("Сообщения игры ");
		    			gameButton.setTextColor(getResources().getColor(R.color.star));
		    		}	
		    		
		    		if (!prefs.getString("Message_type_5","").equals("0")){ 
		    			adminButton.setText("Сообщения администрации ("+prefs.getString("Message_type_5","")+")");
		    			adminButton.setTextColor(getResources().getColor(R.color.z2));
		    		}	
		    		else{
		    			adminButton.setText("Сообщения администрации ");
		    			adminButton.setTextColor(getResources().getColor(R.color.star));
		    		}} else {
		    	  
		    	    showError ("intr"); 
		    	  
		    	}
		
	}
	

}
