/*
 * Stand-in for the tax bureau's server (YdbsHttpServlet, FjDownLoadServlet, the image path and the
 * static pages), which can't be had here. It answers from a JSON data file kept in memory; see
 * stubs/server/sample-data.json and the "Server data" format: per methodname an answer shape
 * (list, page, first, field:NAME, count, add, remove, update) and its records. An add with "from" adds
 * only when a record of that method matches the request (a code sent before), else refuses; a query entry
 * with "exact": true compares empty request values too (parentid "" = the top level); "make" kinds
 * "date" and "time" stamp the day or the moment of the write. An update writes its "set" fields into the
 * first matching record of "into" (a status change); an add writes them into the new record too. An add
 * with "key" replaces the record that carries the same key value (one record per taxpayer); a query with
 * "parts" answers the named fields of each matching record instead of the record.
 * Tests set "offline" to close connections unanswered, as on a lost network.
 *
 * It speaks plain HTTP (one request per connection) on a ServerSocket instead of
 * com.sun.net.httpserver: the app's addresses carry raw '{', '}' and '"' in the query
 * (VolleyService appends "param={" and the closing "}" unencoded), which the JDK HttpServer
 * refuses with 400 before any handler runs.
 */
package taxserver;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaxServer {

	private static final String API_PATH = "/ydbsclient/servlet/YdbsHttpServlet";
	private static final String FJ_PATH = "/ydbsclient/servlet/FjDownLoadServlet";
	private static final String JSON_TYPE = "application/json;charset=UTF-8";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final ServerSocket socket;
	private final ExecutorService executor;
	private final JsonObject data;
	private final File www;
	private final Map<String, List<JsonObject>> received = new HashMap<String, List<JsonObject>>();
	/** While set, each connection is closed unanswered and unrecorded, as on a lost network (a test's failed request). */
	public volatile boolean offline;
	private final CountDownLatch acceptEnded = new CountDownLatch(1);

	private TaxServer(ServerSocket socket, JsonObject data, File www) {
		this.socket = socket;
		this.data = data;
		this.www = www;
		this.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "taxserver");
			t.setDaemon(true);
			return t;
		});
	}

	/** Starts on 127.0.0.1 (port 0 = a free port) with the given data; static files come from stubs/server/www
	 * (or the system property taxserver.www). */
	public static TaxServer start(int port, String dataJson) throws IOException {
		JsonElement parsed = dataJson == null || dataJson.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(dataJson);
		File www = new File(System.getProperty("taxserver.www", "stubs/server/www"));
		TaxServer server = new TaxServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")),
				parsed.getAsJsonObject(), www);
		server.executor.execute(server::acceptLoop);
		return server;
	}

	public static String readData(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException ignored) {
			// 已关闭
		}
		executor.shutdownNow();
		// 端口在等待中的 accept 返回后才释放：等它返回，随后在同一端口重启的替身才能绑定
		try {
			acceptEnded.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException ignored) {
			Thread.currentThread().interrupt();
		}
	}

	/** The "parameter" objects received so far for a methodname, oldest first. */
	public synchronized List<JsonObject> requests(String methodname) {
		List<JsonObject> list = received.get(methodname);
		return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File file = new File(args.length > 1 ? args[1] : "stubs/server/sample-data.json");
		TaxServer server = start(port, readData(file));
		System.out.println("税务服务端替身已启动: http://127.0.0.1:" + server.getPort() + API_PATH + " 数据: " + file);
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- HTTP

	private void acceptLoop() {
		try {
			acceptClients();
		} finally {
			acceptEnded.countDown();
		}
	}

	private void acceptClients() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				if (offline) {
					client.close();
					continue;
				}
				executor.execute(() -> serve(client));
			} catch (Exception e) {
				if (socket.isClosed()) {
					return;
				}
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			String head = readHead(in);
			String[] lines = head.split("\r\n");
			int first = lines[0].indexOf(' '), last = lines[0].lastIndexOf(' ');
			if (first < 0 || last <= first) {
				return;
			}
			String method = lines[0].substring(0, first);
			String target = lines[0].substring(first + 1, last); // 地址中可能含未编码的空格
			int length = 0;
			for (String line : lines) {
				if (line.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
			}
			in.readNBytes(length); // 请求体不用：参数都在地址里
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			String query = q < 0 ? "" : target.substring(q + 1);
			Response r;
			if (API_PATH.equals(path)) {
				r = new Response(200, JSON_TYPE, api(query).getBytes(StandardCharsets.UTF_8));
			} else if (FJ_PATH.equals(path)) {
				r = attachment(query);
			} else {
				r = file(decode(path.replace("+", "%2B")));
			}
			OutputStream out = s.getOutputStream();
			StringBuilder h = new StringBuilder("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Not Found") + "\r\n");
			h.append("Content-Type: ").append(r.type).append("\r\n");
			h.append("Content-Length: ").append(r.body.length).append("\r\n");
			if (r.disposition != null) {
				h.append("Content-Disposition: ").append(r.disposition).append("\r\n");
			}
			h.append("Connection: close\r\n\r\n");
			out.write(h.toString().getBytes(StandardCharsets.UTF_8));
			out.write("HEAD".equals(method) ? new byte[0] : r.body);
			out.flush();
		} catch (Exception e) {
			// 连接出错只丢弃这一个请求
		}
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		int last = 0; // 最近四个字节，遇到空行 \r\n\r\n 结束
		while ((c = in.read()) >= 0 && buf.size() < 65536) {
			buf.write(c);
			last = (last << 8) | c;
			if (last == 0x0d0a0d0a) {
				break;
			}
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static class Response {
		final int status;
		final String type;
		final byte[] body;
		String disposition;

		Response(int status, String type, byte[] body) {
			this.status = status; this.type = type; this.body = body;
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s; // 含有不成对的 % 时按原文
		}
	}

	private Response file(String path) throws IOException {
		File f = new File(www, path);
		if (!f.isFile() || !f.getCanonicalPath().startsWith(www.getCanonicalPath() + File.separator)) {
			return new Response(404, "text/plain;charset=UTF-8", ("404 未找到: " + path).getBytes(StandardCharsets.UTF_8));
		}
		return new Response(200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
	}

	private Response attachment(String query) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}
		String mailId = values.getOrDefault("mailId", "");
		String fileName = values.getOrDefault("fileName", "");
		Response r = file("fj/" + mailId + "/" + fileName);
		if (r.status != 200) {
			String text = "附件：" + fileName + "\r\n邮件编号：" + mailId + "\r\n（税务服务端替身生成的附件内容）\r\n";
			r = new Response(200, "application/octet-stream", text.getBytes(StandardCharsets.UTF_8));
		}
		String name = fileName.isEmpty() ? "attachment.txt" : fileName;
		r.disposition = "attachment; filename*=UTF-8''" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		return r;
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "html": case "htm": case "jsp": return "text/html;charset=UTF-8";
		case "txt": case "css": return "text/" + (ext.equals("txt") ? "plain" : ext) + ";charset=UTF-8";
		case "json": return JSON_TYPE;
		case "png": case "gif": return "image/" + ext;
		case "jpg": case "jpeg": return "image/jpeg";
		case "pdf": return "application/pdf";
		case "apk": return "application/vnd.android.package-archive";
		default: return "application/octet-stream";
		}
	}

	// ---------------------------------------------------------------- 接口

	/** classname=X&methodname=Y&param={...}: only the first two keys are split on '&'. */
	synchronized String api(String query) {
		String methodname = "";
		String classname = "";
		int p = query.startsWith("param=") ? 0 : query.indexOf("&param=");
		p = p > 0 ? p + 1 : p;
		String head = p < 0 ? query : query.substring(0, Math.max(0, p - 1));
		for (String pair : head.split("&")) {
			if (pair.startsWith("methodname=")) {
				methodname = decode(pair.substring(11));
			} else if (pair.startsWith("classname=")) {
				classname = decode(pair.substring(10));
			}
		}
		// 两个服务同名的接口在数据里写作 "classname.methodname"
		if (data.has(classname + "." + methodname)) {
			methodname = classname + "." + methodname;
		}
		JsonObject values = parameter(p < 0 ? "" : decode(query.substring(p + 6)));
		received.computeIfAbsent(methodname, k -> new ArrayList<JsonObject>()).add(values == null ? new JsonObject() : values);
		if (values == null) {
			return refuse("参数格式错误");
		}
		JsonElement entryElement = data.get(methodname);
		if (entryElement == null || !entryElement.isJsonObject()) {
			return refuse("未知接口: " + methodname);
		}
		JsonObject entry = entryElement.getAsJsonObject();
		String answer = str(entry.get("answer"), "list");
		String refuse = str(entry.get("refuse"), null);
		if ("add".equals(answer)) {
			return add(entry, methodname, values);
		}
		if ("update".equals(answer)) {
			for (JsonElement record : records(target(entry, "into", methodname))) {
				if (matches(record, values)) {
					set(entry, record.getAsJsonObject());
					return ok(reply(entry, record.getAsJsonObject()));
				}
			}
			return refuse(refuse != null ? refuse : "记录不存在");
		}
		if ("remove".equals(answer)) {
			JsonArray records = records(target(entry, "into", methodname));
			JsonObject removed = null;
			for (int i = 0; i < records.size() && removed == null; i++) {
				if (matches(records.get(i), values)) {
					removed = records.remove(i).getAsJsonObject(); // 只删除匹配的那一条
				}
			}
			return removed == null ? refuse(refuse != null ? refuse : "记录不存在") : ok(reply(entry, removed));
		}
		JsonArray found = new JsonArray();
		boolean exact = entry.has("exact") && entry.get("exact").getAsBoolean();
		for (JsonElement record : records(target(entry, "from", methodname))) {
			if (matches(record, values, exact)) {
				found.add(record);
			}
		}
		if (entry.has("parts")) { // 例如购票人信息中的各个购票人、各个送票地址
			JsonArray parts = new JsonArray();
			for (JsonElement record : found) {
				for (JsonElement part : entry.getAsJsonArray("parts")) {
					JsonElement field = record.getAsJsonObject().get(part.getAsString());
					if (field != null && !field.isJsonNull()) {
						parts.add(field);
					}
				}
			}
			found = parts;
		}
		if ("count".equals(answer)) {
			return ok(new JsonPrimitive(found.size()));
		}
		if ("page".equals(answer)) {
			int size = Math.max(1, number(values, "pageSize", 10));
			int from = Math.max(0, (number(values, "page", 1) - 1) * size);
			JsonArray list = new JsonArray();
			for (int i = from; i < Math.min(found.size(), from + size); i++) {
				list.add(found.get(i));
			}
			JsonObject page = new JsonObject();
			page.addProperty("total", found.size());
			page.add("resultList", list);
			return ok(page);
		}
		if ("first".equals(answer) || answer.startsWith("field:")) {
			if (found.size() == 0) {
				return refuse != null ? refuse(refuse) : ok(new JsonPrimitive(""));
			}
			if ("first".equals(answer)) {
				return ok(found.get(0));
			}
			JsonElement field = found.get(0).getAsJsonObject().get(answer.substring(6));
			return ok(field == null ? new JsonPrimitive("") : field);
		}
		return ok(found); // list
	}

	private String add(JsonObject entry, String methodname, JsonObject values) {
		if (entry.has("from")) { // 先核对：如短信验证码须与发给该手机号的一致
			boolean found = false;
			for (JsonElement record : records(target(entry, "from", methodname))) {
				found = found || matches(record, values);
			}
			if (!found) {
				return refuse(str(entry.get("refuse"), "校验未通过"));
			}
		}
		String into = str(entry.get("into"), methodname);
		JsonObject target = target(entry, "into", methodname);
		if (!data.has(into)) {
			data.add(into, target);
		}
		JsonArray records = records(target);
		String key = str(entry.get("key"), null);
		for (int i = records.size() - 1; key != null && i >= 0; i--) {
			if (str(values.get(key), "").equals(str(records.get(i).getAsJsonObject().get(key), null))) {
				records.remove(i); // 同一纳税人只保留一条：保存即替换
			}
		}
		JsonObject record = values.deepCopy();
		JsonElement make = entry.get("make");
		if (make != null && make.isJsonObject()) {
			String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
			int code = Math.abs(values.toString().hashCode() % 1000000);
			for (Map.Entry<String, JsonElement> m : make.getAsJsonObject().entrySet()) {
				String kind = str(m.getValue(), "");
				if ("serial".equals(kind)) {
					record.addProperty(m.getKey(), day + String.format("%04d", records.size() + 1));
				} else if ("code".equals(kind)) {
					record.addProperty(m.getKey(), String.format("%06d", code));
				} else if ("date".equals(kind) || "time".equals(kind)) { // 提交的日期、时间
					record.addProperty(m.getKey(), new SimpleDateFormat("date".equals(kind) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").format(new Date()));
				} else if (kind.startsWith("=") && values.has(kind.substring(1))) {
					record.add(m.getKey(), values.get(kind.substring(1))); // 以读取时的字段名另存一份
				} else if (kind.startsWith("object:") && values.has(m.getKey())) {
					JsonObject wrapped = new JsonObject(); // 以文字提交、以对象读取的字段
					wrapped.add(kind.substring(7), values.get(m.getKey()));
					record.add(m.getKey(), wrapped);
				}
			}
		}
		set(entry, record);
		records.add(record);
		return ok(reply(entry, record));
	}

	/** Writes the entry's fixed "set" fields into the record. */
	private static void set(JsonObject entry, JsonObject record) {
		JsonElement set = entry.get("set");
		if (set != null && set.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : set.getAsJsonObject().entrySet()) {
				record.add(e.getKey(), e.getValue().deepCopy());
			}
		}
	}

	/** What a write answers: the "reply" field of the record, or a "reply" object whose "$NAME" values are
	 * that record's fields; "成功" otherwise. */
	private static JsonElement reply(JsonObject entry, JsonObject record) {
		JsonElement reply = entry.get("reply");
		if (reply != null && reply.isJsonObject()) {
			JsonObject answer = new JsonObject();
			for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject().entrySet()) {
				String v = str(e.getValue(), "");
				answer.add(e.getKey(), v.startsWith("$") && record.has(v.substring(1)) ? record.get(v.substring(1)) : e.getValue());
			}
			return answer;
		}
		JsonElement answer = reply == null ? null : record.get(str(reply, ""));
		return answer == null ? new JsonPrimitive("成功") : answer;
	}

	/** The entry named by key ("from"/"into"), the entry itself when the key is absent; a fresh list entry when missing. */
	private JsonObject target(JsonObject entry, String key, String methodname) {
		String name = str(entry.get(key), null);
		if (name == null || name.equals(methodname)) {
			return entry;
		}
		JsonElement other = data.get(name);
		if (other != null && other.isJsonObject()) {
			return other.getAsJsonObject();
		}
		JsonObject fresh = new JsonObject();
		fresh.addProperty("answer", "list");
		fresh.add("records", new JsonArray());
		return fresh;
	}

	private static JsonArray records(JsonObject entry) {
		JsonElement records = entry.get("records");
		if (records == null || !records.isJsonArray()) {
			records = new JsonArray();
			entry.add("records", records);
		}
		return records.getAsJsonArray();
	}

	/** A record matches when, for every non-empty request value whose key it carries (page/pageSize aside), the
	 * values are equal as strings: an empty field in a search form filters nothing. */
	private static boolean matches(JsonElement record, JsonObject values) {
		return matches(record, values, false);
	}

	/** exact: an empty request value must equal the record's value too. */
	private static boolean matches(JsonElement record, JsonObject values, boolean exact) {
		if (!record.isJsonObject()) {
			return false;
		}
		JsonObject r = record.getAsJsonObject();
		for (Map.Entry<String, JsonElement> v : values.entrySet()) {
			String key = v.getKey();
			String value = str(v.getValue(), "");
			if (!"page".equals(key) && !"pageSize".equals(key) && r.has(key) && (exact || !value.isEmpty())
					&& !str(r.get(key), "").equals(value)) {
				return false;
			}
		}
		return true;
	}

	/** The "parameter" object of param's JSON (plain values as strings, arrays/objects kept); empty when absent,
	 * null when param can't be read (a value with a raw '"' breaks it: the app doesn't escape values). */
	private static JsonObject parameter(String json) {
		JsonObject values = new JsonObject();
		if (json.trim().isEmpty() || "{".equals(json.trim())) {
			return values; // 参数为 null 时地址只到 "param={"
		}
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setLenient(true);
			JsonElement parsed = JsonParser.parseReader(reader);
			JsonElement parameter = parsed.isJsonObject() ? parsed.getAsJsonObject().get("parameter") : null;
			if (parameter != null && parameter.isJsonObject()) {
				for (Map.Entry<String, JsonElement> e : parameter.getAsJsonObject().entrySet()) {
					JsonElement v = e.getValue();
					values.add(e.getKey(), v.isJsonPrimitive() ? new JsonPrimitive(v.getAsString()) : v);
				}
			}
			return values;
		} catch (Exception e) {
			return null;
		}
	}

	private static int number(JsonObject values, String key, int otherwise) {
		try {
			return values.has(key) ? Integer.parseInt(str(values.get(key), "").trim()) : otherwise;
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String str(JsonElement e, String otherwise) {
		if (e == null || e.isJsonNull()) {
			return otherwise;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String ok(JsonElement returnObj) {
		JsonObject o = new JsonObject();
		o.addProperty("returnCode", 2);
		o.add("returnObj", returnObj);
		return GSON.toJson(o);
	}

	private static String refuse(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("returnCode", 1);
		o.addProperty("returnObj", message);
		return GSON.toJson(o);
	}
}
