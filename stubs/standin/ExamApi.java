// Stand-in for the app's server (which cannot be had here): the exam practice methods (question banks, video lessons, exam results).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 考试: exam.getLibsClass, exam.getVideoLibs, exam.submitExamInfo. */
public class ExamApi {

	static void register() {
		ApiServer.register("exam", "getLibsClass", ExamApi::libsClass);
		ApiServer.register("exam", "getVideoLibs", ExamApi::videoLibs);
		ApiServer.register("exam", "submitExamInfo", ExamApi::submitExamInfo);
	}

	/** 题库类别 (图标为绝对地址). */
	static Reply libsClass(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject c : db.list("examLibs")) {
			out.add(db.out(c, "icon"));
		}
		return Reply.ok(out);
	}

	/** 该题库 (libClass) 该科目 (className) 的视频. */
	static Reply videoLibs(JSONObject p, DataStore db) {
		JSONArray out = new JSONArray();
		for (JSONObject v : db.listBy("videos", "className", p.getString("className"))) {
			if (v.getString("libClass").equals(p.getString("libClass"))) {
				out.add(db.out(v, "videoImage", "videoUrl"));
			}
		}
		return Reply.ok(out);
	}

	/** 记下模拟考试成绩; 客户端把 Message 提示给用户. */
	static Reply submitExamInfo(JSONObject p, DataStore db) {
		JSONObject r = new JSONObject(true);
		r.put("resultId", db.nextId("examResults", "resultId"));
		r.put("studentNo", p.getString("studentNo"));
		r.put("className", p.getString("className"));
		r.put("score", p.getIntValue("score"));
		r.put("examTime", p.getLongValue("examTime"));
		r.put("submitTime", System.currentTimeMillis() / 1000);
		db.add("examResults", r);
		return Reply.ok("", "成绩已提交: " + r.getIntValue("score") + "分");
	}
}
