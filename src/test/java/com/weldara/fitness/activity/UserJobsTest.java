/*
 * Walks the profile form in UserActivity as a new user and as an existing member, down to the data
 * saved in encrypted shared preferences. Two helpers stand in for user gestures: pickFromMenu
 * answers a BottomMenuWindow started for result and hands its result back to UserActivity, and
 * drag moves the ruler in the latest dialog by a number of ticks. The avatar is chained the same
 * way through SelectPictureActivity. After save, each test waits for UserActivity to finish before
 * reading the stored user.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.ui.SelectPictureActivity;

import static com.weldara.fitness.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // as the start hosts the app: the avatar is really decoded
public class UserJobsTest extends AppTestSupport {

    /** A new user fills the profile: sex, store, birthday, height, weight, avatar; save updates the stored user and opens the main tabs. */
    @Test
    public void newUserCompletesTheProfile() throws Exception {
        // Signing in with a number that has no profile yields an intent to UserActivity, which is
        // started directly.
        final UserActivity user = start(UserActivity.class, signInThroughApp("13700000011"));
        assertEquals("13700000011", text(user, R.id.uUserPhone));
        ((EditText) user.findViewById(R.id.uUserName)).setText("陈新");
        // Position 1 is the second menu item; for both gender and store it ends up stored as 2, as
        // the final assertion shows.
        pickFromMenu(user, R.id.uUserGender, 1);
        pickFromMenu(user, R.id.uUser_storeId, 1);

        user.findViewById(R.id.uUserBirth).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker's content view holds a row of buttons as its first child; clicking the second
        // one sets the birth field, checked here as a yyyy-MM-dd date.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertTrue(text(user, R.id.uUserBirth).matches("\\d{4}-\\d{2}-\\d{2}"));

        user.findViewById(R.id.uUserHeight).performClick();
        drag(-2);   // two ticks of 1 cm from 170
        user.findViewById(R.id.uUserWeight).performClick();
        drag(-50);  // fifty ticks of 0.1 kg from 60
        // Ruler values traced: height 170 + 2 × 1 = 172, weight 60 + 50 × 0.1 = 65.0.
        assertEquals("172", text(user, R.id.uUserHeight));
        assertEquals("65.0", text(user, R.id.uUserWeight));

        user.findViewById(R.id.uUserHead).performClick();
        // The head click starts SelectPictureActivity for result; that activity's own next started
        // activity is answered with RESULT_OK and a file URI, and its result is then handed back
        // to UserActivity.
        ShadowActivity.IntentForResult toPicture = shadowOf(user).getNextStartedActivityForResult();
        SelectPictureActivity select = start(SelectPictureActivity.class, toPicture.intent);
        // The path is relative to the working directory the tests run in.
        File picture = new File("stubs/data/files/user.png");
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(user).receiveResult(toPicture.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // Saving goes through the server, so the test waits until UserActivity finishes and then
        // expects MainTabActivity as the next screen.
        user.findViewById(R.id.sureBtn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user.isFinishing();
            }
        });
        next(MainTabActivity.class);
        // The stored user is read back from the "user_json" preference and parsed as LoginBean.
        UserModel stored = GsonUtil.parseJsonToBean(SharedPfAESUtil.Instance().getString("user_json", CommonKeyUtil.SHARE_PREF_NAME, ""),
                LoginBean.class).getUser();
        assertEquals("陈新 2 2 172 65.0 13700000011", stored.getRealName() + " " + stored.getGender() + " " + stored.getStore_id()
                + " " + stored.getHigh() + " " + stored.getWeight() + " " + stored.getMobilePhone());
        // A head URL under "upload/" shows the picked picture was uploaded, not only shown.
        assertTrue(stored.getHeadUrl().startsWith("upload/"));
        // The token saved in preferences is the same one the in-memory login model holds.
        assertEquals(stored.getToken(), FitnessApplication.getInstance().getLoginModel().getUser().getToken());
    }

    /** A member with a complete profile edits it from the My tab: the form is filled, the store is fixed, no new avatar is needed. */
    @Test
    public void memberEditsTheProfileWithoutANewAvatar() throws Exception {
        MainTabActivity main = start(MainTabActivity.class, signInThroughApp("13800000001"));
        click(main, R.id.llBottomTabTab3);
        main.findViewById(R.id.myUserHead).performClick();
        // The head click on the My tab yields the UserActivity intent, which is then started.
        final UserActivity user = start(UserActivity.class, next(UserActivity.class));
        assertEquals("男", text(user, R.id.uUserGender));
        assertEquals("南京仙林旗舰店", text(user, R.id.uUser_storeId));
        // The store row of a member with a store starts nothing, so the store cannot be changed
        // here.
        user.findViewById(R.id.uUser_storeId).performClick();
        assertEquals(null, shadowOf(user).getNextStartedActivity());

        user.findViewById(R.id.uUserWeight).performClick();
        // Ten ticks to the right lower the weight; the check below compares with whatever the
        // field shows rather than a fixed number.
        drag(10);
        user.findViewById(R.id.sureBtn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user.isFinishing();
            }
        });
        LoginBean stored = GsonUtil.parseJsonToBean(SharedPfAESUtil.Instance().getString("user_json", CommonKeyUtil.SHARE_PREF_NAME, ""), LoginBean.class);
        assertEquals(text(user, R.id.uUserWeight), stored.getUser().getWeight());
    }

    /** Taps a row that opens a BottomMenuWindow, picks the item at position and hands the result back. */
    private static void pickFromMenu(UserActivity user, int row, int position) {
        user.findViewById(row).performClick();
        ShadowActivity.IntentForResult toMenu = shadowOf(user).getNextStartedActivityForResult();
        BottomMenuWindow menu = start(BottomMenuWindow.class, toMenu.intent);
        ListView list = menu.findViewById(R.id.zb_bottom_menu_list);
        // Without this the ListView has no child views, so getChildAt could not return the row to
        // click.
        shadowOf(list).populateItems();
        // The result BottomMenuWindow set is copied back to UserActivity as if it had returned
        // normally.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(user).receiveResult(toMenu.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
    }

    /** Drags the ruler of the latest dialog by ticks (negative = to the left = larger values) and releases it. */
    private static void drag(int ticks) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ruler = dialog.findViewById(R.id.decimalScaleRulerView);
        // dip2px(14) is used as the pixel distance of one ruler tick.
        float step = com.weldara.fitness.view.rulerview.DrawUtil.dip2px(14);
        long t = SystemClock.uptimeMillis();
        // Down, move and up all happen at x = 500 plus the offset and share one timestamp; only
        // the horizontal shift matters.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 + ticks * step, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500 + ticks * step, 10, 0));
        // Dismissing closes the ruler dialog; the value stays in the field's text.
        dialog.dismiss();
    }
}
