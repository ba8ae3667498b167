// Stand-in for the app's server (which cannot be had here): the driving-school methods (search, school page, coaches, reviews).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 驾校: train.searchTrainingBaseList / getBaseRegions / getTrainingBaseSites /
 * getTrainingBaseImages / getBaseCommentST / getBaseCommentList, bus.getBusRoute,
 * coach.getCoachList / getCoachCommentST / getCoachCommentList.
 * 评价数、评分和统计每次都从 schoolReviews / coachReviews (commentTo = baseId / coachId) 现算,
 * 后来提交的评价也就算在内.
 */
public class SchoolApi {

	static void register() {
		ApiServer.register("train", "searchTrainingBaseList", SchoolApi::search);
		ApiServer.register("train", "getBaseRegions", SchoolApi::regions);
		ApiServer.register("train", "getTrainingBaseSites", SchoolApi::sites);
		ApiServer.register("train", "getTrainingBaseImages", SchoolApi::images);
		ApiServer.register("train", "getBaseCommentST", SchoolApi::schoolSummary);
		ApiServer.register("train", "getBaseCommentList", SchoolApi::schoolReviews);
		ApiServer.register("bus", "getBusRoute", SchoolApi::busRoute);
		ApiServer.register("coach", "getCoachList", SchoolApi::coachList);
		ApiServer.register("coach", "getCoachCommentST", SchoolApi::coachSummary);
		ApiServer.register("coach", "getCoachCommentList", SchoolApi::coachReviews);
	}

	/**
	 * 城市 (regionId) 的驾校; baseName 为区域名或驾校名的一部分, className 为该校开设的班别; 空值不筛选.
	 * 有位置 (lon/lat 不为 0) 且驾校有位置时算出距离, 近的在前.
	 */
	static Reply search(JSONObject p, DataStore db) {
		String name = p.getString("baseName");
		String className = p.getString("className");
		double lat = p.getDoubleValue("lat");
		double lon = p.getDoubleValue("lon");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject s : db.listBy("schools", "regionId", p.get("regionId"))) {
			if (name != null && !name.isEmpty() && !(s.getString("regionName") + s.getString("companyName")
					+ s.getString("baseName")).contains(name)) {
				continue;
			}
			if (className != null && !className.isEmpty() && !hasClass(db, s.getString("baseId"), className)) {
				continue;
			}
			JSONObject o = db.out(s, "picture", "bookRequestUrl");
			putScore(o, db.listBy("schoolReviews", "commentTo", s.getString("baseId")));
			if ((lat != 0 || lon != 0) && s.get("lat") != null && s.get("lon") != null) {
				o.put("distance", DataStore.distanceKm(lat, lon, s.getDoubleValue("lat"), s.getDoubleValue("lon")));
			}
			found.add(o);
		}
		found.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
		return Reply.ok(DataStore.page(found, p.getIntValue("page"), p.getIntValue("limit")));
	}

	/** 评价数和平均星数. */
	private static void putScore(JSONObject o, List<JSONObject> reviews) {
		o.put("commentNum", reviews.size());
		o.put("commentScore", DataStore.avg(reviews, "star"));
	}

	private static boolean hasClass(DataStore db, String baseId, String className) {
		for (JSONObject c : db.listBy("classes", "baseId", baseId)) {
			if (className.equals(c.getString("className"))) {
				return true;
			}
		}
		return false;
	}

	/** 各城市的区域 (客户端不带城市). */
	static Reply regions(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject r : db.list("regions")) {
			out.addAll(r.getJSONArray("subRegions"));
		}
		return Reply.ok(out);
	}

	/** 驾校所在城市的考场. */
	static Reply sites(JSONObject p, DataStore db) {
		JSONObject s = db.find("schools", "baseId", p.get("baseId"));
		if (s == null) {
			return Reply.fail("驾校不存在");
		}
		return Reply.ok(db.listBy("examSites", "regionId", s.getString("regionId")));
	}

	/** 驾校照片. */
	static Reply images(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject i : db.listBy("photos", "baseId", p.get("baseId"))) {
			out.add(db.out(i, "imageUrl"));
		}
		return Reply.ok(out);
	}

	/** 驾校的班车 (客户端读 route). */
	static Reply busRoute(JSONObject p, DataStore db) {
		return Reply.ok(db.listBy("buses", "baseId", p.get("baseId")));
	}

	/** 驾校评价的 1..5 星人数: 总评、态度、环境、费用透明、交通车. */
	static Reply schoolSummary(JSONObject p, DataStore db) {
		List<JSONObject> reviews = db.listBy("schoolReviews", "commentTo", p.get("baseId"));
		JSONObject out = new JSONObject(true);
		DataStore.putStarCounts(out, reviews, "star", "Stars");
		DataStore.putStarCounts(out, reviews, "attitude", "Attitudes");
		DataStore.putStarCounts(out, reviews, "enviroment", "Enviroments");
		DataStore.putStarCounts(out, reviews, "feeTrans", "FeeTranses");
		DataStore.putStarCounts(out, reviews, "bus", "Buses");
		return Reply.ok(out);
	}

	/** 驾校评价, 新的在前; haveImage true 只要带图的, star 等大于 0 时只要该星数的. */
	static Reply schoolReviews(JSONObject p, DataStore db) {
		return reviews(p, db, "schoolReviews", p.get("baseId"),
				"star", "attitude", "enviroment", "feeTrans", "bus");
	}

	/** 驾校的教练; driveType 2/3 只要教该科目的; sortType 1 按评价数, 2 按评分 (多的在前). */
	static Reply coachList(JSONObject p, DataStore db) {
		int driveType = p.getIntValue("driveType");
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : db.listBy("coaches", "baseId", p.get("baseId"))) {
			if (driveType != 0 && driveType != c.getIntValue("driveType")) {
				continue;
			}
			JSONObject o = db.out(c, "picture");
			putScore(o, db.listBy("coachReviews", "commentTo", c.getString("coachId")));
			out.add(o);
		}
		if (p.getIntValue("sortType") == 1) {
			out.sort((a, b) -> b.getIntValue("commentNum") - a.getIntValue("commentNum"));
		} else if (p.getIntValue("sortType") == 2) {
			out.sort((a, b) -> Float.compare(b.getFloatValue("commentScore"), a.getFloatValue("commentScore")));
		}
		return Reply.ok(DataStore.page(out, p.getIntValue("page"), p.getIntValue("limit")));
	}

	/** 教练评价的 1..5 星人数: 总评、态度、车辆卫生、通过率、仪容、培训人数、吃拿卡要. */
	static Reply coachSummary(JSONObject p, DataStore db) {
		List<JSONObject> reviews = db.listBy("coachReviews", "commentTo", p.get("coachId"));
		JSONObject out = new JSONObject(true);
		DataStore.putStarCounts(out, reviews, "star", "Stars");
		DataStore.putStarCounts(out, reviews, "attitude", "Attitudes");
		DataStore.putStarCounts(out, reviews, "carHealth", "CarHealths");
		DataStore.putStarCounts(out, reviews, "passRate", "PassRates");
		DataStore.putStarCounts(out, reviews, "grooming", "Groomings");
		DataStore.putStarCounts(out, reviews, "trainNum", "TrainNums");
		DataStore.putStarCounts(out, reviews, "cnky", "CNKYs");
		return Reply.ok(out);
	}

	/** 教练评价, 筛选同驾校评价. */
	static Reply coachReviews(JSONObject p, DataStore db) {
		return reviews(p, db, "coachReviews", p.get("coachId"),
				"star", "attitude", "carHealth", "passRate", "grooming", "trainNum", "cnky");
	}

	private static Reply reviews(JSONObject p, DataStore db, String key, Object to, String... filters) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : db.listBy(key, "commentTo", to)) {
			if (p.getBooleanValue("haveImage") && !r.getBooleanValue("haveImage")) {
				continue;
			}
			boolean keep = true;
			for (String f : filters) {
				int want = p.getIntValue(f);
				keep &= want == 0 || want == Math.round(r.getFloatValue(f));
			}
			if (keep) {
				found.add(db.out(r, "images"));
			}
		}
		found.sort((a, b) -> Long.compare(b.getLongValue("commentTime"), a.getLongValue("commentTime")));
		return Reply.ok(DataStore.page(found, p.getIntValue("page"), p.getIntValue("limit")));
	}
}
