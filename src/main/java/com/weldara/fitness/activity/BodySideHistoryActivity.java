/*
 * Lists the body-composition history handed over by BodySideActivity. initData reads a
 * HistoryBodySideGroupBean from the DATA extra and, when it is present, gives its list to an
 * expandable-list adapter. The back button only finishes the activity.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldara.fitness.R;
import com.weldara.fitness.adapter.HistoryBoddySideEAdapter;
import com.weldara.fitness.model.HistoryBodySideGroupBean;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;

public class BodySideHistoryActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BodySideHistoryActivity";

    /**
     * The extra key shared with BodySideActivity. It is a non-final static, so both sides read
     * whatever value it currently holds.
     */
    public static String DATA = "DATA";

    public static Intent createIntent(Context context) {
        return new Intent(context, BodySideHistoryActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @BindView(R.id.bodyside_history_elv)
    ExpandableListView bodysideHistoryElv;
    @BindView(R.id.bodyside_returnImg)
    ImageView bodysideReturnImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodyside_history);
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
        // The cast requires the extra to be a HistoryBodySideGroupBean. A missing or null extra
        // gives null, in which case no adapter is set and the list stays empty.
        HistoryBodySideGroupBean groupBean = (HistoryBodySideGroupBean) getIntent().getSerializableExtra(DATA);

        if (groupBean != null) {
            HistoryBoddySideEAdapter historyBoddySideEAdapter = new HistoryBoddySideEAdapter(this, groupBean.getList());
            bodysideHistoryElv.setAdapter(historyBoddySideEAdapter);
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Bound by id in the generated binder, which calls this without the clicked view.
     */
    @OnClick(R.id.bodyside_returnImg)
    public void onViewClicked() {
        finish();
    }
}
