/*
 * Robolectric tests of the sign-in paths. They cover SMS-code sign-in started from a signed-out
 * screen, where a new user lands on the profile and a member with a complete profile on the main
 * tabs, and the checks made before any request. They also cover the server's refusal of a wrong
 * code and recovery from an expired token by signing out and in again. signInThroughApp hands back
 * the intent the login screen starts next, and each test asserts on that intent's target class.
 */
package com.weldara.fitness.activity;

import android.content.Intent;
import android.widget.EditText;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestSupport {

    /** A new user opens the shop's scan while signed out, signs in by SMS code and is sent to fill the profile. */
    @Test
    public void newUserSignsInFromTheShopAndGoesToTheProfile() throws Exception {
        // Started with no intent and nobody signed in, the shop tab's scan button sends the user
        // to the login screen.
        MainTabActivity main = start(MainTabActivity.class, null);
        click(main, R.id.llBottomTabTab1);
        main.findViewById(R.id.fragment_shop_scan).performClick();
        LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
        String phone = "13700000001";
        Intent next = signInThroughApp(login, phone);
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        SharedPfAESUtil sp = SharedPfAESUtil.Instance();
        // The phone is stored under two preference names: the session one beside the token, and
        // SHARE_PHONE.
        assertEquals(phone, sp.getString("user_phone", CommonKeyUtil.SHARE_PREF_NAME, ""));
        assertEquals(FitnessApplication.getInstance().getLoginModel().getUser().getToken(), sp.getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""));
        assertEquals(phone, sp.getString("user_phone", CommonKeyUtil.SHARE_PHONE, ""));
    }

    /** A member whose profile is complete goes straight to the main tabs. */
    @Test
    public void completeProfileGoesToMainTabs() throws Exception {
        Intent next = signInThroughApp("13800000001");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Empty phone (for the code and for signing in) and empty code stop before any request; a wrong code shows the server's refusal. */
    @Test
    public void emptyPhoneOrCodeAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.sendCOde).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion reads the login button's own toast, not the one just shown
        // by the send-code button.
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = "13700000002";
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // No code was ever requested, so the stub server holds none for this phone.
        assertNull(Server.lastCode(phone));

        login.findViewById(R.id.sendCOde).performClick();
        waitForCode(login);
        String code = Server.lastCode(phone);
        // Types whichever of "0000" and "1111" differs from the code sent, so the typed code is
        // always wrong.
        typeCode(login, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("验证码错误", latestToast());
        assertFalse(login.isFinishing());
        // The refusal neither closes the login screen nor starts another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** An expired token: requests show the session message; signing out in the settings and in again gives a working session. */
    @Test
    public void expiredTokenShowsTheSessionMessageUntilANewSignIn() throws Exception {
        MainTabActivity main = start(MainTabActivity.class, signInThroughApp("13800000001"));
        // Expires the stored token on the server while the app still holds it.
        Server.expireToken(SharedPfAESUtil.Instance().getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""));
        main.findViewById(R.id.llBottomTabTab2).performClick();
        // The access-card tab shows the session message, leaves the password empty and navigates
        // nowhere.
        assertEquals("session失效", latestToast());
        assertEquals("", text(main, R.id.accessCardPwsTv));
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.llBottomTabTab3);
        main.findViewById(R.id.myMore).performClick();
        SettingActivity setting = start(SettingActivity.class, next(SettingActivity.class));
        setting.findViewById(R.id.logoutLinear).performClick();
        // Confirms the sign-out dialog, which leads to the login screen used for the new sign-in.
        ShadowDialog.getLatestDialog().findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
        final MainTabActivity again = start(MainTabActivity.class, signInThroughApp(login, "13800000001"));
        again.findViewById(R.id.llBottomTabTab2).performClick();
        // With a fresh token the same tab loads the seeded access-card password.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2580".equals(text(again, R.id.accessCardPwsTv));
            }
        });
    }
}
