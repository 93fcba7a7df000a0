/*
 * Shows the signed-in user's exercise figures for a chosen period type (day, week, month or year)
 * in two parts: a horizontal strip of period items and a vertical list of detail rows with summary
 * numbers. A radio-group change calls loadRadioData, which fetches that period type over HTTP. The
 * reply list is reversed and its last item is checked and selected, and upDtatLast rebuilds the
 * detail rows and summary text for it. Tapping a strip item selects it the same way. When a target
 * item starts off screen, the scroll listener finishes aligning it later through the shared move
 * flag and mIndex.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.MyDataAdapter;
import com.weldara.fitness.adapter.MyNewDataProgressAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CouresShareModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.MyDataModel;
import com.weldara.fitness.model.MyDataProgressDetialModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;

public class MyDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row type codes passed as the first argument of each detail row upDtatLast builds: one step
     * row, one row per class, one heart-rate row.
     */
    public static final int DATA_STEP = 0;
    public static final int DATA_COURSE = 1;
    public static final int DATA_HEART = 2;
    @BindView(R.id.my_data_recycle_progress)
    RecyclerView myDataRecycleProgress;
    @BindView(R.id.my_data_rb_bay)
    RadioButton myDataRbBay;
    @BindView(R.id.my_data_rb_week)
    RadioButton myDataRbWeek;
    @BindView(R.id.my_data_rb_month)
    RadioButton myDataRbMonth;
    @BindView(R.id.my_data_rb_all)
    RadioButton myDataRbAll;
    @BindView(R.id.my_data_rg)
    RadioGroup myDataRg;
    @BindView(R.id.my_data_page_data)
    TextView myDataPageData;
    @BindView(R.id.my_data_day)
    TextView myDataDay;
    @BindView(R.id.my_data_minute)
    TextView myDataMinute;
    @BindView(R.id.my_data_qk)
    TextView myDataQk;
    @BindView(R.id.my_data_recycle)
    RecyclerView myDataRecycle;
    @BindView(R.id.commonRightBtn)
    ImageView commonRightBtn;
    @BindView(R.id.my_data_day_ll)
    LinearLayout myDataDayLl;
    /**
     * Strip items; this list object is handed to the strip adapter and is replaced wholesale on
     * each successful load.
     */
    private List<MyDataModel.DatalistBean> mProgressList = new ArrayList<>();
    private MyNewDataProgressAdapter mMyDataProgressAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when smoothMoveToPosition scrolls toward an item past the last visible one;
     * RecyclerViewListener clears it when scrolling goes idle and aligns mIndex then.
     */
    private boolean move = false;
    private int mIndex = 0;
    private ArrayList<MyDataProgressDetialModel> myDataProgressDetialModels = new ArrayList<>();
    private MyDataAdapter mMyDataAdapter;
    /**
     * Last parsed reply, null until a request succeeds; the share button sends it.
     */
    private MyDataModel myDataModel;
    private RadioButton checkedRb;
    /**
     * Button currently drawn highlighted; it must be set before colckRadioButton first runs,
     * because that method recolours it.
     */
    private RadioButton onCheckRdView;
    private ConcurrentSkipListMap xListValue;
    private ArrayList<Integer> yListValue;
    private static final String TAG = "MyDataActivity";

    public static Intent createIntent(Context context) {
        return new Intent(context, MyDataActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        ButterKnife.bind(this);
        // initView already starts the first day request through initRedioGroup, before
        // inintRecycle builds the strip adapter; the reply handler builds the adapter itself if it
        // is still null.
        initView();
        initData();
        initEvent();
        inintRecycle();
    }

    /**
     * Seeds the strip with one empty, checked item, so the move call in initProgressRv targets
     * index 0 before any data arrives.
     */
    private void inintRecycle() {
        mProgressList = new ArrayList<>();
        MyDataModel.DatalistBean datalistBean = new MyDataModel.DatalistBean();
        datalistBean.setChecked(true);
        mProgressList.add(datalistBean);
        initProgressRv();
    }


    private void initProgressRv() {
        mMyDataProgressAdapter = new MyNewDataProgressAdapter(getApplicationContext(),mProgressList);
        linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        myDataRecycleProgress.setLayoutManager(linearLayoutManager);
        myDataRecycleProgress.setAdapter(mMyDataProgressAdapter);
        myDataRecycleProgress.addOnScrollListener(new RecyclerViewListener());
        mMyDataProgressAdapter.setOnItemClickListener(new MyNewDataProgressAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                // Selects the tapped item and refreshes the details for it; unlike move, this
                // neither scrolls nor changes mIndex.
                initUi(pation);
                upDtatLast(pation);
                MyDataModel.DatalistBean datalistBean = mProgressList.get(pation);
                Logger.e("SingleView onItemClick() datalistBean=" + datalistBean.toString());
            }
        });
        move(mProgressList.size()-1);

    }

    /**
     * Checks only the item at pation and unchecks the rest, re-binding only items whose flag
     * flips, with a payload for a partial bind. With items 0 to 3 and item 1 checked, initUi(3)
     * re-binds items 1 and 3. An out-of-range pation leaves every item unchecked.
     */
    private void initUi(int pation) {

        for (int i = 0; i < mProgressList.size(); i++) {
            if (i == pation) {
                if (!mProgressList.get(i).isChecked()) {
                    mProgressList.get(i).setChecked(true);
                    mMyDataProgressAdapter.setDateChange(mProgressList);
                    mMyDataProgressAdapter.notifyItemChanged(i, "xxx");
                }
            } else {
                if (mProgressList.get(i).isChecked()) {
                    mProgressList.get(i).setChecked(false);
                    mMyDataProgressAdapter.setDateChange(mProgressList);
                    mMyDataProgressAdapter.notifyItemChanged(i, "xxxx");
                }
            }

        }
    }

    @Override
    public void initView() {   //必须调用
        initRedioGroup();
        commonRightBtn.setImageResource(R.drawable.icon_share);
        myDataProgressDetialModels = new ArrayList<>();

        mMyDataAdapter = new MyDataAdapter(this, myDataProgressDetialModels);
        myDataRecycle.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        myDataRecycle.setAdapter(mMyDataAdapter);
        mMyDataAdapter.setOnItemClickListener(new MyDataAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {

            }
        });
    }

    /**
     * Setting the listener does not fire it, so the direct call below is what makes the first
     * request.
     */
    private void initRedioGroup() {
        myDataRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loadRadioData(checkedId);
            }
        });
        onCheckRdView = myDataRbBay;
        loadRadioData(R.id.my_data_rb_bay);
    }


    /**
     * Highlights the button and requests the matching type string, a TimeUtils period value and
     * the given num; myDataDayLl is hidden in every case, and an unknown id does nothing.
     */
    private void loadRadioData(int checkedId) {
        switch (checkedId) { //  day / week / month / year
            case R.id.my_data_rb_bay:
                colckRadioButton(myDataRbBay);
                String value = TimeUtils.formatYYMMDD();
                loadDataOnlogin("day", value, 7);
                myDataDayLl.setVisibility(View.GONE);
                break;
            case R.id.my_data_rb_week:
                colckRadioButton(myDataRbWeek);
                String week = TimeUtils.getTypeWeek();
                loadDataOnlogin("week", week, 10);
                myDataDayLl.setVisibility(View.GONE);
                break;
            case R.id.my_data_rb_month:
                colckRadioButton(myDataRbMonth);
                String month = TimeUtils.getTypeMonth();
                loadDataOnlogin("month", month, 12);
                myDataDayLl.setVisibility(View.GONE);
                break;
            case R.id.my_data_rb_all:
                colckRadioButton(myDataRbAll);
                String year = String.valueOf(TimeUtils.getYear());
                loadDataOnlogin("year", year, 3);
                myDataDayLl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the old button white and the new one black. On the first load both are myDataRbBay,
     * which ends black because white is applied first.
     */
    private void colckRadioButton(RadioButton radioButton) {
        onCheckRdView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        radioButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        onCheckRdView = radioButton;
    }

    @Override
    public void initEvent() {    //必须调用

        UmengHelper.trackNative(context, "enter_meal_detail");
    }

    @Override
    public void initData() {     //必须调用
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Without a stored login, returns without showing a dialog; otherwise the loading dialog shown
     * here is dismissed in onHttpFinish.
     */
    private void loadDataOnlogin(String type, String value, int num) {
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        if (loginModel == null) {
            return;
        }
        UserModel user = loginModel.getUser();
        showProgressDialog(R.string.loading);
        String data = TimeUtils.formatYYMMDDHHMMSS();
        Logger.e(TAG + "  getMyData type=" + type + "  value=" + value + "  num=" + num + "  data=" + data);
        HttpRequest.get(DConfig.getMyData(user.getUserId(), type, value, num, data), null, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                myDataModel = GsonUtil.parseJsonToBean(resultData, MyDataModel.class);
                if (myDataModel == null) {
                    return;
                }
                // The offset is only logged.
                int offset = dp2px(context, 40);
                Logger.e("MyDataProgressAdapter  offset=" + offset);
                if (mMyDataProgressAdapter == null) {
                    initProgressRv();
                }
                mProgressList = myDataModel.getDatalist();
                // Reversed in place, so the server's first item ends up last, where initUi and
                // move select it.
                Collections.reverse(mProgressList);
                // An empty list passes -1, which move refuses with its out-of-range toast.
                initUi(mProgressList.size()-1);
                move(mProgressList.size()-1);
                mMyDataProgressAdapter.setDate(mProgressList, true);
            }

            @Override
            public void onHttpFinish(String requestTag) {
                Logger.e(TAG + "  getCoursesList onHttpFinish requestTag=" + requestTag);
                dismissProgressDialog();
            }
        });
    }


    /**
     * Rounds half up: 40 dp at density 2.75 gives 40 * 2.75 + 0.5 = 110.5, truncated to 110.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 滑动到指定位置
     */
    private void move(final int n) {
        // Out-of-range positions only show a toast; a valid one fills the details, is stored in
        // mIndex for the scroll listener and is scrolled to.
        if (n < 0 || n >= mMyDataProgressAdapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        upDtatLast(n);
        mIndex = n;
        smoothMoveToPosition(n);
    }

    /**
     * Rebuilds the rows in a fixed order (steps, one per zClassList entry, heart rate), then fills
     * the summary views; n must index mProgressList.
     */
    private void upDtatLast(int n) {
        MyDataModel.DatalistBean datalistBean = mProgressList.get(n);
        myDataProgressDetialModels.clear();
        myDataProgressDetialModels.add(new MyDataProgressDetialModel(DATA_STEP, "步行" + datalistBean.getTotal_step() + datalistBean.getSteps_unit_name(), "", "消耗" + String.valueOf(datalistBean.getStepCalories() + datalistBean.getHeat_unit_name())));
        if (datalistBean.getzClassList() != null) {
            // Each entry is serialised to JSON and parsed back as CouresShareModel.ResultBean, so
            // it needs only matching field names.
            for (int i = 0; i < datalistBean.getzClassList().size(); i++) {
                // Each entry is a class record: its end time (HH:mm) and its own calories.
                CouresShareModel.ResultBean clazz = GsonUtil.parseJsonToBean(GsonUtil.parseBeanToJson(datalistBean.getzClassList().get(i)), CouresShareModel.ResultBean.class);
                String end = clazz.getClass_end_date();
                // Characters 11 to 15 of a value shaped yyyy-MM-dd HH:mm:ss are HH:mm; a null or
                // shorter value gives an empty time.
                myDataProgressDetialModels.add(new MyDataProgressDetialModel(DATA_COURSE, "私教课", end != null && end.length() >= 16 ? end.substring(11, 16) : "", "消耗" + clazz.getTotal_heat() + datalistBean.getHeat_unit_name()));
            }
        }
        myDataProgressDetialModels.add(new MyDataProgressDetialModel(DATA_HEART, "心率  ·  " + datalistBean.getAverge_heart() + "/" + datalistBean.getHeart_unit_name(), datalistBean.getLast_time(), ""));
        mMyDataAdapter.setDate(myDataProgressDetialModels);
        myDataPageData.setText(datalistBean.getPeriod_type_name()+"   运动数据");
        myDataDay.setText(""+datalistBean.getTotal_day());
        // TextUtils.isEmpty is true for null too, so both show 0.
        myDataMinute.setText(TextUtils.isEmpty(datalistBean.getTotal_minuts())?"0":datalistBean.getTotal_minuts());
        myDataQk.setText(String.valueOf(datalistBean.getTotal_heat()));
    }

    /**
     * When n is at or before the first visible item, smoothScrollToPosition suffices. When n is
     * visible, its child is found by offset, e.g. first 3 and n 5 give child 2, and the strip
     * scrolls by that child's left. Past the last visible item, the first scroll only brings n
     * into view, so move is set for a second step.
     */
    private void smoothMoveToPosition(final int n) {

        // 第一个可见位置
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            myDataRecycleProgress.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int left = myDataRecycleProgress.getChildAt(n - firstItem).getLeft();
            myDataRecycleProgress.smoothScrollBy(left, 0);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            myDataRecycleProgress.smoothScrollToPosition(n);
            move = true;
        }
    }


    /**
     * When a flagged scroll goes idle, finds mIndex's child among those on screen and scrolls by
     * its left offset; if it is not on screen, nothing more is done.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < myDataRecycleProgress.getChildCount()) {
                    //获取要置顶的项左边离RecyclerView左边的距离
                    int left = myDataRecycleProgress.getChildAt(n).getLeft();
                    //最后的移动
                    myDataRecycleProgress.smoothScrollBy(left, 0);
                }
            }
        }
    }


    /**
     * Before any successful load, the shared extra is null.
     */
    @OnClick({R.id.commonRightBtn})
    public void onViewClicked() {
        Intent intent =ShareDataActivity.createIntent(this,true);
        intent.putExtra(BundleUtil.Share_My_Data,myDataModel);
        startActivity(intent);
    }
}
