/*
 * Stores a string and a boolean through SharedPfAESUtil and reads both back. It checks that the
 * prefs file holds only AES text of keys and values, then that putting null removes the key so
 * reads return the caller's default while the other key stays.
 */
package com.weldara.fitness.util;

import android.content.Context;

import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.application.FitnessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPfAESUtilTest extends AppTestSupport {

    @Test
    public void storesThroughAesReadsBackAndDeletesOnNullToTheDefault() throws Exception {
        SharedPfAESUtil sp = SharedPfAESUtil.Instance();
        sp.putObj("token", CommonKeyUtil.SHARE_PREF_NAME, "tok-123");
        sp.putObj("is_login", CommonKeyUtil.SHARE_PREF_NAME, true);
        assertEquals("tok-123", sp.getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""));
        assertTrue(sp.getBoolean("is_login", CommonKeyUtil.SHARE_PREF_NAME, false));

        // the prefs file holds the AES text of key and value, not the plain text
        Map<String, ?> file = FitnessApplication.getInstance().getSharedPreferences(CommonKeyUtil.SHARE_PREF_NAME, Context.MODE_PRIVATE).getAll();
        // The entry is found by encrypting the key, which works only because Encrypt with AES_KEY
        // gives the same text for the same input each time.
        String stored = (String) file.get(AESEBCUtl.Encrypt("token", SharedPfAESUtil.AES_KEY));
        assertNotEquals("tok-123", stored);
        assertEquals("tok-123", AESEBCUtl.Decrypt(stored, SharedPfAESUtil.AES_KEY));
        // Neither plain key appears in the file.
        assertTrue(!file.containsKey("token") && !file.containsKey("is_login"));

        // Putting null removes the entry instead of storing a value, so any default passed is
        // returned.
        sp.putObj("token", CommonKeyUtil.SHARE_PREF_NAME, null);
        assertEquals("", sp.getString("token", CommonKeyUtil.SHARE_PREF_NAME, ""));
        assertEquals("none", sp.getString("token", CommonKeyUtil.SHARE_PREF_NAME, "none"));
        // Removing the token leaves is_login in place.
        assertTrue(sp.getBoolean("is_login", CommonKeyUtil.SHARE_PREF_NAME, false));
    }
}
