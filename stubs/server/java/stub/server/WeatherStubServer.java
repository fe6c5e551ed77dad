/*
 * Stand-in for the remote services the app calls: the Yahoo YQL city search and public weather
 * forecast, the private Yahoo weather service and the city-image host. It is used only by the tests
 * and by the README start command on this machine. It serves the made-up cities in
 * weather-data.json, with dates and times computed from the current clock in each city's time zone.
 *
 * It speaks plain HTTP over a ServerSocket and not com.sun.net.httpserver, because OkHttp sends the
 * private path with literal brackets ("woeids=[123]") and that server rejects such paths with a 400.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class WeatherStubServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final DateTimeFormatter BUILD_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy hh:mm a zzz", Locale.ENGLISH);
    private static final DateTimeFormatter DAY_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter WEEKDAY = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final int CI = Pattern.CASE_INSENSITIVE;
    private static final Pattern FORECAST = Pattern.compile("select \\* from weather\\.forecast where woeid ?= ?'?(\\d+)'?", CI);
    private static final Pattern NEAREST = Pattern.compile(
            "from geo\\.places ?\\(1\\) where text ?= ?'\\( ?(-?[\\d.]+) ?, ?(-?[\\d.]+) ?\\)'( and lang ?= ?'([^']*)')?", CI);
    /** The text is a quoted string in which a backslash escapes the next character. */
    private static final Pattern SEARCH = Pattern.compile("from geo\\.places where text ?= ?'((?:[^'\\\\]|\\\\.)*)' and lang ?= ?'([^']*)'", CI);
    private static final Pattern PRIVATE = Pattern.compile("^/news/_td/api/resource/WeatherService;woeids= ?\\[ ?(\\d+) ?\\]", CI);
    private static final Pattern IMAGE = Pattern.compile("^/climate/(\\d+)\\.jpg$", CI);
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private record Reply(int status, String type, byte[] body) {
    }

    private final JSONArray cities;
    private final JSONObject conditions;
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private WeatherStubServer(int port) throws IOException {
        try (InputStream in = WeatherStubServer.class.getResourceAsStream("/stub/server/weather-data.json")) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
            cities = data.getJSONArray("cities");
            conditions = data.getJSONObject("conditions");
        }
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        new Thread(this::acceptLoop, "weather-stub-server").start();
    }

    public static WeatherStubServer start(int port) {
        try {
            return new WeatherStubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdown();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException | RuntimeException e) {
                // closed by stop()
            }
        }
    }

    /** Reads one GET request, answers it and closes the connection. */
    private void serve(Socket client) {
        try (client) {
            client.setSoTimeout(10_000);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), ISO_8859_1));
            String requestLine = in.readLine();
            for (String header = requestLine; header != null && !header.isEmpty(); ) {
                header = in.readLine();
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            Reply reply = parts.length < 2 ? null : answer(parts[1]);
            if (reply == null) {
                reply = new Reply(404, "text/plain; charset=utf-8", "not found\n".getBytes(UTF_8));
            }
            String head = "HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.type() + "\r\nContent-Length: " + reply.body().length + "\r\n"
                    + "Cache-Control: no-store\r\nConnection: close\r\n\r\n";
            OutputStream out = client.getOutputStream();
            out.write(head.getBytes(ISO_8859_1));
            out.write(reply.body());
            out.flush();
        } catch (IOException ignored) {
        }
    }

    /** Returns the reply for a request target (path and query), or null for a 404. */
    private Reply answer(String target) {
        try {
            int q = target.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), UTF_8);
            Map<String, String> params = new HashMap<>();
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8).toLowerCase(Locale.ROOT),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            Matcher m;
            if ((m = IMAGE.matcher(path)).find()) {
                JSONObject city = city(m.group(1));
                return city == null ? null : new Reply(200, "image/jpeg", image(city));
            }
            if ((m = PRIVATE.matcher(path)).find()) {
                JSONObject city = city(m.group(1));
                // A city marked "privateForecast": false is known to the public service only.
                return city == null || Boolean.FALSE.equals(city.getBoolean("privateForecast")) ? null : json(privateForecast(city));
            }
            // Of the public YQL service, which runs general queries over many tables, only the
            // /v1/public/yql path and three query shapes are answered here: the weather.forecast
            // lookup by woeid, the geo.places(1) lookup by coordinates and the geo.places name
            // search. Any other query gets a 404.
            if (!path.equalsIgnoreCase("/v1/public/yql")) {
                return null;
            }
            String yql = params.getOrDefault("q", "").trim().replaceAll("\\s+", " ");
            if ((m = FORECAST.matcher(yql)).find()) {
                JSONObject city = city(m.group(1));
                return city == null ? null : json(query(1, "en-US", publicForecast(city)));
            }
            if ((m = NEAREST.matcher(yql)).find()) {
                String lang = m.group(4) == null ? "en-US" : m.group(4);
                return json(query(1, lang, obj("place", place(nearest(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)))))));
            }
            if ((m = SEARCH.matcher(yql)).find()) {
                String name = m.group(1).replaceAll("\\\\(.)", "$1").trim().toLowerCase(Locale.ROOT);
                JSONArray places = new JSONArray();
                // The geo.places table searches a worldwide place database. This search keeps only
                // the cities of weather-data.json whose name contains the unescaped text, ignoring
                // case, so an empty text matches every city.
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.getJSONObject(i).getString("name").toLowerCase(Locale.ROOT).contains(name)) {
                        places.add(place(cities.getJSONObject(i)));
                    }
                }
                JSONObject results = places.isEmpty() ? obj() : obj("place", places.size() == 1 ? places.get(0) : places);
                return json(query(places.size(), m.group(2), results));
            }
            return null;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private JSONObject city(String woeid) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.getJSONObject(i).getString("woeid").equals(woeid)) {
                return cities.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Instead of looking up the place at the given point, this returns the listed city with the
     * least squared distance. It treats degrees as flat, scales the longitude gap by the cosine of
     * the query latitude and wraps it across the antimeridian, so a gap of 350 degrees counts as
     * 10.
     */
    private JSONObject nearest(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            double dLat = c.getDoubleValue("latitude") - lat;
            double dLon = Math.abs(c.getDoubleValue("longitude") - lon);
            dLon = Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = c;
            }
        }
        return best;
    }

    private static JSONObject place(JSONObject c) {
        JSONObject p = obj("woeid", c.getString("woeid"), "name", c.getString("name"),
                "country", obj("code", c.getString("countryCode"), "type", "Country", "content", c.getString("country")),
                "admin1", obj("type", "Province", "content", c.getString("admin1")));
        if (!c.getString("admin2").isEmpty()) {
            p.put("admin2", obj("type", "County", "content", c.getString("admin2")));
        }
        p.put("locality1", obj("type", "Town", "content", c.getString("locality1")));
        return p;
    }

    private static JSONObject query(int count, String lang, JSONObject results) {
        String created = Instant.ofEpochMilli(System.currentTimeMillis()).truncatedTo(ChronoUnit.SECONDS).toString();
        return obj("query", obj("count", count, "created", created, "lang", lang, "results", results));
    }

    /**
     * Unlike the public forecast, which reports real observed and forecast weather, every value
     * here comes from the city's fixed weather entry. The ten daily highs and lows are highF and
     * lowF shifted by a sine drift seeded from the woeid, and only dates and times follow the
     * current clock in the city's time zone.
     */
    private JSONObject publicForecast(JSONObject c) {
        JSONObject w = c.getJSONObject("weather");
        ZonedDateTime now = now(c);
        String where = c.getString("name") + ", " + c.getString("admin1") + ", " + c.getString("countryCode");
        JSONArray days = new JSONArray();
        for (int d = 0; d < 10; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            int code = w.getJSONArray("dailyCodes").getIntValue(d);
            days.add(obj("code", s(code), "date", date.format(DAY_DATE), "day", date.format(WEEKDAY),
                    "high", s(high(c, d)), "low", s(low(c, d)), "text", text(code)));
        }
        ZonedDateTime observed = now.truncatedTo(ChronoUnit.HOURS);
        return obj("channel", obj("title", "Yahoo! Weather - " + where, "lastBuildDate", now.format(BUILD_DATE),
                "wind", obj("chill", s(w.getIntValue("feelsLikeF")), "direction", s(w.getIntValue("windDirection")),
                        "speed", s(w.getIntValue("windMph"))),
                "atmosphere", obj("humidity", s(w.getIntValue("humidity")), "pressure", oneDecimal(w.getDoubleValue("pressureMbar")),
                        "rising", "0", "visibility", oneDecimal(w.getDoubleValue("visibilityMiles"))),
                "astronomy", obj("sunrise", clock(w.getString("sunrise")), "sunset", clock(w.getString("sunset"))),
                "item", obj("title", "Conditions for " + where + " at " + observed.format(BUILD_DATE),
                        "condition", obj("code", s(w.getIntValue("code")), "date", observed.format(BUILD_DATE),
                                "temp", s(w.getIntValue("tempF")), "text", text(w.getIntValue("code"))),
                        "forecast", days)));
    }

    private JSONObject privateForecast(JSONObject c) {
        JSONObject w = c.getJSONObject("weather");
        ZonedDateTime now = now(c);
        ZonedDateTime hour0 = now.truncatedTo(ChronoUnit.HOURS);
        int code = w.getIntValue("code");
        int precipitation = w.getIntValue("precipitation");
        TreeSet<Integer> codes = new TreeSet<>();
        codes.add(code);

        JSONArray hourly = new JSONArray();
        JSONArray precipitations = new JSONArray();
        for (int i = 0; i < 24; i++) {
            ZonedDateTime t = hour0.plusHours(i);
            int d = (int) ChronoUnit.DAYS.between(now.toLocalDate(), t.toLocalDate());
            int hourCode = d == 0 ? code : w.getJSONArray("dailyCodes").getIntValue(d);
            codes.add(hourCode);
            hourly.add(weather(c, hourCode, hourTemp(c, i, d, t.getHour(), now.getHour()), high(c, d), low(c, d), t, now));
            if (i < 6) {
                precipitations.add(obj("timeSlot", t.format(STAMP), "probability", precipitation));
            }
        }
        JSONArray daily = new JSONArray();
        for (int d = 0; d < 10; d++) {
            int dayCode = w.getJSONArray("dailyCodes").getIntValue(d);
            codes.add(dayCode);
            int temp = d == 0 ? w.getIntValue("tempF") : (high(c, d) + low(c, d)) / 2;
            daily.add(weather(c, dayCode, temp, high(c, d), low(c, d), now.toLocalDate().plusDays(d).atStartOfDay(now.getZone()), now));
        }
        JSONObject conditionMap = obj();
        for (int each : codes) {
            conditionMap.put(s(each), text(each));
        }
        int moonPhase = (int) (((now.toLocalDate().toEpochDay() - 10962) % 29.53 + 29.53) % 29.53 / 29.53 * 8);
        JSONObject sunAndMoon = obj("sunrise", LocalTime.parse(w.getString("sunrise")).toSecondOfDay(),
                "sunset", LocalTime.parse(w.getString("sunset")).toSecondOfDay(), "moonPhase", moonPhase);
        JSONObject weather = obj("woeid", c.getIntValue("woeid"),
                "observation", weather(c, code, w.getIntValue("tempF"), high(c, 0), low(c, 0), hour0, now),
                "forecasts", obj("hourly", hourly, "daily", daily),
                "precipitations", precipitations, "sunAndMoon", sunAndMoon);
        JSONArray weathers = new JSONArray();
        weathers.add(weather);
        return obj("data", obj("weathers", weathers, "meta", obj("conditionMap", conditionMap)));
    }

    /** One CompleteWeather object; the feels-like gap, wind and so on come from the data file. */
    private JSONObject weather(JSONObject c, int code, int temp, int high, int low, ZonedDateTime observed, ZonedDateTime local) {
        JSONObject w = c.getJSONObject("weather");
        int direction = w.getIntValue("windDirection");
        return obj("conditionCode", code, "conditionDescription", text(code),
                "temperature", obj("feelsLike", temp + w.getIntValue("feelsLikeF") - w.getIntValue("tempF"),
                        "low", low, "now", temp, "high", high),
                "visibility", w.getDoubleValue("visibilityMiles"),
                "barometricPressure", Math.round(w.getDoubleValue("pressureMbar") * 2.953) / 100.0,
                "humidity", w.getIntValue("humidity"), "windSpeed", w.getIntValue("windMph"), "windDirection", direction,
                "windDirectionCode", COMPASS[(int) Math.round(direction / 22.5) % 16],
                "observationTime", time(observed), "precipitationProbability", w.getIntValue("precipitation"),
                "localTime", time(local));
    }

    private static JSONObject time(ZonedDateTime t) {
        return obj("timestamp", t.format(STAMP), "weekday", t.getDayOfWeek().getValue() % 7,
                "day", t.getDayOfMonth(), "hour", t.getHour());
    }

    /** Smooth deterministic temperature drift, in °F, over a number of days from now (0 today). */
    private static double drift(JSONObject c, double days) {
        double seed = c.getIntValue("woeid") % 7;
        return 3 * (Math.sin(seed + 1.3 * days) - Math.sin(seed));
    }

    private static int high(JSONObject c, int day) {
        return (int) Math.round(c.getJSONObject("weather").getIntValue("highF") + drift(c, day));
    }

    private static int low(JSONObject c, int day) {
        return (int) Math.round(c.getJSONObject("weather").getIntValue("lowF") + drift(c, day));
    }

    /**
     * Temperature i hours from now (on day d, 0 today): a daily curve between low and high peaking at
     * 15:00, which the first hours approach from the current tempF.
     */
    private static int hourTemp(JSONObject c, int i, int d, int hour, int nowHour) {
        JSONObject w = c.getJSONObject("weather");
        double mid = (w.getIntValue("highF") + w.getIntValue("lowF")) / 2.0;
        double amplitude = (w.getIntValue("highF") - w.getIntValue("lowF")) / 2.0;
        double gapNow = w.getIntValue("tempF") - mid - amplitude * Math.cos((nowHour - 15) * Math.PI / 12);
        double t = mid + drift(c, i / 24.0) + amplitude * Math.cos((hour - 15) * Math.PI / 12)
                + gapNow * Math.max(0, 1 - i / 6.0);
        return (int) Math.max(low(c, d), Math.min(high(c, d), Math.round(t)));
    }

    private static ZonedDateTime now(JSONObject c) {
        return Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.of(c.getString("timeZone")));
    }

    private String text(int code) {
        return String.valueOf(conditions.getOrDefault(s(code), "Unknown"));
    }

    private static String clock(String hhmm) {
        return LocalTime.parse(hhmm).format(CLOCK).toLowerCase(Locale.ROOT);
    }

    private static String oneDecimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static String s(int value) {
        return String.valueOf(value);
    }

    private static byte[] image(JSONObject c) throws IOException {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(c.getIntValue("woeid") * 37 % 360 / 360f, 0.45f, 0.75f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Reply json(JSONObject body) {
        return new Reply(200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(UTF_8));
    }

    /** An insertion-ordered JSONObject from key, value pairs. */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
