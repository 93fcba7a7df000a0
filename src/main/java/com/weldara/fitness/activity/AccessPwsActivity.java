/*
 * Shows a locker access card either as up to four password characters or as a QR code, depending
 * on the page type carried in the launch intent. createIntent packs the type and an AccessBean
 * into the intent. onCreate registers with EventBus and binds the views, then initView reads both
 * extras and sets up the card. Tapping the update view opens AccessPwsUpdateActivity with the
 * bean's cabinet value as the old password. When that screen posts AccessPwsUpdateEvent after a
 * successful change, Event finishes this activity on the main thread, and onDestroy releases the
 * EventBus registration made in onCreate.
 */
package com.weldara.fitness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldara.fitness.R;
import com.weldara.fitness.model.AccessBean;
import com.weldara.fitness.model.AccessPageType;
import com.weldara.fitness.model.AccessPwsUpdateEvent;
import com.weldara.fitness.util.RxQRCode;
import com.weldara.fitness.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.track.UmengHelper;
import zuo.biao.library.util.ScreenUtil;

public class AccessPwsActivity extends BaseActivity {
    private static final String TAG = "AccessPwsActivity" ;
    /**
     * Read from the intent in initView and may be null, so both page-type branches check it before
     * use.
     */
    private AccessBean mAccessBean ;
    /**
     * This default holds only until initView replaces it with the intent extra. A missing extra
     * gives null, and switching on a null enum throws NullPointerException, so callers must always
     * pass a type.
     */
    private AccessPageType mPageType = AccessPageType.TYPE_STRING;
    /**
     * Intent extra keys written by createIntent and read back in initView; the two methods must
     * use the same keys.
     */
    private static final String PageTypeString = "PageType";
    private static final String KeyAccessBean = "KeyAccessBean";

    /**
     * Both values are put in as Serializable extras under the keys above, and initView reads them
     * back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, AccessPageType type, AccessBean accessBean) {
        return new Intent(context, AccessPwsActivity.class)
                .putExtra(PageTypeString, type)
                .putExtra(KeyAccessBean, accessBean);
    }

  @Override
  public Activity getActivity() {
    return this;
  }

  @BindView(R.id.accessCardUpdatePws)
    TextView accessCardUpdatePws;
    @BindView(R.id.accessPwsTipTv)
    TextView accessPwsTipTv;
    @BindView(R.id.accessPwsLl)
    LinearLayout accessPwsLl;
    @BindView(R.id.accessCardPwsClose)
    Button accessCardPwsClose;
    @BindView(R.id.accessPwsCardTv)
    ConstraintLayout accessPwsCardTv;
    @BindView(R.id.accessPwsCardIv)
    ConstraintLayout accessPwsCardIv;
    @BindView(R.id.accessPwsTip)
    TextView accessPwsTip;
    @BindView(R.id.accessPwsNoPwsTv)
    TextView accessPwsNoPwsTv;
    @BindView(R.id.accessCardPwsCv)
    CardView accessCardPwsCv;
    @BindView(R.id.accessPwsQrCodeIv)
    ImageView accessPwsQrCodeIv;
    @BindView(R.id.accessPwsIv)
    ImageView accessPwsIv;
    @BindView(R.id.accessPwsTv1)
    TextView accessPwsTv1;
    @BindView(R.id.accessPwsView1)
    View accessPwsView1;
    @BindView(R.id.accessPwsTv2)
    TextView accessPwsTv2;
    @BindView(R.id.accessPwsView2)
    View accessPwsView2;
    @BindView(R.id.accessPwsTv3)
    TextView accessPwsTv3;
    @BindView(R.id.accessPwsView3)
    View accessPwsView3;
    @BindView(R.id.accessPwsTv4)
    TextView accessPwsTv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_pws);
        // Registration must happen before an AccessPwsUpdateEvent can be posted, and it is paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must run before initView, because initView reads and changes the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {

        mPageType = (AccessPageType) getIntent().getSerializableExtra(PageTypeString);
        mAccessBean = (AccessBean) getIntent().getSerializableExtra(KeyAccessBean);
        // The resize is posted so it runs after the card is attached and has layout params. Its
        // height becomes the screen width less Utils.dp2px(70); for example, a 1080 px screen
        // where dp2px returns 210 gives 870 px.
        accessCardPwsCv.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams cvLp =  accessCardPwsCv.getLayoutParams();
                cvLp.height = ScreenUtil.getScreenWidth(context) - Utils.dp2px(getResources(),70) ;
                accessCardPwsCv.setLayoutParams(cvLp);
            }
        });
        // TYPE_STRING shows the character boxes and TYPE_DRAWABLE shows the QR image; each branch
        // hides the other container.
        switch (mPageType){
            case TYPE_STRING:
                accessPwsCardIv.setVisibility(View.GONE);
                accessPwsCardTv.setVisibility(View.VISIBLE);
                // With a null bean, this branch shows the text container but leaves its contents
                // as the layout defines them.
                if (mAccessBean != null) {
                     // A non-empty cabinet value shows the character boxes and the update entry.
                     // An empty or null value goes to the no-password state in the else branch.
                     if (! TextUtils.isEmpty(mAccessBean.getCabinet_dwp())){
                         String pws =   mAccessBean.getCabinet_dwp() ;
                         accessCardUpdatePws.setVisibility(View.VISIBLE);
                         accessPwsIv.setImageResource(R.drawable.img_locker);
                         accessPwsTipTv.setText("开柜门密码");
                         accessPwsLl.setEnabled(true);
                         // The row is fixed at 200 dp here, while the no-password branch keeps
                         // whatever width the layout gives it.
                         ViewGroup.LayoutParams lp = accessPwsLl.getLayoutParams();
                         lp.width = Utils.dp2px(getResources(),200);
                         accessPwsLl.setLayoutParams(lp);
                         accessPwsLl.requestLayout();
                         accessPwsNoPwsTv.setVisibility(View.GONE);
                         accessPwsTv1.setVisibility(View.VISIBLE);
                         accessPwsTv2.setVisibility(View.VISIBLE);
                         accessPwsTv3.setVisibility(View.VISIBLE);
                         accessPwsTv4.setVisibility(View.VISIBLE);
                         accessPwsView1.setVisibility(View.VISIBLE);
                         accessPwsView2.setVisibility(View.VISIBLE);
                         accessPwsView3.setVisibility(View.VISIBLE);
                         // Each box gets one character by position. Shorter values leave the later
                         // boxes blank, and characters past the fourth are not shown; for example,
                         // "73" fills the boxes with "7", "3", "", "".
                         accessPwsTv1.setText((!TextUtils.isEmpty(pws) && pws.length() >= 1 ) ?pws.substring(0,1):"");
                         accessPwsTv2.setText((!TextUtils.isEmpty(pws) && pws.length() >= 2 )?pws.substring(1,2):"");
                         accessPwsTv3.setText((!TextUtils.isEmpty(pws) && pws.length() >= 3 )?pws.substring(2,3):"");
                         accessPwsTv4.setText((!TextUtils.isEmpty(pws) && pws.length() >= 4)?pws.substring(3,4):"");
                         accessPwsTip.setText(getResources().getString(R.string.access_cad_pws_show_tip));


                     }else {
                         // With no value, the update entry, boxes and dividers are hidden, the
                         // no-password text is shown and the row is disabled.
                         accessCardUpdatePws.setVisibility(View.GONE);
                         accessPwsNoPwsTv.setVisibility(View.VISIBLE);
                         accessPwsTv1.setVisibility(View.GONE);
                         accessPwsTv2.setVisibility(View.GONE);
                         accessPwsTv3.setVisibility(View.GONE);
                         accessPwsTv4.setVisibility(View.GONE);
                         accessPwsView1.setVisibility(View.GONE);
                         accessPwsView2.setVisibility(View.GONE);
                         accessPwsView3.setVisibility(View.GONE);
                         accessPwsIv.setImageResource(R.drawable.img_lock);
                         accessPwsTipTv.setText("无开柜门密码");
                         accessPwsLl.setEnabled(false);
                         accessPwsTip.setText(getResources().getString(R.string.access_cad_pws_use_fist));
                     }
                }
                break;
            // QR mode always hides the update entry, whatever the bean holds.
            case TYPE_DRAWABLE:
                accessCardUpdatePws.setVisibility(View.GONE);
                accessPwsCardTv.setVisibility(View.GONE);
                accessPwsCardIv.setVisibility(View.VISIBLE);
                accessPwsTip.setText(getResources().getString(R.string.access_cad_pws_can_change_tip));
                if (mAccessBean != null) {
                    // Drawing is posted so the image view is attached when createQRCode receives
                    // it; with a null bean no code is drawn.
                    accessPwsQrCodeIv.post(new Runnable() {
                        @Override
                        public void run() {
                            RxQRCode.createQRCode(mAccessBean.getQrcode(),accessPwsQrCodeIv);
                        }
                    });
                }
                break;
        }

    }

    /**
     * Sets the view's height to the screen width less dp2px(150) and leaves its width to the
     * layout.
     */
    private void setSquareLayout(View view){
        ViewGroup.LayoutParams viewLp = view.getLayoutParams();
        viewLp.height = ScreenUtil.getScreenWidth(context) - Utils.dp2px(getResources(),150);
        view.setLayoutParams(viewLp);
        view.requestLayout();
    }

    @Override
    public void initEvent() {
        UmengHelper.trackNative(context,"enter_my_groupclass");
    }

    @Override
    public void initData() {

    }
    /**
     * Runs on the main thread after AccessPwsUpdateActivity saves a new password, so the user does
     * not return to a screen showing the old value. The event's payload is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AccessPwsUpdateEvent messageEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({ R.id.accessCardPwsClose, R.id.accessCardUpdatePws })
    public void onViewClicked(View v){
        switch (v.getId()){
            case R.id.accessCardUpdatePws:{
                // Passes the current cabinet value, which the update screen compares against the
                // old password the user types.
                toActivity(AccessPwsUpdateActivity.createIntent(context, mAccessBean.getCabinet_dwp()));
                break;
            }
            case R.id.accessCardPwsClose:{
                finish();
                break;
            }
        }
    }


}
