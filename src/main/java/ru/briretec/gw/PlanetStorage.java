/*
 * Parses a server answer holding a JSON array, copies the fields of its first object into one
 * ContentValues row, and replaces the contents of the planets5 table with that row. savePlanet
 * first opens a writable database from the helper. It then reads every key before it touches the
 * table, and only after that deletes and inserts. Any exception inside the try is logged under the
 * tag "chat" and the method returns normally. Because the method returns void, its outcome shows
 * only in the log and in the table.
 */
package ru.briretec.gw;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Has no fields, so an instance carries no state between calls and one instance can serve any
 * number of saves.
 */
public class PlanetStorage {

	/**
	 * Expects content to be JSON array text whose first element is an object holding every key
	 * read below. dbHelper must not be null. getWritableDatabase runs before the try, so a failure
	 * to open the database reaches the caller instead of being logged.
	 */
	public void savePlanet(String content, GalaxyDatabaseHelper dbHelper) {

		// The database is opened even when content later turns out to be malformed. In that case
		// nothing is written.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int result;

		JSONArray jsonarray;
		try {
			// Throws JSONException when content is not array text, for example a bare object such
			// as {"id":1}. The catch below handles it and the table stays unchanged.
			jsonarray = new JSONArray(content);

			// Only index 0 is read, so further elements are ignored. An empty array "[]" makes
			// getJSONObject(0) throw, which also leaves the table unchanged.
			JSONObject planet = jsonarray.getJSONObject(0);

			// Logged once the first object has been found but before any field is read, so this
			// line in the log does not mean the save succeeded.
			Log.i("chat", "planet=================>>> ");

			/**
			 * Вытаскиваем и запоминаем значения из JSON
			 */
			
			ContentValues newplanet = new ContentValues();

			// getString throws JSONException when a key is absent. A single missing key therefore
			// aborts the whole save, with no partial row. Android's org.json coerces non-string
			// values, so a number 42 arrives as "42". Every column gets a string, and SQLite
			// column affinity decides how it is stored.
			newplanet.put("id", planet.getString("id"));

			// Each JSON key is used unchanged as the column name. The key and the planets5 column
			// must be spelled identically, or the insert fails for an unknown column.
			newplanet.put("Name_Planet", planet.getString("Name_Planet"));
			newplanet.put("Name_star", planet.getString("Name_star"));
			newplanet.put("Size_planet", planet.getString("Size_planet"));
			newplanet.put("Image", planet.getString("Image"));
			newplanet.put("Time_active", planet.getString("Time_active"));
			newplanet.put("X_pos_planet", planet.getString("X_pos_planet"));
			newplanet.put("Y_pos_planet", planet.getString("Y_pos_planet"));
			newplanet.put("Credits", planet.getString("Credits"));
			newplanet.put("Pepole", planet.getString("Pepole"));
			newplanet.put("Energy", planet.getString("Energy"));
			newplanet.put("Food", planet.getString("Food"));
			newplanet.put("Metall", planet.getString("Metall"));
			newplanet.put("Silicon", planet.getString("Silicon"));
			newplanet.put("Fuel", planet.getString("Fuel"));
			newplanet.put("Crystall", planet.getString("Crystall"));
			newplanet.put("Food_procent", planet.getString("Food_procent"));
			newplanet.put("Metall_procent", planet.getString("Metall_procent"));
			newplanet.put("Silicon_procent", planet.getString("Silicon_procent"));
			newplanet.put("Fuel_procent", planet.getString("Fuel_procent"));
			newplanet.put("Laboratory_procent", planet.getString("Laboratory_procent"));
			newplanet.put("Complect_procent", planet.getString("Complect_procent"));
			newplanet.put("Verf_procent", planet.getString("Verf_procent"));
			newplanet.put("Energy_procent", planet.getString("Energy_procent"));
			newplanet.put("Crystall_procent", planet.getString("Crystall_procent"));
			newplanet.put("Financial_procent", planet.getString("Financial_procent"));
			newplanet.put("Bank_house", planet.getString("Bank_house"));
			newplanet.put("City_house", planet.getString("City_house"));
			newplanet.put("Ferma_house", planet.getString("Ferma_house"));
			newplanet.put("Mine_house", planet.getString("Mine_house"));
			newplanet.put("Silicon_house", planet.getString("Silicon_house"));
			newplanet.put("Fuel_house", planet.getString("Fuel_house"));
			newplanet.put("Energy_house", planet.getString("Energy_house"));
			newplanet.put("Laboratory_house", planet.getString("Laboratory_house"));
			newplanet.put("Complect_house", planet.getString("Complect_house"));
			newplanet.put("Crystall_house", planet.getString("Crystall_house"));
			newplanet.put("Constructor_house", planet.getString("Constructor_house"));
			newplanet.put("Flot_house", planet.getString("Flot_house"));
			newplanet.put("Command_house", planet.getString("Command_house"));
			newplanet.put("Oborona_house", planet.getString("Oborona_house"));
			newplanet.put("Radar_house", planet.getString("Radar_house"));
			newplanet.put("Astronom_house", planet.getString("Astronom_house"));

			newplanet.put("Turn_1", planet.getString("Turn_1"));
			newplanet.put("Turn_type_1", planet.getString("Turn_type_1"));
			newplanet.put("Turn_2", planet.getString("Turn_1"));
			newplanet.put("Turn_type_2", planet.getString("Turn_type_1"));
			newplanet.put("Turn_3", planet.getString("Turn_1"));
			newplanet.put("Turn_type_3", planet.getString("Turn_type_1"));
			newplanet.put("Turn_4", planet.getString("Turn_1"));
			newplanet.put("Turn_type_4", planet.getString("Turn_type_1"));
			newplanet.put("Turn_5", planet.getString("Turn_1"));
			newplanet.put("Turn_type_5", planet.getString("Turn_type_1"));
			newplanet.put("Turn_6", planet.getString("Turn_1"));
			newplanet.put("Turn_type_6", planet.getString("Turn_type_1"));
			newplanet.put("Turn_7", planet.getString("Turn_1"));
			newplanet.put("Turn_type_7", planet.getString("Turn_type_1"));
			newplanet.put("Turn_8", planet.getString("Turn_1"));
			newplanet.put("Turn_type_8", planet.getString("Turn_type_1"));
			newplanet.put("Turn_9", planet.getString("Turn_1"));
			newplanet.put("Turn_type_9", planet.getString("Turn_type_1"));

			newplanet.put("Turn_flot_1", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_1", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_1", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_2", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_2", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_2", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_3", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_3", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_3", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_4", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_4", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_4", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_5", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_5", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_5", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_6", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_6", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_6", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_7", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_7", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_7", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_8", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_8", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_8", planet.getString("Turn_type_flot_amount_1"));
			newplanet.put("Turn_flot_9", planet.getString("Turn_flot_1"));
			newplanet.put("Turn_type_flot_9", planet.getString("Turn_type_flot_1"));
			newplanet.put("Turn_type_flot_amount_9", planet.getString("Turn_type_flot_amount_1"));

			newplanet.put("sutki", planet.getString("sutki"));

			// ContentValues is a map keyed by column name, so the order of the puts has no effect
			// on the row. Putting Turn_complect_1 after Turn_complect_2 gives the same result as
			// the reverse order.
			newplanet.put("Turn_type_complect_1", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_1", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_2", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_complect_1", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_2", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_2", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_3", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_3", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_3", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_4", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_4", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_4", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_5", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_5", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_5", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_6", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_6", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_6", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_7", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_7", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_7", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_8", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_8", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_8", planet.getString("Turn_type_complect_amount_1"));
			newplanet.put("Turn_complect_9", planet.getString("Turn_complect_1"));
			newplanet.put("Turn_type_complect_9", planet.getString("Turn_type_complect_1"));
			newplanet.put("Turn_type_complect_amount_9", planet.getString("Turn_type_complect_amount_1"));

			// These four keys are the last ones read. If any of them is missing, the exception is
			// raised before the delete, so the stored planet stays as it was.
			newplanet.put("god", planet.getString("god"));
			newplanet.put("t_max", planet.getString("t_max"));
			newplanet.put("t_min", planet.getString("t_min"));
			newplanet.put("fon", planet.getString("fon"));

			/**
			 * Записываем планету
			 */

			// The old row goes only once the whole answer has been read, so a malformed answer or
			// a missing key keeps the previous planet.
			db.delete("planets5", null, null);
			// With a null where clause the delete removes every row, so after a successful save
			// the table holds exactly this one planet. SQLiteDatabase.insert reports failure by
			// returning -1 rather than throwing; otherwise it returns the new row ID.
			long rowID = db.insert("planets5", null, newplanet);
			result = 1;
			if (rowID < -1) {
				result = -1;
			} else {
				if (rowID == -1) {
					result = 0;
				}
			}

		}
		catch (Exception e) {
			// Catches Exception, so JSON errors and runtime errors from the database calls inside
			// the try end here alike. Only the message is logged and nothing is rethrown, so the
			// caller cannot tell a failed save from a successful one.
			Log.i("chat", "+ planeta2 ---------- ошибка ответа сервера:\n" + e.getMessage());
		}

	}

}
