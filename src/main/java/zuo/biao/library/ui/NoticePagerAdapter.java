/*
 * Feeds a ViewPager one page per notice in a list, filling the store, title and content texts of
 * an inflated layout from each notice. instantiateItem builds a page, adds it to the container and
 * returns the page itself as the key object, which isViewFromObject matches and destroyItem
 * removes. setData swaps in a new list and notifies the pager.
 */
package zuo.biao.library.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zuo.biao.library.R;
import zuo.biao.library.model.NoticeModel;

public class NoticePagerAdapter extends PagerAdapter {

    private Activity mActivity;

    private List<NoticeModel.AnnouncesBean> announces;

    public NoticePagerAdapter(Activity activity, List<NoticeModel.AnnouncesBean> announces) {
        this.mActivity = activity;
        this.announces = announces;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives zero pages.
        return announces.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so reference equality is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    /** Every page is built again after notifyDataSetChanged, so setData's notices show. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the explicit addView below is what puts the page on
        // screen.
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.viewpager_notice_itme, container, false);
        NoticeModel.AnnouncesBean announcesBean = announces.get(position);
        Log.e("NoticePagerAdapter", "announcesBean=" + announcesBean);
        // A null entry still gets a page, showing the layout's own default texts.
        if (announcesBean != null) {
            TextView viewPagerNoticeItemTitle = (TextView) view.findViewById(R.id.view_pager_notice_item_title);
            // Null or empty values are shown as an empty string.
            viewPagerNoticeItemTitle.setText(TextUtils.isEmpty(announcesBean.getStore()) ? "" : announcesBean.getStore());
            TextView viewPagerNoticeItemHit = (TextView) view.findViewById(R.id.view_pager_notice_item_hit);
            viewPagerNoticeItemHit.setText(TextUtils.isEmpty(announcesBean.getTitle()) ? "" : announcesBean.getTitle());
            TextView viewPagerNoticeItemContent = (TextView) view.findViewById(R.id.view_pager_notice_item_content);
            viewPagerNoticeItemContent.setText(TextUtils.isEmpty(announcesBean.getContent()) ? "" : announcesBean.getContent());
        }

        container.addView(view);
        return view;
    }

    public void setData(List<NoticeModel.AnnouncesBean> announces) {
        this.announces = announces;
        // Makes the pager re-read getCount and, through POSITION_NONE, rebuild pages from the new
        // list.
        notifyDataSetChanged();
    }
}
