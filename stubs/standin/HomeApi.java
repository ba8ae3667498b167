// Stand-in for the app's server (which cannot be had here): the home tab's methods (version, ads, news, city).
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 首页: app.checkVersion, ads.getList, news.*, train.getRegion. */
public class HomeApi {

	static void register() {
		ApiServer.register("app", "checkVersion", HomeApi::checkVersion);
		ApiServer.register("ads", "getList", HomeApi::adList);
		ApiServer.register("news", "getCarNewsList", HomeApi::newsList);
		ApiServer.register("news", "viewCarNewsCount", HomeApi::viewNews);
		ApiServer.register("news", "getCarNewsInfo", HomeApi::newsInfo);
		ApiServer.register("train", "getRegion", HomeApi::region);
	}

	/** 比客户端的 versionId 新: 返回新版本信息; 否则 Success false (我的页面把 Message 提示出来). */
	static Reply checkVersion(JSONObject p, DataStore db) {
		JSONObject v = db.obj("appVersion");
		if (v.getIntValue("versionId") > p.getIntValue("versionId")) {
			return Reply.ok(db.out(v, "downloadUrl"));
		}
		return Reply.fail("当前已是最新版本");
	}

	/** 该平台的广告. */
	static Reply adList(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject ad : db.listBy("ads", "platform", p.get("platform"))) {
			out.add(db.out(ad, "adUrl", "linkUrl"));
		}
		return Reply.ok(out);
	}

	/** 新闻列表, 新的在前, 分页; 不带正文. */
	static Reply newsList(JSONObject p, DataStore db) {
		List<JSONObject> all = new ArrayList<JSONObject>(db.list("news"));
		all.sort((a, b) -> Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
		JSONArray out = new JSONArray();
		for (JSONObject n : DataStore.page(all, p.getIntValue("page"), p.getIntValue("limit"))) {
			JSONObject o = db.out(n, "image");
			o.remove("content");
			out.add(o);
		}
		return Reply.ok(out);
	}

	/** 浏览数 +1. */
	static Reply viewNews(JSONObject p, DataStore db) {
		JSONObject n = db.find("news", "newsId", p.get("newsId"));
		if (n == null) {
			return Reply.fail("资讯不存在");
		}
		n.put("clickCount", n.getIntValue("clickCount") + 1);
		JSONObject o = new JSONObject(true);
		o.put("newsId", n.get("newsId"));
		o.put("clickCount", n.get("clickCount"));
		return Reply.ok(o);
	}

	/** 一条新闻, content 为 HTML (图片为绝对地址). */
	static Reply newsInfo(JSONObject p, DataStore db) {
		JSONObject n = db.find("news", "newsId", p.get("newsId"));
		if (n == null) {
			return Reply.fail("资讯不存在");
		}
		JSONObject o = db.out(n, "image");
		o.put("content", db.fill(n.getString("content")));
		return Reply.ok(o);
	}

	/** 城市名 -> regionId. */
	static Reply region(JSONObject p, DataStore db) {
		JSONObject r = db.find("regions", "regionName", p.getString("region"));
		if (r == null) {
			return Reply.fail("该城市暂未开通服务");
		}
		JSONObject o = new JSONObject(true);
		o.put("regionId", r.getString("regionId"));
		o.put("regionName", r.getString("regionName"));
		return Reply.ok(o);
	}
}
