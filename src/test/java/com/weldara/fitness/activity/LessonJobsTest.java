/*
 * Robolectric tests that drive the private-lesson flows of a member and a coach through real
 * activities against the stub server. The flows are booking a slot in the schedule grid, beginning
 * and ending a lesson by scanning the coach's code, asking for and confirming a cancellation, and
 * showing sparse server replies. Each test starts from a signed-in member whose token is kept so
 * that bookings can also be set up by direct requests. The private helpers lay lists out before
 * reading rows, wait for asynchronous loads, answer the library's alert dialogs, and run the whole
 * scan round trip from the sign button back to the detail screen.
 */
package com.weldara.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.MyFragment;
import com.weldara.fitness.model.CoursesDetialListModel;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.DateUtils;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest extends AppTestSupport {

    /**
     * Session token of the member signed in by signedInMember; book and post use it to set up
     * server state without going through the screens.
     */
    private String token;

    /**
     * Runs before each test: the stub server is reset first and the seeded member is signed in
     * after, so each test's bookings start from the server's fresh state.
     */
    @Before
    public void signedInMember() throws Exception {
        freshServer();
        token = signIn("13800000001").getUser().getToken();
    }

    @Test
    public void bookALessonThenBeginAndEndItWithTheCoachsCodeAndShareIt() throws Exception {
        // Reaches the lesson list the way a member does, from the My tab's private-teaching entry,
        // whereas myLessons starts CommonActivity directly.
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.myPersonTeach));
        CommonActivity lessons = startNext(CommonActivity.class);
        CoursePreDetailActivity detail = openLesson(lessons);
        // The freshly signed-in member has no records for this lesson yet.
        assertEquals(0, records(detail).getAdapter().getItemCount());

        click(detail.findViewById(R.id.coursePreOrder));
        final CoursePreOrderActivity order = startNext(CoursePreOrderActivity.class);
        // Waits for the schedule to arrive before reading the cell; "可约" is the label of a
        // bookable slot, and the tap that follows asks for confirmation in a dialog.
        TextView cell = slot(order, 3);
        assertEquals("可约", cell.getText().toString());
        click(cell);
        answer(true);
        // The order screen finishes after the confirmed booking, and only then is the success
        // toast checked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return order.isFinishing();
            }
        });
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        // the list was reloaded; the lesson now shows its booking
        detail = openLesson(lessons);
        View record = record(detail, 0);
        assertTrue(text(record, R.id.courseDesc).endsWith("10:00-11:00"));
        // The first scan of the coach's code begins the lesson and turns the button into the
        // end-of-class scan; the second scan of the same code ends it.
        scan(detail, record, "COACH-1-QR");
        waitForToast("上课签到成功");
        // The row is looked up again after each scan rather than reused, so the assertions read
        // the row as it is laid out after the update.
        record = record(detail, 0);
        assertEquals("扫码下课", text(record, R.id.courseSignBtn));
        scan(detail, record, "COACH-1-QR");
        waitForToast("下课签退成功");
        record = record(detail, 0);
        assertEquals("已下课", text(record, R.id.courseStatus));

        // On an ended lesson this button leads to the share screen, which fills in the course name
        // asynchronously, hence the wait before the assertions.
        click(record.findViewById(R.id.courseCancelBtn));
        final ShareDataActivity share = startNext(ShareDataActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(share, R.id.share_course_name).length() > 0;
            }
        });
        assertEquals("增肌私教课", text(share, R.id.share_course_name));
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_curese_rl).getVisibility());
    }

    @Test
    public void cancellingABookingAsksFirstThenWaitsForTheCoach() throws Exception {
        // Books through the server directly so the test starts with an existing booking on the
        // detail screen.
        book(token, "14:00-15:00");
        CoursePreDetailActivity detail = openLesson(myLessons());
        View record = record(detail, 0);
        click(record.findViewById(R.id.courseCancelBtn));
        // Declining the confirmation leaves the booking as it was, so the sign button stays
        // visible.
        answer(false);
        assertEquals(View.VISIBLE, record(detail, 0).findViewById(R.id.courseSignBtn).getVisibility());

        click(record(detail, 0).findViewById(R.id.courseCancelBtn));
        answer(true);
        waitForToast("取消预约已申请，请耐心等待教练确认");
        record = record(detail, 0);
        // After the request the record shows the pending-cancellation status and hides the sign
        // button, so the lesson can no longer be begun.
        assertEquals("取消待确认", text(record, R.id.courseStatus));
        assertEquals(View.GONE, record.findViewById(R.id.courseSignBtn).getVisibility());
        // the slot is free again for booking
        book(token, "14:00-15:00");
    }

    @Test
    public void aSlotTakenMeanwhileShowsTheServersMessageAndATakenSlotCannotBePicked() throws Exception {
        // Opens the order grid directly with the same two arguments that the bookings in these
        // tests go through.
        Intent intent = CoursePreOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "1", "P0001");
        CoursePreOrderActivity order = start(CoursePreOrderActivity.class, intent);
        // Reads row 7 while it is still open; the next line books the same slot, 15:00-16:00,
        // through the server behind the screen's back. The tap is therefore refused with the
        // server's message and the screen stays open.
        TextView cell = slot(order, 7);
        book(token, "15:00-16:00");
        click(cell);
        answer(true);
        waitForToast("该时段已被预约");
        assertFalse(order.isFinishing());

        // A newly opened grid loads the schedule again and labels the slot taken; tapping a taken
        // cell only shows the local toast.
        order = start(CoursePreOrderActivity.class, intent);
        cell = slot(order, 7);
        assertEquals("已约", cell.getText().toString());
        click(cell);
        assertEquals("此时段已被预约，请选择其它时段！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInNeedsTheCameraAndThisLessonsCoach() throws Exception {
        book(token, "16:00-17:00");
        CoursePreDetailActivity detail = openLesson(myLessons());
        // Camera permission has not been granted, so the tap requests it, and Robolectric records
        // that request as a started activity with the request-permissions action.
        click(record(detail, 0).findViewById(R.id.courseSignBtn));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
        // Feeding a denial back makes the screen show a toast starting with the scan-failed text.
        detail.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("打开扫码失败"));

        // A code from another coach is refused, and the button still offers the begin-class scan.
        scan(detail, record(detail, 0), "COACH-2-QR");
        waitForToast("二维码不是本课教练的签到码");
        assertEquals("扫码上课", text(record(detail, 0), R.id.courseSignBtn));
    }

    @Test
    public void withABoundBandTheScanGoesOnToTheBandSyncWithoutAsking() throws Exception {
        // Stores a band name in the preferences; with it set, a recognised code finishes the scan
        // screen at once, with BIND_BLUE true and the code in the "result" extra, and no dialog is
        // answered first.
        SharedPfAESUtil.Instance().putObj("bracelet_name", CommonKeyUtil.SHARE_PREF_NAME, "MB-01");
        QcodeScanActivity scan = start(QcodeScanActivity.class, QcodeScanActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        ((ZXingView) scan.findViewById(R.id.zxingview)).showCode("COACH-1-QR");
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        assertTrue(result.getBooleanExtra(QcodeScanActivity.BIND_BLUE, false));
        assertEquals("COACH-1-QR", result.getStringExtra("result"));
    }

    @Test
    public void coachFollowsACourseToAStudentAndConfirmsTheStudentsCancellation() throws Exception {
        // Sets up a member's booking and its cancellation request by direct requests; the id that
        // book returns is the one classcancel takes. Then a second seeded account signs in and
        // walks the coach's screens.
        post(DConfig.classcancel, "token", token, "id", book(token, "18:00-19:00"));
        signIn("13900000001");
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.myPersonTeach));
        final ListOfCoursesActivity courses = startNext(ListOfCoursesActivity.class);
        // The course list loads asynchronously; waitForItem polls until row 0 is bound.
        View course = waitForItem((RecyclerView) courses.findViewById(R.id.list_courses_recycle), 0);
        assertEquals("增肌私教课", text(course, R.id.item_list_courses_title));

        // the coach backs out of the student list before it has loaded, then opens it again
        click(course);
        // Holding the Server class lock keeps the stub server from answering, so the student list
        // is built, set up and destroyed while its request is still pending. waitForReplies then
        // lets that late reply arrive at the destroyed screen before the list is opened again.
        synchronized (Server.class) {
            Robolectric.buildActivity(CommonActivity.class, next(CommonActivity.class)).setup().pause().stop().destroy();
        }
        waitForReplies();
        click(course);
        final CommonActivity students = startNext(CommonActivity.class);
        View student = waitForItem((RecyclerView) students.findViewById(R.id.courses_detial_recycle), 0);
        assertEquals("张明", text(student, R.id.item_list_detial_name));
        assertEquals("取消待确认", text(student, R.id.item_list_detial_state));

        click(student);
        final CoursePreNewDetailActivity detail = startNext(CoursePreNewDetailActivity.class);
        // Progress reads one lesson used out of ten for this student.
        assertEquals("课时进度 1/10", text(detail, R.id.activity_detial_my_course_tv_progress));
        View record = waitForItem((RecyclerView) detail.findViewById(R.id.activity_course_detial_recycle), 0);
        assertEquals("取消待确认", text(record, R.id.courseStatus));
        assertTrue(record.findViewById(R.id.courseStatus).isShown());
        // On the coach's side the record's cancel button confirms the student's pending
        // cancellation after a yes in the dialog.
        click(record.findViewById(R.id.courseCancelBtn));
        answer(true);
        waitForToast("取消成功");
        // The status changes after the toast, so each poll re-reads row 0 through item, which lays
        // the list out again.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "取消确认".equals(text(item((RecyclerView) detail.findViewById(R.id.activity_course_detial_recycle), 0), R.id.courseStatus));
            }
        });
        // the lesson went back to the member's package
        assertEquals(0, JSON.parseObject(post(DConfig.myTeachClazz, "token", token)).getJSONArray("rows").getJSONObject(0).getIntValue("teachnum"));
    }

    /** Replies the server may give: a student without records, a later day without one of the first day's slots. */
    @Test
    public void aStudentWithoutRecordsAndAShorterDayAreShown() throws Exception {
        // Stubs the next classInformation reply with an empty object, so the detail screen has no
        // records and must show its empty view.
        answerOnce(DConfig.classInformation, "{}");
        // The appointment extra is built from JSON with only the two ids, the product id and the
        // code set, and other fields are left at their defaults.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreNewDetailActivity.class).putExtra(BundleUtil.AppointmentsBean,
                JSON.parseObject("{\"teachId\":\"1\",\"userId\":\"3\",\"productId\":\"101\",\"code\":\"P0001\"}", CoursesDetialListModel.ResultBean.AppointmentsBean.class));
        final CoursePreNewDetailActivity detail = start(CoursePreNewDetailActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detail.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE;
            }
        });

        // Stubs one schedule: the first day has two slots and the second day lacks 07:00-08:00. As
        // the assertions show, the value 1 is labelled open and 2 taken, and the missing entry
        // gives an empty cell instead of an error.
        answerOnce(DConfig.getSchedule, "{\"schedules\":{\"" + DateUtils.getMMdd(1) + "\":{\"06:00-07:00\":1,\"07:00-08:00\":1},\""
                + DateUtils.getMMdd(2) + "\":{\"06:00-07:00\":2}}}");
        CoursePreOrderActivity order = start(CoursePreOrderActivity.class, CoursePreOrderActivity.createIntent(RuntimeEnvironment.getApplication(), "1", "P0001"));
        assertEquals("可约", slot(order, 1).getText().toString());
        assertEquals("已约", ((TextView) cellRow(order, 0).getChildAt(2)).getText().toString());
        assertEquals("", ((TextView) cellRow(order, 1).getChildAt(2)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private static View waitForItem(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return item(list, position) != null;
            }
        });
        return item(list, position);
    }

    /**
     * findViewByPosition only returns views the layout manager has laid out, so the list is laid
     * out first; a null result means that position is not bound yet.
     */
    private static View item(RecyclerView list, int position) {
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    /**
     * Opens the member's lesson list directly in MY_PERSON_TEACH mode, skipping the My tab.
     */
    private CommonActivity myLessons() {
        return start(CommonActivity.class, CommonActivity.createIntent(RuntimeEnvironment.getApplication(), CommonActivity.MY_PERSON_TEACH));
    }

    /** Taps the first lesson of my lesson list and waits for its records */
    private static CoursePreDetailActivity openLesson(final CommonActivity lessons) throws Exception {
        // Waits for a non-empty adapter, then clicks position 0 with a view taken from the
        // adapter, so the click does not depend on the ListView having child views.
        final ListView list = (ListView) lessons.findViewById(R.id.vipCardListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final CoursePreDetailActivity detail = startNext(CoursePreDetailActivity.class);
        // A set adapter on the records list marks the detail screen's records as loaded, even when
        // there are no rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records(detail).getAdapter() != null;
            }
        });
        return detail;
    }

    private static RecyclerView records(Activity detail) {
        return (RecyclerView) detail.findViewById(R.id.cplanRecView);
    }

    private static View record(Activity detail, int position) {
        return laidOut(records(detail)).getLayoutManager().findViewByPosition(position);
    }

    /** Tomorrow's cell of the slot row (0 = 06:00-07:00), once the coach's schedule has come */
    private static TextView slot(final CoursePreOrderActivity order, final int row) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first-day cell of a row stays empty until the schedule reply has been
                // applied.
                return ((TextView) cellRow(order, row).getChildAt(1)).getText().length() > 0;
            }
        });
        return (TextView) cellRow(order, row).getChildAt(1);
    }

    private static ViewGroup cellRow(CoursePreOrderActivity order, int row) {
        // Slot rows start at adapter position 1, so row 0 is position 1. Child 1 of a row is the
        // first day's cell and child 2 the next day's.
        RecyclerView table = laidOut((RecyclerView) order.findViewById(R.id.cplanRecView));
        return (ViewGroup) table.getLayoutManager().findViewByPosition(row + 1);
    }

    private static RecyclerView laidOut(RecyclerView view) {
        // Exact measure specs and a layout at 1080 x 4000 pixels bind the rows that fit in that
        // height; rows beyond it stay unbound and read as null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** Answers the dialog on screen */
    private static void answer(boolean positive) throws Exception {
        // Clicks the positive or negative button of the most recently shown dialog, which must be
        // one of the library's alert dialogs holding these ids.
        click(ShadowDialog.getLatestDialog().findViewById(positive ? R.id.zb_alert_positive : R.id.zb_alert_negative));
    }

    /** The record's sign button, the camera allowed, the coach's code shown to the camera, "continue" without a band */
    private static void scan(CoursePreDetailActivity detail, View record, String code) throws Exception {
        // The camera permission is granted first so the sign button opens the scan screen instead
        // of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(record.findViewById(R.id.courseSignBtn));
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(QcodeScanActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the scan activity is built from it here.
        QcodeScanActivity scan = start(QcodeScanActivity.class, request.intent);
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(code));
        assertFalse(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(code));  // still in view: no second dialog
        // Answers the continue-without-a-band dialog, which finishes the scan screen with its
        // result set.
        answer(true);
        assertTrue(scan.isFinishing());
        // Delivers the scan's result code and intent back to the detail screen for the same
        // request intent, as the platform would on return.
        shadowOf(detail).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }
}
