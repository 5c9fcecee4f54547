/*
 * Base for the screen tests. Before each test it starts a GameServer, points the app at it through
 * the gw.server system property and swaps the AsyncTask executor; after each test it stops the
 * server and clears the property. Subclasses share its helpers for the app's preferences, for
 * running the paused main looper, for reading text and finding views by label, and for logging in.
 */
package ru.briretec.gw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import gameserver.GameServer;

/** Screens against the stand-in server of stubs/, started on a free port; AsyncTasks run where they are started. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        System.setProperty("gw.server", server.url());
        // Running AsyncTask bodies on the calling thread means a click followed by idle() has
        // already received the server's answer, with no background thread to wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a value set inside a test, such as a scheme-less address,
        // from reaching the next test.
        System.clearProperty("gw.server");
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; gameX is the file in which the tests find the login, research
        // timers and flags the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("gameX", 0);
    }

    static void idle() {
        // Runs every main-looper task already due but no delayed ones, so timed work needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        // Moves the paused looper's clock forward and runs the tasks that fall due in that span,
        // which is how countdowns advance in tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view under v that shows exactly this text (the layouts' menu buttons have no ids). */
    static View find(View v, String label) {
        // Depth-first with the parent checked before its children, so the first match in that
        // order wins; null comes back when nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /** Logs in through start's stored-session path, as a later launch does; returns the intent for main. */
    Intent logIn(String login, String password) {
        // commit() writes synchronously, so start sees these values when setup runs.
        prefs().edit().putString("GAME", "yes").putString("Login", login).putString("Password", password).commit();
        start screen = Robolectric.buildActivity(start.class, new Intent().putExtra("status", "one")).setup().get();
        idle();
        // Null when start launched nothing.
        return shadowOf(screen).getNextStartedActivity();
    }
}
