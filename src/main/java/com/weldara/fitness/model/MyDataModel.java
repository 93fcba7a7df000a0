/*
 * Holds exercise statistics as a list of period buckets, each a DatalistBean with step, heat,
 * heart-rate and duration values plus display names for its period. The outer class only carries
 * the list, and every value sits in the nested bean, which getters and setters fill and read
 * without checks. Both classes implement Serializable, so a whole list can go through Java
 * serialization as long as the objects placed in zClassList are serializable too.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的运动数据
 */
public class MyDataModel implements Serializable {

    /**
     * May be null when never set; getDatalist returns this same list object, so changes made
     * through it show up in this model.
     */
    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DatalistBean> datalist) {
        this.datalist = datalist;
    }

    /**
     * 一个周期（日/周/月/年）的运动数据
     */
    public static class DatalistBean implements Serializable {

        private int total_step;
        private String steps_unit_name;
        private int stepCalories;
        private String heat_unit_name;
        /**
         * Elements are typed only as Object, so readers must check or cast each one.
         */
        private List<Object> zClassList;
        /**
         * Kept as a String rather than a parsed time, so any ordering or arithmetic needs the
         * caller to parse it first.
         */
        private String last_time;
        private int averge_heart;
        private String heart_unit_name;
        private String period_type_name;
        private String period_type_nickname;
        private int total_day;
        /**
         * Minutes are held as text while total_day is an int, so summing or comparing durations
         * means parsing and allowing for null or non-numeric values.
         */
        private String total_minuts;
        private float total_heat;
        private boolean checked;

        public int getTotal_step() {
            return total_step;
        }

        public void setTotal_step(int total_step) {
            this.total_step = total_step;
        }

        public String getSteps_unit_name() {
            return steps_unit_name;
        }

        public void setSteps_unit_name(String steps_unit_name) {
            this.steps_unit_name = steps_unit_name;
        }

        public int getStepCalories() {
            return stepCalories;
        }

        public void setStepCalories(int stepCalories) {
            this.stepCalories = stepCalories;
        }

        public String getHeat_unit_name() {
            return heat_unit_name;
        }

        public void setHeat_unit_name(String heat_unit_name) {
            this.heat_unit_name = heat_unit_name;
        }

        public List<Object> getzClassList() {
            return zClassList;
        }

        public void setzClassList(List<Object> zClassList) {
            this.zClassList = zClassList;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public int getAverge_heart() {
            return averge_heart;
        }

        public void setAverge_heart(int averge_heart) {
            this.averge_heart = averge_heart;
        }

        public String getHeart_unit_name() {
            return heart_unit_name;
        }

        public void setHeart_unit_name(String heart_unit_name) {
            this.heart_unit_name = heart_unit_name;
        }

        public String getPeriod_type_name() {
            return period_type_name;
        }

        public void setPeriod_type_name(String period_type_name) {
            this.period_type_name = period_type_name;
        }

        public String getPeriod_type_nickname() {
            return period_type_nickname;
        }

        public void setPeriod_type_nickname(String period_type_nickname) {
            this.period_type_nickname = period_type_nickname;
        }

        public int getTotal_day() {
            return total_day;
        }

        public void setTotal_day(int total_day) {
            this.total_day = total_day;
        }

        public String getTotal_minuts() {
            return total_minuts;
        }

        public void setTotal_minuts(String total_minuts) {
            this.total_minuts = total_minuts;
        }

        public float getTotal_heat() {
            return total_heat;
        }

        public void setTotal_heat(float total_heat) {
            this.total_heat = total_heat;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Prints only period name, day count, minutes, heat and the flag, leaving out steps, heart
         * rate, unit names and zClassList; period_type_name week, total_day 7, total_minuts 90,
         * total_heat 310.5 and checked false print as DatalistBean{period_type_name=week,
         * total_day=7, total_minuts=90, total_heat=310.5, checked=false}.
         */
        @Override
        public String toString() {
            return "DatalistBean{period_type_name=" + period_type_name + ", total_day=" + total_day
                    + ", total_minuts=" + total_minuts + ", total_heat=" + total_heat + ", checked=" + checked + "}";
        }
    }
}
