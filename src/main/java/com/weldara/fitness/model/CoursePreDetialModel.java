/*
 * Wraps a list of one student's lesson records in ResultBean; the outer class has no fields and
 * only groups the nested types. Neither nested class is Serializable, unlike
 * CoursePreRecordsModel, which holds similar fields.
 */
package com.weldara.fitness.model;

import java.util.List;

/**
 * 学员课程详情
 */
public class CoursePreDetialModel {

    /**
     * 学员的上课记录
     */
    public static class ResultBean {

        /**
         * records stays null until setRecords runs, so callers must check for null as well as for
         * an empty list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * 学员上课记录，status：0已预约 1已上课 2已下课 3取消待确认 4取消确认
         */
        public static class RecordsBean {

            private String id;
            private String teachId;
            private String userId;
            private String teachDay;
            private String teachTime;
            /**
             * status is text here but an int in CoursePreRecordsModel, so compare it as a string,
             * for example "1".equals(status); == would compare references.
             */
            private String status;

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

            public String getTeachDay() {
                return teachDay;
            }

            public void setTeachDay(String teachDay) {
                this.teachDay = teachDay;
            }

            public String getTeachTime() {
                return teachTime;
            }

            public void setTeachTime(String teachTime) {
                this.teachTime = teachTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
