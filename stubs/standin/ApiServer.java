// Stand-in for the app's server (which cannot be had here): a local HTTP server answering the calls the app makes.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 本地服务器 (127.0.0.1, 空闲端口):
 * POST /request/post (JSON 信封: module, method, parms), POST /request/mixed (多部分上传),
 * GET /files/&lt;name&gt; (files/ 下的图片、apk、视频), GET /page/&lt;name&gt; (seed.json 里 pages 的网页).
 * 各业务区的方法在自己的类里用 register() 登记.
 */
public class ApiServer {
	private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<String, Handler>();
	private static HttpServer server;
	private static DataStore store;
	private static File dir;
	private static final AtomicInteger BUSY = new AtomicInteger();
	private static volatile String failing;

	static { // 各业务区登记自己的方法
		HomeApi.register();
		MixedApi.register();
		SignUpApi.register();
		UserApi.register();
		SchoolApi.register();
		ExamApi.register();
	}

	/** 登记一个方法; /request/mixed 的请求以 module "request", method "mixed" 到达. */
	public static void register(String module, String method, Handler handler) {
		HANDLERS.put(module + "." + method, handler);
	}

	/** 启动 (每个 JVM 一次) 并设置 qeasydrive.server; 返回 http://127.0.0.1:端口. */
	public static synchronized String startLocal() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			dir = findDir();
			store = new DataStore(new File(dir, "seed.json"), "http://127.0.0.1:" + server.getAddress().getPort());
			server.createContext("/request/post", ApiServer::post);
			server.createContext("/request/mixed", ApiServer::mixed);
			server.createContext("/files/", ApiServer::file);
			server.createContext("/page/", ApiServer::page);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(call -> {
				BUSY.incrementAndGet();
				pool.execute(() -> {
					try {
						call.run();
					} finally {
						BUSY.decrementAndGet();
					}
				});
			});
			// 在守护线程里启动, 服务器的调度线程随之成为守护线程, 不挡 JVM 退出
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("qeasydrive.server", store.getBaseUrl());
		return store.getBaseUrl();
	}

	/** 重新载入种子数据, 忘掉所有提交, 不再出错. */
	public static synchronized void reset() {
		failing = null;
		if (store != null) {
			store.reload();
		}
	}

	/** 此后 module.method (上传为 "request.mixed") 的请求像服务器出错那样回 HTTP 500; null 时恢复. */
	public static void fail(String method) {
		failing = method;
	}

	/** 本服务器地址 (需要时先启动). */
	public static String getBaseUrl() {
		return startLocal();
	}

	/** 正在处理的请求数. */
	public static int busy() {
		return BUSY.get();
	}

	/** stubs/standin 目录 (files/ 在其下). */
	static File dir() {
		return dir;
	}

	/** 数据 (需要时先启动). */
	public static DataStore data() {
		startLocal();
		return store;
	}

	/** 调用已登记的方法; 没有登记的回答 Success false. */
	public static Reply dispatch(String module, String method, JSONObject parms) {
		Handler h = HANDLERS.get(module + "." + method);
		if (h == null) {
			return Reply.fail("不支持的方法: " + module + "." + method);
		}
		synchronized (store) {
			return h.handle(parms == null ? new JSONObject() : parms, store);
		}
	}

	/** 客户端 JsonUtil.getMsgResult 读的信封; Result 总是字符串 (JSON 文本或纯文本). */
	static JSONObject envelope(String module, String method, JSONObject parms) {
		Reply r = dispatch(module, method, parms);
		JSONObject env = new JSONObject(true);
		env.put("Success", r.success);
		env.put("Message", r.message);
		env.put("Result", r.result instanceof String ? r.result : JSON.toJSONString(r.result));
		env.put("Error", r.success ? "" : r.message);
		env.put("Module", module);
		env.put("Method", method);
		return env;
	}

	private static void post(HttpExchange ex) throws IOException {
		JSONObject req = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
		if ((req.getString("module") + "." + req.getString("method")).equals(failing)) {
			send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject env = envelope(req.getString("module"), req.getString("method"), req.getJSONObject("parms"));
		send(ex, 200, "application/json;charset=UTF-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** 多部分上传: 原样交给登记为 request.mixed 的方法 (parms: contentType, body 字节). */
	private static void mixed(HttpExchange ex) throws IOException {
		JSONObject raw = new JSONObject();
		raw.put("contentType", ex.getRequestHeaders().getFirst("Content-Type"));
		raw.put("body", readAll(ex.getRequestBody()));
		if ("request.mixed".equals(failing)) {
			send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject env = envelope("request", "mixed", raw);
		send(ex, 200, "application/json;charset=UTF-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		File f = new File(dir, "files/" + name);
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, contentType(name), Files.readAllBytes(f.toPath()));
	}

	private static void page(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/page/".length());
		String body = store.obj("pages").getString(name);
		if (body == null) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
				+ store.fill(body) + "</body></html>";
		send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** 图片只能是 image/png 或 image/jpeg (客户端按这两个值精确匹配). */
	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "png":
			return "image/png";
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "mp4":
			return "video/mp4";
		case "apk":
			return "application/vnd.android.package-archive";
		default:
			return "application/octet-stream";
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/** stubs/standin (有 seed.json 的目录): 从工作目录, 找不到再从类所在处往上找. */
	private static File findDir() {
		File f = findUp(System.getProperty("user.dir"));
		if (f == null) {
			f = findUp(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		}
		if (f == null) {
			throw new IllegalStateException("stubs/standin/seed.json not found");
		}
		return f;
	}

	private static File findUp(String start) {
		for (File d = new File(start).getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/standin");
			if (new File(f, "seed.json").isFile()) {
				return f;
			}
		}
		return null;
	}
}
