/*
 * Tests the access tab and the screens behind it against the stub server: showing the door
 * password and its QR code, refreshing, opening the password card, changing the password, and the
 * input checks that refuse a change. A signed-out MainTabActivity is kept alive beside a signed-in
 * one to check that a password change also reaches a tab whose own load was refused. qrText
 * decodes an image view's bitmap with ZXing, so the tests compare the encoded text rather than the
 * picture. type fills the three password fields in the order old, new, repeat.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest extends AppTestSupport {

    @Test
    public void doorCodeAndPasswordAreShownAndChanged() throws Exception {
        // the door tab first opened signed out: its load is refused; the later password change reaches it too
        MainTabActivity signedOut = start(MainTabActivity.class, null);
        click(signedOut, R.id.llBottomTabTab2);
        // The refused reply is let through before signing in, so the signed-out tab has settled
        // before the second activity starts loading.
        waitForReplies();
        final MainTabActivity main = startSignedIn("13800000001");
        click(main, R.id.llBottomTabTab2);
        waitForPassword(main, "2580");
        // The QR payload is a pipe-separated string. Only the prefix up to and including the
        // password is compared, and the remaining fields are left unchecked.
        assertTrue(qrText(main, R.id.accessCardPwsIv).startsWith("FITNESS-ACCESS|1|3|2580|"));

        // startRefresh triggers a reload. The header (child 0) turning INVISIBLE is taken as the
        // refresh having finished, after which the password must be unchanged.
        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) main.findViewById(R.id.refresh);
        refresh.startRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return refresh.getChildAt(0).getVisibility() == View.INVISIBLE;
            }
        });
        assertEquals("2580", text(main, R.id.accessCardPwsTv));

        click(main, R.id.accessCardPwsTvCv);
        AccessPwsActivity card = startNext(AccessPwsActivity.class);
        // The card shows the password one digit per text view, and joined together the four digits
        // must spell the whole code.
        assertEquals("2580", text(card, R.id.accessPwsTv1) + text(card, R.id.accessPwsTv2) + text(card, R.id.accessPwsTv3) + text(card, R.id.accessPwsTv4));

        click(card, R.id.accessCardUpdatePws);
        final AccessPwsUpdateActivity update = startNext(AccessPwsUpdateActivity.class);
        type(update, "2580", "1357", "1357");
        click(update, R.id.accessPwsUConfirmBtn);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return update.isFinishing();
            }
        });
        // The card under the update screen finishes along with it, and the tab already shows the
        // new code. The QR image is waited for separately, because it only has to match
        // eventually.
        assertTrue(card.isFinishing());
        assertEquals("1357", text(main, R.id.accessCardPwsTv));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return qrText(main, R.id.accessCardPwsIv).startsWith("FITNESS-ACCESS|1|3|1357|");
            }
        });
        // The signed-out activity, whose own load was refused, must also show the new password.
        assertEquals("1357", text(signedOut, R.id.accessCardPwsTv));
    }

    @Test
    public void qrCardShowsTheDoorCode() throws Exception {
        MainTabActivity main = startSignedIn("13900000002");
        click(main, R.id.llBottomTabTab2);
        final ImageView qr = (ImageView) main.findViewById(R.id.accessCardPwsIv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() instanceof BitmapDrawable;
            }
        });
        click(main, R.id.accessCardPwsIvCv);
        AccessPwsActivity card = startNext(AccessPwsActivity.class);
        // When the card is opened from the QR card, the update button is gone. The larger QR code
        // must decode to the same text as the one on the tab.
        assertEquals(View.GONE, card.findViewById(R.id.accessCardUpdatePws).getVisibility());
        assertEquals(qrText(main, R.id.accessCardPwsIv), qrText(card, R.id.accessPwsQrCodeIv));
    }

    @Test
    public void passwordChecksStopTheUpdate() throws Exception {
        // The activity is started with 2580 as the current password, which every old-password
        // check compares against.
        AccessPwsUpdateActivity update = start(AccessPwsUpdateActivity.class, AccessPwsUpdateActivity.createIntent(RuntimeEnvironment.getApplication(), "2580"));
        // Each row holds old, new, repeat and the expected toast. In order, the rows cover an
        // empty old password, a wrong old one, a short old one, an empty new one, a three-digit
        // new one, a mismatched repeat, and a new password equal to the old.
        String[][] cases = {
                {"", "1357", "1357", "旧密码不能为空"},
                {"1234", "1357", "1357", "旧密码错误"},
                {"258", "1357", "1357", "旧密码错误"},
                {"2580", "", "", "新密码不能为空"},
                {"2580", "135", "135", "新密码必须是4位"},
                {"2580", "1357", "1358", "两次新密码密码不一致"},
                {"2580", "2580", "2580", "新密码不能和旧密码一致"},
        };
        // The same activity is reused for every row, so each refusal must also leave it open for
        // the next row.
        for (String[] c : cases) {
            type(update, c[0], c[1], c[2]);
            click(update, R.id.accessPwsUConfirmBtn);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(update.isFinishing());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void type(AccessPwsUpdateActivity update, String old, String pws, String again) {
        ((EditText) update.findViewById(R.id.accessPwsUpOldOPwsEt)).setText(old);
        ((EditText) update.findViewById(R.id.accessPwsUpNewPwsEt)).setText(pws);
        ((EditText) update.findViewById(R.id.accessPwsUpAgainPwsEt)).setText(again);
    }

    /** Waits for the access tab to show the password. */
    private static void waitForPassword(final Activity main, final String pws) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView tv = (TextView) main.findViewById(R.id.accessCardPwsTv);
                return tv != null && pws.equals(tv.getText().toString());
            }
        });
    }

    /** Reads the QR code an image view shows, as the door's reader would. */
    private static String qrText(Activity activity, int id) throws Exception {
        // The drawable must be a BitmapDrawable or the cast throws; the callers wait for that
        // before decoding.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        // The pixels are copied row by row with a stride equal to the width, which gives the
        // packed ARGB array that RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes it.
        // decode throws when no QR code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
