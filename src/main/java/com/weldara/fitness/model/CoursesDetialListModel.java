/*
 * Nests the appointment list for a course: ResultBean holds the list and AppointmentsBean holds
 * one appointment, while the outer class only groups them. Only AppointmentsBean is Serializable,
 * so single rows can be serialized but a ResultBean cannot. Every field, counts and status
 * included, is a String, so numeric use means parsing first.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程学员列表
 */
public class CoursesDetialListModel {

    /**
     * 课程的学员预约列表
     */
    public static class ResultBean {

        /**
         * Null until setAppointments runs; the getter hands back the same list object, so changes
         * a caller makes to it show up here.
         */
        private List<AppointmentsBean> appointments;

        public List<AppointmentsBean> getAppointments() {
            return appointments;
        }

        public void setAppointments(List<AppointmentsBean> appointments) {
            this.appointments = appointments;
        }

        /**
         * 学员预约，status：0已预约 1已上课 2已下课 3取消待确认 4取消确认
         */
        public static class AppointmentsBean implements Serializable {

            /**
             * As a static nested class, AppointmentsBean carries no hidden reference to an outer
             * instance, so serializing it writes only these thirteen string fields.
             */
            private String id;
            private String teachId;
            private String userId;
            private String productId;
            private String code;
            private String realName;
            private String mobilePhone;
            private String productName;
            private String houseName;
            /**
             * teachnum and num are text here, while AppointmentsModel keeps the same names as int;
             * converting between the two needs parsing, which throws on null or non-numeric text.
             */
            private String teachnum;
            private String num;
            /**
             * Compare status as a string, for example "3".equals(status); == would compare
             * references.
             */
            private String status;
            private String createTime;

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

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getHouseName() {
                return houseName;
            }

            public void setHouseName(String houseName) {
                this.houseName = houseName;
            }

            public String getTeachnum() {
                return teachnum;
            }

            public void setTeachnum(String teachnum) {
                this.teachnum = teachnum;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
