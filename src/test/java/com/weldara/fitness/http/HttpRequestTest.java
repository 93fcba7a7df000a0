/*
 * Replaces the stub server with a JDK HttpServer on the host and port of DConfig.HOST, which
 * records each request's query and form parameters and answers with a JSON text the test sets.
 * Each test then drives HttpRequest and checks what was sent and what reached the listener. Reply
 * records the callbacks, and its await blocks until onHttpFinish has run. The recorder is swapped
 * in before the class and the stub is restored after it. Each test starts with an empty record and
 * a default success answer.
 */
package com.weldara.fitness.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HttpRequest's shared fields and the reply envelope, seen by a recording server on DConfig.HOST's port. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest extends AppTestSupport {

    /** What the listener was told; status -1 while onHttpSuccess was not called */
    static class Reply implements OkHttpResultListener {
        int status = -1;
        String data;
        /**
         * Counts onHttpFinish calls, so tests can check that finish comes exactly once per request
         * on both the success and the failure paths.
         */
        int finished;

        public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
            status = resultCode;
            data = resultData;
        }

        public void onHttpFinish(String requestTag) {
            finished++;
        }

        /**
         * Waits through AppTestSupport.waitFor until onHttpFinish has been called at least once,
         * then returns this so a call can be chained, as in sent().
         */
        Reply await() throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return finished > 0;
                }
            });
            return this;
        }
    }

    static HttpServer recorder;
    /**
     * The handler runs on the server's thread while the test thread reads and clears the list, so
     * a list that is safe across threads is used.
     */
    static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the server thread for each request, so a test can
     * change the answer between two calls.
     */
    static volatile String answer;

    @BeforeClass
    public static void recordInPlaceOfTheServer() throws IOException {
        // The stub server is stopped before the recorder binds DConfig.HOST's host and port, so
        // HttpRequest's calls reach the recorder instead.
        Server.stop();
        URI host = URI.create(DConfig.HOST);
        recorder = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        recorder.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Map<String, String> p = new HashMap<>();
                // The delimiter \A makes the whole body one token. An empty body has no token, so
                // null is passed on and is skipped like an absent query.
                Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                // The query is parsed first and the body second, so a key present in both ends
                // with the body's value.
                for (String s : new String[]{ex.getRequestURI().getRawQuery(), body.hasNext() ? body.next() : null}) {
                    if (s != null && !s.isEmpty()) for (String pair : s.split("&")) {
                        // The limit of 2 keeps any further '=' in the value, so a=b=c gives key a
                        // and value b=c.
                        String[] kv = pair.split("=", 2);
                        p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                received.add(p);
                // The current answer is read for each request, so a test's change applies to its
                // next call.
                byte[] bytes = answer.getBytes("UTF-8");
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        recorder.start();
    }

    @AfterClass
    public static void serverBack() {
        recorder.stop(0);
        // Puts the stub server back so that later test classes reach it again.
        Server.start();
    }

    @Before
    public void recordNothingYet() {
        received.clear();
        answer = "{\"status\":200,\"message\":\"成功\",\"result\":{}}";
    }

    /**
     * Stores the token and phone in the encrypted prefs and sets a login model with userId 3 and
     * store_id 2. These are the sources the assertions expect HttpRequest to fill parameters from.
     */
    private static void signIn() {
        SharedPfAESUtil.Instance().putObj("token", CommonKeyUtil.SHARE_PREF_NAME, "tok-1");
        SharedPfAESUtil.Instance().putObj("user_phone", CommonKeyUtil.SHARE_PREF_NAME, "13800000001");
        FitnessApplication.getInstance().setLoginModel(GsonUtil.parseJsonToBean("{\"user\":{\"userId\":\"3\",\"store_id\":2}}", LoginBean.class));
    }

    private static Map<String, String> sent(Reply r) throws Exception {
        r.await();
        // The newest record belongs to this Reply's request, because each test sends and awaits
        // one request at a time.
        return received.get(received.size() - 1);
    }

    @Test
    public void addParamsOverwritesTokenAndAddsStoreAndPhoneOnlyWhenAbsent() throws Exception {
        signIn();
        Reply r = new Reply();
        // The caller's stale token should be replaced by tok-1 from the prefs, while the caller's
        // own mobilePhone is kept rather than replaced by the stored one.
        HttpRequest.post(DConfig.enrol, map("token", "stale", "mobilePhone", "13900000009"), r);
        Map<String, String> p = sent(r);
        assertEquals("tok-1", p.get("token"));
        assertEquals("13900000009", p.get("mobilePhone"));
        assertEquals("2", p.get("store_id"));
        assertTrue(p.get("mobileType").startsWith("ANDROID||") && p.containsKey("model"));

        r = new Reply();
        // A store_id of 1 from the caller should survive, not be replaced by the login's 2.
        HttpRequest.postWithHeader(DConfig.getClazzDetail, null, map("store_id", "1"), r);
        assertEquals("1", sent(r).get("store_id"));

        r = new Reply();
        // Even while signed in, this URL gets no store_id, and the phone is filled from the prefs.
        HttpRequest.post(DConfig.modify_access_pws, map("houseId", "1"), r);
        p = sent(r);
        assertFalse(p.containsKey("store_id"));
        assertEquals("13800000001", p.get("mobilePhone"));

        // With no login model, store_id is left out, but the token still comes from the prefs.
        FitnessApplication.getInstance().setLoginModel(null);
        r = new Reply();
        HttpRequest.get(DConfig.myGroupClazz, null, r);
        p = sent(r);
        assertFalse(p.containsKey("store_id"));
        assertEquals("tok-1", p.get("token"));
    }

    @Test
    public void newParameGetSendsACallersMapUnchanged() throws Exception {
        signIn();
        Reply r = new Reply();
        // The caller's map is sent exactly as given, with no token, phone or device fields added.
        HttpRequest.newParameGet(DConfig.vert_gethome, map("store_id", "1"), r);
        assertEquals(map("store_id", "1"), sent(r));

        r = new Reply();
        // With a null map, newParameGet fills in token, store_id and phone itself.
        HttpRequest.newParameGet(DConfig.home_qr_code, null, r);
        Map<String, String> p = sent(r);
        assertEquals("tok-1", p.get("token"));
        assertEquals("2", p.get("store_id"));
        assertEquals("13800000001", p.get("mobilePhone"));
    }

    @Test
    public void replyEnvelopeReachesTheListener() throws Exception {
        answer = "{\"status\":200,\"message\":\"成功\",\"result\":{\"qrcode\":\"Q\"}}";
        Reply r = new Reply();
        HttpRequest.post(DConfig.home_qr_code, null, r);
        r.await();
        assertEquals(200, r.status);
        assertEquals("{\"qrcode\":\"Q\"}", r.data);
        assertEquals(1, r.finished);

        // A status other than 200 does not call onHttpSuccess (status stays -1), and the server's
        // message is shown as a toast.
        answer = "{\"status\":2,\"message\":\"报名人数已满\",\"result\":null}";
        HttpRequest.post(DConfig.enrol, null, r = new Reply());
        r.await();
        assertEquals(-1, r.status);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());

        // Status 1 shows a fixed session text instead of the server's message, and finish still
        // comes once.
        answer = "{\"status\":1,\"message\":\"登录已失效，请重新登录\",\"result\":null}";
        HttpRequest.post(DConfig.enrol, null, r = new Reply());
        r.await();
        assertEquals(-1, r.status);
        assertEquals(1, r.finished);
        assertEquals("session失效", ShadowToast.getTextOfLatestToast());

        // A reply that is not JSON still ends with one finish and exactly one more toast. Its text
        // is not checked.
        answer = "<html>502</html>";
        int toasts = ShadowToast.shownToastCount();
        HttpRequest.post(DConfig.enrol, null, r = new Reply());
        r.await();
        assertEquals(-1, r.status);
        assertEquals(1, r.finished);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
