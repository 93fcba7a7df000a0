/*
 * Fetches a QR code and a cabinet password from the server and shows them on two cards, the QR
 * code as an image and the password as text. The same request runs on first view creation, on each
 * pull-down and whenever an AccessPwsUpdateEvent arrives. Its reply is kept in accessBean, and
 * tapping either card passes that bean to AccessPwsActivity. The EventBus registration and the
 * ButterKnife binding both live from onCreateView to onDestroyView, and the HTTP callbacks check
 * for unbound views.
 */
package com.weldara.fitness.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.AccessPwsActivity;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.AccessBean;
import com.weldara.fitness.model.AccessPageType;
import com.weldara.fitness.model.AccessPwsUpdateEvent;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.RxQRCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseFragment;

/**
 * 门禁
 */
public class AccessFragment extends BaseFragment {

    /**
     * Delegates with user id 1 and a null name.
     */
    public static AccessFragment createInstance() {
        return createInstance(1, null);
    }

    /**
     * @param userId 非必须
     * @param userName 非必须
     */
    public static AccessFragment createInstance(long userId, String userName) {
        // The values go into the arguments Bundle, which Android keeps when it re-creates the
        // fragment.
        AccessFragment fragment = new AccessFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENT_USER_ID, userId);
        bundle.putString(ARGUMENT_USER_NAME, userName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String TAG = "AccessFragment";

    public static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    public static final String ARGUMENT_USER_NAME = "ARGUMENT_USER_NAME";

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; after unbind the bound view
     * fields are null, which the HTTP callbacks test for.
     */
    Unbinder unbinder;
    @BindView(R.id.accessCardPwsIvCv)
    CardView accessCardPwsIvCv;
    @BindView(R.id.accessCardPwsTvCv)
    CardView accessCardPwsTvCv;
    @BindView(R.id.accessCardPwsTv)
    TextView accessCardPwsTv;
    @BindView(R.id.accessCardPwsIv)
    ImageView accessCardPwsIv;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    /**
     * The last parsed server reply; it stays null until a request has succeeded, and it is handed
     * to AccessPwsActivity even then.
     */
    private AccessBean accessBean;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.access_fragment);
        EventBus.getDefault().register(this);
        // Binding needs the inflated view, so it must follow setContentView.
        unbinder = ButterKnife.bind(this, view);
        // initEvent attaches the refresh listener to the view that initView configures, so
        // initView must come first.
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        refresh = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        // Opaque ARGB colour for the header text.
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        // Only pull-down refresh is used; there is no paging.
        refresh.setEnableLoadmore(false);
    }

    @Override
    public void initData() {
        // Requests the QR code endpoint with no parameters; every refresh path ends up here.
        HttpRequest.newParameGet(DConfig.home_qr_code, null, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e(  "AccessFragment  openContainerRecord() onHttpSuccess"+" requestTag" +" " +" requestTag"+requestTag +
                        "   resultCode"+resultCode);
                // Stored before the view check, so a reply that arrives late still updates the
                // data a later tap would pass on.
                accessBean = GsonUtil.parseJsonToBean(resultData, AccessBean.class);
                // A reply that comes after onDestroyView finds the views unbound: nothing to show.
                if (accessCardPwsTv == null) {
                    return;
                }
                // With an empty code the previously drawn QR image stays in place.
                if (!TextUtils.isEmpty(accessBean.getQrcode())) {
                    RxQRCode.createQRCode(accessBean.getQrcode(), accessCardPwsIv);
                }
                // A null or empty password shows as blank text.
                accessCardPwsTv.setText(TextUtils.isEmpty(accessBean.getCabinet_dwp()) ? "" : accessBean.getCabinet_dwp());
            }

            @Override
            public void onHttpFinish(String requestTag) {
                // Stops the pull-down animation when the request completes, whether it was started
                // by a pull or by an update event, while the views are still bound.
                if (refresh != null) {
                    refresh.finishRefreshing();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        /**
         * 下拉刷新
         */
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull re-runs the same load, and onHttpFinish stops the animation.
                initData();
            }
        });
    }

    /**
     * MAIN delivery lets the handler touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AccessPwsUpdateEvent messageEvent) {
        // Shows the new password at once, then reloads from the server so the QR code matches it.
        // accessBean is null until a load has succeeded.
        if (accessBean != null) {
            accessBean.setCabinet_dwp(messageEvent.getCabinet_dwp());
        }
        accessCardPwsTv.setText(messageEvent.getCabinet_dwp());
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register call in onCreateView, so events stop once the
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.accessCardPwsIvCv, R.id.accessCardPwsTvCv})
    public void onViewClicked(View view) {
        // Both cards open the same screen; only the page type differs, and accessBean may still be
        // null if no load has succeeded.
        switch (view.getId()) {
            case R.id.accessCardPwsIvCv:
                toActivity(AccessPwsActivity.createIntent(context, AccessPageType.TYPE_DRAWABLE, accessBean));
                break;
            case R.id.accessCardPwsTvCv:
                toActivity(AccessPwsActivity.createIntent(context, AccessPageType.TYPE_STRING, accessBean));
                break;
        }
    }

}
