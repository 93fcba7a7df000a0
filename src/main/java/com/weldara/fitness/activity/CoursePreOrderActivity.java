/*
 * Shows a coach's slots as a table of days by time slots and lets the user book one. Columns are a
 * 日期 label column plus seven days from getTitleStringArray, and rows are the time slots of the
 * first of those days. onCreate runs initView first: it reads the intent extras, builds the header
 * row and fixes num_of_columns. initData then fills scheduleMap with an all-zero placeholder and
 * calls getSchedule, whose response replaces scheduleMap and the row list. TableAdapter reads
 * scheduleMap on every bind, and a tapped free slot, or the right-bar text for the current time,
 * goes through a confirm dialog to appointment.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.MyPersonTeachFragment;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.DateUtils;
import com.weldara.fitness.util.SharedPfAESUtil;
import com.weldara.fitness.view.RecycleViewDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ToastUtil;

/**
 * 课程预约的详情页面
 */
public class CoursePreOrderActivity extends BaseActivity implements View.OnClickListener {

    private String teachId;     //教练ID
    private String code;        //上课pin号
    /**
     * First day offset passed to DateUtils.getMMdd. The header spans offsets pre_start to
     * pre_start + 6, and the day at pre_start is also the one whose slots become the row labels.
     */
    private int pre_start = 1;

    /**
     * 获取表头：日期列加一周七天
     */
    protected List<String> getTitleStringArray() {
        // Each call builds a new list. With pre_start = 1 the loop runs i = 1..7, so the list
        // holds 8 entries (日期, then seven day labels), and num_of_columns becomes 8.
        List<String> mmddList = new ArrayList<String>();
        mmddList.add("日期");
        for (int i = pre_start; i < (pre_start + 7); i++) {
            //周数据从pre_start开始
            String mMdd = DateUtils.getMMdd(i);
            mmddList.add(mMdd);
        }
        return mmddList;
    }

    /**
     * Returning null makes getTitleWeightArrayEx fall back to equal weights for every column.
     */
    protected Float[] getTitleWeightArray() {
        return null;
    }
    protected void OnItemClicked(int position) {
    }
    /**
     * The server's schedule is parsed into scheduleMap (date string -> time slot -> state). Row labels
     * come only from the first day's slots, so a slot that exists on other days but not that day
     * gets no row. Returns an empty list when that day is missing.
     */
    protected List<String> handleSchedule(String scheduleStr) {
        List<String> list = new ArrayList();
        // The result replaces scheduleMap for the whole activity, so every later bind reads these
        // states. Outer keys must equal the getMMdd labels exactly, because onBindViewHolder looks
        // each day up by its header label.
        scheduleMap = JSON.parseObject(scheduleStr, new HashMap<String, Map<String, Integer>>().getClass());
        Map<String, Integer> stringIntegerMap = scheduleMap.get(DateUtils.getMMdd(pre_start));
        if (stringIntegerMap != null) {
            Set<String> keys = stringIntegerMap.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                list.add(it.next());
            }
            // Plain string order. For zero-padded labels this is also time order: 06:00-07:00
            // sorts before 10:00-11:00 because '0' < '1' at the first character.
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
        }
        return list;
    }

    /**
     * Same as the String overload, but takes an already built map. initDefaultShow uses it to show
     * placeholder rows.
     */
    protected List<String> handleSchedule(Map<String, Map<String, Integer>> scheduleMap) {
        List<String> list = new ArrayList();
        // Stores the given map itself as scheduleMap, so later changes to that map show up in
        // bound cells.
        this.scheduleMap = scheduleMap;
        Map<String, Integer> stringIntegerMap = scheduleMap.get(DateUtils.getMMdd(pre_start));
        if (stringIntegerMap != null) {
            Set<String> keys = stringIntegerMap.keySet();
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                list.add(it.next());
            }
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
        }
        return list;
    }

    /**
     * Uses getTitleWeightArray when it returns an array. Otherwise it builds one weight of 1f per
     * title column, so with 8 columns each cell takes 1/8 of the row width.
     */
    private Float[] getTitleWeightArrayEx() {
        Float[] retArray = null;
        if (getTitleWeightArray() != null) {
            retArray = getTitleWeightArray();
        } else {
            retArray = new Float[getTitleStringArray().size()];
            for (int i = 0; i < retArray.length; i++) {
                retArray[i] = Float.valueOf(1f);
            }
        }
        return retArray;
    }


    /**
     * teachId is sent when the schedule is loaded, and code is sent with each booking. initView
     * reads both back under these same keys.
     */
    public static Intent createIntent(Context context, String teachId, String code) {
        Intent intent = new Intent(context, CoursePreOrderActivity.class);
        intent.putExtra("teachId", teachId);
        intent.putExtra("code", code);
        return intent;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private XRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_preorder_activity);

        // initView must run before initData: it reads teachId, sets num_of_columns and gives
        // mRecyclerView its layout manager, and initDefaultShow and getSchedule depend on all
        // three.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        teachId = getIntent().getStringExtra("teachId");
        code = getIntent().getStringExtra("code");
        tvBaseTitle.setText("预约");
        findViewById(R.id.commonRightBtn).setVisibility(View.GONE);
        TextView commonRightTv = (TextView) findViewById(R.id.commonRightTv);
        commonRightTv.setVisibility(View.VISIBLE);
        commonRightTv.setText("临时约课");
        commonRightTv.setOnClickListener(this);

        mRecyclerView = (XRecyclerView) findViewById(R.id.cplanRecView);
        // Either guard returns before the header row, layout manager and list settings are set up.
        // num_of_columns is already set when the weight check fails.
        if (getTitleStringArray() == null || getTitleStringArray().size() == 0) {
            return;
        }
        num_of_columns = getTitleStringArray().size();
        if (getTitleWeightArrayEx().length != num_of_columns) {
            return;
        }
        //title row
        LinearLayout titleColumnView = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.tablerow_height));
        titleColumnView.setLayoutParams(params);
        titleColumnView.setOrientation(LinearLayout.HORIZONTAL);
        titleColumnView.setDividerDrawable(getResources().getDrawable(R.drawable.divider_drawable));
        titleColumnView.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
        for (int i = 0; i < num_of_columns; i++) {
            TextView textView = new TextView(this);
            // Shows only the text after the first '-' of each label. A label without '-' gives
            // indexOf -1, so substring(0) keeps it whole, as for 日期.
            textView.setText(getTitleStringArray().get(i).substring(getTitleStringArray().get(i).indexOf("-") + 1, getTitleStringArray().get(i).length()));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, getTitleWeightArrayEx()[i]);
            titleColumnView.addView(textView, layoutParams);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.gray_2)));
        // The title row sits above the list as a header of its own, apart from TableAdapter's slot
        // rows.
        mRecyclerView.addHeaderView(titleColumnView);
        // Pull refresh and load-more are off, so the table changes only through getSchedule and
        // initDefaultShow.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        initDefaultShow();
        getSchedule();
    }

    /**
     * Builds a table of 15 slot rows, all in state 0, for the first day only, so every cell stays
     * blank and cannot be booked until real data arrives. getSchedule also falls back to this
     * table when the server gives no slots for that day. It creates the adapter on first use and
     * refreshes it after that.
     */
    private void initDefaultShow() {
        HashMap<String, Map<String, Integer>> stringMapHashMap = new HashMap<>();
        HashMap<String, Integer> data = new HashMap<>();
        data.put("06:00-07:00", 0);
        data.put("07:00-08:00", 0);
        data.put("08:00-09:00", 0);
        data.put("10:00-11:00", 0);
        data.put("11:00-12:00", 0);
        data.put("13:00-14:00", 0);
        data.put("14:00-15:00", 0);
        data.put("15:00-16:00", 0);
        data.put("16:00-17:00", 0);
        data.put("17:00-18:00", 0);
        data.put("18:00-19:00", 0);
        data.put("19:00-20:00", 0);
        data.put("20:00-21:00", 0);
        data.put("21:00-22:00", 0);
        data.put("22:00-23:00", 0);
        stringMapHashMap.put(DateUtils.getMMdd(pre_start), data);
        List<String> strings = handleSchedule(stringMapHashMap);
        if (tableAdapter == null) {
            tableAdapter = new TableAdapter(strings);
            mRecyclerView.setAdapter(tableAdapter);
        } else {
            tableAdapter.refreshAdapter(strings);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonRightTv://临时约课
                // Books the present moment: today's date as yyyy-MM-dd and the clock time as
                // HH:mm. At 9:05 am that is "09:05", not a slot label from the table.
                alertDialog = new AlertDialog(this, "预约提示", "是否现在预约？", true, 1, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        // The field holds the dialog built just above, so the callback dismisses
                        // that dialog before it acts on the answer.
                        alertDialog.dismiss();
                        if (isPositive) {
                            Date date = new Date();
                            SimpleDateFormat formatyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat formatHHMM = new SimpleDateFormat("HH:mm");
                            String yyyyMMdd = formatyyyyMMdd.format(date);
                            String hhMM = formatHHMM.format(date);
                            appointment(yyyyMMdd, hhMM);
                        }
                    }
                });
                alertDialog.show();
                break;
        }
    }

    @Override
    public void onForwardClick(View v) {

    }

    /**
     * Shared by the temporary-booking dialog and the per-cell dialogs, and each new dialog
     * replaces the reference.
     */
    AlertDialog alertDialog;
    private TableAdapter tableAdapter = null;

    /**
     * Cells per row for onCreateViewHolder and onBindViewHolder. It comes from the title count in
     * initView, so rows and header always have the same width split.
     */
    private int num_of_columns = 0;

    private Map<String, String> selectPostion = new HashMap<>();

    /**
     * Day label, then time slot, then state. Each handleSchedule call replaces it.
     */
    Map<String, Map<String, Integer>> scheduleMap;

    class TableViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row layout made in onCreateViewHolder. Its children are the cells in column order.
         */
        LinearLayout rootView = null;

        public TableViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView;
        }
    }

    public class TableAdapter extends RecyclerView.Adapter<TableViewHolder> {

        /**
         * Time slot labels, one per row, in the sorted order handleSchedule returns.
         */
        public List<String> dataSets = null;

        public TableAdapter(List<String> dataSets) {
            this.dataSets = dataSets;
        }
        /**
         * Swaps in the new row list and redraws every row. Cell states come from scheduleMap,
         * which handleSchedule has already replaced.
         */
        public void refreshAdapter(List<String> dataSets) {
            this.dataSets = dataSets;
            notifyDataSetChanged();
        }

        @Override
        public TableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the same column count and weights as the header, so every cell lines
            // up under its day.
            LinearLayout itemLayout = new LinearLayout(CoursePreOrderActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.tablerow_height));
            itemLayout.setLayoutParams(params);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_drawable));
            itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);

            for (int i = 0; i < num_of_columns; i++) {
                TextView textView = new TextView(CoursePreOrderActivity.this);
                textView.setGravity(Gravity.CENTER);
                // Column 0 holds the slot label in smaller 12 sp text.
                if (i == 0)
                    textView.setTextSize(12.0f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, getTitleWeightArrayEx()[i]);
                itemLayout.addView(textView, layoutParams);
            }
            return new TableViewHolder(itemLayout);
        }

        @Override
        public void onBindViewHolder(TableViewHolder holder, final int position) {
            // Cell index matches the title index, so index picks both the date key in scheduleMap and
            // the header text.
            for (int index = 0; index < num_of_columns; index++) {
                String showTxt = "";
                TextView labelTv = (TextView) holder.rootView.getChildAt(index);
                if (index == 0) {
                    labelTv.setText(dataSets.get(position));
                    continue;
                }
                //复用的单元格先清除背景
                labelTv.setBackgroundColor(getResources().getColor(R.color.transparent));
                // A null map means that day has no slots. The cell keeps its cleared background,
                // the click listener is not changed, and the cell shows blank text.
                final Map<String, Integer> stringIntegerMap = scheduleMap.get(getTitleStringArray().get(index));
                if (stringIntegerMap != null) {
                    // Slot state: 2 shows "已约" and can't be booked, 1 shows "可约" and can be
                    // booked. Any other value, or a slot missing from this day, leaves the cell
                    // blank and a click does nothing.
                    final Integer state = stringIntegerMap.get(dataSets.get(position));
                    // A slot missing from this day counts as 0. For example, a day without
                    // 06:00-07:00 shows a blank cell in that row.
                    final int type = state != null ? state : 0;
                    // This cell's day label and slot label are what appointment sends as teachDay
                    // and teachTime.
                    final String preDate = getTitleStringArray().get(index);
                    final String preTime = dataSets.get(position);
                    if (type == 2) {
                        showTxt = "已约";
                        labelTv.setBackgroundColor(getResources().getColor(R.color.white_slight));
                    } else if (type == 1) {
                        showTxt = "可约";
                        labelTv.setBackgroundColor(getResources().getColor(R.color.btn_blue_normal));
                    }
                    // A listener is set whatever the state. For states other than 1 or 2 it does
                    // nothing.
                    labelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (type == 2) {
                                ToastUtil.showShortToast("此时段已被预约，请选择其它时段！");
                            } else if (type == 1) {
                                // Yellow marks the cell as pending while the dialog is open. A
                                // negative answer or a cancel turns it back to the 可约 blue, and a
                                // positive answer leaves it yellow and calls appointment.
                                v.setBackgroundColor(getResources().getColor(R.color.yellow));
                                alertDialog = new AlertDialog(CoursePreOrderActivity.this, "预约提示", "是否预约该时段:" + preDate + " " + preTime, true, 1, new AlertDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                        alertDialog.dismiss();
                                        if (isPositive) {
                                            appointment(preDate, preTime);
                                        } else {
                                            v.setBackgroundColor(getResources().getColor(R.color.btn_blue_normal));
                                        }
                                    }
                                });
                                // Covers the dialog being closed without either button, which
                                // would otherwise leave the cell yellow.
                                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        v.setBackgroundColor(getResources().getColor(R.color.btn_blue_normal));
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    });
                }
                // Runs for every day column, so a reused cell that showed 已约 or 可约 goes blank when
                // its new state is neither.
                labelTv.setText(showTxt);
            }
        }

        @Override
        public int getItemCount() {
            // One row per time slot of the first day.
            return dataSets.size();
        }
    }

    /**
     * Posts the stored phone number and teachId. The "schedules" field of the reply goes through
     * handleSchedule. A non-empty row list is shown, while an empty one, such as when the first
     * day is absent, brings back the placeholder table.
     */
    private void getSchedule() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("teachId", teachId);
        Logger.e("CoursePreOrderActivity  获取预约列表 teachId="+teachId+"  mobilePhone="+SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        HttpRequest.post(DConfig.getSchedule, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                JSONObject jsonObject = JSON.parseObject(resultData);
                List<String> schedules = handleSchedule(jsonObject.getString("schedules"));
                if(schedules.size()>0){
                    Logger.e("CoursePreOrderActivity  获取预约列表 schedules="+schedules.toString());
                    if (tableAdapter == null) {
                        tableAdapter = new TableAdapter(schedules);
                        mRecyclerView.setAdapter(tableAdapter);
                    } else {
                        tableAdapter.refreshAdapter(schedules);
                    }
                }else {
                    initDefaultShow();
                }
            }

            @Override
            public void onHttpFinish(String requestTag) {
                // Runs once the request has ended, to close any progress dialog.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 预约请求
     * @param preDate
     * @param preTime
     */
    private void appointment(String preDate, String preTime) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", SharedPfAESUtil.Instance().getString("user_phone", "YOUQUJIANSHEN", ""));
        params.put("code", code);
        // The server takes an array of bookings, and one object is sent. teachTime is a slot label
        // such as "07:00-08:00" from a cell, or an HH:mm time such as "14:30" from the temporary
        // booking.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teachDay", preDate);
        jsonObject.put("teachTime", preTime);
        jsonArray.add(jsonObject);
        params.put("appointments", jsonArray.toJSONString());
        HttpRequest.post(DConfig.appointment, params, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                // Success closes the page. resultCode and resultData are not read.
                ToastUtil.showShortToast("预约成功");
                finish();
                //刷新我的个人课教课
                if(MyPersonTeachFragment.fragment!=null) MyPersonTeachFragment.fragment.initData();
            }

            @Override
            public void onHttpFinish(String requestTag) {
                dismissProgressDialog();
            }
        });
    }

}
