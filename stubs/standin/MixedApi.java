// Stand-in for the app's server (which cannot be had here): the multipart upload endpoint /request/mixed.
package standin;

/**
 * /request/mixed (评价上传, 多部分表单). 请求以 request.mixed 到达, parms 为
 * contentType (带 boundary 的 Content-Type) 和 body (原始字节). 尚未实现.
 */
public class MixedApi {

	static void register() {
		ApiServer.register("request", "mixed", (parms, db) -> Reply.fail("not implemented"));
	}
}
