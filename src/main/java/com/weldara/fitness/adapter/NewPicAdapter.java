/*
 * Drives a ViewPager whose first page is a sign-in card and whose later pages show one banner
 * image per BannerModel. instantiateItem sends position 0 to getSignInFixed and every later
 * position, shifted down by one, to getBannerPage. The sign-in card reads the record model, the
 * global sign-in flag and the location list, and passes sign-in and location choices to the
 * registered onClickSignInListener. Both setData methods replace state and call
 * notifyDataSetChanged, and getItemPosition makes the pager rebuild every existing page from that
 * state.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.weldara.fitness.R;
import com.weldara.fitness.application.FitnessApplication;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.fragment.NewHomeFragment;
import com.weldara.fitness.model.BannerModel;
import com.weldara.fitness.model.LocationHomeModel;
import com.weldara.fitness.model.OpenContainerRecordModel;
import com.weldara.fitness.view.RoundProgressBar;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.PhotoViewActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.ToastUtil;

public class NewPicAdapter extends PagerAdapter {
    /**
     * Full image URLs, the photo prefix plus each banner's picUrl, kept in the same order as
     * bannerModels so a banner index is also its index here.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private List<BannerModel> bannerModels;
    private Activity mActivity;
    /**
     * Picks what a banner tap does: 0 opens the banner's link in a web view, any other value opens
     * the image gallery.
     */
    private int type;
    private OpenContainerRecordModel data;
    private List<LocationHomeModel> locations;
    /**
     * Id of the current house; the first location whose houseId equals it supplies the address
     * text.
     */
    private int houseId;

    private PopupWindow mPopWindow;
    private NewPicAdapter.onClickSignInListener mListener;
    /**
     * Holder of the most recently built sign-in page, replaced each time page 0 is instantiated.
     */
    private ViewHolder viewHolder;
    /**
     * Location popup most recently shown, kept so that a tap on a list item can dismiss it.
     */
    private PopupWindow window;

    public NewPicAdapter(Activity activity, List<BannerModel> bannerModels, int type, OpenContainerRecordModel data, List<LocationHomeModel> locations, int houseId) {
        mActivity = activity;
        this.bannerModels = bannerModels;
        this.data = data;
        this.locations = locations;
        this.houseId = houseId;
        this.type = type;
        // A null banner list leaves imgList empty and the pager with the sign-in page alone.
        if (bannerModels != null) {
            for (BannerModel bannerModel : bannerModels) {
                imgList.add(DConfig.F_PHOTO_URL + bannerModel.getPicUrl());
            }
        }
    }

    @Override
    public int getCount() {
        // One extra page for the sign-in card: 3 banners give 4 pages, and a null list gives 1.
        return bannerModels != null ? bannerModels.size() + 1 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root View as its key, so a page matches only its own
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    /**
     * Every page is built again after notifyDataSetChanged, so setData's sign-in state and banners
     * show on pages already created.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        Logger.e("openContainerRecord instantiateItem()");
        // Later pages map to banner index position - 1; pager position 2, for example, shows
        // banner 1.
        if (position == 0) view = getSignInFixed(container, position);
        else view = getBannerPage(container, position - 1);

        return view;
    }

    //banner图片页
    private View getBannerPage(ViewGroup container, final int position) {
        // Here position is already the banner index, so it reads bannerModels and imgList
        // directly.
        View view;
        view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.page_pic_item, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        TextView textView = view.findViewById(R.id.image_desc);
        textView.setText(bannerModels.get(position).getPicName());
        // The name is set but the text view is hidden, so only the image shows.
        textView.setVisibility(View.GONE);
        ImageLoaderUtil.display(DConfig.F_PHOTO_URL + bannerModels.get(position).getPicUrl(), imageView);
        // The page is added to the container here, and destroyItem removes it again.
        container.addView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens a web view titled with the banner's picName at its url; other types
                // open the gallery over all of imgList, starting at this banner.
                if (type == 0) {
                    Intent intent = WebViewActivity.createIntent(mActivity, bannerModels.get(position).getPicName(), bannerModels.get(position).getUrl());
                    mActivity.startActivity(intent);
                } else {
                    Intent intent = PhotoViewActivity.createIntent(mActivity, imgList, position);
                    mActivity.startActivity(intent);
                }
            }
        });
        return view;
    }

    //签到固定占位
    private View getSignInFixed(ViewGroup container, final int position) {
        // A fresh holder is bound on every rebuild, and the field keeps only the latest one.
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.item_new_home_progress, container, false);
        viewHolder = new ViewHolder(view);
        // The flag is read once per build and captured by the click handler, so the button shows
        // the state as of the last rebuild.
        final boolean signin = FitnessApplication.getInstance().isSignin();
        Logger.e("openContainerRecord  getSignInFixed  data=" + (data == null));
        // With a record, the rate text replaces the loading image; without one, the loading image
        // shows and the ring is reset to 0.
        if (data != null) {
            viewHolder.itemNewHomeProgressTv.setVisibility(View.VISIBLE);
            viewHolder.itemNewHomeProgressLoding.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getStatus_rate())) {
                try {
                    // Parses the rate as a percentage in the default locale, so in English "45%"
                    // gives 0.45, and times 100 that is ring progress 45. A rate that fails to
                    // parse leaves the ring as it was, yet its raw text is still shown.
                    Number number = NumberFormat.getPercentInstance().parse(data.getStatus_rate());
                    viewHolder.itemNewHomeProgressRpb.setCurrentProgress((int) (number.doubleValue() * 100));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolder.itemNewHomeProgressTv.setText(data.getStatus_rate());
            }

            // Falls back to a fixed status text when the description is empty.
            viewHolder.itemNewHomeProgressState.setText(TextUtils.isEmpty(data.getStatus_desc()) ? "场馆舒适" : data.getStatus_desc());
        } else {
            viewHolder.itemNewHomeProgressTv.setVisibility(View.GONE);
            viewHolder.itemNewHomeProgressLoding.setVisibility(View.VISIBLE);
            viewHolder.itemNewHomeProgressRpb.setCurrentProgress(0);
        }
        // Signed in gives the green background with white text; not signed in gives the orange
        // background with progress_start text, and each state has its own label.
        viewHolder.itemNewHomeProgressSignIn.setBackgroundResource(signin ? R.drawable.shape_text_bg_green_gray_singin : R.drawable.shape_text_bg_orange_orage_gray);
        viewHolder.itemNewHomeProgressSignIn.setText(signin ? "签到成功" : "立即签到");
        viewHolder.itemNewHomeProgressSignIn.setTextColor(ContextCompat.getColor(mActivity, signin ? R.color.white : R.color.progress_start));
        viewHolder.itemNewHomeProgressSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no store selected, the no_store toast shows and the listener is not called.
                if (!NewHomeFragment.checkStoreId()) {
                    ToastUtil.showShortToast(mActivity.getResources().getString(R.string.no_store));
                    return;
                }
                // The callback fires only when a listener is registered and the user was not
                // signed in when this page was built.
                if (mListener != null && !signin)
                    mListener.onSignInClick();
            }
        });

        // The address row is filled and made clickable only for a non-empty location list; with no
        // matching houseId, its text stays as set in the layout.
        if (locations != null && locations.size() > 0) {
            for (LocationHomeModel bean : locations)
                if (bean.getHouseId() == houseId) {
                    viewHolder.itemNewHomeProgressAdress.setText(bean.getHouseName());
                    break;
                }
            for (LocationHomeModel model : locations)
                if (model.getHouseId() == houseId) {
                    viewHolder.itemNewHomeProgressAdress.setText(model.getHouseName());
                    break;
                }
            // Tapping the address opens the location list as a popup under that address view.
            viewHolder.itemNewHomeProgressAdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLocationPopupWindow(locations, viewHolder.itemNewHomeProgressAdress);
                }
            });

        }

        container.addView(view);
        return view;
    }

    /**
     * Its fields are filled through ButterKnife.bind by the generated
     * NewPicAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.rlBottomTabTopbar)
        RelativeLayout rlBottomTabTopbar;
        @BindView(R.id.item_new_home_progress_rpb)
        RoundProgressBar itemNewHomeProgressRpb;
        @BindView(R.id.item_new_home_progress_tv)
        TextView itemNewHomeProgressTv;
        @BindView(R.id.item_new_home_progress_sign_in)
        TextView itemNewHomeProgressSignIn;
        @BindView(R.id.item_new_home_progress_state)
        TextView itemNewHomeProgressState;
        @BindView(R.id.item_new_home_progress_loding)
        ImageView itemNewHomeProgressLoding;
        @BindView(R.id.item_new_home_progress_adress)
        TextView itemNewHomeProgressAdress;
        @BindView(R.id.item_new_home_progress_title)
        TextView itemNewHomeProgressTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces banners, record, locations and house id together. locations must not be null, since
     * the log line calls its size.
     */
    public void setData(List<BannerModel> bannerModels, OpenContainerRecordModel data, List<LocationHomeModel> locations, int houseId) {
        Logger.e("  NewPicAdapter  bannerModels=" + bannerModels + "  locations=" + locations.size() + "  houseId=" + houseId);
        this.bannerModels = bannerModels;
        this.data = data;
        this.locations = locations;
        this.houseId = houseId;
        // Cleared before the refill so that URLs of removed banners do not shift gallery indices.
        imgList.clear();
        if (bannerModels != null) {
            for (BannerModel bannerModel : bannerModels) {
                imgList.add(DConfig.F_PHOTO_URL + bannerModel.getPicUrl());
            }
        }
        // getItemPosition answers POSITION_NONE, so the pages already created are built again.
        notifyDataSetChanged();
    }

    private void showLocationPopupWindow(final List<LocationHomeModel> list, TextView view) {
        // Inflated with no parent, so the size comes from the measuring below and not from the
        // root's layout params.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.newpages_activity_risk_area_popup_demo, null);

        //获取View
        RecyclerView lvRiskArea = (RecyclerView) contentView.findViewById(R.id.lvRiskArea);
        AdressAdapter adressAdapter = new AdressAdapter(mActivity, list);
        // A list tap closes the popup first, then hands the chosen location to the listener.
        adressAdapter.setOnItemClickListener(new AdressAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int pation) {
                if (window != null && window.isShowing())
                    window.dismiss();
                mListener.onLocationChangeClick(list.get(pation));
            }
        });
        lvRiskArea.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        lvRiskArea.setAdapter(adressAdapter);

        //设置宽高
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        // A focusable window with a transparent background and outside touches enabled closes when
        // the user touches outside it.
        window = new PopupWindow(contentView, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        // From API 24 on, the window goes to absolute screen coordinates just under the address
        // view: a view whose top is at 300 with height 60 gives y = 360. Older versions anchor it
        // with showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int y = location[1] + view.getHeight();
            // On API 25 only, the popup height is the screen height below y.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
                window.setHeight(screenHeight - y);
            }
            window.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        } else
            window.showAsDropDown(view);
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void setonClickSignInListener(NewPicAdapter.onClickSignInListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks from the sign-in card: a sign-in tap while not yet signed in, and a location
     * picked from the popup.
     */
    public interface onClickSignInListener {
        void onSignInClick();

        void onLocationChangeClick(LocationHomeModel location);
    }


    private void track() {
        switch (type) {
            case 0:
                UmengHelper.trackNative(mActivity, "click_banner_home");
                break;
            case 1:
                UmengHelper.trackNative(mActivity, "click_banner_groupclass");
                break;
            case 2:
                UmengHelper.trackNative(mActivity, "click_banner_personteach");
                break;
            case 3:
                UmengHelper.trackNative(mActivity, "click_banner_meal");
                break;
            default:
                break;
        }
    }

    /**
     * Only the record changes, and banners and locations stay as they are, yet every page is still
     * rebuilt.
     */
    public void setData(OpenContainerRecordModel data) {
        Logger.e("  openContainerRecord() NewPicAdapter   notifyDataSetChanged");
        this.data = data;
        notifyDataSetChanged();
    }
}
