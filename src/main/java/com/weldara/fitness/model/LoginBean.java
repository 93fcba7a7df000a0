/*
 * Groups a login result: the user, a TeachBean, an is_teach flag and a picture string. The flag
 * and the teach object are separate fields that nothing here keeps in step, and teach stays null
 * until set, so code reading it should handle null.
 */
package com.weldara.fitness.model;

/**
 * 登录返回信息：用户、教练身份与分享图片
 */
public class LoginBean {

    private UserModel user;
    private TeachBean teach;
    /**
     * An unset is_teach reads as false.
     */
    private boolean is_teach;
    private String anddroid_pic;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public TeachBean getTeach() {
        return teach;
    }

    public void setTeach(TeachBean teach) {
        this.teach = teach;
    }

    public boolean isIs_teach() {
        return is_teach;
    }

    public void setIs_teach(boolean is_teach) {
        this.is_teach = is_teach;
    }

    public String getAnddroid_pic() {
        return anddroid_pic;
    }

    public void setAnddroid_pic(String anddroid_pic) {
        this.anddroid_pic = anddroid_pic;
    }

    /**
     * 登录返回的教练信息
     */
    public static class TeachBean {

        /**
         * houseId and teachId are ints, unlike the String ids in the course models, so they read
         * as 0 when unset and need String.valueOf before being compared with those ids.
         */
        private int houseId;
        private int teachId;
        private String gender;
        /**
         * bmi, high and weight are text, so any arithmetic on them needs parsing first, which
         * throws on null or non-numeric values.
         */
        private String bmi;
        private String high;
        private String weight;
        private String realName;
        private String headUrl;

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public int getTeachId() {
            return teachId;
        }

        public void setTeachId(int teachId) {
            this.teachId = teachId;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }
    }
}
