/*
 * Carries mobile payment parameters nested as data, payinfo and orderinfo, so a caller reaches
 * them through three getters, any of which returns null if that level was absent. The innermost
 * bean keeps every parameter as a string, and its field names match the keys one to one except for
 * package. Nothing here computes or checks a value.
 */
package com.weldara.fitness.model;

import com.google.gson.annotations.SerializedName;

/**
 * 购物车微信支付信息
 */
public class ShopCatPayInfoModel {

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
         * 支付参数
         */
        public static class PayinfoBean {

            private OrderinfoBean orderinfo;

            public OrderinfoBean getOrderinfo() {
                return orderinfo;
            }

            public void setOrderinfo(OrderinfoBean orderinfo) {
                this.orderinfo = orderinfo;
            }

            /**
             * 微信支付参数
             */
            public static class OrderinfoBean {

                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                /**
                 * Kept as text, so no number conversion or overflow can change the value between
                 * receiving and reading it.
                 */
                private String timestamp;
                /**
                 * package is a Java keyword and cannot name a field, so this Gson annotation maps
                 * the JSON key package onto packageX; without it Gson would look for a key named
                 * packageX and leave this field null.
                 */
                @SerializedName("package")
                private String packageX;
                /**
                 * Only stored; this class neither computes nor verifies it.
                 */
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getPackageX() {
                    return packageX;
                }

                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getSign() {
                    return sign;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }
            }
        }
    }
}
