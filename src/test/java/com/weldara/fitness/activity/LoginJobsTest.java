package com.weldara.fitness.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.server.Server;
import zuo.biao.library.widget.VerificationCodeInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void freshServer() {
        Server.stop();
        Server.start();
    }

    /** SharedPfAESUtil is a singleton kept across tests with its first context: clear what earlier tests stored. */
    @Before
    public void signedOut() {
        clearStored();
    }

    static void clearStored() {
        SharedPfAESUtil.Instance().clear("YOUQUJIANSHEN");
        SharedPfAESUtil.Instance().clear("YOUQUJIANSHENNJS");
    }

    /** A new user opens the shop's scan while signed out, signs in by SMS code and is sent to fill the profile. */
    @Test
    public void newUserSignsInFromTheShopAndGoesToTheProfile() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab1).performClick();
        idle();
        main.findViewById(R.id.fragment_shop_scan).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        String phone = "13700000001";
        Intent next = signIn(login, phone);
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        SharedPfAESUtil sp = SharedPfAESUtil.Instance();
        assertEquals(phone, sp.getString("user_phone", "YOUQUJIANSHEN", ""));
        assertEquals(FitnessApplication.getInstance().getLoginModel().getUser().getToken(), sp.getString("token", "YOUQUJIANSHEN", ""));
        assertEquals(phone, sp.getString("user_phone", "YOUQUJIANSHENNJS", ""));
    }

    /** A member whose profile is complete goes straight to the main tabs. */
    @Test
    public void completeProfileGoesToMainTabs() throws Exception {
        Intent next = signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Empty phone (for the code and for signing in) and empty code stop before any request; a wrong code shows the server's refusal. */
    @Test
    public void emptyPhoneOrCodeAndWrongCodeAreRefused() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sendCOde).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = "13700000002";
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(Server.lastCode(phone));

        login.findViewById(R.id.sendCOde).performClick();
        waitForCode(login);
        String code = Server.lastCode(phone);
        typeCode(login, code.equals("0000") ? "1111" : "0000");
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** An expired token: requests show the session message; signing out in the settings and in again gives a working session. */
    @Test
    public void expiredTokenShowsTheSessionMessageUntilANewSignIn() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001")).setup().get();
        Server.expireToken(SharedPfAESUtil.Instance().getString("token", "YOUQUJIANSHEN", ""));
        main.findViewById(R.id.llBottomTabTab2).performClick();
        assertEquals("session失效", SettingJobsTest.latestToast());
        assertEquals("", ((TextView) main.findViewById(R.id.accessCardPwsTv)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.llBottomTabTab3).performClick();
        idle();
        main.findViewById(R.id.myMore).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.logoutLinear).performClick();
        ShadowDialog.getLatestDialog().findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        final MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class, signIn(login, "13800000001")).setup().get();
        again.findViewById(R.id.llBottomTabTab2).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2580".equals(((TextView) again.findViewById(R.id.accessCardPwsTv)).getText().toString());
            }
        });
    }

    /** Signs in through the login screen with the server's SMS code; returns the screen it goes to. */
    static Intent signIn(final LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.sendCOde).performClick();
        waitForCode(login);
        typeCode(login, Server.lastCode(phone));
        login.findViewById(R.id.loginBtn).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Waits until the server has accepted the code request and the countdown shows on the button. */
    private static void waitForCode(final LoginActivity login) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) login.findViewById(R.id.sendCOde)).getText().toString().endsWith("秒");
            }
        });
    }

    private static void typeCode(LoginActivity login, String code) {
        VerificationCodeInput input = login.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    static void idle() throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }
}
