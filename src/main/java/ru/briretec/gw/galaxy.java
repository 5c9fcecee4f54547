/*
 * Shows the star map as an 11 by 11 window of grid cells taken from the "star" table through
 * GalaxyDatabaseHelper, placed around the planet coordinates stored in the "gameX" preferences,
 * and opens the star activity for a tapped star. onCreate reads the launch extras and preferences,
 * binds 50 numbered image and label pairs plus the header texts, attaches a drag-to-scroll
 * listener to the container and then calls loadStarMap. loadStarMap copies every row into a grid
 * indexed by position, hides all 50 pairs, then walks the window column by column. It fills one
 * pair per occupied cell and stores that cell's "X:Y" key in starKeys under the same number.
 * onClick turns a tapped image back into that key, so it depends on the numbering from the latest
 * loadStarMap call; onClick_glaz repeats the load, and onClick_zakr opens the planet activity
 * instead.
 */
package ru.briretec.gw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Keeps all map state in fields so loadStarMap can be run again at any time. onPause finishes the
 * activity, so showing the map again takes a new instance, and that instance loads the map in
 * onCreate.
 */
public class galaxy extends Activity {
    /**
     * Created in onCreate before loadStarMap runs. Every load asks it for a readable database and
     * queries the whole "star" table again, so rows added since the last load appear after
     * onClick_glaz.
     */
    private GalaxyDatabaseHelper dbHelper;


    /**
     * Image N, label N, starKeys[N] and the view id imageViewNs all share the same number N,
     * counted from 1. loadStarMap fills pair N for the N-th occupied cell it meets, and onClick
     * reads starKeys[N] back for imageViewNs, so the numbering must stay aligned across all four.
     */
    private ImageView starImage1, starImage2, starImage3, starImage4, starImage5, starImage6, starImage7, starImage8, starImage9, starImage10, starImage11, starImage12, starImage13, starImage14, starImage15, starImage16, starImage17, starImage18, starImage19, starImage20, starImage21, starImage22, starImage23, starImage24, starImage25, starImage26, starImage27, starImage28, starImage29, starImage30, starImage31, starImage32, starImage33, starImage34, starImage35, starImage36, starImage37, starImage38, starImage39, starImage40, starImage41, starImage42, starImage43, starImage44, starImage45, starImage46, starImage47, starImage48, starImage49, starImage50;

    /**
     * Label N sits under image N and shows that star's id, name and distance; its text is only
     * rewritten when the slot is filled for a non-highlighted star.
     */
    private TextView  starLabel1, starLabel2, starLabel3, starLabel4, starLabel5, starLabel6, starLabel7, starLabel8, starLabel9, starLabel10, starLabel11, starLabel12, starLabel13, starLabel14, starLabel15, starLabel16, starLabel17, starLabel18, starLabel19, starLabel20, starLabel21, starLabel22, starLabel23, starLabel24, starLabel25, starLabel26, starLabel27, starLabel28, starLabel29, starLabel30, starLabel31, starLabel32, starLabel33, starLabel34, starLabel35, starLabel36, starLabel37, starLabel38, starLabel39, starLabel40, starLabel41, starLabel42, starLabel43, starLabel44, starLabel45, starLabel46, starLabel47, starLabel48, starLabel49, starLabel50;

    /**
     * The view the touch listener scrolls with scrollBy; loadStarMap also zeroes its top and left
     * margins on every call.
     */
    private FrameLayout container;

    /**
     * titleText receives the map size, starCountText a star count, and coordinatesText the
     * window's coordinate range. The text of gadgetText is read rather than written, and it picks
     * the label offset in loadStarMap.
     */
    private TextView titleText, starCountText, coordinatesText, gadgetText;

    private int cellCountX, cellCountY;

    /**
     * Position of the row currently being read in the cursor loop of loadStarMap; outside that
     * loop they only hold the last row's coordinates.
     */
    private int starX, starY;

    private int scrollOffsetX, scrollOffsetY;

    /**
     * Raw screen position of the previous touch event. ACTION_MOVE overwrites it after every
     * scroll, so each scrollBy covers only the step since the previous event, not the whole drag.
     */
    private int scrollStartX, scrollStartY;

    /**
     * The "X:Y" key of the tapped star, copied from starKeys in onClick and sent as the "star"
     * extra. If onClick is called with a view id that matches no case, it keeps its previous
     * value.
     */
    String selectedStar = "";

    /**
     * The star id from the launching intent's "planet" extra. That star is drawn with the sy
     * image and gets no distance label.
     */
    String highlightedStar = "";

    /**
     * Taken from the "my_planet" extra in onCreate and only forwarded: as "planet" to the star
     * activity and to the planet activity.
     */
    String myPlanet = "";

    /**
     * The "gameX" preferences, opened in onCreate before loadStarMap reads the planet coordinates
     * from them.
     */
    SharedPreferences prefs;

    /**
     * Index N holds the absolute "X:Y" key of the star drawn in slot N. Only indices 1 to 50 are
     * ever written, and index 0 stays null, so the array is far larger than the slots use.
     */
    String[] starKeys = new String[900];

    /**
     * Turns the image code and size strings of a star row into a drawable id. Both strings are
     * parsed before any test, so a non-numeric or null value in either one throws
     * NumberFormatException, even when the size alone would decide the result.
     */
    private int getStarImageRes(String imageCode, String starSize) {
        int res = 0;
        int sizeValue = Integer.parseInt(starSize);
        int imageValue = Integer.parseInt(imageCode);
        // Any size below 1, such as 0 or -2, yields R.drawable.pole whatever the image code is;
        // loadStarMap gives the same cells the name "Поле обломков".
        if (sizeValue < 1) {
            res = R.drawable.pole;
        } else {
            // Codes are matched exactly. 10 selects R.drawable.sy, and a listed code such as 101,
            // 214 or 910 selects the drawable with that same number after the "s".
            switch (imageValue) {
                case 10: res = R.drawable.sy; break;
                case 101: res = R.drawable.s101; break;
                case 102: res = R.drawable.s102; break;
                case 103: res = R.drawable.s103; break;
                case 104: res = R.drawable.s104; break;
                case 105: res = R.drawable.s105; break;
                case 106: res = R.drawable.s106; break;
                case 107: res = R.drawable.s107; break;
                case 108: res = R.drawable.s108; break;
                case 109: res = R.drawable.s109; break;
                case 110: res = R.drawable.s110; break;
                case 111: res = R.drawable.s111; break;
                case 112: res = R.drawable.s112; break;
                case 201: res = R.drawable.s201; break;
                case 202: res = R.drawable.s202; break;
                case 203: res = R.drawable.s203; break;
                case 204: res = R.drawable.s204; break;
                case 205: res = R.drawable.s205; break;
                case 206: res = R.drawable.s206; break;
                case 207: res = R.drawable.s207; break;
                case 208: res = R.drawable.s208; break;
                case 209: res = R.drawable.s209; break;
                case 210: res = R.drawable.s210; break;
                case 211: res = R.drawable.s211; break;
                case 212: res = R.drawable.s212; break;
                case 213: res = R.drawable.s213; break;
                case 214: res = R.drawable.s214; break;
                case 301: res = R.drawable.s301; break;
                case 302: res = R.drawable.s302; break;
                case 303: res = R.drawable.s303; break;
                case 304: res = R.drawable.s304; break;
                case 305: res = R.drawable.s305; break;
                case 306: res = R.drawable.s306; break;
                case 307: res = R.drawable.s307; break;
                case 308: res = R.drawable.s308; break;
                case 309: res = R.drawable.s309; break;
                case 401: res = R.drawable.s401; break;
                case 402: res = R.drawable.s402; break;
                case 403: res = R.drawable.s403; break;
                case 404: res = R.drawable.s404; break;
                case 405: res = R.drawable.s405; break;
                case 406: res = R.drawable.s406; break;
                case 407: res = R.drawable.s407; break;
                case 408: res = R.drawable.s408; break;
                case 409: res = R.drawable.s409; break;
                case 501: res = R.drawable.s501; break;
                case 502: res = R.drawable.s502; break;
                case 503: res = R.drawable.s503; break;
                case 504: res = R.drawable.s504; break;
                case 505: res = R.drawable.s505; break;
                case 506: res = R.drawable.s506; break;
                case 507: res = R.drawable.s507; break;
                case 508: res = R.drawable.s508; break;
                case 509: res = R.drawable.s509; break;
                case 510: res = R.drawable.s510; break;
                case 601: res = R.drawable.s601; break;
                case 602: res = R.drawable.s602; break;
                case 603: res = R.drawable.s603; break;
                case 604: res = R.drawable.s604; break;
                case 605: res = R.drawable.s605; break;
                case 606: res = R.drawable.s606; break;
                case 607: res = R.drawable.s607; break;
                case 608: res = R.drawable.s608; break;
                case 609: res = R.drawable.s609; break;
                case 610: res = R.drawable.s610; break;
                case 701: res = R.drawable.s701; break;
                case 702: res = R.drawable.s702; break;
                case 703: res = R.drawable.s703; break;
                case 704: res = R.drawable.s704; break;
                case 705: res = R.drawable.s705; break;
                case 706: res = R.drawable.s706; break;
                case 707: res = R.drawable.s707; break;
                case 708: res = R.drawable.s708; break;
                case 709: res = R.drawable.s709; break;
                case 710: res = R.drawable.s710; break;
                case 801: res = R.drawable.s801; break;
                case 802: res = R.drawable.s802; break;
                case 803: res = R.drawable.s803; break;
                case 804: res = R.drawable.s804; break;
                case 805: res = R.drawable.s805; break;
                case 806: res = R.drawable.s806; break;
                case 807: res = R.drawable.s807; break;
                case 808: res = R.drawable.s808; break;
                case 809: res = R.drawable.s809; break;
                case 810: res = R.drawable.s810; break;
                case 811: res = R.drawable.s811; break;
                case 901: res = R.drawable.s901; break;
                case 902: res = R.drawable.s902; break;
                case 903: res = R.drawable.s903; break;
                case 904: res = R.drawable.s904; break;
                case 905: res = R.drawable.s905; break;
                case 906: res = R.drawable.s906; break;
                case 907: res = R.drawable.s907; break;
                case 908: res = R.drawable.s908; break;
                case 909: res = R.drawable.s909; break;
                case 910: res = R.drawable.s910; break;
            }
        }
        // A code with no case, such as 113 or 0, leaves res at 0, and that 0 is what the caller
        // hands to setImageResource.
        return res;
    }

    /**
     * Rounds distance up, not to the nearest value, to scale decimal places and returns it with a
     * dot as the decimal separator and without a trailing ".0". A scale other than 1, 2 or 3
     * leaves the value unrounded. Every call in loadStarMap passes scale 1.
     */
    private String formatDistance(double distance, int scale) {
        // result keeps the integer part taken before rounding. It is compared with the rounded value
        // below to decide whether a fraction remains.
        String result = "" + ((int) distance);
        // Scale up, take the ceiling, cut to int, scale back down. With scale 1, sqrt(2) =
        // 1.414... becomes 14.14, then 15, then 1.5, so it never prints "1.4". The int cast
        // saturates at Integer.MAX_VALUE, so at scale 1 any distance above 214748364.7 comes back
        // as 214748364.7.
        if (scale == 1) {
            distance = (int) Math.ceil(distance * 10) / 10d;
        }
        if (scale == 2) {
            distance = (int) Math.ceil(distance * 100) / 100d;
        }
        if (scale == 3) {
            distance = (int) Math.ceil(distance * 1000) / 1000d;
        }
        // An int is compared with a double, so 3 equals 3.0. Rounding up can carry into the next
        // integer. Example: 2.96 becomes 3.0, the saved integer part 2 no longer matches, and result
        // becomes "3.0". DecimalFormat then drops the ".0", so both branches print "3".
        if (Integer.parseInt(result) == distance) {
            result = "" + ((int) distance);
        } else {
            result = "" + distance;
        }
        // The pattern groups thousands and keeps at most two fraction digits, so a scale-3 value
        // is cut back to two digits by DecimalFormat's own rounding. The grouping and decimal
        // separators come from the default locale.
        NumberFormat defaultFormat = new DecimalFormat("###,###,###.##");
        // result holds either an integer string or the output of Double.toString, and both use a
        // dot whatever the locale, so Double.parseDouble can read it back before it is formatted.
        result =  defaultFormat.format(Double.parseDouble(result));
        // Every comma becomes a dot, whether the locale used it as the decimal separator ("2,3"
        // becomes "2.3") or as the grouping separator ("1,234.5" becomes "1.234.5").
        result = result.replace(",", ".");
        return result;
    }

    /**
     * Rebuilds the whole map view from the database on each call. It reads every star row into a
     * grid, chooses an 11 by 11 window from the stored planet position, resets all 50 slots and
     * then fills one slot per occupied cell. onCreate calls it once all views and preferences are
     * bound, and onClick_glaz calls it again.
     */
    public void loadStarMap() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No selection, ordering or limit is given, so every row of "star" is read in the order
        // the database returns it. That order only matters when two rows share a position, because
        // the later row then overwrites the earlier one in starArray.
        Cursor cursor = db.query("star", new String[] { "id", "Xpos", "Ypos", "Name_star", "image", "Size_star" }, null, null, null, null, null);
        int mapStarSize = cursor.getCount() + 3;
        // The grid side grows with the row count, and mapStarSize / 10 is integer division. 97
        // rows give mapStarSize 100 and 10 + 10 + 10.0 + 1.0 = 31. An empty table gives 0 + 10 +
        // 1.73 + 1 = 12.73, truncated to 12.
        int mapSize = (int) (mapStarSize / 10 + 10 + Math.sqrt(mapStarSize) + 1.0);
        // The size appears twice, as in "Галактика 31 x 31", because the grid is square.
        titleText.setText("Галактика " + mapSize + " x " + mapSize);
        // Indexed [X][Y][field]: field 1 holds the id, 2 Name_star, 3 image and 4 Size_star. Each
        // side is mapSize * 2, so 62 for mapSize 31, and a row whose Xpos or Ypos is negative or
        // at least that side length throws ArrayIndexOutOfBoundsException in the cursor loop.
        String[][][] starArray = new String[mapSize * 2][mapSize * 2][6];

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The integer division runs before the multiplication: a 1080-px width gives 1080 / 5 =
        // 216, then 216 * 3.7 = 799.2, stored as 799. Only this reduced width is used from here
        // on.
        screenWidth = (int) (screenWidth / 5 * 3.7);
        cellCountY = (screenHeight / 200) - 50;
        int visibleRows = cellCountY;
        if (visibleRows > 10) {
            visibleRows = 10;
        }
        cellCountX = (screenWidth / 200);
        int visibleColumns = cellCountX;
        if (visibleColumns > 10) {
            visibleColumns = 10;
        }
        int size;
        // The cell side is a tenth of the smaller of the reduced width and the full height. On a
        // 1080 by 2340 portrait screen that is 799 / 10 = 79; a 720 by 1280 screen gives 532 and a
        // size of 53.
        if (screenWidth < screenHeight) {
            size = screenWidth / 10;
        } else {
            size = screenHeight / 10;
        }
        int centerY = visibleRows / 2;
        int centerX = visibleColumns / 2;
        // Both stored coordinates must parse as integers; anything else throws
        // NumberFormatException before the container or any star slot is changed. They are read
        // once here and used for both the window and the distances.
        int centerPlanetX = Integer.parseInt(prefs.getString("X_pos_planet", ""));
        int centerPlanetY = Integer.parseInt(prefs.getString("Y_pos_planet", ""));
        // The window starts 6 cells before the stored planet coordinate and is clamped at 0, and
        // the scan then covers 11 cells from that start. Example: planet X = 3 gives start 0 and
        // columns 0..10. Planet X = 20 gives start 14 and columns 14..24, so the planet sits in
        // window column 6. The scan reads indices up to start + 10, which must stay below mapSize
        // * 2, so the start is also clamped at mapSize * 2 - 11. With mapSize 31 (array width 62),
        // planet X = 58 gives start 51 and columns 51..61.
        int startCellX = centerPlanetX - 6;
        int startCellY = centerPlanetY - 6;
        if (startCellX < 0) {
            startCellX = 0;
        }
        if (startCellY < 0) {
            startCellY = 0;
        }
        if (startCellX > mapSize * 2 - 11) {
            startCellX = mapSize * 2 - 11;
        }
        if (startCellY > mapSize * 2 - 11) {
            startCellY = mapSize * 2 - 11;
        }

        if (centerPlanetX < cellCountX) {
            scrollOffsetX = 0;
        } else {
            scrollOffsetX = (centerPlanetX - startCellX) / 2 * -420;
        }
        if (centerPlanetY < cellCountY) {
            scrollOffsetY = 0;
        } else {
            scrollOffsetY = (centerPlanetY - startCellY) / 2 * -420;
        }
        coordinatesText.setText("  (X=" + startCellX + "-" + (startCellX + 11) + ") x (Y=" + startCellY + "-" + (startCellY + 11) + ")");
        // The cast requires the container's parent to be a LinearLayout. Setting both margins to 0
        // on every call means no earlier margin carries over into a reload.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        containerParams.topMargin = 0;
        containerParams.leftMargin = 0;
        container.setLayoutParams(containerParams);

        try {
            // Column indexes are looked up by name once, before the loop, so the loop does not
            // depend on the column order in the query.
            int idIndex = cursor.getColumnIndex("id");
            int xPosIndex = cursor.getColumnIndex("Xpos");
            int yPosIndex = cursor.getColumnIndex("Ypos");
            int nameStarIndex = cursor.getColumnIndex("Name_star");
            int imageIndex = cursor.getColumnIndex("image");
            int sizeStarIndex = cursor.getColumnIndex("Size_star");

            // A new cursor sits before its first row, so moveToNext visits each row once, and an
            // empty table skips the loop and leaves every grid cell null.
            while (cursor.moveToNext()) {

                starX = cursor.getInt(xPosIndex);
                starY = cursor.getInt(yPosIndex);

                // Values are kept as strings. A later row with the same Xpos and Ypos replaces all
                // four fields of the earlier one, so only one star per cell can be drawn.
                starArray[starX][starY][1] = cursor.getString(idIndex);
                starArray[starX][starY][2] = cursor.getString(nameStarIndex);
                starArray[starX][starY][3] = cursor.getString(imageIndex);
                starArray[starX][starY][4] = cursor.getString(sizeStarIndex);
            }

        } finally {
            // Runs even when a row's position falls outside starArray, so the cursor is closed
            // before the exception leaves the method.
            cursor.close();
        }

        // Hide every star slot before filling the visible ones
        starLabel1.setTextColor(getResources().getColor(R.color.star));
        // Every call hides all 50 pairs, not only the ones the last call filled. Slots beyond this
        // call's count of occupied cells would otherwise keep the positions and text from an
        // earlier load through onClick_glaz.
        starImage1.setVisibility(View.GONE);
        starLabel1.setVisibility(View.GONE);
        starLabel2.setTextColor(getResources().getColor(R.color.star));
        starImage2.setVisibility(View.GONE);
        starLabel2.setVisibility(View.GONE);
        starLabel3.setTextColor(getResources().getColor(R.color.star));
        starImage3.setVisibility(View.GONE);
        starLabel3.setVisibility(View.GONE);
        starLabel4.setTextColor(getResources().getColor(R.color.star));
        starImage4.setVisibility(View.GONE);
        starLabel4.setVisibility(View.GONE);
        starLabel5.setTextColor(getResources().getColor(R.color.star));
        starImage5.setVisibility(View.GONE);
        starLabel5.setVisibility(View.GONE);
        starLabel6.setTextColor(getResources().getColor(R.color.star));
        starImage6.setVisibility(View.GONE);
        starLabel6.setVisibility(View.GONE);
        starLabel7.setTextColor(getResources().getColor(R.color.star));
        starImage7.setVisibility(View.GONE);
        starLabel7.setVisibility(View.GONE);
        starLabel8.setTextColor(getResources().getColor(R.color.star));
        starImage8.setVisibility(View.GONE);
        starLabel8.setVisibility(View.GONE);
        starLabel9.setTextColor(getResources().getColor(R.color.star));
        starImage9.setVisibility(View.GONE);
        starLabel9.setVisibility(View.GONE);
        starLabel10.setTextColor(getResources().getColor(R.color.star));
        starImage10.setVisibility(View.GONE);
        starLabel10.setVisibility(View.GONE);
        starLabel11.setTextColor(getResources().getColor(R.color.star));
        starImage11.setVisibility(View.GONE);
        starLabel11.setVisibility(View.GONE);
        starLabel12.setTextColor(getResources().getColor(R.color.star));
        starImage12.setVisibility(View.GONE);
        starLabel12.setVisibility(View.GONE);
        starLabel13.setTextColor(getResources().getColor(R.color.star));
        starImage13.setVisibility(View.GONE);
        starLabel13.setVisibility(View.GONE);
        starLabel14.setTextColor(getResources().getColor(R.color.star));
        starImage14.setVisibility(View.GONE);
        starLabel14.setVisibility(View.GONE);
        starLabel15.setTextColor(getResources().getColor(R.color.star));
        starImage15.setVisibility(View.GONE);
        starLabel15.setVisibility(View.GONE);
        starLabel16.setTextColor(getResources().getColor(R.color.star));
        starImage16.setVisibility(View.GONE);
        starLabel16.setVisibility(View.GONE);
        starLabel17.setTextColor(getResources().getColor(R.color.star));
        starImage17.setVisibility(View.GONE);
        starLabel17.setVisibility(View.GONE);
        starLabel18.setTextColor(getResources().getColor(R.color.star));
        starImage18.setVisibility(View.GONE);
        starLabel18.setVisibility(View.GONE);
        starLabel19.setTextColor(getResources().getColor(R.color.star));
        starImage19.setVisibility(View.GONE);
        starLabel19.setVisibility(View.GONE);
        starLabel20.setTextColor(getResources().getColor(R.color.star));
        starImage20.setVisibility(View.GONE);
        starLabel20.setVisibility(View.GONE);
        starLabel21.setTextColor(getResources().getColor(R.color.star));
        starImage21.setVisibility(View.GONE);
        starLabel21.setVisibility(View.GONE);
        starLabel22.setTextColor(getResources().getColor(R.color.star));
        starImage22.setVisibility(View.GONE);
        starLabel22.setVisibility(View.GONE);
        starLabel23.setTextColor(getResources().getColor(R.color.star));
        starImage23.setVisibility(View.GONE);
        starLabel23.setVisibility(View.GONE);
        starLabel24.setTextColor(getResources().getColor(R.color.star));
        starImage24.setVisibility(View.GONE);
        starLabel24.setVisibility(View.GONE);
        starLabel25.setTextColor(getResources().getColor(R.color.star));
        starImage25.setVisibility(View.GONE);
        starLabel25.setVisibility(View.GONE);
        starLabel26.setTextColor(getResources().getColor(R.color.star));
        starImage26.setVisibility(View.GONE);
        starLabel26.setVisibility(View.GONE);
        starLabel27.setTextColor(getResources().getColor(R.color.star));
        starImage27.setVisibility(View.GONE);
        starLabel27.setVisibility(View.GONE);
        starLabel28.setTextColor(getResources().getColor(R.color.star));
        starImage28.setVisibility(View.GONE);
        starLabel28.setVisibility(View.GONE);
        starLabel29.setTextColor(getResources().getColor(R.color.star));
        starImage29.setVisibility(View.GONE);
        starLabel29.setVisibility(View.GONE);
        starLabel30.setTextColor(getResources().getColor(R.color.star));
        starImage30.setVisibility(View.GONE);
        starLabel30.setVisibility(View.GONE);
        starLabel31.setTextColor(getResources().getColor(R.color.star));
        starImage31.setVisibility(View.GONE);
        starLabel31.setVisibility(View.GONE);
        starLabel32.setTextColor(getResources().getColor(R.color.star));
        starImage32.setVisibility(View.GONE);
        starLabel32.setVisibility(View.GONE);
        starLabel33.setTextColor(getResources().getColor(R.color.star));
        starImage33.setVisibility(View.GONE);
        starLabel33.setVisibility(View.GONE);
        starLabel34.setTextColor(getResources().getColor(R.color.star));
        starImage34.setVisibility(View.GONE);
        starLabel34.setVisibility(View.GONE);
        starLabel35.setTextColor(getResources().getColor(R.color.star));
        starImage35.setVisibility(View.GONE);
        starLabel35.setVisibility(View.GONE);
        starLabel36.setTextColor(getResources().getColor(R.color.star));
        starImage36.setVisibility(View.GONE);
        starLabel36.setVisibility(View.GONE);
        starLabel37.setTextColor(getResources().getColor(R.color.star));
        starImage37.setVisibility(View.GONE);
        starLabel37.setVisibility(View.GONE);
        starLabel38.setTextColor(getResources().getColor(R.color.star));
        starImage38.setVisibility(View.GONE);
        starLabel38.setVisibility(View.GONE);
        starLabel39.setTextColor(getResources().getColor(R.color.star));
        starImage39.setVisibility(View.GONE);
        starLabel39.setVisibility(View.GONE);
        starLabel40.setTextColor(getResources().getColor(R.color.star));
        starImage40.setVisibility(View.GONE);
        starLabel40.setVisibility(View.GONE);
        starLabel41.setTextColor(getResources().getColor(R.color.star));
        starImage41.setVisibility(View.GONE);
        starLabel41.setVisibility(View.GONE);
        starLabel42.setTextColor(getResources().getColor(R.color.star));
        starImage42.setVisibility(View.GONE);
        starLabel42.setVisibility(View.GONE);
        starLabel43.setTextColor(getResources().getColor(R.color.star));
        starImage43.setVisibility(View.GONE);
        starLabel43.setVisibility(View.GONE);
        starLabel44.setTextColor(getResources().getColor(R.color.star));
        starImage44.setVisibility(View.GONE);
        starLabel44.setVisibility(View.GONE);
        starLabel45.setTextColor(getResources().getColor(R.color.star));
        starImage45.setVisibility(View.GONE);
        starLabel45.setVisibility(View.GONE);
        starLabel46.setTextColor(getResources().getColor(R.color.star));
        starImage46.setVisibility(View.GONE);
        starLabel46.setVisibility(View.GONE);
        starLabel47.setTextColor(getResources().getColor(R.color.star));
        starImage47.setVisibility(View.GONE);
        starLabel47.setVisibility(View.GONE);
        starLabel48.setTextColor(getResources().getColor(R.color.star));
        starImage48.setVisibility(View.GONE);
        starLabel48.setVisibility(View.GONE);
        starLabel49.setTextColor(getResources().getColor(R.color.star));
        starImage49.setVisibility(View.GONE);
        starLabel49.setVisibility(View.GONE);
        starLabel50.setTextColor(getResources().getColor(R.color.star));
        starImage50.setVisibility(View.GONE);
        // From here on all 100 star views are GONE; the loop below makes visible only the pairs it
        // fills.
        starLabel50.setVisibility(View.GONE);

        // The text of gadgetText picks how far below the cell top each label sits: "p10" gives 70
        // px and any other text 50 px. With size 79, a label in window row 2 lands at 228 px with
        // "p10" and at 208 px otherwise.
        int labelOffset = gadgetText.getText().toString().equals("p10") ? 70 : 50;
        // Counts occupied cells met so far in this call and doubles as the slot index, so the
        // first occupied cell gets slot 1. It restarts at 0 on each call, which is why slot
        // numbers, and with them starKeys, can change between loads.
        int slotNumber = 0;
        // x and y are window indices from 0 to 10, and the absolute grid cell is startCellX + x,
        // startCellY + y. Because x is the outer loop, the window is walked column by column, top
        // to bottom in each column.
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 11; y++) {
                // A cell counts as occupied only when some row stored a non-blank id there; cells
                // that no row touched hold null in every field and are skipped.
                if (starArray[startCellX + x][startCellY + y][1] != null && !starArray[startCellX + x][startCellY + y][1].trim().equals("")) {
                    slotNumber+=1;
                    String starName = "";
                    // Size_star must be numeric here as well. A value below 1 replaces the stored
                    // name, so such a cell always shows "Поле обломков" whatever Name_star holds.
                    if (Integer.parseInt(starArray[startCellX + x][startCellY + y][4]) < 1) {
                        starName = "Поле обломков";
                    } else {
                        starName = starArray[startCellX + x][startCellY + y][2];
                    }
                    String planetXText = prefs.getString("X_pos_planet", "");
                    String planetYText = prefs.getString("Y_pos_planet", "");
                    int signX = 0;
                    double deltaX = Float.parseFloat(planetXText) - startCellX;
                    if (deltaX < 0) {
                        signX = -1;
                    } else {
                        if (deltaX == 0) {
                            signX = 0;
                        } else {
                            signX = 1;
                        }
                    }
                    int signY = 0;
                    double deltaY = Float.parseFloat(planetYText) - startCellY;
                    if (deltaY < 0) {
                        signY = -1;
                    } else {
                        if (deltaY == 0) {
                            signY = 0;
                        } else {
                            signY = 1;
                        }
                    }
                    // A name of "-", with or without spaces around it, becomes empty, so the label
                    // starts with "[id] " and goes straight on to the distance line.
                    if (starName.trim().equals("-")) {
                        starName = "";
                    }
                    // Only the first 50 occupied cells get a slot. After that, slotNumber keeps counting
                    // but no branch matches, so later stars in the window are neither drawn nor
                    // given a starKeys entry. Each branch fills exactly one view pair, because slotNumber
                    // takes each value once per call.
                    if (slotNumber == 1) {
                        // The key uses absolute grid coordinates, not window ones. With startCellX
                        // 14, startCellY 9 and the cell at window position (3, 5), starKeys[1]
                        // becomes "17:14", and onClick sends exactly this string as the "star"
                        // extra when imageView1s is tapped.
                        starKeys[1] = (startCellX + x) + ":" + (startCellY + y);
                        starImage1.setVisibility(View.VISIBLE);
                        starLabel1.setVisibility(View.VISIBLE);
                        // The stored id is trimmed before it is compared with highlightedStar, so
                        // an id stored as " 15 " still matches the extra "15". If the "planet"
                        // extra was absent, highlightedStar is null and equals is false for every
                        // cell.
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            // Size "2" makes getStarImageRes skip its size test and reach case 10,
                            // so the highlighted star gets R.drawable.sy even when its own
                            // Size_star is below 1. This branch sets no label text, so the label
                            // shows whatever text the view already holds.
                            starImage1.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            // The image code from field 3 and the size from field 4 both go
                            // through Integer.parseInt inside getStarImageRes, so both must be
                            // numeric strings.
                            starImage1.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            // Distances are measured from the planet coordinates read from
                            // preferences, not from the window, so they stay right when the window
                            // is clamped at a map edge. Flipping the sign gives the absolute
                            // difference, the same as Math.abs.
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Straight-line distance in grid cells. A star at (22, 17) with the
                            // planet at (20, 20) has differences 2 and 3, and sqrt(13) = 3.605...
                            // is rounded up by formatDistance to "3.7".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            // The text is the id in brackets, the name, a line break, then the
                            // distance and "Св. лет". The planet's own cell has distance 0, which
                            // prints as "0".
                            starLabel1.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        // The cast only holds while the image's parent is a FrameLayout; any other
                        // parent gives the view a different params class and the cast throws
                        // ClassCastException.
                        FrameLayout.LayoutParams starImageParams1 = (FrameLayout.LayoutParams) starImage1.getLayoutParams();
                        // Each image is a square of size pixels. The margins come from the window
                        // indices x and y, not the absolute coordinates, so window column 4 with
                        // size 79 starts at 316 px whatever startCellX is.
                        starImageParams1.height = size;
                        starImageParams1.width = size;
                        starImageParams1.topMargin = y * size;
                        starImageParams1.leftMargin = x * size;
                        // Passing the changed params back through setLayoutParams makes the view
                        // lay out again; changing the fields alone would not request a new layout.
                        starImage1.setLayoutParams(starImageParams1);
                        // The label shares the image's left edge and sits labelOffset pixels below the top
                        // of its cell. With size 79 and labelOffset 50, window row 3 puts the label at 287
                        // px.
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel1.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel1.setLayoutParams(starLabelParams);
                    }
                    // Cells are visited column by column. With occupied window cells (0, 5), (0,
                    // 7) and (1, 2), slot 1 gets (0, 5), slot 2 gets (0, 7) and slot 3 gets (1,
                    // 2), even though (1, 2) is higher on screen than both.
                    if (slotNumber == 2) {
                        starKeys[2] = (startCellX + x) + ":" + (startCellY + y);
                        starImage2.setVisibility(View.VISIBLE);
                        starLabel2.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage2.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage2.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // A star one cell away on both axes gives sqrt(2) = 1.414..., which
                            // formatDistance rounds up to "1.5", not "1.4".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel2.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams2 = (FrameLayout.LayoutParams) starImage2.getLayoutParams();
                        starImageParams2.height = size;
                        starImageParams2.width = size;
                        starImageParams2.topMargin = y * size;
                        starImageParams2.leftMargin = x * size;
                        starImage2.setLayoutParams(starImageParams2);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel2.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel2.setLayoutParams(starLabelParams);
                    }
                    // Reached only when the window holds at least three occupied cells. With
                    // fewer, this pair keeps the GONE state from the reset block, so any text and
                    // position left from an earlier call stay hidden.
                    if (slotNumber == 3) {
                        starKeys[3] = (startCellX + x) + ":" + (startCellY + y);
                        starImage3.setVisibility(View.VISIBLE);
                        starLabel3.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage3.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage3.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 2 and 1 cells give sqrt(5) = 2.236..., shown as
                            // "2.3".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel3.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams3 = (FrameLayout.LayoutParams) starImage3.getLayoutParams();
                        starImageParams3.height = size;
                        starImageParams3.width = size;
                        starImageParams3.topMargin = y * size;
                        starImageParams3.leftMargin = x * size;
                        starImage3.setLayoutParams(starImageParams3);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel3.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel3.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 4) {
                        // When the planet sits at (3, 4), both starts clamp to 0, so window and
                        // absolute coordinates coincide, and a star at window position (2, 6) is
                        // stored here as "2:6".
                        starKeys[4] = (startCellX + x) + ":" + (startCellY + y);
                        starImage4.setVisibility(View.VISIBLE);
                        starLabel4.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage4.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage4.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel4.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams4 = (FrameLayout.LayoutParams) starImage4.getLayoutParams();
                        starImageParams4.height = size;
                        starImageParams4.width = size;
                        starImageParams4.topMargin = y * size;
                        starImageParams4.leftMargin = x * size;
                        starImage4.setLayoutParams(starImageParams4);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel4.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel4.setLayoutParams(starLabelParams);
                    }
                    // Slot 5 goes to the fifth occupied cell met in column order; if the first
                    // column held five stars, all of slots 1 to 5 come from window column 0.
                    if (slotNumber == 5) {
                        starKeys[5] = (startCellX + x) + ":" + (startCellY + y);
                        starImage5.setVisibility(View.VISIBLE);
                        starLabel5.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage5.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            // For a cell whose Size_star is 0, getStarImageRes returns
                            // R.drawable.pole whatever field 3 holds, while the distance below is
                            // still computed as for any other star.
                            starImage5.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel5.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams5 = (FrameLayout.LayoutParams) starImage5.getLayoutParams();
                        starImageParams5.height = size;
                        starImageParams5.width = size;
                        // On a 720 by 1280 screen size is 53, so a star at window position (5, 2)
                        // gets a left margin of 265 px and a top margin of 106 px, and its label
                        // starts at 156 px with the 50-px offset.
                        starImageParams5.topMargin = y * size;
                        starImageParams5.leftMargin = x * size;
                        starImage5.setLayoutParams(starImageParams5);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel5.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel5.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 6) {
                        starKeys[6] = (startCellX + x) + ":" + (startCellY + y);
                        starImage6.setVisibility(View.VISIBLE);
                        starLabel6.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage6.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage6.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            // For a star named "-", starName is empty by now, so this label reads
                            // "[id] " on its first line and only the distance on the second, such
                            // as "2.3 Св. лет".
                            starLabel6.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams6 = (FrameLayout.LayoutParams) starImage6.getLayoutParams();
                        starImageParams6.height = size;
                        starImageParams6.width = size;
                        starImageParams6.topMargin = y * size;
                        starImageParams6.leftMargin = x * size;
                        starImage6.setLayoutParams(starImageParams6);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel6.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel6.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 7) {
                        starKeys[7] = (startCellX + x) + ":" + (startCellY + y);
                        starImage7.setVisibility(View.VISIBLE);
                        starLabel7.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage7.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage7.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel7.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams7 = (FrameLayout.LayoutParams) starImage7.getLayoutParams();
                        starImageParams7.height = size;
                        starImageParams7.width = size;
                        starImageParams7.topMargin = y * size;
                        starImageParams7.leftMargin = x * size;
                        starImage7.setLayoutParams(starImageParams7);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel7.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel7.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 8) {
                        starKeys[8] = (startCellX + x) + ":" + (startCellY + y);
                        starImage8.setVisibility(View.VISIBLE);
                        starLabel8.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage8.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage8.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 2 and 2 give sqrt(8) = 2.828..., which becomes 29
                            // tenths after the ceiling and prints as "2.9".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel8.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams8 = (FrameLayout.LayoutParams) starImage8.getLayoutParams();
                        starImageParams8.height = size;
                        starImageParams8.width = size;
                        starImageParams8.topMargin = y * size;
                        starImageParams8.leftMargin = x * size;
                        starImage8.setLayoutParams(starImageParams8);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel8.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel8.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 9) {
                        starKeys[9] = (startCellX + x) + ":" + (startCellY + y);
                        starImage9.setVisibility(View.VISIBLE);
                        starLabel9.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage9.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage9.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 3 and 4 give exactly 5. formatDistance finds that the
                            // integer part equals the rounded value and prints "5", not "5.0".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel9.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams9 = (FrameLayout.LayoutParams) starImage9.getLayoutParams();
                        starImageParams9.height = size;
                        starImageParams9.width = size;
                        starImageParams9.topMargin = y * size;
                        starImageParams9.leftMargin = x * size;
                        starImage9.setLayoutParams(starImageParams9);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel9.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel9.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 10) {
                        starKeys[10] = (startCellX + x) + ":" + (startCellY + y);
                        starImage10.setVisibility(View.VISIBLE);
                        starLabel10.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage10.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage10.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel10.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams10 = (FrameLayout.LayoutParams) starImage10.getLayoutParams();
                        starImageParams10.height = size;
                        starImageParams10.width = size;
                        starImageParams10.topMargin = y * size;
                        starImageParams10.leftMargin = x * size;
                        starImage10.setLayoutParams(starImageParams10);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel10.getLayoutParams();
                        // With "p10" in gadgetText and size 79, a star in window row 4 has its
                        // image top at 316 px and its label top at 386 px.
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel10.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 11) {
                        starKeys[11] = (startCellX + x) + ":" + (startCellY + y);
                        starImage11.setVisibility(View.VISIBLE);
                        starLabel11.setVisibility(View.VISIBLE);
                        // If the launch extra "planet" is "15" and this cell's id is "15", slot 11
                        // gets R.drawable.sy, and starLabel11 is shown at its usual place without
                        // new text.
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage11.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage11.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel11.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams11 = (FrameLayout.LayoutParams) starImage11.getLayoutParams();
                        starImageParams11.height = size;
                        starImageParams11.width = size;
                        starImageParams11.topMargin = y * size;
                        starImageParams11.leftMargin = x * size;
                        starImage11.setLayoutParams(starImageParams11);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel11.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel11.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 12) {
                        starKeys[12] = (startCellX + x) + ":" + (startCellY + y);
                        starImage12.setVisibility(View.VISIBLE);
                        starLabel12.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage12.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage12.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel12.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams12 = (FrameLayout.LayoutParams) starImage12.getLayoutParams();
                        starImageParams12.height = size;
                        starImageParams12.width = size;
                        starImageParams12.topMargin = y * size;
                        // On a 1440 by 2560 screen the reduced width is 288 * 3.7 = 1065, so size
                        // is 106, and a star in window column 10 starts 1060 px from the left.
                        starImageParams12.leftMargin = x * size;
                        starImage12.setLayoutParams(starImageParams12);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel12.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel12.setLayoutParams(starLabelParams);
                    }
                    // On a landscape 2340 by 1080 screen the reduced width is 468 * 3.7 = 1731,
                    // which is larger than the 1080-px height, so size comes from the height: 108.
                    // The eleven columns then span 1188 px.
                    if (slotNumber == 13) {
                        starKeys[13] = (startCellX + x) + ":" + (startCellY + y);
                        starImage13.setVisibility(View.VISIBLE);
                        starLabel13.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage13.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage13.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 6 and 6 give sqrt(72) = 8.485..., shown as "8.5".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel13.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams13 = (FrameLayout.LayoutParams) starImage13.getLayoutParams();
                        starImageParams13.height = size;
                        starImageParams13.width = size;
                        starImageParams13.topMargin = y * size;
                        starImageParams13.leftMargin = x * size;
                        starImage13.setLayoutParams(starImageParams13);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel13.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel13.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 14) {
                        starKeys[14] = (startCellX + x) + ":" + (startCellY + y);
                        starImage14.setVisibility(View.VISIBLE);
                        starLabel14.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage14.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage14.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel14.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams14 = (FrameLayout.LayoutParams) starImage14.getLayoutParams();
                        starImageParams14.height = size;
                        starImageParams14.width = size;
                        starImageParams14.topMargin = y * size;
                        starImageParams14.leftMargin = x * size;
                        starImage14.setLayoutParams(starImageParams14);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel14.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel14.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 15) {
                        // With mapSize 31 and the planet at (58, 30), the window starts at (51,
                        // 24), so a star at window position (9, 2) is stored as "60:26".
                        starKeys[15] = (startCellX + x) + ":" + (startCellY + y);
                        starImage15.setVisibility(View.VISIBLE);
                        starLabel15.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage15.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage15.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel15.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams15 = (FrameLayout.LayoutParams) starImage15.getLayoutParams();
                        starImageParams15.height = size;
                        starImageParams15.width = size;
                        starImageParams15.topMargin = y * size;
                        starImageParams15.leftMargin = x * size;
                        starImage15.setLayoutParams(starImageParams15);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel15.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel15.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 16) {
                        starKeys[16] = (startCellX + x) + ":" + (startCellY + y);
                        starImage16.setVisibility(View.VISIBLE);
                        starLabel16.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage16.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage16.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // When the planet lies in window column 10 and the star in column 0 of
                            // the same row, the difference is 10 and 0, so the label shows "10".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel16.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams16 = (FrameLayout.LayoutParams) starImage16.getLayoutParams();
                        starImageParams16.height = size;
                        starImageParams16.width = size;
                        starImageParams16.topMargin = y * size;
                        starImageParams16.leftMargin = x * size;
                        starImage16.setLayoutParams(starImageParams16);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel16.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel16.setLayoutParams(starLabelParams);
                    }
                    // Slot 17 needs seventeen occupied cells in the columns walked so far; in a
                    // sparse window the pairs from 17 upward keep the GONE state from the reset
                    // block.
                    if (slotNumber == 17) {
                        starKeys[17] = (startCellX + x) + ":" + (startCellY + y);
                        starImage17.setVisibility(View.VISIBLE);
                        starLabel17.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage17.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage17.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 4 and 2 give sqrt(20) = 4.472..., shown as "4.5".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel17.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams17 = (FrameLayout.LayoutParams) starImage17.getLayoutParams();
                        starImageParams17.height = size;
                        starImageParams17.width = size;
                        starImageParams17.topMargin = y * size;
                        starImageParams17.leftMargin = x * size;
                        starImage17.setLayoutParams(starImageParams17);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel17.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel17.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 18) {
                        starKeys[18] = (startCellX + x) + ":" + (startCellY + y);
                        starImage18.setVisibility(View.VISIBLE);
                        starLabel18.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage18.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            // A row with image "305" and size "3" gets R.drawable.s305; the same
                            // row with size "0" gets R.drawable.pole.
                            starImage18.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel18.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams18 = (FrameLayout.LayoutParams) starImage18.getLayoutParams();
                        starImageParams18.height = size;
                        starImageParams18.width = size;
                        starImageParams18.topMargin = y * size;
                        starImageParams18.leftMargin = x * size;
                        starImage18.setLayoutParams(starImageParams18);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel18.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel18.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 19) {
                        starKeys[19] = (startCellX + x) + ":" + (startCellY + y);
                        starImage19.setVisibility(View.VISIBLE);
                        starLabel19.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage19.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            // A row whose image code has no case in getStarImageRes, such as
                            // "113", hands 0 to setImageResource here, even though the pair is
                            // still made visible and positioned.
                            starImage19.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel19.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams19 = (FrameLayout.LayoutParams) starImage19.getLayoutParams();
                        starImageParams19.height = size;
                        starImageParams19.width = size;
                        starImageParams19.topMargin = y * size;
                        starImageParams19.leftMargin = x * size;
                        starImage19.setLayoutParams(starImageParams19);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel19.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel19.setLayoutParams(starLabelParams);
                    }
                    // Making image and label visible before setting their content and position is
                    // harmless because all of it happens within this one call, before the views
                    // are drawn again.
                    if (slotNumber == 20) {
                        starKeys[20] = (startCellX + x) + ":" + (startCellY + y);
                        starImage20.setVisibility(View.VISIBLE);
                        starLabel20.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage20.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage20.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel20.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams20 = (FrameLayout.LayoutParams) starImage20.getLayoutParams();
                        starImageParams20.height = size;
                        starImageParams20.width = size;
                        starImageParams20.topMargin = y * size;
                        starImageParams20.leftMargin = x * size;
                        starImage20.setLayoutParams(starImageParams20);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel20.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel20.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 21) {
                        starKeys[21] = (startCellX + x) + ":" + (startCellY + y);
                        starImage21.setVisibility(View.VISIBLE);
                        starLabel21.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage21.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage21.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 5 and 5 give sqrt(50) = 7.071..., shown as "7.1".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel21.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams21 = (FrameLayout.LayoutParams) starImage21.getLayoutParams();
                        starImageParams21.height = size;
                        starImageParams21.width = size;
                        starImageParams21.topMargin = y * size;
                        starImageParams21.leftMargin = x * size;
                        starImage21.setLayoutParams(starImageParams21);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel21.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel21.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 22) {
                        starKeys[22] = (startCellX + x) + ":" + (startCellY + y);
                        starImage22.setVisibility(View.VISIBLE);
                        starLabel22.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage22.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage22.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel22.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams22 = (FrameLayout.LayoutParams) starImage22.getLayoutParams();
                        starImageParams22.height = size;
                        starImageParams22.width = size;
                        starImageParams22.topMargin = y * size;
                        starImageParams22.leftMargin = x * size;
                        starImage22.setLayoutParams(starImageParams22);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel22.getLayoutParams();
                        // With size 53 and the 50-px offset, a label in window row 0 starts at 50
                        // px, 3 px above its cell's bottom edge, and in row 1 at 103 px.
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel22.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 23) {
                        starKeys[23] = (startCellX + x) + ":" + (startCellY + y);
                        starImage23.setVisibility(View.VISIBLE);
                        starLabel23.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage23.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage23.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 4 and 1 give sqrt(17) = 4.123..., shown as "4.2".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel23.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams23 = (FrameLayout.LayoutParams) starImage23.getLayoutParams();
                        starImageParams23.height = size;
                        starImageParams23.width = size;
                        starImageParams23.topMargin = y * size;
                        starImageParams23.leftMargin = x * size;
                        starImage23.setLayoutParams(starImageParams23);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel23.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel23.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 24) {
                        starKeys[24] = (startCellX + x) + ":" + (startCellY + y);
                        starImage24.setVisibility(View.VISIBLE);
                        starLabel24.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage24.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage24.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            // The int difference is widened to double before the sign check; a
                            // star in column 17 with the planet in column 20 gives -3, which
                            // becomes 3.0.
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel24.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams24 = (FrameLayout.LayoutParams) starImage24.getLayoutParams();
                        starImageParams24.height = size;
                        starImageParams24.width = size;
                        starImageParams24.topMargin = y * size;
                        starImageParams24.leftMargin = x * size;
                        starImage24.setLayoutParams(starImageParams24);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel24.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel24.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 25) {
                        starKeys[25] = (startCellX + x) + ":" + (startCellY + y);
                        starImage25.setVisibility(View.VISIBLE);
                        starLabel25.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage25.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage25.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 3 and 3 give sqrt(18) = 4.242..., shown as "4.3".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel25.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams25 = (FrameLayout.LayoutParams) starImage25.getLayoutParams();
                        starImageParams25.height = size;
                        starImageParams25.width = size;
                        starImageParams25.topMargin = y * size;
                        starImageParams25.leftMargin = x * size;
                        starImage25.setLayoutParams(starImageParams25);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel25.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel25.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 26) {
                        // With the window starting at (14, 9), a star in the window's top-left
                        // cell is stored as "14:9", which is also the start shown by
                        // coordinatesText.
                        starKeys[26] = (startCellX + x) + ":" + (startCellY + y);
                        starImage26.setVisibility(View.VISIBLE);
                        starLabel26.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage26.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage26.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel26.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams26 = (FrameLayout.LayoutParams) starImage26.getLayoutParams();
                        starImageParams26.height = size;
                        starImageParams26.width = size;
                        starImageParams26.topMargin = y * size;
                        starImageParams26.leftMargin = x * size;
                        starImage26.setLayoutParams(starImageParams26);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel26.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel26.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 27) {
                        starKeys[27] = (startCellX + x) + ":" + (startCellY + y);
                        starImage27.setVisibility(View.VISIBLE);
                        starLabel27.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage27.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage27.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 6 and 2 give sqrt(40) = 6.324..., shown as "6.4".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel27.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams27 = (FrameLayout.LayoutParams) starImage27.getLayoutParams();
                        starImageParams27.height = size;
                        starImageParams27.width = size;
                        starImageParams27.topMargin = y * size;
                        starImageParams27.leftMargin = x * size;
                        starImage27.setLayoutParams(starImageParams27);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel27.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel27.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 28) {
                        starKeys[28] = (startCellX + x) + ":" + (startCellY + y);
                        starImage28.setVisibility(View.VISIBLE);
                        starLabel28.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage28.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage28.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            // A star four cells away on one axis and level on the other gets
                            // distance 4.0, which formatDistance prints as "4" with no decimals.
                            starLabel28.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams28 = (FrameLayout.LayoutParams) starImage28.getLayoutParams();
                        starImageParams28.height = size;
                        starImageParams28.width = size;
                        starImageParams28.topMargin = y * size;
                        starImageParams28.leftMargin = x * size;
                        starImage28.setLayoutParams(starImageParams28);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel28.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel28.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 29) {
                        starKeys[29] = (startCellX + x) + ":" + (startCellY + y);
                        starImage29.setVisibility(View.VISIBLE);
                        starLabel29.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage29.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage29.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 5 and 3 give sqrt(34) = 5.830..., shown as "5.9".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel29.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams29 = (FrameLayout.LayoutParams) starImage29.getLayoutParams();
                        starImageParams29.height = size;
                        starImageParams29.width = size;
                        starImageParams29.topMargin = y * size;
                        starImageParams29.leftMargin = x * size;
                        starImage29.setLayoutParams(starImageParams29);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel29.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel29.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 30) {
                        starKeys[30] = (startCellX + x) + ":" + (startCellY + y);
                        // Both views of the pair become VISIBLE together, so a filled slot never
                        // shows an image without its label or the other way round.
                        starImage30.setVisibility(View.VISIBLE);
                        starLabel30.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage30.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage30.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel30.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams30 = (FrameLayout.LayoutParams) starImage30.getLayoutParams();
                        starImageParams30.height = size;
                        starImageParams30.width = size;
                        starImageParams30.topMargin = y * size;
                        starImageParams30.leftMargin = x * size;
                        starImage30.setLayoutParams(starImageParams30);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel30.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel30.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 31) {
                        starKeys[31] = (startCellX + x) + ":" + (startCellY + y);
                        starImage31.setVisibility(View.VISIBLE);
                        starLabel31.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage31.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage31.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 7 and 7 give sqrt(98) = 9.899..., whose ceiling in
                            // tenths is 99, shown as "9.9".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel31.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams31 = (FrameLayout.LayoutParams) starImage31.getLayoutParams();
                        starImageParams31.height = size;
                        starImageParams31.width = size;
                        starImageParams31.topMargin = y * size;
                        starImageParams31.leftMargin = x * size;
                        starImage31.setLayoutParams(starImageParams31);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel31.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel31.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 32) {
                        starKeys[32] = (startCellX + x) + ":" + (startCellY + y);
                        starImage32.setVisibility(View.VISIBLE);
                        starLabel32.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage32.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage32.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 6 and 1 give sqrt(37) = 6.082..., and even that small
                            // fraction rounds up to "6.1".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel32.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams32 = (FrameLayout.LayoutParams) starImage32.getLayoutParams();
                        starImageParams32.height = size;
                        starImageParams32.width = size;
                        starImageParams32.topMargin = y * size;
                        starImageParams32.leftMargin = x * size;
                        starImage32.setLayoutParams(starImageParams32);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel32.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel32.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 33) {
                        starKeys[33] = (startCellX + x) + ":" + (startCellY + y);
                        starImage33.setVisibility(View.VISIBLE);
                        starLabel33.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage33.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage33.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel33.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams33 = (FrameLayout.LayoutParams) starImage33.getLayoutParams();
                        starImageParams33.height = size;
                        starImageParams33.width = size;
                        starImageParams33.topMargin = y * size;
                        // The largest margins occur in window cell (10, 10); with size 79 the
                        // image sits at 790 px on both axes and its label at 840 px, or 860 px
                        // with "p10".
                        starImageParams33.leftMargin = x * size;
                        starImage33.setLayoutParams(starImageParams33);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel33.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel33.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 34) {
                        starKeys[34] = (startCellX + x) + ":" + (startCellY + y);
                        starImage34.setVisibility(View.VISIBLE);
                        starLabel34.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage34.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage34.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 4 and 4 give sqrt(32) = 5.656..., shown as "5.7".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel34.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams34 = (FrameLayout.LayoutParams) starImage34.getLayoutParams();
                        starImageParams34.height = size;
                        starImageParams34.width = size;
                        starImageParams34.topMargin = y * size;
                        starImageParams34.leftMargin = x * size;
                        starImage34.setLayoutParams(starImageParams34);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel34.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel34.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 35) {
                        starKeys[35] = (startCellX + x) + ":" + (startCellY + y);
                        starImage35.setVisibility(View.VISIBLE);
                        starLabel35.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage35.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage35.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            // Because only absolute differences are used, stars at (18, 20) and
                            // (22, 20) with the planet at (20, 20) both show "2".
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel35.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams35 = (FrameLayout.LayoutParams) starImage35.getLayoutParams();
                        starImageParams35.height = size;
                        starImageParams35.width = size;
                        starImageParams35.topMargin = y * size;
                        starImageParams35.leftMargin = x * size;
                        starImage35.setLayoutParams(starImageParams35);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel35.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel35.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 36) {
                        starKeys[36] = (startCellX + x) + ":" + (startCellY + y);
                        starImage36.setVisibility(View.VISIBLE);
                        starLabel36.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage36.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage36.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 6 and 3 give sqrt(45) = 6.708..., shown as "6.8".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel36.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams36 = (FrameLayout.LayoutParams) starImage36.getLayoutParams();
                        starImageParams36.height = size;
                        starImageParams36.width = size;
                        starImageParams36.topMargin = y * size;
                        starImageParams36.leftMargin = x * size;
                        starImage36.setLayoutParams(starImageParams36);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel36.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel36.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 37) {
                        // The key stored here travels as "star", while highlightedStar travels
                        // alongside as "star2", so the star activity receives both the tapped
                        // position and the id from the launch extra.
                        starKeys[37] = (startCellX + x) + ":" + (startCellY + y);
                        starImage37.setVisibility(View.VISIBLE);
                        starLabel37.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage37.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage37.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel37.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams37 = (FrameLayout.LayoutParams) starImage37.getLayoutParams();
                        starImageParams37.height = size;
                        starImageParams37.width = size;
                        starImageParams37.topMargin = y * size;
                        starImageParams37.leftMargin = x * size;
                        starImage37.setLayoutParams(starImageParams37);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel37.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel37.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 38) {
                        starKeys[38] = (startCellX + x) + ":" + (startCellY + y);
                        starImage38.setVisibility(View.VISIBLE);
                        starLabel38.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage38.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage38.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 5 and 4 give sqrt(41) = 6.403..., shown as "6.5".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel38.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams38 = (FrameLayout.LayoutParams) starImage38.getLayoutParams();
                        starImageParams38.height = size;
                        starImageParams38.width = size;
                        starImageParams38.topMargin = y * size;
                        starImageParams38.leftMargin = x * size;
                        starImage38.setLayoutParams(starImageParams38);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel38.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel38.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 39) {
                        starKeys[39] = (startCellX + x) + ":" + (startCellY + y);
                        starImage39.setVisibility(View.VISIBLE);
                        starLabel39.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage39.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            // If two rows share this cell's position, the image code and size used
                            // here belong to the row read last, since the cursor loop overwrote
                            // the earlier one.
                            starImage39.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel39.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams39 = (FrameLayout.LayoutParams) starImage39.getLayoutParams();
                        starImageParams39.height = size;
                        starImageParams39.width = size;
                        starImageParams39.topMargin = y * size;
                        starImageParams39.leftMargin = x * size;
                        starImage39.setLayoutParams(starImageParams39);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel39.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel39.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 40) {
                        starKeys[40] = (startCellX + x) + ":" + (startCellY + y);
                        starImage40.setVisibility(View.VISIBLE);
                        starLabel40.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage40.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage40.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 9 and 9 give sqrt(162) = 12.727..., shown as "12.8".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel40.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams40 = (FrameLayout.LayoutParams) starImage40.getLayoutParams();
                        starImageParams40.height = size;
                        starImageParams40.width = size;
                        starImageParams40.topMargin = y * size;
                        starImageParams40.leftMargin = x * size;
                        starImage40.setLayoutParams(starImageParams40);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel40.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel40.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 41) {
                        starKeys[41] = (startCellX + x) + ":" + (startCellY + y);
                        starImage41.setVisibility(View.VISIBLE);
                        starLabel41.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage41.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage41.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 8 and 1 give sqrt(65) = 8.062..., shown as "8.1".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel41.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams41 = (FrameLayout.LayoutParams) starImage41.getLayoutParams();
                        starImageParams41.height = size;
                        starImageParams41.width = size;
                        starImageParams41.topMargin = y * size;
                        starImageParams41.leftMargin = x * size;
                        starImage41.setLayoutParams(starImageParams41);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel41.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel41.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 42) {
                        starKeys[42] = (startCellX + x) + ":" + (startCellY + y);
                        starImage42.setVisibility(View.VISIBLE);
                        starLabel42.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage42.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage42.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel42.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams42 = (FrameLayout.LayoutParams) starImage42.getLayoutParams();
                        starImageParams42.height = size;
                        starImageParams42.width = size;
                        starImageParams42.topMargin = y * size;
                        starImageParams42.leftMargin = x * size;
                        starImage42.setLayoutParams(starImageParams42);
                        // As with every label, only topMargin and leftMargin are changed here, so
                        // whatever size the layout gives the label stays untouched.
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel42.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel42.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 43) {
                        starKeys[43] = (startCellX + x) + ":" + (startCellY + y);
                        starImage43.setVisibility(View.VISIBLE);
                        starLabel43.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage43.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage43.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 7 and 3 give sqrt(58) = 7.615..., shown as "7.7".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel43.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams43 = (FrameLayout.LayoutParams) starImage43.getLayoutParams();
                        starImageParams43.height = size;
                        starImageParams43.width = size;
                        starImageParams43.topMargin = y * size;
                        starImageParams43.leftMargin = x * size;
                        starImage43.setLayoutParams(starImageParams43);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel43.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel43.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 44) {
                        starKeys[44] = (startCellX + x) + ":" + (startCellY + y);
                        starImage44.setVisibility(View.VISIBLE);
                        starLabel44.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage44.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage44.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 8 and 8 give sqrt(128) = 11.313..., shown as "11.4".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel44.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams44 = (FrameLayout.LayoutParams) starImage44.getLayoutParams();
                        starImageParams44.height = size;
                        starImageParams44.width = size;
                        starImageParams44.topMargin = y * size;
                        starImageParams44.leftMargin = x * size;
                        starImage44.setLayoutParams(starImageParams44);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel44.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel44.setLayoutParams(starLabelParams);
                    }
                    // The window has 121 cells, so slots from 45 onward are only filled when the
                    // window holds at least 45 occupied cells.
                    if (slotNumber == 45) {
                        starKeys[45] = (startCellX + x) + ":" + (startCellY + y);
                        starImage45.setVisibility(View.VISIBLE);
                        starLabel45.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage45.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage45.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel45.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams45 = (FrameLayout.LayoutParams) starImage45.getLayoutParams();
                        starImageParams45.height = size;
                        starImageParams45.width = size;
                        starImageParams45.topMargin = y * size;
                        starImageParams45.leftMargin = x * size;
                        starImage45.setLayoutParams(starImageParams45);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel45.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel45.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 46) {
                        starKeys[46] = (startCellX + x) + ":" + (startCellY + y);
                        starImage46.setVisibility(View.VISIBLE);
                        starLabel46.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage46.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage46.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // The farthest cell in a window from a planet in its opposite corner
                            // is 10 cells away on both axes: sqrt(200) = 14.142..., shown as
                            // "14.2".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel46.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams46 = (FrameLayout.LayoutParams) starImage46.getLayoutParams();
                        starImageParams46.height = size;
                        starImageParams46.width = size;
                        starImageParams46.topMargin = y * size;
                        starImageParams46.leftMargin = x * size;
                        starImage46.setLayoutParams(starImageParams46);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel46.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel46.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 47) {
                        starKeys[47] = (startCellX + x) + ":" + (startCellY + y);
                        starImage47.setVisibility(View.VISIBLE);
                        starLabel47.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage47.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage47.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 6 and 5 give sqrt(61) = 7.810..., shown as "7.9".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel47.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams47 = (FrameLayout.LayoutParams) starImage47.getLayoutParams();
                        starImageParams47.height = size;
                        starImageParams47.width = size;
                        starImageParams47.topMargin = y * size;
                        starImageParams47.leftMargin = x * size;
                        starImage47.setLayoutParams(starImageParams47);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel47.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel47.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 48) {
                        starKeys[48] = (startCellX + x) + ":" + (startCellY + y);
                        starImage48.setVisibility(View.VISIBLE);
                        starLabel48.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage48.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage48.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 5 and 2 give sqrt(29) = 5.385..., shown as "5.4".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel48.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams48 = (FrameLayout.LayoutParams) starImage48.getLayoutParams();
                        starImageParams48.height = size;
                        starImageParams48.width = size;
                        starImageParams48.topMargin = y * size;
                        starImageParams48.leftMargin = x * size;
                        starImage48.setLayoutParams(starImageParams48);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel48.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel48.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 49) {
                        starKeys[49] = (startCellX + x) + ":" + (startCellY + y);
                        starImage49.setVisibility(View.VISIBLE);
                        starLabel49.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage49.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage49.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            // Differences of 3 and 1 give sqrt(10) = 3.162..., shown as "3.2".
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel49.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams49 = (FrameLayout.LayoutParams) starImage49.getLayoutParams();
                        starImageParams49.height = size;
                        starImageParams49.width = size;
                        starImageParams49.topMargin = y * size;
                        starImageParams49.leftMargin = x * size;
                        starImage49.setLayoutParams(starImageParams49);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel49.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel49.setLayoutParams(starLabelParams);
                    }
                    if (slotNumber == 50) {
                        // starKeys[50] is the highest index ever written, since no branch exists
                        // beyond this one.
                        starKeys[50] = (startCellX + x) + ":" + (startCellY + y);
                        starImage50.setVisibility(View.VISIBLE);
                        starLabel50.setVisibility(View.VISIBLE);
                        if (starArray[startCellX + x][startCellY + y][1].trim().equals(highlightedStar)) {
                            starImage50.setImageResource(getStarImageRes("10", "2"));
                        } else {
                            starImage50.setImageResource(getStarImageRes(starArray[startCellX + x][startCellY + y][3], starArray[startCellX + x][startCellY + y][4]));
                            double distanceX = (startCellX + x) - centerPlanetX;
                            if (distanceX < 0) {
                                distanceX *= -1;
                            }
                            double distanceY = (startCellY + y) - centerPlanetY;
                            if (distanceY < 0) {
                                distanceY *= -1;
                            }
                            double distance = (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) * 10) / 10;
                            starLabel50.setText("[" + starArray[startCellX + x][startCellY + y][1] + "] " + starName + "\n" + formatDistance(distance, 1) + " Св. лет");
                        }
                        FrameLayout.LayoutParams starImageParams50 = (FrameLayout.LayoutParams) starImage50.getLayoutParams();
                        starImageParams50.height = size;
                        starImageParams50.width = size;
                        starImageParams50.topMargin = y * size;
                        starImageParams50.leftMargin = x * size;
                        starImage50.setLayoutParams(starImageParams50);
                        FrameLayout.LayoutParams starLabelParams = (FrameLayout.LayoutParams) starLabel50.getLayoutParams();
                        starLabelParams.topMargin = y * size + labelOffset;
                        starLabelParams.leftMargin = x * size;
                        starLabel50.setLayoutParams(starLabelParams);
                    }
                }
            }
        }
        starCountText.setText("Видно звезд=" + (slotNumber - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below; otherwise they return null
        // and the first use in loadStarMap throws.
        setContentView(R.layout.activity_galaxy);
        // The same "gameX" file supplies "onscreen" here and the planet coordinates read in
        // loadStarMap.
        prefs = getSharedPreferences("gameX", MODE_PRIVATE);
        // Only the exact value "yes" keeps the screen on; any other value, or a missing key,
        // leaves the default behavior.
        if (prefs.getString("onscreen", "").equals("yes")) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Must exist before loadStarMap runs at the end of onCreate, which opens the database
        // through it.
        dbHelper = new GalaxyDatabaseHelper(this);

        // The launching intent must carry extras; getExtras returns null otherwise and this line
        // throws. A missing "planet" key gives null, which matches no star id.
        highlightedStar  = getIntent().getExtras().getString("planet");
        myPlanet  = getIntent().getExtras().getString("my_planet");

        // These four are looked up before loadStarMap runs, which writes the title, count and
        // coordinate texts and reads the text of gadgetText.
        titleText = findViewById(R.id.textView3s);
        starCountText = findViewById(R.id.textView2s);
        coordinatesText = findViewById(R.id.textView1s);
        gadgetText = findViewById(R.id.gadzhet);

        // Label N is looked up from text_N so that it pairs with imageViewNs and starKeys[N]; the
        // text_ ids are used only in this lookup.
        starLabel1 = findViewById(R.id.text_1);
        starLabel2 = findViewById(R.id.text_2);
        starLabel3 = findViewById(R.id.text_3);
        starLabel4 = findViewById(R.id.text_4);
        starLabel5 = findViewById(R.id.text_5);
        starLabel6 = findViewById(R.id.text_6);
        starLabel7 = findViewById(R.id.text_7);
        starLabel8 = findViewById(R.id.text_8);
        starLabel9 = findViewById(R.id.text_9);
        starLabel10 = findViewById(R.id.text_10);
        starLabel11 = findViewById(R.id.text_11);
        starLabel12 = findViewById(R.id.text_12);
        starLabel13 = findViewById(R.id.text_13);
        starLabel14 = findViewById(R.id.text_14);
        starLabel15 = findViewById(R.id.text_15);
        starLabel16 = findViewById(R.id.text_16);
        starLabel17 = findViewById(R.id.text_17);
        starLabel18 = findViewById(R.id.text_18);
        starLabel19 = findViewById(R.id.text_19);
        starLabel20 = findViewById(R.id.text_20);
        starLabel21 = findViewById(R.id.text_21);
        starLabel22 = findViewById(R.id.text_22);
        starLabel23 = findViewById(R.id.text_23);
        starLabel24 = findViewById(R.id.text_24);
        starLabel25 = findViewById(R.id.text_25);
        starLabel26 = findViewById(R.id.text_26);
        starLabel27 = findViewById(R.id.text_27);
        starLabel28 = findViewById(R.id.text_28);
        starLabel29 = findViewById(R.id.text_29);
        starLabel30 = findViewById(R.id.text_30);
        starLabel31 = findViewById(R.id.text_31);
        starLabel32 = findViewById(R.id.text_32);
        starLabel33 = findViewById(R.id.text_33);
        starLabel34 = findViewById(R.id.text_34);
        starLabel35 = findViewById(R.id.text_35);
        starLabel36 = findViewById(R.id.text_36);
        starLabel37 = findViewById(R.id.text_37);
        starLabel38 = findViewById(R.id.text_38);
        starLabel39 = findViewById(R.id.text_39);
        starLabel40 = findViewById(R.id.text_40);
        starLabel41 = findViewById(R.id.text_41);
        starLabel42 = findViewById(R.id.text_42);
        starLabel43 = findViewById(R.id.text_43);
        starLabel44 = findViewById(R.id.text_44);
        starLabel45 = findViewById(R.id.text_45);
        starLabel46 = findViewById(R.id.text_46);
        starLabel47 = findViewById(R.id.text_47);
        starLabel48 = findViewById(R.id.text_48);
        starLabel49 = findViewById(R.id.text_49);
        starLabel50 = findViewById(R.id.text_50);

        // The same imageViewNs ids appear in the switch of onClick, where each is mapped back to
        // starKeys[N].
        starImage1 = findViewById(R.id.imageView1s);
        starImage2 = findViewById(R.id.imageView2s);
        starImage3 = findViewById(R.id.imageView3s);
        starImage4 = findViewById(R.id.imageView4s);
        starImage5 = findViewById(R.id.imageView5s);
        starImage6 = findViewById(R.id.imageView6s);
        starImage7 = findViewById(R.id.imageView7s);
        starImage8 = findViewById(R.id.imageView8s);
        starImage9 = findViewById(R.id.imageView9s);
        starImage10 = findViewById(R.id.imageView10s);
        starImage11 = findViewById(R.id.imageView11s);
        starImage12 = findViewById(R.id.imageView12s);
        starImage13 = findViewById(R.id.imageView13s);
        starImage14 = findViewById(R.id.imageView14s);
        starImage15 = findViewById(R.id.imageView15s);
        starImage16 = findViewById(R.id.imageView16s);
        starImage17 = findViewById(R.id.imageView17s);
        starImage18 = findViewById(R.id.imageView18s);
        starImage19 = findViewById(R.id.imageView19s);
        starImage20 = findViewById(R.id.imageView20s);
        starImage21 = findViewById(R.id.imageView21s);
        starImage22 = findViewById(R.id.imageView22s);
        starImage23 = findViewById(R.id.imageView23s);
        starImage24 = findViewById(R.id.imageView24s);
        starImage25 = findViewById(R.id.imageView25s);
        starImage26 = findViewById(R.id.imageView26s);
        starImage27 = findViewById(R.id.imageView27s);
        starImage28 = findViewById(R.id.imageView28s);
        starImage29 = findViewById(R.id.imageView29s);
        starImage30 = findViewById(R.id.imageView30s);
        starImage31 = findViewById(R.id.imageView31s);
        starImage32 = findViewById(R.id.imageView32s);
        starImage33 = findViewById(R.id.imageView33s);
        starImage34 = findViewById(R.id.imageView34s);
        starImage35 = findViewById(R.id.imageView35s);
        starImage36 = findViewById(R.id.imageView36s);
        starImage37 = findViewById(R.id.imageView37s);
        starImage38 = findViewById(R.id.imageView38s);
        starImage39 = findViewById(R.id.imageView39s);
        starImage40 = findViewById(R.id.imageView40s);
        starImage41 = findViewById(R.id.imageView41s);
        starImage42 = findViewById(R.id.imageView42s);
        starImage43 = findViewById(R.id.imageView43s);
        starImage44 = findViewById(R.id.imageView44s);
        starImage45 = findViewById(R.id.imageView45s);
        starImage46 = findViewById(R.id.imageView46s);
        starImage47 = findViewById(R.id.imageView47s);
        starImage48 = findViewById(R.id.imageView48s);
        starImage49 = findViewById(R.id.imageView49s);
        starImage50 = findViewById(R.id.imageView50s);

        container = findViewById(R.id.container);

        // Dragging anywhere on the container scrolls its content with the finger. Raw screen
        // coordinates are used, so the deltas are not affected by the scroll the container has
        // already applied to itself.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true for ACTION_DOWN claims the gesture, so the following move and
                    // up events of the same touch are delivered to this listener.
                    case MotionEvent.ACTION_DOWN:
                        scrollStartX = (int) event.getRawX();
                        scrollStartY = (int) event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // The scroll uses the previous point minus the current one, so content
                        // follows the finger: moving from raw x 500 to 470 calls scrollBy(30,
                        // ...), and a further move to 460 calls scrollBy(10, ...) because the
                        // start was updated to 470.
                        container.scrollBy(scrollStartX - x, scrollStartY - y);
                        scrollStartX = x;
                        scrollStartY = y;
                        return true;
                    case MotionEvent.ACTION_UP:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        if (scrollStartX < 0) {
                            scrollStartX = 0;
                        }
                        if (scrollStartY < 0) {
                            scrollStartY = 0;
                        }
                        container.scrollBy(scrollStartX - x, scrollStartY - y);
                        return true;
                }
                // Any other action, such as ACTION_CANCEL, is left unhandled by returning false.
                return false;
            }
        });

        // Runs last, once prefs, dbHelper, every view and the touch listener are in place, because
        // loadStarMap uses all of them.
        loadStarMap();
    }

    /**
     * Handles a tap on one of the 50 star images: looks up the key stored for its slot by the
     * latest loadStarMap call and opens the star activity with it.
     */
    public void onClick(View v) {
        // An id that matches no case leaves selectedStar unchanged, so the previous selection, or
        // the empty string at first, is sent on.
        switch (v.getId()) {
            case R.id.imageView1s: selectedStar = starKeys[1]; break;
            case R.id.imageView2s: selectedStar = starKeys[2]; break;
            case R.id.imageView3s: selectedStar = starKeys[3]; break;
            case R.id.imageView4s: selectedStar = starKeys[4]; break;
            case R.id.imageView5s: selectedStar = starKeys[5]; break;
            case R.id.imageView6s: selectedStar = starKeys[6]; break;
            case R.id.imageView7s: selectedStar = starKeys[7]; break;
            case R.id.imageView8s: selectedStar = starKeys[8]; break;
            case R.id.imageView9s: selectedStar = starKeys[9]; break;
            case R.id.imageView10s: selectedStar = starKeys[10]; break;
            case R.id.imageView11s: selectedStar = starKeys[11]; break;
            case R.id.imageView12s: selectedStar = starKeys[12]; break;
            case R.id.imageView13s: selectedStar = starKeys[13]; break;
            case R.id.imageView14s: selectedStar = starKeys[14]; break;
            case R.id.imageView15s: selectedStar = starKeys[15]; break;
            case R.id.imageView16s: selectedStar = starKeys[16]; break;
            case R.id.imageView17s: selectedStar = starKeys[17]; break;
            case R.id.imageView18s: selectedStar = starKeys[18]; break;
            case R.id.imageView19s: selectedStar = starKeys[19]; break;
            case R.id.imageView20s: selectedStar = starKeys[20]; break;
            case R.id.imageView21s: selectedStar = starKeys[21]; break;
            case R.id.imageView22s: selectedStar = starKeys[22]; break;
            case R.id.imageView23s: selectedStar = starKeys[23]; break;
            case R.id.imageView24s: selectedStar = starKeys[24]; break;
            case R.id.imageView25s: selectedStar = starKeys[25]; break;
            case R.id.imageView26s: selectedStar = starKeys[26]; break;
            case R.id.imageView27s: selectedStar = starKeys[27]; break;
            case R.id.imageView28s: selectedStar = starKeys[28]; break;
            case R.id.imageView29s: selectedStar = starKeys[29]; break;
            case R.id.imageView30s: selectedStar = starKeys[30]; break;
            case R.id.imageView31s: selectedStar = starKeys[31]; break;
            case R.id.imageView32s: selectedStar = starKeys[32]; break;
            case R.id.imageView33s: selectedStar = starKeys[33]; break;
            case R.id.imageView34s: selectedStar = starKeys[34]; break;
            case R.id.imageView35s: selectedStar = starKeys[35]; break;
            case R.id.imageView36s: selectedStar = starKeys[36]; break;
            case R.id.imageView37s: selectedStar = starKeys[37]; break;
            case R.id.imageView38s: selectedStar = starKeys[38]; break;
            case R.id.imageView39s: selectedStar = starKeys[39]; break;
            case R.id.imageView40s: selectedStar = starKeys[40]; break;
            case R.id.imageView41s: selectedStar = starKeys[41]; break;
            case R.id.imageView42s: selectedStar = starKeys[42]; break;
            case R.id.imageView43s: selectedStar = starKeys[43]; break;
            case R.id.imageView44s: selectedStar = starKeys[44]; break;
            case R.id.imageView45s: selectedStar = starKeys[45]; break;
            case R.id.imageView46s: selectedStar = starKeys[46]; break;
            case R.id.imageView47s: selectedStar = starKeys[47]; break;
            case R.id.imageView48s: selectedStar = starKeys[48]; break;
            case R.id.imageView49s: selectedStar = starKeys[49]; break;
            case R.id.imageView50s: selectedStar = starKeys[50]; break;
        }
        // The star activity receives the tapped "X:Y" key, the launch-time highlighted id, the
        // player's planet and "galaxy" as the "exit" value.
        Intent intent = new Intent(getApplicationContext(), star.class);
        intent.putExtra("star", selectedStar);
        intent.putExtra("star2", highlightedStar);
        intent.putExtra("planet", myPlanet);
        intent.putExtra("exit", "galaxy");
        // Started with request code 1, but onPause finishes this activity as soon as the new one
        // covers it.
        startActivityForResult(intent, 1);
        // Called right after startActivityForResult so the enter and exit animations apply to this
        // transition.
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    /**
     * Reloads the map from the database: new rows appear and every slot is numbered and filled
     * again from scratch.
     */
    public void onClick_glaz(View v) {
        loadStarMap();
    }

    /**
     * Opens the planet activity for myPlanet with "page" set to "main", using the same request
     * code and transition animations as onClick.
     */
    public void onClick_zakr(View v) {
        Intent intent = new Intent(getApplicationContext(), planet.class);
        intent.putExtra("planet",myPlanet);
        intent.putExtra("page","main");
        startActivityForResult(intent,1);
        overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishes on every pause, so leaving for the star or planet activity ends this one, and
        // the map is rebuilt in onCreate the next time it is launched.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
