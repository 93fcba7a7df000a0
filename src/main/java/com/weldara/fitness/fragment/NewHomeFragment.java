/*
 * Builds the home screen: a banner pager with sign-in and store switching, a horizontal teacher
 * list and a looping group-class carousel, all filled from one home request. onCreateView binds
 * the views, then initView sets up layouts and adapters, initData loads with the user's own store
 * id, and initEvent makes pull-to-refresh reload. getData parses banners, stores, classes and
 * teachers; when it finishes it stops the refresh and calls openContainerRecord, whose reply
 * rebuilds the banner with the container status. The static swichLocationHomeModel holds the store
 * being shown, and getStoreId reads it so every reload and query targets that store.
 */
package com.weldara.fitness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.TeacherDetailActivity;
import com.weldara.fitness.activity.TuanTiDetailActivity;
import com.weldara.fitness.adapter.NewHomeTeachAdapter;
import com.weldara.fitness.adapter.NewPicAdapter;
import com.weldara.fitness.adapter.ShopAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.LocationHomeModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.OpenContainerRecordModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.model.NoticeModel;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * 首页fragment
 */
public class NewHomeFragment extends BaseFragment {
    /**
     * Bundle keys under which createInstance stores the user id and name.
     */
    public static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    public static final String ARGUMENT_USER_NAME = "ARGUMENT_USER_NAME";
    private static final String TAG = "HomeFragment";
    Unbinder unbinder;

    @BindView(R.id.new_home_teach)
    RecyclerView newHomeTeach;
    @BindView(R.id.loopViewPager)
    LoopViewPager loopViewPager;

    @BindView(R.id.new_home_group_list)
    DiscreteScrollView newHomeGroupList;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * Latest banners and stores from getData, cached so openContainerRecord can rebuild the banner
     * without asking for the home data again.
     */
    private List<BannerModel> mHomepic;                                //homepic
    private List<LocationHomeModel> mLocations;                        //店铺列表

    /**
     * Start as empty lists in initList so the adapters never get null; getData later replaces them
     * with parsed lists and hands them over through setList.
     */
    private List<ClazzModel> groupsList;                        //groups
    private List<UserModel> teachList;                                //老师列表
    private ShopAdapter shopAdapter;                                    //团体课适配器
    /**
     * Wraps shopAdapter so the group-class carousel scrolls endlessly in both directions.
     */
    private InfiniteScrollAdapter infiniteAdapter;
    private NewHomeTeachAdapter newHomeTeachAdapter;                    //老师列表适配器
    private NewPicAdapter picAdapter;                                    //轮播图适配器

    /**
     * Public and static, so the last parsed container status outlives this fragment; it is
     * replaced only by a non-null parse in openContainerRecord.
     */
    public static OpenContainerRecordModel mOpenContainerRecord;    //判断开仓状态
    /**
     * Null means no store has been picked, so getStoreId and checkStoreId fall back to the
     * logged-in user's store id.
     */
    private static LocationHomeModel swichLocationHomeModel;        //切换的数据

    /**
     * Default instance with user id 1 and no user name.
     */
    public static NewHomeFragment createInstance() {
        return createInstance(1, null);
    }

    /**
     * 创建一个带有动态参数的实例
     *
     * @param userId
     * @param userName
     * @return
     */
    public static NewHomeFragment createInstance(long userId, String userName) {
        NewHomeFragment fragment = new NewHomeFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ARGUMENT_USER_ID, userId);
        arguments.putString(ARGUMENT_USER_NAME, userName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and binding come before initView so the @BindView fields exist; adapters are
        // built before initData starts requests whose callbacks feed them, and initEvent attaches
        // the refresh listener last.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.new_home_fragment);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {

        initList();

        // 轮播图宽为屏宽, 高为宽的2/3
        int screeWidth = ScreenUtil.getScreenWidth(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth, (int) (screeWidth / 1.5));
        loopViewPager.setLayoutParams(params);

        //下拉刷新头部
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        // ARGB colour with alpha ff, so the header text is fully opaque.
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        // Only pull-down refresh is used; pulling up does nothing.
        refresh.setEnableLoadmore(false);
    }

    private void initList() {
        // The fields outlive a destroyed view while the fragment instance lives, so a recreated
        // view reuses the lists it already has instead of starting empty.
        if (groupsList == null) {
            groupsList = new ArrayList<>();
        }
        if (teachList == null) {
            teachList = new ArrayList<>();
        }

        newHomeTeachAdapter = new NewHomeTeachAdapter(teachList);
        newHomeTeach.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newHomeTeach.setAdapter(newHomeTeachAdapter);
        newHomeTeachAdapter.setOnItemClickListener(new NewHomeTeachAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                // A null item at the tapped position shows a toast asking for a pull-down refresh
                // instead of opening the teacher screen.
                UserModel entry = newHomeTeachAdapter.getItemData(pation);
                if (entry != null) {
                    toActivity(TeacherDetailActivity.createIntent(context, entry));
                } else {
                    ToastUtil.showShortToast("数据发生了错误,请下拉刷新");
                }
            }
        });

        // Makes the teacher list settle with one item centred after a fling.
        new LinearSnapHelper().attachToRecyclerView(newHomeTeach);

        initDisScroll(groupsList);
    }

    /**
     * The parameter shadows the field; the adapter receives whichever list is passed in, here the
     * field from initList.
     */
    private void initDisScroll(List<ClazzModel> groupsList) {
        newHomeGroupList.setOrientation(DSVOrientation.HORIZONTAL);
        newHomeGroupList.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
            }
        });
        shopAdapter = new ShopAdapter(groupsList);

        shopAdapter.setOnItemClickListener(new ShopAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                // The class id goes to the detail screen as a string; a null item only shows the
                // refresh toast.
                ClazzModel clazzModel = shopAdapter.getItemData(pation);
                if (clazzModel != null)
                    toActivity(TuanTiDetailActivity.createIntent(context, String.valueOf(clazzModel.getId())));
                else
                    ToastUtil.showShortToast("数据发生了错误,请下拉刷新");
            }
        });
        // The wrapper, not shopAdapter itself, is set on the view, so data updates go through
        // shopAdapter.setDate in setList.
        infiniteAdapter = InfiniteScrollAdapter.wrap(shopAdapter);

        newHomeGroupList.setAdapter(infiniteAdapter);
        // Item changes animate over 250 ms, and the transformer shrinks items away from the centre
        // down to 80 % of full size, so the centred class card stands out.
        newHomeGroupList.setItemTransitionTimeMillis(250);
        newHomeGroupList.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    /**
     * 更新banner
     *
     * @param homePicModels banner列表
     * @param data          开仓状态
     */
    private void initBanner(List<BannerModel> homePicModels, OpenContainerRecordModel data, List<LocationHomeModel> locations) {
        Logger.e("NewPicAdapter  bannerModels=" + (homePicModels == null ? 0 : homePicModels.size())
                + "locations=" + (locations == null ? 0 : locations.size()));
        // A reply that comes after onDestroyView finds the views unbound: nothing to draw on.
        if (loopViewPager == null) {
            return;
        }

        //初始化，显示的home
        if (locations != null && !locations.isEmpty() && swichLocationHomeModel == null) {
            //切换数据为null  就走这里 应该只是刚进来的时候
            if (locations.size() > 0) {
                // The store to preselect is the user's store_id, or when that is 0 the teacher's
                // house id if non-zero; for example, store_id 0 with teacher house id 5 selects
                // the store whose house id is 5, and with no match swichLocationHomeModel stays
                // null.
                LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
                // Signed out, no store matches id 0 and the first store stays shown.
                int store_id = loginBean == null ? 0 : loginBean.getUser().getStore_id();
                if (store_id == 0 && loginBean != null) {
                    if (loginBean.getTeach() != null) {
                        if (loginBean.getTeach().getHouseId() != 0) {
                            store_id = loginBean.getTeach().getHouseId();
                        }
                    }
                }
                // The first store with a matching house id wins.
                for (LocationHomeModel bean : locations) {
                    if (bean.getHouseId() == store_id) {
                        // swichLocationHomeModel is static, so the chosen store is shared with
                        // getStoreId and checkStoreId; initData clears it for each new fragment.
                        swichLocationHomeModel = bean;
                        break;
                    }
                }
            }
        }

        // A new adapter is built on every call, from getData with no container status and again
        // from openContainerRecord with it, so the click listener below is attached again each
        // time; with no chosen store the adapter gets house id 0.
        picAdapter = new NewPicAdapter(context, homePicModels, 0, data, locations, swichLocationHomeModel == null ? 0 : swichLocationHomeModel.getHouseId());
        loopViewPager.setAdapter(picAdapter);
        // The indicator is rebound after each adapter swap so its dots follow the new banner
        // count.
        indicator.setViewPager(loopViewPager);
        loopViewPager.setLooperPic(false);//关闭自动循环
        loopViewPager.setScrollable(true);//允许手动滑动

        picAdapter.setonClickSignInListener(new NewPicAdapter.onClickSignInListener() {
            @Override
            public void onSignInClick() {
                //点击了签到
                signin();
            }

            @Override
            public void onLocationChangeClick(LocationHomeModel locationHomeModel) {
                Logger.e("NewHomeFragment   点击了店铺切换 onLocationChangeClick()  locationHomeModel=" + locationHomeModel.getHouseId());
                //swichLocationHomeModel为空的时候也切换
                if (swichLocationHomeModel == null || swichLocationHomeModel.getHouseId() != locationHomeModel.getHouseId()) {
                    // Picking the store already shown does nothing; a different one becomes the
                    // shared choice, and getData then reloads everything for it because getStoreId
                    // now returns its house id.
                    swichLocationHomeModel = locationHomeModel;
                    //更新
                    getData(String.valueOf(getStoreId()));
                }
            }
        });
    }

    private void initVpAdapter() {
    }

    /**
     * 点击签到
     */

    private void signin() {
        // Only a logged-in user can sign in; the request sends their mobile phone, and on success
        // the container status is queried again and the application's sign-in background flag is
        // set.
        LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        if (loginBean != null) {
            showProgressDialog(R.string.loading);
            HashMap<String, String> paramas = new HashMap<>();
            paramas.put("mobilePhone", loginBean.getUser().getMobilePhone());
            HttpRequest.post(DConfig.home_signin, paramas, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    //查询开仓状态
                    openContainerRecord();
                    FitnessApplication.getInstance().setSigninBgStatus(true);
                }

                @Override
                public void onHttpFinish(String requestTag) {
                    Logger.e("HomeFragment  getCoursesList onHttpFinish requestTag=" + requestTag);
                    // Closes the dialog shown before the post, whether the sign-in succeeded or
                    // failed.
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void initData() {

        LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        initVpAdapter();
        // The first load uses the user's own store id: a store switched under an earlier fragment
        // or user is dropped, so initBanner selects this user's store again.
        swichLocationHomeModel = null;
        // A signed-out user loads with store id "0".
        getData(String.valueOf(loginBean == null ? 0 : loginBean.getUser().getStore_id()));

    }

    /**
     * 初始化首页的数据
     */

    private void getData(String storeId) {
        // The dialog is closed in onHttpFinish below; openContainerRecord and loadNotice also
        // dismiss it when they finish.
        showProgressDialog(R.string.loading);
        Map<String, String> paramas = new HashMap<>();
        paramas.put("store_id", storeId);

        // The phone number is read from SharedPfAESUtil under "user_phone", with an empty string
        // when none is stored.
        paramas.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        HttpRequest.newParameGet(DConfig.vert_gethome, paramas, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                // The banner is drawn first with no container status (null below);
                // openContainerRecord, started from onHttpFinish, then redraws it from mHomepic
                // and mLocations with the status filled in.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(resultData);
                Logger.e("HomeFragment111111   re=" + resultData);
                //保存400电话
                SharedPfAESUtil.Instance().putObj("service_400", "YOUQUJIANSHEN", jsonObject.getString("helpphone"));
                //大广告图
                List<BannerModel> bannerModels = com.alibaba.fastjson.JSON.parseArray(jsonObject
                        .getString("homepic"), BannerModel.class);

                //店铺数据
                List<LocationHomeModel> locations = com.alibaba.fastjson.JSON.parseArray(jsonObject
                        .getString("houselist"), LocationHomeModel.class);

                // Kept for openContainerRecord, which rebuilds the banner from these fields.
                mHomepic = bannerModels;
                mLocations = locations;

                initBanner(bannerModels, null, locations);

                //团体课程
                groupsList = com.alibaba.fastjson.JSON.parseArray(jsonObject
                        .getString("groups"), ClazzModel.class);
                //老师属性
                teachList = com.alibaba.fastjson.JSON.parseArray(jsonObject
                        .getString("teachs"), UserModel.class);

                // The parsed lists replace the fields, and setList skips any that are null, so a
                // missing list leaves the current cards on screen.
                setList(groupsList, teachList);
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
                // This runs on both success and failure, so the refresh spinner always stops and
                // the container status is always queried, while the views are still bound.
                if (refresh == null) {
                    return;
                }
                // Stops the pull-down spinner, whether the refresh came from a pull or from a
                // store switch.
                refresh.onFinishRefresh();
                //请求开仓状态
                openContainerRecord();
            }
        });

        //加载公告
        loadNotice();

    }

    /**
     * 查询开仓状态
     */

    private void openContainerRecord() {

        Map<String, String> paramas = new HashMap<>();
        // Queries the store being shown, so after a store switch the status belongs to that store,
        // not to the user's own.
        String storeId = String.valueOf(getStoreId());
        paramas.put("store_id", storeId);
        paramas.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));

        HttpRequest.newParameGet(DConfig.open_container_record, paramas, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e("HomeFragment  openContainerRecord() onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" +
                        "" + resultCode + "   meCenterBean=" + resultData);
                OpenContainerRecordModel openContainerRecordModel = GsonUtil.parseJsonToBean(resultData, OpenContainerRecordModel.class);
                Logger.e("HomeFragment  openContainerRecord() onHttpSuccess coursesListModel=" + openContainerRecordModel);

                // If parsing yields null, the previous mOpenContainerRecord and banner are kept.
                if (openContainerRecordModel != null) {
                    mOpenContainerRecord = openContainerRecordModel;
                    // Redraws the banner from the cached lists with the new status; if getData has
                    // not succeeded yet, those lists are still null.
                    initBanner(mHomepic, openContainerRecordModel, mLocations);
                }
            }

            @Override
            public void onHttpFinish(String requestTag) {
                Logger.e("HomeFragment  openContainerRecord onHttpFinish requestTag=" + requestTag);
                // Also closes the loading dialog, which covers the sign-in flow where this query
                // follows a successful sign-in.
                dismissProgressDialog();
            }
        });

    }

    /**
     * 取storeId
     *
     * @return
     */
    public static int getStoreId() {
        // Example: user store 3 with no switch gives 3; after switching to house 7 it gives 7;
        // signed out with no switch gives 0.
        LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        int store_id = loginBean == null ? 0 : loginBean.getUser().getStore_id();
        if (swichLocationHomeModel != null) {
            store_id = swichLocationHomeModel.getHouseId();
        }
        return store_id;
    }

    /**
     * 是否没有切换到其他店铺(默认是自己的店铺)
     *
     * @return
     */
    public static boolean checkStoreId() {
        // Example: with user store 3, no switch or a switch to house 3 gives true, while a switch
        // to house 7 gives false; a signed-out user counts as store 0.
        LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        int store_id = loginBean == null ? 0 : loginBean.getUser().getStore_id();
        return swichLocationHomeModel == null || swichLocationHomeModel.getHouseId() == store_id;
    }

    /**
     * The parameters shadow the fields; each adapter is updated only when both it and its list
     * exist.
     */
    private void setList(List<ClazzModel> groupsList, List<UserModel> teachList) {
        //部分刷新更新数据
        if (shopAdapter != null && groupsList != null) {
            shopAdapter.setDate(groupsList);
        }
        if (newHomeTeachAdapter != null && teachList != null) {
            newHomeTeachAdapter.setDate(teachList);
        }
    }


    /**
     * 公告加载
     */
    private void loadNotice() {
        // Announcements are only loaded for a logged-in user.
        LoginBean loginBean = FitnessApplication.getInstance().getLoginModel();
        if (loginBean != null) {
            HashMap<String, String> paramas = new HashMap<>();
            paramas.put("store_id", String.valueOf(getStoreId()));
            // The notice URL carries the shown store's id, as in the params map; that map is not sent.
            HttpRequest.get(DConfig.getNotice(String.valueOf(getStoreId())),
                    null, new OkHttpResultListener() {
                        @Override
                        public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                            Logger.e("HomeFragment  getNotice() onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" +
                                    "" + resultCode + "   meCenterBean=" + resultData);
                            NoticeModel noticeModel = GsonUtil.parseJsonToBean(resultData, NoticeModel.class);

                            // A dialog appears only when the reply parses and has a non-null
                            // announcement list.
                            if (noticeModel != null && noticeModel.getAnnounces() != null) {

                                //弹出公告
                                showNoticeDialoge(noticeModel.getAnnounces());
                            }
                        }

                        @Override
                        public void onHttpFinish(String requestTag) {
                            Logger.e("HomeFragment  getCoursesList onHttpFinish requestTag=" + requestTag);
                            dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void initEvent() {
        //添加事件的统计
        UmengHelper.trackNative(context,"enter_home");
        //下拉刷新
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Unlike initData, a refresh keeps the switched store, because getStoreId returns
                // it.
                getData(String.valueOf(getStoreId()));
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so replies that arrive later return early at the
        // null checks.
        unbinder.unbind();
    }
}
