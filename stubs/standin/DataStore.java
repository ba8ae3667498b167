// Stand-in for the app's server (which cannot be had here): its data, loaded from seed.json and kept in memory.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * 种子数据 (seed.json) 的内存副本, 提交的数据也记在这里.
 * 文件名/网址在种子里是相对的 ("files/a.png", "page/hours"), 应答时用 url() 变成本服务器的绝对地址.
 */
public class DataStore {
	private final File seed;
	private final String base;
	private JSONObject data;

	public DataStore(File seed, String base) {
		this.seed = seed;
		this.base = base;
		reload();
	}

	/** 重新读种子数据, 丢掉所有提交. */
	public void reload() {
		try {
			String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
			data = JSON.parseObject(text, Feature.OrderedField);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** 顶层对象, 如 "appVersion". */
	public JSONObject obj(String key) {
		return data.getJSONObject(key);
	}

	/** 顶层文本, 如 "hoursQueryUrl". */
	public String str(String key) {
		return data.getString(key);
	}

	/** 顶层列表, 如 "schools" (可修改). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<JSONObject> list(String key) {
		JSONArray a = data.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			data.put(key, a);
		}
		return (List) a;
	}

	/** field 等于 value 的项 (按字符串比较, "111" 与 111 相同); value 为 null 或 "" 时返回全部. */
	public List<JSONObject> listBy(String key, String field, Object value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : list(key)) {
			if (value == null || "".equals(value.toString()) || value.toString().equals(o.getString(field))) {
				out.add(o);
			}
		}
		return out;
	}

	/** 第一个 field 等于 value 的项, 没有则 null. */
	public JSONObject find(String key, String field, Object value) {
		for (JSONObject o : list(key)) {
			if (String.valueOf(value).equals(o.getString(field))) {
				return o;
			}
		}
		return null;
	}

	/** 记下一条提交. */
	public void add(String key, JSONObject item) {
		list(key).add(item);
	}

	/** field (数字) 的最大值 + 1, 用于新 id. */
	public int nextId(String key, String field) {
		int max = 0;
		for (JSONObject o : list(key)) {
			max = Math.max(max, o.getIntValue(field));
		}
		return max + 1;
	}

	public String getBaseUrl() {
		return base;
	}

	/** 相对名 -> 绝对地址; 逗号分隔的多个也可; 空值和已是 http 的原样返回. */
	public String url(String rel) {
		if (rel == null || rel.isEmpty()) {
			return rel;
		}
		StringBuilder sb = new StringBuilder();
		for (String s : rel.split(",")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(s.startsWith("http") ? s : base + "/" + s);
		}
		return sb.toString();
	}

	/** 把文本 (HTML) 里的 {server} 换成本服务器地址. */
	public String fill(String text) {
		return text == null ? null : text.replace("{server}", base);
	}

	/** 项的副本, urlKeys 里的字段换成绝对地址 (用于应答). */
	public JSONObject out(JSONObject item, String... urlKeys) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(item));
		for (String k : urlKeys) {
			if (o.containsKey(k)) {
				o.put(k, url(o.getString(k)));
			}
		}
		return o;
	}

	/** 分页: page <= 1 都是第一页 (新闻列表发 0, 其他发 1). */
	public static <T> List<T> page(List<T> all, int page, int limit) {
		int from = Math.max(page - 1, 0) * limit;
		if (limit <= 0) {
			return all;
		}
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(from + limit, all.size())));
	}

	/** field 的平均值 (一位小数), 没有项时 0. */
	public static float avg(List<JSONObject> items, String field) {
		if (items.isEmpty()) {
			return 0f;
		}
		float sum = 0;
		for (JSONObject o : items) {
			sum += o.getFloatValue(field);
		}
		return Math.round(sum * 10 / items.size()) / 10f;
	}

	private static final String[] STARS = { "one", "two", "three", "four", "five" };

	/** 统计 field 为 1..5 星的个数, 放进 out 的 one<Plural>..five<Plural> (如 oneAttitudes). */
	public static void putStarCounts(JSONObject out, List<JSONObject> items, String field, String plural) {
		int[] n = new int[5];
		for (JSONObject o : items) {
			int s = Math.round(o.getFloatValue(field));
			if (s >= 1 && s <= 5) {
				n[s - 1]++;
			}
		}
		for (int i = 0; i < 5; i++) {
			out.put(STARS[i] + plural, n[i]);
		}
	}

	/** 两点间距离 (km, 一位小数). */
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.PI / 180;
		double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
		return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
	}
}
