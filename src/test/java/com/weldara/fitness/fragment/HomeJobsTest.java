package com.weldara.fitness.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.TeacherDetailActivity;
import com.weldara.fitness.config.DConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home tab flows against the stub server. The sign-in percentages are the values that server
 * returns.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    /** A member signs in, the home tab shows the own store, its notice, signs in at the club and pulls to refresh. */
    @Test
    public void memberHomeShowsStoreNoticeSignsInAtClubAndRefreshes() throws Exception {
        Intent next = signInThroughApp("13800000001");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        final View home = homeView(start(MainTabActivity.class, next));
        waitShows(home, "南京仙林旗舰店", "燃脂单车", "核心训练", "王强", "0%", "立即签到");
        // A class from the other store must not appear on the own store's page.
        assertFalse(shows(home, "流瑜伽"));
        // The store notice arrives as a dialog once data has loaded, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog notice = ShadowDialog.getLatestDialog();
                return notice != null && notice.isShowing() && shows(notice.getWindow().getDecorView(), "泳池维护通知");
            }
        });

        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        waitShows(home, "签到成功", "2%");

        // another member signs in at this club; pulling the page down shows the new state
        post(DConfig.home_signin, "token", httpToken("13700000101"), "store_id", "1");
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) home.findViewById(R.id.refresh)).startRefresh();
        // The rise to 5% comes only from the second sign-in, posted straight to the server.
        waitShows(home, "5%");
    }

    /**
     * The store list switches the store: its data and state show (its coach without a photo shows none), getStoreId
     * sends it, and signing in and buying are refused there.
     */
    @Test
    public void switchedStoreIsSentAndRefusesSignInAndPurchase() throws Exception {
        signIn("13800000001");
        // A sign-in at store 2 before the app starts, which gives store 2 its 3%.
        post(DConfig.home_signin, "token", httpToken("13700000102"), "store_id", "2");
        // Edits the stub server's static user list in place so this coach has no headUrl.
        for (JSONObject u : ReflectionHelpers.<List<JSONObject>>getStaticField(Server.class, "users")) {
            if ("李静".equals(u.getString("realName"))) {
                u.remove("headUrl");
            }
        }
        // A null intent starts the tabs with the sign-in that is already stored.
        MainTabActivity main = start(MainTabActivity.class, null);
        final View home = homeView(main);
        waitShows(home, "南京仙林旗舰店", "燃脂单车");

        switchStore(home, "南京珠江路未来城分店");
        waitShows(home, "南京珠江路未来城分店", "流瑜伽", "李静", "3%");
        assertFalse(shows(home, "燃脂单车"));
        assertNull(((ImageView) ((RecyclerView) home.findViewById(R.id.new_home_teach)).getChildAt(0).findViewById(R.id.item_new_home_teach)).getDrawable());
        assertEquals(2, NewHomeFragment.getStoreId());
        // After switching away from the user's own store, checkStoreId is false, and sign-in and
        // purchase are refused.
        assertFalse(NewHomeFragment.checkStoreId());

        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast());

        clickRow((RecyclerView) home.findViewById(R.id.new_home_teach), "李静");
        TeacherDetailActivity detail = start(TeacherDetailActivity.class, next(TeacherDetailActivity.class));
        waitShows(detail.getWindow().getDecorView(), "瑜伽私教课");
        // Cleared so the assertion reads only the toast from this click.
        ShadowToast.reset();
        detail.findViewById(R.id.preOrderBtn).performClick();
        assertEquals("请先选择店铺", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Signed out, the home tab still shows the club (first store) without sending the user to sign in; sign-in does nothing; a switched store shows its own state. */
    @Test
    public void signedOutHomeShowsTheClub() throws Exception {
        // Nobody is signed in; this only gives store 2 its 3% state.
        post(DConfig.home_signin, "token", httpToken("13700000102"), "store_id", "2");
        MainTabActivity main = start(MainTabActivity.class, null);
        final View home = homeView(main);
        waitShows(home, "燃脂单车", "王强");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.item_new_home_progress_tv).getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.item_new_home_progress_sign_in).performClick();
        idle();
        assertTrue(shows(home, "立即签到"));
        // Neither the application nor the activity started anything, so there was no redirect to
        // sign-in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());

        switchStore(home, "南京珠江路未来城分店");
        waitShows(home, "南京珠江路未来城分店", "流瑜伽", "3%");
    }

    /** Picks a store in the list that the banner's store name opens. */
    private static void switchStore(View home, String store) {
        home.findViewById(R.id.item_new_home_progress_adress).performClick();
        PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = stores.getContentView().findViewById(R.id.lvRiskArea);
        // The popup's list is not laid out by itself here; measuring and laying it out creates the
        // rows clickRow needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        clickRow(list, store);
    }
}
