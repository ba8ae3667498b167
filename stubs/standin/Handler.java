// Stand-in for the app's server (which cannot be had here): one server method, (parms, data) -> reply.
package standin;

import com.alibaba.fastjson.JSONObject;

/** 一个服务端方法: 读 parms (没有时为空对象), 返回应答. */
public interface Handler {
	Reply handle(JSONObject parms, DataStore db);
}
