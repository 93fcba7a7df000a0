/*
 * Checks the My tab: signed out it leads to LoginActivity, signed in it shows the user and daily
 * totals and opens each linked screen. The lists behind those entries (teaching, group classes,
 * cards, appointments) are CommonActivity screens filled from the server, and their rows are read
 * through waitForRow and row. Server state is set up with direct posts (daily data, enrolment,
 * booking and cancellation) before a screen is opened or refreshed.
 */
package com.weldara.fitness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.BodySideActivity;
import com.weldara.fitness.activity.CommonActivity;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.MyDataActivity;
import com.weldara.fitness.activity.SettingActivity;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest extends AppTestSupport {

    @Test
    public void myTabAsksToSignInThenShowsTheUserAndOpensItsScreens() throws Exception {
        final MyFragment my = openMyTab(start(MainTabActivity.class, null));
        // Signed out, the name field is empty.
        assertEquals("", text(my, R.id.myUserName));

        // A guarded entry tapped while signed out opens LoginActivity, which signInThroughApp then
        // drives.
        click(my.getView().findViewById(R.id.myGroupClass));
        Intent signedIn = signInThroughApp(startNext(LoginActivity.class), "13800000001");
        // the band's day totals on the server (as a band sync leaves them) give the centre's counts
        Calendar today = Calendar.getInstance();
        // The date is today's; Calendar months start at 0, hence the +1.
        post(DConfig.vert_zDialy, "token", SharedPfAESUtil.Instance().getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""), "dialy_json",
                "[{\"year\":" + today.get(Calendar.YEAR) + ",\"month\":" + (today.get(Calendar.MONTH) + 1)
                + ",\"day\":" + today.get(Calendar.DATE) + ",\"sportSteps\":5000,\"sportCalories\":190}]");
        final MyFragment signed = openMyTab(start(MainTabActivity.class, signedIn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The calories posted for today, 190, appear on the tab once its request is
                // answered.
                return text(signed, R.id.my_all_hot).equals("190");
            }
        });
        assertEquals("张明", text(signed, R.id.myUserName));
        assertEquals("1", text(signed, R.id.my_all_data));

        // screens and entries are parallel: tapping entries[i] must start screens[i]. Only the
        // first three, all CommonActivity, are told apart by the type extra 1, 2 and 3; a missing
        // extra would read 0 and fail.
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
        MyFragment my = openMyTab();

        click(my.getView().findViewById(R.id.myPersonTeach));
        CommonActivity teach = startNext(CommonActivity.class);
        View row = waitForRow(teach);
        assertEquals("增肌私教课", text(row, R.id.courseName));
        assertEquals("课时进度0/10", text(row, R.id.courseNum));
        assertEquals("王强", text(row, R.id.teachName));

        click(my.getView().findViewById(R.id.myGroupClass));
        final CommonActivity groups = startNext(CommonActivity.class);
        // The member starts with no group class, so the list shows its empty view.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return groups.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE;
            }
        });
        // Enrolling through the server and then refreshing fills one row reading 1/3 and hides the
        // empty view.
        post(DConfig.enrol, "token", member.getUser().getToken(), "id", "1");
        ((TwinklingRefreshLayout) groups.findViewById(R.id.refresh)).startRefresh();
        assertEquals("1/3", text(waitForRow(groups), R.id.tuantiProUser));
        assertEquals(View.GONE, groups.findViewById(R.id.emptyView).getVisibility());

        click(my.getView().findViewById(R.id.myVipVard));
        row = waitForRow(startNext(CommonActivity.class));
        assertEquals("年卡", text(row, R.id.cardName));
        // Only the start of the expiry text is fixed, since the date itself depends on when the
        // card was issued.
        assertTrue(text(row, R.id.cardDualTime).startsWith("有效期至20"));
    }

    @Test
    public void aCoachsGroupClassListHoldsTheGroupsHeTeaches() throws Exception {
        signIn("13900000001");
        CommonActivity groups = start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), CommonActivity.MY_GROUP_CLASS));
        waitForRow(groups);
        ListView list = (ListView) groups.findViewById(R.id.vipCardListView);
        // This coach teaches two groups, so the list holds two rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("燃脂单车", text(row(groups), R.id.tuantiName));
    }

    @Test
    public void coachConfirmsAMembersCancellationInTheAppointmentList() throws Exception {
        String token = signIn("13800000001").getUser().getToken();
        // The member books a slot and cancels it through the server, so the coach sees a
        // cancellation waiting for confirmation.
        String id = book(token, "10:00-11:00");
        post(DConfig.classcancel, "token", token, "id", id);
        signIn("13900000001");

        CommonActivity list = start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), CommonActivity.MY_APPOINTMENT));
        View row = waitForRow(list);
        assertEquals("取消待确认", text(row, R.id.statusTv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.coursePreOrder).getVisibility());
        // The coach confirms the cancellation from the row's button; the row is then read again
        // from the adapter to see the new state.
        click(row.findViewById(R.id.coursePreOrder));
        waitForToast("预约成功取消");
        row = row(list);
        assertEquals("取消确认", text(row, R.id.statusTv));
        // Once confirmed, the status changes and the button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.coursePreOrder).getVisibility());
    }

    // ---------------------------------------------------------------- helpers for the job tests

    /** The first row of a CommonActivity list, once the server's answer has filled it */
    private static View waitForRow(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A row counts as ready only when an adapter exists, holds at least one item and
                // the list is visible.
                ListView list = (ListView) a.findViewById(R.id.vipCardListView);
                return list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getVisibility() == View.VISIBLE;
            }
        });
        return row(a);
    }

    private static View row(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.vipCardListView);
        // The row is built from the adapter with no convertView, so it does not depend on the list
        // having been laid out.
        return list.getAdapter().getView(0, null, list);
    }
}
