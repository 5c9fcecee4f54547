/*
 * Exercises the star, galaxy, flot and oborona activities with the server and login helpers of
 * ServerTest. Each screen is built from its launch extras, given an idle looper pass, then checked
 * through its views. Buttons without ids are pressed by label via click(), which also returns the
 * intent the press started. assertOpens compares that intent's class and string extras, so the
 * tests trace which extras each screen hands to the next.
 */
package ru.briretec.gw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.briretec.gw.database.GalaxyDatabaseHelper;

/** Job 14 (star), job 15 (galaxy), job 16 (flot) and job 17 (oborona). */
public class StarGalaxyFlotTest extends ServerTest {

    /**
     * Gives the resource id the view's drawable was created from, telling which image a slot
     * shows.
     */
    static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view with this text (the layouts' buttons have no ids). */
    static Intent click(Activity a, String label) {
        // A missing label gives a NullPointerException. The returned intent is null when the press
        // started nothing, and each intent is returned only once.
        find(a.getWindow().getDecorView(), label).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Intent next, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Extras come as name/value pairs, so "planet", "101" means the planet extra must be
        // "101"; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Every star screen here is opened from planet 101; exit decides whether Назад leads to the
     * planet or the galaxy.
     */
    star star(String id, String exit) {
        return open(star.class, new Intent().putExtra("star", id).putExtra("planet", "101").putExtra("exit", exit));
    }

    @Test
    public void starShowsItsPlanetsAndTheTappedOnesOwnerAndGoesBackByExit() {
        logIn("pilot", "pilot123");
        star s = star("4:4", "planet");
        // The lifetime is matched by pattern, and either 399 or 400 days passes.
        assertTrue(text(s, R.id.textView2).matches("Звезда \\[4:4\\] Альфа Жизнь - (399|400) дн\\."));
        assertEquals("Кол-во планет - 3", text(s, R.id.textView1));
        assertEquals("Терра", text(s, R.id.text_1));
        assertEquals(R.drawable.mp12, image(s, R.id.imageView1s));
        // The player's own planet Терра is drawn green, and [104] in another colour.
        int green = s.getResources().getColor(R.color.greenColor);
        assertEquals(green, ((TextView) s.findViewById(R.id.text_1)).getCurrentTextColor());
        assertEquals("[104]", text(s, R.id.text_2));
        assertNotEquals(green, ((TextView) s.findViewById(R.id.text_2)).getCurrentTextColor());
        assertEquals("[105]", text(s, R.id.text_11));

        // Tapping a planet image opens the planeta panel. An owned planet shows its owner and the
        // Перейти button; a free one hides that button.
        s.findViewById(R.id.imageView1s).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.planeta).getVisibility());
        assertEquals("[101] Терра\n Игрок: pilot\n", text(s, R.id.text_planet));
        assertEquals("Перейти", text(s, R.id.mesaga));
        s.findViewById(R.id.imageView2s).performClick();
        assertEquals("[104] -\n Свободная ", text(s, R.id.text_planet));
        assertEquals(View.GONE, s.findViewById(R.id.mesaga).getVisibility());
        click(s, "Закрыть");
        assertEquals(View.GONE, s.findViewById(R.id.planeta).getVisibility());

        // Exit planet leads back to planet 101's main page; exit galaxy leads to the galaxy around
        // 4:4.
        assertOpens(click(s, "Назад"), planet.class, "planet", "101", "page", "main");
        assertOpens(click(star("4:4", "galaxy"), "Назад"), galaxy.class, "planet", "4:4", "my_planet", "101");
    }

    @Test
    public void starWithoutNetworkOrServerShowsItsDialogs() {
        logIn("pilot", "pilot123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is kept so it can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the screen shows the no-internet dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        star("4:4", "planet");
        assertEquals("Нет подключения к интернету.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the dialog reports no server connection
        // and the loading view stays up.
        server.stop();
        star down = star("4:4", "planet");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Нет соединения с сервером", shadowOf(dialog).getMessage().toString());
        assertEquals("Ошибка!", shadowOf(dialog).getTitle().toString());
        assertEquals(View.VISIBLE, down.findViewById(R.id.zagruzka).getVisibility());
    }

    @Test
    public void starTheServerDoesNotKnowShowsTheErrorInsteadOfDrawing() {
        logIn("pilot", "pilot123");
        // The server has no star 1:1, so the screen shows the server-error dialog and keeps the
        // loading view instead of drawing planets.
        star s = star("1:1", "galaxy");
        assertEquals("Нет соединения с сервером", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.zagruzka).getVisibility());
    }

    @Test
    public void starDrawsThePlanetAfterAnAsteroid() {
        logIn("kometa", "kometa123");
        // In star 27:5 the second image slot holds the asteroid and the third slot is shown for
        // the planet after it.
        star s = star("27:5", "galaxy");
        assertEquals("Окраина", text(s, R.id.text_1));
        assertEquals(R.drawable.meteor, image(s, R.id.imageView2s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.imageView3s).getVisibility());
        assertEquals("[115]", text(s, R.id.text_11));
        assertEquals("Кол-во планет - 2", text(s, R.id.textView1));
    }

    static void touch(View v, int action, int x, int y) {
        // obtain takes downTime, eventTime, action, x, y and metaState, here with both times 0.
        // dispatchTouchEvent routes the event through the view's normal touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void galaxyShowsTheWindowAroundHomeScrollsRefreshesOpensAStarAndGoesBack() {
        logIn("Капитан", "космос");
        galaxy g = open(galaxy.class, new Intent().putExtra("planet", "6:10").putExtra("my_planet", "103"));
        assertEquals("Галактика 15 x 15", text(g, R.id.textView3s));
        assertEquals("  (X=0-11) x (Y=4-15)", text(g, R.id.textView1s));
        assertEquals("Видно звезд=5", text(g, R.id.textView2s));
        // The distances fit a straight line from 6:10 rounded up to a tenth. [3:14] is 3 across
        // and 4 down, giving 5; [2:9] is √17 ≈ 4.12, shown as 4.2; [10:12] is √20 ≈ 4.47, shown as
        // 4.5.
        assertEquals("[2:9] \n4.2 Св. лет", text(g, R.id.text_1));
        assertEquals("[3:14] \n5 Св. лет", text(g, R.id.text_2));
        assertEquals("[4:4] Альфа\n6.4 Св. лет", text(g, R.id.text_3));
        assertEquals(R.drawable.sy, image(g, R.id.imageView4s));
        assertEquals("[10:12] Поле обломков\n4.5 Св. лет", text(g, R.id.text_6));
        assertEquals(R.drawable.pole, image(g, R.id.imageView6s));
        assertEquals(View.GONE, g.findViewById(R.id.imageView7s).getVisibility());

        View map = g.findViewById(R.id.container);
        // Moving the finger 40 left and 10 up scrolls the map by +40 and +10, so the map follows
        // the finger.
        touch(map, MotionEvent.ACTION_DOWN, 300, 300);
        touch(map, MotionEvent.ACTION_MOVE, 260, 290);
        touch(map, MotionEvent.ACTION_UP, 260, 290);
        assertEquals(40, map.getScrollX());
        assertEquals(10, map.getScrollY());

        // The name is set only in the local star table, and after Обновить the map shows it.
        new GalaxyDatabaseHelper(g).getWritableDatabase().execSQL("UPDATE star SET Name_star = ? WHERE id = ?", new Object[] {"Новая", "2:9"});
        click(g, "Обновить");
        assertEquals("[2:9] Новая\n4.2 Св. лет", text(g, R.id.text_1));

        // imageView5s holds star 8:6; the star intent carries exit galaxy so that its Назад
        // returns here.
        g.findViewById(R.id.imageView5s).performClick();
        Intent toStar = shadowOf(g).getNextStartedActivity();
        assertOpens(toStar, star.class, "star", "8:6", "planet", "103", "exit", "galaxy");
        star s = open(star.class, toStar);
        assertEquals("Новая Надежда", text(s, R.id.text_1));

        assertOpens(click(g, "К планете"), planet.class, "planet", "103", "page", "main");
    }

    @Test
    public void galaxyAroundAHomeNearTheMapsFarEdgeShowsTheLastColumns() {
        logIn("kometa", "kometa123");
        // Home star 27:5 lies near the map's far edge, so the twelve columns shown are X 19 to 30,
        // with rows 0 to 11; 27:5 sits in the first image slot.
        galaxy g = open(galaxy.class, new Intent().putExtra("planet", "27:5").putExtra("my_planet", "113"));
        assertEquals("  (X=19-30) x (Y=0-11)", text(g, R.id.textView1s));
        assertEquals(R.drawable.sy, image(g, R.id.imageView1s));
        g.findViewById(R.id.imageView1s).performClick();
        assertOpens(shadowOf(g).getNextStartedActivity(), star.class, "star", "27:5", "planet", "113");
    }

    /**
     * Every flot screen here opens with type one and a population of 2500, which is shown as
     * 2.500.
     */
    flot flot(String login, String password, String house, String planet, String star) {
        logIn(login, password);
        return open(flot.class, new Intent().putExtra("type", "one").putExtra("house", house).putExtra("planet", planet)
            .putExtra("pepole", "2500").putExtra("star_planets", star));
    }

    @Test
    public void flotRecomputesTheShipOnEveryChangeAndNavigates() {
        flot f = flot("nova", "nova123", "1", "102", "8:6");
        assertEquals("Доступно: 1", text(f, R.id.dostup));
        assertEquals("24.000", text(f, R.id.metall_doma));
        assertEquals("2.500", text(f, R.id.pepole_doma));
        assertEquals("Корвет", ((Spinner) f.findViewById(R.id.spinner_ship)).getSelectedItem());
        assertEquals("Свободно слотов = 996", text(f, R.id.slot));
        assertEquals("Масса = 1.900 ед.", text(f, R.id.massa));

        // setSelection needs an idle pass before the selection listener runs. The EditText changes
        // below update the labels at once, with no idle.
        Spinner module = f.findViewById(R.id.spinner_module);
        assertEquals(3, module.getCount());
        module.setSelection(2);
        idle();
        assertEquals("Переработчик", text(f, R.id.module));
        assertEquals(R.drawable.pererab_module, image(f, R.id.img_module));
        ((EditText) f.findViewById(R.id.generator_a)).setText("3");
        ((EditText) f.findViewById(R.id.engine_a)).setText("2");
        ((EditText) f.findViewById(R.id.computer_a)).setText("1");
        ((EditText) f.findViewById(R.id.module_a)).setText("1");
        assertEquals("Свободно слотов = 250", text(f, R.id.slot));
        assertEquals("Тяга = 8 ед.", text(f, R.id.engine));
        assertEquals("Свободно энергии = 515 ед.", text(f, R.id.generator));
        assertEquals("Экипаж - 8 чел.", text(f, R.id.computer));
        assertEquals("Щиты - 1600 ед.", text(f, R.id.brn));
        assertEquals("Скорость = 17\n(1 свет.год за  02 час 17 мин 15 сек)", text(f, R.id.skr));
        assertEquals("Грузовой отсек = 10.250 ед.", text(f, R.id.gruz));
        assertEquals("Масса = 4.570 ед.", text(f, R.id.massa));
        assertEquals("1.380", text(f, R.id.metall_ship));
        assertEquals("Время сборки корабля =  03 мин 48 сек", text(f, R.id.vremy));
        ((EditText) f.findViewById(R.id.generator_a)).setText("4");
        assertEquals("Свободно энергии = 815 ед.", text(f, R.id.generator));
        assertEquals("Свободно слотов = 150", text(f, R.id.slot));

        assertOpens(click(f, "Главная"), main.class);
        assertOpens(click(f, "Экономика"), planet.class, "planet", "102", "page", "main");
        assertOpens(click(f, "Постройки"), planet.class, "planet", "102", "page", "doma");
        assertOpens(click(f, "Лаборатория"), planet.class, "planet", "102", "page", "lab");
        assertOpens(click(f, "Галактика"), galaxy.class, "planet", "8:6", "my_planet", "102");
        assertOpens(click(f, "Звезда"), star.class, "star", "8:6", "planet", "102", "exit", "flot");
    }

    @Test
    public void flotBalancesTheGeneratorsOutputAgainstTheEnergyUsed() {
        flot f = flot("nova", "nova123", "1", "102", "8:6");
        ((EditText) f.findViewById(R.id.generator_a)).setText("1");
        ((EditText) f.findViewById(R.id.engine_a)).setText("1");
        // Going from one engine to three takes the free energy from 148 to -152, 150 per engine,
        // and the label switches to the shortage wording.
        assertEquals("Свободно энергии = 148 ед.", text(f, R.id.generator));
        ((EditText) f.findViewById(R.id.engine_a)).setText("3");
        assertEquals("Не хватает энергии = -152 ед.", text(f, R.id.generator));
    }

    @Test
    public void flotTakesZeroEnginesAndZeroComputers() {
        flot f = flot("nova", "nova123", "1", "102", "8:6");
        ((EditText) f.findViewById(R.id.engine_a)).setText("0");
        assertEquals("Тяга = 0 ед.", text(f, R.id.engine));
        assertEquals("Скорость = 0\n(1 свет.год за  00 сек)", text(f, R.id.skr));
        ((EditText) f.findViewById(R.id.computer_a)).setText("0");
        assertEquals("Свободно слотов = 998", text(f, R.id.slot));
        assertEquals("", text(f, R.id.computer));
    }

    @Test
    public void flotRefusesAnEmptyNameAndFollowsTheShipyardAndTheAccount() {
        // Капитан's planet 103 opens with shipyard 2; this screen hides Button_qwest and shows the
        // silicon stock in silic_doma.
        flot f = flot("Капитан", "космос", "2", "103", "6:10");
        assertEquals("Время сборки корабля =  47 сек", text(f, R.id.vremy));
        assertEquals(View.GONE, f.findViewById(R.id.Button_qwest).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.silic_doma).getVisibility());
        assertEquals("900", text(f, R.id.silic_doma));

        // Saving without a project name shows the er panel and OK hides it; with a name the save
        // shows no error and projectName holds the name.
        click(f, "Сохранить");
        assertEquals(View.VISIBLE, f.findViewById(R.id.er).getVisibility());
        assertEquals("Дайте имя проекту", text(f, R.id.text2));
        click(f, "OK");
        assertEquals(View.GONE, f.findViewById(R.id.er).getVisibility());
        ((EditText) f.findViewById(R.id.text)).setText("Разведчик");
        click(f, "Сохранить");
        assertEquals(View.GONE, f.findViewById(R.id.er).getVisibility());
        assertEquals("Разведчик", f.projectName);
    }

    @Test
    public void oboronaOpensFromThePlanetOnATestChannelAndShowsItsLayout() throws Exception {
        logIn("pilot", "pilot123");
        // Set before the planet screen is built; with it Button8 is shown on the main page.
        prefs().edit().putString("relase", "alfa").commit();
        planet p = open(planet.class, new Intent().putExtra("planet", "101").putExtra("page", "main"));
        View button = p.findViewById(R.id.Button8);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent next = shadowOf(p).getNextStartedActivity();
        assertOpens(next, oborona.class);
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException unless the manifest declares oborona, hence
        // the test's throws Exception.
        assertNotNull(app.getPackageManager().getActivityInfo(next.getComponent(), 0));
        oborona o = open(oborona.class, next);
        assertNotNull(find(o.getWindow().getDecorView(), "Оборона планеты"));
    }
}
