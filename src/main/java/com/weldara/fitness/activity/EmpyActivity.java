/*
 * Shows the detail_meal_activity layout, and in initEvent logs an enter_meal_detail event through
 * UmengHelper. No views, data or clicks are handled.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldara.fitness.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;

public class EmpyActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "EmpyActivity";

    /**
     * Puts the id under the "id" extra. Nothing in this class reads it back.
     */
    public static Intent createIntent(Context context, String id) {
        return new Intent(context, EmpyActivity.class).putExtra("id", id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_meal_activity);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // Sent once per onCreate, after initView and initData have run.
        UmengHelper.trackNative(context, "enter_meal_detail");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
