/*
 * Robolectric tests of the member's data screens. They cover the day, week and share views built
 * from band totals and a lesson seeded by direct requests, the day strip drawn before the data
 * arrive, an empty period list, and body measurements with their history plus the empty case that
 * closes the screen. The @Before resets the server and signs in the seeded member, keeping the
 * token for the setup requests. Rows of RecyclerViews are read through item, which lays a list out
 * in a wide, short box before asking for a position.
 */
package com.weldara.fitness.activity;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDataJobsTest extends AppTestSupport {

    private String token;

    @Before
    public void signedInMember() throws Exception {
        freshServer();
        token = signIn("13800000001").getUser().getToken();
    }

    @Test
    public void myDataShowsTodaysStepsAndClassAndIsShared() throws Exception {
        // today: the band's day totals and a lesson booked now, begun and ended with the coach's code
        Calendar now = Calendar.getInstance();
        // Uploads one day of band totals for today; Calendar.MONTH counts from zero, hence the +
        // 1.
        post(DConfig.vert_zDialy, "token", token, "dialy_json", "[{\"year\":" + now.get(Calendar.YEAR) + ",\"month\":"
                + (now.get(Calendar.MONTH) + 1) + ",\"day\":" + now.get(Calendar.DATE) + ",\"sportSteps\":5000,\"sportCalories\":190}]");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Books a lesson at the current day and minute, then begins and ends it with the coach's
        // code, so today holds one finished lesson.
        post(DConfig.appointment, "token", token, "code", "P0001", "appointments",
                "[{\"teachDay\":\"" + today + "\",\"teachTime\":\"" + new SimpleDateFormat("HH:mm").format(new Date()) + "\"}]");
        post(DConfig.classbegins, "token", token, "id", "1", "qrcode", "COACH-1-QR");
        post(DConfig.classover, "token", token, "id", "1", "qrcode", "COACH-1-QR");

        MyFragment my = openMyTab();
        // Asserts that the clickable my_all_time view is a direct child of my_data.
        assertSame(my.getView().findViewById(R.id.my_data), my.getView().findViewById(R.id.my_all_time).getParent());
        click(my.getView().findViewById(R.id.my_all_time));
        final MyDataActivity data = startNext(MyDataActivity.class);
        // The data load is asynchronous; the uploaded 190 calories appear as the float text
        // "190.0".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(data, R.id.my_data_qk).equals("190.0");
            }
        });
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()) + "   运动数据", text(data, R.id.my_data_page_data));
        assertEquals("1", text(data, R.id.my_data_day));
        RecyclerView details = (RecyclerView) data.findViewById(R.id.my_data_recycle);
        assertEquals(3, details.getAdapter().getItemCount());  // steps, the lesson, heart rate
        assertEquals("消耗0千卡", text(item(details, 1), R.id.mydata_buttom_kll));  // the lesson's own calories
        RecyclerView days = (RecyclerView) data.findViewById(R.id.my_data_recycle_progress);
        // The day range shows seven entries in the strip.
        assertEquals(7, days.getAdapter().getItemCount());

        click(item(days, 5));  // yesterday
        // Selecting the entry of a day without uploaded data shows zero calories.
        assertEquals("0.0", text(data, R.id.my_data_qk));
        // Switching to the week range reloads. Today's upload is the only data seeded, so the week
        // total is 190.0 again, and the strip now has ten entries.
        click(data.findViewById(R.id.my_data_rb_week));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(data, R.id.my_data_qk).equals("190.0");
            }
        });
        assertEquals(10, days.getAdapter().getItemCount());

        // The share screen shows the my-data layout with the name and totals, and both the calorie
        // and minute totals are on screen.
        click(data.findViewById(R.id.commonRightBtn));
        ShareDataActivity share = startNext(ShareDataActivity.class);
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_my_data_rl).getVisibility());
        assertEquals("张明", text(share, R.id.share_my_data_username));
        assertEquals("190.0", text(share, R.id.share_my_data_all_qk));
        assertTrue(share.findViewById(R.id.share_my_data_all_qk).isShown() && share.findViewById(R.id.share_my_data_all_minute).isShown());
        click(share.findViewById(R.id.commonRightBtn));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter platforms = board.getListView().getAdapter();
        // The share board offers two platforms, and item 0 is tapped.
        assertEquals(2, platforms.getCount());
        shadowOf(board).clickOnItem(0);
        assertEquals("分享失败啦", ShadowToast.getTextOfLatestToast());  // no WeChat on this device
    }

    /** On a slow network the day strip shows its empty day, with a bar, until the data arrive. */
    @Test
    public void myDataDrawsTheEmptyDaysBarBeforeTheDataArrive() throws Exception {
        MyFragment my = openMyTab();
        synchronized (Server.class) {  // the server answers once this block ends
            click(my.getView().findViewById(R.id.my_all_time));
            MyDataActivity data = startNext(MyDataActivity.class);
            RecyclerView days = (RecyclerView) data.findViewById(R.id.my_data_recycle_progress);
            // Draws the first day's bar into a Robolectric canvas; the last round rect drawn must
            // have top below bottom, so an empty day still has a visible bar.
            Canvas canvas = new Canvas();
            days.getChildAt(0).findViewById(R.id.item_mydata_progress).draw(canvas);
            ShadowCanvas.RoundRectPaintHistoryEvent bar = shadowOf(canvas).getLastDrawnRoundRect();
            assertTrue(bar.top + " to " + bar.bottom, bar.top < bar.bottom);
        }
    }

    @Test
    public void aRangeWithoutPeriodsLeavesTheScreenStanding() throws Exception {
        // One stubbed reply with an empty datalist: the strip ends with no entries, yet the screen
        // stays open and its share action still starts.
        answerOnce(DConfig.myData, "{\"datalist\":[]}");
        MyDataActivity data = start(MyDataActivity.class, MyDataActivity.createIntent(RuntimeEnvironment.getApplication()));
        final RecyclerView days = (RecyclerView) data.findViewById(R.id.my_data_recycle_progress);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter().getItemCount() == 0;
            }
        });
        assertFalse(data.isFinishing());
        click(data.findViewById(R.id.commonRightBtn));
        assertFalse(startNext(ShareDataActivity.class).isFinishing());
    }

    @Test
    public void bodyMeasurementsShowTheNewestAndTheirHistory() throws Exception {
        // Submits a profile with height 175 and weight 72, so the BMI is 72 / 1.75² = 23.51, shown
        // as 23.5.
        post(DConfig.supplementary, "token", token, "realName", "张明", "gender", "1", "store_id", "1", "high", "175", "weight", "72");
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.my_bodyside));
        final BodySideActivity body = startNext(BodySideActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return body.findViewById(R.id.bodyside_content_ll).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("72", text(body, R.id.bodyside_weight_num));
        assertEquals("23.5", text(body, R.id.bodyside_bmi_tv));
        assertEquals("82", text(body, R.id.bodyside_arc_progress_tv));

        click(body.findViewById(R.id.bodyside_go_history));
        BodySideHistoryActivity history = startNext(BodySideHistoryActivity.class);
        ExpandableListView list = (ExpandableListView) history.findViewById(R.id.bodyside_history_elv);
        // The history has two groups; child 0 of group 0 holds the newest record, carrying the
        // weight just submitted.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View newest = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("72", text(newest, R.id.item_bodyside_child_weight_num));
    }

    @Test
    public void withoutMeasurementsTheBodyScreenSaysSoAndCloses() throws Exception {
        // Signs in with a phone that has no measurements; the screen shows its empty text and
        // stays open until the main looper has run 2 seconds of delayed tasks, then finishes.
        signIn("13800000099");
        BodySideActivity body = start(BodySideActivity.class, BodySideActivity.createIntent(RuntimeEnvironment.getApplication()));
        final View empty = body.findViewById(R.id.bodyside_empy_tv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(body.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(body.isFinishing());
    }

    private static View item(RecyclerView list, int position) {
        // Lays the list out at 4000 x 600 pixels so the layout manager binds the rows that fit;
        // findViewByPosition returns null for the rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 600);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
