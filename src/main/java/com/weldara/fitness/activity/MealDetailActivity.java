/*
 * Shows one item's detail, fetched by the id that createIntent passes: time, name, short
 * description, price, an HTML description in a WebView and a picture banner. initData posts the id
 * to DConfig.getClazzDetail. When the response holds a clazz object, refreshView fills the views
 * and passes the picture list to refreshBannerView. The forward button opens a bottom menu with
 * request code 100, and onActivityResult maps choice 0 to sharing and choice 1 to calling the
 * stored service number.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hejunlin.superindicatorlibray.CircleIndicator;
import com.hejunlin.superindicatorlibray.LoopViewPager;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.PicAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.ClazzModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.Base64Util;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.StringUtil;

public class MealDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MealDetailActivity";

	/**获取启动当前Activity的Intent
	 */
	public static Intent createIntent(Context context,String id) {
		return new Intent(context, MealDetailActivity.class).putExtra("id",id);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

    LoopViewPager loopViewPager;
    CircleIndicator indicator;
    private TextView mealTime;
    private TextView mealName;
    private TextView mealGongxiao;
    private TextView mealPrice;
    private WebView mealZuofa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_meal_activity);
        initView();
        initData();
        initEvent();
	}

	/**初始化控件
	 */
	@Override
	public void initView() {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The banner is as wide as the screen and half as tall, so a 1080-pixel-wide screen gives
        // 1080 by 540.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenWidth / 2);
        loopViewPager = findViewById(R.id.loopViewPager);
        loopViewPager.setLayoutParams(params);

        indicator = findViewById(R.id.indicator);
        mealTime = findViewById(R.id.mealTime);
        mealName = findViewById(R.id.mealName);
        mealGongxiao = findViewById(R.id.mealGongxiao);
        mealPrice = findViewById(R.id.mealPrice);
        mealZuofa = findViewById(R.id.mealZuofa);
        mealZuofa.getSettings().setJavaScriptEnabled(true);

	}

	/**初始化事件
	 */
	@Override
	public void initEvent() {

        UmengHelper.trackNative(context,"enter_meal_detail");
	}

	/**初始化数据
	 */
	@Override
	public void initData() {


        showProgressDialog(R.string.loading);
        Map<String,String> params = new HashMap<>();
        // The id comes from the extra that createIntent sets. The progress dialog shown above is
        // closed in onHttpFinish.
        params.put("id",getIntent().getStringExtra("id"));
        HttpRequest.post(DConfig.getClazzDetail, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                // The detail sits under the "clazz" key of the response and is parsed into a
                // ClazzModel; without it the page stays as it is.
                JSONObject jsonObject = JSON.parseObject(resultData);
                ClazzModel clazzModel = jsonObject != null ? JSON.parseObject(jsonObject.getString("clazz"), ClazzModel.class) : null;
                if (clazzModel != null) {
                    refreshView(clazzModel);
                }
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }
        });
	}

    private void refreshView(ClazzModel clazzModel){
        mealTime.setText(clazzModel.getTeachTime());
        // The item name goes into both the title bar and the name text.
        tvBaseTitle.setText(clazzModel.getName());
        mealName.setText(clazzModel.getName());
        mealGongxiao.setText(clazzModel.getShortdescs());
        mealPrice.setText(StringUtil.getPrice(clazzModel.getPrice(),StringUtil.PRICE_FORMAT_MARK));
        if(!TextUtils.isEmpty(clazzModel.getDescs())){
            // descs is passed through Base64Util.decodeStr and loaded as HTML with no base URL. An
            // empty descs leaves the WebView untouched.
            mealZuofa.loadDataWithBaseURL(null,Base64Util.decodeStr(clazzModel.getDescs()),"text/html","utf-8",null);
        }

        refreshBannerView(clazzModel.getPics());
    }

    private void refreshBannerView(List<BannerModel> bannerModels){
        // A null or empty list returns early, leaving the pager without an adapter and the
        // indicator in its layout state.
        if(bannerModels == null || bannerModels.isEmpty()){return;}
        picAdapter = new PicAdapter(context,bannerModels,3);
        loopViewPager.setAdapter(picAdapter);
        indicator.setViewPager(loopViewPager);
        // A single picture hides the indicator and turns off looping and swiping. Two or more
        // pictures turn all three on.
        if (bannerModels.size() == 1) {
            indicator.setVisibility(View.GONE);
            loopViewPager.setLooperPic(false);
            loopViewPager.setScrollable(false);
        }else {
            indicator.setVisibility(View.VISIBLE);
            loopViewPager.setLooperPic(true);
            loopViewPager.setScrollable(true);
        }

    }

    private PicAdapter picAdapter;

    /**点击事件
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}

    @Override
    public void onForwardClick(View v) {
        // Request code 100 here must match the case in onActivityResult, or the menu choice is
        // ignored.
        toActivity(BottomMenuWindow.createIntent(context,
                RIGNT_MENU), 100, false);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled menu returns here, before any choice is read.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
            case 100:
                if (data != null) {
                    // The default of -1, used when the extra is missing, matches neither choice,
                    // so nothing happens.
                    int index = data.getIntExtra("RESULT_ITEM_ID", -1);
                    if(index == 0){//分享
                        Share share = new Share(context);
                        share.openShare(getString(R.string.share_title),getString(R.string.share_content),R.drawable.icon, DConfig.getUrl(DConfig.htmlApp));
                    }else if(index == 1){//客服
                        // Dials the number stored under service_400, falling back to an empty
                        // string when none was saved.
                        CommonUtil.call(context,SharedPfAESUtil.Instance().getString("service_400", "YOUQUJIANSHEN", ""));
                    }
                }
                break;
            default:
                break;
		}
	}


}
