/*
 * Covers group-class detail against the stub server: opening a class from the home list signed out
 * and then signed in, enrolling, the refusals for a second enrolment and for a full class, and a
 * coach's view without an enrol button. The helpers open a class from the home list or by id.
 * enrol clicks the button, expects the server's refusal as the latest toast, and checks that the
 * button keeps its label.
 */
package com.weldara.fitness.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GroupClassJobsTest extends AppTestSupport {

    /** Signed out, a class from home shows its detail and enrolling asks to sign in; signed in, enrolling takes a seat. */
    @Test
    public void classFromHomeSignInAndEnrol() throws Exception {
        TuanTiDetailActivity detail = openFromHome(start(MainTabActivity.class, null));
        waitShows(detail.getWindow().getDecorView(), "核心训练", "南京仙林旗舰店", "王强", "腹部与腰背核心力量", "0/10");
        detail.findViewById(R.id.preOrderBtn).performClick();
        // The enrol click while signed out leads to LoginActivity. Signing in there yields the
        // intent that starts the signed-in main screen below.
        Intent main = signInThroughApp(startNext(LoginActivity.class), "13800000001");

        detail = openFromHome(start(MainTabActivity.class, main));
        waitShows(detail.getWindow().getDecorView(), "0/10");
        detail.findViewById(R.id.preOrderBtn).performClick();
        // After enrolling, the count goes from 0/10 to 1/10, the member's name and masked phone
        // appear, and the button is disabled.
        waitShows(detail.getWindow().getDecorView(), "1/10", "您已成功报名", "张明", "138****0001");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.preOrderBtn).isEnabled());
    }

    /** Enrolling twice, or into a class that filled up meanwhile, shows the server's message; a full class can't be enrolled. */
    @Test
    public void enrolTwiceOrFullIsRefused() throws Exception {
        signIn("13800000001");
        // Two detail screens of the same class are opened before either enrols. The second one
        // still shows 0/3, so its click reaches the server as a repeat.
        TuanTiDetailActivity first = open("1");
        TuanTiDetailActivity second = open("1");
        waitShows(first.getWindow().getDecorView(), "0/3");
        waitShows(second.getWindow().getDecorView(), "0/3");
        first.findViewById(R.id.preOrderBtn).performClick();
        waitShows(first.getWindow().getDecorView(), "1/3", "您已成功报名");
        enrol(second, "您已报名该课程");

        // A different member sees 1/3. Two more members are then enrolled directly through the
        // server, filling all 3 seats behind this screen, so its own enrol is refused as full.
        signIn("13700000201");
        TuanTiDetailActivity late = open("1");
        waitShows(late.getWindow().getDecorView(), "1/3");
        for (String phone : new String[]{"13700000202", "13700000203"}) {
            post(DConfig.enrol, "token", httpToken(phone), "id", "1");
        }
        enrol(late, "报名人数已满");

        // A newly opened screen of the class shows 3/3 and a disabled button.
        TuanTiDetailActivity again = open("1");
        waitShows(again.getWindow().getDecorView(), "3/3", "报名人数已满");
        assertFalse(again.findViewById(R.id.preOrderBtn).isEnabled());
    }

    /** A coach sees the class through the coach's own detail, with no enrol button. */
    @Test
    public void coachSeesTheClassWithoutEnrol() throws Exception {
        signIn("13900000001");
        TuanTiDetailActivity detail = open("2");
        waitShows(detail.getWindow().getDecorView(), "核心训练", "南京仙林旗舰店");
        // The coach signed in at the start sees the class with the enrol button GONE rather than
        // disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.preOrderBtn).getVisibility());
    }

    private static TuanTiDetailActivity openFromHome(MainTabActivity main) throws Exception {
        View home = homeView(main);
        waitShows(home, "核心训练");
        // The class row is clicked by its shown name in the home fragment's group list, once the
        // home data has shown it.
        clickRow((RecyclerView) home.findViewById(R.id.new_home_group_list), "核心训练");
        return startNext(TuanTiDetailActivity.class);
    }

    private static TuanTiDetailActivity open(String id) throws Exception {
        // A detail screen opened by class id alone, without going through the home tab.
        return start(TuanTiDetailActivity.class, TuanTiDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id));
    }

    private static void enrol(TuanTiDetailActivity detail, String refusal) throws Exception {
        Button enrol = detail.findViewById(R.id.preOrderBtn);
        enrol.performClick();
        assertEquals(refusal, latestToast());
        // After a refusal the button keeps its initial label, so it has not been switched to an
        // enrolled state.
        assertEquals("立即预约", enrol.getText().toString());
    }
}
