/*
 * Shows one course: a header with its name, short description and image, and below it the
 * appointments fetched for that course. The product arrives through createInstance/setData and is
 * kept only in a field; LoadDetial builds its URL from that product, so it must be set before the
 * view is created. ButterKnife binds the annotated views in onCreateView and nulls them again in
 * onDestroyView. Because of that, the network callbacks check emptyView and refreshLayout for null
 * before using them. The adapter's cancel callback opens a confirmation dialog, posts the cancel,
 * and then reloads the whole list through LoadDetial.
 */
package com.weldara.fitness.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.activity.CoursePreNewDetailActivity;
import com.weldara.fitness.adapter.CoureseDetialListAdapter;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.http.HttpRequest;
import com.weldara.fitness.model.CoursesDetialListModel;
import com.weldara.fitness.model.CoursesListModel;
import com.weldara.fitness.net.OkHttpResultListener;
import com.weldara.fitness.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.ToastUtil;

public class MyCoursesDetialFragment extends BaseFragment {
    private static final String TAG = "MyCoursesDetialFragment";
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.courses_detial_recycle)
    XRecyclerView coursesDetialRecycle;
    @BindView(R.id.courses_detial_header_back)
    ImageView coursesDetialHeaderBack;
    @BindView(R.id.my_courses_detial_title)
    TextView myCoursesDetialTitle;
    @BindView(R.id.my_courses_detial_content)
    TextView myCoursesDetialContent;
    @BindView(R.id.courses_detial_header)
    RelativeLayout coursesDetialHeader;
    @BindView(R.id.courses_detial_header_bg)
    ImageView coursesDetialHeaderBg;

    /**
     * Returned by ButterKnife.bind. onDestroyView calls it to clear the bound fields.
     */
    Unbinder unbinder;
    private List<CoursesDetialListModel.ResultBean.AppointmentsBean> vipCardList;
    private CoursesListModel.ResultBean.ProductsBean mData;
    private CoureseDetialListAdapter mCoureseDetialListAdapter;
    /**
     * Backs the adapter and is replaced by each successful load. Item clicks index into whichever
     * list was loaded last.
     */
    private List<CoursesDetialListModel.ResultBean.AppointmentsBean> mCoursesLismt;
    private AlertDialog alertDialog;


    /**
     * The product is stored with setData rather than passed as fragment arguments.
     */
    public static MyCoursesDetialFragment createInstance(CoursesListModel.ResultBean.ProductsBean data) {
        MyCoursesDetialFragment myCoursesDetialFragment = new MyCoursesDetialFragment();
        myCoursesDetialFragment.setData(data);
        return myCoursesDetialFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.my_courses_detasl_fragment);
        // Binding must come after setContentView, because it searches the inflated view. It must
        // also come before initView, which uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = coursesDetialHeader.getLayoutParams();
        // The header is half as tall as the screen is wide. For example, a width of 1080 gives a
        // height of 540.
        layoutParams.height = (int) (screenWidth * 2.5 / 5);
        layoutParams.width = screenWidth;
        coursesDetialHeader.setLayoutParams(layoutParams);
        SinaRefreshView headerView = new SinaRefreshView(context);
        headerView.setArrowResource(R.drawable.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setEnableLoadmore(false);
        coursesDetialHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        if (mData != null) {
            // TextUtils.isEmpty is true for both null and "", so a missing name or description
            // shows as blank.
            myCoursesDetialTitle.setText(TextUtils.isEmpty(mData.getName()) ? "" : mData.getName());
            myCoursesDetialContent.setText(TextUtils.isEmpty(mData.getShortdescs()) ? "" : mData.getShortdescs());
            // The image path from the product is appended to the fixed photo URL prefix.
            ImageLoaderUtil.display(DConfig.F_PHOTO_URL + mData.getImg(), coursesDetialHeaderBg);
        }
        // The adapter is created before LoadDetial, so it exists when the reply arrives.
        initRecycle();
        Logger.e(TAG + "  getCoursesList 1111");
        LoadDetial();
    }

    private void initRecycle() {
        mCoursesLismt = new ArrayList<>();
        mCoureseDetialListAdapter = new CoureseDetialListAdapter(getActivity(), mCoursesLismt);
        coursesDetialRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        coursesDetialRecycle.setAdapter(mCoureseDetialListAdapter);

        mCoureseDetialListAdapter.setOnItemClickListener(new CoureseDetialListAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                // pation is the position reported by the adapter and is used to index
                // mCoursesLismt.
                CoursesDetialListModel.ResultBean.AppointmentsBean bean = mCoursesLismt.get(pation);
                startActivity(CoursePreNewDetailActivity.createIntent(context, bean));
            }

            @Override
            public void onConfirmCancel(int pation, CoursesDetialListModel.ResultBean.AppointmentsBean bean) {
                cancelConfirmint(pation, bean);
            }
        });
    }

    private void cancelConfirmint(int pation, CoursesDetialListModel.ResultBean.AppointmentsBean bean) {
        // The dialog is kept in a field so its own click callback can dismiss it.
        alertDialog = new AlertDialog(getActivity(), "", "确定取消？", true, 1, new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                alertDialog.dismiss();
                // The cancel is sent only when the user confirms and a bean was passed. Its ids go
                // into the URL and no body parameters are sent.
                if (isPositive && bean != null) {
                    showProgressDialog(R.string.loading);
                    HttpRequest.post(DConfig.getCancelConfirm(bean.getTeachId(), bean.getId(), bean.getUserId()), null, new OkHttpResultListener() {
                        @Override
                        public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                            Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag " + " requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                            ToastUtil.showShortToast("取消成功");
                            // Success reloads the whole list from the server instead of editing
                            // the row locally.
                            LoadDetial();
                        }

                        @Override
                        public void onHttpFinish(String requestTag) {
                            Logger.e(TAG + "  getCoursesList onHttpFinish requestTag=" + requestTag);
                            dismissProgressDialog();
                        }
                    });

                }
            }
        });
        alertDialog.show();

    }

    private void LoadDetial() {
        showProgressDialog(R.string.loading);
        // A GET request whose URL is built from the product's teacher id and id, with no extra
        // parameters.
        HttpRequest.get(DConfig.getNoticeStudent(mData.getTeachId(), mData.getId()), null, new OkHttpResultListener() {
            @Override
            public void onHttpSuccess(String requestTag, int resultCode, String resultData) {
                Logger.e(TAG + "  getCoursesList onHttpSuccess requestTag " + " requestTag" + requestTag + "   resultCode" + resultCode + "   meCenterBean=" + resultData);
                // A reply that comes after onDestroyView finds the views unbound: nothing to show.
                if (emptyView == null) {
                    return;
                }
                // The reply is parsed straight into ResultBean. A null parse result shows the
                // empty view.
                CoursesDetialListModel.ResultBean coursesListModel = GsonUtil.parseJsonToBean(resultData, CoursesDetialListModel.ResultBean.class);
                if (coursesListModel != null) {
                    mCoursesLismt = coursesListModel.getAppointments();
                    if (mCoureseDetialListAdapter != null) {
                        mCoureseDetialListAdapter.setDate(mCoursesLismt);
                    }
                    // The empty view is shown for an empty list and hidden otherwise. The recycler
                    // itself stays visible in both cases.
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
                dismissProgressDialog();
                // Guards against a reply that arrives after onDestroyView has nulled the field.
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        });


    }


    @Override
    public void initEvent() {
        UmengHelper.trackNative(context, "enter_my_groupclass");
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                Logger.e(TAG + "  getCoursesList 222");
                // A pull-down refresh reloads only the list; the header text and image are not
                // fetched again.
                LoadDetial();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the load callbacks check them before touching a view.
        unbinder.unbind();
    }

    /**
     * Must run before onCreateView, because initData and LoadDetial read this product.
     */
    public void setData(CoursesListModel.ResultBean.ProductsBean data) {
        mData = data;
    }
}
