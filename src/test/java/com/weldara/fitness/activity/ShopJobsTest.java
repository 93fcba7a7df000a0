package com.weldara.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weldara.fitness.AppTestSupport;
import com.weldara.fitness.R;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stub.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    static final String MEMBER = "13800000001";
    static final String COACH1 = "13900000001";
    static final String COACH2 = "13900000002";
    static final String BAR = "6901234567891";

    @BeforeClass
    public static void freshServer() {
        Server.stop();
        Server.start();
    }

    /** SharedPfAESUtil keeps its first context across tests: each test starts signed out. */
    @Before
    public void signedOut() {
        SharedPfAESUtil.Instance().clear("YOUQUJIANSHEN");
        SharedPfAESUtil.Instance().clear("YOUQUJIANSHENNJS");
    }

    @Test
    public void scanAProductIntoTheCart() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        main = signIn(next(main, LoginActivity.class), MEMBER);

        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        QcodeScanActivity scan = next(main, QcodeScanActivity.class);
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(BAR));
        ShoppingCartActivity cart = next(scan, ShoppingCartActivity.class);
        waitForTotal(cart, "12.5");
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("蛋白棒", ((TextView) row.findViewById(R.id.item_shop_cart_name)).getText().toString());
        assertEquals("/根", ((TextView) row.findViewById(R.id.item_shop_cart_num)).getText().toString());
    }

    @Test
    public void cartButtonOpensAnEmptyCartThatRefusesToPay() throws Exception {
        MainTabActivity main = startSignedIn(MEMBER);
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_shopping);
        ShoppingCartActivity cart = next(main, ShoppingCartActivity.class);
        ((TwinklingRefreshLayout) cart.findViewById(R.id.activity_shop_cart_refresh)).startRefresh();
        idle();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle)).getAdapter().getItemCount());
        click(cart, R.id.activity_shopping_car_pay);
        assertEquals("支付金额不能小于0元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void payStaysUnpaidAndKeepsTheCart() throws Exception {
        ShoppingCartActivity cart = scan(startSignedIn(COACH1), BAR);
        waitForTotal(cart, "12.5");
        click(cart, R.id.activity_shopping_car_pay);
        ShopPayActivity pay = next(cart, ShopPayActivity.class);
        assertEquals("￥12.5", ((TextView) pay.findViewById(R.id.vipCardPrice)).getText().toString());

        click(pay, R.id.payAliPaySelect_ll);
        click(pay, R.id.preOrderBtn);
        waitForToast("支付失败");

        click(pay, R.id.payWeixinSelect_ll);
        click(pay, R.id.preOrderBtn);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                    if (item.msg.startsWith("sendReq failed")) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertFalse(pay.isFinishing());

        final TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) cart.findViewById(R.id.activity_shop_cart_refresh);
        refresh.startRefresh();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return refresh.getChildAt(0).getVisibility() == View.INVISIBLE;
            }
        });
        assertEquals("12.5", total(cart));
    }

    @Test
    public void cameraRefusedShowsWhyAndOpensNoScanner() throws Exception {
        MainTabActivity main = startSignedIn(MEMBER);
        click(main, R.id.llBottomTabTab1);
        String[] answers = {"打开扫码失败,需要打开相机权限。", "打开扫码失败,因为您设置不再询问,请到设置页面打开友趣健身相机权限。"};
        for (int i = 0; i < answers.length; i++) {
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, i == 0);
            click(main, R.id.fragment_shop_scan);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            shadowOf(main).getNextStartedActivity(); // the system's permission dialog
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void unknownCodeShowsTheServersMessageAndAnEmptyCartStillRefusesToPay() throws Exception {
        ShoppingCartActivity cart = scan(startSignedIn(COACH2), "123");
        waitForToast("没有找到该商品");
        waitForTotal(cart, "0.0");
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.activity_shop_cart_recycle)).getAdapter().getItemCount());
        click(cart, R.id.activity_shopping_car_pay);
        assertEquals("支付金额不能小于0元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void weChatReplyIsHandledByWXPayEntryActivity() throws Exception {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                ShoppingCartActivity.createIntent(RuntimeEnvironment.getApplication(), "")).setup().get();

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(cancelled.isFinishing());
        assertEquals("0.00", total(cart));

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, weChatReply(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainTabActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertEquals("￥0.00", total(cart));
    }

    // ------------------------------------------------------------------ helpers

    /** The pay reply WeChat sends back to the app for a cart payment (extData 612). */
    private static Intent weChatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = String.valueOf(ShopPayActivity.MY_SHOP_CLASS);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        int sdkVersion = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    /** Launches the app and signs the phone in from the shop tab's scan button; returns the main tab it then opens. */
    static MainTabActivity startSignedIn(String phone) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        return signIn(next(main, LoginActivity.class), phone);
    }

    /** Signs the phone in through LoginActivity as a user would; returns the main tab it opens. */
    static MainTabActivity signIn(final LoginActivity login, final String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        click(login, R.id.sendCOde);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Server.lastCode(phone) != null;
            }
        });
        String code = Server.lastCode(phone);
        ViewGroup boxes = (ViewGroup) login.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        click(login, R.id.loginBtn);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login, MainTabActivity.class);
    }

    /** With the camera allowed: shop tab, scan, the camera is shown the code; returns the cart it opens. */
    static ShoppingCartActivity scan(MainTabActivity main, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.llBottomTabTab1);
        click(main, R.id.fragment_shop_scan);
        QcodeScanActivity scan = next(main, QcodeScanActivity.class);
        assertTrue(((ZXingView) scan.findViewById(R.id.zxingview)).showCode(code));
        return next(scan, ShoppingCartActivity.class);
    }

    /** Starts the activity the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks a view and lets the main looper run (ButterKnife takes the next click only after that). */
    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        idle();
    }

    static String total(Activity cart) {
        return ((TextView) cart.findViewById(R.id.activity_shopping_car_allmoney)).getText().toString();
    }

    static void waitForTotal(final Activity cart, final String total) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total.equals(total(cart));
            }
        });
    }

    static void waitForToast(final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void idle() throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }
}
