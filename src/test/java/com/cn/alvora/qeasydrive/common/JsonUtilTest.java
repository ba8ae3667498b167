/*
 * Exercises JsonUtil's reading of the server envelope in three cases: a success whose Result is
 * itself JSON text, a failure, and a body that is not JSON. The second test posts an unknown
 * method through HttpUtil to the local ApiServer. The handler stores the reply in a one-slot
 * array, and waitFor pumps the main looper until that slot is filled.
 */
package com.cn.alvora.qeasydrive.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.alvora.qeasydrive.TestSupport;
import com.cn.alvora.qeasydrive.common.util.http.HttpUtil;
import com.cn.alvora.qeasydrive.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's envelope as the screens read it. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Test
	public void readsSuccessFailureAndUnreadableReplies() {
		// Result holds escaped JSON text, so it is parsed twice: getMsgResult reads the envelope,
		// then getHomeImg turns Result into the ad list.
		Result ok = JsonUtil.getMsgResult("{\"Success\":true,\"Message\":\"成功\",\"Result\":\"[{\\\"adId\\\":2,\\\"adUrl\\\":\\\"a.jpg\\\"}]\","
				+ "\"Error\":\"\",\"Module\":\"ads\",\"Method\":\"getList\"}");
		assertTrue(ok.isSuccess());
		assertEquals("getList", ok.getMethod());
		assertEquals(2, JsonUtil.getHomeImg(ok.getResult()).get(0).getAdId());

		Result failed = JsonUtil.getMsgResult("{\"Success\":false,\"Message\":\"当前已是最新版本\",\"Result\":\"\"}");
		assertFalse(failed.isSuccess());
		assertEquals("当前已是最新版本", failed.getMessage());
		// A truncated body makes getAppUpData return null instead of throwing.
		assertNull(JsonUtil.getAppUpData("{\"versionId\":"));

		// A body that is not JSON still yields a Result, with success false and a fixed
		// parse-failure message, so callers need no try/catch.
		Result bad = JsonUtil.getMsgResult("<html>502 Bad Gateway</html>");
		assertFalse(bad.isSuccess());
		assertEquals("数据解析失败", bad.getMessage());
		assertTrue(JsonUtil.getHomeImg("<html>").isEmpty());
	}

	@Test
	public void aMethodTheServerDoesNotHaveIsAFailure() throws Exception {
		JSONObject call = new JSONObject();
		call.put("module", "app");
		call.put("os", "Android");
		call.put("method", "noSuchMethod");
		call.put("parms", new JSONObject());
		// A one-element array lets the anonymous handler store the reply where the waitFor lambda
		// can read it.
		final Result[] reply = new Result[1];
		HttpUtil.post("post", RuntimeEnvironment.getApplication(), new HashMap<String, String>(), call,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						reply[0] = JsonUtil.getMsgResult(new String(body));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					}
				});
		assertTrue(TestSupport.waitFor(() -> reply[0] != null));
		assertFalse(reply[0].isSuccess());
		assertEquals("不支持的方法: app.noSuchMethod", reply[0].getMessage());
	}
}
