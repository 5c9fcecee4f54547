/*
 * Checks PlanetStorage.savePlanet, which takes JSON array text holding planet objects and writes
 * them to the local planets5 table through GalaxyDatabaseHelper. Each test builds a planet object,
 * saves it and reads the table back with a raw SELECT. No server is involved, so the class runs
 * under the Robolectric runner directly instead of extending ServerTest.
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/**
 * Each test makes a new helper on the application from RuntimeEnvironment, so saves and reads go
 * through the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanetStorageTest {

    /** A planets5 answer: every column savePlanet reads, each an integer-valued string. */
    static JSONObject planetJson() throws Exception {
        // Each key's value is its 1-based position, so every column gets a different number:
        // Mine_house is "28" and fon is "53". A value written to the wrong column would therefore
        // show. Name_Planet and Name_star are set as text afterwards.
        JSONObject planet = new JSONObject();
        String[] keys = {"id", "Size_planet", "Image", "Time_active", "X_pos_planet", "Y_pos_planet", "Credits",
                "Pepole", "Energy", "Food", "Metall", "Silicon", "Fuel", "Crystall", "Food_procent", "Metall_procent",
                "Silicon_procent", "Fuel_procent", "Laboratory_procent", "Complect_procent", "Verf_procent",
                "Energy_procent", "Crystall_procent", "Financial_procent", "Bank_house", "City_house", "Ferma_house",
                "Mine_house", "Silicon_house", "Fuel_house", "Energy_house", "Laboratory_house", "Complect_house",
                "Crystall_house", "Constructor_house", "Flot_house", "Command_house", "Oborona_house", "Radar_house",
                "Astronom_house", "Turn_1", "Turn_type_1", "Turn_flot_1", "Turn_type_flot_1", "Turn_type_flot_amount_1",
                "sutki", "Turn_type_complect_1", "Turn_type_complect_amount_1", "Turn_complect_1", "god", "t_max",
                "t_min", "fon"};
        for (int i = 0; i < keys.length; i++) {
            planet.put(keys[i], String.valueOf(i + 1));
        }
        planet.put("Name_Planet", "Терра");
        planet.put("Name_star", "Солнце");
        return planet;
    }

    /**
     * Returns an open cursor over every row; the caller closes it.
     */
    private Cursor planets(GalaxyDatabaseHelper helper) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return db.rawQuery("SELECT * FROM planets5", null);
    }

    @Test
    public void savePlanetStoresTheFirstPlanetAsOneRow() throws Exception {
        GalaxyDatabaseHelper helper = new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication());
        JSONObject planet = planetJson();
        // The planet goes in a one-element array, the form savePlanet parses.
        new PlanetStorage().savePlanet(new JSONArray().put(planet).toString(), helper);

        Cursor c = planets(helper);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Терра", c.getString(c.getColumnIndex("Name_Planet")));
        assertEquals(planet.getString("Mine_house"), c.getString(c.getColumnIndex("Mine_house")));
        assertEquals(planet.getString("fon"), c.getString(c.getColumnIndex("fon")));
        c.close();
    }

    @Test
    public void anAnswerLackingAKeyKeepsThePreviousPlanet() throws Exception {
        GalaxyDatabaseHelper helper = new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication());
        new PlanetStorage().savePlanet(new JSONArray().put(planetJson()).toString(), helper);
        JSONObject broken = planetJson();
        broken.remove("fon");
        // This answer lacks fon. The test expects the table still to hold one row with the first
        // answer's fon, "53", so an incomplete answer must not replace or clear the stored planet.
        new PlanetStorage().savePlanet(new JSONArray().put(broken).toString(), helper);

        Cursor c = planets(helper);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(planetJson().getString("fon"), c.getString(c.getColumnIndex("fon")));
        c.close();
    }
}
