// Stand-in for the app's server (which cannot be had here): sign-up, group buys, schools for booking and buses, school buses, learning notes.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 报名与出行: train.getTrainingBaseList / getBaseClasses / getBaseLicenseCode / getTuanList,
 * user.getValidCode / onlineRegister, bus.getBusList / getBusInfo, note.getNote.
 * 验证码不真的发短信: 写到日志 (System.out) 并记在 validCodes 里.
 */
public class SignUpApi {
	private static final Random RANDOM = new Random();

	static void register() {
		ApiServer.register("train", "getTrainingBaseList", SignUpApi::baseList);
		ApiServer.register("train", "getBaseClasses", SignUpApi::baseClasses);
		ApiServer.register("train", "getBaseLicenseCode", SignUpApi::licenseCodes);
		ApiServer.register("train", "getTuanList", SignUpApi::tuanList);
		ApiServer.register("user", "getValidCode", SignUpApi::validCode);
		ApiServer.register("user", "onlineRegister", SignUpApi::onlineRegister);
		ApiServer.register("bus", "getBusList", SignUpApi::busList);
		ApiServer.register("bus", "getBusInfo", SignUpApi::busInfo);
		ApiServer.register("note", "getNote", SignUpApi::note);
	}

	/** 该地区的驾校 (regionId 为空时全部); 图片和约车地址为绝对地址. */
	static Reply baseList(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject s : db.listBy("schools", "regionId", p.get("regionId"))) {
			out.add(db.out(s, "picture", "bookRequestUrl"));
		}
		return Reply.ok(out);
	}

	/** 驾校的班别名 (不重复); 不带 baseId 时为所有驾校的班别. */
	static Reply baseClasses(JSONObject p, DataStore db) {
		String baseId = p.getString("baseId");
		if (baseId != null && !baseId.isEmpty() && db.find("schools", "baseId", baseId) == null) {
			return Reply.fail("驾校不存在");
		}
		List<String> out = new ArrayList<String>();
		for (JSONObject c : db.listBy("classes", "baseId", baseId)) {
			if (!out.contains(c.getString("className"))) {
				out.add(c.getString("className"));
			}
		}
		return Reply.ok(out);
	}

	/** 驾校可考的驾照类型. */
	static Reply licenseCodes(JSONObject p, DataStore db) {
		JSONObject s = db.find("schools", "baseId", p.getString("baseId"));
		if (s == null) {
			return Reply.fail("驾校不存在");
		}
		return Reply.ok(Arrays.asList(s.getString("licenseCode").split(",")));
	}

	/** 该地区的团购; 参与人数加上在这里报名的人. */
	static Reply tuanList(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject t : db.listBy("tuans", "regionId", p.get("regionId"))) {
			JSONObject o = db.out(t);
			o.put("tuanNum", t.getLongValue("tuanNum") + db.listBy("registrations", "tuanId", t.getString("tuanId")).size());
			out.add(o);
		}
		return Reply.ok(out);
	}

	/** 给手机号一个 6 位验证码 (替换旧的), 写到日志. */
	static Reply validCode(JSONObject p, DataStore db) {
		String phone = p.getString("phoneNo");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		db.list("validCodes").removeIf(v -> v.getString("phoneNo").equals(phone));
		JSONObject v = new JSONObject(true);
		v.put("phoneNo", phone);
		v.put("validCode", code);
		db.add("validCodes", v);
		System.out.println("短信验证码 " + phone + ": " + code);
		return Reply.ok("");
	}

	/** 验证码对、驾校存在时记下报名; Result 是给用户看的文字. */
	static Reply onlineRegister(JSONObject p, DataStore db) {
		JSONObject v = db.find("validCodes", "phoneNo", p.getString("phoneNo"));
		if (v == null) {
			return Reply.fail("请先获取验证码");
		}
		if (!v.getString("validCode").equals(p.getString("validCode"))) {
			return Reply.fail("验证码错误");
		}
		if (db.find("schools", "baseId", p.getString("baseId")) == null) {
			return Reply.fail("驾校不存在");
		}
		JSONObject r = new JSONObject(true);
		r.put("registrationId", db.nextId("registrations", "registrationId"));
		for (String k : new String[] { "trueName", "idCard", "phoneNo", "baseId", "baseClass", "licenseCode", "tuanId" }) {
			r.put(k, p.getString(k) == null ? "" : p.getString(k));
		}
		db.add("registrations", r);
		return Reply.ok("报名成功, 驾校会尽快与您联系");
	}

	/** 驾校的班车线路 (含站点). */
	static Reply busList(JSONObject p, DataStore db) {
		List<JSONObject> buses = db.listBy("buses", "baseId", p.getString("baseId"));
		if (buses.isEmpty()) {
			return Reply.fail("该驾校暂无交通车");
		}
		return Reply.ok(buses);
	}

	/** 班车的当前位置. */
	static Reply busInfo(JSONObject p, DataStore db) {
		JSONObject b = db.find("buses", "busId", p.get("busId"));
		if (b == null) {
			return Reply.fail("班车不存在");
		}
		JSONObject o = new JSONObject(true);
		o.put("busId", b.get("busId"));
		o.put("lat", b.get("lat"));
		o.put("lon", b.get("lon"));
		return Reply.ok(o);
	}

	/** 一类学车须知, content 为 HTML. */
	static Reply note(JSONObject p, DataStore db) {
		JSONObject n = db.find("notes", "noteType", p.get("noteType"));
		if (n == null) {
			return Reply.fail("暂无内容");
		}
		JSONObject o = new JSONObject(true);
		o.put("noteType", n.get("noteType"));
		o.put("title", n.get("title"));
		o.put("content", db.fill(n.getString("content")));
		return Reply.ok(o);
	}
}
