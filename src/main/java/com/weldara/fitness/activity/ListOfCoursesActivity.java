/*
 * Lists the courses of the logged-in user's teach record and opens one when tapped. onCreate binds
 * the views with ButterKnife before initView, initData and initEvent, because each of them uses
 * bound fields. initData attaches an adapter over an empty list and calls loadData, and a
 * pull-down refresh calls loadData again. loadData sends a user with no login model to the login
 * screen. Otherwise loadDataOnlogin fetches the list by teachId, hands it to the adapter and shows
 * emptyView when nothing came back.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.adapter.CoureseListAdapter;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CoursesListModel;
import com.weldara.fitness.model.LoginBean;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.BundleUtil;
import com.weldara.fitness.util.GsonUtil;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;

public class ListOfCoursesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.list_courses_back)
    ImageView listCoursesBack;
    @BindView(R.id.list_courses_title)
    TextView listCoursesTitle;
    @BindView(R.id.list_courses_recycle)
    RecyclerView listCoursesRecycle;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.list_courses_refresh)
    TwinklingRefreshLayout listCoursesRefresh;
    private static final String TAG = "ListOfCoursesActivity";
    /**
     * Each successful load replaces this list rather than filling it. The item click handler reads
     * this field, so a tap indexes the latest list.
     */
    private ArrayList<CoursesListModel.ResultBean.ProductsBean> mCoursesLismt;
    private CoureseListAdapter mCoureseListAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, ListOfCoursesActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_courses);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        listCoursesRefresh.setHeaderView(headerView);
        // Only pull-down refresh is used, and load-more is off.
        listCoursesRefresh.setEnableLoadmore(false);
    }

    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_meal_detail");

        listCoursesRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        mCoursesLismt = new ArrayList<>();
        mCoureseListAdapter = new CoureseListAdapter(this, mCoursesLismt);
        listCoursesRecycle.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        listCoursesRecycle.setAdapter(mCoureseListAdapter);
        // pation is the tapped row. Its course goes to CommonActivity as an intent extra under
        // BundleUtil.CoursesListItem.
        mCoureseListAdapter.setOnItemClickListener(new CoureseListAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                Intent intent = CommonActivity.createIntent(context, CommonActivity.MY_COUSES_CLASS);
                intent.putExtra(BundleUtil.CoursesListItem, mCoursesLismt.get(pation));
                toActivity(intent);
            }
        });
        loadData();

    }

    private void loadData() {

        if (FitnessApplication.getInstance().getLoginModel() != null) {
            loadDataOnlogin();
        } else {
            // Stops the refresh spinner before opening login, since no request will run to stop
            // it.
            listCoursesRefresh.finishRefreshing();
            toActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Teach id from the last load, used to build the list URL.
     */
    private int mTeachId;

    private void loadDataOnlogin() {
        LoginBean loginModel = FitnessApplication.getInstance().getLoginModel();
        // Only users with a teach record load courses. For others no request is made, no
        // progress dialog is shown and a pull to refresh ends at once.
        if (loginModel.getTeach() != null) {
            showProgressDialog(R.string.loading);
            mTeachId = loginModel.getTeach().getTeachId();
            HttpRequest.newGet(DConfig.getCoursesList(mTeachId), null, new OkHttpResultListener() {
                @Override
                public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                    Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag  requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                    // When parsing yields null, the empty view is shown and the list and adapter
                    // keep their old contents.
                    CoursesListModel.ResultBean coursesListModel = GsonUtil.parseJsonToBean(resultData, CoursesListModel.ResultBean.class);
                    if (coursesListModel != null) {
                        mCoursesLismt = coursesListModel.getProducts();

                        if (mCoureseListAdapter != null) {
                            // The adapter gets the new list object, because mCoursesLismt now
                            // points to it rather than to the list given in initData.
                            mCoureseListAdapter.setDate(mCoursesLismt);
                        }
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
                    // Runs when the request ends and closes both the progress dialog and the
                    // refresh spinner.
                    Logger.e(TAG + "  getCoursesList onHttpFinish requestTag=" + requestTag);
                    dismissProgressDialog();
                    listCoursesRefresh.finishRefreshing();
                }
            });
        } else {
            // With no teach record no request is made, so the refresh spinner is stopped here.
            listCoursesRefresh.finishRefreshing();
        }
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * The back arrow closes the page.
     */
    @OnClick(R.id.list_courses_back)
    public void onViewClicked() {
        finish();
    }
}
