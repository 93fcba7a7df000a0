/*
 * Drives the stub club server through HttpRequest in the shapes the app's screens use, and checks
 * its rules: sign-in needs the code that was sent, and a token can be expired. A class takes one
 * seat per member until it refuses, a coach's slot is taken by an appointment and freed by
 * cancelling, cart totals follow the scanned products, and the access password shows up in the QR
 * code. The helpers wrap each call in a Reply from HttpRequestTest and await it. Signing in goes
 * through the same two requests the login screen makes, and AppTestSupport's storeSignIn keeps the
 * result.
 */
package com.weldara.fitness.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.model.AccessBean;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.ShoppingCarListModel;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.DateUtils;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The club server's rules, reached through HttpRequest with the call shapes of the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends AppTestSupport {

    /**
     * Form POST. Returns once onHttpFinish has run, so status and data are final.
     */
    private static HttpRequestTest.Reply request(String url, Map<String, String> params) throws Exception {
        HttpRequestTest.Reply r = new HttpRequestTest.Reply();
        HttpRequest.post(url, params, r);
        return r.await();
    }

    /**
     * Same as request, but through postJson, which the login and password screens use.
     */
    private static HttpRequestTest.Reply requestJson(String url, Map<String, String> params) throws Exception {
        HttpRequestTest.Reply r = new HttpRequestTest.Reply();
        HttpRequest.postJson(url, params, r);
        return r.await();
    }

    /** LoginActivity's two calls, then what it stores */
    private static LoginBean signInByRequest(String phone) throws Exception {
        assertEquals(200, request(DConfig.getCode, map("mobilePhone", phone)).status);
        // The code is taken from the stub server's record of the last code it sent to this phone.
        HttpRequestTest.Reply r = requestJson(DConfig.vert_login, map("mobilePhone", phone, "code", Server.lastCode(phone)));
        return storeSignIn(r.data);
    }

    private static String phone() {
        return SharedPfAESUtil.Instance().getString("user_phone", CommonKeyUtil.SHARE_PREF_NAME, "");
    }

    @Test
    public void loginNeedsTheSentCodeAndItsTokenExpires() throws Exception {
        String phone = "13700000001";
        assertEquals(200, request(DConfig.getCode, map("mobilePhone", phone)).status);
        // Picks a code that surely differs from the one sent, so the login is refused.
        String wrong = "0000".equals(Server.lastCode(phone)) ? "1111" : "0000";
        assertEquals(-1, requestJson(DConfig.vert_login, map("mobilePhone", phone, "code", wrong)).status);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        LoginBean bean = signInByRequest(phone);
        assertEquals(phone, bean.getUser().getMobilePhone());
        assertEquals(200, request(DConfig.myGroupClazz, null).status);

        // After the stub server expires the token, the same call that just succeeded fails with
        // the session toast.
        Server.expireToken(bean.getUser().getToken());
        assertEquals(-1, request(DConfig.myGroupClazz, null).status);
        assertEquals("session失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enrolTakesOneSeatEachUntilTheClassIsFull() throws Exception {
        signInByRequest("13700000011");
        // The first enrolment succeeds, and a second by the same member is refused with its own
        // message.
        assertEquals(200, request(DConfig.enrol, map("id", "1")).status);
        assertEquals(-1, request(DConfig.enrol, map("id", "1")).status);
        assertEquals("您已报名该课程", ShadowToast.getTextOfLatestToast());
        // rows arrives as a JSON string inside data, so it is parsed twice. The class enrolled in
        // is listed first.
        String rows = JSON.parseObject(request(DConfig.myGroupClazz, null).data).getString("rows");
        assertEquals("1", JSON.parseArray(rows).getJSONObject(0).getString("id"));

        signInByRequest("13700000012");
        assertEquals(200, request(DConfig.enrol, map("id", "1")).status);
        signInByRequest("13700000013");
        assertEquals(200, request(DConfig.enrol, map("id", "1")).status);
        signInByRequest("13700000014");
        // Counting the first member, three enrolments were taken, so the fourth member is refused
        // as full.
        assertEquals(-1, request(DConfig.enrol, map("id", "1")).status);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        ClazzModel clazz = JSON.parseObject(JSON.parseObject(request(DConfig.getClazzDetail, map("id", "1")).data).getString("clazz"), ClazzModel.class);
        // The class detail reports minNumber 3, the same count as the seats taken before the
        // refusal.
        assertEquals("3", clazz.getMinNumber());
    }

    private static JSONObject day(String day) throws Exception {
        // Asks for coach 1's schedule. The schedules field is a JSON string keyed by day, and each
        // day maps a time slot to a number.
        String schedules = JSON.parseObject(request(DConfig.getSchedule, map("mobilePhone", phone(), "teachId", "1")).data).getString("schedules");
        return JSON.parseObject(schedules).getJSONObject(day);
    }

    @Test
    public void appointmentTakesTheSlotAndCancelGivesItBack() throws Exception {
        signInByRequest("13800000001");  // the seed member with the paid package P0001 of coach 1
        String day = DateUtils.getMMdd(1);
        String slot = null;
        // Keeps the last slot of that day whose value is 1. If none has it, slot stays null.
        for (Map.Entry<String, Object> e : day(day).entrySet()) if (Integer.valueOf(1).equals(e.getValue())) slot = e.getKey();
        JSONArray wanted = new JSONArray();
        JSONObject one = new JSONObject();
        one.put("teachDay", day);
        one.put("teachTime", slot);
        wanted.add(one);
        // The appointments parameter is a JSON array text with one day and time pair, booked
        // against package P0001.
        Map<String, String> booking = map("mobilePhone", phone(), "code", "P0001", "appointments", wanted.toJSONString());
        assertEquals(200, request(DConfig.appointment, booking).status);
        // The booked slot now reads 2, and booking it again is refused.
        assertEquals(2, day(day).getIntValue(slot));
        assertEquals(-1, request(DConfig.appointment, booking).status);
        assertEquals("该时段已被预约", ShadowToast.getTextOfLatestToast());

        String list = JSON.parseObject(request(DConfig.myAppointment, map("mobilePhone", phone(), "productId", "1", "code", "P0001")).data).getString("appointments");
        JSONObject apt = JSON.parseArray(list).getJSONObject(0);
        assertEquals(slot, apt.getString("teachTime"));
        // Cancels with the id and code the appointment list returned, and the slot reads 1 again.
        assertEquals(200, request(DConfig.classcancel, map("mobilePhone", phone(), "id", apt.getString("id"), "code", apt.getString("code"))).status);
        assertEquals(1, day(day).getIntValue(slot));
    }

    private static ShoppingCarListModel cart(String url) throws Exception {
        return GsonUtil.parseJsonToBean(request(url, null).data, ShoppingCarListModel.class);
    }

    @Test
    public void cartTotalsComeFromTheScannedProducts() throws Exception {
        String user = signInByRequest("13700000021").getUser().getUserId();
        // Each scan returns the whole cart. Its total goes 12.5 then 47.5, so the second product
        // adds 35.0.
        assertEquals(12.5, cart(DConfig.postAddCat(user, "6901234567891")).getData().getPrice(), 0.001);
        assertEquals(47.5, cart(DConfig.postAddCat(user, "6901234567892")).getData().getPrice(), 0.001);
        ShoppingCarListModel list = cart(DConfig.getShoppingList(user, "6901234567892"));
        assertEquals(47.5, list.getData().getPrice(), 0.001);
        assertEquals(2, list.getData().getBasketItems().size());

        // An unknown barcode is refused with a not-found toast.
        assertEquals(-1, request(DConfig.postAddCat(user, "123"), null).status);
        assertEquals("没有找到该商品", ShadowToast.getTextOfLatestToast());
    }

    private static AccessBean access() throws Exception {
        HttpRequestTest.Reply r = new HttpRequestTest.Reply();
        // newParameGet with a null map lets HttpRequest add the token, store and phone the server
        // needs.
        HttpRequest.newParameGet(DConfig.home_qr_code, null, r);
        return GsonUtil.parseJsonToBean(r.await().data, AccessBean.class);
    }

    @Test
    public void accessPasswordIsKeptAndTheQrCodeFollowsIt() throws Exception {
        signInByRequest("13700000031");
        AccessBean before = access();
        // Picks a password different from the current one, so the change can be seen.
        String pws = "4321".equals(before.getCabinet_dwp()) ? "1234" : "4321";
        // AccessPwsUpdateActivity.updatePws
        Map<String, String> m = map("houseId", String.valueOf(NewHomeFragment.getStoreId()), "mobilePhone", phone(), "password", pws);
        // The houseId comes from NewHomeFragment's store id, as on the password screen.
        assertEquals(200, requestJson(DConfig.modify_access_pws, m).status);

        AccessBean after = access();
        assertEquals(pws, after.getCabinet_dwp());
        assertNotEquals(before.getQrcode(), after.getQrcode());
        // The new QR text carries the password between two '|' characters, so it changes with it.
        assertTrue(after.getQrcode().contains("|" + pws + "|"));
    }
}
