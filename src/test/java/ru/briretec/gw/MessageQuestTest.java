/*
 * Robolectric tests of the message screen and the quest screen against the ServerTest game server.
 * Message tests open categories, read, reply, send and delete, and check both what the screen
 * shows and what the server stored. Quest tests build qwest from planet extras, check the
 * condition boxes and button label, and follow the reward claim through prefs and the server
 * account, including a retry after the server restarts. A view's last child is used as its unnamed
 * button, and idle lets each request finish before assertions.
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import gameserver.GameServer;

/** Job 8 (message: categories, read, reply, send, delete) and job 9 (qwest: conditions, reward). */
public class MessageQuestTest extends ServerTest {

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The last child of a panel: its unnamed button (send, retry, ...). */
    private static void clickLast(Activity a, int panel) {
        ViewGroup g = (ViewGroup) a.findViewById(panel);
        g.getChildAt(g.getChildCount() - 1).performClick();
        // Lets the request started by the click finish before the caller asserts.
        idle();
    }

    private static void openItem(message m, int position) {
        ListView list = m.findViewById(R.id.listView);
        // Builds a fresh row view for the position and passes it to the list's item click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private message mail(String type, String user) {
        // The type extra picks the mode ("vid" lists mail, "send" opens the send form); user is
        // the addressee and may be null.
        return Robolectric.buildActivity(message.class, new Intent().putExtra("type", type).putExtra("user", user)).setup().get();
    }

    @Test
    public void categoriesListReadReplyAndDelete() {
        main home = Robolectric.buildActivity(main.class, logIn("pilot", "pilot123")).setup().get();
        idle();
        home.findViewById(R.id.Button14).performClick();
        idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("vid", opened.getStringExtra("type"));
        message m = Robolectric.buildActivity(message.class, opened).setup().get();
        // Player mail shows its unread count in parentheses; game mail has none, which leaves only
        // a trailing space.
        assertEquals("Сообщения игроков (1)", text(m, R.id.bt1));
        assertEquals("Сообщения игры ", text(m, R.id.bt4));

        m.findViewById(R.id.bt2).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(m, R.id.list));
        // Opening the fleet category resets its stored counter to "0".
        assertEquals("0", prefs().getString("Message_type_2", ""));
        ListView list = m.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        openItem(m, 0);
        assertEquals("Флот", text(m, R.id.user));
        // A fleet message offers no reply button.
        assertEquals(View.GONE, shown(m, R.id.but_edit));
        ((ViewGroup) ((ViewGroup) m.findViewById(R.id.pochta)).getChildAt(2)).getChildAt(0).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(4, server.messagesTo("pilot").size());

        m.findViewById(R.id.ret).performClick();
        assertEquals(View.VISIBLE, shown(m, R.id.scroll));
        // Back on the categories, the fleet label no longer shows a count.
        assertEquals("Сообщения флота ", text(m, R.id.bt2));
        m.findViewById(R.id.bt1).performClick();
        idle();
        openItem(m, 0);
        assertEquals("nova", text(m, R.id.user));
        Spanned body = (Spanned) ((TextView) m.findViewById(R.id.text3)).getText();
        assertEquals("Привет, сосед!\nДавай дружить.", body.toString());
        // The body has exactly one style span, so the formatting of the server text is kept.
        assertEquals(1, body.getSpans(0, body.length(), StyleSpan.class).length);
        m.findViewById(R.id.but_edit).performClick();
        assertEquals(View.VISIBLE, shown(m, R.id.send));
        // Reply opens the send panel with the author already filled in as the address.
        assertEquals("nova", text(m, R.id.adres));
        ((EditText) m.findViewById(R.id.text)).setText("Давай!\nЗавтра.");
        clickLast(m, R.id.send);
        assertEquals("Сообщение отправлено.", text(m, R.id.text2));
        Map<String, String> sent = server.messagesTo("nova").get(0);
        assertEquals("pilot", sent.get("author"));
        // A line break typed in the message reaches the server as "(br)".
        assertEquals("Давай!(br)Завтра.", sent.get("text"));
    }

    @Test
    public void sendFormAddressedToAPlayerAndItsFailures() {
        logIn("pilot", "pilot123");
        message m = mail("send", "Капитан");
        // In "send" mode the category list is hidden and the send panel is shown at once.
        assertEquals(View.GONE, shown(m, R.id.scroll));
        assertEquals(View.VISIBLE, shown(m, R.id.send));
        assertEquals("Капитан", text(m, R.id.adres));
        clickLast(m, R.id.send);   // an empty message
        assertEquals("Сообщение НЕ отправлено.", text(m, R.id.text2));
        // An empty message is refused, so the server stores nothing from pilot to this addressee.
        assertEquals(0, server.messagesTo("Капитан").stream().filter(x -> x.get("author").equals("pilot")).count());

        // With the server gone, sending shows the same failure text and the mail list stays empty.
        server.stop();   // the server is gone
        m = mail("send", "Капитан");
        ((EditText) m.findViewById(R.id.text)).setText("Привет");
        clickLast(m, R.id.send);
        assertEquals("Сообщение НЕ отправлено.", text(m, R.id.text2));
        m = mail("vid", null);
        m.findViewById(R.id.bt1).performClick();
        idle();
        assertEquals(0, ((ListView) m.findViewById(R.id.listView)).getAdapter().getCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a new message screen shows the er panel with the intr text.
        shadowOf(cm).setActiveNetworkInfo(null);
        m = mail("vid", null);
        assertEquals(View.VISIBLE, shown(m, R.id.er));
        assertEquals(m.getString(R.string.intr), text(m, R.id.text2));
    }

    @Test
    public void messageTimeIsTheServerTimeInTheLocalZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set to GMT+05:00, so the expected string tests conversion to local
        // time. The finally block restores the zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        try {
            logIn("pilot", "pilot123");
            message m = mail("vid", null);
            m.findViewById(R.id.bt1).performClick();
            idle();
            long date = Long.parseLong(server.messagesTo("pilot").stream().filter(x -> x.get("type").equals("1")).findFirst().get().get("date"));
            Object shown = ((Map<?, ?>) ((ListView) m.findViewById(R.id.listView)).getAdapter().getItem(0)).get("mesaga_time");
            // The server date is in seconds; multiplying by 1000 gives the milliseconds that Date
            // expects.
            assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(date * 1000)), shown);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tappingTheListAfterASendEmptiedTheTableShowsNothing() {
        logIn("pilot", "pilot123");
        message m = mail("vid", null);
        m.findViewById(R.id.bt1).performClick();
        idle();
        openItem(m, 0);
        m.findViewById(R.id.but_edit).performClick();
        ((EditText) m.findViewById(R.id.text)).setText("Да");
        clickLast(m, R.id.send);
        // After the send empties the table and the er panel is dismissed, tapping position 0
        // leaves pochta hidden.
        clickLast(m, R.id.er);
        openItem(m, 0);
        assertEquals(View.GONE, shown(m, R.id.pochta));
    }

    private qwest quest(String planet, String... zad) {
        Intent i = new Intent().putExtra("planet", planet);
        // Conditions are passed as zad1, zad2 and so on, numbered from 1.
        for (int k = 0; k < zad.length; k++) i.putExtra("zad" + (k + 1), zad[k]);
        return Robolectric.buildActivity(qwest.class, i).setup().get();
    }

    @Test
    public void aMetQuestClaimsTheRewardAndOpensThePlanet() {
        logIn("pilot", "pilot123");
        planet p = Robolectric.buildActivity(planet.class, new Intent().putExtra("planet", "101").putExtra("page", "main"))
            .setup().get();
        idle();
        p.findViewById(R.id.Button_qwest).performClick();
        Intent opened = shadowOf(p).getNextStartedActivity();
        // The planet screen passes the account's Qwest value as the first condition.
        assertEquals("2", opened.getStringExtra("zad1"));
        qwest q = Robolectric.buildActivity(qwest.class, opened).setup().get();
        assertEquals("Задание №1", text(q, R.id.qwest_num));
        assertEquals(q.getString(R.string.qwest1), text(q, R.id.qwest_text));
        assertEquals("Приз: 5.000 материалов.", text(q, R.id.qwest_text2));
        // A met condition ticks its box and labels the button as a reward claim. Claiming reopens
        // planet 101 on page "main" and leaves Qwest "2" in both prefs and the server account.
        assertTrue(((CheckBox) q.findViewById(R.id.qwest1)).isChecked());
        assertEquals("Получить награду", text(q, R.id.but));
        q.findViewById(R.id.but).performClick();
        idle();
        Intent next = shadowOf(q).getNextStartedActivity();
        assertEquals(planet.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("planet"));
        assertEquals("main", next.getStringExtra("page"));
        assertEquals("2", prefs().getString("Qwest", ""));
        assertEquals("2", server.account("pilot").get("Qwest"));
    }

    @Test
    public void anUnmetQuestOnlyReturnsAndAServerErrorOffersARetry() throws Exception {
        logIn("nova", "nova123");
        qwest q = quest("102", "2", "0");
        assertTrue(((CheckBox) q.findViewById(R.id.qwest1)).isChecked());
        // One unmet condition turns the button into a plain return. The server's Qwest stays "2".
        assertEquals(false, ((CheckBox) q.findViewById(R.id.qwest2)).isChecked());
        assertEquals("Вернуться на планету", text(q, R.id.but));
        q.findViewById(R.id.but).performClick();
        idle();
        assertEquals(planet.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", server.account("nova").get("Qwest"));

        q = quest("102", "1", "1");
        int port = server.port();
        // Claiming with the server stopped shows er_server, starts nothing and keeps Qwest at "2".
        server.stop();
        q.findViewById(R.id.but).performClick();
        idle();
        assertEquals(View.VISIBLE, shown(q, R.id.er_server));
        assertEquals(null, shadowOf(q).getNextStartedActivity());
        assertEquals("2", prefs().getString("Qwest", ""));

        // The server is restarted on the same port so the screen's base address still reaches it.
        // The retry then completes the claim, advances Qwest to "3" and opens the planet.
        server = GameServer.start(port);
        clickLast(q, R.id.er_server);
        assertEquals(View.GONE, shown(q, R.id.er_server));
        assertEquals("3", prefs().getString("Qwest", ""));
        assertEquals(planet.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }
}
