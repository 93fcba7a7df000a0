/*
 * Nests a course list: ResultBean holds an ArrayList of ProductsBean, and each ProductsBean is one
 * course with its ids, name, short description, image and capacity as strings. Only ProductsBean
 * is Serializable, so a single course can be serialized on its own.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 教练课程列表
 */
public class CoursesListModel {

    /**
     * 课程列表
     */
    public static class ResultBean {

        /**
         * Declared as ArrayList rather than List, so setProducts accepts only an ArrayList, and
         * callers get the same list object back; it is null until set.
         */
        private ArrayList<ProductsBean> products;

        public ArrayList<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(ArrayList<ProductsBean> products) {
            this.products = products;
        }

        /**
         * 教练的课程
         */
        public static class ProductsBean implements Serializable {

            private String id;
            private String teachId;
            private String name;
            private String shortdescs;
            private String img;
            /**
             * maxNumber is text, so comparing it with a count needs parsing, which throws on null
             * or non-numeric values.
             */
            private String maxNumber;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTeachId() {
                return teachId;
            }

            public void setTeachId(String teachId) {
                this.teachId = teachId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShortdescs() {
                return shortdescs;
            }

            public void setShortdescs(String shortdescs) {
                this.shortdescs = shortdescs;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getMaxNumber() {
                return maxNumber;
            }

            public void setMaxNumber(String maxNumber) {
                this.maxNumber = maxNumber;
            }
        }
    }
}
