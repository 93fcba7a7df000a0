package com.weldara.fitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.MyFragment;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.DateUtils;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;
import stub.server.Server;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.widget.VerificationCodeInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's test classes: the server replacement in its seed state for each class, the app's static state
 * reset before each test, and the helpers the tests share. HTTP replies arrive on the main looper: waitFor runs it.
 */
public class AppTestSupport {

    @BeforeClass
    public static void freshServer() {
        // Stopping before starting puts the server back in its seed state even if a server is
        // still running.
        Server.stop();
        Server.start();
    }

    /** Frees the port for the next class, which may run in another sandbox (another graphics mode). */
    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Static state outlives a test: the preferences singleton bound to an earlier test's application, the store
     * switched on the home tab, the band singletons, and ButterKnife's shared click flag (set again by a runnable
     * posted to a looper that an earlier test may have left unrun).
     */
    @Before
    public void resetAppState() {
        // With the field null, the next Instance() binds to this test's application.
        ReflectionHelpers.setStaticField(SharedPfAESUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(NewHomeFragment.class, "swichLocationHomeModel", null);
        ReflectionHelpers.setStaticField(WristBandDevice.class, "instance", null);
        ReflectionHelpers.setStaticField(NewAgreementBackgroundThreadManager.class, "instance", null);
        // While false, ButterKnife ignores clicks, so a flag left false by an earlier test would
        // swallow this test's taps.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    // ---------------------------------------------------------------- the main looper

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 s. Each round runs the looper before checking, so the condition sees
        // replies already handled.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, which waitForToast catches.
        fail("timed out");
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests are all answered and their replies have run on the main looper. */
    public static void waitForReplies() throws Exception {
        // OkHttp's client is read by reflection from HttpManager's field "client".
        final OkHttpClient client = ReflectionHelpers.getField(HttpManager.getInstance(), "client");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return client.dispatcher().runningCallsCount() == 0;
            }
        });
        // This final idle runs what the last finished call posted to the looper.
        idle();
    }

    /** A tap; the looper then runs (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        // The idle runs the posted runnable that lets ButterKnife take the next click.
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    // ---------------------------------------------------------------- activities and tabs

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() brings the activity through create, start and resume to visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next started activity, which must be of this class. */
    public static Intent next(Class<?> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be checked only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next started activity, which must be of this class, as Android would; the looper then runs. */
    public static <T extends Activity> T startNext(Class<T> type) {
        T activity = start(type, next(type));
        idle();
        return activity;
    }

    /** The shown fragment of this class in the main tabs, or null. */
    public static <T extends Fragment> T shown(MainTabActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden tabs fail isVisible. Fragments without a view are skipped too.
            if (type.isInstance(f) && f.isVisible() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the main tabs show a fragment of this class; returns it. */
    public static <T extends Fragment> T waitForTab(final MainTabActivity main, final Class<T> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main, type) != null;
            }
        });
        return shown(main, type);
    }

    /** The home tab's view, once the tab shows. */
    public static View homeView(MainTabActivity main) throws Exception {
        return waitForTab(main, NewHomeFragment.class).getView();
    }

    /** Starts the main tabs as the app does after a sign-in and opens the My tab. */
    public static MyFragment openMyTab() throws Exception {
        return openMyTab(start(MainTabActivity.class, MainTabActivity.createIntent(RuntimeEnvironment.getApplication())));
    }

    public static MyFragment openMyTab(MainTabActivity main) throws Exception {
        main.findViewById(R.id.llBottomTabTab3).performClick();
        return waitForTab(main, MyFragment.class);
    }

    // ---------------------------------------------------------------- what the screens show

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        // An invisible or gone view hides its whole subtree. Visibility above root is not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text must match exactly; containing it is not enough.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void waitShows(final View root, final String... texts) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (String t : texts) {
                    if (!shows(root, t)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Clicks the row of a list that shows this text. */
    public static void clickRow(RecyclerView list, String text) {
        // Only rows currently laid out are children, so rows scrolled off are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Waits for a toast shown after this call; returns its text. */
    public static String latestToast() throws Exception {
        // The reset keeps a toast from before this call from counting.
        ShadowToast.reset();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast has this text. */
    public static void waitForToast(final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // On timeout this fails again with the expected and actual texts instead of "timed
            // out".
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    // ---------------------------------------------------------------- signing in

    /** Signs in on this login screen with the SMS code the server sent; returns the intent of the screen it goes on to. */
    public static Intent signInThroughApp(final LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.sendCOde).performClick();
        waitForCode(login);
        // The code is read from the server after waitForCode, once the server has made it.
        typeCode(login, Server.lastCode(phone));
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes after a successful sign-in. The next activity is read from its
        // shadow.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    public static Intent signInThroughApp(String phone) throws Exception {
        return signInThroughApp(start(LoginActivity.class, null), phone);
    }

    /** Launches the app and signs the phone in from the shop tab's scan button; returns the main tab it then opens. */
    public static MainTabActivity startSignedIn(String phone) throws Exception {
        MainTabActivity main = start(MainTabActivity.class, null);
        idle();
        // Tapping scan while signed out leads to LoginActivity, which startNext checks.
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        Intent toMain = signInThroughApp(startNext(LoginActivity.class), phone);
        assertEquals(MainTabActivity.class.getName(), toMain.getComponent().getClassName());
        // MainTabActivity is started again with the intent the login screen sent.
        main = start(MainTabActivity.class, toMain);
        idle();
        return main;
    }

    /** Waits until the server has accepted the code request and the countdown shows on the button. */
    public static void waitForCode(final LoginActivity login) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The button shows the countdown with text ending in 秒 only after the server
                // accepted the request.
                return ((TextView) login.findViewById(R.id.sendCOde)).getText().toString().endsWith("秒");
            }
        });
    }

    public static void typeCode(LoginActivity login, String code) {
        // Child i is taken as box i. Each setText runs the widget's focus move and its listener,
        // like typing.
        VerificationCodeInput input = login.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Signs the phone in on the server and stores what LoginActivity stores from the vert_login reply. */
    public static LoginBean signIn(String phone) throws Exception {
        return storeSignIn(loginReply(phone));
    }

    /** Stores a vert_login result as LoginActivity does. */
    public static LoginBean storeSignIn(String result) {
        LoginBean bean = GsonUtil.parseJsonToBean(result, LoginBean.class);
        SharedPfAESUtil sp = SharedPfAESUtil.Instance();
        // The raw reply is kept whole under user_json, beside the fields taken from it.
        sp.putObj("user_json", CommonKeyUtil.SHARE_PREF_NAME, result);
        sp.putObj("user_phone", CommonKeyUtil.SHARE_PREF_NAME, bean.getUser().getMobilePhone());
        sp.putObj("token", CommonKeyUtil.SHARE_PREF_NAME, bean.getUser().getToken());
        sp.putObj("is_login", CommonKeyUtil.SHARE_PREF_NAME, true);
        FitnessApplication.getInstance().setLoginModel(bean);
        FitnessApplication.getInstance().setLogin(true);
        return bean;
    }

    /** Signs a phone in on the server alone (another club member); returns its token. */
    public static String httpToken(String phone) throws Exception {
        // Only the server is touched. The app's preferences and application state stay as they
        // are.
        return JSON.parseObject(loginReply(phone)).getJSONObject("user").getString("token");
    }

    /** LoginActivity's two calls (getCode, vert_login with the code sent); returns vert_login's result. */
    private static String loginReply(String phone) throws Exception {
        // vert_login takes the code that this getCode call made the server send.
        post(DConfig.getCode, "mobilePhone", phone);
        return post(DConfig.vert_login, "mobilePhone", phone, "code", Server.lastCode(phone));
    }

    // ---------------------------------------------------------------- the server, as another device calls it

    /** A form post to the server (fields in pairs); fails unless it answers status 200; returns its "result" text. */
    public static String post(String route, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come in name and value pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // setDoOutput makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(DConfig.getUrl(route)).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // For an error status (400 and above), getInputStream throws IOException, so such replies
        // fail here.
        InputStream in = c.getInputStream();
        // The delimiter "\\A" makes the whole stream one token. An empty body throws
        // NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        JSONObject reply = JSON.parseObject(body);
        // The body is the message, so a failure shows the full reply.
        assertEquals(body, 200, reply.getIntValue("status"));
        return reply.getString("result");
    }

    /** The server answers the next call of this route with this result, a reply its seed data never gives. */
    public static void answerOnce(String route, final String result) {
        // HttpServer picks the longest matching context path, so this context wins over a broader
        // one. A second call for the same route before the first is used throws
        // IllegalArgumentException.
        HttpServer http = ReflectionHelpers.getStaticField(Server.class, "http");
        http.createContext("/" + route, new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The context removes itself before answering, so exactly one call gets this
                // reply.
                ex.getHttpContext().getServer().removeContext(ex.getHttpContext());
                // The result is spliced in raw and must already be JSON text, with quotes if it is
                // a string.
                byte[] body = ("{\"status\":200,\"message\":\"成功\",\"result\":" + result + "}").getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
    }

    /** The member books a slot of his lesson package P0001 (tomorrow) and returns the appointment's id. */
    public static String book(String token, String time) throws Exception {
        // The day is DateUtils.getMMdd(1) and the time is the given slot, sent as a one-element
        // JSON array.
        post(DConfig.appointment, "token", token, "code", "P0001", "appointments",
                "[{\"teachDay\":\"" + DateUtils.getMMdd(1) + "\",\"teachTime\":\"" + time + "\"}]");
        JSONArray list = JSON.parseObject(post(DConfig.myAppointment, "token", token, "code", "P0001")).getJSONArray("appointments");
        // The last appointment in the list is taken as the one just booked.
        return list.getJSONObject(list.size() - 1).getString("id");
    }

    /** A map of keys and values in pairs. */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // A repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
