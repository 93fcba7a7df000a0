/*
 * Drives the shop flow through the real activities under Robolectric: sign in, open the shop tab,
 * get or be refused the camera, scan a barcode into the cart and try to pay. The scan helper
 * grants the camera, goes tab → scan button → QcodeScanActivity, shows a code to the ZXingView and
 * returns the ShoppingCartActivity that this starts. Cart totals arrive asynchronously, so tests
 * read them through waitForTotal and total. weChatReply builds the intent a WeChat pay reply
 * brings to WXPayEntryActivity, so that activity's result handling runs without WeChat itself.
 */
package com.weldara.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends AppTestSupport {

    /**
     * Phone numbers used as sign-in accounts: one member and two coaches, each test using its own
     * so server state from one account does not leak into another's checks.
     */
    private static final String MEMBER = "13800000001";
    private static final String COACH1 = "13900000001";
    private static final String COACH2 = "13900000002";
    /**
     * A barcode the server knows; one scan of it puts a single product priced 12.5 into the cart.
     */
    private static final String BAR = "6901234567891";

    @Test
    public void scanAProductIntoTheCart() throws Exception {
        MainTabActivity main = startSignedIn(MEMBER);
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        // The scan button first asks for CAMERA; the request is kept so its code and permissions
        // can be replayed into onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        // The grant is set on the application before the callback so any permission check the
        // activity makes then already sees CAMERA allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Only after the granted result does the scanner activity start.
        QcodeScanActivity scan = startNext(QcodeScanActivity.class);
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(BAR));
        assertFalse(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(BAR));  // still in view: the cart opens once
        ShoppingCartActivity cart = startNext(ShoppingCartActivity.class);
        // The price comes from the server after the cart opens, so the test waits for the total
        // text instead of reading it at once.
        waitForTotal(cart, "12.5");
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("蛋白棒", text(row, R.id.item_shop_cart_name));
        assertEquals("/根", text(row, R.id.item_shop_cart_num));

        // the same product again: a second full row
        cart = scan(main, BAR);
        // Scanning the same code again adds a second row rather than raising a count: 12.5 + 12.5
        // = 25.0, and row index 1 carries the same name.
        waitForTotal(cart, "25.0");
        list = (RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle);
        assertEquals("蛋白棒", text(list.getChildAt(1), R.id.item_shop_cart_name));
    }

    @Test
    public void cartButtonOpensAnEmptyCartThatRefusesToPay() throws Exception {
        MainTabActivity main = startSignedIn(MEMBER);
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_shopping);
        ShoppingCartActivity cart = startNext(ShoppingCartActivity.class);
        ((TwinklingRefreshLayout) cart.findViewById(R.id.activity_shop_cart_refresh)).startRefresh();
        // idle lets the refresh run to the end before the adapter is counted.
        idle();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle)).getAdapter().getItemCount());
        click(cart, R.id.activity_shopping_car_pay);
        // With nothing in the cart the amount is not above zero, so pay answers with this toast
        // and, per the next line, starts no pay screen.
        assertEquals("支付金额不能小于0元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void payStaysUnpaidAndKeepsTheCart() throws Exception {
        ShoppingCartActivity cart = scan(startSignedIn(COACH1), BAR);
        waitForTotal(cart, "12.5");
        click(cart, R.id.activity_shopping_car_pay);
        ShopPayActivity pay = startNext(ShopPayActivity.class);
        // The pay screen shows the cart total with the currency sign in front.
        assertEquals("￥12.5", text(pay, R.id.vipCardPrice));

        // Choosing Alipay and ordering ends in the failure toast.
        click(pay, R.id.payAliPaySelect_ll);
        click(pay, R.id.preOrderBtn);
        waitForToast("支付失败");

        click(pay, R.id.payWeixinSelect_ll);
        click(pay, R.id.preOrderBtn);
        // The WeChat path shows no toast, so the test waits for the SDK's log line under this tag
        // reporting that sendReq failed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                    if (item.msg.startsWith("sendReq failed")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Neither failure closes the pay screen.
        assertFalse(pay.isFinishing());

        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) cart.findViewById(R.id.activity_shop_cart_refresh);
        // The test takes the refresh layout's first child turning INVISIBLE as the end of the
        // refresh, and only then reads the total.
        refresh.startRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return refresh.getChildAt(0).getVisibility() == View.INVISIBLE;
            }
        });
        // The total is still 12.5: an unpaid order leaves the cart as it was.
        assertEquals("12.5", total(cart));
    }

    @Test
    public void cameraRefusedShowsWhyAndOpensNoScanner() throws Exception {
        MainTabActivity main = startSignedIn(MEMBER);
        click(main, R.id.llBottomTabTab1);
        String[] answers = {"打开扫码失败,需要打开相机权限。", "打开扫码失败,因为您设置不再询问,请到设置页面打开"};
        // Pass 0 makes the rationale flag true and expects the first text exactly; pass 1 makes it
        // false, as after "don't ask again", and only checks that the toast starts with the second
        // text.
        for (int i = 0; i < answers.length; i++) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, i == 0);
            click(main, R.id.fragment_shop_scan);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            shadowOf(main).getNextStartedActivity(); // the system's permission dialog
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, i == 0 ? answers[i].equals(toast) : toast.startsWith(answers[i]));
            // A denied camera never starts the scanner.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void unknownCodeShowsTheServersMessageAndAnEmptyCartStillRefusesToPay() throws Exception {
        // A code the server does not know: the server's message is shown and the cart stays empty.
        ShoppingCartActivity cart = scan(startSignedIn(COACH2), "123");
        waitForToast("没有找到该商品");
        // This cart writes an empty total as "0.0", while the cart started without a code in the
        // WeChat test reads "0.00".
        waitForTotal(cart, "0.0");
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle)).getAdapter().getItemCount());
        click(cart, R.id.activity_shopping_car_pay);
        assertEquals("支付金额不能小于0元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void weChatReplyIsHandledByWXPayEntryActivity() throws Exception {
        // The cart is started on its own with an empty string for createIntent, so it is alive
        // when the WeChat replies arrive.
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, ShoppingCartActivity.createIntent(RuntimeEnvironment.getApplication(), ""));

        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        // A cancelled reply toasts, closes the entry activity and leaves the cart total alone.
        assertEquals("0.00", total(cart));

        WXPayEntryActivity paid = start(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        // A successful reply starts the cart and then the main tabs, in that order, before the
        // cart shows "￥0.00".
        next(ShoppingCartActivity.class);
        next(MainTabActivity.class);
        idle();
        assertEquals("￥0.00", total(cart));
    }

    // ------------------------------------------------------------------ helpers

    /** The pay reply WeChat sends back to the app for a cart payment (extData 612). */
    private static Intent weChatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // extData carries ShopPayActivity.MY_SHOP_CLASS, which the javadoc calls the cart payment.
        resp.extData = String.valueOf(ShopPayActivity.MY_SHOP_CLASS);
        Bundle bundle = new Bundle();
        // toBundle writes the response fields as extras, which are then merged into the intent.
        resp.toBundle(bundle);
        String content = "weixin://pay";
        int sdkVersion = 0x27000D00;
        // The checksum extra is filled with a.a applied to the same content, sdkVersion and
        // package given in the other extras, so all four agree.
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    /** With the camera allowed: shop tab, scan, the camera is shown the code; returns the cart it opens. */
    private static ShoppingCartActivity scan(MainTabActivity main, String code) throws Exception {
        // Granting up front skips the permission request, so the scan button goes straight to the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        QcodeScanActivity scan = startNext(QcodeScanActivity.class);
        // The code must be accepted on the first showing; the cart it starts is returned.
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(code));
        return startNext(ShoppingCartActivity.class);
    }

    private static String total(Activity cart) {
        return text(cart, R.id.activity_shopping_car_allmoney);
    }

    /**
     * The comparison is exact text, so "12.5" does not match "12.50".
     */
    private static void waitForTotal(final Activity cart, final String total) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total.equals(total(cart));
            }
        });
    }
}
