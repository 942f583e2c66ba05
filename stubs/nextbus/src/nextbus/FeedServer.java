/*
 * Answers NextBus-style XML over a local HttpServer: handle decodes the query, and answer picks
 * routeList, routeConfig or predictions, each of which builds its reply from the parsed feed.xml.
 * Predictions are timed from the static clock that tests fix and reset. The live feed predicts
 * from vehicle positions, but here every arrival comes from a direction's first, last and headway
 * timetable plus the stop's minute offset.
 */
package nextbus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the NextBus public XML feed, which can't be had here: a small HTTP server that
 * answers GET /service/publicXMLFeed for the commands routeList (a), routeConfig (a, r) and
 * predictions (a, stopId). Each reply is built from the data file (feed.xml) and the clock:
 * predictions are the next buses of every route and direction serving the stop, up to five each.
 * An unknown agency, route, stop or command, or a missing parameter, answers an Error document.
 * Bodies are gzip-encoded when the request accepts it.
 *
 * <p>Run: {@code java nextbus.FeedServer [data file] [port]}, by default stubs/nextbus/feed.xml
 * on 127.0.0.1, port 80.
 */
public class FeedServer {

    static final String COPYRIGHT = "Data of the NextBus feed stand-in.";
    static final String PATH = "/service/publicXMLFeed";

    /** The clock that predictions are computed from. */
    public static Clock clock = Clock.systemUTC();

    private static HttpServer server;
    private final Element feed;

    FeedServer(File data) throws Exception {
        feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data).getDocumentElement();
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/nextbus/feed.xml");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        start(data, port);
        System.out.println("NextBus feed stand-in on http://127.0.0.1:" + port + PATH);
    }

    /** Starts the stand-in on 127.0.0.1, port 80, with stubs/nextbus/feed.xml, unless it runs. */
    public static void start() throws Exception {
        start(new File("stubs/nextbus/feed.xml"), 80);
    }

    public static synchronized void start(File data, int port) throws Exception {
        if (server != null) {
            return;
        }
        final FeedServer feedServer = new FeedServer(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, feedServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        if (!PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        } else {
            String xml;
            try {
                xml = answer(query(exchange.getRequestURI().getRawQuery()));
            } catch (FeedError e) {
                xml = "<Error shouldRetry=\"false\">" + escape(e.getMessage()) + "</Error>";
            }
            body = ("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<body copyright=\"" + COPYRIGHT + "\">\n"
                    + xml + "</body>\n").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(Map<String, String> query) throws FeedError {
        String command = require(query, "command");
        Element agency = find(children(feed, "agency"), "tag", require(query, "a"));
        if (agency == null) {
            throw new FeedError("Agency parameter \"a=" + query.get("a") + "\" is not valid.");
        }
        switch (command) {
            case "routeList":
                return routeList(agency);
            case "routeConfig":
                return routeConfig(agency, route(agency, require(query, "r")));
            case "predictions":
                String stopId = require(query, "stopId");
                Element stop = find(children(agency, "stop"), "stopId", stopId);
                if (stop == null) {
                    throw new FeedError("Stop with stopId \"" + stopId + "\" is not known for agency \""
                            + agency.getAttribute("tag") + "\".");
                }
                return predictions(agency, stop);
            default:
                throw new FeedError("Command \"" + command + "\" is not valid.");
        }
    }

    private String routeList(Element agency) {
        StringBuilder xml = new StringBuilder();
        for (Element route : children(agency, "route")) {
            xml.append("<route").append(attributes(route, "tag", "title")).append("/>\n");
        }
        return xml.toString();
    }

    private String routeConfig(Element agency, Element route) {
        // Routes and stops carry only tag, title and the stop position fields, whereas the live
        // routeConfig also gives route colors, lat/lon bounds and path elements.
        StringBuilder xml = new StringBuilder("<route").append(attributes(route, "tag", "title")).append(">\n");
        Set<String> served = new LinkedHashSet<String>();
        StringBuilder directions = new StringBuilder();
        for (Element direction : children(route, "direction")) {
            directions.append("<direction").append(attributes(direction, "tag", "title"))
                    .append(" useForUI=\"true\">\n");
            for (Element stop : children(direction, "stop")) {
                served.add(stop.getAttribute("tag"));
                directions.append("<stop").append(attributes(stop, "tag")).append("/>\n");
            }
            directions.append("</direction>\n");
        }
        for (String tag : served) {
            xml.append("<stop").append(attributes(find(children(agency, "stop"), "tag", tag),
                    "tag", "title", "lat", "lon", "stopId")).append("/>\n");
        }
        return xml.append(directions).append("</route>\n").toString();
    }

    /**
     * One predictions element for each route and direction that serves the stop: its next buses,
     * or, when none is left today, the direction's title and its message.
     */
    private String predictions(Element agency, Element stop) {
        ZoneId zone = ZoneId.of(agency.getAttribute("zone"));
        ZonedDateTime now = ZonedDateTime.now(clock.withZone(zone));
        StringBuilder xml = new StringBuilder();
        int routeIndex = 0;
        for (Element route : children(agency, "route")) {
            routeIndex++;
            for (Element direction : children(route, "direction")) {
                Element served = find(children(direction, "stop"), "tag", stop.getAttribute("tag"));
                if (served == null) {
                    continue;
                }
                String head = "<predictions agencyTitle=\"" + escape(agency.getAttribute("title"))
                        + "\" routeTitle=\"" + escape(route.getAttribute("title"))
                        + "\" routeTag=\"" + escape(route.getAttribute("tag"))
                        + "\" stopTitle=\"" + escape(stop.getAttribute("title"))
                        + "\" stopTag=\"" + escape(stop.getAttribute("tag")) + "\"";
                String buses = nextBuses(direction, Integer.parseInt(served.getAttribute("minutes")),
                        now, routeIndex);
                if (buses.isEmpty()) {
                    xml.append(head).append(" dirTitleBecauseNoPredictions=\"")
                            .append(escape(direction.getAttribute("title"))).append("\">\n");
                    if (direction.hasAttribute("message")) {
                        xml.append("<message text=\"").append(escape(direction.getAttribute("message")))
                                .append("\" priority=\"Normal\"/>\n");
                    }
                } else {
                    xml.append(head).append(">\n<direction title=\"")
                            .append(escape(direction.getAttribute("title"))).append("\">\n")
                            .append(buses).append("</direction>\n");
                }
                xml.append("</predictions>\n");
            }
        }
        return xml.toString();
    }

    /**
     * Up to five buses that reach the stop from now on: a bus leaves the first stop at each
     * timetable time and reaches this one offset minutes later.
     */
    private String nextBuses(Element direction, int offset, ZonedDateTime now, int routeIndex) {
        int first = minuteOfDay(direction.getAttribute("first"));
        int last = minuteOfDay(direction.getAttribute("last"));
        int headway = Integer.parseInt(direction.getAttribute("headway"));
        ZonedDateTime midnight = now.toLocalDate().atStartOfDay(now.getZone());
        StringBuilder xml = new StringBuilder();
        int count = 0;
        for (int trip = 0; first + trip * headway <= last && count < 5; trip++) {
            ZonedDateTime arrival = midnight.plusMinutes(first + trip * headway + offset);
            long seconds = Duration.between(now, arrival).getSeconds();
            if (seconds < 0) {
                continue;
            }
            count++;
            xml.append("<prediction epochTime=\"").append(arrival.toInstant().toEpochMilli())
                    .append("\" seconds=\"").append(seconds)
                    .append("\" minutes=\"").append(seconds / 60)
                    .append("\" isDeparture=\"").append(offset == 0)
                    .append("\" dirTag=\"").append(escape(direction.getAttribute("tag")))
                    .append("\" vehicle=\"").append(routeIndex * 100 + trip % 100)
                    .append("\"/>\n");
        }
        return xml.toString();
    }

    private Element route(Element agency, String tag) throws FeedError {
        Element route = find(children(agency, "route"), "tag", tag);
        if (route == null) {
            throw new FeedError("Route \"r=" + tag + "\" is not known for agency \""
                    + agency.getAttribute("tag") + "\".");
        }
        return route;
    }

    private static int minuteOfDay(String time) {
        return LocalTime.parse(time).toSecondOfDay() / 60;
    }

    private static String require(Map<String, String> query, String name) throws FeedError {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            throw new FeedError("Parameter \"" + name + "\" is missing.");
        }
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element find(List<Element> elements, String attribute, String value) {
        for (Element element : elements) {
            if (element.getAttribute(attribute).equals(value)) {
                return element;
            }
        }
        return null;
    }

    private static String attributes(Element element, String... names) {
        StringBuilder xml = new StringBuilder();
        for (String name : names) {
            xml.append(' ').append(name).append("=\"").append(escape(element.getAttribute(name))).append('"');
        }
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static class FeedError extends Exception {
        FeedError(String message) {
            super(message);
        }
    }
}
