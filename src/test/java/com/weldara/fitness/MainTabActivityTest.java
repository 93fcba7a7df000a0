/*
 * Drives MainTabActivity under Robolectric. One test starts it from the package's launch intent
 * and clicks each bottom tab, checking which fragment becomes visible. The other opens the tabs
 * that show AccessFragment and MyFragment, then destroys the activity while their first server
 * requests are held back, and only afterwards lets the replies through. The shown helper finds the
 * visible fragment that the tab checks rely on.
 */
package com.weldara.fitness;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.fragment.AccessFragment;
import com.weldara.fitness.fragment.MyFragment;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.fragment.ShoppingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.server.Server;
import zuo.biao.library.ui.AlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest extends AppTestSupport {

    @Test
    public void opensOnHomeAndSwitchesTheFourTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent must resolve to MainTabActivity, so the test starts the same screen
        // the launcher would.
        assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
        final MainTabActivity activity = start(MainTabActivity.class, launch);
        // the notification access is off: the app asks for it
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof AlertDialog);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(activity) instanceof NewHomeFragment;
            }
        });
        // The two arrays are paired by index: clicking tabs[i] must leave expected[i] visible. The
        // last click goes back to tab 0, so the loop also checks the return to NewHomeFragment.
        int[] tabs = {R.id.llBottomTabTab1, R.id.llBottomTabTab2, R.id.llBottomTabTab3, R.id.llBottomTabTab0};
        Class<?>[] expected = {ShoppingFragment.class, AccessFragment.class, MyFragment.class, NewHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // The visible fragment is checked only after idle(), because the click's fragment
            // switch may still be queued until then.
            idle();
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(shown(activity)));
        }
    }

    /** The user leaves the app while a tab's first requests run: their late replies find the tab's views released. */
    @Test
    public void leavingWhileATabLoadsDropsTheLateReplies() throws Exception {
        signIn("13800000001");
        for (int tab : new int[] {R.id.llBottomTabTab2, R.id.llBottomTabTab3}) {
            // A fresh activity is built each round and taken through its start-up by setup(), so
            // each tab is opened for the first time in a new activity.
            ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, null).setup();
            waitForReplies();
            // the server answers only once the user has left
            synchronized (Server.class) {
                click(main.get(), tab);
                main.pause().stop().destroy();
            }
            waitForReplies();
        }
        // A last activity is created and torn down at once while the same lock is held, so the
        // replies to its launch requests also arrive only after destroy.
        synchronized (Server.class) {
            Robolectric.buildActivity(MainTabActivity.class, null).setup().pause().stop().destroy();
        }
        waitForReplies();
    }

    /**
     * Returns the first non-null fragment the support fragment manager reports as visible, or null
     * when none is. The list can hold null slots, hence the null check.
     */
    private static Fragment shown(MainTabActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
