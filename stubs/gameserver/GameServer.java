/*
 * A stand-in for the game's server. It is NOT the real server: it is a small in-memory world,
 * written from what the client in src/main sends and reads, for tests and local runs.
 *
 *   java stubs/gameserver/GameServer.java 8080     serves http://127.0.0.1:8080/andr
 *   GameServer s = GameServer.start(0);             in-process, any free port; s.url(), s.stop()
 *
 * Each instance holds its own fresh world. Times are epoch seconds on the server's clock,
 * now() = real time + clockOffset, so a test can finish a build or study by raising clockOffset.
 * Answers follow the client's parsers: JSON arrays of objects whose values are strings (numbers
 * as integer strings; brackets inside values are sent as round ones), or bare words ("ok",
 * error codes) with no whitespace.
 * Every login.php request carries login and pass and gets "logpas" when they are wrong;
 * game.php requests carry none. No game rules: no economy, combat or ranking beyond points.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class GameServer {

    /** Seconds a build (add&ps=code) takes on the server clock. */
    public volatile long buildSeconds = 5;
    /** Seconds a study (add_tech) takes on the server clock. */
    public volatile long studySeconds = 5;
    /** Seconds added to the real clock; raise it to let builds and studies finish at once. */
    public volatile long clockOffset = 0;

    /** The 55 planets5 keys PlanetStorage.savePlanet reads; every planet answer has exactly these. */
    static final String[] PLANET = {"id", "Name_Planet", "Name_star", "Size_planet", "Image", "Time_active",
        "X_pos_planet", "Y_pos_planet", "Credits", "Pepole", "Energy", "Food", "Metall", "Silicon", "Fuel",
        "Crystall", "Food_procent", "Metall_procent", "Silicon_procent", "Fuel_procent", "Laboratory_procent",
        "Complect_procent", "Verf_procent", "Energy_procent", "Crystall_procent", "Financial_procent",
        "Bank_house", "City_house", "Ferma_house", "Mine_house", "Silicon_house", "Fuel_house", "Energy_house",
        "Laboratory_house", "Complect_house", "Crystall_house", "Constructor_house", "Flot_house",
        "Command_house", "Oborona_house", "Radar_house", "Astronom_house", "Turn_1", "Turn_type_1",
        "Turn_flot_1", "Turn_type_flot_1", "Turn_type_flot_amount_1", "Turn_complect_1",
        "Turn_type_complect_1", "Turn_type_complect_amount_1", "sutki", "god", "t_max", "t_min", "fon"};
    /** A star's planets as star.java reads them (note the lower-case p in Name_planet). */
    static final String[] STAR_PLANET = {"id", "Name_planet", "Login", "Image", "Pole_Metall", "Pole_Silicon", "Pole_Crystall"};
    static final String[] STAR = {"id", "Xpos", "Ypos", "Name_star", "Size_star", "Planets", "live_stars", "image"};
    static final String[] MAIL = {"Message", "Message_time", "Message_amount", "Message_type_1", "Message_type_2",
        "Message_type_3", "Message_type_4", "Message_type_5", "Message_type_6"};
    static final String[] TECH = {"Time_tech", "Type_tech", "Planet_tech", "Tech_house", "Tech_house_b", "Tech_Ship",
        "Tech_Engine", "Tech_Module", "Tech_Module_b", "Tech_Generator", "Tech_Fire", "Tech_Brony", "Tech_Ob_Fire",
        "Tech_Ob_Brony", "Tech_financial", "Tech_engineering", "Tech_reservation", "Tech_computer"};
    /** The account keys type=login gives; start stores each as a pref of the same name. */
    static final String[] LOGIN = {"Email", "Language", "Time_registration", "Aliance", "Grp", "Top_b", "news",
        "Qwest", "X_pos_planet", "Y_pos_planet", "Type_tech", "Time_tech", "Planet_tech", "Tech_house",
        "Tech_engineering", "Message", "Message_type_1", "Message_type_2", "Message_type_3", "Message_type_4",
        "Message_type_5", "Message_type_6"};
    static final String[] USER = {"id", "Login", "TOP", "Statistic", "Alliance", "Time_Active", "Avatar",
        "Abonement", "Planet", "Ban", "holiday", "Grp"};
    static final String[] MESSAGE = {"id", "author", "poluchatel", "date", "type", "text"};
    /** Building codes (the ps of add / del_doma) and the planets5 column each one counts. */
    static final Map<String, String> HOUSE = Map.of("1", "City_house", "3", "Mine_house", "4", "Silicon_house",
        "5", "Fuel_house", "6", "Energy_house", "7", "Laboratory_house", "8", "Flot_house",
        "9", "Constructor_house", "10", "Command_house", "11", "Complect_house");

    private final HttpServer http;
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>(); // by login
    private final Map<String, Map<String, String>> stars = new LinkedHashMap<>();    // by "X:Y"
    private final Map<String, Map<String, String>> planets = new LinkedHashMap<>();  // by id
    private final List<Map<String, String>> messages = new ArrayList<>();
    private int nextPlanet = 101, nextMessage = 1;

    private GameServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/andr/", this::handle);
        http.start();
    }

    public static GameServer start(int port) throws IOException { return new GameServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/andr"; }
    public void stop() { http.stop(0); }
    /** The server's now in epoch seconds (what game.php?type=raznica answers). */
    public long now() { return System.currentTimeMillis() / 1000 + clockOffset; }
    /** Moves the server clock forward. */
    public void advance(long seconds) { clockOffset += seconds; }
    /** Copies of the state, for tests. */
    public synchronized Map<String, String> account(String login) { return copy(accounts.get(login)); }
    public synchronized Map<String, String> planet(String id) { return copy(planets.get(id)); }
    public synchronized Map<String, String> star(String id) { return copy(stars.get(id)); }
    public synchronized List<Map<String, String>> messagesTo(String login) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : inbox(login)) out.add(copy(m));
        return out;
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in game server at " + s.url() + " (accounts: pilot/pilot123, nova/nova123, Капитан/космос, kometa/kometa123)");
    }

    // ------------------------------------------------------------------ the seeded world

    private void seed() {
        long t = now();
        star("4:4", "Альфа", 3, 101, t + 400 * 86400L);
        star("8:6", "", 2, 205, t + 250 * 86400L);
        star("6:10", "Бета", 4, 303, t + 900 * 86400L);
        star("11:3", "Гамма", 1, 402, t + 120 * 86400L);
        star("2:9", "", 2, 501, t + 60 * 86400L);
        star("10:12", "", 0, 10, t + 30 * 86400L);     // Size_star 0: a debris field, no planets
        star("14:6", "Дельта", 3, 607, t + 700 * 86400L);
        star("3:14", "", 1, 704, t + 365 * 86400L);
        star("9:1", "", 2, 808, t + 500 * 86400L);
        star("15:13", "Эпсилон", 2, 903, t + 1000 * 86400L);
        star("27:5", "Омега", 3, 610, t + 800 * 86400L);      // near the map's far edge

        account("pilot", "pilot123", "pilot@example.com", "red", t - 40 * 86400L, "1", 1500, "0", "0");
        account("nova", "nova123", "nova@example.com", "blue", t - 100 * 86400L, "2", 5200, "1", "1");
        account("Капитан", "космос", "kapitan@example.com", "green", t - 400 * 86400L, "4", 400, "5", "1");
        account("kometa", "kometa123", "kometa@example.com", "yellow", t - 10 * 86400L, "1", 200, "0", "0");
        Map<String, String> p;
        p = planet("4:4", "Терра", "pilot", 12, "v3", t - 40 * 86400L);         // 101
        set(p, "City_house", "2", "Mine_house", "2", "Laboratory_house", "1");
        p = planet("8:6", "Новая Надежда", "nova", 27, "s5", t - 100 * 86400L);  // 102
        set(p, "City_house", "4", "Mine_house", "3", "Fuel_house", "2", "Energy_house", "2",
            "Laboratory_house", "2", "Flot_house", "1", "Constructor_house", "1", "Metall", "24000", "Pepole", "3500");
        p = planet("6:10", "Цитадель", "Капитан", 45, "n7", t - 400 * 86400L);   // 103
        set(p, "City_house", "6", "Mine_house", "5", "Fuel_house", "3", "Energy_house", "3", "Laboratory_house", "3",
            "Flot_house", "2", "Constructor_house", "1", "Silicon_house", "2", "Silicon", "900", "Metall", "60000");
        planet("4:4", "-", "", 33, "v8", t);   // free planets, handed out by end_planet
        planet("4:4", "-", "", 61, "n2", t);
        planet("8:6", "-", "", 5, "s11", t);
        planet("6:10", "-", "", 78, "v14", t);
        planet("11:3", "-", "", 19, "n15", t);
        planet("2:9", "-", "", 88, "s2", t);
        planet("2:9", "-", "", 50, "v1", t);
        planet("14:6", "-", "", 3, "n21", t);
        planet("9:1", "-", "", 70, "v17", t);
        planet("27:5", "Окраина", "kometa", 40, "s3", t - 10 * 86400L);        // 113
        planet("27:5", "-", "", 0, "n1", t);   // Image 0: an asteroid, never handed out
        planet("27:5", "-", "", 24, "v6", t);

        message("nova", "pilot", t - 3600, "1", "Привет, сосед!(br)Давай (b)дружить(/b).", false);
        message("Флот", "pilot", t - 7200, "2", "Разведчик вернулся на базу. Добыча: (b)1200(/b) металла.", false);
        message("Игра", "pilot", t - 86400, "4", "Добро пожаловать в игру!(br)Начните с квестов.", true);
        message("Администрация", "pilot", t - 2 * 86400, "5", "Сервер будет перезапущен ночью.", false);
        message("Игра", "pilot", t - 3 * 86400, "6", "Служебное сообщение.", true);
        message("pilot", "nova", t - 5000, "1", "Привет! Как дела на Новой Надежде?", false);
        message("Капитан", "nova", t - 9000, "3", "Альянс собирается в субботу.", false);
        message("Игра", "Капитан", t - 600, "4", "Все квесты выполнены. Поздравляем!", false);
    }

    private void star(String id, String name, int size, int image, long live) {
        String[] xy = id.split(":");
        stars.put(id, map("id", id, "Xpos", xy[0], "Ypos", xy[1], "Name_star", name, "Size_star", "" + size,
            "live_stars", "" + live, "image", "" + image));
    }

    private void account(String login, String pass, String email, String colour, long reg, String qwest,
                         int points, String techHouse, String techEng) {
        Map<String, String> a = map("Login", login, "Password", pass, "id", "" + (accounts.size() + 1),
            "Statistic", "" + points, "Email", email, "Language", colour, "Time_registration", "" + reg,
            "Aliance", "-", "Grp", "1", "Top_b", "0", "news", "0.8.2", "Qwest", qwest,
            "X_pos_planet", "0", "Y_pos_planet", "0", "Time_Active", "" + now());
        for (String k : TECH) a.put(k, "0");
        set(a, "Tech_house", techHouse, "Tech_engineering", techEng);
        accounts.put(login, a);
    }

    /** A planet with every planets5 key; an owner's planet also becomes the account's home star. */
    private Map<String, String> planet(String starId, String name, String owner, int image, String fon, long since) {
        Map<String, String> s = stars.get(starId), p = new LinkedHashMap<>();
        for (String k : PLANET) p.put(k, "0");
        int v = nextPlanet++;
        set(p, "id", "" + v, "Name_Planet", name, "Name_star", starId, "Size_planet", "" + (30 + v % 10),
            "Image", "" + image, "Time_active", "" + since, "X_pos_planet", s.get("Xpos"), "Y_pos_planet", s.get("Ypos"),
            "Pepole", "1000", "Energy", "500", "Metall", "5000", "Fuel", "800", "City_house", "1", "Mine_house", "1",
            "Fuel_house", "1", "Energy_house", "1", "sutki", "" + (18 + v % 12), "god", "" + (200 + 7 * v % 300),
            "t_max", "" + (20 + v % 30), "t_min", "" + (-40 + v % 25), "fon", fon,
            "Login", owner, "Pole_Metall", "" + (1 + v % 4), "Pole_Silicon", "" + (v % 3), "Pole_Crystall", "0");
        planets.put(p.get("id"), p);
        if (!owner.isEmpty()) home(accounts.get(owner), p);
        return p;
    }

    private void home(Map<String, String> a, Map<String, String> p) {
        set(a, "X_pos_planet", p.get("X_pos_planet"), "Y_pos_planet", p.get("Y_pos_planet"));
    }

    private void message(String from, String to, long date, String type, String text, boolean seen) {
        messages.add(map("id", "" + nextMessage++, "author", from, "poluchatel", to, "date", "" + date,
            "type", type, "text", text, "seen", seen ? "1" : "0"));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.equals("/andr/login.php")) body = login(q);
                else if (path.equals("/andr/game.php")) body = game(q);
                else { code = 404; body = "no"; }
            }
        } catch (RuntimeException e) {
            code = 500;
            body = "erserver";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ game.php (no login)

    private String game(Map<String, String> q) {
        String type = q.getOrDefault("type", ""), id = q.getOrDefault("id", "");
        switch (type) {
            case "raznica": return "" + now();
            case "galaxy": {
                List<String> rows = new ArrayList<>();
                for (Map<String, String> s : stars.values()) rows.add(starJson(s));
                return arr(rows);
            }
            case "star": return stars.containsKey(id) ? arr(List.of(starJson(stars.get(id)))) : "no";
            case "planet": {
                List<String> rows = new ArrayList<>();
                for (Map<String, String> p : planetsOf(id)) {
                    Map<String, String> r = copy(p);
                    r.put("Name_planet", p.get("Name_Planet"));
                    rows.add(obj(r, STAR_PLANET));
                }
                return arr(rows);
            }
            case "star_n": {
                String name = q.getOrDefault("name", "").trim();
                Map<String, String> s = stars.get(id);
                if (s == null || Integer.parseInt(s.get("Size_star")) < 1) return "star3";
                if (!validName(name)) return "star1";
                for (Map<String, String> o : stars.values())
                    if (o != s && o.get("Name_star").equalsIgnoreCase(name)) return "star2";
                s.put("Name_star", name);
                return "ok";
            }
            default: return "no";
        }
    }

    private String starJson(Map<String, String> s) {
        Map<String, String> r = copy(s);
        r.put("Planets", "" + planetsOf(s.get("id")).size());
        return obj(r, STAR);
    }

    // ------------------------------------------------------------------ login.php

    private String login(Map<String, String> q) {
        Map<String, String> a = accounts.get(q.getOrDefault("login", ""));
        if (a == null || !a.get("Password").equals(q.get("pass"))) return "logpas";
        String me = a.get("Login"), type = q.getOrDefault("type", "");
        a.put("Time_Active", "" + now());
        settle(a);
        switch (type) {
            case "login": return arr(List.of(obj(withMail(a), LOGIN)));
            case "planets": return planetArr(owned(me));
            case "new_message":
            case "tech_info_user": return arr(List.of(obj(withMail(a), concat(MAIL, TECH))));
            case "users": {
                List<String> rows = new ArrayList<>();
                for (Map<String, String> u : ranked()) {
                    Map<String, String> r = copy(u);
                    set(r, "Alliance", u.get("Aliance"), "Avatar", "0", "Abonement", "0",
                        "Planet", "" + owned(u.get("Login")).size(), "Ban", "0", "holiday", "0");
                    rows.add(obj(r, USER));
                }
                return arr(rows);
            }
            case "stata_tab": {   // the client's own point count (stata) is not used: points are seeded
                List<String> rows = new ArrayList<>();
                for (Map<String, String> u : ranked())
                    rows.add(obj(set(copy(u), "TOP_b", u.get("Top_b")), "id", "Login", "TOP", "Statistic", "TOP_b"));
                return arr(rows);
            }
            case "message_type": {   // tp 0 marks every category seen; the answer is the whole inbox
                String tp = q.getOrDefault("tp", "0");
                for (Map<String, String> m : inbox(me))
                    if (tp.equals("0") || tp.isEmpty() || m.get("type").equals(tp)) m.put("seen", "1");
                return messageArr(me);
            }
            case "send_message": {
                String to = q.getOrDefault("komu", "").trim(), text = q.getOrDefault("mmm", "");
                if (!accounts.containsKey(to) || text.trim().isEmpty()) return "no";
                message(me, to, now(), "1", text.replace("\r", "").replace("\n", "(br)"), false);
                return "ok";
            }
            case "delete_message": {
                String id = q.getOrDefault("mmm", "");
                messages.removeIf(m -> m.get("id").equals(id) && m.get("poluchatel").equals(me));
                return messageArr(me);
            }
            case "new": return profile(a, q.getOrDefault("new_pass", "-"), q.getOrDefault("new_email", "-"));
            case "qwest": {
                int stage = Integer.parseInt(a.get("Qwest"));
                if (q.getOrDefault("qwest", "").equals(a.get("Qwest")) && stage < 4) a.put("Qwest", "" + (stage + 1));
                return a.get("Qwest");
            }
            case "end_planet": return endPlanet(a, q.getOrDefault("pl", "0"));
            case "add": return build(a, q.getOrDefault("planeta_d", ""), q.getOrDefault("ps", "0"), true);
            case "del_doma": return build(a, q.getOrDefault("id", ""), q.getOrDefault("ps", "0"), false);
            case "add_tech": {
                Map<String, String> p = mine(me, q.getOrDefault("id", ""));
                String ps = q.getOrDefault("ps", "");
                if (p == null) return "no";
                if (a.get("Type_tech").equals("0") && (ps.equals("1") || ps.equals("2")))
                    set(a, "Type_tech", ps, "Planet_tech", p.get("id"), "Time_tech", "" + (now() + studySeconds));
                return planetArr(List.of(p));
            }
            case "planet_n": {
                Map<String, String> p = mine(me, q.getOrDefault("id", ""));
                String name = q.getOrDefault("name", "").trim();
                if (p == null) return "star3";
                if (!validName(name)) return "star1";
                p.put("Name_Planet", name);
                return "ok";
            }
            default: return "no";
        }
    }

    /** Profile change; "-" keeps a value. Codes as main.showErrorByCode maps them. */
    private String profile(Map<String, String> a, String pass, String email) {
        if (!pass.equals("-") && (pass.length() < 3 || pass.length() > 30 || !pass.matches("\\S+"))) return "er_pass";
        if (!email.equals("-") && !email.matches("[^@\\s\\]]+@[^@\\s\\]]+\\.[^@\\s\\]]+")) return "no_email";
        if (!pass.equals("-")) a.put("Password", pass);
        if (!email.equals("-")) a.put("Email", email);
        return "ok";
    }

    /** pl=0: the account's planet, or a new one if it has none. pl=id: abandons it, gives the next. */
    private String endPlanet(Map<String, String> a, String pl) {
        String me = a.get("Login");
        if (!pl.equals("0")) {
            Map<String, String> p = mine(me, pl);
            if (p == null) return "no";
            set(p, "Login", "", "Name_Planet", "-", "Turn_1", "0", "Turn_type_1", "0");
            if (a.get("Planet_tech").equals(pl)) set(a, "Time_tech", "0", "Type_tech", "0", "Planet_tech", "0");
        }
        List<Map<String, String>> mineNow = owned(me);
        Map<String, String> next = mineNow.isEmpty() ? claim(a, pl) : mineNow.get(0);
        if (next == null) return "no";
        home(a, next);
        return planetArr(List.of(next));
    }

    /** Hands a free planet (never the one just left) to the account, making one if none is free. */
    private Map<String, String> claim(Map<String, String> a, String left) {
        Map<String, String> p = null;
        for (Map<String, String> f : planets.values())
            if (f.get("Login").isEmpty() && !f.get("id").equals(left) && !f.get("Image").equals("0")) { p = f; break; }
        if (p == null) {
            for (Map<String, String> s : stars.values())
                if (Integer.parseInt(s.get("Size_star")) > 0 && planetsOf(s.get("id")).size() < 10) {
                    p = planet(s.get("id"), "-", "", 1 + nextPlanet % 90, "v2", now());
                    break;
                }
            if (p == null) return null;
        }
        for (String k : HOUSE.values()) p.put(k, "0");
        set(p, "Login", a.get("Login"), "Name_Planet", "Колония", "Time_active", "" + now(), "City_house", "1",
            "Mine_house", "1", "Fuel_house", "1", "Energy_house", "1", "Pepole", "1000", "Energy", "500",
            "Metall", "5000", "Fuel", "800", "Silicon", "0", "Turn_1", "0", "Turn_type_1", "0");
        return p;
    }

    /** add (ps 0 = refresh; a code starts that build unless one runs) and del_doma (takes one away). */
    private String build(Map<String, String> a, String id, String ps, boolean add) {
        Map<String, String> p = mine(a.get("Login"), id);
        if (p == null) return "no";
        String col = HOUSE.get(ps);
        if (col != null && add && p.get("Turn_type_1").equals("0"))
            set(p, "Turn_1", "" + (now() + buildSeconds), "Turn_type_1", ps);
        if (col != null && !add && Integer.parseInt(p.get(col)) > 0)
            p.put(col, "" + (Integer.parseInt(p.get(col)) - 1));
        return planetArr(List.of(p));
    }

    /** Ends every build and study of the account whose end time has passed. */
    private void settle(Map<String, String> a) {
        long t = now();
        for (Map<String, String> p : owned(a.get("Login"))) {
            String col = HOUSE.get(p.get("Turn_type_1"));
            if (col != null && Long.parseLong(p.get("Turn_1")) <= t) {
                p.put(col, "" + (Integer.parseInt(p.get(col)) + 1));
                set(p, "Turn_1", "0", "Turn_type_1", "0");
            }
        }
        String type = a.get("Type_tech");
        if (!type.equals("0") && Long.parseLong(a.get("Time_tech")) <= t) {
            String col = type.equals("2") ? "Tech_engineering" : "Tech_house";
            a.put(col, "" + (Integer.parseInt(a.get(col)) + 1));
            set(a, "Time_tech", "0", "Type_tech", "0", "Planet_tech", "0");
        }
    }

    // ------------------------------------------------------------------ queries on the world

    private List<Map<String, String>> owned(String login) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : planets.values()) if (p.get("Login").equals(login)) out.add(p);
        return out;
    }

    private Map<String, String> mine(String login, String id) {
        Map<String, String> p = planets.get(id);
        return p != null && p.get("Login").equals(login) ? p : null;
    }

    private List<Map<String, String>> planetsOf(String starId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : planets.values()) if (p.get("Name_star").equals(starId)) out.add(p);
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    /** Accounts by points, highest first, with TOP = place. */
    private List<Map<String, String>> ranked() {
        List<Map<String, String>> list = new ArrayList<>(accounts.values());
        list.sort((x, y) -> Integer.parseInt(y.get("Statistic")) - Integer.parseInt(x.get("Statistic")));
        for (int i = 0; i < list.size(); i++) list.get(i).put("TOP", "" + (i + 1));
        return list;
    }

    /** The account's messages, newest first. */
    private List<Map<String, String>> inbox(String login) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : messages) if (m.get("poluchatel").equals(login)) out.add(m);
        out.sort((x, y) -> Long.compare(Long.parseLong(y.get("date")), Long.parseLong(x.get("date"))));
        return out;
    }

    /** The account with its message counters filled in (unread per category and in all). */
    private Map<String, String> withMail(Map<String, String> a) {
        Map<String, String> r = copy(a);
        int[] unread = new int[7];
        long last = 0;
        List<Map<String, String>> in = inbox(a.get("Login"));
        for (Map<String, String> m : in) {
            int type = Integer.parseInt(m.get("type"));
            if (m.get("seen").equals("0") && type >= 1 && type <= 6) { unread[type]++; unread[0]++; }
            last = Math.max(last, Long.parseLong(m.get("date")));
        }
        set(r, "Message", "" + unread[0], "Message_time", "" + last, "Message_amount", "" + in.size());
        for (int i = 1; i <= 6; i++) r.put("Message_type_" + i, "" + unread[i]);
        return r;
    }

    private String messageArr(String login) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> m : inbox(login)) rows.add(obj(m, MESSAGE));
        return arr(rows);
    }

    private String planetArr(List<Map<String, String>> list) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> p : list) rows.add(obj(p, PLANET));
        return arr(rows);
    }

    /** Letters, digits, spaces and hyphens, 1 to 20 characters. */
    private static boolean validName(String name) {
        return name.length() >= 1 && name.length() <= 20 && name.codePoints()
            .allMatch(c -> Character.isLetterOrDigit(c) || c == ' ' || c == '-');
    }

    // ------------------------------------------------------------------ small helpers

    /** One JSON object of string values. Brackets become round ones: a "]" would end the client's cut. */
    static String obj(Map<String, String> m, String... keys) {
        StringBuilder b = new StringBuilder("{");
        for (String k : keys) {
            if (b.length() > 1) b.append(',');
            b.append('"').append(k).append("\":\"").append(esc(m.getOrDefault(k, "").replace('[', '(').replace(']', ')'))).append('"');
        }
        return b.append('}').toString();
    }

    static String arr(List<String> objects) { return "[" + String.join(",", objects) + "]"; }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    static String[] concat(String[] x, String[] y) {
        String[] r = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, r, x.length, y.length);
        return r;
    }

    static Map<String, String> map(String... kv) { return set(new LinkedHashMap<>(), kv); }

    static Map<String, String> set(Map<String, String> m, String... kv) {
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, String> copy(Map<String, String> m) { return m == null ? null : new LinkedHashMap<>(m); }
}
