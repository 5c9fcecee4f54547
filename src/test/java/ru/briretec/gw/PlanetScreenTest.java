/*
 * Drives the planet activity against the game server that ServerTest starts. Each test logs in
 * through the stored session, builds a planet screen for a planet id and page, and lets the main
 * looper run its queued work. It then checks four things: the views, the gameX preferences, the
 * server's planet and star records, and the local planets5 table. Clicks go through performClick
 * followed by idle(). Countdowns are moved on with server.advance plus idleFor, so the screen's
 * timers and the server agree. Started activities are read one at a time from the shadow's queue
 * by next().
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/** Jobs 10-13: the planet screen's economy, buildings, research, renames, abandoning and navigation. */
public class PlanetScreenTest extends ServerTest {

    /**
     * Logs in first so the stored login and preferences exist before the screen loads; the intent
     * that logIn returns is not needed here.
     */
    private planet open(String login, String password, String id, String page) {
        logIn(login, password);
        return show(id, page);
    }

    /**
     * setup() takes the activity through create, start and resume. idle() then runs the work it
     * posted, including AsyncTask results, which ServerTest makes run in place, so the views hold
     * loaded data on return.
     */
    private planet show(String id, String page) {
        planet screen = Robolectric.buildActivity(planet.class,
                new Intent().putExtra("planet", id).putExtra("page", page)).setup().get();
        idle();
        return screen;
    }

    /**
     * Only VISIBLE counts; a GONE or INVISIBLE view gives false.
     */
    private static boolean shown(planet p, int id) {
        return p.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the colour currently applied, which the tests compare against the z2 and z5 resource
     * colours.
     */
    private static int colour(planet p, int id) {
        return ((TextView) p.findViewById(id)).getCurrentTextColor();
    }

    /** Clicks the layout's view that shows this text (the menu buttons have no id). */
    private static void tap(planet p, String label) {
        // find searches the whole decor view whatever the visibility, so a button inside a hidden
        // panel can still be clicked. If no view carries the label, v is null and the test fails
        // with a NullPointerException.
        View v = find(p.getWindow().getDecorView(), label);
        v.performClick();
        idle();
    }

    private static Intent next(planet p, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check successive launches. A null result fails on getComponent.
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void economyShowsThePlanetAndEachResourcesProduction() {
        planet p = open("pilot", "pilot123", "101", "main");
        assertEquals("[101] Терра", text(p, R.id.name));
        assertEquals("Звезда: Альфа", text(p, R.id.name_star));
        assertEquals(R.drawable.v3, shadowOf(p.findViewById(R.id.fon_p).getBackground()).getCreatedFromResId());
        assertTrue(text(p, R.id.info).startsWith("Температура -39...+31\nВ году - 307"));
        assertEquals("5.000", text(p, R.id.metall));
        assertEquals("1.000/300", text(p, R.id.ludi));
        assertEquals("(-20) в час.", text(p, R.id.ludi_plus));
        assertEquals("Размер планеты 24 из 31 поле", text(p, R.id.razmer));

        // Clicking a resource opens its breakdown panel and sets ikonka_res to yes in the
        // preferences. itog_itogo then follows the chosen resource: 488 for metal, 65 for fuel.
        p.findViewById(R.id.metall).performClick();
        assertTrue(shown(p, R.id.metall_fon));
        assertEquals("Карьер", text(p, R.id.name_metall));
        assertEquals("+600", text(p, R.id.metall_itogo));
        assertEquals("yes", prefs().getString("ikonka_res", ""));
        assertEquals("488", text(p, R.id.itog_itogo));
        p.findViewById(R.id.fuel).performClick();
        assertTrue(shown(p, R.id.fuel_fon));
        assertEquals("65", text(p, R.id.itog_itogo));
        p.findViewById(R.id.energy).performClick();
        assertEquals("the fuel works' own energy upkeep", "-30", text(p, R.id.fuel_itogo));
    }

    /**
     * Counts log lines under the chat tag that start with "+ planeta_d". The difference between
     * two calls gives how many planet requests were made in between.
     */
    private static long planetRequests() {
        return ShadowLog.getLogsForTag("chat").stream().filter(l -> l.msg.startsWith("+ planeta_d")).count();
    }

    @Test
    public void buildingsAreCostedBuiltWithACountdownAndDemolished() {
        planet p = open("pilot", "pilot123", "101", "doma");
        assertTrue(shown(p, R.id.doma));
        assertEquals("Карьер", text(p, R.id.metall_doma_name));
        assertEquals("Добыча материалов +300 в час.", text(p, R.id.metall_doma_har));
        assertEquals("1.500", text(p, R.id.metall_metall));
        // The 1.500 metal cost sits below the 5.000 metal shown on the main page and takes z2; z5
        // marks amounts the stock cannot meet.
        assertEquals(p.getResources().getColor(R.color.z2), colour(p, R.id.metall_metall));
        assertEquals(p.getResources().getColor(R.color.z5), colour(p, R.id.energy_metall));
        assertEquals(View.GONE, p.findViewById(R.id.postroit_metall).getVisibility());
        assertTrue(shown(p, R.id.postroit_energy));
        assertEquals("no silicon for the migration service's troops", p.getResources().getColor(R.color.z5),
                colour(p, R.id.immigrant_silicon2));

        // Starting a build writes Turn_type_1 on the server and replaces the build button with a
        // countdown. It also hides the city's demolish button while the build runs.
        p.findViewById(R.id.postroit_energy).performClick();
        idle();
        assertEquals("6", server.planet("101").get("Turn_type_1"));
        assertTrue(shown(p, R.id.och_energy_sek));
        assertEquals(View.GONE, p.findViewById(R.id.postroit_energy).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.del_city).getVisibility());
        // One second of looper time lets the countdown tick and write its seconds text.
        idleFor(1);
        assertTrue(text(p, R.id.och_energy_sek).endsWith("сек"));

        // The server's clock is moved on by 5 before the looper runs for 10 seconds, so when the
        // screen's countdown ends the server already counts the build as done. The planetRequests
        // delta then shows the screen asked for the planet exactly once.
        server.advance(5);
        long requests = planetRequests();
        idleFor(10);
        assertEquals("the ended build refreshes the planet once", 1, planetRequests() - requests);
        assertEquals(View.GONE, p.findViewById(R.id.och_energy_sek).getVisibility());
        assertEquals("Кол-во: 2", text(p, R.id.energy_doma_amount));
        assertTrue(shown(p, R.id.postroit_metall));

        // Demolishing takes the energy building count from 2 back to 1, both in the server record
        // and on the page.
        p.findViewById(R.id.del_energy).performClick();
        idle();
        assertEquals("1", server.planet("101").get("Energy_house"));
        assertEquals("Кол-во: 1", text(p, R.id.energy_doma_amount));

        // An update with a null where clause rewrites every row of the local planets5 table. The
        // screen from show() reads that table, so Size_planet 7 gives the full-planet state: the
        // countdown slot reads Нет места!, building is hidden and demolishing stays available.
        ContentValues full = new ContentValues();
        full.put("Size_planet", "7");
        new GalaxyDatabaseHelper(p).getWritableDatabase().update("planets5", full, null, null);
        planet noRoom = show("101", "doma");
        assertEquals("Размер планеты 0 из 7 полей", text(noRoom, R.id.razmer));
        assertEquals("Нет места!", text(noRoom, R.id.och_energy_sek));
        assertTrue(shown(noRoom, R.id.och_city_sek));
        assertEquals(View.GONE, noRoom.findViewById(R.id.postroit_energy).getVisibility());
        assertTrue(shown(noRoom, R.id.del_energy));

        // The same ContentValues still carries Size_planet 7, so in effect only Metall changes.
        // loadPlanet rereads the table on the existing screen without building a new one.
        full.put("Metall", "10");
        new GalaxyDatabaseHelper(p).getWritableDatabase().update("planets5", full, null, null);
        noRoom.loadPlanet();
        assertEquals("an hourly metal upkeep the stock can't meet", p.getResources().getColor(R.color.z5),
                colour(noRoom, R.id.fuel_metall2));
        assertEquals(p.getResources().getColor(R.color.z5), colour(noRoom, R.id.immigrant_metall2));
    }

    @Test
    public void aStudyNeedsALabIsStartedCountedDownAndItsLevelFetched() {
        // Demolishing planet 101's lab first makes the Лаборатория menu show the error panel
        // instead of the research list.
        planet noLab = open("pilot", "pilot123", "101", "doma");
        noLab.findViewById(R.id.del_lab).performClick();
        idle();
        tap(noLab, "Лаборатория");
        assertTrue(shown(noLab, R.id.er));
        assertEquals("Постройте лабораторию", text(noLab, R.id.text2));

        planet p = open("Капитан", "космос", "103", "lab");
        assertTrue(shown(p, R.id.tech0));
        assertEquals("Инженерная \n2 уровень", text(p, R.id.tech2_ur));
        // 01 h 15 min 00 s is 4500 seconds, the same figure used below for Time_tech,
        // server.advance and idleFor.
        assertEquals("Изучение -  01 час 15 мин 00 сек", text(p, R.id.tech2_time));
        assertEquals("27.000", text(p, R.id.metall_tech2));
        assertEquals(p.getResources().getColor(R.color.z2), colour(p, R.id.metall_tech2));
        assertEquals(p.getResources().getColor(R.color.z5), colour(p, R.id.silicon_tech1));
        assertEquals(View.GONE, p.findViewById(R.id.postroit_tech1).getVisibility());

        // raznica is read before the click so the stored Time_tech can be checked to lie at least
        // 4500 past it.
        long raznica = Long.parseLong(prefs().getString("raznica", ""));
        p.findViewById(R.id.postroit_tech2).performClick();
        idle();
        assertEquals("103", prefs().getString("Planet_tech", ""));
        assertEquals("2", prefs().getString("Type_tech", ""));
        assertTrue(Long.parseLong(prefs().getString("Time_tech", "")) >= raznica + 4500);
        assertTrue(shown(p, R.id.tech2_sek));

        // Advancing the server by the study time, and the looper by one second more, lets the
        // countdown finish and the screen fetch the new level. Tech_engineering becomes 2 and
        // Time_tech is reset to 0.
        server.advance(4500);
        idleFor(4501);
        assertEquals("2", prefs().getString("Tech_engineering", ""));
        assertEquals("0", prefs().getString("Time_tech", ""));
        assertEquals("Командный центр", text(p, R.id.name_command));
        // Reopening the lab list shows study 2 is no longer offered once reached.
        tap(p, "Лаборатория");
        assertEquals(View.GONE, p.findViewById(R.id.tech2).getVisibility());
    }

    @Test
    public void renamesAbandoningAndNavigation() {
        planet p = open("pilot", "pilot123", "101", "main");
        // Clicking the name opens the rename panel; saving changes both the screen title and the
        // server's record.
        p.findViewById(R.id.name).performClick();
        assertTrue(shown(p, R.id.n_planet));
        ((EditText) p.findViewById(R.id.login_planet)).setText("Новый Дом");
        tap(p, "Сохранить");
        assertEquals("[101] Новый Дом", text(p, R.id.name));
        assertEquals("Новый Дом", server.planet("101").get("Name_Planet"));

        // Clicking the star name opens the star rename panel, whose save button is pressed by
        // position through saveStar.
        p.findViewById(R.id.name_star).performClick();
        ((EditText) p.findViewById(R.id.login)).setText("Вега");
        saveStar(p);
        assertEquals("Звезда: Вега", text(p, R.id.name_star));
        assertEquals("Вега", server.star("4:4").get("Name_star"));

        // The galaxy intent carries the home star as planet and the planet id as my_planet. The
        // star intent adds exit planet, which the star screen uses to come back here.
        tap(p, "Галактика");
        Intent galaxyIntent = next(p, galaxy.class);
        assertEquals("4:4", galaxyIntent.getStringExtra("planet"));
        assertEquals("101", galaxyIntent.getStringExtra("my_planet"));
        tap(p, "Звезда");
        Intent starIntent = next(p, star.class);
        assertEquals("4:4", starIntent.getStringExtra("star"));
        assertEquals("101", starIntent.getStringExtra("planet"));
        assertEquals("planet", starIntent.getStringExtra("exit"));
        // Planet 101 has no shipyard, so Флот shows an error text instead of starting flot; planet
        // 102 below does open it.
        tap(p, "Флот");
        assertEquals("Постройте верфь", text(p, R.id.text2));
        tap(p, "Главная");
        next(p, main.class);
        // Перезайти starts start with status new, unlike the status one that logIn uses.
        tap(p, "Перезайти");
        assertEquals("new", next(p, start.class).getStringExtra("status"));

        // nova's planet 102 passes its shipyard count, population and star to flot, and the quest
        // counters zad1 and zad2 to qwest.
        planet shipyard = open("nova", "nova123", "102", "main");
        tap(shipyard, "Флот");
        Intent flotIntent = next(shipyard, flot.class);
        assertEquals("1", flotIntent.getStringExtra("house"));
        assertEquals("102", flotIntent.getStringExtra("planet"));
        assertEquals("3235", flotIntent.getStringExtra("pepole"));
        assertEquals("8:6", flotIntent.getStringExtra("star_planets"));
        tap(shipyard, "Задание");
        Intent quest = next(shipyard, qwest.class);
        assertEquals("2", quest.getStringExtra("zad1"));
        assertEquals("1", quest.getStringExtra("zad2"));

        planet q = open("pilot", "pilot123", "101", "main");
        // Abandoning first asks for confirmation in the end_planet panel, whose text is two string
        // resources joined by a newline.
        tap(q, "Покинуть планету");
        assertTrue(shown(q, R.id.end_planet));
        assertEquals(q.getString(R.string.end_planet) + "\n" + q.getString(R.string.end_planet2), text(q, R.id.end_planet_text));
        tap(q, "Да, покинуть");
        next(q, main.class);
        // After confirming, the server clears planet 101's Login. group_concat yields a single id
        // only while exactly one row remains in planets5, and that planet must still belong to
        // pilot.
        assertEquals("", server.planet("101").get("Login"));
        String left = DatabaseUtils.stringForQuery(new GalaxyDatabaseHelper(q).getReadableDatabase(),
                "SELECT group_concat(id) FROM planets5", null);
        assertEquals("pilot", server.planet(left).get("Login"));
    }

    /**
     * Presses the first child of the third child of the n_star panel. This depends on the layout's
     * child order, so reordering that panel breaks the helper.
     */
    private static void saveStar(planet p) {
        ((ViewGroup) ((ViewGroup) p.findViewById(R.id.n_star)).getChildAt(2)).getChildAt(0).performClick();
        idle();
    }

    @Test
    public void serverCodesAndNoNetworkAreReported() {
        planet p = open("pilot", "pilot123", "101", "main");
        // The rename button is pressed without opening the panel, since find ignores visibility.
        // An empty name is refused with a message.
        tap(p, "Сохранить");
        assertEquals("Планета должна иметь имя!", text(p, R.id.text2));
        ((EditText) p.findViewById(R.id.login_planet)).setText("Дом!");
        tap(p, "Сохранить");
        // A name containing ! is refused for using characters other than letters and digits, and
        // the title keeps the old name.
        assertEquals("Используйте только буквы и цифры в имени!", text(p, R.id.text2));
        assertEquals("[101] Терра", text(p, R.id.name));
        ((EditText) p.findViewById(R.id.login)).setText("Бета");
        saveStar(p);
        // The star rename fails because another star already has that name, and the star line is
        // unchanged.
        assertEquals("Звезда с таким именем существует", text(p, R.id.text2));
        assertEquals("Звезда: Альфа", text(p, R.id.name_star));

        // With the server stopped, each request shows an error instead of changing state. The
        // rename shows erserver, a build shows the er_server panel, and a confirmed abandon starts
        // no screen and hides the loading view.
        server.stop();
        ((EditText) p.findViewById(R.id.login_planet)).setText("Дом");
        tap(p, "Сохранить");
        assertEquals(p.getString(R.string.erserver), text(p, R.id.text2));
        tap(p, "Постройки");
        p.findViewById(R.id.postroit_energy).performClick();
        idle();
        assertTrue(shown(p, R.id.er_server));
        tap(p, "Покинуть планету");
        tap(p, "Да, покинуть");
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(View.GONE, p.findViewById(R.id.zagruzka).getVisibility());

        // A server address without a scheme also fails: the new screen's load shows er_server and
        // a save shows erserver. stopServer clears this property afterwards.
        System.setProperty("gw.server", "127.0.0.1:" + server.port() + "/andr");
        planet noScheme = show("101", "main");
        assertTrue(shown(noScheme, R.id.er_server));
        ((EditText) noScheme.findViewById(R.id.login_planet)).setText("Дом");
        tap(noScheme, "Сохранить");
        assertEquals(p.getString(R.string.erserver), text(noScheme, R.id.text2));
    }
}
