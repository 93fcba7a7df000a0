/*
 * Binds course appointment records into RecyclerView rows. Each row shows the teaching day and
 * time, plus a status label whose color and text come from the record's numeric status. The list
 * is held by reference and replaced as a whole through refreshAdapter or setDate, and both call
 * notifyDataSetChanged so every row rebinds. Only rows in the cancel-waiting state show the cancel
 * button. A tap on it goes to the single registered OnBtnClickListener, along with the row
 * position and record.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.model.CoursePreDetialModel;

import java.util.List;

/**
 * Lists status codes in a form the bind switch reads back: 0 booked, 1 signed in, 2 signed out, 3
 * cancel waiting, 4 cancel confirmed.
 */
public class CourseStudentDetialAdapter extends RecyclerView.Adapter<CourseStudentDetialAdapter.MyViewHolder> {
    public static final int APPOINT_RESERVE = 0;
    public static final int APPOINT_SIGN_IN = 1;
    public static final int APPOINT_SIGN_OUT = 2;
    public static final int APPOINT_CANCEL_RESERVE_WAIT = 3;
    public static final int APPOINT_CANCEL_RESERVE_COMPLETE = 4;


    /**
     * Used both to inflate rows and to resolve status colors.
     */
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount reads its size directly, so it must be non-null
     * before the RecyclerView first asks for items.
     */
    private List<CoursePreDetialModel.ResultBean.RecordsBean> appointments;

    /**
     * setOnBtnClickListener and setOnItemClickListener both write this one slot, so the last call
     * wins. A null value turns off cancel callbacks.
     */
    private OnBtnClickListener onBtnClickListener;


    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }


    /**
     * Returns the same list the adapter reads, so edits made through it show up at the next
     * rebind.
     */
    public List<CoursePreDetialModel.ResultBean.RecordsBean> getAppointments() {
        return appointments;
    }

    public CourseStudentDetialAdapter(Context context, List<CoursePreDetialModel.ResultBean.RecordsBean> appointments) {
        this.context = context;
        this.appointments = appointments;
    }

    /**
     * Replacing the list and notifying in the same call keeps getItemCount and onBindViewHolder
     * consistent. Behaves the same as setDate.
     */
    public void refreshAdapter(List<CoursePreDetialModel.ResultBean.RecordsBean> appointments) {
        this.appointments = appointments;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.course_new_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null record is skipped before any text or listener is set.
        final CoursePreDetialModel.ResultBean.RecordsBean coursePlanModel = appointments.get(position);
        if(coursePlanModel==null){

            return;
        }
        // Day and time are joined with three spaces: a day "Mon" and a time "10:00" give "Mon
        // 10:00".
        holder.courseDesc.setText(coursePlanModel.getTeachDay()+ "   "+coursePlanModel.getTeachTime());

        // The value from Integer.valueOf is unboxed to choose a case. Each case sets the color,
        // the label and the cancel button visibility together, so a matched row carries none of
        // these over from its previous record.
        switch (Integer.valueOf(coursePlanModel.getStatus())) {
            case APPOINT_RESERVE://预约
                holder.courseStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.courseStatus.setText("已预约");
                holder.courseCancelBtn.setVisibility(View.GONE);
                break;
            case APPOINT_SIGN_IN://已签到
                holder.courseStatus.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.courseStatus.setText("已上课");
                holder.courseCancelBtn.setVisibility(View.GONE);
                break;
            case APPOINT_SIGN_OUT://已签出
                holder.courseStatus.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.courseStatus.setText("已下课");
                holder.courseCancelBtn.setVisibility(View.GONE);
                break;
            case APPOINT_CANCEL_RESERVE_WAIT://取消待确认
                holder.courseStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.courseStatus.setText("取消待确认");
                // This is the only state that makes the button visible, so onCancelClick can only
                // come from rows in the cancel-waiting state.
                holder.courseCancelBtn.setVisibility(View.VISIBLE);
                break;
            case APPOINT_CANCEL_RESERVE_COMPLETE://取消确认
                holder.courseStatus.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.courseStatus.setText("取消确认");
                holder.courseCancelBtn.setVisibility(View.GONE);
                break;
        }

        // A fresh listener is attached on every bind, replacing the one from the holder's previous
        // record. It checks onBtnClickListener at click time, so a listener set after binding
        // still receives the tap.
        holder.courseCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onCancelClick(position, coursePlanModel);
                }
            }
        });
    }

    /**
     * Stores into the same cancel-listener slot as setOnBtnClickListener.
     */
    public void setOnItemClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Same effect as refreshAdapter: swaps the list reference, then rebinds every row.
     */
    public void setDate(List<CoursePreDetialModel.ResultBean.RecordsBean> date) {
        appointments = date;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row's views once per inflated row, so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView courseDesc;
        TextView courseStatus;
        TextView courseSignBtn;
        TextView courseCancelBtn;

        public MyViewHolder(View view) {
            super(view);
            courseDesc=(TextView)view.findViewById(R.id.courseDesc);
            courseStatus=(TextView)view.findViewById(R.id.courseStatus);
            courseSignBtn=(TextView)view.findViewById(R.id.courseSignBtn);
            courseCancelBtn=(TextView)view.findViewById(R.id.courseCancelBtn);
        }

    }

    /**
     * Receives the position captured when the row was bound, together with that row's record.
     */
    public interface OnBtnClickListener {
        void onCancelClick(int position, CoursePreDetialModel.ResultBean.RecordsBean coursePlanModel);
    }
}
