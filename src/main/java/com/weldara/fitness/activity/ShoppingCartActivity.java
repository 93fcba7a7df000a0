/*
 * Shows the shopping basket for a shop id passed in the intent. On start it posts an add-to-basket
 * request for that id, then reloads the basket list, and each response fills the RecyclerView
 * adapter and the total-price text. Pull-to-refresh repeats only the reload step, and the reload's
 * finish callback closes both the progress dialog and the refresh spinner. shoppingCarListModel
 * holds the latest parsed response, and the pay button passes it to ShopPayActivity. A
 * CatShopMessageEevent posted on EventBus empties the basket, clears the shop id and closes the
 * screen once the user answers a dialog, so the subscriber stays registered from onCreate until
 * onDestroy.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.ShoppingCartAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CatShopMessageEevent;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.ShoppingCarListModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.AlertDialog2;
import zuo.biao.library.util.ToastUtil;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShoppingCartActivity";
    /**
     * Extra key under which createIntent stores the shop id that initData reads back.
     */
    public static String SCAN_GUM_SHOP = "SCAN_GUM_SHOP";
    @BindView(R.id.activity_shop_cart_back)
    ImageView activityShopCartBack;
    @BindView(R.id.activity_shop_cart_recycle)
    RecyclerView activityShopCartRecycle;
    @BindView(R.id.activity_shop_cart_refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.activity_shopping_car_allmoney)
    TextView activityShoppingCarAllmoney;
    @BindView(R.id.activity_shopping_car_pay)
    Button activityShoppingCarPay;
    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Starts as an empty list handed to the adapter. Each successful response replaces this
     * reference with the response's own list, and the event handler clears whichever list it
     * points to then.
     */
    private List<ShoppingCarListModel.DataBean.BasketItemsBean> mBasketItems;
    /**
     * Set from the intent in initData and emptied by the event handler; an empty value makes
     * pull-to-refresh finish without sending a request.
     */
    private String shopID;
    /**
     * Last parsed response from either request, null results included. The pay button reads its
     * price and passes it on, and a null value makes that button show its toast.
     */
    private ShoppingCarListModel shoppingCarListModel;
    private AlertDialog2 alertDialog;

    /**
     * The payid value becomes the shop id used by both the add request and the reload request.
     */
    public static Intent createIntent(Context context ,String payid) {
        return new Intent(context, ShoppingCartActivity.class).putExtra(SCAN_GUM_SHOP,payid);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the subscriber is the Event method below.
        EventBus.getDefault().register(this);
        // initView must run before initData, because addCart's callbacks write into the adapter
        // created there.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        // ARGB colour with full alpha for the refresh header text.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used; the basket list has no paging.
        refreshLayout.setEnableLoadmore(false);

        mBasketItems = new ArrayList<>();
        mShoppingCartAdapter = new ShoppingCartAdapter(this,mBasketItems);
        activityShopCartRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        activityShopCartRecycle.setAdapter(mShoppingCartAdapter);
        mShoppingCartAdapter.setOnItemClickListener(new ShoppingCartAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
            }
        });
    }

    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_my_groupclass");
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                Logger.e("ShoppingCartActivity  getCoursesList 222");
                final LoginBean model = FitnessApplication.getInstance().getLoginModel();
                // Refreshing loads nothing without a logged-in user or a shop id. In that case the
                // refresh spinner is finished here.
                if (model != null){
                    if (!TextUtils.isEmpty(shopID)){
                        // The dialog opened here is closed in getScanShopping's finish callback,
                        // along with the refresh spinner.
                        showProgressDialog(R.string.loading);
                        getScanShopping(shopID);
                        return;
                    }
                }
                refreshLayout.finishRefreshing();
            }
        });

    }

    @Override
    public void initData() {
        shopID = getIntent().getStringExtra(SCAN_GUM_SHOP);
        // Without a shop id nothing is requested, so the list stays empty and the total text keeps
        // whatever the layout sets.
        if (!TextUtils.isEmpty(shopID)){
            addCart(shopID);
        }
    }

    /**
     * 添加到购物车
     */
    private void addCart(final String shopID) {
        final LoginBean model = FitnessApplication.getInstance().getLoginModel();
        // With no logged-in user, no request is sent and no dialog is shown.
        if (model != null){
            showProgressDialog(R.string.loading);
            HttpRequest.post(DConfig.postAddCat(model.getUser().getUserId(),shopID), null, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    shoppingCarListModel = GsonUtil.parseJsonToBean(resultData, ShoppingCarListModel.class);
                    if (shoppingCarListModel != null){
                        if (shoppingCarListModel.getData() != null){
                            if (shoppingCarListModel.getData().getBasketItems() != null){
                                mBasketItems = shoppingCarListModel.getData().getBasketItems();
                                mShoppingCartAdapter.setDate(mBasketItems);
                                // The total written here carries the "￥" prefix, unlike the
                                // unprefixed form written by getScanShopping.
                                activityShoppingCarAllmoney.setText(TextUtils.isEmpty(shoppingCarListModel.getData().getPrice()+"")?"￥0.00":"￥"+shoppingCarListModel.getData().getPrice());
                            }
                        }
                    }

                }
                @Override
                public void onHttpFinish(String requestTag) {
                    // The reload is chained in the finish callback, so the basket is fetched again
                    // after the add request ends. The progress dialog opened above stays up until
                    // that reload finishes.
                    getScanShopping(shopID);
                }
            });
        }
    }

    /**
     * 刷新 当前界面
     */
    private void getScanShopping(String shopID) {
        final LoginBean model = FitnessApplication.getInstance().getLoginModel();
        if (model != null){
            // Both callers, the first load through addCart and pull-to-refresh, open the progress
            // dialog and check for a logged-in user before calling this.
            HttpRequest.post(DConfig.getShoppingList(model.getUser().getUserId(),shopID), null, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    shoppingCarListModel = GsonUtil.parseJsonToBean(resultData, ShoppingCarListModel.class);
                    if (shoppingCarListModel != null){
                        if (shoppingCarListModel.getData() != null){
                            if (shoppingCarListModel.getData().getBasketItems() != null){
                                mBasketItems = shoppingCarListModel.getData().getBasketItems();
                                mShoppingCartAdapter.setDate(mBasketItems);
                                // Writes the price without a currency sign; the pay button's text
                                // check compares against this form.
                                activityShoppingCarAllmoney.setText(TextUtils.isEmpty(shoppingCarListModel.getData().getPrice()+"")?"0.00":shoppingCarListModel.getData().getPrice()+"");
                            }
                        }
                    }
                }
                @Override
                public void onHttpFinish(String requestTag) {
                    dismissProgressDialog();
                    refreshLayout.finishRefreshing();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
    }


    @OnClick({R.id.activity_shop_cart_back, R.id.activity_shopping_car_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_shop_cart_back:
                finish();
                break;
            case R.id.activity_shopping_car_pay:
                // Payment needs two checks to pass: the total text must not read "0.00", and the
                // model must have data with a price above zero. Either failure shows the same
                // toast. Example: with a price of 0 and the text "￥0.00", the first check passes
                // but the second fails, so the toast still appears.
                if (shoppingCarListModel != null && !activityShoppingCarAllmoney.getText().equals("0.00")) {
                    if (shoppingCarListModel.getData() != null && shoppingCarListModel.getData().getPrice() > 0) {
                        // The whole last response is handed to the pay screen, not just the price.
                        toActivity(ShopPayActivity.createIntent(context, shoppingCarListModel));
                    }else {
                        ToastUtil.showShortToast("支付金额不能小于0元");
                    }
                }else {
                    ToastUtil.showShortToast("支付金额不能小于0元");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the finished activity no longer receives
        // CatShopMessageEevent posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CatShopMessageEevent messageEvent) {
        Logger.e("ShoppingCartActivity  收到初始化购物车的消息Event");
        // Emptying shopID makes any later pull-to-refresh finish at once without a request.
        shopID = "";
        // Clears in place the list the adapter was last given, then passes that same list to
        // setDate again.
        mBasketItems.clear();
        mShoppingCartAdapter.setDate(mBasketItems);
        activityShoppingCarAllmoney.setText("￥0.00");
        // The dialog is kept in a field so its own listener can dismiss it. isPositive is not
        // checked, so any button closes the dialog and finishes the activity.
        alertDialog = new AlertDialog2(getActivity(), "支付成功", 0, new AlertDialog2.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

}
