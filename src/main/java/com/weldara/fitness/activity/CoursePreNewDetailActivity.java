/*
 * Shows the details of one course appointment: a header built from the appointment passed in the
 * launching intent, and a list of its class records fetched from the server. onCreate binds the
 * views, then initView sets the fixed title bar, and initData reads the appointment, wires the
 * list adapter and its cancel callback, starts loadData and fills the header. Cancelling a record
 * goes through a confirm dialog and a POST, and on success calls loadData again, so the list field
 * and the adapter are refreshed from the same GET response. The cancel request and the reload
 * share one progress dialog, so the cancel callbacks track which of them dismisses it.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.CourseStudentDetialAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CoursePreDetialModel;
import com.weldara.fitness.model.CoursesDetialListModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.GsonUtil;
import com.weldara.fitness.view.MyHoriztalProgressBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ToastUtil;

public class CoursePreNewDetailActivity extends BaseActivity {
    private static final String TAG = "CoursePreNewDetailActivity";
    @BindView(R.id.returnImg)
    ImageView returnImg;
    @BindView(R.id.commonRightBtn)
    ImageView commonRightBtn;
    @BindView(R.id.commonRightTv)
    TextView commonRightTv;
    @BindView(R.id.tvBaseTitle)
    TextView tvBaseTtle;
    @BindView(R.id.activity_detial_my_course_img)
    ImageView activityDetialMyCourseImg;
    @BindView(R.id.activity_detial_my_course_name)
    TextView activityDetialMyCourseName;
    @BindView(R.id.activity_detial_my_course_phone)
    TextView activityDetialMyCoursePhone;
    @BindView(R.id.activity_detial_my_header_course_name)
    TextView activityDetialMyHeaderCourseName;
    @BindView(R.id.activity_detial_my_course_adresss)
    TextView activityDetialMyCourseAdresss;
    @BindView(R.id.activity_detial_my_course_tv_progress)
    TextView activityDetialMyCourseTvProgress;
    @BindView(R.id.activity_detial_my_course_progress)
    MyHoriztalProgressBar2 activityDetialMyCourseProgress;
    @BindView(R.id.activity_course_detial_recycle)
    XRecyclerView activityCourseDetialRecycle;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Records shown by the adapter. Each successful load replaces this reference outright, so
     * anything still holding the old list sees old data unless it is given the new one.
     */
    private List<CoursePreDetialModel.ResultBean.RecordsBean> mCoursesLismt;
    /**
     * Appointment read from the intent extra. If the activity starts without it, this stays null:
     * loadData then does nothing and the header keeps its layout text.
     */
    private CoursesDetialListModel.ResultBean.AppointmentsBean mAppointmentsBean;
    private CourseStudentDetialAdapter mCourseStudentDetialAdapter;
    /**
     * Kept in a field so the dialog's own click callback can dismiss it. Each cancel attempt
     * replaces it with a new dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Builds the launch intent. initData reads the appointment back with getSerializableExtra
     * under the same BundleUtil key, so both sides must keep using that key.
     */
    public static Intent createIntent(BaseActivity context, CoursesDetialListModel.ResultBean.AppointmentsBean appointmentsBean) {
        Intent intent = new Intent(context, CoursePreNewDetailActivity.class);
        intent.putExtra(BundleUtil.AppointmentsBean, appointmentsBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_my_course);
        // Binding has to follow setContentView and come before initView, because every init method
        // touches the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Pull to refresh and paging are both off, so the list changes only when loadData delivers
        // a response.
        activityCourseDetialRecycle.setPullRefreshEnabled(false);
        activityCourseDetialRecycle.setLoadingMoreEnabled(false);
        commonRightTv.setVisibility(View.GONE);
        tvBaseTtle.setText("学员详情");
        commonRightBtn.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        mAppointmentsBean = (CoursesDetialListModel.ResultBean.AppointmentsBean) getIntent().getSerializableExtra(BundleUtil.AppointmentsBean);
        mCoursesLismt = new ArrayList<>();
        // The adapter starts over the empty list created just above; loadData later hands it each
        // new list through setDate.
        mCourseStudentDetialAdapter = new CourseStudentDetialAdapter(CoursePreNewDetailActivity.this, mCoursesLismt);
        activityCourseDetialRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCourseStudentDetialAdapter.setOnBtnClickListener(new CourseStudentDetialAdapter.OnBtnClickListener() {
            @Override
            public void onCancelClick(int postion, CoursePreDetialModel.ResultBean.RecordsBean coursePlanModel) {
                cancelConfirmint(coursePlanModel);
            }
        });
        activityCourseDetialRecycle.setAdapter(mCourseStudentDetialAdapter);
        // loadData needs only mAppointmentsBean, which is already read above, so it can start
        // before the header is filled.
        loadData();
        if (mAppointmentsBean != null) {
            activityDetialMyCourseName.setText(TextUtils.isEmpty(mAppointmentsBean.getRealName()) ? "" : mAppointmentsBean.getRealName());
            activityDetialMyCoursePhone.setText(TextUtils.isEmpty(mAppointmentsBean.getMobilePhone()) ? "" : mAppointmentsBean.getMobilePhone());
            activityDetialMyHeaderCourseName.setText("课程名称:   " + (TextUtils.isEmpty(mAppointmentsBean.getProductName()) ? "" : mAppointmentsBean.getProductName()));
            activityDetialMyCourseAdresss.setText("健身场所:   " + (TextUtils.isEmpty(mAppointmentsBean.getHouseName()) ? "" : mAppointmentsBean.getHouseName()));
            // Progress is teachnum over num as a truncated percentage: "3" and "8" give a ratio of
            // 0.375, a bar value of 37 and the text 3/8. Both counts are strings and are parsed
            // with Integer.parseInt.
            if (mAppointmentsBean.getTeachnum() != null && mAppointmentsBean.getNum() != null) {
                float ratio = (float) Integer.parseInt(mAppointmentsBean.getTeachnum()) / Integer.parseInt(mAppointmentsBean.getNum());
                activityDetialMyCourseProgress.setProgress((int) (ratio * 100));
                activityDetialMyCourseTvProgress.setText("课时进度 " + mAppointmentsBean.getTeachnum() + "/" + (mAppointmentsBean.getNum()));
            } else {
                // If either count is missing, the bar shows empty and the text reads 0/0.
                activityDetialMyCourseProgress.setProgress(0);
                activityDetialMyCourseTvProgress.setText("课时进度 0/0");
            }
        }
    }

    /**
     * Asks for confirmation, then posts the cancel for one record, identified by its teach id,
     * record id and user id.
     */
    private void cancelConfirmint(final CoursePreDetialModel.ResultBean.RecordsBean bean) {
        alertDialog = new AlertDialog(getActivity(), "", "确定取消？", true, 1, new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                alertDialog.dismiss();
                // only the confirm button cancels the appointment
                if (isPositive && bean != null) {
                    showProgressDialog(R.string.loading);
                    // A one-element array lets both anonymous callbacks share one flag. Success
                    // sets it, and finish reads it to decide whether to dismiss the spinner.
                    final boolean[] cancelled = {false};
                    // The request is sent with no parameter map; all identifiers go into the URL
                    // built by DConfig.
                    HttpRequest.post(DConfig.getCancelConfirm(bean.getTeachId(), bean.getId(), bean.getUserId()), null, new OkHttpResultListener() {
                        @Override
                        public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                            Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                            ToastUtil.showShortToast("取消成功");
                            // loadData opens its own progress dialog, which its own finish
                            // callback dismisses.
                            cancelled[0] = true;
                            loadData();
                        }

                        @Override
                        public void onHttpFinish(String requestTag) {
                            Logger.e(TAG + "  getCoursesList onHttpFinish requestTag=" + requestTag);
                            // Finish hides the spinner that was shown before the request, unless the
                            // reload now holds it.
                            if (!cancelled[0]) {
                                dismissProgressDialog();
                            }
                        }
                    });
                }
            }
        });
        // The dialog is shown only after the field is assigned, so the click callback dismisses
        // this dialog rather than an earlier one.
        alertDialog.show();
    }

    /**
     * Fetches the records for the appointment's teach id, product id and user id, passing the
     * appointment code as a request parameter. It shows the empty view when parsing fails or no
     * records come back. Nothing happens when there is no appointment.
     */
    private void loadData() {
        if (mAppointmentsBean != null) {
            showProgressDialog(R.string.loading);
            HashMap<String, String> map = new HashMap<>();
            map.put("code", mAppointmentsBean.getCode());
            HttpRequest.get(DConfig.getClassnformation(mAppointmentsBean.getTeachId(), mAppointmentsBean.getProductId(), mAppointmentsBean.getUserId()), map, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                    // The raw body is parsed straight into the result bean, not into the outer
                    // model class. A null result counts as "no data" below.
                    CoursePreDetialModel.ResultBean recordsResult = GsonUtil.parseJsonToBean(resultData, CoursePreDetialModel.ResultBean.class);
                    if (recordsResult != null) {
                        // The list field is replaced by the server's records rather than refilled,
                        // so the adapter gets the new list through setDate. No records list counts
                        // as an empty one.
                        mCoursesLismt = recordsResult.getRecords() != null ? recordsResult.getRecords() : new ArrayList<CoursePreDetialModel.ResultBean.RecordsBean>();
                        if (mCourseStudentDetialAdapter != null) {
                            mCourseStudentDetialAdapter.setDate(mCoursesLismt);
                        }
                        // The empty view is switched on each response, so it can appear after a
                        // cancel removes the last record.
                        if (mCoursesLismt.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onHttpFinish(String requestTag) {
                    Logger.e(TAG + "  getCoursesList onHttpFinish requestTag=" + requestTag);
                    // Closes the spinner opened at the start of this method; on the cancel path,
                    // this is the spinner the reload opened.
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
