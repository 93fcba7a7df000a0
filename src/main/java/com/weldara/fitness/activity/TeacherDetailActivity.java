/*
 * Shows a teacher's profile from the UserModel extra, then posts the teachId to fetch that
 * teacher's courses ("clazz") and pictures ("pics") in one response. Courses fill a horizontal
 * gallery of inflated item views, and the pictures fill a banner pager with an indicator. The
 * order button checks the store and the login state before opening TeacherCourseActivity with the
 * teacher and the fetched course list. The top-right menu shares the app or calls the service
 * number.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.PicAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

/**
 * 教练详情
 */
public class TeacherDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TeacherDetailActivity";
    private LinearLayout id_gallery;
    /**
     * Screen width in pixels, used to size the banner pager.
     */
    private int screenWidth;

    private PicAdapter picAdapter;
    LoopViewPager loopViewPager;
    CircleIndicator indicator;

    private TextView tecName;
    private ImageView tecSex;
    private TextView tecHeight;
    private TextView tecWeight;
    private TextView tecTag;
    private TextView tecDesc;
    private TextView tecAddr;
    private UserModel userModel;
    /**
     * Set only when the course request succeeds; until then it is null, and a tap on the order
     * button passes null on to the course screen.
     */
    private List<ClazzModel> clazzModelList;

    public static Intent createIntent(Context context, UserModel userModel) {
        return new Intent(context, TeacherDetailActivity.class).putExtra("userModel", userModel);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_teacher_activity);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {//必须调用
        id_gallery =  findViewById(R.id.id_gallery);
        screenWidth = ScreenUtil.getScreenWidth(context);
        //高度为屏幕宽度的一半
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 2);
        loopViewPager = findViewById(R.id.loopViewPager);
        loopViewPager.setLayoutParams(params);

        indicator = findViewById(R.id.indicator);
        tecName = (TextView) findViewById(R.id.tecName);
        tecSex = (ImageView) findViewById(R.id.tecSex);
        tecHeight = (TextView) findViewById(R.id.tecHeight);
        tecWeight = (TextView) findViewById(R.id.tecWeight);
        tecTag = (TextView) findViewById(R.id.tecTag);
        tecDesc = (TextView) findViewById(R.id.tecDesc);
        tecAddr = (TextView) findViewById(R.id.tecAddr);
    }

    @Override
    public void initEvent() {//必须调用
        UmengHelper.trackNative(context, "enter_teach_detail");
        findViewById(R.id.preOrderBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {//必须调用
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");
        tvBaseTitle.setText(userModel.getRealName());

        tecName.setText(userModel.getRealName());
        tecHeight.setText(userModel.getHigh());
        tecWeight.setText(userModel.getWeight());
        tecTag.setText(userModel.getTag());
        tecDesc.setText(userModel.getShortdescs());
        // Comparing from the literal avoids a null check: only "1" shows the male icon, and any
        // other value, including null, shows the female one.
        if ("1".equals(userModel.getGender())) {
            ImageLoaderUtil.display("drawable://" + R.drawable.man_s, tecSex);
        } else {
            ImageLoaderUtil.display("drawable://" + R.drawable.woman_s, tecSex);
        }
        tecAddr.setText(userModel.getHouse() != null ? userModel.getHouse().getHouseAddress() : "");

        showProgressDialog(R.string.loading);
        Map<String, String> params = new HashMap<>();
        params.put("teachId", userModel.getTeachId());
        HttpRequest.post(DConfig.getTeachClazz, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String url, int type, String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // Both lists come from the same reply object; refreshView and refreshBannerView
                // each skip a null or empty list.
                clazzModelList = JSON.parseArray(jsonObject.getString("clazz"), ClazzModel.class);
                refreshView(clazzModelList);

                List<BannerModel> bannerModelList = JSON.parseArray(jsonObject.getString("pics"), BannerModel.class);
                refreshBannerView(bannerModelList);
            }

            @Override
            public void onHttpFinish(String url) {
                dismissProgressDialog();
            }
        });
    }

    private void refreshView(List<ClazzModel> clazzModelList) {
        if (clazzModelList != null && !clazzModelList.isEmpty()) {
            // Cleared first so that a repeated refresh replaces the gallery items rather than
            // appending to them.
            id_gallery.removeAllViews();
            for (int i = 0; i < clazzModelList.size(); i++) {
                View convertView = LayoutInflater.from(this).inflate(
                        R.layout.detail_teach_item, null);
                ImageView tecBg = (ImageView) convertView.findViewById(R.id.tecBg);
                TextView tecItemName = (TextView) convertView.findViewById(R.id.tecItemName);
                TextView tecItemPrice = (TextView) convertView.findViewById(R.id.tecItemPrice);
                // Image URL is the F_PHOTO_URL prefix joined with the course's img value.
                ImageLoaderUtil.display(DConfig.F_PHOTO_URL + clazzModelList.get(i).getImg(), tecBg);
                tecItemName.setText(clazzModelList.get(i).getName());
                tecItemPrice.setText(StringUtil.getPrice(clazzModelList.get(i).getPrice()));
                id_gallery.addView(convertView);
            }
        }
    }

    /**
     * 填充轮播图数据
     */
    private void refreshBannerView(List<BannerModel> bannerModels) {
        if (bannerModels != null && !bannerModels.isEmpty()) {
            picAdapter = new PicAdapter(context, bannerModels, 2);
            loopViewPager.setAdapter(picAdapter);
            indicator.setViewPager(loopViewPager);
            // With a single picture the indicator is hidden and swiping is turned off; looping is
            // disabled in both branches.
            if (bannerModels.size() == 1) {
                indicator.setVisibility(View.GONE);
                loopViewPager.setLooperPic(false);
                loopViewPager.setScrollable(false);
            } else {
                indicator.setVisibility(View.VISIBLE);
                loopViewPager.setLooperPic(false);
                loopViewPager.setScrollable(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preOrderBtn:
                // Checks run in order: store first, then login. Failing either shows the toast or
                // opens login and stops without opening the course screen.
                if (!NewHomeFragment.checkStoreId()) {
                    ToastUtil.showShortToast(getResources().getString(R.string.no_store));
                    break;
                }
                //是否登录
                if (!SharedPfAESUtil.Instance().getBoolean("is_login", "YOUQUJIANSHEN",false)) {
                    toActivity(LoginActivity.createIntent(context));
                    break;
                }
                toActivity(TeacherCourseActivity.createIntent(context, userModel,clazzModelList));
                break;
            default:
                break;
        }
    }

    @Override
    public void onForwardClick(View v) {
        // Same menu as the course screen; the choice returns under request code 100.
        toActivity(BottomMenuWindow.createIntent(context, RIGNT_MENU), 100, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Item 0 shares the app and item 1 dials the stored service number; any other result, or a
        // null data Intent, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        int position = data.getIntExtra("RESULT_ITEM_ID"
                                , -1);
                        if (position == 0) {
                            Share share = new Share(context);
                            share.openShare(getString(R.string.share_title), getString(R.string.share_content),R.drawable.icon,DConfig.getUrl(DConfig.htmlApp));
                        } else if (position == 1) {
                            CommonUtil.call(context,SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN",""));
                        }
                    }
                    break;
            }
        }
    }
}
