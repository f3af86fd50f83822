// A stand-in for the horoscope site that HoroscopeParser reads, for runs and tests: a small local
// HTTP server on 127.0.0.1 that serves the four pages in the markup the parser selects, each text
// computed from the request (the sign pair, the UniqueID sent, today's date).
package app.horoscope;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public final class HoroscopeSite {
    private static final String[] SIGNS = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    private static final String[] ELEMENTS = {"Fire", "Earth", "Air", "Water"};
    private static final String[] CARDS = {"The Fool", "The Magician", "The High Priestess",
            "The Empress", "The Emperor", "The Hierophant", "The Lovers", "The Chariot", "Strength",
            "The Hermit", "Wheel of Fortune", "Justice", "The Hanged Man", "Death", "Temperance",
            "The Devil", "The Tower", "The Star", "The Moon", "The Sun", "Judgement", "The World"};
    private static final String[] THINGS = {"A kind word", "An old friend", "A small risk",
            "A quiet hour", "An open door"};
    private static final String[] TIMES = {"comes back to you", "brings luck this week",
            "changes your day", "is worth waiting for"};

    private final HttpServer server;

    private HoroscopeSite(HttpServer server) {
        this.server = server;
    }

    /** Starts the site on a free port of 127.0.0.1. */
    public static HoroscopeSite start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HoroscopeSite site = new HoroscopeSite(server);
        server.createContext("/", site::handle);
        server.start();
        return site;
    }

    /** The base address, e.g. "http://127.0.0.1:PORT", to put in HoroscopeParser.site. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = ex.getRequestMethod().equals("POST");
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String body = null;
        try {
            if (post) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (!post && path.equals("/us/games/compatibility/game-love-compatibility.aspx")) {
                int a = Integer.parseInt(q.get("ZodiacSignSelector_alphastring"));
                int b = Integer.parseInt(q.get("PartnerZodiacSignSelector_alphastring"));
                body = "<main role=\"main\"><h1>Love Compatibility</h1><div></div><div><h2>"
                        + SIGNS[a] + " + " + SIGNS[b] + "</h2><div></div><p>" + compatibility(a, b)
                        + "</p></div></main>";
            } else if (post && path.equals("/us/games/divination/game-fortune-cookie.aspx")) {
                int n = Integer.parseInt(q.get("UniqueID"));
                body = "<div class=\"love-cookie-result\">Fortune " + n + ": " + phrase(n) + "</div>";
            } else if (post && path.equals("/us/games/divination/game-shell-oracle.aspx")) {
                int n = Integer.parseInt(q.get("UniqueID"));
                body = "<div class=\"shell-oracle\">Pearl " + n + ": " + phrase(n) + "</div>";
            } else if (!post && path.equals("/us/index.aspx")) {
                int card = LocalDate.now().getDayOfYear() % CARDS.length;
                body = "<div class=\"module-card-of-day\"><h2>Card of the day</h2><div><span></span>"
                        + "<span></span><span></span><a href=\"" + address()
                        + "/us/tarot/card-of-the-day.aspx?card=" + card + "\">See the card</a></div></div>";
            } else if (!post && path.equals("/us/tarot/card-of-the-day.aspx")) {
                int n = Integer.parseInt(q.get("card"));
                body = "<div class=\"flex-start\"><span></span><div><h2><a>" + CARDS[n] + "</a></h2><p>" + CARDS[n]
                        + " is card " + n + " of the major arcana: " + phrase(n) + "</p></div></div>";
            }
        } catch (RuntimeException e) {
            body = null; // a missing or bad value is answered like an unknown page
        }
        String page = "<!DOCTYPE html><html><body>" + (body == null ? "Not found" : body) + "</body></html>";
        byte[] out = page.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** E.g. 0, 4 gives "Aries and Leo: Fire meets Fire, an easy match." */
    private static String compatibility(int a, int b) {
        String ea = ELEMENTS[a % 4], eb = ELEMENTS[b % 4];
        return SIGNS[a] + " and " + SIGNS[b] + ": " + ea + " meets " + eb
                + (ea.equals(eb) ? ", an easy match." : ", a match that takes work.");
    }

    /** E.g. 17 gives "A small risk is worth waiting for." */
    private static String phrase(int n) {
        return THINGS[n % THINGS.length] + " " + TIMES[n / THINGS.length % TIMES.length] + ".";
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        return m;
    }
}
