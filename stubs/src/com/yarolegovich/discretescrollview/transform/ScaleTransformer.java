// Replacement for com.yarolegovich.discretescrollview.transform.ScaleTransformer (library not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Scales an item from full size at the centre down to minScale one item away from it.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /**
     * Unlike the library's Builder, no setMaxScale or pivot setters.
     */
    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
