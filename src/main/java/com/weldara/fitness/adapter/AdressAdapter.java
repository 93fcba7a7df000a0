/*
 * RecyclerView adapter that lists LocationHomeModel entries by house name and gives the first and
 * last rows their own backgrounds. onCreateViewHolder inflates each row and attaches a click
 * listener that passes the row and the Integer in its tag to the listener set by
 * setOnItemClickListener. setDate swaps the list and redraws every row.
 */
package com.weldara.fitness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.model.LocationHomeModel;

import java.util.List;

public class AdressAdapter extends RecyclerView.Adapter<AdressAdapter.MyViewHolder> {
	private Context context;
	private List<LocationHomeModel> dataList;
	private onRecyclerViewItemClickListener itemClickListener = null;

	public AdressAdapter(Context context, List<LocationHomeModel> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final View view = LayoutInflater.from(context).inflate(R.layout.item_home_adress, viewGroup, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The tag is unboxed here, so a click needs a non-null Integer tag on the row
					// view.
					itemClickListener.onItemClick(view, (Integer) view.getTag());
				}
			}
		});
		return new MyViewHolder(view);
	}

	public void setDate(List<LocationHomeModel> list) {
		// Keeps the given list reference rather than a copy, then forces a full rebind.
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
		LocationHomeModel locationHomeModel = dataList.get(position);

		if (locationHomeModel != null) {
			// A null or empty name shows blank; a null entry keeps whatever text the recycled
			// holder had.
			myViewHolder.mydataButtomTitle.setText(TextUtils.isEmpty(locationHomeModel.getHouseName()) ? "" : locationHomeModel.getHouseName());
		}
		// The middle background is set first so a recycled holder drops the first or last
		// background from its old position; the last-row check runs after the first-row one, so a
		// one-item list gets the last-row background.
		myViewHolder.itemHomeAdressRl.setBackgroundResource(R.drawable.shape_bg_gray_pup_nromer);
		Logger.e("AdressAdapter   position=" + position);

		if (position == 0) {
			Logger.e("AdressAdapter   111111position=");
			myViewHolder.itemHomeAdressRl.setBackgroundResource(R.drawable.shape_bg_gray_pup_5);
		}
		if (position == dataList.size() - 1) {
			Logger.e("AdressAdapter   dataList.size() - 1=" + (dataList.size() - 1));
			myViewHolder.itemHomeAdressRl.setBackgroundResource(R.drawable.shape_bg_gray_pup_buttom_5);
		}
		myViewHolder.itemHomeAdressRl.setTag(position);
	}

	@Override
	public int getItemCount() {
		// dataList must be non-null, whether it was set by the constructor or by setDate.
		return dataList.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_home_adress_tv)
		TextView mydataButtomTitle;
		@BindView(R.id.item_home_adress_rl)
		RelativeLayout itemHomeAdressRl;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

	public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
		this.itemClickListener = listener;
	}


	public interface onRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}
}
