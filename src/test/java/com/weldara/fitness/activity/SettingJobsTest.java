/*
 * Robolectric tests of the settings screen reached from the My tab. They cover the about page's
 * address and content, the version check against the release the stub server advertises, the
 * new-version offer with its download address and badge, and sign-out, which clears the stored
 * session and returns to login. The @Before publishes a release that the plain check treats as
 * current, and newVersionIsOffered replaces it with a newer one.
 */
package com.weldara.fitness.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
public class SettingJobsTest extends AppTestSupport {

    @Before
    public void currentRelease() {
        // The release that the up-to-date check in aboutVersionCheckAndSignOut compares against.
        Server.release("ANDROID", "40", "2.2.15");
    }

    /** From the My tab: the about page, an up-to-date version check, then sign out back to the login screen. */
    @Test
    public void aboutVersionCheckAndSignOut() throws Exception {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.aboutLinear).performClick();
        WebViewActivity about = start(WebViewActivity.class, next(WebViewActivity.class));
        String url = shadowOf((WebView) about.findViewById(zuo.biao.library.R.id.zb_web_view)).getLastLoadedUrl();
        assertEquals(DConfig.getUrl(DConfig.htmlAbout), url);
        // Fetches the about address and reads one byte, so the page must exist and be non-empty.
        InputStream page = new URL(url).openStream();
        assertTrue(page.read() > 0);
        page.close();

        setting.findViewById(R.id.versionLinear).performClick();
        assertEquals("已是最新版本", latestToast());

        setting.findViewById(R.id.logoutLinear).performClick();
        ShadowDialog.getLatestDialog().findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        Intent toLogin = next(LoginActivity.class);
        // Masks the flags to check that CLEAR_TASK is set on the intent to the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(setting.isFinishing());
        // Sign-out leaves both the token and the stored user JSON empty.
        assertEquals("", SharedPfAESUtil.Instance().getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""));
        assertEquals("", SharedPfAESUtil.Instance().getString("user_json", CommonKeyUtil.SHARE_PREF_NAME, ""));
    }

    /** A newer release on the server: the check offers it (download opens its address) and the settings show the badge. */
    @Test
    public void newVersionIsOffered() throws Exception {
        // A newer release makes the check offer an update instead of the up-to-date toast.
        Server.release("ANDROID", "41", "2.3.0");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.versionLinear).performClick();
        // The check answers asynchronously, so the test waits until the latest dialog is the
        // library's alert dialog.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof zuo.biao.library.ui.AlertDialog;
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.3.0", ((TextView) offer.findViewById(zuo.biao.library.R.id.zb_alert_title)).getText().toString());
        offer.findViewById(zuo.biao.library.R.id.zb_alert_positive).performClick();
        // The download button starts an activity whose data is the apk address under F_PHOTO_URL.
        assertEquals(DConfig.F_PHOTO_URL + "app/fitness.apk", shadowOf(setting).getNextStartedActivity().getDataString());

        SettingActivity again = start(SettingActivity.class, null);
        // A settings screen opened afterwards shows the new-version badge.
        assertEquals(View.VISIBLE, again.findViewById(R.id.versionNewTv).getVisibility());
    }

    /** Signs the seeded member in and opens the settings from the My tab's 更多. */
    private static SettingActivity openSettings() throws Exception {
        // Signs in through the login screen and starts the main tabs with the intent it returns,
        // then opens the settings through the My tab's more entry.
        MainTabActivity main = start(MainTabActivity.class, signInThroughApp("13800000001"));
        click(main, R.id.llBottomTabTab3);
        main.findViewById(R.id.myMore).performClick();
        return start(SettingActivity.class, next(SettingActivity.class));
    }
}
