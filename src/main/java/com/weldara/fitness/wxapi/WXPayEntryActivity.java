/*
 * Receives the result of a WeChat Pay request: the launching intent, and any later one, goes to
 * the SDK handler, which calls onResp. On success it posts a CatShopMessageEevent, reads extData
 * and rebuilds the task around the main tab screen plus a screen picked by extData.
 */
package com.weldara.fitness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.CommonActivity;
import com.weldara.fitness.activity.MainTabActivity;
import com.weldara.fitness.activity.ShoppingCartActivity;
import com.weldara.fitness.model.CatShopMessageEevent;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI api;
	private int payType;
	/**
	 * Tag carried back in PayResp.extData; orderSuccessMethod picks the next screen from it.
	 */
	private String extData;

	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
    	// setIntent keeps getIntent in step with the newest result intent.
    	setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.errCode){
        	case BaseResp.ErrCode.ERR_OK:
        		ToastUtil.showShortToast("支付成功");
        		EventBus.getDefault().post(new CatShopMessageEevent());
        		// extData must be read here, before orderSuccessMethod uses it.
        		PayResp payResp = (PayResp)resp;
        		extData = payResp.extData;
        		orderSuccessMethod();
        		break;
        	// Other error codes, such as a failed auth or unsupported request, show nothing.
        	case BaseResp.ErrCode.ERR_USER_CANCEL:
        		ToastUtil.showShortToast("取消支付");
        		break;
        	case BaseResp.ErrCode.ERR_COMM:
        		ToastUtil.showShortToast(String.valueOf(resp.errStr));
        		break;
        }
        // Without a payment this screen closes, back to the screen that asked to pay.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
        	finish();
        }
    }

	private void orderSuccessMethod() {
		WXPayEntryActivity.this.finish();
		Intent intent = MainTabActivity.createIntent(this);
		// NEW_TASK with CLEAR_TASK removes the task's existing screens, so the main tab screen is
		// left at the bottom.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		// extData "3", "1" or "612" adds a member-card, private-lesson or shopping-cart screen on
		// top; null or another value leaves only the main tab screen.
		if (String.valueOf(3).equals(extData)){
			//会员卡购买
			Logger.e("WXPayEntryActivity 购买vip卡 微信支付返回");
			startActivity(CommonActivity.createIntent(WXPayEntryActivity.this, 3));
		}else if (String.valueOf(1).equals(extData)){
			//私教课购买
			Logger.e("WXPayEntryActivity 购买私教课 微信支付返回");
			startActivity(CommonActivity.createIntent(WXPayEntryActivity.this, 1));
		}else if (String.valueOf(612).equals(extData)){//购物车
			Logger.e("WXPayEntryActivity 购物车 微信支付返回");
			EventBus.getDefault().post(new CatShopMessageEevent());
			startActivity(ShoppingCartActivity.createIntent(WXPayEntryActivity.this,""));
			WXPayEntryActivity.this.finish();
		}
	}
}
