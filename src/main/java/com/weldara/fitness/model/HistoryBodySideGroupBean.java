/*
 * Groups body measurement records under one entry. The group keeps a data string, a fraction
 * string and a list of child records, and each child holds measurement values, their descriptive
 * strings and record bookkeeping fields. Both classes are Serializable and only store and return
 * what they are given.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.List;

public class HistoryBodySideGroupBean  implements Serializable {

    /**
     * The constructor sets this field along with fraction and list, and nothing checks any of
     * them.
     */
    private String data;
    private String fraction;
    /**
     * The list passed in is stored, not copied, so later changes the caller makes to it show here,
     * and getList hands out the same object.
     */
    private List<HistoryBodySideChildBean> list;

    /**
     * Accepts null for all three arguments.
     */
    public HistoryBodySideGroupBean(String data, String fraction, List<HistoryBodySideChildBean> list) {
        this.data = data;
        this.fraction = fraction;
        this.list = list;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public List<HistoryBodySideChildBean> getList() {
        return list;
    }

    public void setList(List<HistoryBodySideChildBean> list) {
        this.list = list;
    }

    /**
     * This class is Serializable too, which the group needs for its list to serialize. It has only
     * the implicit no-argument constructor, so its values arrive through setters.
     */
    public static class HistoryBodySideChildBean implements Serializable{

        private int id;
        /**
         * bodyWeight is an int while bodyFat and bmi are float, so a weight with a fraction cannot
         * be stored here.
         */
        private int bodyWeight;
        private float bodyFat;
        /**
         * basalMetabolism, skeletalMuscle, visceralFatGrade and waistArmRatio are strings rather
         * than numbers, so they need parsing before any arithmetic.
         */
        private String basalMetabolism;
        private float bmi;
        private String waistArmRatio;
        /**
         * This is an int with no range check, and 0 is both a possible score and its value when
         * never set.
         */
        private int healthScore;
        /**
         * bodyFatPer is an int kept apart from the float bodyFat, and nothing here derives one
         * from the other.
         */
        private int bodyFatPer;
        private String skeletalMuscle;
        private String visceralFatGrade;
        /**
         * Seven measurements have a matching Desc string, each set independently of its value,
         * while bodyWeight and healthScore have none.
         */
        private String bodyFatDesc;
        private String bmiDesc;
        private String bodyFatPerDesc;
        private String skeletalMuscleDesc;
        private String basalMetabolismDesc;
        private String visceralFatGradeDesc;
        private String waistArmRatioDesc;
        private int create_id;
        private int update_id;
        /**
         * Dates are kept as strings exactly as set, and no format or ordering is enforced.
         */
        private String create_date;
        private String update_date;
        /**
         * This is a plain int, and this class attaches no meaning to it and filters nothing on it.
         */
        private int deleted;
        private int userId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBodyWeight() {
            return bodyWeight;
        }

        /**
         * Takes an int, so a caller holding a decimal weight must round or truncate it before
         * calling.
         */
        public void setBodyWeight(int bodyWeight) {
            this.bodyWeight = bodyWeight;
        }


        public String getBasalMetabolism() {
            return basalMetabolism;
        }

        public void setBasalMetabolism(String basalMetabolism) {
            this.basalMetabolism = basalMetabolism;
        }



        public String getWaistArmRatio() {
            return waistArmRatio;
        }

        public void setWaistArmRatio(String waistArmRatio) {
            this.waistArmRatio = waistArmRatio;
        }

        public int getHealthScore() {
            return healthScore;
        }

        public void setHealthScore(int healthScore) {
            this.healthScore = healthScore;
        }


        public String getSkeletalMuscle() {
            return skeletalMuscle;
        }

        public void setSkeletalMuscle(String skeletalMuscle) {
            this.skeletalMuscle = skeletalMuscle;
        }

        public String getVisceralFatGrade() {
            return visceralFatGrade;
        }

        public void setVisceralFatGrade(String visceralFatGrade) {
            this.visceralFatGrade = visceralFatGrade;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public float getBodyFat() {
            return bodyFat;
        }

        /**
         * Stores the float as given, with no rounding or range check.
         */
        public void setBodyFat(float bodyFat) {
            this.bodyFat = bodyFat;
        }

        public float getBmi() {
            return bmi;
        }

        /**
         * bmi is stored, not computed from bodyWeight, so changing the weight leaves it untouched.
         */
        public void setBmi(float bmi) {
            this.bmi = bmi;
        }

        public int getBodyFatPer() {
            return bodyFatPer;
        }

        public void setBodyFatPer(int bodyFatPer) {
            this.bodyFatPer = bodyFatPer;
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


        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }



        public String getVisceralFatGradeDesc() {
            return visceralFatGradeDesc;
        }

        public void setVisceralFatGradeDesc(String visceralFatGradeDesc) {
            this.visceralFatGradeDesc = visceralFatGradeDesc;
        }



        public String getWaistArmRatioDesc() {
            return waistArmRatioDesc;
        }

        public void setWaistArmRatioDesc(String waistArmRatioDesc) {
            this.waistArmRatioDesc = waistArmRatioDesc;
        }


        public String getBodyFatDesc() {
            return bodyFatDesc;
        }

        public void setBodyFatDesc(String bodyFatDesc) {
            this.bodyFatDesc = bodyFatDesc;
        }

        public String getBmiDesc() {
            return bmiDesc;
        }

        public void setBmiDesc(String bmiDesc) {
            this.bmiDesc = bmiDesc;
        }

        public String getBodyFatPerDesc() {
            return bodyFatPerDesc;
        }

        public void setBodyFatPerDesc(String bodyFatPerDesc) {
            this.bodyFatPerDesc = bodyFatPerDesc;
        }

        public String getSkeletalMuscleDesc() {
            return skeletalMuscleDesc;
        }

        public void setSkeletalMuscleDesc(String skeletalMuscleDesc) {
            this.skeletalMuscleDesc = skeletalMuscleDesc;
        }

        public String getBasalMetabolismDesc() {
            return basalMetabolismDesc;
        }

        public void setBasalMetabolismDesc(String basalMetabolismDesc) {
            this.basalMetabolismDesc = basalMetabolismDesc;
        }

        public int getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(int update_id) {
            this.update_id = update_id;
        }
    }
}
