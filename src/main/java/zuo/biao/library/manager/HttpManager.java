/*
 * Sends GET, form POST and JSON POST requests through one shared OkHttpClient with 15-second
 * connect, read and write timeouts. Each public method gets a Request.Builder from request, which
 * adds the non-null headers, then attaches the body or query and hands the request to enqueue,
 * which runs the call on OkHttp's threads. Every outcome goes through deliver, which posts it to
 * the main looper so the listener runs on the UI thread: a body, an IO error, a non-2xx status or
 * a GET url that cannot be parsed. The instance is a lazily created singleton.
 */
package zuo.biao.library.manager;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP requests with OkHttp, sent in the background; the answer reaches the listener on the main thread.
 */
public class HttpManager {

	/** Told the outcome of a request: the response body, or the failure (IO error or HTTP status). */
	public interface OnHttpResponseListener {
		/**
		 * Exactly one of resultJson and e is non-null, and requestTag comes back unchanged so one
		 * listener can tell its requests apart.
		 */
		void onHttpResponse(String requestTag, String resultJson, Exception e);
	}

	private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	private static HttpManager instance;

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.writeTimeout(15, TimeUnit.SECONDS)
			.build();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpManager() {
	}

	/** POST with params as a form body. */
	public void post(String url, Map<String, String> header, Map<String, String> params,
			String requestTag, OnHttpResponseListener listener) {
		FormBody.Builder body = new FormBody.Builder();
		// Entries with null values are left out, and a null map sends an empty form.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					body.add(entry.getKey(), entry.getValue());
				}
			}
		}
		enqueue(request(url, header).post(body.build()), requestTag, listener);
	}

	/** POST with params as a JSON object body. */
	public void postJson(String url, Map<String, String> header, Map<String, String> params,
			String requestTag, OnHttpResponseListener listener) {
		// A null map sends the empty object "{}".
		String json = params == null ? "{}" : JSON.toJSONString(params);
		enqueue(request(url, header).post(RequestBody.create(JSON_TYPE, json)), requestTag, listener);
	}

	/** GET with params appended to url as the query. */
	public void get(String url, Map<String, String> header, Map<String, String> params,
			String requestTag, OnHttpResponseListener listener) {
		HttpUrl parsed = HttpUrl.parse(url);
		// HttpUrl.parse returns null for a string it cannot read as an http or https url; the
		// failure goes to the listener instead of being thrown.
		if (parsed == null) {
			deliver(listener, requestTag, null, new IOException("Bad url: " + url));
			return;
		}
		HttpUrl.Builder builder = parsed.newBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					// addQueryParameter encodes the key and value and appends them after any query
					// already in url.
					builder.addQueryParameter(entry.getKey(), entry.getValue());
				}
			}
		}
		enqueue(request(builder.build().toString(), header).get(), requestTag, listener);
	}

	private static Request.Builder request(String url, Map<String, String> header) {
		Request.Builder builder = new Request.Builder().url(url);
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				if (entry.getValue() != null) {
					// addHeader keeps earlier values for the same name instead of replacing them.
					builder.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
		return builder;
	}

	private void enqueue(Request.Builder request, final String requestTag, final OnHttpResponseListener listener) {
		client.newCall(request.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliver(listener, requestTag, null, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// isSuccessful means a status of 200 to 299; any other status becomes an
					// IOException such as "HTTP 404 Not Found".
					if (response.isSuccessful()) {
						deliver(listener, requestTag, response.body().string(), null);
					} else {
						deliver(listener, requestTag, null, new IOException("HTTP " + response.code() + " " + response.message()));
					}
				} catch (IOException e) {
					deliver(listener, requestTag, null, e);
				} finally {
					// Closing in finally releases the connection whether or not the body was read.
					response.close();
				}
			}
		});
	}

	private void deliver(final OnHttpResponseListener listener, final String requestTag,
			final String resultJson, final Exception e) {
		// OkHttp callbacks run on a background thread, so posting to mainHandler moves the
		// listener call to the main thread; a null listener drops the result.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onHttpResponse(requestTag, resultJson, e);
				}
			}
		});
	}
}
