/*
 * Shows one of five fragments, chosen by an integer "type" extra, and handles the shared title-bar
 * actions. createIntent builds the launching Intent. onCreate sets the layout and then runs
 * initView, initData and initEvent in that order; initView reads the type and puts the matching
 * fragment into rootLayout. The right title button opens a bottom menu for a result under request
 * code 100, and onActivityResult turns the chosen item into a share or a phone call. Both the back
 * key and the return button finish the activity.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.MyAppointmentFragment;
import com.weldara.fitness.fragment.MyCoursesDetialFragment;
import com.weldara.fitness.fragment.MyGroupClassFragment;
import com.weldara.fitness.fragment.MyPersonTeachFragment;
import com.weldara.fitness.fragment.MyVipCardFragment;
import com.weldara.fitness.model.CoursesListModel;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.share.Share;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.util.CommonUtil;

/**
 * 通用页面Activ ity
 */
public class CommonActivity extends BaseActivity {

    /**
     * Type codes passed through the "type" extra. initView maps each one to a fragment, and a
     * missing extra falls back to MY_PERSON_TEACH.
     */
    public static final int MY_PERSON_TEACH=1;
    public static final int MY_GROUP_CLASS=2;
    public static final int MY_VIP_CLASS=3;
    public static final int MY_APPOINTMENT=4;
    public static final int MY_COUSES_CLASS=5;

    /**
     * Only the type is put here, so callers that use MY_COUSES_CLASS must also put a serialized
     * products bean under BundleUtil.CoursesListItem on the same Intent before starting it.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, CommonActivity.class)
                .putExtra("type", type);
    }

    //Activity方法<<<<<<<<<<<<<<<<<<<<<


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity);

        initView();//必须在onCreate方法内调用
        initData();//必须在onCreate方法内调用
        initEvent();//必须在onCreate方法内调用
    }

    //Activity方法>>>>>>>>>>>>>>>>>>>>>>>>>


    //UI显示区(操作UI标记防止手误)<<<<<<<<<<<<<<<<<<<<<
    @Override
    public void initView() {//必须调用

        int  type=getIntent().getIntExtra("type",MY_PERSON_TEACH);
        Fragment fragment=null;
        switch (type){
            case MY_PERSON_TEACH:
                fragment= MyPersonTeachFragment.createInstance();
                break;
            case MY_GROUP_CLASS:
                fragment=MyGroupClassFragment.createInstance();
                break;
            case MY_APPOINTMENT:
                fragment=MyAppointmentFragment.createInstance();
                break;
            case MY_VIP_CLASS:
                fragment=MyVipCardFragment.createInstance();
                break;
            case MY_COUSES_CLASS:
                Intent intent=getIntent();
                // The products bean is read only for this type, so the other four types need
                // nothing beyond "type".
                CoursesListModel.ResultBean.ProductsBean productsBean= (CoursesListModel.ResultBean.ProductsBean) intent.getSerializableExtra(BundleUtil.CoursesListItem);
                fragment=MyCoursesDetialFragment.createInstance(productsBean);
                break;
        }

        // Replaces whatever is in rootLayout with the chosen fragment and records the change on
        // the back stack without a name.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rootLayout,fragment);
        transaction.addToBackStack(null);
        transaction.commit();


    }


    @Override
    public void initEvent() {//必须调用

    }
    //UI显示区(操作UI标记防止手误)>>>>>>>>>>>>>>>>>>>>>


    @Override
    public void initData() {//必须调用

    }




    //CallBack在下面<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void onReturnClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode,
                           KeyEvent event) {
        // On release of the back key the whole activity finishes straight away and returns true.
        // super.onKeyUp is not reached, so the back stack entry added in initView is not popped
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onForwardClick(View v) {

        // Opens the bottom menu with the RIGNT_MENU items. Request code 100 ties the menu's reply
        // to the matching case in onActivityResult.
        toActivity(BottomMenuWindow.createIntent(context,RIGNT_MENU), 100, false);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // The menu returns the chosen index in RESULT_ITEM_ID, and -1 means no
                        // index was given. Only 0 acts, sharing with the share title, content,
                        // icon and the htmlApp URL, and 1 acts, calling the stored service number;
                        // any other value does nothing.
                        int itemId = data.getIntExtra("RESULT_ITEM_ID", -1);
                        if (itemId == 0) {
                            new Share(context).openShare(getString(R.string.share_title), getString(R.string.share_content),
                                    R.drawable.icon, DConfig.getUrl(DConfig.htmlApp));
                        }else if(itemId == 1){
                            // The number is read from SharedPfAESUtil under the key "service_400",
                            // with an empty default when nothing is stored.
                            CommonUtil.call(context, SharedPfAESUtil.Instance().getString("service_400","YOUQUJIANSHEN", ""));
                        }
                    }
                    break;
            }

        }

    }


    //CallBack在上面>>>>>>>>>>>>>>>>>>>>>

}
