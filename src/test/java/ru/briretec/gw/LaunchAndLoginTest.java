/*
 * Robolectric tests of the launch greeting and the log-in screen, run against the test game server
 * supplied by ServerTest together with its prefs, idle, idleFor and logIn helpers. Each test
 * builds an activity, clicks through it, lets pending background work finish with idle, and then
 * checks the next started intent, the stored prefs and the row counts of the local tables.
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/** Job 1 (splash, greeting, later launches) and job 2 (log-in). */
public class LaunchAndLoginTest extends ServerTest {

    @Test
    public void splashShowsTheGreetingWhoseButtonOpensStartAndLaterLaunchesSkipIt() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hello = first.findViewById(R.id.hello);
        assertEquals(View.GONE, hello.getVisibility());
        // The greeting stays hidden until five seconds of simulated time have passed.
        idleFor(5);
        assertEquals(View.VISIBLE, hello.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.linearLayout).getVisibility());

        ((ViewGroup) hello).getChildAt(((ViewGroup) hello).getChildCount() - 1).performClick();
        assertEquals("yes", prefs().getString("GAME0", ""));
        assertEquals("0.8.2", prefs().getString("EULA", ""));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(start.class.getName(), next.getComponent().getClassName());
        assertEquals("one", next.getStringExtra("status"));

        // With GAME0 already stored, a second launch goes straight to the log-in screen.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(start.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    private start form(String login, String password) {
        start screen = Robolectric.buildActivity(start.class, new Intent().putExtra("status", "one")).setup().get();
        ((EditText) screen.findViewById(R.id.login)).setText(login);
        ((EditText) screen.findViewById(R.id.pass)).setText(password);
        // Calls onClick_vhod; the idle that follows runs LoginTask through to onPostExecute.
        screen.findViewById(R.id.vhod).performClick();
        idle();
        return screen;
    }

    @Test
    public void theFormLoadsTheAccountAndOpensMain() {
        start screen = form("pilot", "pilot123");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        assertEquals("yes", prefs().getString("GAME", ""));
        assertEquals("pilot", prefs().getString("Login", ""));
        assertEquals("red", prefs().getString("Language", ""));
        assertEquals("0", prefs().getString("Time_active_statistic", ""));
        GalaxyDatabaseHelper db = new GalaxyDatabaseHelper(RuntimeEnvironment.getApplication());
        // The counts follow the test server's data: one planet, four users and eleven stars.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "planets5"));
        assertEquals(4, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "users3"));
        assertEquals(11, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "star"));
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsReported() {
        // " " trims to empty, so the error panel shows and no request or activity start happens.
        start empty = form("pilot", " ");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.er).getVisibility());
        assertEquals(null, shadowOf(empty).getNextStartedActivity());

        // The server answers a wrong password with a non-array code. Its mapped text appears and
        // the form becomes visible again.
        start wrong = form("pilot", "nope");
        assertEquals(wrong.getString(R.string.logpas), ((TextView) wrong.findViewById(R.id.text2)).getText().toString());
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.form).getVisibility());
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionLogsInWithoutTheForm() {
        Intent next = logIn("nova", "nova123");
        assertNotNull(next);
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        // Qwest is not set by the log-in code itself; it arrives as an account field copied into
        // prefs.
        assertEquals("2", prefs().getString("Qwest", ""));
    }

    @Test
    public void noServerShowsTheServerErrorText() {
        // With no server the connection fails, the exception becomes "error!!!", and the erserver
        // text is shown.
        server.stop();
        start screen = form("pilot", "pilot123");
        assertEquals(screen.getString(R.string.erserver), ((TextView) screen.findViewById(R.id.text2)).getText().toString());
    }
}
