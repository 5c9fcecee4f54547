/*
 * Robolectric tests of the main screen against the ServerTest game server, covering the overview,
 * planet list, statistics, profile and menu, plus version dialogs and failure texts. The open
 * helper logs in with version prefs that suppress dialogs and builds main from the intent that
 * logIn returns. Small helpers then find views by id, label or list position so each test can
 * click through panels and check intents, prefs and server state. Most steps call idle so that
 * background requests have finished before anything is asserted.
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/** Jobs 3-7: the main screen (overview, planets, statistics, profile, menu) and its error paths. */
public class MainScreenTest extends ServerTest {

    /** Logs in as the app does after the greeting (upgrade/EULA as MainActivity wrote them) and opens main. */
    private main open(String login, String password) {
        // Equal upgrade and EULA values keep main from showing the news or update dialog;
        // versionNewsAndUpdateNeededDialogs varies them on purpose.
        prefs().edit().putString("upgrade", "0.8.2").putString("EULA", "0.8.2").commit();
        main screen = Robolectric.buildActivity(main.class, logIn(login, password)).setup().get();
        idle();
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Matches by visible text and takes the first match. If no view carries the label, get(0)
     * throws.
     */
    private static View button(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a fresh row view, the same way the list itself would build one.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void job3_overviewShowsMailPlacePlanetsAndTheResearchCountdown() throws Exception {
        // Sets the research length on the test server. The add_tech call then starts a research on
        // planet 101 before log-in, so main has a countdown to show.
        server.studySeconds = 600;
        new URL(server.url() + "/login.php?type=add_tech&id=101&ps=1&login=pilot&pass=pilot123").openStream().close();
        main screen = open("pilot", "pilot123");
        // These strings reflect the test server's data: three unread messages, place 2 of 4
        // players and 1500 points.
        assertEquals("Новых сообщений - 3", text(screen, R.id.message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message2).getVisibility());
        assertEquals("Место: 2 из 4", text(screen, R.id.top).trim());
        assertEquals("( Очки: 1500 )", text(screen, R.id.mestoPos));
        assertEquals(View.GONE, screen.findViewById(R.id.er_game).getVisibility());
        ListView planets = screen.findViewById(R.id.listView_planeta);
        assertEquals(1, planets.getAdapter().getCount());
        assertEquals("[101] Терра", text(row(planets, 0), R.id.text1));
        // The list item map carries the icon as a drawable resource id.
        assertEquals(R.drawable.mp12, ((Map<?, ?>) planets.getAdapter().getItem(0)).get("icon"));
        assertTrue(text(screen, R.id.tech).startsWith("Исследования на планете [101] Терра\nТехнологрия - "));
        assertTrue(text(screen, R.id.tech1_sek).startsWith("Завершение через "));
        // After 601 simulated seconds the 600-second research has ended, so the text switches and
        // the countdown line is hidden.
        idleFor(601);
        assertEquals("Нет исследований", text(screen, R.id.tech));
        assertEquals(View.GONE, screen.findViewById(R.id.tech1_sek).getVisibility());
    }

    @Test
    public void job4_tappingAPlanetOpensItAndAnEmptyListAsksTheServerForOne() {
        main screen = open("pilot", "pilot123");
        ListView planets = screen.findViewById(R.id.listView_planeta);
        // A planet tap passes the planet id and page "main" as extras to the planet screen.
        planets.performItemClick(row(planets, 0), 0, 0);
        Intent intent = next(screen);
        assertEquals(planet.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("planet"));
        assertEquals("main", intent.getStringExtra("page"));

        // With planets5 emptied, a fresh main asks the server for planets, and the list again
        // shows the server's one planet.
        new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("planets5", null, null);
        main again = Robolectric.buildActivity(main.class).setup().get();
        idle();
        ListView list = again.findViewById(R.id.listView_planeta);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[101] Терра", text(row(list, 0), R.id.text1));
    }

    @Test
    public void job5_statisticsListColoursPlayersAndTapOpensMail() {
        main screen = open("pilot", "pilot123");
        button(screen, "Статистика").performClick();
        ListView players = screen.findViewById(R.id.listView_stata);
        assertEquals(4, players.getAdapter().getCount());
        // Each row puts the name in a different TextView id (text2_4, text2_0, text2_5) depending
        // on the player; that is what the test name calls colouring.
        assertEquals("nova", text(row(players, 0), R.id.text2_4));
        assertEquals("pilot", text(row(players, 1), R.id.text2_0));
        assertEquals("Капитан", text(row(players, 2), R.id.text2_5));
        assertEquals("400", text(row(players, 2), R.id.text3));

        // Tapping one's own row starts nothing. Tapping another player opens message in "send"
        // mode addressed to that player.
        players.performItemClick(row(players, 1), 1, 1);
        assertNull(next(screen));
        players.performItemClick(row(players, 0), 0, 0);
        Intent intent = next(screen);
        assertEquals(message.class.getName(), intent.getComponent().getClassName());
        assertEquals("send", intent.getStringExtra("type"));
        assertEquals("nova", intent.getStringExtra("user"));

        button(screen, "Очки за постройки").performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.er).getVisibility());
        // The dialog text opens with a line built from the screen's own buildingPoints field.
        assertTrue(text(screen, R.id.text2).startsWith("Здания    = " + screen.buildingPoints + "\n"));

        button(screen, "Главная").performClick();
        ListView planets = screen.findViewById(R.id.listView_planeta);
        planets.performItemClick(row(planets, 0), 0, 0);
        // Planet taps still work after switching panels and coming back.
        assertEquals("101", next(screen).getStringExtra("planet"));
    }

    @Test
    public void job6_profileShowsTheAccountAndSavingStoresTheChanges() {
        main screen = open("pilot", "pilot123");
        // Registration is set 40 days and 12 hours before server time. The profile shows "40
        // дней", so the half day is dropped.
        prefs().edit().putString("Time_registration", "" + (server.now() - 40 * 86400 - 43200)).commit();
        button(screen, "Профиль").performClick();
        assertTrue(text(screen, R.id.text_1profile).endsWith("Красная"));
        assertEquals("Вы в игре уже - 40 дней", text(screen, R.id.text_2profile));
        assertEquals("pilot@example.com", text(screen, R.id.email));

        ((EditText) screen.findViewById(R.id.email)).setText("pilot@new.example");
        ((EditText) screen.findViewById(R.id.pass)).setText("secret2 ");
        screen.findViewById(R.id.wack).performClick();
        // Toggling wack and ver2 before saving leads to onscreen "yes", relase "betta" and the
        // notice dialog checked below.
        screen.findViewById(R.id.ver2).performClick();
        button(screen, "Сохранить").performClick();
        idle();
        assertEquals("secret2", server.account("pilot").get("Password"));
        assertEquals("secret2", prefs().getString("Password", ""));
        assertEquals("pilot@new.example", prefs().getString("Email", ""));
        assertEquals("yes", prefs().getString("onscreen", ""));
        assertEquals("betta", prefs().getString("relase", ""));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Вам будет отображаться не рабочий функционал. ", shadowOf(notice).getMessage().toString());
    }

    @Test
    public void job7_menuOpensMailPagesDialogsAndLogsOut() {
        main screen = open("pilot", "pilot123");
        // Button14 opens mail in "vid" mode. After idle, main shows no new messages and the server
        // has marked every message to the pilot account as seen.
        screen.findViewById(R.id.Button14).performClick();
        Intent mail = next(screen);
        assertEquals(message.class.getName(), mail.getComponent().getClassName());
        assertEquals("vid", mail.getStringExtra("type"));
        idle();
        assertEquals("Нет новых сообщений", text(screen, R.id.message));
        for (Map<String, String> m : server.messagesTo("pilot")) {
            assertEquals("1", m.get("seen"));
        }

        // The first forum click opens the activation address carrying log and pass; the second
        // opens the plain forum address.
        screen.findViewById(R.id.Button_forum).performClick();
        assertEquals("http://space-game.example/?page=activate&log=pilot&pass=pilot123", next(screen).getDataString());
        screen.findViewById(R.id.Button_forum).performClick();
        assertEquals("http://space-game.example/", next(screen).getDataString());
        screen.findViewById(R.id.Button_kak).performClick();
        Intent howTo = next(screen);
        assertEquals(Intent.ACTION_VIEW + " http://space-game.example/game/25-Dlya-novichkov.html", howTo.getAction() + " " + howTo.getDataString());

        // Both this button and the second child of er_game restart log-in with status "new".
        // Building start from that intent logs straight back in to main through the stored
        // session.
        button(screen, "Перезайти").performClick();
        Intent back = next(screen);
        assertEquals("new", back.getStringExtra("status"));
        ((ViewGroup) screen.findViewById(R.id.er_game)).getChildAt(1).performClick();
        assertEquals("new", next(screen).getStringExtra("status"));
        start reload = Robolectric.buildActivity(start.class, back).setup().get();
        idle();
        assertEquals(main.class.getName(), next(reload).getComponent().getClassName());

        // Log-out writes "no" to GAME and Login, opens start with status "one" and finishes main.
        button(screen, "Выход").performClick();
        assertEquals("no", prefs().getString("GAME", ""));
        assertEquals("no", prefs().getString("Login", ""));
        Intent out = next(screen);
        assertEquals(start.class.getName(), out.getComponent().getClassName());
        assertEquals("one", out.getStringExtra("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forumActivationKeepsAPasswordWithReservedCharactersWhole() {
        main screen = open("pilot", "pilot123");
        button(screen, "Профиль").performClick();
        ((EditText) screen.findViewById(R.id.pass)).setText("a&b#c");
        button(screen, "Сохранить").performClick();
        idle();
        screen.findViewById(R.id.Button_forum).performClick();
        Uri forum = next(screen).getData();
        assertEquals("pilot", forum.getQueryParameter("log"));
        assertEquals("a&b#c", forum.getQueryParameter("pass"));
    }

    @Test
    public void statisticsOpenWhenTheOwnLoginHasNoRow() {
        open("pilot", "pilot123");
        // With the own statistic row deleted, the list still opens and shows the other three
        // players.
        new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
            .delete("statistic", "Login = ?", new String[]{"pilot"});
        main screen = Robolectric.buildActivity(main.class).setup().get();
        idle();
        button(screen, "Статистика").performClick();
        assertEquals(3, ((ListView) screen.findViewById(R.id.listView_stata)).getAdapter().getCount());
    }

    @Test
    public void statisticsListAPlayerWhoHasNoUsersRowYet() {
        main screen = open("pilot", "pilot123");
        // A player with no users3 row is still listed, so the count stays at four.
        new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
            .delete("users3", "Login = ?", new String[]{"nova"});
        button(screen, "Статистика").performClick();
        assertEquals(4, ((ListView) screen.findViewById(R.id.listView_stata)).getAdapter().getCount());
    }

    @Test
    public void versionNewsAndUpdateNeededDialogs() {
        Intent intent = logIn("pilot", "pilot123");
        // EULA older than upgrade brings up the news dialog, whose negative button opens the
        // upgrade page.
        prefs().edit().putString("upgrade", "0.8.2").putString("EULA", "0.8.1").commit();
        main news = Robolectric.buildActivity(main.class, intent).setup().get();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(news.getString(R.string.news), shadowOf(info).getMessage().toString());
        info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(next(news).getDataString().endsWith("game.php?type=upgrade"));

        // With both values at 0.8.1, the update-needed dialog appears naming both versions. Its
        // positive button opens the upgrade2 page and leaves Button_obn visible, which opens the
        // store listing.
        prefs().edit().putString("upgrade", "0.8.1").putString("EULA", "0.8.1").commit();
        main old = Robolectric.buildActivity(main.class, intent).setup().get();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Требуется обновить приложение.\n С 0.8.1 до 0.8.2", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(next(old).getDataString().endsWith("game.php?type=upgrade2"));
        assertEquals(View.VISIBLE, old.findViewById(R.id.Button_obn).getVisibility());
        old.findViewById(R.id.Button_obn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=ru.briretec.gw", next(old).getDataString());
    }

    @Test
    public void serverCodesNoServerAndNoNetworkShowTheirTexts() {
        main screen = open("pilot", "pilot123");
        button(screen, "Профиль").performClick();
        ((EditText) screen.findViewById(R.id.email)).setText("nope");
        button(screen, "Сохранить").performClick();
        idle();
        assertEquals(screen.getString(R.string.no_email), text(screen, R.id.text2));
        assertEquals("pilot@example.com", prefs().getString("Email", ""));

        // With the server stopped, saving the profile fails and the erserver text is shown.
        server.stop();
        button(screen, "Профиль").performClick();
        button(screen, "Сохранить").performClick();
        idle();
        assertEquals(screen.getString(R.string.erserver), text(screen, R.id.text2));

        // With Time_active_statistic at "0" and no server, a freshly built main shows the er2
        // text.
        prefs().edit().putString("Time_active_statistic", "0").commit();
        main down = Robolectric.buildActivity(main.class).setup().get();
        idle();
        assertEquals(screen.getString(R.string.er2), text(down, R.id.text2));

        ActivityController<main> controller = Robolectric.buildActivity(main.class).create();
        // The network info is cleared between create and start, so the check that runs on resume
        // already sees no network and shows intr.
        shadowOf((ConnectivityManager) controller.get().getSystemService("connectivity")).setActiveNetworkInfo(null);
        main offline = controller.start().resume().visible().get();
        idle();
        assertEquals(screen.getString(R.string.intr), text(offline, R.id.text2));
    }
}
