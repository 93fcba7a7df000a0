/*
 * Lists appointment records in a RecyclerView. Each row shows its day and time and, depending on
 * status, a sign button, a status text and a second button. onBindViewHolder chooses which
 * controls are shown and what they say, and wires both buttons to OnBtnClickListener with the
 * bound position. The host can then look the record up again through getItem or getAppointments.
 * refreshAdapter replaces the list and redraws.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.config.Macro;
import com.weldara.fitness.model.CoursePreRecordsModel;

import java.util.List;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.MyViewHolder> {
    /**
     * Held by reference and returned as is by getAppointments, so the host sees the same list the
     * rows are drawn from.
     */
    private List<CoursePreRecordsModel> appointments;
    private Context context;
    RelativeLayout.LayoutParams params;
    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public List<CoursePreRecordsModel> getAppointments() {
        return appointments;
    }

    public CoursePlanAdapter(Context context, List<CoursePreRecordsModel> appointments) {
        this.context = context;
        this.appointments = appointments;
    }

    public void refreshAdapter(List<CoursePreRecordsModel> appointments) {
        this.appointments = appointments;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.course_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //展示标题时间
        CoursePreRecordsModel coursePlanModel = appointments.get(position);
        String time = coursePlanModel.getTeachDay();
        // Logs the whole record at error level on every bind.
        Logger.e("CoursePlanAdapter  coursePlanModel="+coursePlanModel.toString());
        // The day and the time are joined by a single space.
        holder.courseDesc.setText(time + " " + coursePlanModel.getTeachTime());
        // Status 0 shows the start-class scan button and a cancel-booking button. Status 1 shows
        // only the end-class scan button. Status 2 hides the sign button and shows the status text
        // plus a share-course button. Any other value shows only the status text.
        int status = coursePlanModel.getStatus();
        if (status == 0) {
            holder.courseSignBtn.setVisibility(View.VISIBLE);
            holder.courseSignBtn.setText(context.getString(R.string.scan_start_class));
            holder.courseStatus.setVisibility(View.GONE);
            // Each branch sets the visibility and text of every control, so a recycled row carries
            // nothing over from its previous record.
            holder.courseStatus.setText("");
            holder.courseCancelBtn.setText("取消预约");
            holder.courseCancelBtn.setVisibility(View.VISIBLE);

        } else if (status == 1) {
            holder.courseSignBtn.setVisibility(View.VISIBLE);
            holder.courseSignBtn.setText(context.getString(R.string.scan_end_class));
            holder.courseStatus.setVisibility(View.GONE);
            holder.courseStatus.setText("");
            holder.courseCancelBtn.setVisibility(View.GONE);

        } else if (status == 2) {
            holder.courseSignBtn.setVisibility(View.GONE);
            holder.courseSignBtn.setText("");
            holder.courseStatus.setVisibility(View.VISIBLE);
            // The status text is looked up in Macro.preOrderStatus by the status number.
            holder.courseStatus.setText(Macro.preOrderStatus.get(status));
            // The same button and callback serve cancel-booking for status 0 and share-course for
            // status 2. An onCancelClick handler therefore has to check the record's status to
            // tell the two apart.
            holder.courseCancelBtn.setText("分享课程");
            holder.courseCancelBtn.setVisibility(View.VISIBLE);

        } else {
            holder.courseSignBtn.setVisibility(View.GONE);
            holder.courseSignBtn.setText("");
            holder.courseStatus.setVisibility(View.VISIBLE);
            holder.courseStatus.setText(Macro.preOrderStatus.get(status));
            holder.courseCancelBtn.setVisibility(View.GONE);
        }
        // Both listeners are rebuilt on each bind so they pass this bind's position; clicks are
        // dropped while no listener is set.
        holder.courseSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onSignClick(position);
                }
            }
        });
        holder.courseCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.onCancelClick(position);
                }
            }
        });

    }

    /**
     * Implemented by the host. Both methods receive only the position, and the host reads the
     * record itself.
     */
    public interface OnBtnClickListener {
        void onSignClick(int position);

        void onCancelClick(int position);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Returns null when no list is set; an index out of range still throws.
     */
    public CoursePreRecordsModel getItem(int postion) {
        return appointments != null ? appointments.get(postion) : null;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView courseDesc, courseStatus, courseCancelBtn, courseSignBtn;

        public MyViewHolder(View view) {
            super(view);
            // These are plain findViewById lookups. A missing id leaves the field null and fails
            // only when that field is used.
            courseDesc = (TextView) view.findViewById(R.id.courseDesc);
            courseStatus = (TextView) view.findViewById(R.id.courseStatus);
            courseSignBtn = (TextView) view.findViewById(R.id.courseSignBtn);
            courseCancelBtn = (TextView) view.findViewById(R.id.courseCancelBtn);
        }
    }
}
