// Replacement for com.lcodecore.tkrefreshlayout.header.SinaRefreshView (library not served): the pull-down header.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Header of a TwinklingRefreshLayout: an arrow and a line of text that tells the pull state.
 */
public class SinaRefreshView extends TextView {

    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新";
    private int arrowResource;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        onPullingDown(false);
    }

    public void setArrowResource(int resId) {
        arrowResource = resId;
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setPullDownStr(String pullDownStr) {
        this.pullDownStr = pullDownStr;
        setText(pullDownStr);
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    public void setRefreshingStr(String refreshingStr) {
        this.refreshingStr = refreshingStr;
    }

    /** Called by the layout while the user pulls; releaseReady when letting go would refresh. */
    public void onPullingDown(boolean releaseReady) {
        setCompoundDrawablesWithIntrinsicBounds(arrowResource, 0, 0, 0);
        setText(releaseReady ? releaseRefreshStr : pullDownStr);
    }

    /** Called by the layout when the refresh starts: the arrow goes and the refreshing text shows. */
    public void onRefreshing() {
        // Nothing turns while refreshing here; the library's header shows a spinning loading
        // image.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setText(refreshingStr);
    }
}
