/*
 * Represents a basket as a total price plus a list of items, each with id, picture, name, unit and
 * its own price. The total is a separately stored value, not summed from the items here, so it can
 * differ from them if the data disagrees. All three classes implement Serializable, so the basket
 * passes through Java serialization as a whole.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarListModel implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 购物车：总价与商品
     */
    public static class DataBean implements Serializable {

        /**
         * A double, so sums of such prices show binary rounding, as 0.1 plus 0.2 gives
         * 0.30000000000000004; format before display.
         */
        private double price;
        /**
         * May be null or empty; an empty basket still reports whatever price was set, 0.0 by
         * default.
         */
        private List<BasketItemsBean> basketItems;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public List<BasketItemsBean> getBasketItems() {
            return basketItems;
        }

        public void setBasketItems(List<BasketItemsBean> basketItems) {
            this.basketItems = basketItems;
        }

        /**
         * 购物车商品
         */
        public static class BasketItemsBean implements Serializable {

            private String goods_id;
            private String goods_pic;
            private String goods_name;
            private String unit;
            /**
             * Per-item price, independent of the basket total above.
             */
            private double price;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(String goods_pic) {
                this.goods_pic = goods_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
