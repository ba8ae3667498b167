// Stand-in for the app's server (which cannot be had here): the Me tab's methods (log in, feedback, study hours, coach location).
package standin;

import com.alibaba.fastjson.JSONObject;

/** 我的: user.studentLogin, app.feedback, app.getHoursQueryUrl, bus.updateLocation. */
public class UserApi {

	static void register() {
		ApiServer.register("user", "studentLogin", UserApi::login);
		ApiServer.register("app", "feedback", UserApi::feedback);
		ApiServer.register("app", "getHoursQueryUrl", UserApi::hoursUrl);
		ApiServer.register("bus", "updateLocation", UserApi::location);
	}

	/** studentNo 为手机号; 密码对时返回 phoneNo, idCard, type (2 为教练). */
	static Reply login(JSONObject p, DataStore db) {
		JSONObject u = db.find("users", "phoneNo", p.getString("studentNo"));
		if (u == null || !u.getString("password").equals(p.getString("password"))) {
			return Reply.fail("账号或密码错误");
		}
		JSONObject o = new JSONObject(true);
		o.put("phoneNo", u.getString("phoneNo"));
		o.put("idCard", u.getString("idCard"));
		o.put("type", u.getIntValue("type"));
		return Reply.ok(o);
	}

	/** 记下反馈 (phoneNo 未登录时为空). */
	static Reply feedback(JSONObject p, DataStore db) {
		JSONObject o = new JSONObject(true);
		o.put("phoneNo", p.getString("phoneNo"));
		o.put("content", p.getString("content"));
		db.add("feedbacks", o);
		return Reply.ok("");
	}

	/** 学时查询网页的地址. */
	static Reply hoursUrl(JSONObject p, DataStore db) {
		JSONObject o = new JSONObject(true);
		o.put("url", db.url(db.str("hoursQueryUrl")));
		return Reply.ok(o);
	}

	/** 记下教练上传的位置. */
	static Reply location(JSONObject p, DataStore db) {
		JSONObject o = new JSONObject(true);
		o.put("phoneNo", p.getString("phoneNo"));
		o.put("lon", p.getDoubleValue("lon"));
		o.put("lat", p.getDoubleValue("lat"));
		db.add("locations", o);
		return Reply.ok("");
	}
}
