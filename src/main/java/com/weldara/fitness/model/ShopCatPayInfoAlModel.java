/*
 * Wraps the signed payment parameters three levels deep, data then payinfo then sign and
 * orderinfo, so reaching either string takes getters that may each return null. Both values are
 * kept as received text.
 */
package com.weldara.fitness.model;

/**
 * 购物车支付宝支付信息
 */
public class ShopCatPayInfoAlModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 支付信息
     */
    public static class DataBean {

        private PayinfoBean payinfo;

        public PayinfoBean getPayinfo() {
            return payinfo;
        }

        public void setPayinfo(PayinfoBean payinfo) {
            this.payinfo = payinfo;
        }

        /**
         * 支付宝支付参数
         */
        public static class PayinfoBean {

            /**
             * Stored exactly as delivered; nothing here builds or checks it.
             */
            private String sign;
            private String orderinfo;

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getOrderinfo() {
                return orderinfo;
            }

            public void setOrderinfo(String orderinfo) {
                this.orderinfo = orderinfo;
            }
        }
    }
}
