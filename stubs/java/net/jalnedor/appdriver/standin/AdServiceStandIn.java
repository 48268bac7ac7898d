/*
 * Serves the wall's requests over a local HTTP server from the text files in stubs/data, and
 * records every request so that tests can read the paths and decoded query values sent. start
 * builds one instance per JVM: the constructor parses campaigns, splash ads and start points, and
 * handle routes each exchange by path to file downloads, plain pages, paged list XML narrowed by
 * the sk keyword, splash XML in turn, point queries or point credits. Credits are kept once per
 * user and campaign. A user is tied to an identifier whenever a request carries both, and that
 * link is how pointsOf adds earned points to the start points.
 */
package net.jalnedor.appdriver.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the SDK's ad service, which can't be reached from here. It is not the real
 * service: it listens on 127.0.0.1:80 (stubs/hosts points the SDK's fixed host names here), answers
 * the SDK's requests from the data in stubs/data, and records every request it receives.
 */
public class AdServiceStandIn {

    /** A campaign line of stubs/data/campaigns.txt. */
    public static class Campaign {
        public int id, type, status, points;
        public String lists, name, subInfo, pakName, advertisement, conditions, detail;
    }

    /** One request as it arrived: the path and its decoded query. */
    public static class Request {
        public final String host, path;
        public final Map<String, String> query;

        Request(String host, String path, Map<String, String> query) {
            this.host = host;
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return host + path + " " + query;
        }
    }

    private static final Pattern API_PATH = Pattern.compile("/(\\d+\\.\\d+)\\.(-?\\d+)([a-z/]+)");
    private static AdServiceStandIn running;

    private final File dataDir;
    private final List<Campaign> campaigns = new ArrayList<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final List<String[]> splashes = new ArrayList<>();
    private int nextSplash = 0;
    private final Set<String> credited = new HashSet<>();
    private final Map<String, Integer> earned = new HashMap<>();
    private final Map<String, String> identifierOf = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    private AdServiceStandIn(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String line : readLines("campaigns.txt")) {
            String[] f = line.split("\\|");
            Campaign c = new Campaign();
            c.id = Integer.parseInt(f[0]);
            c.lists = f[1];
            c.type = Integer.parseInt(f[2]);
            c.status = Integer.parseInt(f[3]);
            c.points = Integer.parseInt(f[4]);
            c.name = f[5];
            c.subInfo = f[6];
            c.pakName = f[7];
            c.advertisement = f[8];
            c.conditions = f[9];
            c.detail = f[10];
            campaigns.add(c);
        }
        for (String line : readLines("splashes.txt"))
            splashes.add(line.split("\\|"));
        for (String line : readLines("points.txt")) {
            String[] f = line.split("=");
            points.put(f[0].trim(), Integer.valueOf(f[1].trim()));
        }
    }

    /** Starts the stand-in once per JVM, with the data in stubs/data, and returns it. */
    public static synchronized AdServiceStandIn start() throws IOException {
        if (running == null) {
            AdServiceStandIn s = new AdServiceStandIn(new File("stubs/data"));
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            s.server.createContext("/", s::handle);
            s.server.start();
            running = s;
        }
        return running;
    }

    /** Stops the stand-in, so that the SDK's requests find no service. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public List<Campaign> campaigns() {
        return campaigns;
    }

    /** The campaigns of one list (l, lcom, lcps) in data order. */
    public List<Campaign> list(String name) {
        List<Campaign> out = new ArrayList<>();
        for (Campaign c : campaigns)
            if (("," + c.lists + ",").contains("," + name + ","))
                out.add(c);
        return out;
    }

    /** The points of a user (by the identifier the wall sends): the start points and all credits. */
    public synchronized int pointsOf(String identifier) {
        int total = points.getOrDefault(identifier, 0);
        for (Map.Entry<String, String> e : identifierOf.entrySet())
            if (e.getValue().equals(identifier))
                total += earned.getOrDefault(e.getKey(), 0);
        return total;
    }

    /**
     * Report "a": credits the campaign's points once per user (the device's user value), and
     * answers the user's new total.
     */
    private synchronized String report(Map<String, String> query) {
        String user = query.getOrDefault("user", "");
        Campaign campaign = null;
        for (Campaign c : campaigns)
            if (String.valueOf(c.id).equals(query.get("campaign_id")))
                campaign = c;
        if (campaign == null)
            return notification(query, 0, 0, "unknown campaign");
        String identifier = identifierOf.getOrDefault(user, "");
        if (!credited.add(user + "/" + campaign.id))
            return notification(query, pointsOf(identifier), 0, "already credited");
        earned.merge(user, campaign.points, Integer::sum);
        return notification(query, pointsOf(identifier), 1, campaign.name + " +" + campaign.points);
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received on paths that end with the given endpoint. */
    public List<Request> requests(String endpoint) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests())
            if (r.path.endsWith(endpoint))
                out.add(r);
        return out;
    }

    public void clearRequests() {
        received.clear();
    }

    private List<String> readLines(String name) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8))
            if (!line.isBlank() && !line.startsWith("#"))
                out.add(line);
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null)
            return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
            query.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        received.add(new Request(host, path, query));
        if (query.containsKey("identifier") && query.containsKey("user"))
            synchronized (this) {
                identifierOf.put(query.get("user"), query.get("identifier"));
            }
        try {
            if (path.startsWith("/files/")) {
                File f = new File(new File(dataDir, "files"), path.substring("/files/".length()));
                if (f.isFile())
                    reply(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                else
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/") || path.endsWith(".html")) {
                page(ex, path.substring(1));
                return;
            }
            Matcher m = API_PATH.matcher(path);
            if (!m.matches()) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String endpoint = m.group(3);
            switch (endpoint) {
            case "l":
            case "lcom":
            case "lcps":
                text(ex, "text/xml", appList(list(endpoint), query));
                break;
            case "si":
                text(ex, "text/xml", splash());
                break;
            case "a":
                text(ex, "text/xml", report(query));
                break;
            case "p":
                text(ex, "text/xml", notification(query, pointsOf(query.get("identifier")), 1, ""));
                break;
            default:
                page(ex, endpoint);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** That page (pagenum from 1, pagesize) of the list, narrowed to names holding sk when given. */
    private String appList(List<Campaign> list, Map<String, String> query) {
        String sk = query.get("sk");
        List<Campaign> matching = new ArrayList<>();
        for (Campaign c : list)
            if (sk == null || c.name.toLowerCase().contains(sk.toLowerCase()))
                matching.add(c);
        int size = Integer.parseInt(query.getOrDefault("pagesize", "10"));
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int from = Math.min(matching.size(), Math.max(0, (page - 1) * size));
        int to = Math.min(matching.size(), from + size);
        String base = "http://adserver.example/files/";
        StringBuilder sb = new StringBuilder("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>");
        sb.append("<AppListItem status=\"1\" point=\"").append(pointsOf(query.get("identifier")))
                .append("\" title=\"Offer wall\" msg=\"Install an app to earn points\" reflash=\"0\" mediaCurrency=\"points\">");
        for (Campaign c : matching.subList(from, to)) {
            sb.append("<app>");
            element(sb, "appName", c.name);
            element(sb, "appSubInfo", c.subInfo);
            element(sb, "iconURL", base + "icon" + c.id + ".png");
            element(sb, "pakName", c.pakName);
            element(sb, "campaignID", String.valueOf(c.id));
            element(sb, "campaignType", String.valueOf(c.type));
            element(sb, "advertisement", c.advertisement);
            element(sb, "appStatus", String.valueOf(c.status));
            element(sb, "appDetialImg", base + "detail.png");
            element(sb, "confirmPoint", String.valueOf(c.points));
            element(sb, "getConditions", c.conditions);
            element(sb, "appDetial", c.detail);
            element(sb, "appDownLoadURL", base + c.pakName + ".apk");
            sb.append("</app>");
        }
        return sb.append("</AppListItem>").toString();
    }

    /** The next splash ad of the data, in turn. */
    private synchronized String splash() {
        String[] s = splashes.get(nextSplash++ % splashes.size());
        return "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><AppDriverXML_SplashViewData>"
                + "<splashID>" + s[0] + "</splashID><imageURL>http://adserver.example/files/" + escape(s[1])
                + "</imageURL><jumpURL>" + escape(s[2]) + "</jumpURL></AppDriverXML_SplashViewData>";
    }

    /** The splash ads of the data: id, image file, jump URL. */
    public List<String[]> splashes() {
        return splashes;
    }

    private static String notification(Map<String, String> query, int point, int success, String msg) {
        return "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><Notification status=\"1\">"
                + "<mediaID>" + query.getOrDefault("media_id", "0") + "</mediaID>"
                + "<user>0</user><point>" + point + "</point><success>" + success + "</success>"
                + "<msg>" + escape(msg) + "</msg></Notification>";
    }

    private static void element(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void page(HttpExchange ex, String name) throws IOException {
        text(ex, "text/html", "<html><head><title>" + escape(name) + "</title></head><body><h1>" + escape(name)
                + "</h1></body></html>");
    }

    private static String contentType(String name) {
        if (name.endsWith(".png"))
            return "image/png";
        if (name.endsWith(".xml"))
            return "text/xml";
        if (name.endsWith(".apk"))
            return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void text(HttpExchange ex, String type, String body) throws IOException {
        reply(ex, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
