package com.weldara.fitness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.BodySideActivity;
import com.weldara.fitness.activity.CommonActivity;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.MyDataActivity;
import com.weldara.fitness.activity.SettingActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.util.DateUtils;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    @BeforeClass
    public static void freshServer() {
        Server.stop();
        Server.start();
    }

    @Before
    public void freshSettings() {
        // the settings singleton would keep the previous test's application and its stored sign-in
        ReflectionHelpers.setStaticField(SharedPfAESUtil.class, "mInstance", null);
    }

    @Test
    public void myTabAsksToSignInThenShowsTheUserAndOpensItsScreens() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        final MyFragment my = openMyTab(main);
        assertEquals("", text(my, R.id.myUserName));

        click(my.getView().findViewById(R.id.myGroupClass));
        Intent signedIn = signInThroughApp(next(LoginActivity.class), "13800000001");
        // the band's day totals on the server (as a band sync leaves them) give the centre's counts
        Calendar today = Calendar.getInstance();
        post(DConfig.vert_zDialy, "token", SharedPfAESUtil.Instance().getString("token", "YOUQUJIANSHEN", ""), "dialy_json",
                "[{\"year\":" + today.get(Calendar.YEAR) + ",\"month\":" + (today.get(Calendar.MONTH) + 1)
                + ",\"day\":" + today.get(Calendar.DATE) + ",\"sportSteps\":5000,\"sportCalories\":190}]");
        final MyFragment signed = openMyTab(start(MainTabActivity.class, signedIn));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(signed, R.id.my_all_hot).equals("190");
            }
        });
        assertEquals("张明", text(signed, R.id.myUserName));
        assertEquals("1", text(signed, R.id.my_all_data));

        Class<?>[] screens = {CommonActivity.class, CommonActivity.class, CommonActivity.class, MyDataActivity.class,
                BodySideActivity.class, SettingActivity.class};
        int[] entries = {R.id.myPersonTeach, R.id.myGroupClass, R.id.myVipVard, R.id.my_all_time, R.id.my_bodyside, R.id.myMore};
        int[] types = {1, 2, 3};
        for (int i = 0; i < entries.length; i++) {
            click(signed.getView().findViewById(entries[i]));
            Intent intent = next(screens[i]);
            if (i < types.length) {
                assertEquals(types[i], intent.getIntExtra("type", 0));
            }
        }
    }

    @Test
    public void myListsShowWhatTheServerHoldsWithRefreshAndEmptyState() throws Exception {
        LoginBean member = signIn("13800000001");
        MyFragment my = openMyTab(start(MainTabActivity.class, MainTabActivity.createIntent(RuntimeEnvironment.getApplication())));

        click(my.getView().findViewById(R.id.myPersonTeach));
        CommonActivity teach = start(CommonActivity.class, next(CommonActivity.class));
        View row = waitForRow(teach);
        assertEquals("增肌私教课", text(row, R.id.courseName));
        assertEquals("课时进度0/10", text(row, R.id.courseNum));
        assertEquals("王强", text(row, R.id.teachName));

        click(my.getView().findViewById(R.id.myGroupClass));
        final CommonActivity groups = start(CommonActivity.class, next(CommonActivity.class));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return groups.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE;
            }
        });
        post(DConfig.enrol, "token", member.getUser().getToken(), "id", "1");
        ((TwinklingRefreshLayout) groups.findViewById(R.id.refresh)).startRefresh();
        assertEquals("1/3", text(waitForRow(groups), R.id.tuantiProUser));
        assertEquals(View.GONE, groups.findViewById(R.id.emptyView).getVisibility());

        click(my.getView().findViewById(R.id.myVipVard));
        row = waitForRow(start(CommonActivity.class, next(CommonActivity.class)));
        assertEquals("年卡", text(row, R.id.cardName));
        assertTrue(text(row, R.id.cardDualTime).startsWith("有效期至20"));
    }

    @Test
    public void aCoachsGroupClassListHoldsTheGroupsHeTeaches() throws Exception {
        signIn("13900000001");
        CommonActivity groups = start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), CommonActivity.MY_GROUP_CLASS));
        waitForRow(groups);
        ListView list = (ListView) groups.findViewById(R.id.vipCardListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("燃脂单车", text(row(groups), R.id.tuantiName));
    }

    @Test
    public void coachConfirmsAMembersCancellationInTheAppointmentList() throws Exception {
        String token = signIn("13800000001").getUser().getToken();
        String id = book(token, "10:00-11:00");
        post(DConfig.classcancel, "token", token, "id", id);
        signIn("13900000001");

        CommonActivity list = start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), CommonActivity.MY_APPOINTMENT));
        View row = waitForRow(list);
        assertEquals("取消待确认", text(row, R.id.statusTv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.coursePreOrder).getVisibility());
        click(row.findViewById(R.id.coursePreOrder));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "预约成功取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        row = row(list);
        assertEquals("取消确认", text(row, R.id.statusTv));
        assertEquals(View.GONE, row.findViewById(R.id.coursePreOrder).getVisibility());
    }

    // ---------------------------------------------------------------- helpers for the job tests

    /** The first row of a CommonActivity list, once the server's answer has filled it */
    static View waitForRow(final Activity a) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) a.findViewById(R.id.vipCardListView);
                return list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getVisibility() == View.VISIBLE;
            }
        });
        return row(a);
    }

    static View row(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.vipCardListView);
        return list.getAdapter().getView(0, null, list);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }


    /** The activity started last by start() */
    public static Activity last;

    public static MyFragment openMyTab(MainTabActivity main) throws Exception {
        main.findViewById(R.id.llBottomTabTab3).performClick();
        final MainTabActivity m = main;
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : m.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MyFragment && f.isVisible()) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        return null;
    }

    public static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next started activity's intent, which must be for that class */
    public static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the looper until an activity of that class is started; returns its intent */
    public static Intent waitForNext(final Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        last = Robolectric.buildActivity(type, intent).setup().get();
        return (T) last;
    }

    /** A tap; the looper then runs (ButterKnife takes one click per main-loop turn) */
    public static void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    public static void idle() throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }

    /** Signs in on the app's sign-in screen with the SMS code the server sent; returns the screen it goes on to */
    public static Intent signInThroughApp(Intent loginIntent, final String phone) throws Exception {
        final LoginActivity login = start(LoginActivity.class, loginIntent);
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.sendCOde).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Server.lastCode(phone) != null;
            }
        });
        String code = Server.lastCode(phone);
        ViewGroup boxes = (ViewGroup) login.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        login.findViewById(R.id.loginBtn).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Signs in with the server's vert_login reply and stores what LoginActivity stores */
    public static LoginBean signIn(String phone) throws Exception {
        post(DConfig.getCode, "mobilePhone", phone);
        String result = post(DConfig.vert_login, "mobilePhone", phone, "code", Server.lastCode(phone));
        LoginBean bean = GsonUtil.parseJsonToBean(result, LoginBean.class);
        SharedPfAESUtil.Instance().putObj("user_json", "YOUQUJIANSHEN", result);
        SharedPfAESUtil.Instance().putObj("user_phone", "YOUQUJIANSHEN", phone);
        SharedPfAESUtil.Instance().putObj("token", "YOUQUJIANSHEN", bean.getUser().getToken());
        SharedPfAESUtil.Instance().putObj("is_login", "YOUQUJIANSHEN", true);
        FitnessApplication.getInstance().setLoginModel(bean);
        FitnessApplication.getInstance().setLogin(true);
        return bean;
    }

    /** A call to the server as another device would make it (form fields in pairs); returns its "result" text */
    public static String post(String route, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(DConfig.getUrl(route)).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        JSONObject reply = JSON.parseObject(body);
        assertEquals(reply.getString("message"), 200, reply.getIntValue("status"));
        return reply.getString("result");
    }

    /** The member books a slot of his lesson package P0001 (tomorrow) and returns the appointment's id */
    public static String book(String token, String time) throws Exception {
        post(DConfig.appointment, "token", token, "code", "P0001", "appointments",
                "[{\"teachDay\":\"" + DateUtils.getMMdd(1) + "\",\"teachTime\":\"" + time + "\"}]");
        JSONArray list = JSON.parseObject(post(DConfig.myAppointment, "token", token, "code", "P0001")).getJSONArray("appointments");
        return list.getJSONObject(list.size() - 1).getString("id");
    }
}
