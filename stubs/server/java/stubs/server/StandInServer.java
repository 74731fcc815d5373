package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's servers: for the ActivityShadow line the route CDN, the domain service,
 * the chat service's /app/* calls and the web pages it hands out; for the MainActivity line
 * assistant-api (/cookie, /jimi), robot, stats, clientRoute, the IM tracker and update check and
 * the bug-log hosts. One program listens on 127.0.0.1 port 80 (http) and 443 (https)
 * and dispatches by Host header and path, so every *.example host of the app is served here once
 * stubs/hosts maps it to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts). Replies are computed from
 * the request, the sessions it has handed out and the data files in stubs/server/data (users,
 * orders, questions and answers, texts, areas and delivery services).
 *
 * The https certificate (stubs/server/keystore.jks, password changeit; also the tests' trust
 * store) was made with:
 *
 * <pre>
 * keytool -genkeypair -keystore stubs/server/keystore.jks -storetype JKS -storepass changeit \
 *   -keypass changeit -alias standin -keyalg RSA -keysize 2048 -validity 36500 \
 *   -dname "CN=stand-in server, O=stubs" \
 *   -ext "SAN=dns:cdn.example,dns:assistant.example,dns:chat.example,dns:assistant-api.example,dns:robot.example,dns:stats.example,dns:report.example,dns:chat10.example"
 * </pre>
 *
 * Run by hand from the project root: {@code java -cp <classes> stubs.server.StandInServer} (it logs
 * each request to stderr; in-process with -Dstubs.server.log=true); the directory of the stand-ins
 * is ./stubs or the system property stubs.dir.
 */
public final class StandInServer {

	/** One request as the handlers see it: host without port, decoded parameters and cookies. */
	static final class Req {
		String method, host, path, body;
		byte[] raw;
		final Map<String, String> params = new LinkedHashMap<>();
		final Map<String, String> cookies = new LinkedHashMap<>();

		String param(String k) {
			return params.get(k);
		}

		String cookie(String k) {
			return cookies.get(k);
		}

		/** Integer parameter, or null when absent or not a number. */
		Integer intParam(String k) {
			try {
				return Integer.valueOf(params.get(k).trim());
			} catch (RuntimeException e) {
				return null;
			}
		}
	}

	/** A reply: status, content type and body. */
	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	interface Handler {
		Reply handle(Req r) throws Exception;
	}

	/** A signed-in user of the chat service. */
	static final class Session {
		final String key;
		final Map<String, Object> user;
		final AtomicInteger turn = new AtomicInteger();
		final List<String> clicks = Collections.synchronizedList(new ArrayList<>());
		volatile boolean evaluated, manual;

		Session(String key, Map<String, Object> user) {
			this.key = key;
			this.user = user;
		}
	}

	private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
	private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
	private static Map<String, Object> users, answers, areas;
	private static final Map<String, Map<String, Object>> USERS = new LinkedHashMap<>();
	private static final Map<String, Map<String, Object>> PRODUCTS = new LinkedHashMap<>();
	/** Area id to {node, parent id, level}; level 1 province .. 4 town. */
	private static final Map<Integer, Object[]> AREA_INDEX = new LinkedHashMap<>();
	private static String serviceHost;
	private static final String STARTED = "stubs.server.started";
	/** The sign-in setting (see {@link #signIn}), JVM-wide like {@link #STARTED}. */
	private static final String SIGN_IN = "stubs.server.signIn";
	private static volatile boolean verbose;

	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		verbose = true;
		start();
		System.out.println("stand-in server listening on 127.0.0.1:80 (http) and :443 (https), data "
				+ dir("data"));
		Thread.currentThread().join();
	}

	/**
	 * Starts the server in this JVM once and returns when it listens; later calls return at once,
	 * also from another class loader (each Robolectric sandbox loads its own copy of this class,
	 * so the flag and the lock are the JVM-wide system properties). Its threads are daemons, so a
	 * test JVM can end without stopping it.
	 */
	public static void start() throws Exception {
		synchronized (System.getProperties()) {
			if (System.getProperty(STARTED) == null) {
				startListeners();
				System.setProperty(STARTED, "true");
			}
		}
	}

	private static void startListeners() throws Exception {
		verbose |= Boolean.getBoolean("stubs.server.log");
		if (ROUTES.isEmpty())
			load();
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		HttpServer h;
		HttpsServer s;
		try {
			h = HttpServer.create(new InetSocketAddress(lo, 80), 50);
		} catch (BindException e) {
			throw new BindException("127.0.0.1:80 is in use (is a stand-in server already running?)");
		}
		try {
			s = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
			s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		} catch (Exception e) {
			h.stop(0);
			throw e instanceof BindException ? new BindException("127.0.0.1:443 is in use") : e;
		}
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer srv : new HttpServer[] { h, s }) {
			srv.createContext("/", StandInServer::serve);
			srv.setExecutor(pool);
		}
		// The dispatcher threads take their daemon flag from the thread that starts them.
		Thread starter = new Thread(() -> {
			h.start();
			s.start();
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	static File dir(String sub) {
		return new File(new File(System.getProperty("stubs.dir", "stubs"), "server"), sub);
	}

	private static SSLContext sslContext() throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(dir("keystore.jks"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readData(String name) throws IOException {
		return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dir("data/" + name).toPath()),
				StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ data and routes

	private static void load() throws IOException {
		users = readData("users.json");
		answers = readData("answers.json");
		areas = readData("areas.json");
		serviceHost = str(users, "serviceHost");
		for (Map<String, Object> u : maps(users, "users"))
			USERS.put(str(u, "pin"), u);
		for (Map<String, Object> p : maps(answers, "products"))
			PRODUCTS.put(str(p, "wid"), p);
		indexAreas(maps(areas, "areas"), -1, 1);

		// A hosts (ActivityShadow -> ActivityJimiChat line), all https.
		ROUTES.put("cdn.example/ucc/jimi_to_smart_sdk_precent.htm", StandInServer::route);
		ROUTES.put("cdn.example/*", StandInServer::cdnFile);
		ROUTES.put("assistant.example/", StandInServer::domain);
		ROUTES.put("asr-server.example/", StandInServer::speech);
		String a = serviceHost + "/app/";
		ROUTES.put(a + "entry", StandInServer::entry);
		ROUTES.put(a + "getVoiceABTest", StandInServer::voiceAbTest);
		ROUTES.put(a + "welcome", r -> text(r, "welcome"));
		ROUTES.put(a + "getPoem", r -> text(r, "poem"));
		ROUTES.put(a + "getWeather", r -> text(r, "weather"));
		ROUTES.put(a + "getFortune", r -> text(r, "fortune"));
		ROUTES.put(a + "getJoke", r -> text(r, "joke"));
		ROUTES.put(a + "ask", StandInServer::ask);
		ROUTES.put(a + "getEvaluateFlag", StandInServer::evaluateFlag);
		ROUTES.put(a + "satisfiedType", StandInServer::satisfied);
		ROUTES.put(a + "changeToManual", StandInServer::changeToManual);
		ROUTES.put(a + "clickRecord", StandInServer::clickRecord);
		ROUTES.put(a + "getKfConfig", StandInServer::kfConfig);
		ROUTES.put(a + "getPrefixQuestion", StandInServer::prefix);
		ROUTES.put(a + "getAddress", StandInServer::address);
		ROUTES.put(a + "getDelivery", StandInServer::delivery);
		ROUTES.put(a + "getOrder", StandInServer::orders);
		ROUTES.put(a + "getOrderTrack", StandInServer::orderTrack);
		ROUTES.put(a + "myJimi", StandInServer::page);
		ROUTES.put(serviceHost + "/m/", StandInServer::page);
		ROUTES.put(serviceHost + "/websj/", StandInServer::page);

		// B hosts (JimiBroadcastReceiver -> MainActivity line); the IM/tracker host is the one
		// clientRoute.action hands out.
		ROUTES.put("assistant-api.example/cookie/generateCookieNew", StandInServer::cookieLogin);
		ROUTES.put("assistant-api.example/jimi/welcome", StandInServer::jimiHandle);
		ROUTES.put("assistant-api.example/jimi/handle", StandInServer::jimiHandle);
		ROUTES.put("assistant-api.example/jimi/askNew", StandInServer::askNew);
		ROUTES.put("robot.example/jimi/handle", StandInServer::jimiHandle);
		ROUTES.put("robot.example/jimi/nextArea", StandInServer::nextArea);
		ROUTES.put("robot.example/mobilestatistic/count.action", StandInServer::statistic);
		ROUTES.put("mrobot.chatbot.example/jimi/myJimi", StandInServer::page);
		for (String p : new String[] { "/statistic/count", "/statistic/changeToManual", "/statistic/satisfiedType", "/mobileIndex.action" })
			ROUTES.put("stats.example" + p, StandInServer::statistic);
		ROUTES.put(serviceHost + "/clientRoute.action", StandInServer::clientRoute);
		String im = str(users, "imHost").replaceFirst(":\\d+$", "");
		ROUTES.put(im + "/mobile/api", StandInServer::toImTime);
		ROUTES.put(im + "/clientApi/checkVersion2.action", StandInServer::checkUpdate);
		ROUTES.put(im + "/download/jimi-sdk.apk", StandInServer::download);
		for (String h : new String[] { "shop.chat.example", "shop.chatlog.example", "log.service.example", "report.example" })
			ROUTES.put(h + "/client/clientlog/bug.action", StandInServer::bugLog);
	}

	private static void indexAreas(List<Map<String, Object>> nodes, int parent, int level) {
		for (Map<String, Object> n : nodes) {
			int id = num(n, "id");
			AREA_INDEX.put(id, new Object[] { n, parent, level });
			if (n.get("children") != null)
				indexAreas(maps(n, "children"), id, level + 1);
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		Reply reply;
		Req r = new Req();
		try {
			r.method = ex.getRequestMethod();
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.toLowerCase();
			r.host = host.replaceFirst(":\\d+$", "");
			r.path = ex.getRequestURI().getPath();
			parseForm(ex.getRequestURI().getRawQuery(), r.params);
			r.raw = ex.getRequestBody().readAllBytes();
			r.body = new String(r.raw, StandardCharsets.UTF_8);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
				parseForm(r.body, r.params);
			List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
			if (cookieHeaders != null)
				for (String c : cookieHeaders)
					for (String part : c.split(";")) {
						int eq = part.indexOf('=');
						if (eq > 0)
							r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
					}
			Handler h = ROUTES.get(r.host + r.path);
			if (h == null)
				h = ROUTES.get(r.host + "/*");
			reply = h == null
					? new Reply(404, "text/plain; charset=utf-8", ("no stand-in for " + r.host + r.path).getBytes(StandardCharsets.UTF_8))
					: h.handle(r);
		} catch (Exception e) {
			reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (verbose)
			System.err.println(reply.status + " " + r.method + " " + r.host + r.path + " " + r.params + " cookies=" + r.cookies);
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ------------------------------------------------------------------ reply helpers

	static Reply json(Object o) {
		return new Reply(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2)
			m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	/** The /app/* wrapper {code, errorMsg, data}: code 1 success (ResultCode.SUCCESS), 0 error. */
	static Reply ok(Object data) {
		return json(obj("code", 1, "errorMsg", "", "data", data));
	}

	static Reply fail(String msg) {
		return json(obj("code", 0, "errorMsg", msg, "data", null));
	}

	/** data:{ptype, answers:{answer: ...}} as the /app/* entities read it. */
	static Reply answer(String ptype, Object answer) {
		return ok(obj("ptype", ptype, "answers", obj("answer", answer)));
	}

	static String str(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : String.valueOf(v);
	}

	static int num(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof List ? (List<T>) v : new ArrayList<>();
	}

	static List<Map<String, Object>> maps(Map<String, Object> m, String k) {
		return list(m, k);
	}

	static List<String> strs(Map<String, Object> m, String k) {
		return list(m, k);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The session named by the key a login handed out: cookie sessionKey (A) or ceshi3.com (B). */
	static Session session(Req r) {
		String k = empty(r.cookie("sessionKey")) ? r.cookie("ceshi3.com") : r.cookie("sessionKey");
		return empty(k) ? null : SESSIONS.get(k);
	}

	// ------------------------------------------------------------------ route and domain

	/** Route list: users whose "route" is smart go to the other SDK, jimi ones stay here. */
	static Reply route(Req r) {
		List<String> smart = new ArrayList<>(), jimi = new ArrayList<>();
		for (Map<String, Object> u : USERS.values()) {
			if ("smart".equals(str(u, "route")))
				smart.add(str(u, "pin"));
			else if ("jimi".equals(str(u, "route")))
				jimi.add(str(u, "pin"));
		}
		return json(obj("smartlist", String.join(",", smart), "jimilist", String.join(",", jimi),
				"percent_android", str(users, "percent_android"), "percent_ios", str(users, "percent_ios")));
	}

	/** The host for /app/*: EntityDomain {code:"1"|"0", msg, data}. */
	static Reply domain(Req r) {
		if (empty(r.param("source")) || empty(r.param("appOS")))
			return json(obj("code", "0", "msg", "source and appOS are required", "data", ""));
		return json(obj("code", "1", "msg", "ok", "data", serviceHost));
	}

	// ------------------------------------------------------------------ login

	/**
	 * Finds the user a request speaks for: a raw pin (cookie or parameter "pin", as
	 * RequestGetVoiceABTest sends it), else a session key this server handed out, else a userKey
	 * (A) or test3.com (B) cookie, the encrypted pin, equal to a user's "userKey" in users.json.
	 * Null when none of them names a known user.
	 */
	static Map<String, Object> identify(Req r) {
		String pin = r.cookie("pin");
		if (empty(pin))
			pin = r.param("pin");
		if (!empty(pin))
			return USERS.get(pin.trim().toLowerCase());
		Session s = session(r);
		if (s != null)
			return s.user;
		String userKey = !empty(r.cookie("userKey")) ? r.cookie("userKey")
				: !empty(r.cookie("test3.com")) ? r.cookie("test3.com") : r.param("userKey");
		if (!empty(userKey))
			for (Map<String, Object> u : USERS.values())
				if (userKey.equals(u.get("userKey")))
					return u;
		return null;
	}

	/**
	 * The sign-in stand-in's setting: the pin of users.json that the two login calls sign in when
	 * the request names no user (the login sends only the encrypted pin, which the withheld key
	 * leaves empty). Also the system property stubs.server.signIn; null clears it. A pin that
	 * users.json lacks signs in nobody, so the login is refused.
	 */
	public static void signIn(String pin) {
		if (pin == null)
			System.clearProperty(SIGN_IN);
		else
			System.setProperty(SIGN_IN, pin);
	}

	/** The user a login call signs in: the one the request names, else the sign-in setting's. */
	static Map<String, Object> loginUser(Req r) {
		Map<String, Object> u = identify(r);
		String pin = System.getProperty(SIGN_IN);
		return u != null || empty(pin) ? u : USERS.get(pin.trim().toLowerCase());
	}

	/** A new session for the user; the one the request came with, if any, ends. */
	static Session newSession(Req r, Map<String, Object> u) {
		Session old = session(r);
		if (old != null)
			SESSIONS.remove(old.key);
		Session s = new Session(UUID.randomUUID().toString().replace("-", ""), u);
		SESSIONS.put(s.key, s);
		return s;
	}

	/** /app/entry: EntityLogin. entryWay 0 chat in the SDK, 1 M page, 2 web page (WEBSJ). */
	static Reply entry(Req r) {
		if (empty(r.param("source")))
			return fail("source is required");
		Map<String, Object> u = loginUser(r);
		if (u == null)
			return fail("login failed: no known user to sign in");
		Session s = newSession(r, u);
		int way = num(u, "entryWay");
		String domainName = way == 1 ? serviceHost + "/m/" : way == 2 ? serviceHost + "/websj/" : serviceHost;
		Map<String, Object> d = obj("entryWay", way, "domainName", domainName, "sessionKey", s.key,
				"userImageUrl", str(u, "userImageUrl"), "jimiImageUrl", str(u, "jimiImageUrl"),
				"mSource", r.param("source"), "componentList", list(u, "componentList"),
				"satisfyStyle", str(u, "satisfyStyle"), "prefixWordLimitA", num(u, "prefixWordLimitA"),
				"prefixWordLimitB", num(u, "prefixWordLimitB"), "showPrefix", Boolean.TRUE.equals(u.get("showPrefix")),
				"showVoice", Boolean.TRUE.equals(u.get("showVoice")), "inputType", num(u, "inputType"));
		return ok(d);
	}

	/** /app/getVoiceABTest: EntityDomain-shaped, data is the user's speech engine ("ziyan" = speex). */
	static Reply voiceAbTest(Req r) {
		Map<String, Object> u = identify(r);
		if (u == null)
			return json(obj("code", "0", "msg", "unknown user", "data", ""));
		return json(obj("code", "1", "msg", "ok", "data", str(u, "voiceEngine")));
	}

	/**
	 * asr-server.example (SpeexUploader): a multipart upload whose field "file" is an Ogg Speex
	 * stream. The stand-in recognises no speech: it reads the stream (Speex header page, comment
	 * page, audio pages) and answers, as plain text, what it received, "语音N.NN秒" (the last
	 * granule position over the header's sample rate). A stream without audio packets gets an
	 * empty answer (the client reports "语音输入为空"), a body without a Speex header 400.
	 */
	static Reply speech(Req r) {
		String s = new String(r.raw, StandardCharsets.ISO_8859_1);
		ByteBuffer b = ByteBuffer.wrap(r.raw).order(ByteOrder.LITTLE_ENDIAN);
		int at = s.indexOf("OggS"), pages = 0, packets = 0, rate = 0;
		long granule = 0;
		while (at >= 0 && at + 27 <= r.raw.length && s.startsWith("OggS", at)) {
			int segments = r.raw[at + 26] & 0xff, body = at + 27 + segments, size = 0;
			for (int k = 0; k < segments; k++) {
				int lace = r.raw[at + 27 + k] & 0xff;
				size += lace;
				if (lace < 255 && pages >= 2)
					packets++;
			}
			if (pages == 0 && !s.startsWith("Speex   ", body))
				break;
			if (pages == 0)
				rate = b.getInt(body + 36);
			granule = b.getLong(at + 6);
			pages++;
			at = body + size;
		}
		if (rate <= 0)
			return new Reply(400, "text/plain; charset=utf-8", "no Speex stream in the upload".getBytes(StandardCharsets.UTF_8));
		String text = packets == 0 ? "" : String.format(Locale.ROOT, "语音%.2f秒", granule / (double) rate);
		return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	// ------------------------------------------------------------------ texts and ask

	static String pick(List<String> texts, int n) {
		return texts.isEmpty() ? "" : texts.get(Math.floorMod(n, texts.size()));
	}

	/** welcome, poem, weather, fortune, joke: data {ptype, answers:{answer:"text"}}. */
	static Reply text(Req r, String kind) {
		Session s = session(r);
		return s == null ? fail("not logged in") : answer(kind, textFor(s, kind));
	}

	static String textFor(Session s, String kind) {
		String name = str(s.user, "userName"), city = str(s.user, "city"), t;
		switch (kind) {
		case "welcome":
			t = str(answers, "welcome").replace("{name}", name);
			break;
		case "poem":
			t = pick(strs(answers, "poems"), s.turn.getAndIncrement());
			break;
		case "joke":
			t = pick(strs(answers, "jokes"), s.turn.getAndIncrement());
			break;
		case "fortune":
			t = pick(strs(answers, "fortunes"), (str(s.user, "pin") + LocalDate.now()).hashCode());
			break;
		default:
			Map<String, Object> w = map(answers, "weather");
			t = (w.containsKey(city) ? str(w, city) : str(w, "*")).replace("{city}", city);
		}
		return t;
	}

	/** Text answer fields as EntityAskTextAnswerImpl reads them. */
	static Map<String, Object> textAnswer(String text, int note, String code, int codeNote) {
		return obj("answer", text, "answer_note", note, "code_answer", code, "code_note", codeNote);
	}

	static Map<String, Object> product(String wid) {
		Map<String, Object> p = PRODUCTS.get(wid);
		return obj("wid", wid, "wname", str(p, "wname"), "imageurl", "https://cdn.example/img/" + wid + ".png",
				"wmeprice", str(p, "wmeprice"), "url", "https://cdn.example/item/" + wid + ".html");
	}

	/** The entry of answers.json for a question: the same question, else the longest keyword in it. */
	static Map<String, Object> match(String q) {
		Map<String, Object> best = null;
		int bestScore = 0;
		for (Map<String, Object> e : maps(answers, "questions")) {
			int score = str(e, "question").equalsIgnoreCase(q) ? 1000 : 0;
			for (String k : strs(e, "keywords"))
				if (!k.isEmpty() && q.toLowerCase().contains(k.toLowerCase()))
					score = Math.max(score, k.length());
			if (score > bestScore) {
				best = e;
				bestScore = score;
			}
		}
		return best;
	}

	/**
	 * /app/ask, read as a raw JSONObject: {code, errorMsg, data:{ptype, answers}}. The question is
	 * matched against the questions of answers.json (whole question, else the longest keyword it
	 * contains); a fold item's id gives its answer; a feedback form reply (affixQuestions) is
	 * acknowledged; a known product id alone
	 * gives that product; anything else gets a plain "don't know" text.
	 */
	@SuppressWarnings("unchecked")
	static Reply ask(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		String q = r.param("requestText") == null ? "" : r.param("requestText").trim();
		String pid = r.param("productId");
		if (q.isEmpty() && empty(pid))
			return fail("requestText is empty");
		if (!empty(r.param("affixQuestions"))) {
			Map<String, Object> fb = (Map<String, Object>) Json.parse(r.param("affixQuestions"));
			String t = str(answers, "feedbackThanks").replace("{q}", q.isEmpty() ? str(fb, "question") : q)
					.replace("{c}", str(fb, "classifyName"));
			return ok(obj("ptype", "m_plain_text_answer", "answers", textAnswer(t, 0, "", 0)));
		}
		String fold = foldAnswer(q);
		if (fold != null)
			return ok(obj("ptype", "m_plain_text_answer", "answers", textAnswer(fold, 0, "", 0)));
		Map<String, Object> best = match(q);
		if (best == null && !empty(pid) && PRODUCTS.containsKey(pid))
			return ok(obj("ptype", "m_product_data", "answers", obj("answer_title", str(PRODUCTS.get(pid), "wname"),
					"answer_note", 0, "has_button", false, "button_text", "", "answer",
					Collections.singletonList(product(pid)))));
		if (best == null)
			return ok(obj("ptype", "plain_text", "answers", obj("answer", str(answers, "dontKnow").replace("{q}", q))));
		String ptype = str(best, "ptype");
		Map<String, Object> a;
		switch (ptype) {
		case "m_image_show": {
			List<Object> imgs = new ArrayList<>();
			int id = 1;
			for (String img : strs(best, "images"))
				imgs.add(obj("id", id++, "simgurl", "https://cdn.example/img/" + img + ".png?size=small",
						"bimgurl", "https://cdn.example/img/" + img + ".png?size=big"));
			a = obj("answer_title", str(best, "answer_title"), "answer_note", 0, "answer", imgs);
			break;
		}
		case "m_fold_answer": {
			List<Object> folds = new ArrayList<>();
			List<Map<String, Object>> fs = maps(best, "folds");
			for (int k = 0; k < fs.size(); k++)
				folds.add(obj("id", Integer.valueOf(foldId(best, k)), "q", str(fs.get(k), "q"), "a", str(fs.get(k), "a")));
			a = obj("answer_title", str(best, "answer_title"), "answer_note", 0, "answer", folds);
			break;
		}
		case "m_user_feedback":
			a = obj("answer_title", str(best, "answer_title"), "answer_note", 0, "answer", list(best, "fields"));
			break;
		case "m_product_data": {
			List<Object> ps = new ArrayList<>();
			for (String wid : strs(best, "products"))
				ps.add(product(wid));
			a = obj("answer_title", str(best, "answer_title"), "answer_note", 0, "has_button",
					!empty(str(best, "button_text")), "button_text", str(best, "button_text"), "answer", ps);
			break;
		}
		case "plain_text":
			a = obj("answer", empty(str(best, "from")) ? str(best, "answer")
					: pick(strs(answers, str(best, "from")), s.turn.getAndIncrement()));
			break;
		default:
			a = textAnswer(str(best, "answer"), num(best, "answer_note"), str(best, "code_answer"), num(best, "code_note"));
		}
		return ok(obj("ptype", ptype, "answers", a));
	}

	/** The id of a fold item: its question's id followed by its place (1006 -> 100601). */
	static String foldId(Map<String, Object> question, int k) {
		return str(question, "id") + String.format("%02d", k + 1);
	}

	/** The answer of the fold item whose id is asked (a tap on a fold card sends it), else null. */
	static String foldAnswer(String q) {
		for (Map<String, Object> e : maps(answers, "questions"))
			for (int k = 0; k < maps(e, "folds").size(); k++)
				if (q.equals(foldId(e, k)))
					return str(maps(e, "folds").get(k), "a");
		return null;
	}

	/** /app/getPrefixQuestion: questions starting with the typed text first, then containing it. */
	@SuppressWarnings("unchecked")
	static Reply prefix(Req r) {
		if (session(r) == null)
			return fail("not logged in");
		String q = r.param("question") == null ? "" : r.param("question").trim().toLowerCase();
		if (q.isEmpty())
			return fail("question is empty");
		List<Map<String, Object>> starts = new ArrayList<>(), contains = new ArrayList<>();
		for (Map<String, Object> e : maps(answers, "questions")) {
			String text = str(e, "question").toLowerCase();
			if (text.startsWith(q))
				starts.add(e);
			else if (text.contains(q))
				contains.add(e);
		}
		starts.addAll(contains);
		List<Object> sugg = new ArrayList<>();
		for (Map<String, Object> e : starts.subList(0, Math.min(5, starts.size()))) {
			boolean plain = "m_plain_text_answer".equals(str(e, "ptype")) && num(e, "answer_note") == 0
					&& num(e, "code_note") == 0;
			String question = str(e, "question");
			int same = 0;
			for (char c : q.toCharArray())
				if (question.toLowerCase().indexOf(c) >= 0)
					same++;
			sugg.add(obj("answer", plain ? str(e, "answer") : "", "score",
					String.format("%.2f", (double) q.length() / question.length()), "id", str(e, "id"), "sid", str(e, "id"),
					"topic", str(e, "topic"), "question_pinyin", "", "question_charsame", String.valueOf(same),
					"counts", String.valueOf(sugg.size() + 1), "question", question, "parent_id", "0",
					"sfid", str(e, "id"), "keywords", String.join(",", strs(e, "keywords"))));
		}
		return answer("prefix_question", obj("qnormal", r.param("question").trim(), "qpinyin", "", "sugguestions", sugg));
	}

	// ------------------------------------------------------------------ rating, records, kf

	/** /app/getEvaluateFlag: data 1 while this session has not rated yet, else 0. */
	static Reply evaluateFlag(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		return json(obj("code", 1, "errorMsg", "", "data", s.evaluated ? 0 : 1));
	}

	/** /app/satisfiedType: stores the rating of this session. */
	static Reply satisfied(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		if (r.intParam("satisfiedType") == null || r.intParam("entrance_source") == null)
			return fail("satisfiedType and entrance_source must be numbers");
		s.evaluated = true;
		return json(obj("code", 1, "errorMsg", ""));
	}

	static Reply changeToManual(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		if (!"1".equals(r.param("changeType")))
			return fail("unknown changeType");
		s.manual = true;
		return json(obj("code", 1, "errorMsg", ""));
	}

	static Reply clickRecord(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		if (empty(r.param("clickType")))
			return fail("clickType is required");
		s.clicks.add(r.param("clickType") + ":" + (r.param("content") == null ? "" : r.param("content")));
		return json(obj("code", 1, "errorMsg", ""));
	}

	/** /app/getKfConfig: a human agent is offered for a known product (or per answers.json kf). */
	static Reply kfConfig(Req r) {
		if (session(r) == null)
			return fail("not logged in");
		Map<String, Object> kf = map(answers, "kf");
		String pid = r.param("productId");
		Map<String, Object> p = empty(pid) ? null : PRODUCTS.get(pid);
		boolean need = p != null || Boolean.TRUE.equals(kf.get("needJdKfWithoutProduct"));
		Map<String, Object> intent = null;
		if (need)
			intent = obj("pprice", p == null ? 0 : Float.parseFloat(str(p, "wmeprice")),
					"purl", p == null ? "" : "https://cdn.example/item/" + pid + ".html", "entry", p == null ? "sdk_jd" : "sdk_item",
					"pname", p == null ? "" : str(p, "wname"), "pid", p == null ? "" : pid,
					"skillId", !empty(r.param("skillId")) ? r.param("skillId") : p == null ? "" : str(p, "skillId"),
					"customer_type", num(kf, "customer_type"));
		return ok(obj("needJdKf", need, "intentParams", intent));
	}

	// ------------------------------------------------------------------ areas and delivery

	/**
	 * /app/getAddress?areaId: the children of an area (-1 = the provinces); [] for a leaf. An area
	 * whose data holds an "error" is refused with that message (its address data is unavailable).
	 */
	static Reply address(Req r) {
		if (session(r) == null)
			return fail("not logged in");
		Integer id = r.intParam("areaId");
		if (id == null || (id != -1 && !AREA_INDEX.containsKey(id)))
			return fail("unknown areaId " + r.param("areaId"));
		if (id != -1 && !str(areaNode(id), "error").isEmpty())
			return fail(str(areaNode(id), "error"));
		return answer("address", children(id));
	}

	/**
	 * /app/getDelivery?provinceId&cityId&areaId[&fouthId]: the ids must form one path of the area
	 * tree; the services are those of the most specific id on it that lists any.
	 */
	static Reply delivery(Req r) {
		if (session(r) == null)
			return fail("not logged in");
		List<Object> out = services(r, null);
		return out == null ? fail("no such address: " + r.params) : answer("delivery", out);
	}

	/**
	 * Delivery services for provinceId, cityId, areaId and an optional fouthId; null when they
	 * are not one path of the tree. The names along the path go to names, if given.
	 */
	static List<Object> services(Req r, List<String> names) {
		Integer[] path = { r.intParam("provinceId"), r.intParam("cityId"), r.intParam("areaId"), r.intParam("fouthId") };
		int parent = -1, depth = path[3] != null && path[3] > 0 ? 4 : 3;
		for (int k = 0; k < depth; k++) {
			Object[] node = path[k] == null ? null : AREA_INDEX.get(path[k]);
			if (node == null || (int) node[1] != parent)
				return null;
			parent = path[k];
			if (names != null)
				names.add(str(areaNode(parent), "name"));
		}
		Map<String, Object> services = map(areas, "services"), byArea = map(areas, "delivery");
		List<Object> out = new ArrayList<>();
		for (int k = depth - 1; k >= 0 && out.isEmpty(); k--)
			for (Object key : list(byArea, String.valueOf(path[k]))) {
				Map<String, Object> sv = map(services, (String) key);
				out.add(obj("deliveryServiceName", str(sv, "name"), "deliveryServiceExplain", str(sv, "explain"),
						"deliveryServiceDetailURL", "https://cdn.example/help/delivery-" + key + ".html"));
			}
		return out;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> areaNode(int id) {
		return (Map<String, Object>) AREA_INDEX.get(id)[0];
	}

	/** Children of an area (-1 = the provinces) as {id, name, parentId, addressLeval}. */
	static List<Object> children(int id) {
		List<Object> out = new ArrayList<>();
		for (Map.Entry<Integer, Object[]> e : AREA_INDEX.entrySet())
			if ((int) e.getValue()[1] == id)
				out.add(obj("id", e.getKey(), "name", str(areaNode(e.getKey()), "name"), "parentId", id,
						"addressLeval", e.getValue()[2]));
		return out;
	}

	// ------------------------------------------------------------------ orders

	/** /app/getOrder: the signed-in user's orders from users.json. */
	static Reply orders(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		return answer("order", orderList(s));
	}

	/** The user's orders from users.json, wares filled from the products. */
	static List<Object> orderList(Session s) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> o : maps(s.user, "orders")) {
			Map<String, Object> a = new LinkedHashMap<>(o);
			a.remove("track");
			List<Object> wares = new ArrayList<>();
			for (Object wid : list(o, "wares"))
				wares.add(obj("imgUrl", "https://cdn.example/img/" + wid + ".png", "name", str(PRODUCTS.get(wid), "wname"),
						"wareUrl", "https://cdn.example/item/" + wid + ".html"));
			a.put("wares", wares);
			a.put("orderDetailUrl", "https://cdn.example/order/" + o.get("orderId") + ".html");
			out.add(a);
		}
		return out;
	}

	/** /app/getOrderTrack?orderId: the track of one of the signed-in user's orders. */
	static Reply orderTrack(Req r) {
		Session s = session(r);
		if (s == null)
			return fail("not logged in");
		List<Object> track = track(s, r.param("orderId"));
		return track == null ? fail("no such order: " + r.param("orderId")) : answer("order_track", track);
	}

	static List<Object> track(Session s, String orderId) {
		for (Map<String, Object> o : maps(s.user, "orders"))
			if (String.valueOf(o.get("orderId")).equals(orderId))
				return list(o, "track");
		return null;
	}

	// ------------------------------------------------------------------ B line

	/** 401 for B calls without the cookie generateCookieNew handed out (sent as ceshi3.com). */
	static Reply noSession() {
		Reply j = json(obj("state", false, "msg", "not logged in"));
		return new Reply(401, j.type, j.body);
	}

	/**
	 * /cookie/generateCookieNew: IepLoginResult {cookie, state, userName, userImageUrl, jimiImageUrl};
	 * 401 when no known user signs in (the app reads a refusal from the status only).
	 */
	static Reply cookieLogin(Req r) {
		Map<String, Object> u = loginUser(r);
		if (u == null) {
			Reply j = json(obj("state", false, "msg", "login failed: no known user to sign in"));
			return new Reply(401, j.type, j.body);
		}
		Session s = newSession(r, u);
		return json(obj("cookie", s.key, "state", true, "userName", str(u, "userName"),
				"userImageUrl", str(u, "userImageUrl"), "jimiImageUrl", str(u, "jimiImageUrl")));
	}

	/**
	 * /jimi/welcome and /jimi/handle?type=...: texts {data} (poemHint adds corpus), order, orderTrack
	 * (assistant-api.example), addressInit and delivery (robot.example).
	 */
	static Reply jimiHandle(Req r) {
		Session s = session(r);
		if (s == null)
			return noSession();
		String type = r.path.endsWith("/welcome") ? "welcome" : String.valueOf(r.param("type"));
		Map<String, Object> hints = map(answers, "hints");
		switch (type) {
		case "welcome":
		case "joke":
		case "fortune":
			return json(obj("data", textFor(s, type)));
		case "jokeHint":
			return json(obj("data", str(hints, "joke")));
		case "weatherHint":
			return json(obj("data", str(hints, "weather").replace("{city}", str(s.user, "city"))));
		case "poemHint": {
			String poem = textFor(s, "poem");
			return json(obj("data", str(hints, "poem").replace("{line}", poem.split("，")[0]), "corpus", poem));
		}
		case "order":
			return json(obj("closingFlag", false, "inviteFlag", false, "isKeFuAnswer", false, "refreshContent", false,
					"showRelationQA", false, "userGuideFlag", false, "state", true, "relateType", "", "resultType", "order",
					"data", orderList(s)));
		case "orderTrack": {
			List<Object> track = track(s, r.param("orderId"));
			return json(obj("resultType", "orderTrack", "state", track != null, "data", track == null ? new ArrayList<>() : track));
		}
		case "addressInit":
			return json(obj("resultType", "deliveryInit", "state", true, "data", addressInit(s)));
		case "delivery": {
			List<String> names = new ArrayList<>();
			List<Object> out = services(r, names);
			List<Object> data = out == null ? new ArrayList<>() : out;
			return json(obj("resultType", "deliverySearch", "state", out != null, "answer", Json.write(data),
					"address", String.join(" ", names), "data", data));
		}
		default:
			return new Reply(400, "text/plain; charset=utf-8", ("unknown type " + type).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The three first levels, each {all:[{id,name}], selected}: the path to the first area named
	 * like the user's city, else the first entry of each level.
	 */
	static Map<String, Object> addressInit(Session s) {
		List<Integer> path = new ArrayList<>();
		for (Map.Entry<Integer, Object[]> e : AREA_INDEX.entrySet())
			if (!str(s.user, "city").isEmpty() && str(areaNode(e.getKey()), "name").startsWith(str(s.user, "city"))) {
				for (int id = e.getKey(); id != -1; id = (int) AREA_INDEX.get(id)[1])
					path.add(0, id);
				break;
			}
		Map<String, Object> out = new LinkedHashMap<>();
		int parent = -1;
		String[] levels = { "province", "city", "area" };
		for (int k = 0; k < levels.length; k++) {
			List<Object> all = new ArrayList<>();
			Map<String, Object> selected = null;
			for (Object c : children(parent)) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) c;
				Map<String, Object> item = obj("id", m.get("id"), "name", m.get("name"));
				all.add(item);
				if (selected == null || (k < path.size() && m.get("id").equals(path.get(k))))
					selected = item;
			}
			out.put(levels[k], obj("all", all, "selected", selected));
			parent = selected == null ? 0 : (int) selected.get("id");
		}
		return out;
	}

	/** /jimi/nextArea?areaId: {resultType, state, answer, data}; answer "[]" when there is no level below. */
	static Reply nextArea(Req r) {
		if (session(r) == null)
			return noSession();
		Integer id = r.intParam("areaId");
		boolean known = id != null && AREA_INDEX.containsKey(id);
		List<Object> data = new ArrayList<>();
		if (known)
			for (Object c : children(id)) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) c;
				data.add(obj("id", m.get("id"), "name", m.get("name")));
			}
		return json(obj("resultType", "deliveryNext", "state", known, "answer", Json.write(data), "data", data));
	}

	/**
	 * /jimi/askNew: routed by tag as TRequestText reads it. Products give tag 1, a known product id
	 * alone tag 2, a fold answer tag 3; everything else is text {data, invitingFlag}.
	 */
	static Reply askNew(Req r) {
		Session s = session(r);
		if (s == null)
			return noSession();
		String q = r.param("requestText") == null ? "" : r.param("requestText").trim();
		String pid = r.param("productId");
		Map<String, Object> e = q.isEmpty() ? null : match(q);
		if (e == null && !empty(pid) && PRODUCTS.containsKey(pid)) {
			Map<String, Object> p = PRODUCTS.get(pid);
			return json(obj("tag", "2", "absoluteImageUrl", "https://cdn.example/img/" + pid + ".png", "price", str(p, "wmeprice"),
					"productId", pid, "productName", str(p, "wname"), "productUrl", "https://cdn.example/item/" + pid + ".html"));
		}
		if (e == null)
			return json(obj("data", str(answers, "dontKnow").replace("{q}", q), "invitingFlag", false));
		switch (str(e, "ptype")) {
		case "m_product_data": {
			List<Object> ps = new ArrayList<>();
			for (String wid : strs(e, "products")) {
				Map<String, Object> p = product(wid);
				p.remove("url");
				p.put("cate3", num(PRODUCTS.get(wid), "cate3"));
				ps.add(p);
			}
			return json(obj("tag", "1", "products", ps));
		}
		case "m_fold_answer": {
			List<Object> folds = new ArrayList<>();
			for (Map<String, Object> f : maps(e, "folds"))
				folds.add(obj("text", str(f, "q"), "data", str(f, "a")));
			return json(obj("tag", "3", "content", obj("preText", str(e, "answer_title"), "postText", "", "foldingAnswer", folds)));
		}
		case "m_image_show":
		case "m_user_feedback":
			return json(obj("data", str(e, "answer_title"), "invitingFlag", false));
		case "plain_text":
			return json(obj("data", empty(str(e, "from")) ? str(e, "answer") : pick(strs(answers, str(e, "from")), s.turn.getAndIncrement()),
					"invitingFlag", false));
		default:
			String t = str(e, "answer") + (num(e, "code_note") == 3 ? " " + str(e, "code_answer") : "");
			return json(obj("data", t, "invitingFlag", num(e, "code_note") == 1));
		}
	}

	/** stats.example and robot.example counters: {code, message}; the session, if any, records it. */
	static Reply statistic(Req r) {
		String need = r.path.endsWith("satisfiedType") ? "satisfiedType" : r.path.endsWith("changeToManual") ? "changeType"
				: r.path.endsWith("mobileIndex.action") ? "source" : "ptype";
		if (empty(r.param(need)))
			return json(obj("code", 0, "message", need + " is required"));
		Session s = session(r);
		if (s != null) {
			s.clicks.add(r.path + ":" + r.params);
			if (need.equals("satisfiedType"))
				s.evaluated = true;
			if (need.equals("changeType"))
				s.manual = true;
		}
		return json(obj("code", 1, "message", "ok"));
	}

	/**
	 * chat.example/clientRoute.action (POST, pin in the query): plain text "host:port" of the
	 * IM/tracker server for a known pin, 404 otherwise.
	 */
	static Reply clientRoute(Req r) {
		String pin = r.param("pin");
		if (empty(pin) || !USERS.containsKey(pin.toLowerCase()))
			return new Reply(404, "text/plain; charset=utf-8", ("unknown pin " + pin).getBytes(StandardCharsets.UTF_8));
		return new Reply(200, "text/plain; charset=utf-8", str(users, "imHost").getBytes(StandardCharsets.UTF_8));
	}

	/** tracker /mobile/api?ptype=m_jimi_to_chat_time: jimiToChat "1" within the IM service hours. */
	static Reply toImTime(Req r) {
		if (!"m_jimi_to_chat_time".equals(r.param("ptype")))
			return json(obj("type", r.param("ptype"), "body", "{}"));
		List<Object> hours = list(users, "imHours");
		int h = java.time.LocalTime.now().getHour();
		boolean open = hours.size() == 2 && h >= ((Number) hours.get(0)).intValue() && h < ((Number) hours.get(1)).intValue();
		return json(obj("type", "m_jimi_to_chat_time", "body", Json.write(obj("jimiToChat", open ? "1" : "0"))));
	}

	/** checkVersion2.action: the VersionModel of users.json "update" when clientVersion is older, else an empty body. */
	static Reply checkUpdate(Req r) {
		Map<String, Object> up = new LinkedHashMap<>(map(users, "update"));
		String have = r.param("clientVersion") == null ? "0" : r.param("clientVersion");
		if (compareVersions(have, str(up, "versionNum")) >= 0)
			return new Reply(200, "application/json; charset=utf-8", new byte[0]);
		String im = str(users, "imHost").replaceFirst(":\\d+$", "");
		up.put("outLink", "http://" + im + "/download/jimi-sdk.apk");
		up.put("fileSize", str(up, "fileSize"));
		up.put("patchUrl", "");
		List<Object> pics = new ArrayList<>();
		for (String p : strs(up, "featurePictures"))
			pics.add("https://cdn.example/img/" + p + ".png");
		up.put("featurePictures", pics);
		return json(up);
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int d = Integer.compare(k < x.length ? parseIntOr0(x[k]) : 0, k < y.length ? parseIntOr0(y[k]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int parseIntOr0(String v) {
		try {
			return Integer.parseInt(v.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The update package: fileSize bytes of a zip-like stand-in, with a Content-Length. */
	static Reply download(Req r) {
		byte[] b = new byte[num(map(users, "update"), "fileSize")];
		for (int k = 0; k < b.length; k++)
			b[k] = (byte) (k * 31 + 7);
		if (b.length > 1) {
			b[0] = 'P';
			b[1] = 'K';
		}
		return new Reply(200, "application/vnd.android.package-archive", b);
	}

	/**
	 * Bug and monitor logs (crash reports, jump and request failures): {code, message}, code 0 when
	 * the log names no reason. The app ignores the reply; logged in the console when verbose.
	 */
	static Reply bugLog(Req r) {
		if (empty(r.param("reason")))
			return json(obj("code", 0, "message", "reason is required"));
		return json(obj("code", 1, "message", "ok"));
	}

	// ------------------------------------------------------------------ pages and files

	/** The web pages the login hands out (M page, WEBSJ page) and My JIMI. */
	static Reply page(Req r) {
		Session s = session(r);
		String who = s == null ? "" : str(s.user, "userName");
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>JIMI</title></head><body><h1>JIMI "
				+ esc(r.path) + "</h1><p>" + esc(who) + "</p><p>source=" + esc(r.param("source")) + " productId="
				+ esc(r.param("productId")) + "</p>" + (r.path.startsWith("/websj/") ? VOICE_PAGE : "") + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The web page's use of the app's JS object JimiMSdk (ActivityWebJs): hold the button to talk,
	 * the recognised text lands in the input; the callbacks the app calls back into the page.
	 */
	static final String VOICE_PAGE = "<p><input id=\"q\" size=\"30\"> <button id=\"talk\">按住说话</button></p><script>"
			+ "var talk = document.getElementById('talk');"
			+ "talk.ontouchstart = function () { JimiMSdk.jimiMvoiceRecOpen(); };"
			+ "talk.ontouchend = function () { JimiMSdk.jimiMvoiceRecClose(); };"
			+ "talk.ontouchcancel = function () { JimiMSdk.jimiMvoiceRecCancel(); };"
			+ "function parse(s) { return Function('return (' + s + ')')(); }"
			+ "function jimiMvoiceRecOpenCallback(s) { document.title = parse(s).msg; }"
			+ "function jimiMvoiceRecResult(s) { var r = parse(s); document.getElementById('q').value = r.code == 0 ? r.data.text : r.msg; }"
			+ "var JIMI = { Voice: { ready: function () {}, sdkCallback: function (state) { document.title = 'tts ' + state; } } };"
			+ "</script>";

	/** cdn.example: /img/NAME.png is a square PNG coloured from NAME; *.html a page naming the path. */
	static Reply cdnFile(Req r) throws IOException {
		if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
			int size = "small".equals(r.param("size")) ? 48 : "big".equals(r.param("size")) ? 240 : 96;
			BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(r.path.hashCode() | 0x404040).getRGB();
			for (int x = 0; x < size; x++)
				for (int y = 0; y < size; y++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return new Reply(200, "image/png", out.toByteArray());
		}
		if (r.path.endsWith(".html"))
			return page(r);
		return new Reply(404, "text/plain; charset=utf-8", ("no stand-in for " + r.host + r.path).getBytes(StandardCharsets.UTF_8));
	}
}
