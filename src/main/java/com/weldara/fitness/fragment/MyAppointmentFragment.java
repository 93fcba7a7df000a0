/*
 * Lists the appointments booked with one teacher and lets a row be cancelled. onCreateView runs
 * initView, initData and initEvent in that order, so the views exist before data or listeners
 * touch them. initData posts the teacher id, parses the reply's "appointments" array into the
 * shared appointments list, and shows either the list or the empty view; pull-to-refresh simply
 * runs initData again. Each row shows a button only for status 3, and tapping it runs
 * cancelAppointment, which posts the cancel and then sets that row's status to 4 locally instead
 * of reloading.
 */
package com.weldara.fitness.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.config.Macro;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.AppointmentsModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.view.MyHoriztalProgressBar2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.widget.AbViewHolder;

public class MyAppointmentFragment extends BaseFragment {
    private static final String TAG = "MyAppointmentFragment";
    /**
     * Static handle to the most recent instance; each createInstance call overwrites it.
     */
    public static MyAppointmentFragment fragment;
    private LinearLayout emptyView;
    /**
     * The last list parsed by initData, replaced on every load. cancelAppointment reads from it
     * using adapter positions, so those positions match only while the adapter shows this same
     * list.
     */
    private List<AppointmentsModel> appointments;
    private MyAppointmentsAdapter adapter;
    private ListView vipCardListView;
    private TwinklingRefreshLayout refreshLayout;

    public static MyAppointmentFragment createInstance() {
        fragment = new MyAppointmentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setContentView must come before initView, because initView looks up its views in this
        // layout.
        setContentView(R.layout.my_personteach_fragment);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        ((TextView) findViewById(R.id.tvBaseTitle)).setText("预约记录");
        vipCardListView = (ListView) findViewById(R.id.vipCardListView);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used; this screen has no paging.
        refreshLayout.setEnableLoadmore(false);

    }

    /**
     * Creates the adapter on the first non-empty result and reuses it afterwards, so later loads
     * only swap its data.
     */
    private void setList(List<AppointmentsModel> list) {

        if (adapter == null) {
            adapter = new MyAppointmentsAdapter(context);
            vipCardListView.setAdapter(adapter);
        }
        adapter.refresh(list);
    }

    @Override
    public void initData() {
        showProgressDialog(R.string.loading);

        Map<String, String> params = new HashMap<>();
        // The teacher id comes from the encrypted preferences under "teach_id". An empty string is
        // sent if nothing is stored there.
        params.put("teachId", SharedPfAESUtil.Instance().getString("teach_id", "YOUQUJIANSHEN", ""));


        HttpRequest.post(DConfig.teachAppointment, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {

                Logger.e(TAG + " teachAppointment onHttpSuccess requestTag " + " requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                JSONObject jsonObject = JSON.parseObject(resultData);

                // A missing or empty "appointments" array falls into the else branch below. On
                // that branch the adapter keeps its old rows, but they stay hidden.
                appointments = JSON.parseArray(jsonObject.getString("appointments"), AppointmentsModel.class);
                if (appointments != null && !appointments.isEmpty()) {
                    vipCardListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    setList(appointments);


                } else {
                    vipCardListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpFinish(String requestTag) {
                // initData serves both the first load and every refresh, so the refresh animation
                // is ended here together with the dialog.
                dismissProgressDialog();
                refreshLayout.finishRefreshing();
            }
        });
    }

    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_my_personteach");
        vipCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh repeats the whole first load, including the progress dialog.
                initData();
            }
        });

    }


    /**
     * postion is an adapter row index into appointments. The request sends the stored user phone
     * and the appointment id.
     */
    private void cancelAppointment(final int postion) {
        final AppointmentsModel appointmentsModel = appointments.get(postion);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("id", appointmentsModel.getId());

        showProgressDialog(R.string.loading);
        HttpRequest.post(DConfig.classcancelsure, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                showShortToast("预约成功取消");
                // Only status 3 shows the row's button, so setting 4 hides it on the next redraw.
                // The status text is also looked up again for 4.
                appointments.get(postion).setStatus(4);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }
        });
    }

    class MyAppointmentsAdapter extends BaseAdapter<AppointmentsModel> {
        public MyAppointmentsAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_appointment_item, parent, false);
            }
            TextView appoint_time = AbViewHolder.get(convertView, R.id.appoint_time);
            TextView appoint_userName = AbViewHolder.get(convertView, R.id.appoint_userName);
            TextView appoint_phone = AbViewHolder.get(convertView, R.id.appoint_phone);
            TextView coursePreOrder = AbViewHolder.get(convertView, R.id.coursePreOrder);
            TextView statusTv = AbViewHolder.get(convertView, R.id.statusTv);
            TextView courseNum = AbViewHolder.get(convertView, R.id.courseNum);
            MyHoriztalProgressBar2 progressBar = AbViewHolder.get(convertView, R.id.progressBar);
            final AppointmentsModel data = getItem(position);
            appoint_time.setText(data.getTeachDay() + " " + data.getTeachTime());
            appoint_userName.setText(data.getRealName());
            appoint_phone.setText(data.getMobilePhone());
            // Rows are recycled, so this listener is set again on every bind and captures this
            // row's data.
            appoint_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.call(context, data.getMobilePhone());
                }
            });

            coursePreOrder.setText("确 认");
            // The button appears only for status 3. Its click runs cancelAppointment for the bound
            // position.
            coursePreOrder.setVisibility(data.getStatus() == 3 ? View.VISIBLE : View.GONE);
            coursePreOrder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelAppointment(position);
                }
            });

            // The status text comes from the Macro.preOrderStatus map, keyed by the numeric
            // status.
            statusTv.setText(Macro.preOrderStatus.get(data.getStatus()));
            // Shows remaining sessions over the total. For example, num 10 and teachnum 3 gives
            // "7/10".
            courseNum.setText("课时进度" + (data.getNum() - data.getTeachnum()) + "/" + data.getNum());
            // Integer percentage of the same ratio. Num 10 and teachnum 3 gives 7*100/10 = 70. Num
            // 3 and teachnum 1 gives 200/3 = 66, since the result is truncated.
            progressBar.setProgress((data.getNum() - data.getTeachnum()) * 100 / data.getNum());

            return super.getView(position, convertView, parent);
        }
    }


}
