/*
 * Exercises the app's replacement widgets and helpers through the screens that use them:
 * pull-to-refresh and the looping banner on the home tab, the birthday date picker on
 * UserActivity, the camera permission behind the shop tab's scan button, and the share board on
 * ShareDataActivity. The helpers start MainTabActivity and wait until the home banner has an
 * adapter, find the banner in the fragment's view, sign the seeded member in, and build touch
 * drags from stepped MotionEvents. The drags go straight to the views without running the looper,
 * so each test decides when queued work runs.
 */
package com.weldara.fitness;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.QcodeScanActivity;
import com.weldara.fitness.activity.ShareDataActivity;
import com.weldara.fitness.activity.UserActivity;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.fragment.ShoppingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The replacements in stubs/src, each through the screen of the app that uses it. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementsTest extends AppTestSupport {

    // ---- TwinklingRefreshLayout and LoopViewPager: the home tab

    @Test
    public void homePullDownReloadsFromServerAndStopsTheSpinner() throws Exception {
        // home() has already waited for a banner adapter, so a later change of adapter object
        // means a fresh reply has been bound.
        final ViewPager banner = homeBanner(home());
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) banner.getRootView().findViewById(R.id.refresh);
        // The refresh layout's first child is treated as the header and its second child as the
        // content being pulled.
        View header = refresh.getChildAt(0);
        View content = refresh.getChildAt(1);
        // This adapter is kept only to detect the reload: the wait below ends once the banner
        // holds a different adapter object.
        final Object shown = banner.getAdapter();

        // A downward drag of 350 pixels, from y 50 to y 400, pulls the content down far enough to
        // start a refresh.
        drag(refresh, 160, 50, 160, 400);
        assertEquals("正在刷新", ((TextView) header).getText().toString());
        assertTrue(content.getTranslationY() > 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != shown;
            }
        });
        // After the reply the content must be back at zero offset and the header hidden, which
        // shows that the spinner was stopped.
        assertEquals(0f, content.getTranslationY(), 0f);
        assertTrue(header.getVisibility() != View.VISIBLE);
    }

    @Test
    public void homeBannerStaysPutAndWrapsRoundOnSwipes() throws Exception {
        ViewPager banner = homeBanner(home());
        assertEquals(2, banner.getAdapter().getCount()); // sign-in page + the store's banner
        // Ten seconds of main-looper time pass here. If the banner turned pages on a timer, the
        // current item would have moved by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("automatic turning is off", 0, banner.getCurrentItem());

        // Each leftward drag covers 260 pixels and moves one page on. With two pages, the second
        // swipe wraps from item 1 back to item 0.
        drag(banner, 280, 100, 20, 100);
        assertEquals(1, banner.getCurrentItem());
        drag(banner, 280, 100, 20, 100);
        assertEquals("a swipe past the last page comes round to the first", 0, banner.getCurrentItem());
    }

    // ---- DatePickerPopWin: UserActivity's birthday

    @Test
    public void pickedBirthdayIsShownAndSaved() throws Exception {
        signInMember();
        final UserActivity activity = start(UserActivity.class, null);
        TextView birth = activity.findViewById(R.id.uUserBirth);
        birth.performClick();
        // The birthday picker is a PopupWindow, so it is found through the application's latest
        // popup rather than through the activity's views.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ViewGroup content = (ViewGroup) picker.getContentView();
        // The popup is read by position. Child 0 holds the buttons and child 1 the number pickers;
        // of these, picker 0 is the year and picker 2 the day. Button 1 confirms the choice.
        ViewGroup buttons = (ViewGroup) content.getChildAt(0);
        ViewGroup pickers = (ViewGroup) content.getChildAt(1);
        assertEquals("opens on the saved birthday", 1990, ((NumberPicker) pickers.getChildAt(0)).getValue());
        ((NumberPicker) pickers.getChildAt(0)).setValue(1991);
        ((NumberPicker) pickers.getChildAt(2)).setValue(17);
        // Only the year and the day were changed, so the confirmed text keeps the saved month 05
        // and reads 1991-05-17.
        buttons.getChildAt(1).performClick();
        assertEquals("1991-05-17", birth.getText().toString());
        assertTrue(!picker.isShowing());

        ((EditText) activity.findViewById(R.id.uUserName)).setText("张明");
        activity.findViewById(R.id.sureBtn).performClick();
        // The activity finishing is taken as the save having been answered. The login model is
        // then checked for the saved birthday.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("1991-05-17", FitnessApplication.getInstance().getLoginModel().getUser().getBirth());
    }

    // ---- PermissionUtils: ShoppingFragmentPermissionsDispatcher behind the scan button

    @Test
    public void scanOpensTheScannerWhenTheCameraIsAllowed() throws Exception {
        signInMember();
        // With CAMERA granted up front, the scan click is expected to start QcodeScanActivity
        // directly, with no permission prompt on the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainTabActivity activity = start(MainTabActivity.class, null);
        activity.findViewById(R.id.llBottomTabTab1).performClick();
        waitForTab(activity, ShoppingFragment.class);
        click(activity, R.id.fragment_shop_scan);
        next(QcodeScanActivity.class);
    }

    // ---- ShareAction: ShareDataActivity's share button, WeChat not installed

    @Test
    public void shareWithoutWeChatReportsTheFailure() throws Exception {
        Activity activity = start(ShareDataActivity.class, ShareDataActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        // idle() lets the screen's start-up work run before the share button is pressed.
        idle();
        activity.findViewById(R.id.commonRightBtn).performClick();
        idle();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, board.getListView().getAdapter().getCount()); // WeChat and WeChat Moments
        // Picking the first entry while WeChat is absent must end in the failure toast.
        shadowOf(board).clickOnItem(0);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** MainTabActivity on its home tab, once the home data has filled the banner. */
    private static NewHomeFragment home() throws Exception {
        final MainTabActivity activity = start(MainTabActivity.class, null);
        // The wait ends once the home fragment is visible and its banner has an adapter, meaning
        // the home data is bound. The fragment is looked up again afterwards because the callable
        // cannot return it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                NewHomeFragment home = shown(activity, NewHomeFragment.class);
                return home != null && homeBanner(home).getAdapter() != null;
            }
        });
        return shown(activity, NewHomeFragment.class);
    }

    private static ViewPager homeBanner(NewHomeFragment home) {
        // The banner is looked up inside the fragment's own view, so the fragment must already
        // have a view here.
        return (ViewPager) home.getView().findViewById(R.id.loopViewPager);
    }

    /** Signs the seeded member in through LoginActivity with the code the server sent. */
    private static void signInMember() throws Exception {
        // signInThroughApp returns an intent whose target must be MainTabActivity, which confirms
        // that sign-in ended on the main screen.
        assertEquals(MainTabActivity.class.getName(), signInThroughApp("13800000001").getComponent().getClassName());
    }

    /** A finger put down at (x1, y1), dragged to (x2, y2) and lifted (the looper is not run). */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // All events share one down time. The moves are 10 ms apart, and the up event comes 10 ms
        // after the last move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // The drag is split into ten equal steps. For the banner drag from x 280 to x 20, each
        // step moves 26 pixels left and reaches x 20 at i = 10.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
