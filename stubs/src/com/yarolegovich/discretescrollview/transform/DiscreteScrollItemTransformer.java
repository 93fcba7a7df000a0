// Replacement for the item transformer interface of com.yarolegovich.discretescrollview (library not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item view by its place: position is 0 at the centre, -1 or 1 one item width away
 * (and beyond, clamped to that range).
 */
public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
