/*
 * Drives a ViewPager with one page per banner, each showing the banner image loaded from the
 * configured photo URL prefix. A tap on an image either opens the banner's link in a web view or
 * opens the whole image list in a photo viewer at that banner's index. Banners and type are set
 * only in the constructor, so the pages never change after creation.
 */
package com.weldara.fitness.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldara.fitness.R;
import com.weldara.fitness.config.DConfig;
import com.weldara.fitness.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.PhotoViewActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ImageLoaderUtil;

public class PicAdapter extends PagerAdapter {
    /**
     * Full image URLs in the same order as bannerModels, so a pager position is also the gallery
     * index.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private List<BannerModel> bannerModels;
    private Activity mActivity;
    /**
     * Chooses the tap behaviour: 0 opens a web view, any other value opens the photo viewer.
     */
    private int type;

    public PicAdapter(Activity activity, List<BannerModel> bannerModels, int type) {
        mActivity = activity;
        this.bannerModels = bannerModels;
        this.type = type;

        if (bannerModels != null) {

            for (BannerModel bannerModel : bannerModels) {
                imgList.add(DConfig.F_PHOTO_URL + bannerModel.getPicUrl());
            }
        }
    }

    @Override
    public int getCount() {
        // A null banner list gives an empty pager, so instantiateItem is never asked for a page.
        return bannerModels != null ? bannerModels.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, then added to the container below, which is how the pager
        // takes ownership; destroyItem removes it.
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.page_pic_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.image_desc);
        textView.setText(bannerModels.get(position).getPicName());
        // The name is set but hidden, so the page shows only the image.
        textView.setVisibility(View.GONE);
        ImageLoaderUtil.display(DConfig.F_PHOTO_URL + bannerModels.get(position).getPicUrl(), imageView);
        container.addView(view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the banner's url titled with its picName; other types open the
                // gallery over every banner image, starting at this position.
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
}
