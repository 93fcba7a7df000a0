/*
 * Shows the user's latest body-composition record and links to the full history. initData requests
 * the physical-info URL for the logged-in user's id. onHttpSuccess parses the reply into
 * mBodySideGroup and fills the score, weight and metric rows from the first list entry.
 * onHttpFinish then either reveals the scroll content or shows the empty message and closes the
 * screen two seconds later. mBodySideGroup is the state shared by both callbacks and the history
 * button, which hands the whole group to BodySideHistoryActivity.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.HistoryBodySideGroupBean;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.util.Utils;
import com.weldara.fitness.view.ArcProgress;
import com.weldara.fitness.view.PupHorizontalProgressView;

import java.util.HashMap;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;

public class BodySideActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BodySideActivity";

    /**
     * Builds an explicit intent with no extras, because this screen loads its own data once it is
     * created.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BodySideActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @BindView(R.id.bodyside_returnImg)
    ImageView bodysideReturnImg;
    @BindView(R.id.commonRightBtn)
    ImageView commonRightBtn;
    @BindView(R.id.bodyside_go_history)
    TextView bodysideGoHistory;
    @BindView(R.id.bodyside_arc_progress)
    ArcProgress bodysideArcProgress;
    @BindView(R.id.bodyside_arc_progress_tv)
    TextView bodysideArcProgressTv;
    @BindView(R.id.bodyside_weight_time)
    TextView bodysideWeightTime;
    @BindView(R.id.bodyside_weight_num)
    TextView bodysideWeightNum;
    @BindView(R.id.bodyside_bmi_tv)
    TextView bodysideBmiTv;
    @BindView(R.id.bodyside_bmi_tv_type)
    TextView bodysideBmiTvType;
    @BindView(R.id.bodyside_bmi_phpv)
    PupHorizontalProgressView bodysideBmiPhpv;
    @BindView(R.id.bodyside_bodyfat_tv)
    TextView bodysideBodyfatTv;
    @BindView(R.id.bodyside_bodyfat_tv_type)
    TextView bodysideBodyfatTvType;
    @BindView(R.id.bodyside_bodyfat_phpv)
    PupHorizontalProgressView bodysideBodyfatPhpv;
    @BindView(R.id.bodyside_percentage_bodyfat_tv)
    TextView bodysidePercentageBodyfatTv;
    @BindView(R.id.bodyside_percentage_bodyfat_tv_type)
    TextView bodysidePercentageBodyfatTvType;
    @BindView(R.id.bodyside_percentage_bodyfat_phpv)
    PupHorizontalProgressView bodysidePercentageBodyfatPhpv;
    @BindView(R.id.bodyside_skeletal_muscle_tv)
    TextView bodysideSkeletalMuscleTv;
    @BindView(R.id.bodyside_skeletal_muscle_tv_type)
    TextView bodysideSkeletalMuscleTvType;
    @BindView(R.id.bodyside_visceral_fatgrade_tv)
    TextView bodysideVisceralFatgradeTv;
    @BindView(R.id.bodyside_visceral_fatgrade_tv_type)
    TextView bodysideVisceralFatgradeTvType;
    @BindView(R.id.bodyside_waist_hip_ratio_tv)
    TextView bodysideWaistHipRatioTv;
    @BindView(R.id.bodyside_waist_hip_ratio_tv_type)
    TextView bodysideWaistHipRatioTvType;
    @BindView(R.id.bodyside_basal_metabolism_tv)
    TextView bodysideBasalMetabolismTv;
    @BindView(R.id.bodyside_basal_metabolism_tv_type)
    TextView bodysideBasalMetabolismTvType;
    @BindView(R.id.bodyside_empy_tv)
    TextView bodysideEmpyTv;
    @BindView(R.id.bodyside_content_ll)
    ScrollView bodysideContentLl;

    /**
     * Stays null until onHttpSuccess parses a reply. onHttpFinish reads it to choose the empty or
     * content state, and the history button passes it on as the DATA extra.
     */
    private HistoryBodySideGroupBean mBodySideGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyside);
        // Binding must come after setContentView, because the generated binder looks up every
        // field by id in the inflated layout and throws if one is missing. initData later writes
        // to those fields.
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }


    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_meal_detail");
    }

    @Override
    public void initData() {
        // Without a login model or user there is no token or user id. In that case nothing is
        // requested, and neither the content nor the empty state is switched by this code.
        if (FitnessApplication.getInstance().getLoginModel() != null
                && FitnessApplication.getInstance().getLoginModel().getUser() != null) {

            HashMap<String, String> params = new HashMap<>();
            params.put("imei", Utils.getIMEI(getActivity()));
            // An empty string is the fallback when no phone number has been stored under that key.
            params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
            params.put("mobileType", Utils.getAppVersionName(getActivity()));
            params.put("model", "android");
            params.put("page", "0");
            params.put("token", FitnessApplication.getInstance().getLoginModel().getUser().getToken());
            // The request URL is built from the user id, and the result comes back through the
            // listener below.
            HttpRequest.get(DConfig.getPhysicalInfo(FitnessApplication.getInstance().getLoginModel().getUser().getUserId()), null, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    Logger.e(TAG + "  open_container_record() onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                    mBodySideGroup = GsonUtil.parseJsonToBean(resultData, HistoryBodySideGroupBean.class);
                    // Only a non-empty list is rendered, and only element 0 is shown here. The
                    // other entries are seen only on the history screen.
                    if (mBodySideGroup != null && mBodySideGroup.getList() != null && mBodySideGroup.getList().size() > 0) {
                        setFastViewData(mBodySideGroup.getList().get(0));
                    }

                }

                @Override
                public void onHttpFinish(String requestTag) {
                    Logger.e(TAG + "  open_container_record onHttpFinish requestTag=" + requestTag);
                    dismissProgressDialog();
                    // A null group, a null list and an empty list all count as no data. For
                    // example, a reply with an empty list makes the screen show the empty message
                    // and then close itself.
                    if (mBodySideGroup == null || mBodySideGroup.getList() == null || mBodySideGroup.getList().size() == 0) {
                        showEmply();
                    } else {
                        bodysideContentLl.setVisibility(View.VISIBLE);
                        bodysideEmpyTv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Hides the scroll content, shows the empty text and posts finish() on a Handler tied to the
     * calling thread's looper. An empty result at t=0 therefore closes the activity at about
     * t=2000 ms.
     */
    private void showEmply() {
        bodysideContentLl.setVisibility(View.GONE);
        bodysideEmpyTv.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Fills every metric row from one record. Score, weight, BMI, body fat and body-fat percentage
     * go through String.valueOf, and all but weight also drive a progress view. The date and those
     * three description labels fall back to an empty string when empty. The last four rows set
     * their value text directly and style their labels through setViewBgType.
     */
    private void setFastViewData(HistoryBodySideGroupBean.HistoryBodySideChildBean historyBodySideSiongBean) {
        bodysideArcProgress.setProgress(historyBodySideSiongBean.getHealthScore());
        bodysideArcProgressTv.setText(String.valueOf(historyBodySideSiongBean.getHealthScore()));
        bodysideWeightTime.setText(TextUtils.isEmpty(historyBodySideSiongBean.getCreate_date()) ? "" : historyBodySideSiongBean.getCreate_date());
        bodysideWeightNum.setText(String.valueOf(historyBodySideSiongBean.getBodyWeight()));

        bodysideBmiTv.setText(String.valueOf(historyBodySideSiongBean.getBmi()));
        bodysideBmiTvType.setText(TextUtils.isEmpty(historyBodySideSiongBean.getBmiDesc()) ? "" : historyBodySideSiongBean.getBmiDesc());
        bodysideBmiPhpv.setProgress(historyBodySideSiongBean.getBmi());

        bodysideBodyfatTv.setText(String.valueOf(historyBodySideSiongBean.getBodyFat()));
        bodysideBodyfatTvType.setText(TextUtils.isEmpty(historyBodySideSiongBean.getBodyFatDesc()) ? "" : historyBodySideSiongBean.getBodyFatDesc());
        bodysideBodyfatPhpv.setProgress(historyBodySideSiongBean.getBodyFat());

        bodysidePercentageBodyfatTv.setText(String.valueOf(historyBodySideSiongBean.getBodyFatPer()));
        bodysidePercentageBodyfatTvType.setText(TextUtils.isEmpty(historyBodySideSiongBean.getBodyFatPerDesc()) ? "" : historyBodySideSiongBean.getBodyFatPerDesc());
        bodysidePercentageBodyfatPhpv.setProgress(historyBodySideSiongBean.getBodyFatPer());

        bodysideSkeletalMuscleTv.setText(historyBodySideSiongBean.getSkeletalMuscle());
        setViewBgType(bodysideSkeletalMuscleTvType, historyBodySideSiongBean.getSkeletalMuscleDesc());
        bodysideVisceralFatgradeTv.setText(historyBodySideSiongBean.getVisceralFatGrade());
        setViewBgType(bodysideVisceralFatgradeTvType, historyBodySideSiongBean.getVisceralFatGradeDesc());
        bodysideWaistHipRatioTv.setText(historyBodySideSiongBean.getWaistArmRatio());
        setViewBgType(bodysideWaistHipRatioTvType, historyBodySideSiongBean.getWaistArmRatioDesc());
        bodysideBasalMetabolismTv.setText(historyBodySideSiongBean.getBasalMetabolism());
        setViewBgType(bodysideBasalMetabolismTvType, historyBodySideSiongBean.getBasalMetabolismDesc());
    }

    /**
     * Chooses a rounded background by exact match on desc: "偏低" gives blue, "健康" and "优" give
     * green, and "标准" or anything else gives grass. The checks are separate ifs, but the literals
     * differ, so at most one matches. A null or empty desc is displayed as "标准" on grass, and any
     * other text is displayed unchanged.
     */
    private void setViewBgType(TextView textView, String desc) {
        int bg = R.drawable.shape_bg_grass_5;
        if (TextUtils.equals(desc, "偏低")) {
            bg = R.drawable.shape_bg_blue_5;
        }

        if (TextUtils.equals(desc, "标准")) {
            bg = R.drawable.shape_bg_grass_5;
        }

        if (TextUtils.equals(desc, "健康")) {
            bg = R.drawable.shape_bg_green_5;
        }

        if (TextUtils.equals(desc, "优")) {
            bg = R.drawable.shape_bg_green_5;
        }

        textView.setText(TextUtils.isEmpty(desc) ? "标准" : desc);
        textView.setBackgroundResource(bg);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The generated binder routes clicks on both ids here, passing the clicked view so the switch
     * can tell them apart.
     */
    @OnClick({R.id.bodyside_returnImg, R.id.bodyside_go_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bodyside_returnImg:
                finish();
                break;
            case R.id.bodyside_go_history:
                Intent intent = BodySideHistoryActivity.createIntent(this);
                // If this is tapped before a reply is parsed, the extra is null and the history
                // screen then sets no adapter.
                intent.putExtra(BodySideHistoryActivity.DATA,mBodySideGroup);
                startActivity(intent);
                break;

        }
    }
}
