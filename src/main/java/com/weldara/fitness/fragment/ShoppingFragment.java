/*
 * Shows two image buttons, scan and shopping cart, and sends a signed-out user to the login screen
 * from either one. For a signed-in user the cart button opens ShoppingCartActivity directly. Scan
 * goes through ShoppingFragmentPermissionsDispatcher: if camera permission is held, needsPmSuccess
 * opens QcodeScanActivity; otherwise the permission is requested, and the answer returns through
 * onRequestPermissionsResult to the dispatcher, which calls needsPmSuccess, cameraDenied or
 * cameraNeverAsk. ButterKnife binds the buttons and the click handler in onCreateView and unbinds
 * them in onDestroyView.
 */
package com.weldara.fitness.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldara.fitness.R;
import com.weldara.fitness.activity.LoginActivity;
import com.weldara.fitness.activity.QcodeScanActivity;
import com.weldara.fitness.activity.ShoppingCartActivity;
import com.weldara.fitness.adapter.HeathMealAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.model.LoginBean;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

/**
 * 商店/订单fragment
 */

@RuntimePermissions
public class ShoppingFragment extends BaseFragment {
    private static final String TAG = "ShoppingFragment";
    Unbinder unbinder;
    @BindView(R.id.fragment_shop_scan)
    ImageView fragmentShopScan;
    @BindView(R.id.fragment_shop_shopping)
    ImageView fragmentShopShopping;
    private long userId = 0;
    private String userName = null;

    private HeathMealAdapter adapter;

    public static ShoppingFragment createInstance() {
        return new ShoppingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.shopping_fragment);
        // Binding also wires onViewClicked to both buttons, so clicks work only while the view is
        // bound.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.fragment_shop_scan, R.id.fragment_shop_shopping})
    public void onViewClicked(View view) {
        LoginBean loginModel;
        switch (view.getId()) {
            case R.id.fragment_shop_scan:
                // The login state is read again on every click, so a user who just logged in is
                // recognised without recreating the fragment.
                loginModel = FitnessApplication.getInstance().getLoginModel();
                if (loginModel == null) {
                    toActivity(LoginActivity.createIntent(context));
                } else {
                    // The dispatcher checks the camera permission and either opens the scanner at
                    // once or starts the system permission request.
                    ShoppingFragmentPermissionsDispatcher.needsPmSuccessWithCheck(this);
                }
                break;
            case R.id.fragment_shop_shopping:
                loginModel = FitnessApplication.getInstance().getLoginModel();
                if (loginModel == null) {
                    toActivity(LoginActivity.createIntent(context));
                } else {
                    toActivity(ShoppingCartActivity.createIntent(context, ""));
                }
                break;
        }
    }


    /**
     * Package-private, not private, so ShoppingFragmentPermissionsDispatcher in the same package
     * can call it, and so can cameraDenied and cameraNeverAsk.
     */
    @NeedsPermission("android.permission.CAMERA")
    //获取相机权限后打开扫码
    void needsPmSuccess() {
        toActivity(QcodeScanActivity.createIntent(context, true));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never sees the user's answer, so granting the
        // permission would not open the scanner.
        ShoppingFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnPermissionDenied("android.permission.CAMERA")
    void cameraDenied() {
        // Shown after a denial while the system will still ask again next time.
        ToastUtil.showShortToast("打开扫码失败,需要打开相机权限。");
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void cameraNeverAsk() {
        // Shown when the system will no longer show the dialog, so the user must grant the camera
        // permission in system settings.
        ToastUtil.showShortToast("打开扫码失败,因为您设置不再询问,请到设置页面打开友趣健身相机权限。");
    }

}
