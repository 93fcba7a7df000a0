/*
 * Follows the coach, package, VIP card and meal screens against the stub server. A member opens a
 * coach from the home tab, uses the title-bar menu to dial and to share, adjusts a package and
 * tries to buy it, then checks the order list. A signed-out user who tries to buy is sent to
 * sign-in. The VIP card and meal screens are started from their own intents, and empty replies
 * leave screens standing. The menu helper replays the BottomMenuWindow round trip by hand: it
 * starts the window from the intent the screen asked for, clicks an item, and delivers the
 * window's result back to the screen.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import zuo.biao.library.ui.BottomMenuWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoachJobsTest extends AppTestSupport {

    /** A member opens a coach from home: detail, pictures, packages, the menu (share, call); buys a package with Alipay, which stays unpaid. */
    @Test
    public void coachDetailMenuAndUnpaidPackage() throws Exception {
        signIn("13800000001");
        MainTabActivity main = start(MainTabActivity.class, null);
        View home = homeView(main);
        waitShows(home, "王强");
        clickRow((RecyclerView) home.findViewById(R.id.new_home_teach), "王强");
        TeacherDetailActivity detail = startNext(TeacherDetailActivity.class);
        View d = detail.getWindow().getDecorView();
        // The detail must show the coach's name, figures, tags, address, package name and price,
        // all of which come from the server reply.
        waitShows(d, "王强", "180", "78", "增肌 塑形", "南京市栖霞区仙林大道88号", "增肌私教课", "￥300.00");
        // One picture in the gallery row and a non-empty banner adapter show that the detail's
        // images were bound.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.id_gallery)).getChildCount());
        assertTrue(((android.support.v4.view.ViewPager) detail.findViewById(R.id.loopViewPager)).getAdapter().getCount() > 0);

        // menu item 1 calls the club's service number, item 0 opens the share board (no WeChat on this device)
        menu(detail, 1);
        // The dial intent is read from the shadow's record of started activities, since nothing
        // handles it in this environment.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-025-8866", dial.getDataString());
        menu(detail, 0);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("微信", board.getListView().getAdapter().getItem(0));
        shadowOf(board).clickOnItem(0);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.preOrderBtn).performClick();
        final TeacherCourseActivity course = startNext(TeacherCourseActivity.class);
        View c = course.getWindow().getDecorView();
        // The package opens at 5 sessions for 1500.00. Decreasing below that minimum is refused
        // with a toast, and one increase gives 6 sessions at 1800.00, which is 300.00 per session
        // as on the detail.
        assertTrue(shows(c, "增肌私教课") && shows(c, "5") && shows(c, "￥1500.00"));
        course.findViewById(R.id.courseJian).performClick();
        assertEquals("不得小于最小次数", ShadowToast.getTextOfLatestToast());
        course.findViewById(R.id.courseAdd).performClick();
        assertTrue(shows(c, "6") && shows(c, "￥1800.00"));

        // Alipay is selected before ordering. The attempt fails with a toast and the screen stays
        // open, so the order stays unpaid.
        course.findViewById(R.id.payAliPaySelect).performClick();
        course.findViewById(R.id.preOrderBtn).performClick();
        assertEquals("支付失败", latestToast());
        assertFalse(course.isFinishing());

        // "my lessons" lists the orders as the server has them: the unpaid one is not there
        final CommonActivity mine = start(CommonActivity.class, CommonActivity.createIntent(course, 1));
        final ListView rows = mine.findViewById(R.id.vipCardListView);
        waitShows(rows, "增肌私教课", "课时进度0/10");
        assertEquals("我的私教课", text(mine, R.id.tvBaseTitle));
        // Exactly one row is listed: the one the server already had, at 0 of 10 sessions. The
        // unpaid order made above is not there.
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** Signed out, buying a package goes to the sign-in screen. */
    @Test
    public void signedOutBuyingGoesToSignIn() throws Exception {
        MainTabActivity main = start(MainTabActivity.class, null);
        View home = homeView(main);
        waitShows(home, "王强");
        clickRow((RecyclerView) home.findViewById(R.id.new_home_teach), "王强");
        TeacherDetailActivity detail = startNext(TeacherDetailActivity.class);
        waitShows(detail.getWindow().getDecorView(), "增肌私教课");
        // No member is signed in for this test, so the order button must lead to LoginActivity
        // instead of the package screen.
        detail.findViewById(R.id.preOrderBtn).performClick();
        next(LoginActivity.class);
    }

    /** The VIP card and meal screens open through their own intents: the card's order stays unpaid, the meal shows its recipe. */
    @Test
    public void vipCardStaysUnpaidAndMealShowsItsRecipe() throws Exception {
        signIn("13800000001");
        // The card is built from a JSON literal instead of being fetched, so the screen shows
        // exactly these fields. The price 2999 is displayed as ￥2999.00.
        ClazzModel card = JSON.parseObject("{\"id\":201,\"name\":\"年卡\",\"price\":\"2999\",\"maxNumber\":\"365\",\"tag\":\"通用\","
                + "\"shortdescs\":\"一年内全部门店通用\",\"house\":{\"houseName\":\"南京仙林旗舰店\",\"houseAddress\":\"南京市栖霞区仙林大道88号\"}}", ClazzModel.class);
        VipCardDetailActivity vip = start(VipCardDetailActivity.class, VipCardDetailActivity.createIntent(RuntimeEnvironment.getApplication(), card));
        View v = vip.getWindow().getDecorView();
        assertTrue(shows(v, "年卡") && shows(v, "南京仙林旗舰店") && shows(v, "￥2999.00") && shows(v, "一年内全部门店通用"));
        vip.findViewById(R.id.payAliPaySelect).performClick();
        vip.findViewById(R.id.preOrderBtn).performClick();
        assertEquals("支付失败", latestToast());
        assertFalse(vip.isFinishing());

        // The meal is loaded by id 301 from the server. Its recipe is HTML handed to a WebView and
        // is checked through the last loadDataWithBaseURL call.
        MealDetailActivity meal = start(MealDetailActivity.class, MealDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "301"));
        waitShows(meal.getWindow().getDecorView(), "鸡胸肉藜麦沙拉", "￥38.00", "高蛋白低脂，适合增肌期", "午餐 约20分钟");
        WebView recipe = meal.findViewById(R.id.mealZuofa);
        assertTrue(shadowOf(recipe).getLastLoadDataWithBaseURL().data.contains("<p>鸡胸肉煎熟切块"));
    }

    /** A meal reply without its entry, and a coach without packages: the screens stay and their buttons do nothing. */
    @Test
    public void aMissingMealAndACoachWithoutPackagesLeaveTheScreensStanding() throws Exception {
        signIn("13800000001");
        // The reply to DConfig.getClazzDetail is set to an empty object, and the meal screen must
        // survive that reply without finishing.
        answerOnce(DConfig.getClazzDetail, "{}");
        MealDetailActivity meal = start(MealDetailActivity.class, MealDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "399"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();  // the reply has come
            }
        });
        assertFalse(meal.isFinishing());

        // The coach is an empty UserModel with an empty package list. Add, subtract and order must
        // then all do nothing, so the count stays at 1 and the screen stays open.
        TeacherCourseActivity course = start(TeacherCourseActivity.class,
                TeacherCourseActivity.createIntent(RuntimeEnvironment.getApplication(), new UserModel(), new ArrayList<ClazzModel>()));
        click(course, R.id.courseAdd);
        click(course, R.id.courseJian);
        click(course, R.id.preOrderBtn);
        assertEquals("1", text(course, R.id.courseCount));
        assertFalse(course.isFinishing());
    }

    /** The title bar's menu (BottomMenuWindow) picks an item and hands it back to the screen. */
    private static void menu(Activity screen, int item) {
        // The title bar's right button starts the menu for a result. Robolectric records that
        // request instead of launching it.
        screen.findViewById(R.id.commonRightBtn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The menu window is started by hand from the recorded request intent.
        BottomMenuWindow window = start(BottomMenuWindow.class, asked.intent);
        ListView list = window.findViewById(zuo.biao.library.R.id.zb_bottom_menu_list);
        // getView builds the row so that performItemClick has a view to pass. Both the position
        // and the id are the item index.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        // The result is fed back together with the original request intent, so the screen receives
        // it as the answer to its own request.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
    }
}
