/*
 * Connects a ShareDataActivity instance to the views of its inflated layout and later releases
 * them. The constructor looks up each view by resource id under the given root, casts it to the
 * declared field type and stores it on the target. Two views, commonRightBtn and returnImg, also
 * get click listeners that forward to target.onViewClicked. unbind reverses this: it nulls every
 * bound field, removes both listeners and clears target, so a binding can be released only once.
 */
package com.weldara.fitness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldara.fitness.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareDataActivity_ViewBinding<T extends ShareDataActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set on the commonRightBtn and returnImg
     * views.
     */
    private View view2131624184;
    private View view2131624224;

    @UiThread
    public ShareDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the requested class, so the target never receives a silent null.
        target.shareCureseRl = Utils.findRequiredViewAsType(source, R.id.share_curese_rl, "field 'shareCureseRl'", AutoRelativeLayout.class);
        target.shareMyDataRl = Utils.findRequiredViewAsType(source, R.id.share_my_data_rl, "field 'shareMyDataRl'", AutoRelativeLayout.class);
        target.shareCoursePhoto = Utils.findRequiredViewAsType(source, R.id.share_course_photo, "field 'shareCoursePhoto'", CircleImageView.class);
        target.shareCourseUsername = Utils.findRequiredViewAsType(source, R.id.share_course_username, "field 'shareCourseUsername'", TextView.class);
        target.shareCourseName = Utils.findRequiredViewAsType(source, R.id.share_course_name, "field 'shareCourseName'", TextView.class);
        target.shareCureseDataMinute = Utils.findRequiredViewAsType(source, R.id.share_curese_data_minute, "field 'shareCureseDataMinute'", TextView.class);
        target.shareCourseDataQk = Utils.findRequiredViewAsType(source, R.id.share_course_data_qk, "field 'shareCourseDataQk'", TextView.class);
        target.shareCourseHeart = Utils.findRequiredViewAsType(source, R.id.share_course_heart, "field 'shareCourseHeart'", TextView.class);
        target.shareCourseConsumeTv = Utils.findRequiredViewAsType(source, R.id.share_course_consume_tv, "field 'shareCourseConsumeTv'", TextView.class);
        target.shareCourseConsumeIm = Utils.findRequiredViewAsType(source, R.id.share_course_consume_im, "field 'shareCourseConsumeIm'", ImageView.class);
        target.shareCourseConsumeNum = Utils.findRequiredViewAsType(source, R.id.share_course_consume_num, "field 'shareCourseConsumeNum'", TextView.class);
        target.shareCourseConsumeDownload = Utils.findRequiredViewAsType(source, R.id.share_course_consume_download, "field 'shareCourseConsumeDownload'", ImageView.class);
        target.shareMyDataPhoto = Utils.findRequiredViewAsType(source, R.id.share_my_data_photo, "field 'shareMyDataPhoto'", CircleImageView.class);
        target.shareMyDataUsername = Utils.findRequiredViewAsType(source, R.id.share_my_data_username, "field 'shareMyDataUsername'", TextView.class);
        target.shareMyDataSwichDay = Utils.findRequiredViewAsType(source, R.id.share_my_data_swich_day, "field 'shareMyDataSwichDay'", TextView.class);
        target.shareMyDataRecycleProgress = Utils.findRequiredViewAsType(source, R.id.share_my_data_recycle_progress, "field 'shareMyDataRecycleProgress'", RecyclerView.class);
        target.shareMyDataAllDay = Utils.findRequiredViewAsType(source, R.id.share_my_data_all_day, "field 'shareMyDataAllDay'", TextView.class);
        target.shareMyDataAllMinute = Utils.findRequiredViewAsType(source, R.id.share_my_data_all_minute, "field 'shareMyDataAllMinute'", TextView.class);
        target.shareMyDataAllQk = Utils.findRequiredViewAsType(source, R.id.share_my_data_all_qk, "field 'shareMyDataAllQk'", TextView.class);
        target.shareMyDataDownload = Utils.findRequiredViewAsType(source, R.id.share_my_data_download, "field 'shareMyDataDownload'", ImageView.class);
        // commonRightBtn is both a field and a click source, so it is found once as a plain View,
        // cast for the field, and that same instance gets the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.commonRightBtn, "field 'commonRightBtn' and method 'onViewClicked'");
        target.commonRightBtn = Utils.castView(view, R.id.commonRightBtn, "field 'commonRightBtn'", ImageView.class);
        view2131624184 = view;
        // The debouncing listener ignores a click that arrives while another debounced click is
        // still being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.shareMyDataAllDayLl = Utils.findRequiredViewAsType(source, R.id.share_my_data_all_day_ll, "field 'shareMyDataAllDayLl'", AutoLinearLayout.class);
        // returnImg has no field on the target; it is looked up only to attach its listener, which
        // is why the error text names just the method.
        view = Utils.findRequiredView(source, R.id.returnImg, "method 'onViewClicked'");
        view2131624224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shareCureseRl = null;
        target.shareMyDataRl = null;
        target.shareCoursePhoto = null;
        target.shareCourseUsername = null;
        target.shareCourseName = null;
        target.shareCureseDataMinute = null;
        target.shareCourseDataQk = null;
        target.shareCourseHeart = null;
        target.shareCourseConsumeTv = null;
        target.shareCourseConsumeIm = null;
        target.shareCourseConsumeNum = null;
        target.shareCourseConsumeDownload = null;
        target.shareMyDataPhoto = null;
        target.shareMyDataUsername = null;
        target.shareMyDataSwichDay = null;
        target.shareMyDataRecycleProgress = null;
        target.shareMyDataAllDay = null;
        target.shareMyDataAllMinute = null;
        target.shareMyDataAllQk = null;
        target.shareMyDataDownload = null;
        target.commonRightBtn = null;
        target.shareMyDataAllDayLl = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the activity after unbind.
        view2131624184.setOnClickListener(null);
        view2131624184 = null;
        view2131624224.setOnClickListener(null);
        view2131624224 = null;

        this.target = null;
    }
}
