/*
 * Holds one record wrapped in an outer object. data is a DataBean with id, name, description,
 * picture and path strings, double prices, int stock and sales counts, and date strings. Both
 * classes are Serializable, and their accessors store and return values unchanged, with no checks.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 根据国际码获取商品信息  add 到购物车
 */
public class ShopScanAddModel implements Serializable {
    /**
     * This is null until setData is called, so callers must check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class is Serializable so the outer model, which holds it in a field, can serialize. It
     * is built with the implicit no-argument constructor and filled through setters.
     */
    public static class DataBean implements Serializable{
        private int update_id;

        /**
         * g_id is a String while update_id and create_id are int, so comparisons of g_id must use
         * equals.
         */
        private String g_id;

        /**
         * g_dis_price and g_price are double, so sums of them can carry binary rounding error, and
         * nothing here rounds to currency units.
         */
        private double g_dis_price;
        private String b_path;

        private String create_date;

        private int create_id;

        private int deleted;

        private int g_bow;

        private String g_desc;

        private String g_name;

        /**
         * g_pic and b_path are stored as given, and nothing here checks or builds a path.
         */
        private String g_pic;

        private double g_price;

        /**
         * This date, along with create_date and update_date, is kept as a string exactly as set.
         */
        private String g_pubdate;

        /**
         * g_purchase_num, g_sale_num and g_stock_num are int counts with no range check, so
         * negative values are stored as given.
         */
        private int g_purchase_num;

        private int g_sale_num;

        /**
         * g_status, g_type and deleted are plain int codes, and this class gives them no meaning
         * and defaults each to 0.
         */
        private int g_status;

        private int g_stock_num;

        /**
         * g_stock_price is an int, unlike the two double prices, so any fraction is lost before it
         * can be set.
         */
        private int g_stock_price;

        private int g_type;

        private String update_date;

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public double getG_dis_price() {
            return g_dis_price;
        }

        public void setG_dis_price(double g_dis_price) {
            this.g_dis_price = g_dis_price;
        }

        public String getG_desc() {
            return g_desc;
        }

        public void setG_desc(String g_desc) {
            this.g_desc = g_desc;
        }

        public int getG_type() {
            return g_type;
        }

        public void setG_type(int g_type) {
            this.g_type = g_type;
        }

        public String getB_path() {
            return b_path;
        }

        public void setB_path(String b_path) {
            this.b_path = b_path;
        }

        public String getG_pic() {
            return g_pic;
        }

        public void setG_pic(String g_pic) {
            this.g_pic = g_pic;
        }

        public int getG_bow() {
            return g_bow;
        }

        public void setG_bow(int g_bow) {
            this.g_bow = g_bow;
        }

        public double getG_price() {
            return g_price;
        }

        public void setG_price(double g_price) {
            this.g_price = g_price;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getG_name() {
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getG_purchase_num() {
            return g_purchase_num;
        }

        public void setG_purchase_num(int g_purchase_num) {
            this.g_purchase_num = g_purchase_num;
        }

        public int getG_stock_price() {
            return g_stock_price;
        }

        public void setG_stock_price(int g_stock_price) {
            this.g_stock_price = g_stock_price;
        }

        public int getG_stock_num() {
            return g_stock_num;
        }

        public void setG_stock_num(int g_stock_num) {
            this.g_stock_num = g_stock_num;
        }

        public int getG_sale_num() {
            return g_sale_num;
        }

        public void setG_sale_num(int g_sale_num) {
            this.g_sale_num = g_sale_num;
        }

        public int getG_status() {
            return g_status;
        }

        public void setG_status(int g_status) {
            this.g_status = g_status;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getG_pubdate() {
            return g_pubdate;
        }

        public void setG_pubdate(String g_pubdate) {
            this.g_pubdate = g_pubdate;
        }
    }
}
