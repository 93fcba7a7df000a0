// Replacement for com.yarolegovich.discretescrollview.DSVOrientation (library not served): the scroll direction.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The library also offers VERTICAL.
 */
public enum DSVOrientation {
    HORIZONTAL(LinearLayoutManager.HORIZONTAL);

    /** The matching LinearLayoutManager orientation. */
    final int layoutOrientation;

    DSVOrientation(int layoutOrientation) {
        this.layoutOrientation = layoutOrientation;
    }
}
