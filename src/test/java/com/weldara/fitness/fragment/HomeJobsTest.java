package com.weldara.fitness.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.TeacherDetailActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.Server;
import zuo.biao.library.widget.VerificationCodeInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void freshServer() {
        Server.stop();
        Server.start();
    }

    @Before
    @After
    public void reset() throws Exception {
        resetStatics();
    }

    /** A member signs in, the home tab shows the own store, its notice, signs in at the club and pulls to refresh. */
    @Test
    public void memberHomeShowsStoreNoticeSignsInAtClubAndRefreshes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = signInThroughApp(login, "13800000001");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        final View home = homeView(Robolectric.buildActivity(MainTabActivity.class, next).setup().get());
        waitShows(home, "南京仙林旗舰店", "燃脂单车", "核心训练", "王强", "0%", "立即签到");
        assertFalse(shows(home, "流瑜伽"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog notice = ShadowDialog.getLatestDialog();
                return notice != null && notice.isShowing() && shows(notice.getWindow().getDecorView(), "泳池维护通知");
            }
        });

        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        waitShows(home, "签到成功", "2%");

        // another member signs in at this club; pulling the page down shows the new state
        String other = httpToken("13700000101");
        http(DConfig.home_signin, other, "store_id=1");
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) home.findViewById(R.id.refresh)).startRefresh();
        waitShows(home, "5%");
    }

    /** The store list switches the store: its data and state show, getStoreId sends it, and signing in and buying are refused there. */
    @Test
    public void switchedStoreIsSentAndRefusesSignInAndPurchase() throws Exception {
        signIn("13800000001");
        http(DConfig.home_signin, httpToken("13700000102"), "store_id=2");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final View home = homeView(main);
        waitShows(home, "南京仙林旗舰店", "燃脂单车");

        home.findViewById(R.id.item_new_home_progress_adress).performClick();
        PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = stores.getContentView().findViewById(R.id.lvRiskArea);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        clickRow(list, "南京珠江路未来城分店");
        waitShows(home, "南京珠江路未来城分店", "流瑜伽", "李静", "3%");
        assertFalse(shows(home, "燃脂单车"));
        assertEquals(2, NewHomeFragment.getStoreId());
        assertFalse(NewHomeFragment.checkStoreId());

        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast());

        clickRow((RecyclerView) home.findViewById(R.id.new_home_teach), "李静");
        Intent coach = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherDetailActivity.class.getName(), coach.getComponent().getClassName());
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, coach).setup().get();
        waitShows(detail.getWindow().getDecorView(), "瑜伽私教课");
        ShadowToast.reset();
        detail.findViewById(R.id.preOrderBtn).performClick();
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Signed out, the home tab still shows the club (first store) without sending the user to sign in; sign-in does nothing. */
    @Test
    public void signedOutHomeShowsTheClub() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final View home = homeView(main);
        waitShows(home, "燃脂单车", "王强");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.item_new_home_progress_tv).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        idle();
        assertTrue(shows(home, "立即签到"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers, also used by CoachJobsTest and GroupClassJobsTest

    /** No switched store, and the preferences singleton bound to this test's application (both are static and outlive a test). */
    public static void resetStatics() throws Exception {
        Field f = NewHomeFragment.class.getDeclaredField("swichLocationHomeModel");
        f.setAccessible(true);
        f.set(null, null);
        f = SharedPfAESUtil.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Signs in through the login screen with the server's SMS code; returns the screen it goes to. */
    public static Intent signInThroughApp(final LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.sendCOde).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) login.findViewById(R.id.sendCOde)).getText().toString().endsWith("秒");
            }
        });
        String code = Server.lastCode(phone);
        ViewGroup input = (VerificationCodeInput) login.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        login.findViewById(R.id.loginBtn).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Stores what LoginActivity stores for a member, from a real vert_login reply. */
    public static LoginBean signIn(String phone) throws Exception {
        String result = JSON.parseObject(login(phone)).getString("result");
        LoginBean bean = GsonUtil.parseJsonToBean(result, LoginBean.class);
        SharedPfAESUtil sp = SharedPfAESUtil.Instance();
        sp.putObj("user_json", "YOUQUJIANSHEN", result);
        sp.putObj("user_phone", "YOUQUJIANSHEN", phone);
        sp.putObj("token", "YOUQUJIANSHEN", bean.getUser().getToken());
        sp.putObj("is_login", "YOUQUJIANSHEN", true);
        FitnessApplication.getInstance().setLoginModel(bean);
        FitnessApplication.getInstance().setLogin(true);
        return bean;
    }

    /** Signs a phone in on the server alone (another club member); returns its token. */
    public static String httpToken(String phone) throws Exception {
        return JSON.parseObject(login(phone)).getJSONObject("result").getJSONObject("user").getString("token");
    }

    private static String login(String phone) throws Exception {
        http(DConfig.getCode, "", "mobilePhone=" + phone);
        return http(DConfig.vert_login, "", "mobilePhone=" + phone + "&code=" + Server.lastCode(phone));
    }

    /** Posts a form to the server with a token; fails unless it answers status 200. */
    public static String http(String route, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(DConfig.getUrl(route)).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write((form + "&token=" + token).getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        JSONObject json = JSON.parseObject(reply);
        assertEquals(reply, 200, json.getIntValue("status"));
        return reply;
    }

    /** The home tab's view, once the tab shows. */
    public static View homeView(final MainTabActivity main) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof NewHomeFragment && f.getView() != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeFragment) {
                return f.getView();
            }
        }
        return null;
    }

    public static void waitShows(final View root, final String... texts) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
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

    /** Whether a shown TextView under root has exactly this text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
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

    /** Clicks the row of a list that shows this text. */
    public static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static void idle() throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }
}
