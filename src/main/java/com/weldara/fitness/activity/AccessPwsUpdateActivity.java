/*
 * Lets the user change the cabinet access password. The confirm button checks the old, new and
 * repeated entries locally against the password passed in the launch intent, then sends the new
 * one to the server while a progress dialog is shown. On HTTP success it posts
 * AccessPwsUpdateEvent with the new password, which AccessPwsActivity handles by finishing, and
 * then finishes itself.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.AccessPwsUpdateEvent;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ToastUtil;

public class AccessPwsUpdateActivity extends BaseActivity {
  private static final String TAG = "AccessPwsUpdateActivity";
  @BindView(R.id.accessPwsUpOldOPwsEt)
  EditText accessPwsUpOldOPwsEt;
  @BindView(R.id.accessPwsUpNewPwsEt)
  EditText accessPwsUpNewPwsEt;
  @BindView(R.id.accessPwsUpAgainPwsEt)
  EditText accessPwsUpAgainPwsEt;
  @BindView(R.id.accessPwsUpCancelBtn)
  Button accessPwsUpCancelBtn;
  @BindView(R.id.accessPwsUConfirmBtn)
  Button accessPwsUConfirmBtn;
  /**
   * The required length for both the old and new password; the length error toast shows this
   * number.
   */
  private int mPwsLenght = 4;


  /** oldPws: the access password now in force, which the user must type as the old one */
  public static Intent createIntent(Context context, String oldPws) {
    // The "oldPws" key is read back in updatePws for the old-password check.
    return new Intent(context, AccessPwsUpdateActivity.class).putExtra("oldPws", oldPws);
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_access_pws_update);
    ButterKnife.bind(this);
    initView();
    initData();
    initEvent();
  }

  @Override public void initView(){

  }

  @Override public void initEvent(){
    UmengHelper.trackNative(context, "enter_my_groupclass");
  }

  @Override public void initData(){

  }


  @Override protected void onDestroy(){
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @OnClick({ R.id.accessPwsUpCancelBtn, R.id.accessPwsUConfirmBtn })
  public void onViewClicked(View view){
    switch (view.getId()) {
      case R.id.accessPwsUpCancelBtn:
        finish();
        break;
      case R.id.accessPwsUConfirmBtn:
        // Sends the current text of all three fields; an empty field reaches updatePws as an empty
        // string.
        updatePws(accessPwsUpOldOPwsEt.getText().toString(),
            accessPwsUpNewPwsEt.getText().toString(), accessPwsUpAgainPwsEt.getText().toString());
        break;
    }
  }

  /**
   * Checks run in order, and the first failure shows a single toast and sends nothing. For
   * example, if the old value "1234" matches the extra, a new value "567" fails the length check,
   * "5678" repeated as "5679" fails the match check, and "1234" fails the same-as-old check.
   */
  private void updatePws(final String oldPws, final String newPws, final String againPws){
    if (TextUtils.isEmpty(oldPws)) {
      ToastUtil.showShortToast("旧密码不能为空");
    } else if (oldPws.length() != mPwsLenght || !TextUtils.equals(oldPws, getIntent().getStringExtra("oldPws"))) {
      ToastUtil.showShortToast("旧密码错误");
    } else if (TextUtils.isEmpty(newPws)) {
      ToastUtil.showShortToast("新密码不能为空");
    } else if (newPws.length() != mPwsLenght) {
      ToastUtil.showShortToast("新密码必须是" + mPwsLenght + "位");
    } else if (!TextUtils.equals(newPws, againPws)) {
      ToastUtil.showShortToast("两次新密码密码不一致");
    } else if (TextUtils.equals(oldPws, newPws)) {
      ToastUtil.showShortToast("新密码不能和旧密码一致");
    } else {
      // The dialog is dismissed in both callbacks below.
      showProgressDialog(R.string.loading);
      HashMap<String, String> map = new HashMap<>();
      LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
      // houseId is added only when a logged-in user exists; otherwise the body holds just the
      // phone and the password.
      if(loginModel != null && loginModel.getUser() != null) {
        map.put("houseId", String.valueOf(NewHomeFragment.getStoreId()));
      }
      // The phone number is read through SharedPfAESUtil under the key user_phone, with an empty
      // default.
      map.put("mobilePhone",SharedPfAESUtil.Instance().getString("user_phone","YOUQUJIANSHEN",""));
      map.put("password", newPws);
      HttpRequest.postJson(DConfig.modify_access_pws, map, new OkHttpResultListener() {
        // Posts the new password to EventBus subscribers such as AccessPwsActivity, then closes
        // this screen.
        @Override public void onHttpSuccess(String requestTag, int resultCode, String resultData){
          dismissProgressDialog();
          EventBus.getDefault().post(new AccessPwsUpdateEvent(newPws));
          finish();
        }

        @Override public void onHttpFinish(String requestTag){
          dismissProgressDialog();
        }
      });

    }
  }
}
