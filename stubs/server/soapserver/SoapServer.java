/*
 * Stand-in for the app's SOAP back end, which can't be had here: a small SOAP 1.1 server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) that answers the app's methods from its own seed data
 * (stubs/server/seed*.txt) and keeps its state while it runs. Methods are matched on their trimmed names;
 * each part of the app registers its methods from its own class (LoginMethods, ...).
 */
package soapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapServer {

    public static final String TIMED_OUT = "Session Timed Out, Please login again$";

    public interface Method {
        String answer(Map<String, String> params);
    }

    /** A session lasts this long from its login or its last extension. */
    public static final long SESSION_MILLIS = 20 * 60 * 1000;

    public final Db db;
    /** Sessions logged in and not yet logged out: session id -> user id, and session id -> when it times out. */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Long> sessionEnds = new HashMap<>();
    /** The captcha text last shown to each device id. */
    public final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();
    private final HttpServer http;

    public SoapServer(int port) throws IOException {
        db = Db.load("stubs/server");
        LoginMethods.register(this);
        LoanMethods.register(this);
        MemberAuthMethods.register(this);
        SeedingMethods.register(this);
        HlpAuthMethods.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/Service.asmx";
    }

    public void stop() {
        http.stop(0);
    }

    /** A method open to anyone. */
    public void open(String name, Method method) {
        methods.put(name, method);
    }

    /** A method that answers only within an open session of the user that the request names. */
    public void register(String name, Method method) {
        methods.put(name, p -> sessionOk(p) ? method.answer(p) : TIMED_OUT);
    }

    private boolean sessionOk(Map<String, String> p) {
        String session = p.containsKey("SessionIDFromTab") ? p.get("SessionIDFromTab") : p.get("session_id");
        String user = live(session) ? sessions.get(session) : null;
        for (String key : new String[]{"strUserId", "user_id", "userid"}) {
            if (p.containsKey(key) && !p.get(key).equals(user)) {
                return false;
            }
        }
        return user != null;
    }

    /** Whether the session is open and has not timed out. */
    public boolean live(String session) {
        return sessions.containsKey(session) && sessionEnds.get(session) >= System.currentTimeMillis();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = "", reply;
        int status = 200;
        try {
            Element body = child(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getDocumentElement(), "Body");
            Element call = child(body, null);
            name = call.getLocalName().trim();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName().trim(), n.getTextContent());
                }
            }
            Method method = methods.get(name);
            if (method == null) {
                throw new IllegalArgumentException("Unknown method " + name);
            }
            reply = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                    + escape(method.answer(params)) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + reply + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("No " + localName + " in " + parent.getLocalName());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the server alone on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(new SoapServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }
}
