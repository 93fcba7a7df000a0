package com.weldara.fitness.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import stub.server.Server;
import zuo.biao.library.ui.WebViewActivity;

import static com.weldara.fitness.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void freshServer() {
        Server.stop();
        Server.start();
    }

    @Before
    public void signedOut() {
        LoginJobsTest.clearStored();
        Server.release("ANDROID", "40", "2.2.15");
    }

    /** From the My tab: the about page, an up-to-date version check, then sign out back to the login screen. */
    @Test
    public void aboutVersionCheckAndSignOut() throws Exception {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.aboutLinear).performClick();
        Intent toAbout = shadowOf(setting).getNextStartedActivity();
        WebViewActivity about = Robolectric.buildActivity(WebViewActivity.class, toAbout).setup().get();
        String url = shadowOf((WebView) about.findViewById(zuo.biao.library.R.id.zb_web_view)).getLastLoadedUrl();
        assertEquals(DConfig.getUrl(DConfig.htmlAbout), url);
        InputStream page = new URL(url).openStream();
        assertTrue(page.read() > 0);
        page.close();

        setting.findViewById(R.id.versionLinear).performClick();
        assertEquals("已是最新版本", latestToast());

        setting.findViewById(R.id.logoutLinear).performClick();
        ShadowDialog.getLatestDialog().findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        Intent toLogin = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(setting.isFinishing());
        assertEquals("", SharedPfAESUtil.Instance().getString("token", "YOUQUJIANSHEN", ""));
        assertEquals("", SharedPfAESUtil.Instance().getString("user_json", "YOUQUJIANSHEN", ""));
    }

    /** A newer release on the server: the check offers it (download opens its address) and the settings show the badge. */
    @Test
    public void newVersionIsOffered() throws Exception {
        Server.release("ANDROID", "41", "2.3.0");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.versionLinear).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof zuo.biao.library.ui.AlertDialog;
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.3.0", ((TextView) offer.findViewById(zuo.biao.library.R.id.zb_alert_title)).getText().toString());
        offer.findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        assertEquals(DConfig.F_PHOTO_URL + "app/fitness.apk", shadowOf(setting).getNextStartedActivity().getDataString());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.versionNewTv).getVisibility());
    }

    /** Signs the seeded member in and opens the settings from the My tab's 更多. */
    private static SettingActivity openSettings() throws Exception {
        Intent toMain = LoginJobsTest.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, toMain).setup().get();
        main.findViewById(R.id.llBottomTabTab3).performClick();
        LoginJobsTest.idle();
        main.findViewById(R.id.myMore).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String latestToast() throws Exception {
        ShadowToast.reset();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }
}
