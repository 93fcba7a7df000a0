/*
 * Drives the My tab's band features from a launched app, with the server replacement and a
 * StandInBand that the tests put in range. The tests cover binding through the scan dialog,
 * pull-to-refresh sync, unbinding, and the request to turn Bluetooth on. Checks read the command
 * byte (index 1) of frames the band received, the values stored through SharedPfAESUtil, and the
 * member record taken by reflection from Server's static users list. The server restarts before
 * each test so each begins from seed data, and the band singleton is disconnected after each test.
 */
package com.weldara.fitness;

import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.util.CommonKeyUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stub.band.StandInBand;
import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band jobs of the My tab, from the app's start, with the server replacement and a band in range. */
@RunWith(RobolectricTestRunner.class)
public class BandJobsTest extends AppTestSupport {
    /**
     * The number each test signs in with and the one serverUser looks up.
     */
    private static final String PHONE = "13800000001";
    private static final String MAC = "C0:11:22:33:44:55";

    private StandInBand band;
    private MainTabActivity activity;

    @Before
    public void setUp() {
        freshServer();
        band = new StandInBand("MB-01", MAC);
    }

    @After
    public void tearDown() {
        // The WristBandDevice singleton would otherwise stay connected into the next test.
        WristBandDevice.getInstance(RuntimeEnvironment.getApplication()).disconnect();
    }

    @Test
    public void bindsTheBandPickedInTheScanDialog() throws Exception {
        bindBand();
        assertEquals(MAC, serverUser().getString("mac"));
        assertEquals("MB-01", prefs("bracelet_name"));
        assertEquals(MAC, prefs("bracelet_mac"));
        assertEquals("MB-01", label().getText().toString());
        // Index 1 of a frame is its command: the band is expected to receive 0x02 first, then
        // 0x0A.
        assertEquals(0x02, band.received.get(0)[1]);
        assertEquals(0x0A, band.received.get(1)[1]);
        assertTrue(band.sportGoal.length > 0);
    }

    @Test
    public void pullToRefreshSyncsTheBandToTheServer() throws Exception {
        // Signs in through the login screen, then marks the band as already bound by writing its
        // address and name straight into the preferences.
        signInThroughApp(PHONE);
        SharedPfAESUtil.Instance().putObj("bracelet_mac", CommonKeyUtil.SHARE_PREF_NAME, MAC);
        SharedPfAESUtil.Instance().putObj("bracelet_name", CommonKeyUtil.SHARE_PREF_NAME, "MB-01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        band.putInRange();
        openMyTabFromLauncher();
        pullToRefresh();
        // Sync is done once heart and sleep values are stored and the server's band record has
        // daily totals.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heart() > 0 && sleep() > 0 && serverUser().getJSONObject("band").containsKey("daily");
            }
        });
        List<Integer> asked = new ArrayList<Integer>();
        for (byte[] frame : band.received) {
            asked.add((int) frame[1]);
        }
        // containsAll checks that these commands were all asked for, not their order.
        assertTrue(asked.containsAll(Arrays.asList(0x53, 0x28, 0x29)));
        // Deep plus light minutes: 150 + 240 = 390.
        assertEquals(150 + 240, sleep());
        // Integer average: (72 + 85 + 78) / 3 = 235 / 3 = 78.
        assertEquals((72 + 85 + 78) / 3, heart());
        JSONObject stored = serverUser().getJSONObject("band");
        assertEquals(2, stored.getJSONObject("sport").size());
        assertEquals(5000, ((JSONObject) stored.getJSONObject("daily").values().iterator().next()).getIntValue("sportSteps"));
        assertFalse(prefs("bracelet_sync_time").isEmpty());
        // the refresh header is gone again
        assertEquals(View.INVISIBLE, ((ViewGroup) activity.findViewById(R.id.my_refresh)).getChildAt(0).getVisibility());
    }

    @Test
    public void unbindForgetsTheBand() throws Exception {
        bindBand();
        // With a band bound, the bind row opens a confirmation dialog; its positive button
        // unbinds.
        activity.findViewById(R.id.fragment_my_bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.zb_alert_positive).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return prefs("bracelet_name").isEmpty();
            }
        });
        assertNull(serverUser().getString("mac"));
        assertEquals("", prefs("bracelet_mac"));
        assertEquals("未绑定手环，点击绑定", label().getText().toString());
        assertFalse(WristBandDevice.getInstance(activity).isConnected());
    }

    @Test
    public void asksToTurnBluetoothOnAndConnectsAfter() throws Exception {
        signInThroughApp(PHONE);
        SharedPfAESUtil.Instance().putObj("bracelet_mac", CommonKeyUtil.SHARE_PREF_NAME, MAC);
        SharedPfAESUtil.Instance().putObj("bracelet_name", CommonKeyUtil.SHARE_PREF_NAME, "MB-01");
        // Bluetooth is off, so the refresh must ask for it to be turned on instead of connecting.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        openMyTabFromLauncher();
        pullToRefresh();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertEquals(2, asked.requestCode);
        // Bluetooth is turned on and the band put in range before RESULT_OK arrives, so the
        // connection started by that result can find the band.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        band.putInRange();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !band.received.isEmpty();
            }
        });
        assertTrue(WristBandDevice.getInstance(activity).isConnected());
        assertEquals(0x02, band.received.get(0)[1]);
    }

    /** starts the app as its launcher does and opens the My tab */
    private void openMyTabFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent from the package manager, the one the launcher would use.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = start(MainTabActivity.class, launch);
        openMyTab(activity);
    }

    /** My tab → bind row → scan dialog → pick the band; waits until the app sent the sport goal */
    private void bindBand() throws Exception {
        signInThroughApp(PHONE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        openMyTabFromLauncher();
        assertEquals("未绑定手环，点击绑定", label().getText().toString());
        activity.findViewById(R.id.fragment_my_bind).performClick();
        // The scan dialog is added asynchronously, so the test waits until its tag can be found.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getFragmentManager().findFragmentByTag("scan_fragment") != null;
            }
        });
        // The band comes into range only once the dialog is up, so the scan is what finds it.
        band.putInRange();
        DialogFragment scan = (DialogFragment) activity.getFragmentManager().findFragmentByTag("scan_fragment");
        final ListView list = (ListView) scan.getDialog().findViewById(R.id.bracelet_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        assertEquals("MB-01", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Binding is treated as finished once the band has received a sport goal.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return band.sportGoal != null;
            }
        });
    }

    /** a pull down on the My tab's content, released past the header */
    private void pullToRefresh() {
        View refresh = activity.findViewById(R.id.my_refresh);
        // Every event of the gesture shares this down time; y goes 50, 300, 900, a pull of 850 px,
        // and is released at 900.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    private TextView label() {
        return (TextView) activity.findViewById(R.id.fragment_my_bind_statue);
    }

    /**
     * A missing key reads as "", which the unbind test relies on.
     */
    private static String prefs(String key) {
        return SharedPfAESUtil.Instance().getString(key, CommonKeyUtil.SHARE_PREF_NAME, "");
    }

    private static int sleep() {
        return SharedPfAESUtil.Instance().getInt("bracelet_sleep", CommonKeyUtil.SHARE_PREF_NAME, 0);
    }

    private static int heart() {
        return SharedPfAESUtil.Instance().getInt("bracelet_heart", CommonKeyUtil.SHARE_PREF_NAME, 0);
    }

    /** the signed-in member as the server replacement keeps it */
    private static JSONObject serverUser() {
        // Read by reflection from the running server; null if no member has PHONE.
        List<JSONObject> users = ReflectionHelpers.getStaticField(Server.class, "users");
        for (JSONObject u : users) {
            if (PHONE.equals(u.getString("mobilePhone"))) {
                return u;
            }
        }
        return null;
    }
}
