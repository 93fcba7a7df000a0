/*
 * Builds a full-screen card that can be shared as an image, in one of two modes chosen by the
 * boolean "isMyData" extra: a summary of the user's training periods or the result of a single
 * course. The mode decides which of the two root layouts is visible, which one is sized to the
 * window, which loader initData calls, and which view is turned into a bitmap when the share
 * button is tapped. In my-data mode, a horizontal RecyclerView lists periods; picking one updates
 * the checked flags, fills the summary texts and scrolls the item to the left edge. In course
 * mode, the stats are fetched over HTTP and written when the response arrives.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.ShareMyDataProgressAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CouresShareModel;
import com.weldara.fitness.model.CoursePreRecordsModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.model.MyDataModel;
import com.weldara.fitness.model.UserModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.util.ShareUtil;
import com.weldara.share.Share;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ToastUtil;

public class ShareDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ShareDataActivity.class.getSimpleName();
    /**
     * Extra key for the mode; when the extra is absent, getBooleanExtra yields false, which
     * selects the course card.
     */
    private static String KeyIsMyData = "isMyData";
    @BindView(R.id.share_my_data_username)
    TextView shareMyDataUsername;
    @BindView(R.id.share_my_data_download)
    ImageView shareMyDataDownload;
    @BindView(R.id.share_my_data_photo)
    CircleImageView shareMyDataPhoto;
    @BindView(R.id.share_my_data_swich_day)
    TextView shareMyDataSwichDay;
    @BindView(R.id.share_my_data_all_day)
    TextView shareMyDataAllDay;
    @BindView(R.id.share_my_data_recycle_progress)
    RecyclerView shareMyDataRecycleProgress;
    @BindView(R.id.share_my_data_all_day_ll)
    AutoLinearLayout shareMyDataAllDayLl;
    @BindView(R.id.share_my_data_all_qk)
    TextView shareMyDataAllQk;
    @BindView(R.id.share_my_data_all_minute)
    TextView shareMyDataAllMinute;
    @BindView(R.id.share_my_data_rl)
    AutoRelativeLayout shareMyDataRl;
    @BindView(R.id.share_course_username)
    TextView shareCourseUsername;
    @BindView(R.id.share_course_photo)
    CircleImageView shareCoursePhoto;
    @BindView(R.id.share_course_name)
    TextView shareCourseName;
    @BindView(R.id.share_curese_data_minute)
    TextView shareCureseDataMinute;
    @BindView(R.id.share_course_data_qk)
    TextView shareCourseDataQk;
    @BindView(R.id.share_course_heart)
    TextView shareCourseHeart;
    @BindView(R.id.share_course_consume_im)
    ImageView shareCourseConsumeIm;
    @BindView(R.id.share_course_consume_num)
    TextView shareCourseConsumeNum;
    @BindView(R.id.share_course_consume_tv)
    TextView shareCourseConsumeTv;
    @BindView(R.id.share_course_consume_download)
    ImageView shareCourseConsumeDownload;
    @BindView(R.id.share_curese_rl)
    AutoRelativeLayout shareCureseRl;
    @BindView(R.id.commonRightBtn)
    ImageView commonRightBtn;

    private boolean isMyData;

    private ShareMyDataProgressAdapter mMyDataProgressAdapter;
    /**
     * The same list object is passed to the adapter, so the checked flags changed here are the
     * ones the adapter renders.
     */
    private List<MyDataModel.DatalistBean> mProgressList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the target lies past the last visible item; RecyclerViewListener clears it and
     * finishes the left-edge alignment once scrolling stops.
     */
    private boolean move = false;
    /**
     * Position last passed to smoothMoveToPosition, read by RecyclerViewListener to find the child
     * to align.
     */
    private int mIndex = 0;
    private MyDataModel myDataModel;
    /**
     * Only the mode flag is set here; initData reads each card's data from another extra
     * (Share_My_Data or Coures_Detial_Data), which must be added to the returned intent.
     */
    public static Intent createIntent(Context context, boolean isMyData) {
        return new Intent(context, ShareDataActivity.class).putExtra(KeyIsMyData, isMyData);
    }

    /**
     * Kept so onConfigurationChanged can close the share action that was opened.
     */
    private Share share;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_data);
        ButterKnife.bind(this);
        initView();//初始化控件
        initData();//初始化数据
        initEvent();//初始化事件
    }

    @Override
    public void initView() {
        // Read here because initData, which runs right after, branches on it.
        isMyData = getIntent().getBooleanExtra(KeyIsMyData, false);
        shareCureseRl.setVisibility(isMyData ? View.GONE : View.VISIBLE);
        shareMyDataRl.setVisibility(!isMyData ? View.GONE : View.VISIBLE);

        setMeathWindow(isMyData ? shareMyDataRl : shareCureseRl);
    }

    /**
     * Display size captured in setMeathWindow and read later inside the posted runnable.
     */
    int windowHeight, windowWidth;

    /**
     * Makes the card at least one screen tall and exactly one screen wide. Posting defers the
     * height read until after layout. For example, on a 1080x1920 display a card measured at 1500
     * becomes 1920 tall, a 2400 card stays 2400, and the width becomes 1080 in both cases.
     */
    private void setMeathWindow(final AutoRelativeLayout view) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        windowHeight = outMetrics.heightPixels;
        windowWidth = outMetrics.widthPixels;
        view.post(new Runnable() {
            @Override
            public void run() {
                int h = view.getHeight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = h > windowHeight ? h : windowHeight;
                layoutParams.width = windowWidth;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        if (isMyData)
            initMayData();
        else
            initCourse();
    }

    private void initCourse() {
        // Without a login model, only the default avatar is set; the name and download image keep
        // their layout state.
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        if (loginModel != null) {
            UserModel user = loginModel.getUser();
            // A null or empty real name is shown as a blank string.
            shareCourseUsername.setText(TextUtils.isEmpty(user.getRealName()) ? "" : user.getRealName());
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + user.getHeadUrl(), shareCoursePhoto);

            Logger.e(" " + TAG + "  111  " + getDowbloadImg(loginModel.getAnddroid_pic()));
            // The download image URL is the same F_PHOTO_URL prefix used for the avatar, joined to
            // the model's picture name.
            ImageLoaderUtil.display(getDowbloadImg(loginModel.getAnddroid_pic()), shareCourseConsumeDownload);
        } else {
            ImageLoaderUtil.display("drawable://" + R.drawable.me_touxiang, shareCoursePhoto);
        }
        // The course record comes from the intent; without it no request is made and the course
        // stats keep their layout text.
        CoursePreRecordsModel coursePreRecordsModel = (CoursePreRecordsModel) getIntent().getSerializableExtra(BundleUtil.Coures_Detial_Data);
        if (coursePreRecordsModel != null) {
            getCouresShare(coursePreRecordsModel);
        }
    }

    private void initMayData() {
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        if (loginModel != null) {
            UserModel user = loginModel.getUser();
            shareMyDataUsername.setText(TextUtils.isEmpty(user.getRealName()) ? "" : user.getRealName());
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + user.getHeadUrl(), shareMyDataPhoto);

            Logger.e(" " + TAG + "  111  " + getDowbloadImg(loginModel.getAnddroid_pic()));
            ImageLoaderUtil.display(getDowbloadImg(loginModel.getAnddroid_pic()), shareMyDataDownload);
        } else {
            ImageLoaderUtil.display("drawable://" + R.drawable.me_touxiang, shareMyDataPhoto);
        }
        //进度条
        myDataModel = (MyDataModel) getIntent().getSerializableExtra(BundleUtil.Share_My_Data);
        if (myDataModel != null) {
            mProgressList = myDataModel.getDatalist();
            // The adapter receives the application context rather than this activity.
            mMyDataProgressAdapter = new ShareMyDataProgressAdapter(getApplicationContext(), mProgressList);
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            shareMyDataRecycleProgress.setLayoutManager(linearLayoutManager);
            shareMyDataRecycleProgress.setAdapter(mMyDataProgressAdapter);
            // Needed for far targets: it completes the alignment that smoothMoveToPosition can
            // only start.
            shareMyDataRecycleProgress.addOnScrollListener(new RecyclerViewListener());
            // A tap updates the checked flags and the summary but does not scroll; only move
            // scrolls.
            mMyDataProgressAdapter.setOnItemClickListener(new ShareMyDataProgressAdapter.onRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View v, int pation) {
                    initUi(pation);
                    upDtatLast(pation);
                }
            });
            mMyDataProgressAdapter.setDate(mProgressList, true);

            // The first entry already marked checked wins, and return skips the default below. If
            // none is checked, entry 0 is checked; an empty list leaves the summary blank.
            for (int i = 0; i < mProgressList.size(); i++) {
                if (mProgressList.get(i).isChecked()) {
                    move(i);
                    return;
                }
            }
            if (!mProgressList.isEmpty()) {
                mProgressList.get(0).setChecked(true);
                move(0);
            }
        } else {
            // Without the model a toast is shown, and the RecyclerView gets no adapter or layout
            // manager.
            ToastUtil.showShortToast("错误,没有数据");
        }
    }

    private String getDowbloadImg(String jpg) {
        return DConfig.F_PHOTO_URL + jpg;
    }

    /**
     * Fills the summary for n first, then, if n is inside the adapter's item range, stores it in
     * mIndex and scrolls it to the left edge.
     */
    private void move(int n) {
        upDtatLast(n);
        if (n < 0 || n >= mMyDataProgressAdapter.getItemCount()) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }

        mIndex = n;
        smoothMoveToPosition(n);
    }

    /**
     * Chooses a scroll by where n sits relative to the visible items. For example, with items 2 to
     * 5 visible: n=1 or 2 uses smoothScrollToPosition; n=4 scrolls by the left offset of child
     * 4-2=2, putting it at the left edge; n=8 first scrolls it into view and sets move so the
     * listener aligns it afterwards.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();

        if (n <= firstItem) {
            shareMyDataRecycleProgress.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // Child indexes count from the first visible item, because only attached views are
            // children of the RecyclerView.
            int left = shareMyDataRecycleProgress.getChildAt(n - firstItem).getLeft();
            shareMyDataRecycleProgress.smoothScrollBy(left, 0);
        } else {
            shareMyDataRecycleProgress.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * 课程请求
     */
    public void getCouresShare(CoursePreRecordsModel coursePreRecordsModel) {
        // The progress dialog stays up until onHttpFinish dismisses it.
        showProgressDialog(R.string.loading);
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        // Starts with the record's user id and replaces it with the logged-in user's id when one
        // is available.
        String userId = coursePreRecordsModel.getUserId();
        if (loginModel != null && loginModel.getUser() != null) {
            userId = loginModel.getUser().getUserId();
        }

        Logger.e(TAG + " userId= " + userId + "  coursePreRecordsModel" + "=" + coursePreRecordsModel.toString());
        String url = DConfig.getCourseShareInfo(userId, coursePreRecordsModel.getId());
        HttpRequest.get(url, null, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag" + "  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean" + "=" + resultData);
                // If result is null, none of the course texts change.
                CouresShareModel mCouresShareModel = GsonUtil.parseJsonToBean(resultData, CouresShareModel.class);
                CouresShareModel.ResultBean result = mCouresShareModel.getResult();
                if (result != null) {
                    shareCourseName.setText(TextUtils.isEmpty(result.getClass_name()) ? "" : result.getClass_name());
                    // Appending "" turns each numeric field into text.
                    shareCureseDataMinute.setText(result.getTotal_minuts() + "");
                    shareCourseDataQk.setText(result.getTotal_heat() + "");
                    shareCourseHeart.setText(result.getAverge_heart() + "");

                    // Only the first convert entry is shown: type 1 picks the rice drawable and
                    // any other type picks the earthnut drawable, with the count written as, for
                    // example, " x 3".
                    if (mCouresShareModel.getResult().getConvertlist() != null && mCouresShareModel.getResult().getConvertlist().size() > 0) {
                        CouresShareModel.ResultBean.ConvertlistBean convertlistBean = mCouresShareModel.getResult().getConvertlist().get(0);
                        shareCourseConsumeIm.setImageResource(convertlistBean.getType() == 1 ? R.drawable.share_rice : R.drawable.share_earthnut);
                        shareCourseConsumeNum.setText(" x " + convertlistBean.getNum());
                    }
                }
            }

            @Override
            public void onHttpFinish(String requestTag) {
                Logger.e(TAG + "  getCoursesList onHttpFinish requestTag" + "=" + requestTag);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Hides the all-day row and writes the period name, total days, total minutes (blank when
     * empty) and total heat for entry n.
     */
    private void upDtatLast(int n) {
        MyDataModel.DatalistBean datalistBean = mProgressList.get(n);
        shareMyDataAllDayLl.setVisibility(View.GONE);
        shareMyDataSwichDay.setText(datalistBean.getPeriod_type_name() + "");
        shareMyDataAllDay.setText(datalistBean.getTotal_day() + "");
        shareMyDataAllMinute.setText(TextUtils.isEmpty(datalistBean.getTotal_minuts()) ? "" : datalistBean.getTotal_minuts());
        shareMyDataAllQk.setText(String.valueOf(datalistBean.getTotal_heat()));
    }

    /**
     * Leaves at most the entry at pation checked. Only entries whose flag changes are re-notified,
     * each with a payload. For example, if entry 0 is checked and 3 is tapped, entry 3 is set and
     * notified, then entry 0 is cleared and notified.
     */
    private void initUi(int pation) {
        if (mProgressList == null || mMyDataProgressAdapter == null)
            return;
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
    public void onClick(View v) {
    }


    @OnClick({R.id.commonRightBtn, R.id.returnImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonRightBtn:
                share = new Share(context);
                // Renders whichever root layout is visible into a bitmap; a new Share is created
                // on each tap.
                share.open(ShareUtil.loadBitmapFromView(isMyData ? shareMyDataRl : shareCureseRl));
                break;
            case R.id.returnImg:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI in addition to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share action on a configuration change, but only if sharing was opened on
        // this screen.
        if (share != null)
            share.getAction().close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once, when a far scroll flagged by smoothMoveToPosition comes to rest.
            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;
                // Converts mIndex to a child index; for example, mIndex 8 with first visible 6
                // gives child 2, whose left offset is then scrolled away, and an index outside the
                // children does nothing.
                int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < shareMyDataRecycleProgress.getChildCount()) {
                    int left = shareMyDataRecycleProgress.getChildAt(n).getLeft();
                    shareMyDataRecycleProgress.smoothScrollBy(left, 0);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
