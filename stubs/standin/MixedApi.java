// Stand-in for the app's server (which cannot be had here): the multipart upload endpoint /request/mixed.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * /request/mixed (评价上传, 多部分表单). 请求以 request.mixed 到达, parms 为
 * contentType (带 boundary 的 Content-Type) 和 body (原始字节).
 * 表单字段 json 是信封 (module, method, parms), files 是图片; 学员评价驾校 (train.studentCommentBase)
 * 记入 schoolReviews, 评价教练 (coach.studentCommentCoach) 记入 coachReviews, 字段同种子里的评价.
 * 图片存到 files/uploads/, 评价的 images 为其相对名 (GET /files/ 取回).
 */
public class MixedApi {

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	static void register() {
		ApiServer.register("request", "mixed", MixedApi::mixed);
	}

	/** 一个表单部分. */
	static class Part {
		String name;
		String filename;
		byte[] data;
	}

	static Reply mixed(JSONObject raw, DataStore db) {
		String type = raw.getString("contentType");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return Reply.fail("不是多部分表单");
		}
		List<Part> parts = parse(raw.getBytes("body"), type.substring(at + "boundary=".length()));
		String json = null;
		List<Part> files = new ArrayList<Part>();
		for (Part p : parts) {
			if ("json".equals(p.name) && p.filename == null) {
				json = new String(p.data, StandardCharsets.UTF_8);
			} else if ("files".equals(p.name) && p.filename != null) {
				files.add(p);
			}
		}
		if (json == null) {
			return Reply.fail("缺少 json");
		}
		JSONObject req = JSON.parseObject(json);
		JSONObject parms = req.getJSONObject("parms");
		if (parms == null) {
			parms = new JSONObject();
		}
		String method = req.getString("module") + "." + req.getString("method");
		if ("train.studentCommentBase".equals(method)) {
			return comment(parms, files, db, true);
		}
		if ("coach.studentCommentCoach".equals(method)) {
			return comment(parms, files, db, false);
		}
		return Reply.fail("不支持的方法: " + method);
	}

	/** 记下一条评价; 学员或驾校/教练不存在时拒绝. 成功的 Result 是评价页面提示的文字. */
	static Reply comment(JSONObject p, List<Part> files, DataStore db, boolean school) {
		String student = p.getString("studentNo");
		if (student == null || student.isEmpty() || db.find("users", "phoneNo", student) == null) {
			return Reply.fail("学员不存在, 请重新登录");
		}
		String to = p.getString(school ? "baseId" : "coachId");
		if (to == null || to.isEmpty() || db.find(school ? "schools" : "coaches", school ? "baseId" : "coachId", to) == null) {
			return Reply.fail(school ? "驾校不存在" : "教练不存在");
		}
		String list = school ? "schoolReviews" : "coachReviews";
		String no = nextNo(db.list(list), school ? "R" : "C");
		StringBuilder images = new StringBuilder();
		for (int i = 0; i < files.size(); i++) {
			String rel = "files/uploads/" + no + "_" + (i + 1) + extension(files.get(i).filename);
			try {
				File f = new File(ApiServer.dir(), rel);
				f.getParentFile().mkdirs();
				Files.write(f.toPath(), files.get(i).data);
			} catch (IOException e) {
				return Reply.fail("图片保存失败");
			}
			images.append(images.length() > 0 ? "," : "").append(rel);
		}
		JSONObject r = new JSONObject(true);
		r.put("commentNo", no);
		r.put("commentFrom", student);
		r.put("commentTo", to);
		r.put("commentType", school ? 0 : 1);
		r.put("star", stars(p, "star"));
		r.put("attitude", stars(p, "attitude"));
		if (school) {
			r.put("enviroment", stars(p, "enviroment"));
			r.put("feeTrans", stars(p, "feeTrans"));
			r.put("bus", stars(p, "bus"));
		} else {
			r.put("carHealth", stars(p, "carHealth"));
			r.put("passRate", stars(p, "passRate"));
			r.put("grooming", stars(p, "grooming"));
			r.put("trainNum", stars(p, "trainNum"));
			r.put("cnky", stars(p, "cnky"));
		}
		r.put("commentTime", System.currentTimeMillis() / 1000);
		r.put("haveImage", images.length() > 0);
		r.put("images", images.toString());
		r.put("replyNo", "");
		r.put("content", p.getString("content") == null ? "" : p.getString("content"));
		r.put("nickName", p.getString("nickName") == null ? "" : p.getString("nickName"));
		db.add(list, r);
		return Reply.ok("评价成功");
	}

	/** 评分 (客户端发 4.0 之类) 取整. */
	private static int stars(JSONObject p, String key) {
		return Math.round(p.getFloatValue(key));
	}

	/** 前缀 + 四位序号, 接在已有的最大号后面 (R0009 -> R0010). */
	private static String nextNo(List<JSONObject> items, String prefix) {
		int max = 0;
		for (JSONObject o : items) {
			String no = o.getString("commentNo");
			if (no != null && no.startsWith(prefix) && no.substring(prefix.length()).matches("\\d+")) {
				max = Math.max(max, Integer.parseInt(no.substring(prefix.length())));
			}
		}
		return String.format("%s%04d", prefix, max + 1);
	}

	/** 原文件名的扩展名 (小写), 没有时 .jpg. */
	private static String extension(String filename) {
		int dot = filename.lastIndexOf('.');
		return dot < 0 || dot < filename.lastIndexOf('/') ? ".jpg" : filename.substring(dot).toLowerCase();
	}

	/**
	 * 按多部分表单拆分: 各部分以 "--boundary" 分隔, 头与内容间是空行,
	 * 内容去掉分隔符前的 \r\n. 没有头的片段 (结尾的 "--" 等) 跳过.
	 */
	static List<Part> parse(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Part> parts = new ArrayList<Part>();
		int start = indexOf(body, delim, 0);
		while (start >= 0) {
			int from = start + delim.length;
			int next = indexOf(body, delim, from);
			int end = next < 0 ? body.length : next;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
			if (headEnd >= 0 && headEnd < end) {
				String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
				Matcher m = NAME.matcher(head);
				if (m.find()) {
					Part part = new Part();
					part.name = m.group(1);
					Matcher f = FILENAME.matcher(head);
					part.filename = f.find() ? f.group(1) : null;
					int dataEnd = end;
					if (endsWith(body, dataEnd, "\r\n".getBytes(StandardCharsets.ISO_8859_1))) {
						dataEnd -= 2;
					}
					part.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(dataEnd, headEnd + 4));
					parts.add(part);
				}
			}
			start = next;
		}
		return parts;
	}

	private static boolean endsWith(byte[] a, int end, byte[] tail) {
		if (end < tail.length) {
			return false;
		}
		for (int i = 0; i < tail.length; i++) {
			if (a[end - tail.length + i] != tail[i]) {
				return false;
			}
		}
		return true;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
