/*
 * Shows one star system: the star, up to ten bodies around it placed on a fixed grid of square
 * cells, a line of star details and a planet count, plus a tap-to-open info panel for each body.
 * Each time the activity resumes with a live network, FetchStarTask makes two GET requests in a
 * row, first for the star record and then for its planet list, and stores them in starFields and
 * planetRows. The shared response string carries the outcome. On the UI thread, showResult then
 * shows either an error dialog or the laid-out screen from showStarScreen. Leaving through
 * onClick_0 opens the planet or galaxy screen, and onPause always finishes the activity.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The background task and the UI thread share state through fields. fetchData writes starFields,
 * planetRows, response and connection off the main thread. showStarScreen and onClick then read
 * them on the main thread. This works because AsyncTask runs onPostExecute only after
 * doInBackground has returned, so nothing should read these arrays before that callback.
 */
public class star extends Activity {
	
    /**
     * Each planetLabelN is the caption drawn under the body in slot N. Slot three is the
     * exception: showStarScreen writes its caption to planetLabel11 (view text_11), not to
     * planetLabel03.
     */
    private TextView planetLabel1;
    private TextView planetLabel2;
    private TextView planetLabel03;
    private TextView planetLabel4;
    private TextView planetLabel5;
    private TextView planetLabel6;
    private TextView planetLabel7;
    private TextView planetLabel8;
    private TextView planetLabel9;
    private ImageView planetImage9;
    private TextView planetLabel10;
    private TextView planetLabel11;
    /**
     * Body of the info panel; onClick fills it with the text it builds in infoText.
     */
    private TextView planetInfoText;
    private ImageView planetImage10;
	private ImageView planetImage1;
	private ImageView planetImage2;
	private ImageView planetImage3;
	private ImageView planetImage4;
	private ImageView planetImage5;
	private ImageView planetImage6;
	private ImageView planetImage7;
	private ImageView planetImage8;
	/**
	 * When this view's text equals "p10", showStarScreen places captions 70 pixels below their
	 * image instead of 50.
	 */
	private TextView gadgetText;
	/**
	 * onCreate replaces this default with ColonyConfig's server URL before any request runs. Both
	 * requests append "/game.php" with a type and the star id.
	 */
	String baseUrl = "http://g1.game-server.example/andr";
	/**
	 * Holds the outcome of the last request as well as its body. "error!!!" makes showResult show
	 * the error dialog. "no" marks an empty reply. Any other value means the JSON parsed.
	 */
	String response = "";
	/**
	 * Planet id received from the starting intent. onClick_0 passes it on under the key "planet"
	 * or "my_planet", depending on exitTarget.
	 */
	String planetId = "";
	/**
	 * Read from the "exit" extra. The value "planet" sends onClick_0 to the planet screen; any
	 * other value sends it to the galaxy screen.
	 */
	String exitTarget = "";
	/**
	 * Set once when the activity object is built. showStarScreen subtracts it, in seconds, from
	 * the star's live_stars value to get the remaining days.
	 */
	Date startTime = new Date();
    /**
     * Side of one grid cell in pixels. Every body image is cellSize square, and every position is
     * a whole multiple of it. It is computed in onCreate and again in showStarScreen, using the
     * same formula.
     */
    int cellSize = 0;
    /**
     * Reused by both requests in fetchData, each of which assigns a new connection and disconnects
     * it in its finally block.
     */
    HttpURLConnection connection;
    /**
     * One row per body, ten at most. The columns fetchData fills are 0 id, 1 name, 2 owner login,
     * 3 image code (where "0" means asteroid), and 4 to 6 the three Pole_ values.
     */
    String[][] planetRows = new String[10][9];
    /**
     * Star record in fixed order: 0 id, 1 Xpos, 2 Ypos, 3 name, 4 size, 5 planet count, 6
     * live_stars, 7 image code.
     */
    String[] starFields = new String[8];
	/**
	 * Shown in the info panel only for an owned body that is not an asteroid. Its text becomes
	 * "Перейти" when the owner is the stored login.
	 */
	private Button messageButton;
	private FrameLayout container;
	private ColonyConfig config;
	int viewX;
	int viewY;
	/**
	 * Last raw pointer position seen by the drag handler. It is updated on every move, so each
	 * scroll step is the distance since the previous event.
	 */
	private int touchStartX;
	private int touchStartY;
	/**
	 * Visible until showStarScreen swaps it for screenPanel. If the request fails, only the error
	 * dialog appears and this panel stays up.
	 */
	private LinearLayout loadingPanel;
	/**
	 * Info panel for a tapped body. onClick shows it and onClick_er hides it.
	 */
	private LinearLayout planetPanel;
	private LinearLayout screenPanel;
	private TextView starInfoText;
	private TextView planetCountText;
	/**
	 * The "gameX" preferences. "Login" is compared with each body's owner, "onscreen" controls the
	 * keep-screen-on flag, and the two position keys are read in onCreate.
	 */
	SharedPreferences prefs;
	String starId;
	int spare = 0;
	/**
	 * Text built by onClick for the tapped body and then copied into planetInfoText.
	 */
	String infoText;
	private ImageView starImage;
	/**
	 * showStarScreen declares a local of the same name, which hides this field. The caption
	 * offsets there come from that local, not from this field.
	 */
	int labelOffset = 0;
	
    /**
     * Turns a body's image code into a drawable id. The code is parsed with Integer.parseInt, so a
     * non-numeric code throws NumberFormatException. Codes 1 to 90 map to mp1..mp90, 0 maps to the
     * meteor drawable, and every other number returns 0.
     */
    private int planetImageRes(String imgNum) {
    	switch (Integer.parseInt(imgNum)) {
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
    		// Code 0 is the asteroid code. showStarScreen also tests for it directly, sets the
    		// meteor image itself and does not call this method.
    		case 0: return R.drawable.meteor;
    		// Any code outside 0 to 90 yields 0 instead of a drawable id.
    		default: return 0;
    	}
    }

    /**
     * Turns the star's image code (starFields[7]) into a drawable id. Valid codes come in blocks
     * by hundreds: 101-112, 201-214, 301-309, 401-409, 501-510, 601-610, 701-710, 801-811 and
     * 901-910. Any other number returns 0, and non-numeric text makes parseInt throw.
     */
    private int starImageRes(String starType) {
    	switch (Integer.parseInt(starType)) {
	        case 101: return R.drawable.s101;
	        case 102: return R.drawable.s102;
	        case 103: return R.drawable.s103;
	        case 104: return R.drawable.s104;
	        case 105: return R.drawable.s105;
	        case 106: return R.drawable.s106;
	        case 107: return R.drawable.s107;
	        case 108: return R.drawable.s108;
	        case 109: return R.drawable.s109;
	        case 110: return R.drawable.s110;
	        case 111: return R.drawable.s111;
	        case 112: return R.drawable.s112;
	        case 201: return R.drawable.s201;
	        case 202: return R.drawable.s202;
	        case 203: return R.drawable.s203;
	        case 204: return R.drawable.s204;
	        case 205: return R.drawable.s205;
	        case 206: return R.drawable.s206;
	        case 207: return R.drawable.s207;
	        case 208: return R.drawable.s208;
	        case 209: return R.drawable.s209;
	        case 210: return R.drawable.s210;
	        case 211: return R.drawable.s211;
	        case 212: return R.drawable.s212;
	        case 213: return R.drawable.s213;
	        case 214: return R.drawable.s214;
	        case 301: return R.drawable.s301;
	        case 302: return R.drawable.s302;
	        case 303: return R.drawable.s303;
	        case 304: return R.drawable.s304;
	        case 305: return R.drawable.s305;
	        case 306: return R.drawable.s306;
	        case 307: return R.drawable.s307;
	        case 308: return R.drawable.s308;
	        case 309: return R.drawable.s309;
	        case 401: return R.drawable.s401;
	        case 402: return R.drawable.s402;
	        case 403: return R.drawable.s403;
	        case 404: return R.drawable.s404;
	        case 405: return R.drawable.s405;
	        case 406: return R.drawable.s406;
	        case 407: return R.drawable.s407;
	        case 408: return R.drawable.s408;
	        case 409: return R.drawable.s409;
	        case 501: return R.drawable.s501;
	        case 502: return R.drawable.s502;
	        case 503: return R.drawable.s503;
	        case 504: return R.drawable.s504;
	        case 505: return R.drawable.s505;
	        case 506: return R.drawable.s506;
	        case 507: return R.drawable.s507;
	        case 508: return R.drawable.s508;
	        case 509: return R.drawable.s509;
	        case 510: return R.drawable.s510;
	        case 601: return R.drawable.s601;
	        case 602: return R.drawable.s602;
	        case 603: return R.drawable.s603;
	        case 604: return R.drawable.s604;
	        case 605: return R.drawable.s605;
	        case 606: return R.drawable.s606;
	        case 607: return R.drawable.s607;
	        case 608: return R.drawable.s608;
	        case 609: return R.drawable.s609;
	        case 610: return R.drawable.s610;
	        case 701: return R.drawable.s701;
	        case 702: return R.drawable.s702;
	        case 703: return R.drawable.s703;
	        case 704: return R.drawable.s704;
	        case 705: return R.drawable.s705;
	        case 706: return R.drawable.s706;
	        case 707: return R.drawable.s707;
	        case 708: return R.drawable.s708;
	        case 709: return R.drawable.s709;
	        case 710: return R.drawable.s710;
	        case 801: return R.drawable.s801;
	        case 802: return R.drawable.s802;
	        case 803: return R.drawable.s803;
	        case 804: return R.drawable.s804;
	        case 805: return R.drawable.s805;
	        case 806: return R.drawable.s806;
	        case 807: return R.drawable.s807;
	        case 808: return R.drawable.s808;
	        case 809: return R.drawable.s809;
	        case 810: return R.drawable.s810;
	        case 811: return R.drawable.s811;
	        case 901: return R.drawable.s901;
	        case 902: return R.drawable.s902;
	        case 903: return R.drawable.s903;
	        case 904: return R.drawable.s904;
	        case 905: return R.drawable.s905;
	        case 906: return R.drawable.s906;
	        case 907: return R.drawable.s907;
	        case 908: return R.drawable.s908;
	        case 909: return R.drawable.s909;
	        case 910: return R.drawable.s910;
	        default: return 0;
	    }
    }

    /**
     * Returns an empty string for any name. The line onClick adds after "Игрок:" is therefore
     * blank.
     */
    private String getPlayerInfo(String playerName) {
    	return "";
    }

    /**
     * Modal error dialog titled "Ошибка!" with the message "Нет соединения с сервером". Because
     * setCancelable(false) is set, the back key does not close it; only the "Закрыть" button does.
     */
    public void showConnectionError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ошибка!")
            .setMessage("Нет соединения с сервером")
            .setIcon(R.drawable.er)
            .setCancelable(false)
            .setNegativeButton("Закрыть",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        // showResult calls this from onPostExecute, so the dialog is created and shown on the main
        // thread as Android requires.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lays out the whole system from starFields and planetRows, so it must run only after
     * fetchData has filled them. Slot k (1 to 10) is drawn only when the server's planet count is
     * at least k. It reads row k-1 and sits at a fixed cell position, so the map keeps the same
     * shape on every screen and only cellSize scales it.
     */
    public void showStarScreen() {
    	// Vertical gap in pixels between a body's top edge and its caption's top edge. It is 50,
    	// or 70 when gadgetText reads "p10".
    	int labelOffset = 50;
    	if (gadgetText.getText().toString().equals("p10")) {
    		labelOffset = 70;
    	}
    	// The star image is picked from its code before the panels switch, so it is already set
    	// when the screen first appears.
    	starImage.setImageResource(starImageRes(starFields[7]));
        // Swaps the loading panel for the map in one step, so both are never shown together.
        screenPanel.setVisibility(LinearLayout.VISIBLE);
        loadingPanel.setVisibility(LinearLayout.GONE);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        int doubleScreenWidth = metrics.widthPixels * 2;
        // screenW / 5 is integer division done before the multiply. For a 1080x1920 screen: 1080 /
        // 5 = 216, 216 * 3.7 = 799.2, cast to 799. Since 799 < 1920, cellSize = 799 / 10 = 79.
        int scaledWidth = (int)(screenW / 5 * 3.7);
        // The smaller of the scaled width and the height sets the cell. This keeps ten cells
        // within the shorter side.
        if (scaledWidth < screenH) {
        	cellSize = scaledWidth / 10;
        }
        else {
        	cellSize = screenH / 10;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) starImage.getLayoutParams();
        // The star is sized from the full width, not from cellSize. Width 1080 gives 2160 / 10 =
        // 216 pixels square, bigger than a 79-pixel body.
        params.height = params.width = doubleScreenWidth / 10;
        // With cellSize 79, the star's top-left corner lands at top 316 and left 474, that is,
        // cell column 6, row 4.
        params.topMargin = cellSize * 4;
        params.leftMargin = cellSize * 6;
        starImage.setLayoutParams(params);
        starImage.setVisibility(ImageView.VISIBLE);
        // A name of "-" from the server is shown as nothing, so the star line reads "Звезда [id]"
        // followed by an empty name.
        if (starFields[3].equals("-")) {
        	starFields[3] = "";
        }
        // live_stars must parse as a long number of seconds. Subtracting the activity's start time
        // in seconds gives the seconds remaining from that moment.
        long liveSeconds = Long.parseLong(starFields[6]) - (startTime.getTime() / 1000);
        // Division truncates toward zero. 259200 seconds gives 3 days, 90000 gives 1, and -90000
        // gives -1.
        long liveDays = liveSeconds / 86400;
        // Html.fromHtml turns the font tags into colors: the star name in pale yellow and the life
        // text in grey.
        starInfoText.setText(Html.fromHtml("Звезда [" + starFields[0] + "] <font color=\"#ffffaa\">" + starFields[3] + "</font> <font color=\"#aaaaaa\">Жизнь - " + liveDays + " дн.</font>"));
        // bodyCount is the server's planet count (asteroids included) plus one, and slot k is drawn
        // only while bodyCount > k. planetCount starts the same, and each asteroid (image code "0") lowers
        // it by one, which keeps asteroids out of the final count but not out of the drawn slots.
        int planetCount = Integer.parseInt(starFields[5]) + 1;
        int bodyCount = planetCount;
        // Slot 1. Its caption starts as "[id]". An asteroid keeps that caption with the meteor
        // image and lowers planetCount. Otherwise the caption becomes the body's name unless the
        // name is "-" or empty, and it turns green when the owner matches the stored login.
        if (bodyCount > 1) {
	    	planetLabel1.setText("[" + planetRows[0][0] + "]");
	    	// An image code of "0" marks an asteroid. Only asteroids lower planetCount, which is
	    	// why the printed count can be smaller than the number of drawn slots.
	    	if (planetRows[0][3].equals("0")) {
	    		planetImage1.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage1.setImageResource(planetImageRes(planetRows[0][3]));
		    	// A missing name, written as "-" or "", falls back to the id in brackets, the same
		    	// text set just above.
		    	if (planetRows[0][1].equals("-") || planetRows[0][1].equals("")) {
		    		planetLabel1.setText("[" + planetRows[0][0] + "]");
		    	}
		    	else {
		    		planetLabel1.setText(planetRows[0][1]);
		    		// The owner login is trimmed before comparing, so padding sent by the server
		    		// still matches. An empty stored "Login" matches only an owner that is blank
		    		// after trimming.
		    		if (planetRows[0][2].trim().equals(prefs.getString("Login", ""))) {
		    			planetLabel1.setTextColor(getResources().getColor(R.color.greenColor));
		    		}
		    	}
	    	}
	    	// Each slot gets its own LayoutParams edit and reassignment. This follows the usual
	    	// Android practice of calling setLayoutParams after changing the params so the new
	    	// margins are applied.
	    	FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) planetImage1.getLayoutParams();
	        params1.height = cellSize;
	        params1.width = cellSize;
	        // Slot 1 sits at cell column 5, row 3. With cellSize 79 that is top 237 and left 395.
	        params1.topMargin = cellSize * 3;
	        params1.leftMargin = cellSize * 5;
	        planetImage1.setLayoutParams(params1);
	        FrameLayout.LayoutParams paramsL1 = (FrameLayout.LayoutParams) planetLabel1.getLayoutParams();
	        // The caption shares the image's left edge and is pushed down by labelOffset. With
	        // cellSize 79 and offset 50 its top is 287.
	        paramsL1.topMargin = cellSize * 3 + labelOffset;
	        paramsL1.leftMargin = cellSize * 5;
	        planetLabel1.setLayoutParams(paramsL1);
	        // The views become visible only here, so slots past the planet count keep whatever
	        // visibility the layout gives them.
	        planetImage1.setVisibility(ImageView.VISIBLE);
	        planetLabel1.setVisibility(TextView.VISIBLE);
        }
        // Slot 2 reads row 1 and sits at column 8, row 7. With cellSize 79 that is left 632 and
        // top 553.
        if (bodyCount > 2) {
	    	planetLabel2.setText("[" + planetRows[1][0] + "]");
	    	if (planetRows[1][3].equals("0")) {
	    		planetImage2.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage2.setImageResource(planetImageRes(planetRows[1][3]));
	    		if (planetRows[1][1].equals("-") || planetRows[1][1].equals("")) {
	    			planetLabel2.setText("[" + planetRows[1][0] + "]");
	    		}
	    		else {
	    			planetLabel2.setText(planetRows[1][1]);
	    			if (planetRows[1][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel2.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) planetImage2.getLayoutParams();
	        params2.height = cellSize;
	        params2.width = cellSize;
	        params2.topMargin = cellSize * 7;
	        params2.leftMargin = cellSize * 8;
	        planetImage2.setLayoutParams(params2);
	        FrameLayout.LayoutParams paramsL2 = (FrameLayout.LayoutParams) planetLabel2.getLayoutParams();
	        paramsL2.topMargin = cellSize * 7 + labelOffset;
	        paramsL2.leftMargin = cellSize * 8;
	        planetLabel2.setLayoutParams(paramsL2);
	        planetImage2.setVisibility(ImageView.VISIBLE);
	        planetLabel2.setVisibility(TextView.VISIBLE);
        }
        // Slot 3 reads row 2 and pairs planetImage3 with the caption planetLabel11. It sits at
        // column 8, row 2: left 632, top 158 with cellSize 79.
        if (bodyCount > 3) {
	    	planetLabel11.setText("[" + planetRows[2][0] + "]");
	    	if (planetRows[2][3].equals("0")) {
	    		planetImage3.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage3.setImageResource(planetImageRes(planetRows[2][3]));
	    		if (planetRows[2][1].equals("-") || planetRows[2][1].equals("")) {
	    			planetLabel11.setText("[" + planetRows[2][0] + "]");
	    		}
	    		else {
	    			planetLabel11.setText(planetRows[2][1]);
	    			if (planetRows[2][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel11.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) planetImage3.getLayoutParams();
	        params3.height = cellSize;
	        params3.width = cellSize;
	        params3.topMargin = cellSize * 2;
	        params3.leftMargin = cellSize * 8;
	        planetImage3.setLayoutParams(params3);
	        FrameLayout.LayoutParams paramsL11 = (FrameLayout.LayoutParams) planetLabel11.getLayoutParams();
	        paramsL11.topMargin = cellSize * 2 + labelOffset;
	        paramsL11.leftMargin = cellSize * 8;
	        planetLabel11.setLayoutParams(paramsL11);
	        planetImage3.setVisibility(ImageView.VISIBLE);
	        planetLabel11.setVisibility(TextView.VISIBLE);
        }
        // Slot 4 reads row 3 at column 10, row 5. With cellSize 79 that is left 790, top 395.
        if (bodyCount > 4) {
	    	planetLabel4.setText("[" + planetRows[3][0] + "]");
	    	if (planetRows[3][3].equals("0")) {
	    		planetImage4.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage4.setImageResource(planetImageRes(planetRows[3][3]));
	    		if (planetRows[3][1].equals("-") || planetRows[3][1].equals("")) {
	    			planetLabel4.setText("[" + planetRows[3][0] + "]");
	    		}
	    		else {
	    			planetLabel4.setText(planetRows[3][1]);
	    			if (planetRows[3][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel4.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) planetImage4.getLayoutParams();
	        params4.height = cellSize;
	        params4.width = cellSize;
	        params4.topMargin = cellSize * 5;
	        params4.leftMargin = cellSize * 10;
	        planetImage4.setLayoutParams(params4);
	        FrameLayout.LayoutParams paramsL4 = (FrameLayout.LayoutParams) planetLabel4.getLayoutParams();
	        paramsL4.topMargin = cellSize * 5 + labelOffset;
	        paramsL4.leftMargin = cellSize * 10;
	        planetLabel4.setLayoutParams(paramsL4);
	        planetImage4.setVisibility(ImageView.VISIBLE);
	        planetLabel4.setVisibility(TextView.VISIBLE);
        }
        // Slot 5 reads row 4 at column 11, row 2. With cellSize 79 that is left 869, top 158.
        if (bodyCount > 5) {
	    	planetLabel5.setText("[" + planetRows[4][0] + "]");
	    	if (planetRows[4][3].equals("0")) {
	    		planetImage5.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage5.setImageResource(planetImageRes(planetRows[4][3]));
	    		if (planetRows[4][1].equals("-") || planetRows[4][1].equals("")) {
	    			planetLabel5.setText("[" + planetRows[4][0] + "]");
	    		}
	    		else {
	    			planetLabel5.setText(planetRows[4][1]);
	    			if (planetRows[4][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel5.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params5 = (FrameLayout.LayoutParams) planetImage5.getLayoutParams();
	        params5.height = cellSize;
	        params5.width = cellSize;
	        params5.topMargin = cellSize * 2;
	        params5.leftMargin = cellSize * 11;
	        planetImage5.setLayoutParams(params5);
	        FrameLayout.LayoutParams paramsL5 = (FrameLayout.LayoutParams) planetLabel5.getLayoutParams();
	        paramsL5.topMargin = cellSize * 2 + labelOffset;
	        paramsL5.leftMargin = cellSize * 11;
	        planetLabel5.setLayoutParams(paramsL5);
	        planetImage5.setVisibility(ImageView.VISIBLE);
	        planetLabel5.setVisibility(TextView.VISIBLE);
        }
        // Slot 6 reads row 5 at column 4, row 1. With cellSize 79 that is left 316, top 79.
        if (bodyCount > 6) {
	    	planetLabel6.setText("[" + planetRows[5][0] + "]");
	    	if (planetRows[5][3].equals("0")) {
	    		planetImage6.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage6.setImageResource(planetImageRes(planetRows[5][3]));
	    		if (planetRows[5][1].equals("-") || planetRows[5][1].equals("")) {
	    			planetLabel6.setText("[" + planetRows[5][0] + "]");
	    		}
	    		else {
	    			planetLabel6.setText(planetRows[5][1]);
	    			if (planetRows[5][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel6.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params6 = (FrameLayout.LayoutParams) planetImage6.getLayoutParams();
	        params6.height = cellSize;
	        params6.width = cellSize;
	        params6.topMargin = cellSize * 1;
	        params6.leftMargin = cellSize * 4;
	        planetImage6.setLayoutParams(params6);
	        FrameLayout.LayoutParams paramsL6 = (FrameLayout.LayoutParams) planetLabel6.getLayoutParams();
	        paramsL6.topMargin = cellSize * 1 + labelOffset;
	        paramsL6.leftMargin = cellSize * 4;
	        planetLabel6.setLayoutParams(paramsL6);
	        planetImage6.setVisibility(ImageView.VISIBLE);
	        planetLabel6.setVisibility(TextView.VISIBLE);
        }
        // Slot 7 reads row 6 at column 2, row 4. With cellSize 79 that is left 158, top 316.
        if (bodyCount > 7) {
	    	planetLabel7.setText("[" + planetRows[6][0] + "]");
	    	if (planetRows[6][3].equals("0")) {
	    		planetImage7.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage7.setImageResource(planetImageRes(planetRows[6][3]));
	    		if (planetRows[6][1].equals("-") || planetRows[6][1].equals("")) {
	    			planetLabel7.setText("[" + planetRows[6][0] + "]");
	    		}
	    		else {
	    			planetLabel7.setText(planetRows[6][1]);
	    			if (planetRows[6][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel7.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params7 = (FrameLayout.LayoutParams) planetImage7.getLayoutParams();
	        params7.height = cellSize;
	        params7.width = cellSize;
	        params7.topMargin = cellSize * 4;
	        params7.leftMargin = cellSize * 2;
	        planetImage7.setLayoutParams(params7);
	        FrameLayout.LayoutParams paramsL7 = (FrameLayout.LayoutParams) planetLabel7.getLayoutParams();
	        paramsL7.topMargin = cellSize * 4 + labelOffset;
	        paramsL7.leftMargin = cellSize * 2;
	        planetLabel7.setLayoutParams(paramsL7);
	        planetImage7.setVisibility(ImageView.VISIBLE);
	        planetLabel7.setVisibility(TextView.VISIBLE);
        }
        // Slot 8 reads row 7 at column 1, row 7. With cellSize 79 that is left 79, top 553.
        if (bodyCount > 8) {
	    	planetLabel8.setText("[" + planetRows[7][0] + "]");
	    	if (planetRows[7][3].equals("0")) {
	    		planetImage8.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage8.setImageResource(planetImageRes(planetRows[7][3]));
	    		if (planetRows[7][1].equals("-") || planetRows[7][1].equals("")) {
	    			planetLabel8.setText("[" + planetRows[7][0] + "]");
	    		}
	    		else {
	    			planetLabel8.setText(planetRows[7][1]);
	    			if (planetRows[7][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel8.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params8 = (FrameLayout.LayoutParams) planetImage8.getLayoutParams();
	        params8.height = cellSize;
	        params8.width = cellSize;
	        params8.topMargin = cellSize * 7;
	        params8.leftMargin = cellSize * 1;
	        planetImage8.setLayoutParams(params8);
	        FrameLayout.LayoutParams paramsL8 = (FrameLayout.LayoutParams) planetLabel8.getLayoutParams();
	        paramsL8.topMargin = cellSize * 7 + labelOffset;
	        paramsL8.leftMargin = cellSize * 1;
	        planetLabel8.setLayoutParams(paramsL8);
	        planetImage8.setVisibility(ImageView.VISIBLE);
	        planetLabel8.setVisibility(TextView.VISIBLE);
        }
        // Slot 9 reads row 8 at column 13, row 7. With cellSize 79 that is left 1027, so on a
        // 1080-pixel-wide screen the image's right edge is at 1106.
        if (bodyCount > 9) {
	    	planetLabel9.setText("[" + planetRows[8][0] + "]");
	    	if (planetRows[8][3].equals("0")) {
	    		planetImage9.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage9.setImageResource(planetImageRes(planetRows[8][3]));
	    		if (planetRows[8][1].equals("-") || planetRows[8][1].equals("")) {
	    			planetLabel9.setText("[" + planetRows[8][0] + "]");
	    		}
	    		else {
	    			planetLabel9.setText(planetRows[8][1]);
	    			if (planetRows[8][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel9.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params9 = (FrameLayout.LayoutParams) planetImage9.getLayoutParams();
	        params9.height = cellSize;
	        params9.width = cellSize;
	        params9.topMargin = cellSize * 7;
	        params9.leftMargin = cellSize * 13;
	        planetImage9.setLayoutParams(params9);
	        FrameLayout.LayoutParams paramsL9 = (FrameLayout.LayoutParams) planetLabel9.getLayoutParams();
	        paramsL9.topMargin = cellSize * 7 + labelOffset;
	        paramsL9.leftMargin = cellSize * 13;
	        planetLabel9.setLayoutParams(paramsL9);
	        planetImage9.setVisibility(ImageView.VISIBLE);
	        planetLabel9.setVisibility(TextView.VISIBLE);
        }
        // Slot 10 reads row 9, the last row planetRows can hold, at column 14, row 3: left 1106,
        // top 237 with cellSize 79.
        if (bodyCount > 10) {
	    	planetLabel10.setText("[" + planetRows[9][0] + "]");
	    	if (planetRows[9][3].equals("0")) {
	    		planetImage10.setImageResource(R.drawable.meteor);
		    	planetCount--;
	    	}
	    	else {
	    		planetImage10.setImageResource(planetImageRes(planetRows[9][3]));
	    		if (planetRows[9][1].equals("-") || planetRows[9][1].equals("")) {
	    			planetLabel10.setText("[" + planetRows[9][0] + "]");
	    		}
	    		else {
	    			planetLabel10.setText(planetRows[9][1]);
	    			if (planetRows[9][2].trim().equals(prefs.getString("Login", ""))) {
	    				planetLabel10.setTextColor(getResources().getColor(R.color.greenColor));
	    			}
	    		}
	    	}
	    	FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) planetImage10.getLayoutParams();
	        params10.height = cellSize;
	        params10.width = cellSize;
	        params10.topMargin = cellSize * 3;
	        params10.leftMargin = cellSize * 14;
	        planetImage10.setLayoutParams(params10);
	        FrameLayout.LayoutParams paramsL10 = (FrameLayout.LayoutParams) planetLabel10.getLayoutParams();
	        paramsL10.topMargin = cellSize * 3 + labelOffset;
	        paramsL10.leftMargin = cellSize * 14;
	        planetLabel10.setLayoutParams(paramsL10);
	        planetImage10.setVisibility(ImageView.VISIBLE);
	        planetLabel10.setVisibility(TextView.VISIBLE);
        }
        // planetCount - 1 is the server's planet count minus the asteroids met in the drawn slots. For
        // example, Planets = "4" with one asteroid among them gives "4 + 1 - 1 - 1 = 3".
        planetCountText.setText("Кол-во планет - " + (planetCount-1));
    }

    /**
     * Handles a tap on a body image. The view id picks the row: imageView1s reads row 0, and so on
     * up to imageView10s reading row 9. Each case builds infoText as "[id]" plus either "Астероид"
     * or the body's name. It then shows the owner and the message button for owned bodies, or
     * hides the button for free bodies and asteroids.
     */
    public void onClick(View view) {
    	switch (view.getId()) {
    		case R.id.imageView1s:
            	if (planetRows[0][3].equals("0")) {
            		infoText = "[" + planetRows[0][0] + "] Астероид";
            	}
            	else {
            		infoText = "[" + planetRows[0][0] + "] " + planetRows[0][1];
            	}
            	// An empty owner or an asteroid hides the message button. Only a free non-asteroid
            	// body gets the extra "Свободная" line; an asteroid shows just its id and
            	// "Астероид".
            	if ((planetRows[0][2].equals("")) || (planetRows[0][3].equals("0"))) {
            		if (!planetRows[0][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		// For an owned body, the owner's login goes on its own line, followed by the
            		// empty text from getPlayerInfo.
            		infoText += "\n Игрок: " + planetRows[0][2] + "\n" + getPlayerInfo(planetRows[0][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	// Uses the same trimmed comparison as the green caption in showStarScreen. This
            	// relabels the button for the player's own body.
            	if (planetRows[0][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Second body, row 1. The steps are the same as for imageView1s.
    		case R.id.imageView2s:
    	    	if (planetRows[1][3].equals("0")) {
    	    		infoText = "[" + planetRows[1][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[1][0] + "] " + planetRows[1][1];
    	    	}
            	if ((planetRows[1][2].equals("")) || (planetRows[1][3].equals("0"))) {
            		if (!planetRows[1][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[1][2] + "\n" + getPlayerInfo(planetRows[1][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[1][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Third body, row 2, tapped through imageView3s even though its caption view is
    		// planetLabel11.
    		case R.id.imageView3s:
    	    	if (planetRows[2][3].equals("0")) {
    	    		infoText = "[" + planetRows[2][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[2][0] + "] " + planetRows[2][1];
    	    	}
            	if ((planetRows[2][2].equals("")) || (planetRows[2][3].equals("0"))) {
            		if (!planetRows[2][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[2][2] + "\n" + getPlayerInfo(planetRows[2][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[2][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Fourth body, row 3.
    		case R.id.imageView4s:
    	    	if (planetRows[3][3].equals("0")) {
    	    		infoText = "[" + planetRows[3][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[3][0] + "] " + planetRows[3][1];
    	    	}
            	if ((planetRows[3][2].equals("")) || (planetRows[3][3].equals("0"))) {
            		if (!planetRows[3][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[3][2] + "\n" + getPlayerInfo(planetRows[3][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[3][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Fifth body, row 4.
    		case R.id.imageView5s:
    	    	if (planetRows[4][3].equals("0")) {
    	    		infoText = "[" + planetRows[4][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[4][0] + "] " + planetRows[4][1];
    	    	}
            	if ((planetRows[4][2].equals("")) || (planetRows[4][3].equals("0"))) {
            		if (!planetRows[4][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[4][2] + "\n" + getPlayerInfo(planetRows[4][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[4][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Sixth body, row 5.
    		case R.id.imageView6s:
    	    	if (planetRows[5][3].equals("0")) {
    	    		infoText = "[" + planetRows[5][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[5][0] + "] " + planetRows[5][1];
    	    	}
            	if ((planetRows[5][2].equals("")) || (planetRows[5][3].equals("0"))) {
            		if (!planetRows[5][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[5][2] + "\n" + getPlayerInfo(planetRows[5][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[5][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Seventh body, row 6.
    		case R.id.imageView7s:
    	    	if (planetRows[6][3].equals("0")) {
    	    		infoText = "[" + planetRows[6][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[6][0] + "] " + planetRows[6][1];
    	    	}
            	if ((planetRows[6][2].equals("")) || (planetRows[6][3].equals("0"))) {
            		if (!planetRows[6][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[6][2] + "\n" + getPlayerInfo(planetRows[6][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[6][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Eighth body, row 7.
    		case R.id.imageView8s:
    	    	if (planetRows[7][3].equals("0")) {
    	    		infoText = "[" + planetRows[7][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[7][0] + "] " + planetRows[7][1];
    	    	}
            	if ((planetRows[7][2].equals("")) || (planetRows[7][3].equals("0"))) {
            		if (!planetRows[7][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[7][2] + "\n" + getPlayerInfo(planetRows[7][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[7][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Ninth body, row 8.
    		case R.id.imageView9s:
    	    	if (planetRows[8][3].equals("0")) {
    	    		infoText = "[" + planetRows[8][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[8][0] + "] " + planetRows[8][1];
    	    	}
            	if ((planetRows[8][2].equals("")) || (planetRows[8][3].equals("0"))) {
            		if (!planetRows[8][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[8][2] + "\n" + getPlayerInfo(planetRows[8][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[8][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    		// Tenth body, row 9.
    		case R.id.imageView10s:
    	    	if (planetRows[9][3].equals("0")) {
    	    		infoText = "[" + planetRows[9][0] + "] Астероид";
    	    	}
    	    	else {
    	    		infoText = "[" + planetRows[9][0] + "] " + planetRows[9][1];
    	    	}
            	if ((planetRows[9][2].equals("")) || (planetRows[9][3].equals("0"))) {
            		if (!planetRows[9][3].equals("0")) {
            			infoText += "\n Свободная ";
            		}
            		messageButton.setVisibility(Button.GONE);
            	}
            	else {
            		infoText += "\n Игрок: " + planetRows[9][2] + "\n" + getPlayerInfo(planetRows[9][2]);
            		messageButton.setVisibility(Button.VISIBLE);
            	}
            	if (planetRows[9][2].trim().equals(prefs.getString("Login", ""))) {
            		messageButton.setText("Перейти");
            	}
    		break;
    	}
    	// The panel opens after every call. For a view id matched by no case, it shows whatever
    	// infoText was built by the previous tap.
    	planetPanel.setVisibility(LinearLayout.VISIBLE);
        planetInfoText.setText(infoText);
    }

    /**
     * Leaves this screen. exitTarget "planet" opens the planet activity, passing planetId under
     * "planet". Any other value opens the galaxy activity, passing starId under "planet" and
     * planetId under "my_planet". Both routes add "page" = "main" and then finish this activity.
     */
    public void onClick_0(View view) {
    	Intent intent;
    	String planetIdKey;
        // exitTarget comes from the intent's "exit" extra, so that extra must be present or this
        // equals call throws NullPointerException.
        if (exitTarget.equals("planet")) 
        {
            intent = new Intent(getApplicationContext(), planet.class);
            planetIdKey = "planet";
        }
        else 
        {
            intent = new Intent(getApplicationContext(), galaxy.class);
            // On the galaxy route, the "planet" key carries the star id, and the planet id moves
            // to "my_planet" further down.
            intent.putExtra("planet", starId);
            planetIdKey = "my_planet";
        }
        intent.putExtra(planetIdKey, planetId);
        intent.putExtra("page", "main");
        startActivityForResult(intent, 1);
        // Must follow startActivityForResult directly to replace the default animation for this
        // transition.
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
        // Closes this screen so the back stack does not keep it.
        finish();
    }

    /**
     * Hides the info panel that onClick opened. It does not touch the message button state.
     */
    public void onClick_er(View view) {
        planetPanel.setVisibility(LinearLayout.GONE);
    }

    /**
     * Finds the views, loads settings and the server URL, sizes the grid and reads the star,
     * planet and exit ids from the intent extras. It also attaches the drag handler. The network
     * load is left to onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_star);
    	planetLabel1 = findViewById(R.id.text_1);
    	planetLabel2 = findViewById(R.id.text_2);
    	planetLabel03 = findViewById(R.id.text_03);
    	planetLabel4 = findViewById(R.id.text_4);
    	planetLabel5 = findViewById(R.id.text_5);
    	planetLabel6 = findViewById(R.id.text_6);
    	planetLabel7 = findViewById(R.id.text_7);
    	planetLabel8 = findViewById(R.id.text_8);
    	planetLabel9 = findViewById(R.id.text_9);
    	planetLabel10 = findViewById(R.id.text_10);
    	planetLabel11 = findViewById(R.id.text_11);
    	// Its text is read in showStarScreen to choose between a caption offset of 50 and 70.
    	gadgetText = findViewById(R.id.gadzhet);
    	planetImage1 = findViewById(R.id.imageView1s);
    	planetImage2 = findViewById(R.id.imageView2s);
    	planetImage3 = findViewById(R.id.imageView3s);
    	planetImage4 = findViewById(R.id.imageView4s);
    	planetImage5 = findViewById(R.id.imageView5s);
    	planetImage6 = findViewById(R.id.imageView6s);
    	planetImage7 = findViewById(R.id.imageView7s);
    	planetImage8 = findViewById(R.id.imageView8s);
    	planetImage9 = findViewById(R.id.imageView9s);
    	planetImage10 = findViewById(R.id.imageView10s);
    	starImage = findViewById(R.id.imageView11s);
    	// The server URL from ColonyConfig replaces the field's default here. Every later request
    	// builds its address from it.
    	config = new ColonyConfig();
    	baseUrl = config.getServerUrl();
        prefs = getSharedPreferences("gameX", Context.MODE_PRIVATE);
        // Only the exact value "yes" keeps the screen on. A missing key gives "" and leaves the
        // flag off.
        if (prefs.getString("onscreen", "").equals("yes")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenW = metrics.widthPixels;
        int screenH = metrics.heightPixels;
        int scaledWidth = (int)(screenW / 5 * 3.7);
        int visibleRows = screenH / 200 - 50;
        if (visibleRows > 10) { 
        	visibleRows = 10; 
        }
        int visibleColumns = scaledWidth / 200;
        if (visibleColumns > 10) { 
        	visibleColumns = 10; 
        }
        // Same formula as showStarScreen. For 1080x1920 it gives cellSize 79.
        if (scaledWidth < screenH) {
        	cellSize = scaledWidth / 10;
        }
        else {
        	cellSize = screenH / 10;
        }
    	planetCountText = findViewById(R.id.textView1);
    	starInfoText = findViewById(R.id.textView2);
        container = findViewById(R.id.container);
        messageButton = findViewById(R.id.mesaga);
        loadingPanel = findViewById(R.id.zagruzka);
        planetInfoText = findViewById(R.id.text_planet);
        screenPanel = findViewById(R.id.screen);
        planetPanel = findViewById(R.id.planeta);
        visibleRows = visibleRows / 2;
        visibleColumns = visibleColumns / 2;
        viewX = Integer.parseInt(prefs.getString("X_pos_planet", ""));
        viewY = Integer.parseInt(prefs.getString("Y_pos_planet", ""));
        viewX = 5 - visibleRows;
        viewY = 5 - visibleColumns;
        // The starting intent must carry extras, because getExtras() is dereferenced directly. The
        // star id read here is sent as the id parameter of both requests.
        starId = getIntent().getExtras().getString("star");
		planetId = getIntent().getExtras().getString("planet");
        exitTarget = getIntent().getExtras().getString("exit");
        // Clears the container's top and left margins so the map starts at the parent's corner.
        // Drag scrolling then moves it from there.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        params.topMargin = 0;
        params.leftMargin = 0;
        container.setLayoutParams(params);
        // drag to scroll the star map
        container.setOnTouchListener(new View.OnTouchListener() {
            // Uses raw screen coordinates, so scrolling the container does not shift the reference
            // point under the finger.
            public boolean onTouch(View v, MotionEvent event) {
            	switch (event.getAction()) {
            		case MotionEvent.ACTION_DOWN:
            			// Records where the drag starts. Returning true claims the gesture, so
            			// move events keep arriving.
            			touchStartX = (int) event.getRawX();
            			touchStartY = (int) event.getRawY();
            		return true;
            		case MotionEvent.ACTION_MOVE:
            			int touchMoveX = (int) event.getRawX();
            			int touchMoveY = (int) event.getRawY();
            			// scrollBy takes the distance the finger moved, reversed. A finger moving
            			// from x 500 to 480 scrolls the content 20 pixels to the right, so the map
            			// follows the finger leftward.
            			container.scrollBy(touchStartX - touchMoveX, touchStartY - touchMoveY);
            			// Resetting the start after each move makes every step relative to the
            			// previous event, which avoids jumps.
            			touchStartX = touchMoveX;
            			touchStartY = touchMoveY;
            		return true;
            		case MotionEvent.ACTION_UP:
            		return true;
            	}
            	// Events other than down, move and up are not consumed.
            	return false;
            }
        });
    }

    /**
     * Performs both requests on a background thread and hands off to showResult on the main
     * thread. onResume creates a new instance for each run, as AsyncTask allows only one execute
     * per instance.
     */
    class FetchStarTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs the star request, and only if that parses, the planet request for the same id. It
		 * fills starFields from the first reply and planetRows from the second, and leaves the
		 * outcome in the response field. The return value is null on every path, so showResult
		 * decides by response alone.
		 */
		protected String fetchData(String... urls) {
    		try {
            	Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
				// The star record is requested as type=star with starId as the id.
				connection = (HttpURLConnection) new URL(baseUrl + "/game.php?type=star&id=" + starId).openConnection();
            	// Reads time out after 10 seconds and connecting after 15. Either timeout surfaces
            	// as an exception that sets response to "error!!!".
            	connection.setReadTimeout(10000 /*milliseconds*/ );
            	connection.setConnectTimeout(15000 /* milliseconds */ );
            	connection.setRequestMethod("GET");
            	connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            	connection.setDoInput(true);
            	connection.connect();
            } catch (Exception e) {
            	// A failed connect still falls through to the read attempt below. That attempt
            	// then fails too and sets "error!!!" again.
            	response = "error!!!";
            	Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
            }
            try {
            	// Lines are joined without separators, so the JSON must not depend on line breaks.
            	InputStream stream = connection.getInputStream();
            	BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            	StringBuilder buffer = new StringBuilder();
            	String line = "";
            	while ((line = reader.readLine()) != null) {
            		buffer.append(line);
            	}
            	Log.i("chat", "+ FoneService - полный ответ сервера:\n" + buffer.toString());
					response = buffer.toString();
					// Keeps only the text up to and including the first "]". For example,
					// '[{"id":"7"}]tail' becomes '[{"id":"7"}]'. If there is no "]", indexOf gives
					// -1, the substring is empty, and the empty check below turns it into "no".
					response = response.substring(0, response.indexOf("]") + 1);
					stream.close();
				reader.close();
            } catch (Exception e) {
            	Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
            	response = "error!!!";
            } finally {
            	// Runs whether or not reading succeeded, so the connection is released before the
            	// second request reuses the field.
            	connection.disconnect();
            	Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
            }
            // Parses only a reply that is not blank after trimming. A blank reply is marked "no"
            // instead.
            if ((response != null) && (!response.trim().equals(""))) {
            	Log.i("chat", "+ FoneService ---------- ответ содержит JSON:");
				try {
					JSONArray jArray = new JSONArray(response);
					// Only the first object of the array is read as the star. Any later objects
					// are ignored.
					JSONObject json_data = jArray.getJSONObject(0);
					Log.i("chat", "=================>>> ");
					// getString throws for a missing key. The catch below then marks the whole
					// star as failed.
					starFields[0] = json_data.getString("id");
					starFields[1] = json_data.getString("Xpos");
					starFields[2] = json_data.getString("Ypos");
					starFields[3] = json_data.getString("Name_star");
					starFields[4] = json_data.getString("Size_star");
					starFields[5] = json_data.getString("Planets");
					starFields[6] = json_data.getString("live_stars");
					starFields[7] = json_data.getString("image");
				} catch (Exception e) {
	        		// A parse failure leaves starFields partly filled, but the "error!!!" value
	        		// stops the planet request and ends in the error dialog.
	        		response = "error!!!";
					Log.i("chat", "+ FoneService ---------- ошибка ответа сервера:\n" + e.getMessage());
				}
            }
            else {
            	// "no" also skips the planet request and ends at the "error!!!" assignment at the
            	// bottom.
            	response = "no";
            	Log.i("chat", "+ FoneService ---------- ответ не содержит JSON!");
            }
            // The planet request runs only when the star was read (response is neither "error!!!"
            // nor "no"). It then overwrites response, so showResult sees the outcome of this second
            // request; otherwise the star's failure ends as "error!!!" below.
            if ((response != null) && (!response.equals("error!!!")) && (!response.equals("no"))) {
        	try {
        		Log.i("chat", "+ FoneService --------------- ОТКРОЕМ СОЕДИНЕНИЕ");
        		// The planet list is requested as type=planet with the same star id, not with
        		// planetId.
        		connection = (HttpURLConnection) new URL(baseUrl + "/game.php?type=planet&id=" + starId).openConnection();
        		connection.setReadTimeout(10000 /*milliseconds*/ );
        		connection.setConnectTimeout(15000 /* milliseconds */ );
        		connection.setRequestMethod("GET");
        		connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        		connection.setDoInput(true);
        		connection.connect();
        }
            catch (Exception e) {
                response = "error!!!";
            	Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
        }
        try {
        	InputStream stream = connection.getInputStream();
        	BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        	StringBuilder buffer = new StringBuilder();
        	String line = "";
        	while ((line = reader.readLine()) != null) {
        		buffer.append(line);
        	}
        	Log.i("chat", "+ FoneService - полный ответ сервера:\n" + buffer.toString());
				response = buffer.toString();
				// The same truncation as the star reply applies. A list whose text contains "]"
				// before its real end would be cut short and fail to parse.
				response = response.substring(0, response.indexOf("]") + 1);
				stream.close();
            reader.close();
        } catch (Exception e) {
        	Log.i("chat", "+ FoneService ошибка: " + e.getMessage());
            response = "error!!!";
        } finally {
        	connection.disconnect();
        	Log.i("chat", "+ FoneService --------------- ЗАКРОЕМ СОЕДИНЕНИЕ");
        }
        // A blank planet reply returns with response "no". showResult does not treat "no" as an
        // error, so showStarScreen still runs with whatever planetRows holds.
        if ((response == null) || (response.trim().equals(""))) {
        	response = "no";
        	Log.i("chat", "+ FoneService ---------- ответ не содержит JSON!");
        	return null;
        }
        Log.i("chat", "+ FoneService ---------- ответ содержит JSON:");
		try {
			// Each array entry fills the row with the same index. planetRows has ten rows, so an
			// eleventh entry throws ArrayIndexOutOfBoundsException, which the catch turns into
			// "error!!!" after rows 0 to 9 are filled.
			JSONArray jArray = new JSONArray(response);
			for (Integer i=0; i<jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				Log.i("chat", "=================>>> ");
				// Missing keys make getString throw, which also ends in "error!!!". Rows filled
				// before that keep their values.
				planetRows[i][0] = json_data.getString("id");
				planetRows[i][1] = json_data.getString("Name_planet");
				planetRows[i][2] = json_data.getString("Login");
				planetRows[i][3] = json_data.getString("Image");
				planetRows[i][4] = json_data.getString("Pole_Metall");
				planetRows[i][5] = json_data.getString("Pole_Silicon");
				planetRows[i][6] = json_data.getString("Pole_Crystall");
				planetRows[i][1] = planetRows[i][1].replace("А", "А");
				planetRows[i][1] = planetRows[i][1].replace("Б", "Б");
				planetRows[i][1] = planetRows[i][1].replace("В", "В");
				planetRows[i][1] = planetRows[i][1].replace("Г", "Г");
				planetRows[i][1] = planetRows[i][1].replace("Д", "Д");
				planetRows[i][1] = planetRows[i][1].replace("Е", "Е");
				planetRows[i][1] = planetRows[i][1].replace("Ё", "Ё");
				planetRows[i][1] = planetRows[i][1].replace("Ж", "Ж");
				planetRows[i][1] = planetRows[i][1].replace("З", "З");
				planetRows[i][1] = planetRows[i][1].replace("И", "И");
				planetRows[i][1] = planetRows[i][1].replace("Й", "Й");
				planetRows[i][1] = planetRows[i][1].replace("К", "К");
				planetRows[i][1] = planetRows[i][1].replace("Л", "Л");
				planetRows[i][1] = planetRows[i][1].replace("М", "М");
				planetRows[i][1] = planetRows[i][1].replace("Н", "Н");
				planetRows[i][1] = planetRows[i][1].replace("О", "О");
				planetRows[i][1] = planetRows[i][1].replace("П", "П");
				planetRows[i][1] = planetRows[i][1].replace("Р", "Р");
				planetRows[i][1] = planetRows[i][1].replace("С", "С");
				planetRows[i][1] = planetRows[i][1].replace("Т", "Т");
				planetRows[i][1] = planetRows[i][1].replace("У", "У");
				planetRows[i][1] = planetRows[i][1].replace("Ф", "Ф");
				planetRows[i][1] = planetRows[i][1].replace("Х", "Х");
				planetRows[i][1] = planetRows[i][1].replace("Ц", "Ц");
				planetRows[i][1] = planetRows[i][1].replace("Ч", "Ч");
				planetRows[i][1] = planetRows[i][1].replace("Ш", "Ш");
				planetRows[i][1] = planetRows[i][1].replace("Щ", "Щ");
				planetRows[i][1] = planetRows[i][1].replace("Ъ", "Ъ");
				planetRows[i][1] = planetRows[i][1].replace("Ы", "Ы");
				planetRows[i][1] = planetRows[i][1].replace("Ь", "Ь");
				planetRows[i][1] = planetRows[i][1].replace("Э", "Э");
				planetRows[i][1] = planetRows[i][1].replace("Ю", "Ю");
				planetRows[i][1] = planetRows[i][1].replace("Я", "Я");
				planetRows[i][1] = planetRows[i][1].replace("а", "а");
				planetRows[i][1] = planetRows[i][1].replace("б", "б");
				planetRows[i][1] = planetRows[i][1].replace("в", "в");
				planetRows[i][1] = planetRows[i][1].replace("г", "г");
				planetRows[i][1] = planetRows[i][1].replace("д", "д");
				planetRows[i][1] = planetRows[i][1].replace("е", "е");
				planetRows[i][1] = planetRows[i][1].replace("ё", "ё");
				planetRows[i][1] = planetRows[i][1].replace("ж", "ж");
				planetRows[i][1] = planetRows[i][1].replace("з", "з");
				planetRows[i][1] = planetRows[i][1].replace("и", "и");
				planetRows[i][1] = planetRows[i][1].replace("й", "й");
				planetRows[i][1] = planetRows[i][1].replace("к", "к");
				planetRows[i][1] = planetRows[i][1].replace("л", "л");
				planetRows[i][1] = planetRows[i][1].replace("м", "м");
				planetRows[i][1] = planetRows[i][1].replace("н", "н");
				planetRows[i][1] = planetRows[i][1].replace("о", "о");
				planetRows[i][1] = planetRows[i][1].replace("п", "п");
				planetRows[i][1] = planetRows[i][1].replace("р", "р");
				planetRows[i][1] = planetRows[i][1].replace("с", "с");
				planetRows[i][1] = planetRows[i][1].replace("т", "т");
				planetRows[i][1] = planetRows[i][1].replace("у", "у");
				planetRows[i][1] = planetRows[i][1].replace("ф", "ф");
				planetRows[i][1] = planetRows[i][1].replace("х", "х");
				planetRows[i][1] = planetRows[i][1].replace("ц", "ц");
				planetRows[i][1] = planetRows[i][1].replace("ч", "ч");
				planetRows[i][1] = planetRows[i][1].replace("ш", "ш");
				planetRows[i][1] = planetRows[i][1].replace("щ", "щ");
				planetRows[i][1] = planetRows[i][1].replace("ъ", "ъ");
				planetRows[i][1] = planetRows[i][1].replace("ы", "ы");
				planetRows[i][1] = planetRows[i][1].replace("ь", "ь");
				planetRows[i][1] = planetRows[i][1].replace("э", "э");
				planetRows[i][1] = planetRows[i][1].replace("ю", "ю");
				planetRows[i][1] = planetRows[i][1].replace("я", "я");
			}
		} catch (Exception e) {
    		// Setting "error!!!" here makes showResult show the error dialog even when the star
    		// record was read correctly.
    		response = "error!!!";
			Log.i("chat", "+ FoneService ---------- ошибка ответа сервера:\n" + e.getMessage());
		}
		return null;
            }
            // Reached only when the star request set "error!!!" or "no". Both are reported as
            // "error!!!", so an empty star reply also shows the connection error.
            response = "error!!!";
            Log.i("chat", "+ FoneService ---------- ответ не содержит JSON!");
            return null;
	}

    /**
     * Runs on the main thread after fetchData. Only the exact value "error!!!" shows the dialog.
     * Every other value, including "no", lays out the screen from the arrays.
     */
    protected void showResult(String result) {
        if (response.equals("error!!!")) {
            showConnectionError();
        } else {
            showStarScreen();
        }
        // Calls AsyncTask's own onPostExecute with the unused null result.
        super.onPostExecute(result);
    }

    /**
     * Nothing is prepared before the background run; the loading panel is already visible from the
     * layout.
     */
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the worker thread. All network and parsing work is in fetchData.
     */
    protected String doInBackground(String ... urls) {
        return fetchData(urls);
    }

    /**
     * Runs on the main thread, where showResult may touch views.
     */
    protected void onPostExecute(String result) {
        showResult(result);
    }
}
    
    /**
     * Builds the dialog for showDialog. Id 2 is the no-internet message "Нет подключения к
     * интернету." with a "Понятно" button that closes it. Any other id gets a builder with no
     * content.
     */
    protected Dialog onCreateDialog(int id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        if (id == 2) {
            dialog.setMessage("Нет подключения к интернету.")
                .setPositiveButton("Понятно", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();      
                    }
            });
        }
        return dialog.create();
    }

    /**
     * Finishing on every pause means the activity does not stay in the back stack. Returning to
     * this star always goes through onCreate and onResume again.
     */
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Checks connectivity before loading. getActiveNetworkInfo can return null when no network is
     * active, hence the null test first.
     */
    protected void onResume() {
        super.onResume();
        ConnectivityManager connMgr = (ConnectivityManager) 
                getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Loads only when a network is active and reports itself connected. Otherwise the
            // no-internet dialog appears and the loading panel remains.
            if (networkInfo != null && networkInfo.isConnected()) {
                FetchStarTask fetchStarTask = new FetchStarTask();
                // Starts a new task on each resume. Its results arrive through onPostExecute.
                fetchStarTask.execute(baseUrl + "/login.php");
            } 
            else {
                // Dialog id 2 matches the no-internet branch of onCreateDialog.
                showDialog(2);
            }
    }
}
