/*
 * Stand-in for the vendor's server (setting tserver_addr), which can't be had. It answers the
 * request paths of the app's commands (README "Server requests") with the documents their parsers
 * read, each computed from the request and the data files in stubs/server/data: cities, gas
 * stations, parking lots, POIs, roads, weather, the plate-restriction rule, the config
 * dictionaries and the newest version with its update file. Ratings, favourites, cars and the
 * location, device and crash reports are kept in memory until the next start.
 * Start from the project root: java stubs/server/standin/StandInServer.java PORT
 * Tests: StandInServer.start(0) returns the bound port; StandInServer.stop().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Every field is static and shared by all handler threads, so start() must finish before the first
 * request. Each data row is a map from column name to the raw text of its tab-separated file, and
 * numbers are parsed again on every use.
 */
public class StandInServer {

	/** Parameters every command sends, left out of what is stored. */
	static final Set<String> COMMON = Set.of("from", "compress", "language", "output", "deviceid", "sign", "channel");
	/**
	 * Indexed by DayOfWeek.getValue() - 1, so Monday is 0 and Sunday is 6.
	 */
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	/**
	 * Eight compass points in 45-degree steps, starting at east and going counter-clockwise as
	 * atan2 angles do: index 0 is angle 0 (east) and index 2 is pi/2 (north). reverse() uses them
	 * to pick a road's direction.
	 */
	static final String[] DIRECTIONS = { "东", "东北", "北", "西北", "西", "西南", "南", "东南" };

	/**
	 * Null while stopped; start() and stop() replace it under the class lock.
	 */
	static HttpServer http;
	static Path dir;
	static List<Map<String, String>> cities, gases, parkings, pois, roads, weather, restricts, config;
	/**
	 * Gas and parking rows by their id column, filled by start(). The star, rating and favourite
	 * lookups read both kinds through this one map.
	 */
	static final Map<String, Map<String, String>> byId = new HashMap<>();
	static Properties version;
	/**
	 * Digest of config.tsv's raw bytes. Any byte change, even in a note line, gives a new value,
	 * and appInit then sends the dictionaries again.
	 */
	static String configMd5;

	/** What the reports sent, by path: the parameters of each location, device and crash report. */
	public static final Map<String, List<Map<String, String>>> reports = new ConcurrentHashMap<>();
	/**
	 * Good and bad counts by place id as {good, bad}. An entry is made on first use from the row's
	 * yes and no columns, and each array is locked while it changes.
	 */
	static final Map<String, int[]> stars = new ConcurrentHashMap<>();
	/**
	 * Keys are deviceid + "|" + place id; a key's first add is what earns a rating credit.
	 */
	static final Set<String> rated = ConcurrentHashMap.newKeySet();
	/**
	 * Record id to stored fields, kept in insertion order, so browsing lists the oldest first. A
	 * check followed by an insert holds the map's own lock.
	 */
	static final Map<String, Map<String, String>> favorites = Collections.synchronizedMap(new LinkedHashMap<>());
	static final Map<String, Map<String, String>> cars = Collections.synchronizedMap(new LinkedHashMap<>());
	/**
	 * One counter for favourite record ids (sent as "r" + n) and car ids. start() does not reset
	 * it, so ids keep rising across restarts within one JVM.
	 */
	static final AtomicInteger ids = new AtomicInteger();

	public static void main(String[] args) throws IOException {
		// The port is the first argument: a missing one throws ArrayIndexOutOfBoundsException and
		// a non-number throws NumberFormatException.
		System.out.println("Stand-in server on http://127.0.0.1:" + start(Integer.parseInt(args[0])));
	}

	/** Loads the data, clears what earlier runs kept and listens on 127.0.0.1:port (0: a free one). */
	public static synchronized int start(int port) throws IOException {
		// Stopping first means a second start() rebinds instead of leaving the old server
		// listening.
		stop();
		dir = Paths.get("stubs/server/data");
		// The path is relative to the working directory; "data" is for a start from inside
		// stubs/server.
		if (!Files.isDirectory(dir)) {
			dir = Paths.get("data");
		}
		cities = tsv("cities.tsv");
		gases = tsv("gas.tsv");
		parkings = tsv("parking.tsv");
		pois = tsv("pois.tsv");
		roads = tsv("roads.tsv");
		weather = tsv("weather.tsv");
		restricts = tsv("restrict.tsv");
		config = tsv("config.tsv");
		configMd5 = md5(Files.readAllBytes(dir.resolve("config.tsv")));
		version = new Properties();
		try (Reader in = Files.newBufferedReader(dir.resolve("version.properties"))) {
			version.load(in);
		}
		// pois is read again from its file just above, so the gas and parking POIs added below
		// never pile up over restarts.
		byId.clear();
		for (Map<String, String> g : gases) {
			byId.put(g.get("id"), g);
			// The brand is the title of the gas/gas_type config entry whose id equals the
			// station's type column. With no such entry the keywords end in "加油站 " followed by
			// nothing.
			String brand = config.stream().filter(c -> c.get("group").equals("gas/gas_type") && c.get("id").equals(g.get("type")))
					.map(c -> c.get("title")).findFirst().orElse("");
			// Every station also becomes a POI under typecode 010100. vehicleSearch leaves the
			// 0101 prefix out because of this.
			pois.add(poi(g, "010100", "汽车服务;加油站;加油站", "加油站 " + brand));
		}
		for (Map<String, String> p : parkings) {
			byId.put(p.get("id"), p);
			// Parking lots join the POIs under typecode 150900, so around and keyword searches
			// find them too.
			pois.add(poi(p, "150900", "交通设施服务;停车场;停车场", "停车场"));
		}
		// Each start begins with no reports, ratings, favourites or cars.
		reports.clear();
		stars.clear();
		rated.clear();
		favorites.clear();
		cars.clear();
		// Binds to the loopback address only. A backlog of 0 asks HttpServer for the system
		// default.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", StandInServer::handle);
		// Handler threads are daemons, so they do not keep the JVM alive on their own; a cached
		// pool lets requests run at the same time.
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		// With port 0 the system picks a free port, and the bound address reports the one it
		// chose.
		return http.getAddress().getPort();
	}

	/**
	 * Calling this twice does nothing the second time. stop(0) does not wait for exchanges still
	 * running.
	 */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Rows of a tab-separated file: the first line names the columns, lines starting with # are notes. */
	static List<Map<String, String>> tsv(String name) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] head = null;
		for (String line : Files.readAllLines(dir.resolve(name))) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			// The -1 limit keeps trailing empty fields. A short row gets "" for its missing
			// columns and extra fields are dropped: with head "id name price", the line "g1 X"
			// gives {id=g1, name=X, price=""}.
			String[] f = line.split("\t", -1);
			if (head == null) {
				head = f;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i], i < f.length ? f[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** A gas station or parking lot as a POI of the given category. */
	static Map<String, String> poi(Map<String, String> row, String typecode, String type, String keywords) {
		// Copying keeps the gas or parking row itself untouched while typecode, type and keywords
		// are set. For a station this hides its brand id under type in the POI only.
		Map<String, String> p = new LinkedHashMap<>(row);
		p.put("typecode", typecode);
		p.put("type", type);
		p.put("keywords", keywords);
		return p;
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			// The update file is matched before anything else, so its path never reaches answer().
			if (path.equals("/download/" + version.getProperty("file"))) {
				download(ex);
				return;
			}
			if (path.startsWith("/photo/")) { // a station's photo, a file of this folder
				// Only the last path element is used, so the file is looked up directly in the
				// data folder. A missing file throws NoSuchFileException, which ends in the 500
				// reply.
				send(ex, 200, "image/png", Files.readAllBytes(dir.resolve(Paths.get(path).getFileName())));
				return;
			}
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			// A pair without '=' or with an empty name is dropped; a repeated name keeps its last
			// value. Both sides are decoded as UTF-8, with '+' read as a space.
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			StringBuilder body = new StringBuilder();
			int code;
			try {
				code = answer(path, q, body, ex);
			} catch (IllegalArgumentException | DateTimeException e) {
				code = 3; // a parameter missing or malformed
			}
			// Every answered request is HTTP 200 wrapped in autoclub. The body is sent only with
			// code 1, so whatever was written before another code was returned is dropped.
			String doc = "<autoclub><code>" + code + "</code><Result>" + (code == 1) + "</Result>" + (code == 1 ? body : "")
					+ "</autoclub>";
			send(ex, 200, "text/xml; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// sendResponseHeaders treats 0 as a chunked body of unknown length and -1 as no body, so
		// empty replies pass -1.
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The update file, from the offset of a Range header ("bytes=N" or "bytes=N-") on. */
	static void download(HttpExchange ex) throws IOException {
		byte[] all = Files.readAllBytes(dir.resolve(version.getProperty("file")));
		String range = ex.getRequestHeaders().getFirst("Range");
		// Only "bytes=N" and "bytes=N-" count; stripping the non-digits leaves N. A closed range
		// such as "bytes=5-9" does not match and gets the whole file with 200.
		int from = range != null && range.matches("bytes=\\d+-?") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
		// An offset at or past the end gets 416. Offset 0 is excluded, so an empty file still gets
		// an empty 200.
		if (from >= all.length && from > 0) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		if (from > 0) {
			// With a 1000-byte file and "bytes=400-", this sends 206, "bytes 400-999/1000" and the
			// last 600 bytes.
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
		}
		send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", Arrays.copyOfRange(all, from, all.length));
	}

	/** Writes the reply's body for the path and returns its code: 1 done, 5 unknown path, 6 not found, 7 duplicate. */
	static int answer(String path, Map<String, String> q, StringBuilder b, HttpExchange ex) {
		// Paths match exactly, trailing slash included, so "/ws/app/init" without its slash gets
		// code 5.
		switch (path) {
		case "/ws/app/init/":
			return appInit(q, b, ex);
		case "/ws/auth/user-device/":
			return keep(path, q, "device_code");
		case "/ws/archive/user-location/add/":
			return keep(path, q, "longitude", "latitude");
		case "/ws/upload/crash/":
			return keep(path, q, "content");
		case "/ws/auth/logout/":
			return 1;
		case "/ws/mapapi/geo/reverse/":
			return reverse(q, b);
		case "/ws/mapapi/suggestion/":
			return suggestion(q, b);
		case "/ws/mapapi/poi/around_of_latlng/":
			return poiSearch(q, b, true);
		case "/ws/mapapi/poi/search_with_keyword/":
			return poiSearch(q, b, false);
		case "/ws/mapapi/vehicle/search/":
			return vehicleSearch(q, b);
		case "/ws/gas/query/list/":
			return list(q, b, gases, true);
		case "/ws/parking/query/list/":
			return list(q, b, parkings, false);
		case "/ws/gas/query/detail/":
			return gasDetail(q, b);
		case "/ws/parking/query/detail/":
			return parkingDetail(q, b);
		case "/ws/gas/query/star/":
		case "/ws/parking/query/star/":
			return starCount(q, b);
		case "/ws/gas/upload/gas_star/":
		case "/ws/parking/upload/parking_star/":
			return rate(q, b);
		case "/ws/archive/favorites/add/":
			return favoriteAdd(q, b);
		case "/ws/archive/favorites/browse/":
			return favoriteBrowse(q, b);
		case "/ws/archive/favorites/delete/":
			// A missing id gives code 3 through need(); an id not stored gives 6.
			return favorites.remove(need(q, "id")) == null ? 6 : 1;
		case "/ws/archive/user-cars/":
			return carList(b);
		case "/ws/archive/user-cars/update/":
			return carUpdate(q, b);
		case "/ws/archive/user-cars/delete/":
			return cars.remove(need(q, "id")) == null ? 6 : 1;
		case "/ws/software/check/update/":
			// A client on the newest version or a later one gets 6, meaning there is no update.
			if (compare(need(q, "version"), version.getProperty("version")) >= 0) {
				return 6;
			}
			software(b, ex);
			return 1;
		case "/ws/traffic/status/config/":
			return trafficConfig(b);
		case "/ws/vehicle/restrict/":
			return restrict(q, b);
		case "/ws/violation/query_condition/": {
			// city() accepts any form, so a district adcode or a name prefix also finds the city.
			// Only cities whose violation column is exactly "1" are served.
			Map<String, String> c = city(need(q, "adcode"));
			if (c == null || !c.get("violation").equals("1")) {
				return 6;
			}
			b.append("<checkcode><imageurl>/photo/code.png</imageurl></checkcode>");
			return 1;
		}
		case "/ws/violation/support_city/":
			b.append("<citys>");
			for (Map<String, String> c : cities) {
				if (c.get("violation").equals("1")) {
					item(b, c, "adcode", "name");
				}
			}
			b.append("</citys>");
			return 1;
		case "/ws/weather/city/":
			b.append("<cities>");
			// Each city's adcode is sent as id.
			for (Map<String, String> c : cities) {
				b.append("<item>");
				el(b, "id", c.get("adcode"));
				fields(b, c, "name", "hot", "longitude", "latitude");
				b.append("</item>");
			}
			b.append("</cities>");
			return 1;
		case "/ws/weather/info/":
			return weatherInfo(q, b);
		case "/ws/weather/area-filter/":
			return areaFilter(q, b);
		default:
			return 5;
		}
	}

	// ---- reports, app init, update

	static int keep(String path, Map<String, String> q, String... required) {
		// Required parameters are checked before anything is stored, so a missing one gives code 3
		// and records nothing.
		for (String name : required) {
			need(q, name);
		}
		// Unlike own(), this keeps the whole query, common parameters included. Each path's list
		// is made on its first report and is synchronized for concurrent adds.
		reports.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(q);
		return 1;
	}

	static int appInit(Map<String, String> q, StringBuilder b, HttpExchange ex) {
		boolean versionOk = compare(need(q, "version"), version.getProperty("version")) >= 0;
		// A request without md5 never matches, so it always receives the dictionaries.
		boolean configOk = configMd5.equals(q.get("md5"));
		el(b, "check_version", versionOk);
		el(b, "check_config", configOk);
		// Always false in every reply.
		el(b, "authentication", false);
		el(b, "md5", configMd5);
		if (!configOk) {
			// <configs><gas><gas_type><item>…</item></gas_type>…</gas>…</configs>, groups in file order
			Map<String, Map<String, StringBuilder>> groups = new LinkedHashMap<>();
			for (Map<String, String> c : config) {
				// Every group must have the form "first/second". The first part names the outer
				// element and the second the inner list, and both keep the order in which they
				// first appear in the file.
				String[] g = c.get("group").split("/");
				StringBuilder items = groups.computeIfAbsent(g[0], k -> new LinkedHashMap<>()).computeIfAbsent(g[1], k -> new StringBuilder());
				item(items, c, "id", "title");
			}
			b.append("<configs>");
			groups.forEach((group, lists) -> {
				b.append('<').append(group).append('>');
				lists.forEach((list, items) -> b.append('<').append(list).append('>').append(items).append("</").append(list).append('>'));
				b.append("</").append(group).append('>');
			});
			b.append("</configs>");
		}
		// Software details are sent only to clients older than the newest version.
		if (!versionOk) {
			b.append("<software>");
			software(b, ex);
			b.append("</software>");
		}
		return 1;
	}

	/** The newest version, its update file's size and digest, and where to fetch it. */
	static void software(StringBuilder b, HttpExchange ex) {
		byte[] file;
		try {
			// The update file is read on every call. If it is missing, the IllegalStateException
			// reaches handle's outer catch and the reply is 500.
			file = Files.readAllBytes(dir.resolve(version.getProperty("file")));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String name : new String[] { "version", "min_version" }) {
			el(b, name, version.getProperty(name));
		}
		el(b, "size", file.length);
		el(b, "md5", md5(file));
		for (String name : new String[] { "rule", "note", "last_update" }) {
			el(b, name, version.getProperty(name));
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		b.append("<urls><item>");
		el(b, "host", host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", ""));
		el(b, "port", ex.getLocalAddress().getPort());
		// There is no leading slash; handle matches "/download/" plus the same file name.
		el(b, "path", "download/" + version.getProperty("file"));
		el(b, "type", 1);
		el(b, "desc", version.getProperty("note"));
		b.append("</item></urls>");
	}

	/** Compares dotted versions number by number: "1.10" is newer than "1.9". */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Missing parts count as 0, so "1.2" equals "1.2.0". With "1.10" against "1.9", the
			// first parts tie and 10 beats 9. A non-numeric part throws NumberFormatException,
			// which is code 3 inside answer().
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	// ---- places

	/** The city a code names: its adcode, an adcode inside it (110108), its phone code or its name. */
	static Map<String, String> city(String code) {
		// Null or empty names no city, so poiSearch and suggestion can treat an absent city
		// parameter as "any city".
		if (code == null || code.isEmpty()) {
			return null;
		}
		for (Map<String, String> c : cities) {
			String a = c.get("adcode");
			// The first row in file order that passes wins. A six-digit code is compared by its
			// first 2 digits with a province-level adcode (ending 0000) and by 4 with others:
			// 110108 matches a row 110000 through "11". A short name prefix picks the first city
			// whose name starts with it.
			if (code.equals(a) || code.equals(c.get("citycode")) || c.get("name").startsWith(code)
					|| code.matches("\\d{6}") && code.startsWith(a.substring(0, a.endsWith("0000") ? 2 : 4))) {
				return c;
			}
		}
		return null;
	}

	static double num(Map<String, String> row, String name) {
		return Double.parseDouble(row.get(name));
	}

	/** Metres between two points. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		// Haversine on a sphere of radius 6371 km: one degree of latitude is about 111195 m, so
		// 0.01 degrees is about 1112 m.
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static double distance(double lat, double lon, Map<String, String> row) {
		return distance(lat, lon, num(row, "latitude"), num(row, "longitude"));
	}

	/** One page of the list: page numbers start at 1. */
	static <T> List<T> page(List<T> all, Map<String, String> q, int defaultSize) {
		// Both values are parsed as doubles and truncated. Page 0 or below is clamped to the first
		// page and a page past the end gives an empty list. With 23 hits, size 10 and page 3: from
		// 20, three items.
		int size = (int) opt(q, "pagesize", defaultSize), page = (int) opt(q, "page", 1);
		int from = Math.max(0, Math.min(all.size(), (page - 1) * size));
		// The result is a view of the given list, not a copy.
		return all.subList(from, Math.min(all.size(), from + size));
	}

	static int reverse(Map<String, String> q, StringBuilder b) {
		double lon = Double.parseDouble(need(q, "longitude")), lat = Double.parseDouble(need(q, "latitude"));
		// The nearest city over all rows; with no cities at all, get() throws and the reply is
		// 500.
		Map<String, String> c = cities.stream().min(Comparator.comparingDouble(r -> distance(lat, lon, r))).get();
		// A point more than 100 km from every city gets code 6 before anything is written.
		if (distance(lat, lon, c) > 100000) {
			return 6;
		}
		el(b, "citycode", c.get("citycode"));
		// When a row's province equals its name, only the name is sent; otherwise "province,name".
		el(b, "desc", c.get("province").equals(c.get("name")) ? c.get("name") : c.get("province") + "," + c.get("name"));
		el(b, "adcode", c.get("adcode"));
		b.append("<poi_list>");
		// Up to 10 POIs within 1 km, nearest first.
		pois.stream().filter(p -> distance(lat, lon, p) <= 1000).sorted(Comparator.comparingDouble(p -> distance(lat, lon, p))).limit(10)
				.forEach(p -> {
					double d = distance(lat, lon, p);
					b.append("<poi>");
					el(b, "distance", Math.round(d));
					el(b, "tel", p.get("telephone"));
					el(b, "name", p.get("name"));
					// The weight falls linearly from 1.0 at the point to 0.0 at 1000 m, to two
					// decimals: 250 m gives round(75) / 100 = 0.75.
					el(b, "weight", Math.round(100 - d / 10) / 100.0);
					fields(b, p, "typecode", "longitude", "address", "latitude", "type");
					el(b, "poiid", p.get("id"));
					b.append("</poi>");
				});
		b.append("</poi_list><road_list>");
		List<double[]> near = new ArrayList<>(); // {distance, index, latitude, longitude} of each road's nearest point
		// A road counts when the nearest point of its segment lies within 1 km; the 5 nearest are
		// sent.
		for (int i = 0; i < roads.size(); i++) {
			double[] p = nearestOnRoad(roads.get(i), lat, lon);
			double d = distance(lat, lon, p[0], p[1]);
			if (d <= 1000) {
				near.add(new double[] { d, i, p[0], p[1] });
			}
		}
		near.sort(Comparator.comparingDouble(n -> n[0]));
		for (double[] n : near.subList(0, Math.min(5, near.size()))) {
			Map<String, String> r = roads.get((int) n[1]);
			b.append("<road>");
			el(b, "distance", Math.round(n[0]));
			// The angle from the road point to the query point, in 45-degree steps, is shifted by
			// 8 so it is never negative, then taken mod 8. A point due north has atan2 = pi/2,
			// giving 2 + 8 = 10, then 10 % 8 = 2, which is 北. Under 1 m there is no direction.
			el(b, "direction", n[0] < 1 ? "" : DIRECTIONS[(int) Math.round(Math.atan2(lat - n[2], (lon - n[3]) * Math.cos(Math.toRadians(lat))) / (Math.PI / 4) + 8) % 8]);
			fields(b, r, "name", "level", "width");
			// Coordinates are rounded to six decimals.
			el(b, "longitude", Math.round(n[3] * 1e6) / 1e6);
			el(b, "roadid", r.get("id"));
			el(b, "latitude", Math.round(n[2] * 1e6) / 1e6);
			b.append("</road>");
		}
		// Crossings are always empty.
		b.append("</road_list><cross_list></cross_list>");
		return 1;
	}

	/** The point of a road's segment nearest to the given one, as {latitude, longitude}. */
	static double[] nearestOnRoad(Map<String, String> r, double lat, double lon) {
		// The road is one straight segment from point 1 to point 2. Scaling longitudes by the
		// query latitude's cosine makes a local flat plane, so an ordinary projection works.
		double k = Math.cos(Math.toRadians(lat)); // east-west degrees are shorter by this factor
		double ax = num(r, "longitude1") * k, ay = num(r, "latitude1"), bx = num(r, "longitude2") * k, by = num(r, "latitude2");
		double dx = bx - ax, dy = by - ay;
		// t is the foot of the perpendicular along the segment, clamped to [0, 1], so a foot
		// beyond either end gives that end. If both ends coincide, 0/0 is NaN, the distance is NaN
		// and the 1 km test never passes.
		double t = Math.max(0, Math.min(1, ((lon * k - ax) * dx + (lat - ay) * dy) / (dx * dx + dy * dy)));
		return new double[] { ay + t * dy, (ax + t * dx) / k };
	}

	/** True when a POI's category or text matches one of the words ("|", "+" or space separated). */
	static boolean matches(Map<String, String> p, String words) {
		if (words == null || words.isBlank()) {
			return true;
		}
		// The words are alternatives: the first word that matches makes the POI a hit.
		for (String w : words.trim().split("[|+ ]+")) {
			if (w.matches("\\d{6}")) {
				// 050000 is a whole class, 050100 a kind in it, 050101 one category
				if (p.get("typecode").startsWith(w.substring(0, w.endsWith("0000") ? 2 : w.endsWith("00") ? 4 : 6))) {
					return true;
				}
			} else if ((p.get("name") + " " + p.get("keywords") + " " + p.get("type")).contains(w)) {
				return true;
			}
		}
		return false;
	}

	static int poiSearch(Map<String, String> q, StringBuilder b, boolean around) {
		// In keyword mode there is no point; the 0 coordinates are never used because the distance
		// test and sort are skipped.
		double lat = around ? Double.parseDouble(need(q, "latitude")) : 0, lon = around ? Double.parseDouble(need(q, "longitude")) : 0;
		double range = opt(q, "range", 5000);
		// The keyword is optional around a point and required for a keyword search.
		String keyword = around ? q.get("keyword") : need(q, "keyword");
		Map<String, String> c = city(q.get("city"));
		// A city that was given but is unknown gets code 6; an absent one means all cities.
		if (q.get("city") != null && c == null) {
			return 6;
		}
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> p : pois) {
			// keyword and category must both match.
			if (matches(p, keyword) && matches(p, q.get("category")) && (c == null || p.get("adcode").equals(c.get("adcode")))
					&& (!around || distance(lat, lon, p) <= range)) {
				hits.add(p);
			}
		}
		// Keyword results keep file order: the file's POIs first, then the stations and lots added
		// at start.
		if (around && !"false".equals(q.get("sort"))) {
			hits.sort(Comparator.comparingDouble(p -> distance(lat, lon, p)));
		}
		// total counts every hit; only the requested page is written.
		el(b, "total", hits.size());
		b.append("<poi_list>");
		for (Map<String, String> p : page(hits, q, 10)) {
			// Every POI's adcode must resolve to a city, since its citycode and name are read
			// without a null check.
			Map<String, String> pc = city(p.get("adcode"));
			b.append("<poi>");
			el(b, "distance", around ? Math.round(distance(lat, lon, p)) : 0);
			el(b, "citycode", pc.get("citycode"));
			el(b, "tel", p.get("telephone"));
			fields(b, p, "name", "typecode", "latitude", "longitude");
			// Entrance and exit coordinates are always empty.
			for (String name : new String[] { "latitude_entrance", "longitude_entrance", "longitude_exit", "latitude_exit" }) {
				el(b, name, "");
			}
			el(b, "cityname", pc.get("name"));
			fields(b, p, "address", "id", "keywords", "type");
			b.append("</poi>");
		}
		b.append("</poi_list>");
		return 1;
	}

	/** Names of the city's places and roads that start with the keyword. */
	static int suggestion(Map<String, String> q, StringBuilder b) {
		String keyword = need(q, "keyword");
		// Unlike poiSearch, an unknown or absent citycode just turns off the city filter.
		Map<String, String> c = city(q.get("citycode"));
		Predicate<Map<String, String>> in = r -> (c == null || r.get("adcode").equals(c.get("adcode"))) && r.get("name").startsWith(keyword);
		Set<String> tips = new LinkedHashSet<>();
		pois.stream().filter(in).forEach(p -> tips.add(p.get("name")));
		roads.stream().filter(in).forEach(r -> tips.add(r.get("name")));
		// Names are deduplicated, POIs before roads, and at most 10 are kept. total is the count
		// sent, not the count of matches.
		List<String> shown = new ArrayList<>(tips).subList(0, Math.min(10, tips.size()));
		el(b, "total", shown.size());
		b.append("<tip_list>");
		for (String tip : shown) {
			el(b, "tip", tip);
		}
		b.append("</tip_list>");
		return 1;
	}

	/** Car services but gas stations (care, sales, repair) within range km of the city; all unless a page is asked for. */
	static int vehicleSearch(Map<String, String> q, StringBuilder b) {
		Map<String, String> c = city(need(q, "adcode"));
		if (c == null) {
			return 6;
		}
		// The distance is taken from the city's own coordinates; range is in kilometres (300 by
		// default) and converted to metres.
		double lat = num(c, "latitude"), lon = num(c, "longitude"), range = opt(q, "range", 300) * 1000;
		List<Map<String, String>> hits = new ArrayList<>();
		for (Map<String, String> p : pois) {
			// Typecodes beginning 01, 02 or 03 count, except the 0101 gas stations.
			if (p.get("typecode").matches("0[123].*") && !p.get("typecode").startsWith("0101") && matches(p, q.get("type")) && distance(lat, lon, p) <= range) {
				hits.add(p);
			}
		}
		// Without a page parameter every hit is sent; with one, the page size defaults to 20.
		List<Map<String, String>> shown = q.containsKey("page") ? page(hits, q, 20) : hits;
		el(b, "total", hits.size());
		b.append("<poi_list>");
		for (Map<String, String> p : shown) {
			b.append("<poi>");
			fields(b, p, "id", "name", "address");
			el(b, "tel", p.get("telephone"));
			fields(b, p, "latitude", "longitude");
			b.append("</poi>");
		}
		b.append("</poi_list>");
		return 1;
	}

	// ---- gas stations and parking lots

	/**
	 * Stations or lots within range metres of the point (or inside the rectangle lat1/lon1 - lat2/lon2),
	 * nearest first, or cheapest first for type 3 (gas) or 2 (parking); total counts them all.
	 */
	static int list(Map<String, String> q, StringBuilder b, List<Map<String, String>> rows, boolean gas) {
		List<Map<String, String>> hits = new ArrayList<>();
		double lat, lon;
		// Rectangle mode needs all four corners. The corners may come in either order, and the
		// centre is used only for sorting by distance.
		if (q.containsKey("lat1")) {
			double la1 = Double.parseDouble(need(q, "lat1")), la2 = Double.parseDouble(need(q, "lat2"));
			double lo1 = Double.parseDouble(need(q, "lon1")), lo2 = Double.parseDouble(need(q, "lon2"));
			lat = (la1 + la2) / 2;
			lon = (lo1 + lo2) / 2;
			for (Map<String, String> r : rows) {
				double y = num(r, "latitude"), x = num(r, "longitude");
				if (y >= Math.min(la1, la2) && y <= Math.max(la1, la2) && x >= Math.min(lo1, lo2) && x <= Math.max(lo1, lo2)) {
					hits.add(r);
				}
			}
		} else {
			lat = Double.parseDouble(need(q, "latitude"));
			lon = Double.parseDouble(need(q, "longitude"));
			// Radius mode measures in metres, 3000 by default.
			double range = opt(q, "range", 3000);
			for (Map<String, String> r : rows) {
				if (distance(lat, lon, r) <= range) {
					hits.add(r);
				}
			}
		}
		Comparator<Map<String, String>> near = Comparator.comparingDouble(r -> distance(lat, lon, r));
		String priceColumn = gas ? "price93" : "price";
		// Type 3 for gas or 2 for parking sorts by price93 or price first, with ties broken by
		// distance.
		if ((gas ? "3" : "2").equals(q.get("type"))) {
			// a price not yet known sorts last
			near = Comparator.<Map<String, String>> comparingDouble(r -> r.get(priceColumn).isEmpty() ? Double.MAX_VALUE : num(r, priceColumn))
					.thenComparing(near);
		}
		hits.sort(near);
		el(b, "total", hits.size());
		b.append(gas ? "<gases>" : "<parkings>");
		for (Map<String, String> r : page(hits, q, 10)) {
			b.append(gas ? "<gas>" : "<parking>");
			el(b, "id", r.get("id"));
			b.append("<info>");
			info(b, r, gas);
			// Every entry gets one image item with empty fields.
			b.append("<images><item><url></url><thumb></thumb><thumbbytes>0</thumbbytes></item></images></info>");
			b.append(gas ? "</gas>" : "</parking>");
		}
		b.append(gas ? "</gases>" : "</parkings>");
		return 1;
	}

	static void info(StringBuilder b, Map<String, String> r, boolean gas) {
		el(b, "poiid", r.get("id"));
		// For a station, type is its brand id as the data file holds it.
		fields(b, r, "adcode", "name", "address", "type");
		el(b, "landmark", "");
		el(b, "tag", "");
		fields(b, r, "latitude", "longitude", "telephone");
		el(b, "data_source", 1);
		el(b, "verified", 1);
		el(b, "reliablility", "");
		if (gas) {
			fields(b, r, "price93", "price97");
		} else {
			fields(b, r, "total", "price", "is_public");
		}
	}

	static int gasDetail(Map<String, String> q, StringBuilder b) {
		Map<String, String> g = byId.get(need(q, "id"));
		// byId holds both kinds, so the contains test keeps a parking id from being answered as a
		// station.
		if (g == null || !gases.contains(g)) {
			return 6;
		}
		el(b, "id", g.get("id"));
		info(b, g, true);
		el(b, "TimeStamp", g.get("updated"));
		// A non-empty photo becomes a /photo/ path, which handle serves from the data folder.
		String photo = g.get("photo").isEmpty() ? "" : "/photo/" + g.get("photo");
		b.append("<image><url>" + photo + "</url><thumb></thumb><thumbbytes>0</thumbbytes></image><price>");
		// Price type 2 is price93, 3 is price97 and 4 is price0. Empty columns are left out.
		String[][] prices = { { "2", "price93" }, { "3", "price97" }, { "4", "price0" } };
		for (String[] p : prices) {
			if (!g.get(p[1]).isEmpty()) {
				b.append("<item>");
				el(b, "price_type", p[0]);
				el(b, "price", g.get(p[1]));
				b.append("</item>");
			}
		}
		b.append("</price>");
		latlons(b, g);
		int[] s = stars(g);
		el(b, "yes", s[0]);
		el(b, "no", s[1]);
		return 1;
	}

	static int parkingDetail(Map<String, String> q, StringBuilder b) {
		Map<String, String> p = byId.get(need(q, "id"));
		if (p == null || !parkings.contains(p)) {
			return 6;
		}
		el(b, "id", p.get("id"));
		b.append("<info>");
		info(b, p, false);
		b.append("<images><item><url></url><thumb></thumb><thumbbytes>0</thumbbytes></item></images></info>");
		b.append("<image><url></url><thumb></thumb><thumbbytes>0</thumbbytes></image>");
		int[] s = stars(p);
		b.append("<star>");
		el(b, "yes", s[0]);
		el(b, "no", s[1]);
		b.append("</star>");
		latlons(b, p);
		b.append("<prices>");
		// Each entry is "vehicle:type:price", and entries are separated by ';'. The column must
		// hold at least one full entry, because an empty one has no second field.
		for (String price : p.get("prices").split(";")) {
			String[] f = price.split(":"); // vehicle type:price type:yuan an hour
			b.append("<item>");
			el(b, "vehicle_type", f[0]);
			el(b, "price_type", f[1]);
			el(b, "price", f[2]);
			b.append("</item>");
		}
		b.append("</prices>");
		return 1;
	}

	/** The place's outline: here its one point. */
	static void latlons(StringBuilder b, Map<String, String> r) {
		b.append("<latlons><item>");
		fields(b, r, "latitude", "longitude");
		el(b, "type", 1);
		b.append("</item></latlons>");
	}

	/** Good and bad ratings of a station or lot: those of the data plus those uploaded since the start. */
	static int[] stars(Map<String, String> r) {
		// computeIfAbsent on a ConcurrentHashMap makes exactly one array per id, so ratings and
		// reads all share it.
		return stars.computeIfAbsent(r.get("id"), id -> new int[] { Integer.parseInt(r.get("yes")), Integer.parseInt(r.get("no")) });
	}

	static int starCount(Map<String, String> q, StringBuilder b) {
		// Any id in byId is accepted at either path, gas or parking.
		Map<String, String> r = byId.get(need(q, "id"));
		if (r == null) {
			return 6;
		}
		int[] s = stars(r);
		synchronized (s) {
			el(b, "yes", s[0]);
			el(b, "no", s[1]);
		}
		return 1;
	}

	/** Star 5 counts as good, 0 as bad; a device's first rating of a place earns it a credit. */
	static int rate(Map<String, String> q, StringBuilder b) {
		Map<String, String> r = byId.get(need(q, "id"));
		String star = need(q, "star");
		// The star is checked before the id is looked up, so a bad star gives code 3 even for an
		// unknown place.
		if (!star.equals("5") && !star.equals("0")) {
			throw new IllegalArgumentException(star);
		}
		if (r == null) {
			return 6;
		}
		int[] s = stars(r);
		synchronized (s) {
			// Every rating counts, repeats from the same device included.
			s[star.equals("5") ? 0 : 1]++;
		}
		// The credit is 1 only for a device's first rating of a place. Requests without deviceid
		// all share the key "null|id".
		el(b, "credits", rated.add(q.get("deviceid") + "|" + r.get("id")) ? 1 : 0);
		return 1;
	}

	// ---- favourites and cars

	static Map<String, String> own(Map<String, String> q) {
		// The query without the common parameters: the fields kept for a favourite or a car.
		Map<String, String> fields = new LinkedHashMap<>(q);
		fields.keySet().removeAll(COMMON);
		return fields;
	}

	/** Keeps a favourite under a new record id; the same place (uuid, type, use) twice is a duplicate. */
	static int favoriteAdd(Map<String, String> q, StringBuilder b) {
		need(q, "name");
		synchronized (favorites) {
			for (Map<String, String> f : favorites.values()) {
				// Objects.equals makes two missing values equal, so two favourites that both lack
				// uuid, type and use are duplicates.
				if (Objects.equals(f.get("uuid"), q.get("uuid")) && Objects.equals(f.get("type"), q.get("type"))
						&& Objects.equals(f.get("use"), q.get("use"))) {
					return 7;
				}
			}
			Map<String, String> f = own(q);
			f.put("id", "r" + ids.incrementAndGet());
			favorites.put(f.get("id"), f);
			el(b, "record_id", f.get("id"));
		}
		return 1;
	}

	static int favoriteBrowse(Map<String, String> q, StringBuilder b) {
		List<Map<String, String>> hits = new ArrayList<>();
		synchronized (favorites) {
			for (Map<String, String> f : favorites.values()) {
				// The filters combine with AND. The keyword is searched in name and address joined
				// with no separator, so it can span the two.
				if ((q.get("type") == null || q.get("type").equals(f.get("type"))) && (q.get("use") == null || q.get("use").equals(f.get("use")))
						&& (q.get("keyword") == null || (f.get("name") + f.get("address")).contains(q.get("keyword")))) {
					hits.add(f);
				}
			}
		}
		el(b, "total", hits.size());
		b.append("<favorites>");
		for (Map<String, String> f : page(hits, q, 10)) {
			b.append("<item>");
			for (String name : new String[] { "id", "uuid", "type", "use", "longitude", "latitude", "name", "address", "telephone", "description" }) {
				el(b, name, f.getOrDefault(name, ""));
			}
			// Only a favourite whose uuid is a station or lot id gets adcode and prices; the
			// others get empty details.
			Map<String, String> place = byId.getOrDefault(f.get("uuid"), Map.of());
			b.append("<details><image></image><imagebytes>0</imagebytes>");
			for (String name : new String[] { "adcode", "price", "price93", "price97" }) {
				el(b, name, place.getOrDefault(name, ""));
			}
			b.append("</details></item>");
		}
		b.append("</favorites>");
		return 1;
	}

	static int carList(StringBuilder b) {
		synchronized (cars) {
			el(b, "total", cars.size());
			b.append("<cars>");
			for (Map<String, String> car : cars.values()) {
				b.append("<item>");
				// Each stored field becomes an element named by the parameter that sent it, id
				// included.
				car.forEach((name, value) -> el(b, name, value));
				b.append("</item>");
			}
			b.append("</cars>");
		}
		return 1;
	}

	/** Saves a car: id -1 adds it under a new id, another id must be one already saved. */
	static int carUpdate(Map<String, String> q, StringBuilder b) {
		// An update replaces the whole stored field set; fields left out of the request are lost.
		Map<String, String> car = own(q);
		String id = car.getOrDefault("id", "-1");
		synchronized (cars) {
			if (id.equals("-1")) {
				id = String.valueOf(ids.incrementAndGet());
			} else if (!cars.containsKey(id)) {
				return 6;
			}
			car.put("id", id);
			cars.put(id, car);
		}
		el(b, "id", id);
		// Saving a car never earns credits.
		el(b, "credits", 0);
		return 1;
	}

	// ---- cities: traffic, restrictions, weather

	static int trafficConfig(StringBuilder b) {
		el(b, "fcdconfig", 0);
		b.append("<public><city>");
		// Every city is public; hot roads are the roads whose adcode equals the city's.
		for (Map<String, String> c : cities) {
			item(b, c, "adcode", "name");
		}
		b.append("</city></public><hostlist>");
		for (Map<String, String> c : cities) {
			b.append("<city>");
			el(b, "adcode", c.get("adcode"));
			b.append("<hotroads>");
			for (Map<String, String> r : roads) {
				if (r.get("adcode").equals(c.get("adcode"))) {
					b.append("<item>");
					fields(b, r, "id", "name");
					el(b, "lcs", "");
					b.append("</item>");
				}
			}
			b.append("</hotroads><business></business></city>");
		}
		b.append("</hostlist>");
		return 1;
	}

	/** The tail numbers barred on the given day (today without one) and the six days after it. */
	static int restrict(Map<String, String> q, StringBuilder b) {
		Map<String, String> c = city(need(q, "citycode"));
		if (c == null) {
			return 6;
		}
		// A city with no rule row falls back to "-" for every day, so each day sends "[]".
		Map<String, String> rule = restricts.stream().filter(r -> r.get("adcode").equals(c.get("adcode"))).findFirst().orElse(Map.of());
		String date = q.get("date");
		// Dashes are removed before parsing, so both yyyy-MM-dd and yyyyMMdd work. Without a date,
		// today is taken in the system's default zone.
		LocalDate day = date == null ? LocalDate.now() : LocalDate.parse(date.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
		String[] columns = { "mon", "tue", "wed", "thu", "fri", "sat", "sun" };
		StringBuilder days = new StringBuilder("<restrictions>");
		String first = null;
		for (int i = 0; i < 7; i++) {
			LocalDate d = day.plusDays(i);
			// All '-' characters are removed and the rest is wrapped in brackets: a column "5,0"
			// gives "[5,0]" and "-" gives "[]".
			String numbers = "[" + rule.getOrDefault(columns[d.getDayOfWeek().getValue() - 1], "-").replace("-", "") + "]";
			first = first == null ? numbers : first;
			days.append("<item>");
			el(days, "date", d.toString());
			el(days, "restrict", numbers);
			days.append("</item>");
		}
		// number repeats the first day's list.
		el(b, "number", first);
		b.append(days).append("</restrictions>");
		return 1;
	}

	/** The city's forecast, one day a row of its weather data, from today on. */
	static List<Map<String, String>> forecast(Map<String, String> c) {
		// The rows are not tied to dates: days() gives the i-th row the date today + i.
		List<Map<String, String>> days = new ArrayList<>();
		for (Map<String, String> w : weather) {
			if (w.get("adcode").equals(c.get("adcode"))) {
				days.add(w);
			}
		}
		return days;
	}

	static void days(StringBuilder b, List<Map<String, String>> days) {
		LocalDate today = LocalDate.now();
		for (int i = 0; i < days.size(); i++) {
			Map<String, String> w = days.get(i);
			LocalDate d = today.plusDays(i);
			b.append("<item>");
			el(b, "date", d.format(DateTimeFormatter.BASIC_ISO_DATE));
			el(b, "dayofweek", WEEK[d.getDayOfWeek().getValue() - 1]);
			b.append("<forecast>");
			// The day condition is the text before the first 转, or the whole condition when there
			// is none.
			value(b, "day_condition", "白天", w.get("condition").split("转")[0]);
			value(b, "overall_condition", "天气", w.get("condition"));
			value(b, "overall_wind_direction", "风向", w.get("wind"));
			value(b, "day_temp", "最高温度", w.get("day_temp"));
			value(b, "night_temp", "最低温度", w.get("night_temp"));
			value(b, "carwash_index", "洗车指数", w.get("carwash"));
			value(b, "dressing_index", "穿衣指数", w.get("dressing"));
			b.append("</forecast></item>");
		}
	}

	static void value(StringBuilder b, String name, String title, String value) {
		b.append('<').append(name).append('>');
		el(b, "title", title);
		el(b, "value", value);
		el(b, "description", "");
		b.append("</").append(name).append('>');
	}

	static int weatherInfo(Map<String, String> q, StringBuilder b) {
		Map<String, String> c = city(need(q, "adcode"));
		// A city without weather rows also gets code 6.
		if (c == null || forecast(c).isEmpty()) {
			return 6;
		}
		b.append("<weather>");
		el(b, "city", c.get("name"));
		el(b, "adcode", c.get("adcode"));
		days(b, forecast(c));
		b.append("</weather>");
		return 1;
	}

	/** The weather of each city in the comma-joined adcodes. */
	static int areaFilter(Map<String, String> q, StringBuilder b) {
		Set<Map<String, String>> found = new LinkedHashSet<>();
		// Codes are trimmed. An unknown code or one without weather is skipped, and codes naming
		// the same city collapse into one entry, kept in order of first mention.
		for (String code : need(q, "adcodes").split(",")) {
			Map<String, String> c = city(code.trim());
			if (c != null && !forecast(c).isEmpty()) {
				found.add(c);
			}
		}
		if (found.isEmpty()) {
			return 6;
		}
		el(b, "total", found.size());
		b.append("<citylist>");
		for (Map<String, String> c : found) {
			b.append("<city>");
			fields(b, c, "name", "adcode", "longitude", "latitude");
			b.append("<weatherlist>");
			days(b, forecast(c));
			b.append("</weatherlist></city>");
		}
		b.append("</citylist>");
		return 1;
	}

	// ---- parameters and XML

	static String need(Map<String, String> q, String name) {
		String value = q.get(name);
		// An empty value counts as missing. Inside answer() the exception becomes code 3.
		if (value == null || value.isEmpty()) {
			throw new IllegalArgumentException(name);
		}
		return value;
	}

	static double opt(Map<String, String> q, String name, double otherwise) {
		String value = q.get(name);
		// An empty value falls back to the default. A non-number throws NumberFormatException,
		// which is code 3.
		return value == null || value.isEmpty() ? otherwise : Double.parseDouble(value);
	}

	static void el(StringBuilder b, String name, Object value) {
		b.append('<').append(name).append('>');
		// A null value is written as "null". Only &, < and > are escaped, which is enough inside
		// element text: "A&B" becomes A&amp;B.
		String s = String.valueOf(value);
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			b.append(ch == '&' ? "&amp;" : ch == '<' ? "&lt;" : ch == '>' ? "&gt;" : String.valueOf(ch));
		}
		b.append("</").append(name).append('>');
	}

	static void fields(StringBuilder b, Map<String, String> row, String... names) {
		for (String name : names) {
			// A column the row lacks is written as "null".
			el(b, name, row.get(name));
		}
	}

	static void item(StringBuilder b, Map<String, String> row, String... names) {
		b.append("<item>");
		fields(b, row, names);
		b.append("</item>");
	}

	static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
				// Each byte gives two lowercase hex digits, so the result is always 32 characters.
				hex.append(String.format("%02x", x));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
