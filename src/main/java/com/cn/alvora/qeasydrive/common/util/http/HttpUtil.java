/*
 * Wraps the android-async-http library for calls to the app's server, and for downloading images
 * and text files to disk. The plain request methods, except getNoStaitc, go through one static
 * client set up in the static block. They turn relative paths into full URLs with getAbsoluteUrl
 * and copy header maps into per-request Header arrays. JSON bodies become a UTF-8 StringEntity
 * sent as application/json. The download methods first check for a file at the save path, else
 * fetch with a client of their own. They write the bytes with getFileFromBytes or getLrcFromBytes
 * and report through listener callbacks, with bitmaps also stored in MemeryCache.
 */
package com.cn.alvora.qeasydrive.common.util.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;
import com.cn.alvora.qeasydrive.common.util.ImageTool;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.cn.alvora.qeasydrive.common.util.MemeryCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	
	private static String TAG = "HttpUtil";
	private static AsyncHttpClient client = new AsyncHttpClient();	//共用的client, 请求头只随各自的请求发送
	
	/**
	 * 静态模块，定义连接，并发，数据超时
	 */
	static {
		// Applies to every request sent through the shared client: 15000 ms is 15 s. The download
		// methods set their own timeouts: 10 s in getNoStaitc, 20 s for images and 6 s for text
		// files.
		client.setTimeout(15000);       //设置连接超时，单位为毫秒
		// With a cap of one, requests from every caller of the shared client wait for a single
		// connection, so a slow call can hold up those behind it.
		client.setMaxConnections(1);    //设置并发数
	}
	
	/**
	 * 设置绝对路径get请求
	 * @param absoluteUrl		路径
	 * @param responseHandler
	 */
	public static void getAbsolute(String absoluteUrl, AsyncHttpResponseHandler responseHandler) {
		// Unlike the other request methods, the URL is used as given, with no base prefix added.
		client.get(absoluteUrl, responseHandler);
	}
	
	/**
	 * 设置相对路径get请求
	 * @param url			路径
	 * @param responseHandler
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(getAbsoluteUrl(url), responseHandler);
	}

    /**
     * 设置相对路径get请求
     * @param url			路径
     * @param params
     * @param responseHandler
     */
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // For a GET the library encodes params into the URL's query string.
        client.get(getAbsoluteUrl(url), params, responseHandler);

    }

	/**
	 * 设置json获取请求
	 * @param url				路径
	 * @param jsonResponseHandler
	 */
	public static void get(String url, JsonHttpResponseHandler jsonResponseHandler) {
		// JsonHttpResponseHandler is a subclass of AsyncHttpResponseHandler, so a call with such a
		// handler picks this overload as the more specific one. The request sent is the same as
		// with get(url, handler).
		client.get(getAbsoluteUrl(url), jsonResponseHandler);
	}

	/**
	 * 设置带参数json获取请求
	 * @param url				路径
	 * @param params
	 * @param jsonResponseHandler
	 */
	public static void get(String url, RequestParams params, JsonHttpResponseHandler jsonResponseHandler) {
		client.get(getAbsoluteUrl(url), params, jsonResponseHandler);
	}

	/**
	 * 设置带请求头和参数的get请求
	 * @param url						路径
	 * @param header
	 * @param params
	 * @param responseHandler
	 */
	public static void get(String url, Map<String, String> header, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// The client is shared by every caller, so headers are collected per request here instead
		// of calling addHeader, which would stay on the client for all later requests. The header
		// map must not be null. An entry whose key or value is null throws on toString and is left
		// out without a header.
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		// A null Context means the request is not grouped under any Context for the library's
		// per-Context cancellation.
		client.get(null, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), params, responseHandler);
	}
	
	/**
	 * 设置带请求头的get请求
	 * @param url						路径
	 * @param header
	 * @param responseHandler
	 */
	public static void get(String url, Map<String, String> header, AsyncHttpResponseHandler responseHandler) {
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		// Same as the four-argument version but with null params, so no query string is added.
		client.get(null, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), null, responseHandler);
	}

	/**
	 * 使用独立客户端发送带请求头和参数的get请求
	 * @param url				路径
	 * @param header			需要设置的请求头部信息
	 * @param params
	 * @param responseHandler
	 */
	public void getNoStaitc(String url, Map<String, String> header, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Instance method, so callers need an HttpUtil object. A new client per call means
        // addHeader affects only this request and never the shared client. Its 10 s timeout and
        // single-connection cap are independent of the static settings.
        AsyncHttpClient ownClient = new AsyncHttpClient();
        ownClient.setTimeout(10000);       //设置连接超时，单位为毫秒
        ownClient.setMaxConnections(1);    //设置并发数
        LogControl.e("home_log","get()开始：：：");
		Set<Map.Entry<String, String>> set = header.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				ownClient.addHeader(mapentry.getKey().toString(), mapentry.getValue().toString());
			}catch(Exception e){
			}
		}
        LogControl.e("home_log", "get()结束：：：");
		ownClient.get(getAbsoluteUrl(url), params, responseHandler);
	}
	
	/**
	 * 设置json body的post请求
	 * @param url				路径
	 * @param context
	 * @param header			需要设置的请求头部信息
	 * @param json
	 * @param responseHandler
	 */
	public static void post(String url, Context context, HashMap<String, String> header ,JSONObject json, AsyncHttpResponseHandler responseHandler) {
		
		// s stays null only if UTF-8 were unsupported, which Java guarantees it is not. json
		// itself must not be null, as toString on it would throw NullPointerException, which is
		// not caught.
		StringEntity s = null;
		try {
			s = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), s, "application/json", responseHandler);
	}
	
	/**
	 * 设置带参数的post请求
	 * @param url				路径
	 * @param context
	 * @param header			需要设置的请求头部信息
	 * @param json
	 * @param params
	 * @param responseHandler
	 */
	public static void post(String url, Context context, HashMap<String, String> header ,JSONObject json, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		
		StringEntity s = null;
		// json is optional here. With a JSON object the body is the JSON and params are ignored;
		// with null json the params are sent instead.
		if(json != null) {
			try {
				s = new StringEntity(json.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		if (s != null) {
			client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), s, "application/json", responseHandler);
		} else {
			// Example: json null and params {a=1} posts a=1 as the body. With a null content type,
			// the Content-Type comes from the entity the library builds from params.
			client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), params, null, responseHandler);
		}
	}

	/**
	 * 设置multipart表单post请求
	 * @param url				路径
	 * @param context
	 * @param header			需要设置的请求头部信息
	 * @param params
	 * @param responseHandler
	 */
	public static void post(String url, Context context, HashMap<String, String> header ,RequestParams params, AsyncHttpResponseHandler responseHandler) {
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		// The fixed multipart/form-data string is set as the request's Content-Type header; params
		// supply the body.
		client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), params, "multipart/form-data;charset=utf-8;boundary=------0xKhTmLbOuNdArY", responseHandler);
	}
	
	/**
	 * 设置json post请求
	 * @param url				路径
	 * @param context
	 * @param header			需要设置的请求头部信息
	 * @param jsonMap			需要传参的参数列表
	 * @param responseHandler
	 */
	public static void post(String url, Context context, Map<String, String> header, Map<Object,Object> jsonMap, ResponseHandlerInterface responseHandler) {
		JSONObject json = new JSONObject();
		// Each key becomes a JSON name through toString, so keys that print alike collide. With
		// Integer 1 mapped to "a" and String "1" mapped to "b", the JSON keeps one "1" entry
		// holding whichever the map iterates last. A value JSONObject rejects, such as a NaN
		// double, is dropped and the rest are still sent.
		for(Object m : jsonMap.keySet()){
            try {
                json.put(m.toString(), jsonMap.get(m));
            }catch (JSONException e) { }
		}
		StringEntity s = null;
		try {
			s = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		// getAbsoluteUrl runs twice here, once for this log and once for the request, so the full
		// URL is also logged twice per call.
		LogControl.i("ls", "json:" + json.toString() + " url:" + getAbsoluteUrl(url));
		client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), s, "application/json", responseHandler);
	}
	
	/**
	 * 设置带参数的post请求
	 * @param url				路径
	 * @param context
	 * @param header			需要设置的请求头部信息
	 * @param params			string参数列表
	 * @param type
	 * @param responseHandler
	 */
	public static void post(String url, Context context, Map<String, String> header, RequestParams params, String type, ResponseHandlerInterface responseHandler) {
		ArrayList<Header> headers = new ArrayList<Header>();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			try {
				Map.Entry<String,String> mapentry = it.next();
				headers.add(new BasicHeader(mapentry.getKey().toString(), mapentry.getValue().toString()));
			}catch(Exception e){
			}
		}
		// type is passed through as the Content-Type. With null, the entity built from params
		// decides it.
		client.post(context, getAbsoluteUrl(url), headers.toArray(new Header[headers.size()]), params, type, responseHandler);
	}

	/**
	 * 设置带请求头的get请求
	 * @param url
	 * @param context
	 * @param headers
	 * @param params
	 * @param responseHandler
	 */
	public static void get(String url, Context context, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
		// Pass-through: the caller supplies the Header array and Context, and only the URL gets
		// the base prefix.
		client.get(context, getAbsoluteUrl(url), headers, params, responseHandler);
	}

	/**
	 * 设置文件post上传请求
	 * @param url
	 * @param context
	 * @param headers
	 * @param params
	 * @param contentType
	 * @param responseHandler
	 */
	public static void post(String url, Context context, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
		// Same pass-through for POST. contentType reaches the library unchanged.
		client.post(context, getAbsoluteUrl(url), headers, params, contentType, responseHandler);
	}

	/**
	 * 设置json post请求
	 * @param url
	 * @param context
	 * @param headers
	 * @param jsonMap
	 * @param responseHandler
	 */
	public static void post(String url, Context context, Header[] headers, Map<Object,Object> jsonMap, ResponseHandlerInterface responseHandler) {
		JSONObject json = new JSONObject();
		for(Object m : jsonMap.keySet()){
            try {
                json.put(m.toString(), jsonMap.get(m));
            }catch (JSONException e) { }
		}
		StringEntity s = null;
		try {
			s = new StringEntity(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
        }
		// Headers are the caller's array as given. The JSON body is built the same way as in the
		// header-map version, keys via toString and rejected values dropped.
		client.post(context, getAbsoluteUrl(url), headers, s, "application/json",responseHandler);
	}

    /**
	 * 从网络下载图片
	 * @param url				路径
	 * @param filepath			缓存键
	 * @param anetManagerDownload 下载回调函数
	 */
	public static void downImage(int lHeight, int lWidth, String url, String filepath, 
			INetManagerDownload anetManagerDownload) throws IllegalStateException, IOException {
		//请求后缀
		url += "&width=" + lWidth+"&height="+lHeight;
		// The size suffix starts with '&', so url must already carry a query string. For lWidth
		// 200 and lHeight 100 the request ends in &width=200&height=100; height comes first in the
		// parameter list.
		HttpGet  httpRequest  = new HttpGet(url);
		// A blocking DefaultHttpClient call on the calling thread, so this must run off Android's
		// main thread. An IOException from execute or getContent propagates to the caller.
		HttpClient httpclient = new DefaultHttpClient();

		//取出HttpResponse
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Only a 200 status reaches the callback. Any other status returns with neither onEnd
			// nor onError called.
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				HttpEntity httpEntity = null;
				try {
					httpEntity = httpResponse.getEntity();
				} catch (Exception e) {
					e.printStackTrace();
				}
				InputStream is  = httpEntity.getContent();
                // decodeStream returns null for data it can't decode, and that null is still
                // cached and passed to onEnd, matching the interface's rule that aBitmap is empty
                // on failure.
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, ImageTool.getBitmapOption());
                // Here filepath serves only as the MemeryCache key; this method writes nothing to
                // disk.
                MemeryCache.getInstance().setMerchantsBitmap(filepath, bitmap);
                anetManagerDownload.onEnd(filepath, bitmap);
				if (bitmap != null && !bitmap.isRecycled()) {  
		            if(bitmap.isRecycled()) {  
		                bitmap = null;  
		            }  
		        }
			}
		} catch (ClientProtocolException e) {
			// A ClientProtocolException is only printed, so the listener gets no callback.
			e.printStackTrace();
		}
	}

	/**
	 * 从网络下载图片
	 * @param url				路径
	 * @param aSavepath			存储路径
	 * @param anetManagerDownload 下载回调函数
	 */
	public static void downloadImage(String url, final String aSavepath, 
			final INetManagerDownload anetManagerDownload) {
		LogControl.i("img", "1: url:" + url + " aSavepath:" + aSavepath);
        File lFile = null;
		try {
            lFile = new File(aSavepath);
            // An existing file at aSavepath serves as a disk cache. It is decoded and reported
            // synchronously, with no network request.
            if (lFile.exists() && lFile.isFile()) {
                LogControl.i("img", "2:File exists -> "+aSavepath);
                InputStream is = new FileInputStream(aSavepath);
                Bitmap bitmap = BitmapFactory.decodeStream(is, null, ImageTool.getBitmapOption());
                is.close();
                MemeryCache.getInstance().setMerchantsBitmap(aSavepath, bitmap);
                anetManagerDownload.onEnd(aSavepath, bitmap);
                if (bitmap != null && !bitmap.isRecycled()) {  
		            if(bitmap.isRecycled()) {  
		                bitmap = null;  
		            }  
		        }
                LogControl.i("img", "3:");
            } else {
                // The binary handler accepts only responses whose Content-Type matches one of
                // these patterns. Others are routed to onFailure and so to onError.
                String[] ms = {"image/png", "image/jpeg", "image/jpg"};
                // Each download gets its own client, so image fetches don't wait on the shared
                // client's single connection. 20000 ms gives them 20 s.
                AsyncHttpClient imageClient = new AsyncHttpClient();
                imageClient.setTimeout(20000);       //设置连接超时，单位为毫秒
                imageClient.setMaxConnections(1);    //设置并发数
                LogControl.i("img", "url="+url);
                imageClient.get(url, new BinaryHttpResponseHandler(ms) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        LogControl.i("img", "4:byte[] -> "+binaryData);
                        // The bytes are written to aSavepath and then read back, so the cached
                        // file and the decoded bitmap come from the same data. The
                        // INetManagerDownload overload of getFileFromBytes is chosen here, and it
                        // reports write errors through onError.
                        HttpUtil.getFileFromBytes(binaryData, aSavepath, anetManagerDownload);
                        InputStream is = null;
                        try {
                            is = new FileInputStream(aSavepath);
                            LogControl.i("img", "5:is -> "+is);
                        } catch (FileNotFoundException e1) {
                            // If the file can't be opened after writing, onError is reported and
                            // no bitmap is decoded.
                            LogControl.i("img", "6:");
                            anetManagerDownload.onError();
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, ImageTool.getBitmapOption());
                        MemeryCache.getInstance().setMerchantsBitmap(aSavepath, bitmap);
                        anetManagerDownload.onEnd(aSavepath, bitmap);
        				if (bitmap != null && !bitmap.isRecycled()) {  
        		            if(bitmap.isRecycled()) {  
        		                bitmap = null;  
        		            }  
        		        }
        		        LogControl.i("img", "7:bitmap -> "+bitmap);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                        anetManagerDownload.onError();
                        LogControl.i("img", "8:bitmap -> ");
                    }
                });
            }
		} catch(Exception e) {
            // Catches only exceptions from the synchronous part: reading the cached file or
            // starting the request. The async callbacks run later, outside this try.
            anetManagerDownload.onError();
            LogControl.i("img", "9:bitmap -> "+e.getMessage());
		}

	}
	
	/**
	 * 从网络下载歌词文件
	 * @param url				路径
	 * @param aSavepath			存储路径
	 * @param anetManagerDownload 下载回调函数
	 */
	public static void downloadfile(String url, final String aSavepath, 
			final INetManagerDownloadMid anetManagerDownload) {
		LogControl.i("downlrc", "1: url:" + url + " aSavepath:" + aSavepath);
		File lFile = null;
		try {
			lFile = new File(aSavepath);
			// An existing file is reported through onEnd at once, with its contents unchecked and
			// no new download.
			if (lFile.exists() && lFile.isFile()) {
				LogControl.i("downlrc", "2:File exists -> "+aSavepath);
		        anetManagerDownload.onEnd(aSavepath);
		    } else {
                // The single pattern ".*" accepts any Content-Type, unlike the image list in
                // downloadImage.
                String[] ms = {".*"};
                AsyncHttpClient fileClient = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.setContentEncoding("utf-8");
                // 6000 ms gives text files a 6 s timeout on their own client.
                fileClient.setTimeout(6000);       //设置连接超时，单位为毫秒
				fileClient.setMaxConnections(1);    //设置并发数

				fileClient.get(url, params, new BinaryHttpResponseHandler(ms) {
		            @Override
		            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                        // onEnd runs after getLrcFromBytes returns, whether or not writing
                        // succeeded. So a write failure reaches the listener as onError followed
                        // by onEnd.
                        HttpUtil.getLrcFromBytes(binaryData, aSavepath, anetManagerDownload);
                        anetManagerDownload.onEnd(aSavepath);
		            }

		            @Override
		            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                        LogControl.e("downlrc", "statusCode:" + statusCode);
                        anetManagerDownload.onError();
		            }
		        });
			}
		} catch(Exception e) {
            anetManagerDownload.onError();
		}
	}

	/**
	 * 从网络下载图片
	 * @param uri
	 * @param savePath
	 */
    public void newDownloadImage(String uri, String savePath) {
        // Instance method using the shared client. The uri is used as given, without the base
        // prefix, and the response goes to an ImageResponseHandler holding savePath.
        client.get(uri, new ImageResponseHandler(savePath));
    }

    /**
     * 
     * 描述：从byte[] 到文件
     * @param b
     * @param outputFile
     * @return
     */
    public static File getLrcFromBytes(byte[] b, String outputFile, INetManagerDownloadMid aNetManagerDownload) {
        File ret = null;
        BufferedWriter stream = null;
        try {
            // The bytes are decoded with the platform default charset, both for this log and for
            // the text written below.
            LogControl.e("lrc_down", "lrc_down::"+new String(b));
            ret = new File(outputFile);
            // The file is written encoded as GB2312, so its bytes can differ from the downloaded
            // ones whenever the default charset decodes them differently. OutputStreamWriter
            // replaces characters GB2312 can't represent.
            stream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(ret),"gb2312"));
            stream.write(new String(b));
        }
        catch(Exception e) {
        	aNetManagerDownload.onError();
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch(IOException e) {
                	// A failed write and a failed close each call onError, so one call can report
                	// the error twice.
                	aNetManagerDownload.onError();
                    e.printStackTrace();
                }
            }
        }
        // ret is non-null once new File succeeds, even if writing failed. Only the callback shows
        // an error.
        return ret;
    }
    
    /**
     * 
     * 描述：从byte[] 到文件
     * @param b
     * @param outputFile
     * @return
     */
    public static File getFileFromBytes(byte[] b, String outputFile, INetManagerDownloadMid aNetManagerDownload) {
        File ret = null;
        BufferedOutputStream stream = null;
        try {
            ret = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(ret);
            stream = new BufferedOutputStream(fstream);
            // Raw bytes are written unchanged. Closing the buffered stream in finally flushes it
            // and closes the file stream beneath.
            stream.write(b);
        }
        catch(Exception e) {
        	aNetManagerDownload.onError();
            e.printStackTrace();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch(IOException e) {
                	aNetManagerDownload.onError();
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 
     * 描述：从byte[] 到文件
     * @param b
     * @param outputFile
     * @return
     */
    public static File getFileFromBytes(byte[] b, String outputFile, INetManagerDownload aNetManagerDownload) {
        // Same as the INetManagerDownloadMid version apart from the listener type. Java picks
        // between the two by the argument's static type, as in downloadImage.
        File ret = null;
        BufferedOutputStream stream = null;
        try {
            ret = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(ret);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        }
        catch(Exception e) {
            e.printStackTrace();
            aNetManagerDownload.onError();
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                    aNetManagerDownload.onError();
                }
            }
        }
        return ret;
    }

	/**
	 * 设置绝对路径
	 * @param relativeUrl
	 * @return
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
        // Plain string concatenation with no slash added or removed, so the relative path must fit
        // the prefix exactly as it ends. Each call also logs the full URL under TAG.
        LogControl.i(TAG, "httpUtil: " + AsyncHttpClientContent.URL_REQUEST + relativeUrl);
		return AsyncHttpClientContent.URL_REQUEST + relativeUrl;
	}

    /**
     * Inner, non-static class, so each instance is tied to an enclosing HttpUtil, as created in
     * newDownloadImage. mSavePath keeps the target path it was given.
     */
    public class ImageResponseHandler extends BinaryHttpResponseHandler {
        private String mSavePath;

        public ImageResponseHandler(String savePath) {
            mSavePath = savePath;
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        }
    }
}
