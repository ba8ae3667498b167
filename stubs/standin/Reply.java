// Stand-in for the app's server (which cannot be had here): what a method answers, before it is put in the envelope.
package standin;

/** 方法的应答: Success, Message, 以及 Result 载荷 (JSON 对象/数组, 或纯文本). */
public class Reply {
	public final boolean success;
	public final String message;
	public final Object result;

	private Reply(boolean success, String message, Object result) {
		this.success = success;
		this.message = message;
		this.result = result;
	}

	/** 成功; result 为 JSONObject / JSONArray / List (以 JSON 文本放进 Result) 或 String (原样). */
	public static Reply ok(Object result) {
		return new Reply(true, "成功", result);
	}

	/** 成功, 并带给用户看的 Message. */
	public static Reply ok(Object result, String message) {
		return new Reply(true, message, result);
	}

	public static Reply fail(String message) {
		return new Reply(false, message, "");
	}
}
