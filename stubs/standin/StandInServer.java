// Stand-in for the app's SOAP backend and Google's web services (stubs/): the maker's server and
// Google's directions/geocoding services cannot be reached here, so this small working server on
// 127.0.0.1:8336 answers them. The app's JVM runs with http.proxyHost=127.0.0.1 and
// http.proxyPort=8336, so every http:// URL the code names arrives here with its absolute URL.
// SOAP 1.1 calls are dispatched on the body element's local name (any namespace) and answered from
// a small store seeded from stubs/seed.json, in the reply formats the app's own parsing code reads
// (shared/SERVER.md, shared/DESIGN.md). Every call is recorded (method + ordered parameters) so
// tests and runs can read back what the device sent. Written for this project from the app's code.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class StandInServer {
	// The port the app's JVM is pointed at as its HTTP proxy (8336 unless the build says otherwise).
	public static final int PORT = Integer.getInteger("http.proxyPort", 8336);
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final DateTimeFormatter MDY2 = DateTimeFormatter.ofPattern("MM-dd-uuuu");
	private static final DateTimeFormatter MDY1 = DateTimeFormatter.ofPattern("M-d-uuuu");
	private static final String[] PROFILE_TAIL = { "message_status", "map_status", "route_status",
			"workassign_status", "target_status", "fileUploadRights", "Is_Tracking_Required",
			"Cutomised_Layout_Status", "sos_status", "Cutomised_Alarm_Status", "form_status", "IsReport" };
	private static StandInServer instance;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer http;
	private ExecutorService pool;
	private volatile boolean printing;
	// store: the seed plus what arrived since (reset() reloads)
	private Seed seed;
	private final Map<String, Device> devices = new LinkedHashMap<>();
	private final Map<String, String> logins = new HashMap<>(); // Login_id -> device id
	private final Map<String, String> announced = new LinkedHashMap<>(); // "type/id" -> payload or null
	private final Set<String> acknowledged = new HashSet<>(); // "type/id"
	private final Map<String, Integer> achieved = new LinkedHashMap<>(); // user/target/product/date -> amount
	private final Map<Integer, Trip> trips = new LinkedHashMap<>(); // route_aut -> trip
	private final Set<String> packets = new HashSet<>(); // status/journey/meeting packets already taken
	private final List<String> locations = new ArrayList<>(); // BulkLocation records
	private final List<Place> marked = new ArrayList<>();
	private final List<Object[]> calls = new ArrayList<>(); // {method, LinkedHashMap params}
	private final List<String> web = new ArrayList<>(); // "path?query" of every GET
	private final Map<String, String> once = new HashMap<>(); // method -> its next call's answer
	private int nextLogin, nextMessage, nextAut;

	// ---- seed model (field names as in seed.json) ----
	static class Seed {
		String blankDeviceId = "000000000000000", initialStatus = "-2", logo = "";
		Map<String, String> profile = new LinkedHashMap<>();
		List<User> users = new ArrayList<>();
		List<JsonObject> alerts = new ArrayList<>(), fences = new ArrayList<>(), routes = new ArrayList<>();
		List<Button> gui = new ArrayList<>();
		List<Marker> markerTypes = new ArrayList<>();
		List<Work> work = new ArrayList<>();
		List<TargetDef> targets = new ArrayList<>();
		Map<String, List<String>> bulkLists = new LinkedHashMap<>();
		Map<String, JsonObject> hierarchies = new LinkedHashMap<>();
		Map<String, List<String>> messages = new LinkedHashMap<>();
		List<Place> places = new ArrayList<>();
		Map<String, String> files = new LinkedHashMap<>();
	}

	static class User {
		String user, password, name = "";
		boolean active = true;
		double km;
		List<String> devices = new ArrayList<>();
		Map<String, String> profile = new LinkedHashMap<>();
	}

	static class Button {
		String CaseNo, Name;
		List<Field> fields = new ArrayList<>();
	}

	static class Field {
		String label = "";
		int type, mandatory;
		List<String> options = new ArrayList<>();
		boolean cart = true;
	}

	static class Marker {
		String id, name;
	}

	static class Work {
		int Assignment_id, Template_id, dateOffsetDays;
		String title = "", description = "", Assignment_Date;
		Map<String, String> Assign_data = new LinkedHashMap<>();
		List<String> Attachments = new ArrayList<>();
		List<List<String>> fields = new ArrayList<>();
	}

	static class TargetDef {
		int Target_Id;
		String FromDt, ToDt;
		Integer fromOffsetDays, toOffsetDays;
		List<ProductDef> Product = new ArrayList<>();
		transient LocalDate from, to;
	}

	static class ProductDef {
		int Product_id, Target;
		String Product_name;
	}

	static class Place {
		String name = "", city = "", state = "", country = "";
		double lat, lng;
	}

	static class Device {
		final String id;
		String status, registrationId, user, token;
		boolean active = true;
		int extraBills, workBills;
		final Deque<String[]> waiting = new ArrayDeque<>(); // {id, text} not yet fetched
		final Map<String, String> delivered = new LinkedHashMap<>();
		final Set<String> read = new HashSet<>(), acked = new HashSet<>(), doneWork = new HashSet<>();
		final List<String> sent = new ArrayList<>();

		Device(String id) {
			this.id = id;
		}
	}

	static class Trip {
		final String route, device;
		boolean open = true;
		final List<Map<String, String>> destinations = new ArrayList<>();

		Trip(String route, String device) {
			this.route = route;
			this.device = device;
		}
	}

	// ---- lifecycle ----
	private StandInServer() {
	}

	/** Starts the server once per JVM (later calls return the running one, unless another took its port). */
	public static synchronized StandInServer start() {
		if (instance != null && System.getProperties().get("standin.http") == instance.http)
			return instance;
		StandInServer s = new StandInServer();
		s.load();
		// Robolectric loads this class once per sandbox: a newer sandbox's server takes the port over
		Object previous = System.getProperties().get("standin.http");
		if (previous instanceof HttpServer)
			((HttpServer) previous).stop(0);
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
			System.getProperties().put("standin.http", s.http);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot listen on 127.0.0.1:" + PORT
					+ " (is another one running?)", e);
		}
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-http");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::handle);
		// started from a daemon thread so that the dispatcher thread is a daemon too: the server never
		// keeps a test or app JVM alive on its own (main() waits for ever instead)
		Thread starter = new Thread(s.http::start, "standin-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		instance = s;
		return s;
	}

	/** The running server, or null. */
	public static synchronized StandInServer get() {
		return instance;
	}

	public void stop() {
		synchronized (StandInServer.class) {
			if (http != null)
				http.stop(0);
			if (pool != null)
				pool.shutdownNow();
			http = null;
			if (instance == this)
				instance = null;
		}
	}

	/** Reloads the seed and forgets recorded calls, requests and everything the device sent. */
	public synchronized void reset() {
		load();
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = start();
		s.setPrinting(true);
		System.out.println("stand-in server on 127.0.0.1:" + PORT + " (seed " + seedPath() + ")");
		Thread.currentThread().join();
	}

	private static String seedPath() {
		return System.getProperty("standin.seed", "stubs/seed.json");
	}

	private synchronized void load() {
		try {
			seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server: cannot read seed " + seedPath(), e);
		}
		devices.clear();
		logins.clear();
		announced.clear();
		acknowledged.clear();
		achieved.clear();
		trips.clear();
		packets.clear();
		locations.clear();
		marked.clear();
		calls.clear();
		web.clear();
		once.clear();
		nextLogin = 1001;
		nextMessage = 1;
		nextAut = 1;
		LocalDate today = LocalDate.now();
		for (TargetDef t : seed.targets) {
			t.from = t.FromDt != null ? LocalDate.parse(t.FromDt, MDY2)
					: today.plusDays(t.fromOffsetDays == null ? 0 : t.fromOffsetDays);
			t.to = t.ToDt != null ? LocalDate.parse(t.ToDt, MDY2)
					: today.plusDays(t.toOffsetDays == null ? 30 : t.toOffsetDays);
		}
		for (Work w : seed.work)
			if (w.Assignment_Date == null)
				w.Assignment_Date = today.plusDays(w.dateOffsetDays).format(MDY1);
		for (User u : seed.users)
			for (String d : u.devices)
				device(d);
		for (Map.Entry<String, List<String>> e : seed.messages.entrySet())
			for (String text : e.getValue())
				queue(device(e.getKey()), text);
	}

	// ---- API for tests and runs ----
	public void setPrinting(boolean on) {
		printing = on;
	}

	/** Parameter maps (in the order sent) of every recorded call of a web method. */
	public synchronized List<Map<String, String>> calls(String method) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Object[] c : calls)
			if (c[0].equals(method))
				out.add(Collections.unmodifiableMap(new LinkedHashMap<>(params(c))));
		return out;
	}

	public synchronized int count(String method) {
		return calls(method).size();
	}

	/** Method names of all recorded calls, in arrival order. */
	public synchronized List<String> methods() {
		List<String> out = new ArrayList<>();
		for (Object[] c : calls)
			out.add((String) c[0]);
		return out;
	}

	/** "path?query" (query decoded) of every GET (Google, report page, files) whose path starts with prefix. */
	public synchronized List<String> webRequests(String pathPrefix) {
		List<String> out = new ArrayList<>();
		for (String w : web)
			if (pathPrefix == null || w.startsWith(pathPrefix))
				out.add(w);
		return out;
	}

	public synchronized void setDeviceActive(String deviceId, boolean active) {
		device(canon(deviceId)).active = active;
	}

	/** Overrides one login-profile field (e.g. "IsReport", "ReportUrl", "route_status") of a user. */
	public synchronized void setProfile(String user, String field, String value) {
		User u = user(user);
		if (u == null)
			throw new IllegalArgumentException("no user " + user);
		u.profile.put(field, value);
	}

	/** Queues a message that GetSms_New hands the device once; returns its message id. */
	public synchronized int queueMessage(String deviceId, String text) {
		return queue(device(canon(deviceId)), text);
	}

	/**
	 * Announces a pending update (what a push of this Type and ID stands for) for Get_Update. payload
	 * null: the answer is computed from the store when asked (1 alerts, 2 fences, 3 routes, 4/10 work,
	 * 5/6/55/56 GUI, 8 marker types, 9 logo, 12 targets, 13 location interval, 51..54/58 the id).
	 */
	public synchronized void announce(int type, int id, String payload) {
		announced.put(type + "/" + id, payload);
	}

	public synchronized boolean acknowledged(int type, int id) {
		return acknowledged.contains(type + "/" + id);
	}

	/** The device's duty status (last UpdateStatus Status, else the seed's initial status). */
	public synchronized String status(String deviceId) {
		Device d = devices.get(canon(deviceId));
		return d == null || d.status == null ? seed.initialStatus : d.status;
	}

	public synchronized String registrationId(String deviceId) {
		Device d = devices.get(canon(deviceId));
		return d == null ? null : d.registrationId;
	}

	/** Messages the device sent with SendSms. */
	public synchronized List<String> sentMessages(String deviceId) {
		Device d = devices.get(canon(deviceId));
		return d == null ? List.of() : new ArrayList<>(d.sent);
	}

	/** Message ids the device reported read (SendNotificaion_Common). */
	public synchronized Set<String> readMessages(String deviceId) {
		Device d = devices.get(canon(deviceId));
		return d == null ? Set.of() : new HashSet<>(d.read);
	}

	/** Total achieved for a user's target product (sum of the saved daily amounts). */
	public synchronized int achieved(String user, int targetId, int productId) {
		int sum = 0;
		String prefix = user + "/" + targetId + "/" + productId + "/";
		for (Map.Entry<String, Integer> e : achieved.entrySet())
			if (e.getKey().startsWith(prefix))
				sum += e.getValue();
		return sum;
	}

	/** Location records received through BulkLocation (one string per record). */
	public synchronized List<String> locations() {
		return new ArrayList<>(locations);
	}

	/** Destinations saved for a route trip (route_aut), or null when there is no such trip. */
	public synchronized List<Map<String, String>> tripDestinations(int aut) {
		Trip t = trips.get(aut);
		return t == null ? null : new ArrayList<>(t.destinations);
	}

	/** Answers the next call of a web method with the given text (e.g. a malformed reply), not the store's. */
	public synchronized void answerOnce(String method, String answer) {
		once.put(method, answer);
	}

	// ---- HTTP ----
	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				soapRequest(ex, body);
				return;
			}
			Map<String, String> q = query(uri.getRawQuery());
			synchronized (this) {
				web.add(path + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
			}
			tell("GET " + path + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
			// Only the path is matched, so any host is answered, and parameters such as key, mode,
			// language or region are never read, though Google's answers depend on them.
			if (path.endsWith("/maps/api/directions/xml"))
				send(ex, 200, "application/xml; charset=UTF-8", directions(q));
			else if (path.endsWith("/maps/api/geocode/json"))
				send(ex, 200, "application/json; charset=UTF-8", geocode(q));
			else if (path.equals("/report") || reportPaths().contains(path))
				send(ex, 200, "text/html; charset=UTF-8", report(q));
			else if (file(path) != null)
				send(ex, 200, "text/plain; charset=UTF-8", file(path));
			else
				send(ex, 404, "text/plain; charset=UTF-8", "Not found: " + path);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", "stand-in error: " + e);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0)
			try (OutputStream o = ex.getResponseBody()) {
				o.write(b);
			}
	}

	private void soapRequest(HttpExchange ex, byte[] body) throws Exception {
		Element call;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			Element bodyEl = null;
			for (Element e = child(doc.getDocumentElement()); e != null; e = next(e))
				if ("Body".equals(local(e)))
					bodyEl = e;
			call = bodyEl == null ? null : child(bodyEl);
		} catch (Exception e) {
			call = null;
		}
		if (call == null) {
			send(ex, 500, "text/xml; charset=utf-8", fault("Client", "Not a SOAP 1.1 request"));
			return;
		}
		String method = local(call), ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
		LinkedHashMap<String, String> p = new LinkedHashMap<>();
		for (Element e = child(call); e != null; e = next(e))
			p.put(local(e).trim(), e.getTextContent());
		String result;
		synchronized (this) {
			calls.add(new Object[] { method, p });
			result = once.containsKey(method) ? once.remove(method) : soap(method, p);
		}
		tell("SOAP " + method + " " + brief(p) + "  ->  " + clip(result == null ? "(fault)" : result, 120));
		if (result == null) {
			send(ex, 500, "text/xml; charset=utf-8", fault("Client", "Unknown web method " + method));
			return;
		}
		send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV
				+ "\"><s:Body><" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + esc(result)
				+ "</" + method + "Result></" + method + "Response></s:Body></s:Envelope>");
	}

	private static String fault(String code, String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><s:Fault><faultcode>s:"
				+ code + "</faultcode><faultstring xml:lang=\"en-US\">" + esc(text)
				+ "</faultstring></s:Fault></s:Body></s:Envelope>";
	}

	private void tell(String line) {
		if (printing)
			System.out.println(line);
	}

	// ---- SOAP methods (caller holds the lock) ----
	private String soap(String m, Map<String, String> p) {
		switch (m) {
		case "Authenticate": return authenticate(p);
		case "Registration": {
			Device d = devices.get(canon(p.get("imeino")));
			if (d == null)
				return "1:Device is not registered";
			if (!d.active)
				return "1:Device is deactivated";
			d.registrationId = v(p, "Registration_id");
			return "0:Registered";
		}
		case "Get_GUI": return known(p.get("Imeino")) == null ? "" : gui();
		case "Get_Alert":
			return known(p.get("Imeino")) == null ? "1~[]" : "0~" + gson.toJson(pick(seed.alerts, "AlertId", p.get("Id")));
		case "Get_Fence_Data": {
			String type = v(p, "Type").trim();
			if (known(p.get("Imeino")) == null || !(type.equals("0") || type.equals("1")))
				return "1~[]";
			return "0~" + gson.toJson(pick(type.equals("0") ? seed.fences : seed.routes, "GeoFence_id", p.get("Id")));
		}
		case "Get_logo":
			if (known(p.get("imeino")) == null)
				return "1:Unknown device";
			return seed.logo == null || seed.logo.isEmpty() ? "1:No logo" : "0:" + seed.logo;
		case "GetKms": {
			Device d = known(p.get("imeino"));
			User u = d == null ? null : user(userOf(d));
			return u == null ? "0~Unknown device" : "1~" + u.km;
		}
		case "Get_Marker_Type": return known(p.get("Imeino")) == null ? "1:Unknown device" : markers(p.get("ID"));
		case "Get_Assigned_Work": {
			Device d = known(p.get("Imeino"));
			return responce(d == null ? 1 : 0, d == null ? new JsonArray() : work(d, p.get("ID")));
		}
		case "Get_Target": {
			Device d = known(p.get("imeino"));
			return responce(d == null ? 1 : 0, d == null ? new JsonArray() : targets(userOf(d), p.get("ID")));
		}
		case "Save_Target": return saveTarget(p);
		case "GetStatus": {
			Device d = known(p.get("Imeino"));
			if (d != null && !d.active)
				return "1:Hi,your device has been deactivated,kindly contact your manager";
			return d == null ? "2:Unknown device" : "0:" + (d.status != null ? d.status : seed.initialStatus);
		}
		case "UpdateStatus": case "Journy": case "Meeting": return packet(m, p);
		case "Save_extra_Button": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "1:Unknown device";
			String caseNo = v(p, "CaseNo").trim();
			if (seed.gui.stream().noneMatch(b -> b.CaseNo.equals(caseNo)))
				return "1:Unknown button " + caseNo;
			return "0:" + caseNo + ":" + (++d.extraBills);
		}
		case "Save_Work_Assign": return saveWork(p);
		case "Marker_Fence": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "1:Unknown device";
			Place pl = new Place();
			try {
				pl.lat = Double.parseDouble(v(p, "lat").trim());
				pl.lng = Double.parseDouble(v(p, "lng").trim());
			} catch (NumberFormatException e) {
				return "1:Invalid location";
			}
			pl.name = v(p, "Marker_Name").isBlank() ? "Marked place" : v(p, "Marker_Name").trim();
			pl.city = v(p, "City");
			pl.state = v(p, "State");
			pl.country = v(p, "Country");
			marked.add(pl);
			seed.places.add(pl);
			return "0";
		}
		case "Send_Alert_Fence": case "SOS_Alert": case "Speed_Alarm":
			return known(p.get("imeino")) == null ? "1:Unknown device" : "0:Alert received";
		case "Flight_Mode": case "Internet_Status": case "Power_Status":
			return known(p.get("Imeino")) == null ? "1:Unknown device" : "0:Saved";
		case "Event_Status": case "SendErroMail": return "0:Saved";
		case "SendSms": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "1:Unknown device";
			if (v(p, "Message").isBlank())
				return "1:Empty message";
			d.sent.add(v(p, "Message"));
			return "0:Message received";
		}
		case "SendNotificaion_Common": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "1:Unknown device";
			d.read.add(v(p, "BatchID").trim());
			return "0:Read receipt saved";
		}
		case "GetSms_New": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "2:Unknown device";
			if (d.waiting.isEmpty())
				return "1:No new message";
			StringBuilder sb = new StringBuilder("0");
			for (String[] msg; (msg = d.waiting.poll()) != null;) {
				sb.append(':').append(msg[0]).append(';').append(msg[1]);
				d.delivered.put(msg[0], msg[1]);
			}
			return sb.toString();
		}
		case "Acknowledge_Common": case "Acknowledge_New": case "Acknowledge": case "Acknowledge_Multiple": {
			Device d = known(p.get("imeino"));
			if (d == null)
				return "1:Unknown device";
			String type = v(p, "Type").trim();
			for (String id : v(p, m.equals("Acknowledge_Common") || m.equals("Acknowledge_New") ? "BatchID" : "ID").split(","))
				if (!id.isBlank()) {
					acknowledged.add(type + "/" + id.trim());
					if (type.equals("11"))
						d.acked.add(id.trim());
				}
			return "0:Acknowledged";
		}
		case "Get_Update": return update(p);
		case "BulkLocation": {
			String all = v(p, "BulkLoc");
			if (all.isBlank())
				return "false";
			for (String r : all.split(";"))
				if (!r.isBlank())
					locations.add(r);
			return "true";
		}
		case "Start_End_Route": return startEndRoute(p);
		case "Save_Route_Details": {
			Device d = known(p.get("Imeino"));
			if (d == null)
				return "1:Unknown device";
			Trip t = trips.get(num(p.get("route_aut")));
			if (t == null || !t.open || !t.device.equals(d.id))
				return "1:No running route " + v(p, "route_aut");
			Map<String, String> dest = new LinkedHashMap<>(p);
			dest.remove("Imeino");
			t.destinations.add(dest);
			return "0:Destination " + t.destinations.size() + " saved on " + name(route(t.route));
		}
		case "GetBulkListData": {
			int bid = num(p.get("BID"));
			List<String> list = seed.bulkLists.get(String.valueOf(bid));
			JsonObject o = new JsonObject();
			o.addProperty("Result", list != null);
			o.addProperty("BID", bid);
			JsonArray a = new JsonArray();
			if (list != null)
				for (String s : list) {
					JsonObject e = new JsonObject();
					e.addProperty("Data", s);
					a.add(e);
				}
			o.add("LstData", a);
			if (list == null)
				o.addProperty("Message", "No bulk list " + bid);
			return gson.toJson(o);
		}
		case "GetHierarcheyData": case "Get_Hierarchey_Data":
			return p.containsKey("Level") ? level(num(p.get("Aut")), num(p.get("Level"))) : hierarchy(num(p.get("Aut")));
		case "Logout": {
			String dev = logins.remove(v(p, "Login_Id").trim());
			if (dev == null)
				return "1:Unknown login id";
			Device d = devices.get(dev);
			if (d != null)
				d.user = null;
			return "0:Logged out";
		}
		default: return null;
		}
	}

	private String authenticate(Map<String, String> p) {
		Device d = devices.get(canon(p.get("Imeino")));
		if (d == null)
			return "3";
		User u = user(v(p, "UserId").trim());
		if (u == null || !u.password.equals(v(p, "Pwd")))
			return "2";
		if (!u.devices.contains(d.id))
			return "1:This device is registered to another user";
		if (!u.active || !d.active)
			return "4";
		d.user = u.user;
		String login = String.valueOf(nextLogin++);
		logins.put(login, d.id);
		d.token = "TK" + Integer.toHexString((d.id + login).hashCode() & 0xfffffff) + login;
		List<String> f = new ArrayList<>(Arrays.asList("0", d.id, clean(u.name), d.token, prof(u, "Logo_type"),
				prof(u, "Location_update_interval"), prof(u, "notification_show"), prof(u, "log_file_required"), login,
				prof(u, "offduty_tracking"), String.valueOf(num(prof(u, "speed_alarm"))), "0", "0", "0"));
		for (String k : PROFILE_TAIL)
			f.add(prof(u, k));
		if ("0".equals(prof(u, "IsReport")))
			f.add(prof(u, "ReportUrl").replace(":", "CF~CF") + "##" + clean(prof(u, "ReportName")).replace("##", " "));
		return String.join(":", f);
	}

	private String packet(String m, Map<String, String> p) {
		Device d = known(p.get("Imeino"));
		if (d == null)
			return "1:Unknown device";
		String time = v(p, m.equals("UpdateStatus") ? "on_off_duty_time" : m.equals("Journy") ? "journey_time" : "meeting_time");
		String key = m + "|" + d.id + "|" + v(p, m.equals("UpdateStatus") ? "Status" : "CaseNo") + "|" + time;
		if (!time.isBlank() && !packets.add(key))
			return "10:Already received";
		if (m.equals("UpdateStatus")) {
			d.status = v(p, "Status").trim();
			return "0:Status updated";
		}
		if (m.equals("Journy")) {
			try {
				double km = Double.parseDouble(v(p, "Start_End_KM").trim());
				User u = user(userOf(d));
				if (km > 0 && u != null)
					u.km = km;
			} catch (NumberFormatException ignored) {
			}
			return "0:Journey saved";
		}
		return "0:Meeting saved";
	}

	private String saveTarget(Map<String, String> p) {
		Device d = known(p.get("imeino"));
		if (d == null)
			return "1:Unknown device";
		JsonObject t;
		try {
			t = JsonParser.parseString(v(p, "Target")).getAsJsonObject();
		} catch (Exception e) {
			return "1:Unreadable target";
		}
		int id = t.has("Target_Id") ? t.get("Target_Id").getAsInt() : -1;
		TargetDef def = seed.targets.stream().filter(x -> x.Target_Id == id).findFirst().orElse(null);
		if (def == null)
			return "1:Unknown target " + id;
		LocalDate day;
		try {
			day = LocalDate.parse(v(p, "dt_save").trim(), MDY1);
		} catch (Exception e) {
			return "1:Unreadable date " + v(p, "dt_save");
		}
		if (day.isBefore(def.from) || day.isAfter(def.to))
			return "1:" + day.format(MDY2) + " is outside the target period";
		Map<String, Integer> save = new LinkedHashMap<>();
		JsonArray prods = t.has("Product") && t.get("Product").isJsonArray() ? t.getAsJsonArray("Product") : new JsonArray();
		for (JsonElement e : prods) {
			JsonObject o = e.getAsJsonObject();
			int pid = o.has("Product_id") ? o.get("Product_id").getAsInt() : -1;
			if (def.Product.stream().noneMatch(x -> x.Product_id == pid))
				return "1:Unknown product " + pid;
			int amount = o.has("Achieved_Target") ? o.get("Achieved_Target").getAsInt() : 0;
			if (amount < 0)
				return "1:Negative amount for product " + pid;
			save.put(userOf(d) + "/" + id + "/" + pid + "/" + day, amount);
		}
		achieved.putAll(save);
		JsonArray a = new JsonArray();
		a.add(target(def, userOf(d)));
		return responce(0, a);
	}

	private String saveWork(Map<String, String> p) {
		JsonObject r;
		try {
			r = JsonParser.parseString(v(p, "work_revert")).getAsJsonObject();
		} catch (Exception e) {
			return "1~Unreadable work_revert";
		}
		Device d = known(r.has("Imeinno") && !r.get("Imeinno").isJsonNull() ? r.get("Imeinno").getAsString() : "");
		if (d == null)
			return "1~Unknown device";
		int aid = r.has("Assignment_id") ? r.get("Assignment_id").getAsInt() : -1;
		Work w = seed.work.stream().filter(x -> x.Assignment_id == aid).findFirst().orElse(null);
		if (w == null)
			return "1~Unknown assignment " + aid;
		if (r.has("Template_id") && r.get("Template_id").getAsInt() != w.Template_id)
			return "1~Template " + r.get("Template_id").getAsInt() + " does not belong to assignment " + aid;
		d.doneWork.add(String.valueOf(aid));
		return "0~" + (++d.workBills);
	}

	private String startEndRoute(Map<String, String> p) {
		Device d = known(p.get("Imeino"));
		if (d == null)
			return "1:Unknown device";
		String rid = v(p, "route_id").trim();
		if (route(rid) == null)
			return "1:Unknown route " + rid;
		String status = v(p, "status").trim();
		if (status.equals("0")) {
			for (Trip t : trips.values())
				if (t.device.equals(d.id))
					t.open = false; // a new start ends any trip the device left running
			int aut = nextAut++;
			trips.put(aut, new Trip(rid, d.id));
			return "0:" + rid + "~0~" + aut;
		}
		if (status.equals("1")) {
			int aut = num(p.get("aut"));
			Trip t = trips.get(aut);
			if (t == null || !t.open || !t.device.equals(d.id) || !t.route.equals(rid))
				return "1:Route " + rid + " has no running trip " + aut;
			t.open = false;
			return "0:" + rid + "~1~" + aut;
		}
		return "1:Unknown route action " + status;
	}

	private String update(Map<String, String> p) {
		JsonObject o = new JsonObject();
		Device d = known(p.get("imeino"));
		int type = num(p.get("Type")), id = num(p.get("ID"));
		String key = type + "/" + id;
		if (d == null || !announced.containsKey(key)) {
			o.addProperty("Status_Update", 1);
			o.addProperty("Response_Data_Update", d == null ? "Unknown device" : "No update " + key);
			return gson.toJson(o);
		}
		String payload = announced.get(key);
		if (payload == null) {
			String ids = String.valueOf(id);
			switch (type) {
			case 1: payload = "0~" + gson.toJson(pickOrAll(seed.alerts, "AlertId", ids)); break;
			case 2: payload = "0~" + gson.toJson(pickOrAll(seed.fences, "GeoFence_id", ids)); break;
			case 3: payload = "0~" + gson.toJson(pickOrAll(seed.routes, "GeoFence_id", ids)); break;
			case 4: case 10: {
				JsonArray a = work(d, ids);
				payload = responce(0, a.size() > 0 ? a : work(d, "N"));
				break;
			}
			case 5: case 6: case 55: case 56: payload = gui(); break;
			case 8: payload = markers("N"); break;
			case 9: payload = "0:" + seed.logo; break;
			case 12: {
				JsonArray a = targets(userOf(d), ids);
				payload = responce(0, a.size() > 0 ? a : targets(userOf(d), "N"));
				break;
			}
			case 13: payload = "0:" + prof(user(userOf(d)), "Location_update_interval"); break;
			case 51: case 52: case 53: case 54: case 58: payload = ids; break;
			default: payload = "0";
			}
		}
		o.addProperty("Status_Update", 0);
		o.addProperty("Response_Data_Update", payload);
		return gson.toJson(o);
	}

	// ---- reply builders ----
	private String gui() {
		List<String> buttons = new ArrayList<>();
		for (Button b : seed.gui) {
			List<String> fields = new ArrayList<>();
			for (Field f : b.fields)
				fields.add(String.join("CF!CF", f.label, String.valueOf(f.type), String.valueOf(f.mandatory),
						String.join("CF###CF", f.options), "0", "0", f.cart ? "0" : "1"));
			buttons.add(b.CaseNo + "CF~CF" + b.Name + "CF~CF" + (fields.isEmpty() ? "" : String.join("CF/CF", fields) + "CF#CF"));
		}
		return String.join("CF$CF", buttons);
	}

	private String markers(String ids) {
		Set<String> want = ids(ids);
		List<String> out = new ArrayList<>();
		for (Marker mk : seed.markerTypes)
			if (want == null || want.contains(mk.id))
				out.add(mk.id + "~" + mk.name);
		return out.isEmpty() ? "1:No marker types" : "0:" + String.join(",", out);
	}

	private JsonArray work(Device d, String ids) {
		Set<String> want = ids(ids);
		JsonArray a = new JsonArray();
		for (Work w : seed.work) {
			String aid = String.valueOf(w.Assignment_id);
			if ((want != null && !want.contains(aid)) || d.doneWork.contains(aid))
				continue;
			List<String> assign = new ArrayList<>(), fields = new ArrayList<>();
			w.Assign_data.forEach((k, val) -> assign.add(k + "CF~CF" + val));
			for (List<String> f : w.fields) {
				List<String> parts = new ArrayList<>(f);
				while (parts.size() < 8)
					parts.add("0");
				parts.set(2, parts.get(2).replace("###", "CF###CF"));
				fields.add(String.join("CF!CF", parts));
			}
			JsonObject o = new JsonObject();
			o.addProperty("Assignment_id", w.Assignment_id);
			o.addProperty("Template_id", w.Template_id);
			o.addProperty("Assign_data", String.join("CF,CF", assign));
			o.addProperty("Template_data", w.title + "CF!CF" + w.description + "CF:CF" + String.join("CF/CF", fields) + "CF#CF");
			o.addProperty("Assignment_Date", w.Assignment_Date);
			o.add("Attachments", gson.toJsonTree(w.Attachments));
			a.add(o);
		}
		return a;
	}

	private JsonArray targets(String user, String ids) {
		Set<String> want = ids(ids);
		JsonArray a = new JsonArray();
		for (TargetDef t : seed.targets)
			if (want == null || want.contains(String.valueOf(t.Target_Id)))
				a.add(target(t, user));
		return a;
	}

	private JsonObject target(TargetDef t, String user) {
		JsonObject o = new JsonObject();
		o.addProperty("Target_Id", t.Target_Id);
		o.addProperty("FromDt", t.from.format(MDY2));
		o.addProperty("ToDt", t.to.format(MDY2));
		JsonArray prods = new JsonArray();
		for (ProductDef pd : t.Product) {
			int done = achieved(user, t.Target_Id, pd.Product_id);
			JsonObject po = new JsonObject();
			po.addProperty("Product_id", pd.Product_id);
			po.addProperty("Product_name", pd.Product_name);
			po.addProperty("Target", pd.Target);
			po.addProperty("Achieved_Target", done);
			po.addProperty("Pending", Math.max(0, pd.Target - done));
			prods.add(po);
		}
		o.add("Product", prods);
		return o;
	}

	private String responce(int status, JsonArray data) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", status);
		o.addProperty("Response_Data", gson.toJson(data));
		return gson.toJson(o);
	}

	private String hierarchy(int aut) {
		JsonObject h = seed.hierarchies.get(String.valueOf(aut)), o = new JsonObject();
		if (h == null) {
			o.addProperty("Message", "No hierarchy " + aut);
			o.addProperty("LevelCount", 0);
			return gson.toJson(o);
		}
		int levels = 0;
		while (h.has("H" + (levels + 1)))
			levels++;
		o.addProperty("Message", "Success");
		o.addProperty("LevelCount", levels);
		for (int i = 1; i <= levels; i++)
			o.add("H" + i, h.get("H" + i));
		return gson.toJson(o);
	}

	/** Level 1: the first-level entries of hierarchy aut; level n: the level-n entries under entry aut. */
	private String level(int aut, int level) {
		List<String> out = new ArrayList<>();
		for (Map.Entry<String, JsonObject> h : seed.hierarchies.entrySet()) {
			if (level == 1 && !h.getKey().equals(String.valueOf(aut)))
				continue;
			JsonElement rows = h.getValue().get("H" + level);
			if (rows != null)
				for (JsonElement e : rows.getAsJsonArray()) {
					JsonObject r = e.getAsJsonObject();
					if (level == 1 || r.get("AutRef").getAsInt() == aut)
						out.add(r.get("Aut").getAsString() + "~" + clean(r.get("FCol").getAsString()));
				}
		}
		return out.isEmpty() ? "1:No data" : "0:" + String.join(",", out);
	}

	// ---- Google stand-ins ----
	private synchronized String directions(Map<String, String> q) {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n");
		double[] from = point(q.get("origin")), to = point(q.get("destination"));
		// A missing origin or destination, or one that is neither "lat,lng" nor part of a seed
		// place's name, gives ZERO_RESULTS here; Google answers INVALID_REQUEST for a missing one,
		// geocodes any address text, and gives NOT_FOUND for one it cannot find.
		if (from == null || to == null)
			return x.append(" <status>ZERO_RESULTS</status>\n</DirectionsResponse>\n").toString();
		List<double[]> stops = new ArrayList<>();
		stops.add(from);
		String wps = q.getOrDefault("waypoints", "");
		for (String w : wps.split("\\|")) {
			w = w.trim();
			// optimize: is skipped and the waypoints keep the order given; Google may reorder them
			// when asked to optimize and reports the order it chose.
			if (w.isEmpty() || w.startsWith("optimize:"))
				continue;
			// A via: waypoint becomes a stop with a leg of its own here; in Google's answer a via:
			// point splits no leg.
			double[] pt = point(w.startsWith("via:") ? w.substring(4) : w);
			if (pt == null)
				return x.append(" <status>NOT_FOUND</status>\n</DirectionsResponse>\n").toString();
			stops.add(pt);
		}
		stops.add(to);
		List<double[]> all = new ArrayList<>();
		all.add(from);
		StringBuilder legs = new StringBuilder();
		for (int i = 0; i + 1 < stops.size(); i++) {
			double[] a = stops.get(i), b = stops.get(i + 1);
			double dist = meters(a, b);
			// One step per started 2 km, kept between 1 and 5: a 4.5 km leg gives ceil(2.25) = 3
			// steps, a 30 km leg gives 5. Each step is an even straight cut of the line from a to
			// b, while Google's steps follow roads.
			int n = (int) Math.max(1, Math.min(5, Math.ceil(dist / 2000)));
			legs.append("  <leg>\n");
			for (int s = 0; s < n; s++) {
				double[] p0 = lerp(a, b, (double) s / n), p1 = lerp(a, b, (double) (s + 1) / n);
				// Steps carry only start_location, end_location and a two-point polyline; Google's
				// steps also hold distance, duration, html_instructions and travel_mode, and its
				// legs and routes add addresses, totals, a summary and an overview_polyline.
				legs.append("   <step>\n").append(loc("start_location", p0)).append(loc("end_location", p1))
						.append("    <polyline><points>").append(esc(encode(List.of(p0, p1)))).append("</points></polyline>\n")
						.append("   </step>\n");
				all.add(p1);
			}
			legs.append("  </leg>\n");
		}
		double s = 90, w = 180, n = -90, e = -180;
		for (double[] pt : all) {
			s = Math.min(s, pt[0]);
			n = Math.max(n, pt[0]);
			w = Math.min(w, pt[1]);
			e = Math.max(e, pt[1]);
		}
		return x.append(" <status>OK</status>\n <route>\n").append(legs)
				.append("  <bounds>\n").append(loc("southwest", new double[] { s, w })).append(loc("northeast", new double[] { n, e }))
				.append("  </bounds>\n </route>\n</DirectionsResponse>\n").toString();
	}

	private static String loc(String tag, double[] p) {
		return String.format(Locale.ROOT, "    <%s>\n     <lat>%.7f</lat>\n     <lng>%.7f</lng>\n    </%s>\n", tag, p[0], p[1], tag);
	}

	private synchronized String geocode(Map<String, String> q) {
		JsonObject o = new JsonObject();
		JsonArray results = new JsonArray();
		// Reverse lookups never give a street address: all three results come from the nearest
		// seed place at any distance, the first two with the asked coordinates in
		// formatted_address, while Google returns the addresses it finds at that point.
		if (q.containsKey("latlng")) {
			double[] p = coords(q.get("latlng"));
			if (p != null) {
				String[] np = nearest(p);
				results.add(result(String.format(Locale.ROOT, "%.6f,%.6f near %s", p[0], p[1], address(p)), p, np));
				results.add(result(String.format(Locale.ROOT, "%s (%.4f, %.4f)", address(p), p[0], p[1]), p, np));
				results.add(result(String.join(", ", nonBlank(np[1], np[2], np[3])), p, np));
			} else {
				o.addProperty("status", "INVALID_REQUEST");
			}
		} else if (q.containsKey("address")) {
			String text = q.get("address").trim().toLowerCase(Locale.ROOT);
			// Forward lookups match only seed places whose name contains the text or is contained
			// in it, each placed exactly at that seed place; Google geocodes any address text.
			for (Place pl : seed.places)
				if (!text.isEmpty() && (pl.name.toLowerCase(Locale.ROOT).contains(text) || text.contains(pl.name.toLowerCase(Locale.ROOT))))
					results.add(result(String.join(", ", nonBlank(pl.name, pl.city, pl.state, pl.country)),
							new double[] { pl.lat, pl.lng }, new String[] { pl.name, pl.city, pl.state, pl.country }));
		} else {
			o.addProperty("status", "INVALID_REQUEST");
		}
		if (!o.has("status"))
			o.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
		o.add("results", results);
		return gson.toJson(o);
	}

	/**
	 * Results hold only address_components (long_name and types, no short_name), formatted_address
	 * and geometry.location; Google's results also carry types, place_id, and a location_type and
	 * viewport in geometry.
	 */
	private JsonObject result(String formatted, double[] p, String[] np) {
		JsonObject r = new JsonObject();
		JsonArray comps = new JsonArray();
		String[][] parts = { { np[0], "route" }, { np[1], "locality" }, { np[2], "administrative_area_level_1" }, { np[3], "country" } };
		for (String[] c : parts) {
			if (c[0] == null || c[0].isBlank())
				continue;
			JsonObject comp = new JsonObject();
			comp.addProperty("long_name", c[0]);
			JsonArray types = new JsonArray();
			types.add(c[1]);
			if (!c[1].equals("route"))
				types.add("political");
			comp.add("types", types);
			comps.add(comp);
		}
		r.add("address_components", comps);
		r.addProperty("formatted_address", formatted);
		JsonObject geo = new JsonObject(), loc = new JsonObject();
		loc.addProperty("lat", p[0]);
		loc.addProperty("lng", p[1]);
		geo.add("location", loc);
		r.add("geometry", geo);
		return r;
	}

	/** {name, city, state, country} of the named place nearest to p. */
	private String[] nearest(double[] p) {
		Place best = nearestPlace(p);
		return best == null ? new String[] { "Unnamed place", "", "", "" } : new String[] { best.name, best.city, best.state, best.country };
	}

	private Place nearestPlace(double[] p) {
		Place best = null;
		for (Place pl : seed.places)
			if (best == null || meters(p, new double[] { pl.lat, pl.lng }) < meters(p, new double[] { best.lat, best.lng }))
				best = pl;
		return best;
	}

	/** "<place>" when within 150 m of a named place, else "<distance> from <place>"; then city, state, country. */
	private String address(double[] p) {
		Place pl = nearestPlace(p);
		if (pl == null)
			return "Unnamed place";
		double d = meters(p, new double[] { pl.lat, pl.lng });
		// A point is described by its distance from the nearest seed place, for example 2345 m
		// gives "2.3 km from <place>", 420 m gives "420 m from <place>" and under 150 m the name
		// alone; Google describes it by its own address data instead.
		String near = d < 150 ? pl.name : (d < 1000 ? Math.round(d) + " m" : String.format(Locale.ROOT, "%.1f km", d / 1000)) + " from " + pl.name;
		return String.join(", ", nonBlank(near, pl.city, pl.state, pl.country));
	}

	private static List<String> nonBlank(String... parts) {
		List<String> out = new ArrayList<>();
		for (String s : parts)
			if (s != null && !s.isBlank())
				out.add(s);
		return out;
	}

	/** "lat,lng", or the name of a seed place. */
	private double[] point(String s) {
		if (s == null || s.isBlank())
			return null;
		double[] p = coords(s);
		if (p != null)
			return p;
		String t = s.trim().toLowerCase(Locale.ROOT);
		for (Place pl : seed.places)
			if (pl.name.toLowerCase(Locale.ROOT).equals(t) || pl.name.toLowerCase(Locale.ROOT).contains(t))
				return new double[] { pl.lat, pl.lng };
		return null;
	}

	private static double[] coords(String s) {
		if (s == null)
			return null;
		String[] a = s.trim().split("\\s*,\\s*");
		if (a.length != 2)
			return null;
		try {
			double lat = Double.parseDouble(a[0]), lng = Double.parseDouble(a[1]);
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] { lat, lng } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static double meters(double[] a, double[] b) {
		double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static double[] lerp(double[] a, double[] b, double t) {
		return new double[] { a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t };
	}

	/** Google's encoded polyline format (1e-5 degrees, zig-zag, 5-bit chunks + 63). */
	public static String encode(List<double[]> pts) {
		StringBuilder sb = new StringBuilder();
		long plat = 0, plng = 0;
		for (double[] p : pts) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encodeValue(sb, lat - plat);
			encodeValue(sb, lng - plng);
			plat = lat;
			plng = lng;
		}
		return sb.toString();
	}

	private static void encodeValue(StringBuilder sb, long v) {
		long s = v < 0 ? ~(v << 1) : v << 1;
		while (s >= 0x20) {
			sb.append((char) ((0x20 | (s & 0x1f)) + 63));
			s >>= 5;
		}
		sb.append((char) (s + 63));
	}

	// ---- report page and files ----
	private synchronized Set<String> reportPaths() {
		Set<String> out = new HashSet<>();
		for (User u : seed.users) {
			String url = prof(u, "ReportUrl");
			try {
				if (!url.isBlank() && !"0".equals(url))
					out.add(URI.create(url).getPath());
			} catch (IllegalArgumentException ignored) {
			}
		}
		return out;
	}

	// The office's report page for the account in ?user=: on loading it tells the app's bridge whether
	// the account has the report (profile IsReport "0"); Location asks the app for the place
	// (location#<field id>), which the app hands back to setLocation; Back closes it (back#).
	private synchronized String report(Map<String, String> q) {
		User u = user(q.getOrDefault("user", ""));
		String title = esc(u == null ? "Report" : prof(u, "ReportName"));
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n<script>\n"
				+ "function setLocation(id, lat, lng, address) { document.getElementById(id).value = lat + ',' + lng + ' ' + address; }\n"
				+ "</script></head>\n<body onload=\"Android.getData('UserAuth#" + "0".equals(prof(u, "IsReport")) + "')\">\n<h1>"
				+ title + "</h1>\n<p>Visit <input id=\"visit\"> <button onclick=\"Android.getData('location#visit')\">Location</button></p>\n"
				+ "<p><button onclick=\"Android.getData('back#')\">Back</button></p>\n</body></html>\n";
	}

	private synchronized String file(String path) {
		return seed.files.get(path);
	}

	// ---- store helpers ----
	private String canon(String raw) {
		return raw == null || raw.isBlank() || raw.trim().equals("null") ? seed.blankDeviceId : raw.trim();
	}

	private Device device(String id) {
		return devices.computeIfAbsent(id, Device::new);
	}

	/** The known device for an Imeino parameter (blank = the seed's blankDeviceId), or null. */
	private Device known(String raw) {
		return devices.get(canon(raw));
	}

	private User user(String name) {
		for (User u : seed.users)
			if (u.user.equalsIgnoreCase(name == null ? "" : name))
				return u;
		return null;
	}

	/** The user logged in on the device, else the first user the device belongs to. */
	private String userOf(Device d) {
		if (d.user != null)
			return d.user;
		for (User u : seed.users)
			if (u.devices.contains(d.id))
				return u.user;
		return "";
	}

	private String prof(User u, String key) {
		if (u == null)
			return seed.profile.getOrDefault(key, "0");
		String s = u.profile.getOrDefault(key, seed.profile.getOrDefault(key, key.startsWith("Report") ? "" : "0"));
		return key.equals("ReportUrl") ? s : clean(s);
	}

	private int queue(Device d, String text) {
		int id = nextMessage++;
		// the reply format has no escapes: ':' ';' '~' would split the message
		d.waiting.add(new String[] { String.valueOf(id), text.replaceAll("[:;~]", " ") });
		return id;
	}

	private JsonObject route(String id) {
		for (JsonObject r : seed.routes)
			if (r.get("GeoFence_id").getAsString().equals(id))
				return r;
		return null;
	}

	private static String name(JsonObject r) {
		return r == null || !r.has("GeoFenceName") ? "route" : r.get("GeoFenceName").getAsString();
	}

	/** Ids "N"/blank = all, else a comma-separated list; null = all. */
	private static Set<String> ids(String ids) {
		if (ids == null || ids.isBlank() || ids.trim().equalsIgnoreCase("N"))
			return null;
		Set<String> out = new HashSet<>();
		for (String s : ids.split(","))
			out.add(s.trim());
		return out;
	}

	private static List<JsonObject> pick(List<JsonObject> list, String field, String ids) {
		Set<String> want = ids(ids);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : list)
			if (want == null || (o.has(field) && want.contains(o.get(field).getAsString())))
				out.add(o);
		return out;
	}

	private static List<JsonObject> pickOrAll(List<JsonObject> list, String field, String ids) {
		List<JsonObject> out = pick(list, field, ids);
		return out.isEmpty() ? list : out;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> params(Object[] c) {
		return (Map<String, String>) c[1];
	}

	private static String v(Map<String, String> p, String key) {
		String s = p.get(key);
		return s == null ? "" : s;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String clean(String s) {
		return s == null ? "" : s.replace(':', ' ');
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				String k = i < 0 ? kv : kv.substring(0, i), val = i < 0 ? "" : kv.substring(i + 1);
				try {
					q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
				} catch (IllegalArgumentException e) {
					q.put(k, val);
				}
			}
		return q;
	}

	private static String brief(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		p.forEach((k, val) -> sb.append(sb.length() == 0 ? "" : ", ").append(k).append('=').append(clip(val, 60)));
		return sb.toString();
	}

	private static String clip(String s, int max) {
		s = s.replace("\r", "\\r").replace("\n", "\\n");
		return s.length() <= max ? s : s.substring(0, max) + "...(" + s.length() + " chars)";
	}

	private static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\r': sb.append("&#13;"); break;
			default:
				if (c >= 0x20 || c == '\t' || c == '\n')
					sb.append(c);
			}
		}
		return sb.toString();
	}

	private static Element child(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	private static Element next(Node n) {
		for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling())
			if (c instanceof Element)
				return (Element) c;
		return null;
	}

	private static String local(Node n) {
		return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
	}
}
