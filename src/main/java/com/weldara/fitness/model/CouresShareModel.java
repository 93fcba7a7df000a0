/*
 * Plain data holder for a shared course record: an outer object with one result, a ResultBean of
 * counts, dates and names, which in turn holds a list of ConvertlistBean items. Every member is a
 * private field with a matching getter and setter that store and return values as given, with no
 * checks, copies or derived values.
 */
package com.weldara.fitness.model;

import java.util.List;

/**
 * 功能描述：教程课程记录分享实体类
 */
public class CouresShareModel {

    /**
     * This is null until setResult is called, so callers must check it before reading the record.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Numeric fields default to 0, and string, object and list fields default to null, so through
     * the getters an unset value cannot be told apart from a real 0.
     */
    public static class ResultBean {
        private int update_id;

        /**
         * This is a String, unlike total_hour which is a float, so any arithmetic on it needs
         * parsing first.
         */
        private String last_hours;

        /**
         * heart_unit, steps_unit, heat_unit and score_unit are int fields stored apart from the
         * totals beside them, and no conversion between them happens here.
         */
        private int heart_unit;

        /**
         * This is one of only two float fields, together with total_minuts, and every other
         * numeric field is an int.
         */
        private float total_hour;

        private int class_type;

        private int create_id;

        private int total_score;

        private int id;

        /**
         * This date, along with update_date, class_begin_date and class_end_date, is kept as a
         * string exactly as set, and no format is enforced.
         */
        private String create_date;

        private String teach_name;

        private String class_name;

        /**
         * This is typed as Object, so readers must cast or inspect it before use, and no structure
         * is imposed.
         */
        private Object detail_data;

        private int sport_type;

        private String period_value;

        private int teach_id;

        private int steps_unit;

        /**
         * total_heat, total_steps, total_score and total_day are int, so fractional values cannot
         * be held.
         */
        private int total_heat;

        private int productId;

        private int step_heat;

        private String class_begin_date;

        private int averge_heart;

        /**
         * This String is paired with the float total_minuts, but the two are separate fields and
         * nothing keeps them consistent.
         */
        private String last_minuts;

        private int userId;

        /**
         * Unlike class_type and sport_type, which are int codes, record_type is a String.
         */
        private String record_type;

        private String update_date;

        private int heat_unit;

        /**
         * This is a plain int with no meaning enforced here, and 0 is also its value when it was
         * never set.
         */
        private int deleted;

        private String class_end_date;

        private float total_minuts;

        private String teach_day;

        private int score_unit;

        private int total_steps;

        private String record_name;

        private int total_day;

        private int aid;

        /**
         * This is null until set.
         */
        private List<ConvertlistBean> convertlist;

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }

        public String getLast_hours() {
            return last_hours;
        }

        public void setLast_hours(String last_hours) {
            this.last_hours = last_hours;
        }

        public int getHeart_unit() {
            return heart_unit;
        }

        public void setHeart_unit(int heart_unit) {
            this.heart_unit = heart_unit;
        }

        public float getTotal_hour() {
            return total_hour;
        }

        /**
         * Takes a float as is, with no rounding or range check, so negative values are kept.
         */
        public void setTotal_hour(float total_hour) {
            this.total_hour = total_hour;
        }

        public int getClass_type() {
            return class_type;
        }

        public void setClass_type(int class_type) {
            this.class_type = class_type;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getTeach_name() {
            return teach_name;
        }

        public void setTeach_name(String teach_name) {
            this.teach_name = teach_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public Object getDetail_data() {
            return detail_data;
        }

        /**
         * Accepts any object, including null.
         */
        public void setDetail_data(Object detail_data) {
            this.detail_data = detail_data;
        }

        public int getSport_type() {
            return sport_type;
        }

        public void setSport_type(int sport_type) {
            this.sport_type = sport_type;
        }

        public String getPeriod_value() {
            return period_value;
        }

        public void setPeriod_value(String period_value) {
            this.period_value = period_value;
        }

        public int getTeach_id() {
            return teach_id;
        }

        public void setTeach_id(int teach_id) {
            this.teach_id = teach_id;
        }

        public int getSteps_unit() {
            return steps_unit;
        }

        public void setSteps_unit(int steps_unit) {
            this.steps_unit = steps_unit;
        }

        public int getTotal_heat() {
            return total_heat;
        }

        public void setTotal_heat(int total_heat) {
            this.total_heat = total_heat;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getStep_heat() {
            return step_heat;
        }

        public void setStep_heat(int step_heat) {
            this.step_heat = step_heat;
        }

        public String getClass_begin_date() {
            return class_begin_date;
        }

        public void setClass_begin_date(String class_begin_date) {
            this.class_begin_date = class_begin_date;
        }

        public int getAverge_heart() {
            return averge_heart;
        }

        public void setAverge_heart(int averge_heart) {
            this.averge_heart = averge_heart;
        }

        public String getLast_minuts() {
            return last_minuts;
        }

        public void setLast_minuts(String last_minuts) {
            this.last_minuts = last_minuts;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public int getHeat_unit() {
            return heat_unit;
        }

        public void setHeat_unit(int heat_unit) {
            this.heat_unit = heat_unit;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getClass_end_date() {
            return class_end_date;
        }

        public void setClass_end_date(String class_end_date) {
            this.class_end_date = class_end_date;
        }

        /**
         * Returns the float as stored, so callers formatting it for display must choose their own
         * rounding.
         */
        public float getTotal_minuts() {
            return total_minuts;
        }

        public void setTotal_minuts(float total_minuts) {
            this.total_minuts = total_minuts;
        }

        public String getTeach_day() {
            return teach_day;
        }

        public void setTeach_day(String teach_day) {
            this.teach_day = teach_day;
        }

        public int getScore_unit() {
            return score_unit;
        }

        public void setScore_unit(int score_unit) {
            this.score_unit = score_unit;
        }

        public int getTotal_steps() {
            return total_steps;
        }

        public void setTotal_steps(int total_steps) {
            this.total_steps = total_steps;
        }

        public String getRecord_name() {
            return record_name;
        }

        public void setRecord_name(String record_name) {
            this.record_name = record_name;
        }

        public int getTotal_day() {
            return total_day;
        }

        public void setTotal_day(int total_day) {
            this.total_day = total_day;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it affect this
         * record.
         */
        public List<ConvertlistBean> getConvertlist() {
            return convertlist;
        }

        /**
         * Stores the caller's list as is, so later changes to that list show through
         * getConvertlist.
         */
        public void setConvertlist(List<ConvertlistBean> convertlist) {
            this.convertlist = convertlist;
        }

        /**
         * One entry of convertlist: a name and desc, an int num, an int type, and a unit type
         * given both as an int code and as a name string.
         */
        public static class ConvertlistBean {
            private String desc;

            private String name;

            /**
             * This is an int, so a count stored here is whole, and it defaults to 0 when unset.
             */
            private int num;

            private int type;

            /**
             * unit_type and unit_type_name are set independently, and nothing here keeps the code
             * and the name in step.
             */
            private int unit_type;

            private String unit_type_name;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUnit_type() {
                return unit_type;
            }

            public void setUnit_type(int unit_type) {
                this.unit_type = unit_type;
            }

            public String getUnit_type_name() {
                return unit_type_name;
            }

            public void setUnit_type_name(String unit_type_name) {
                this.unit_type_name = unit_type_name;
            }
        }
    }
}
