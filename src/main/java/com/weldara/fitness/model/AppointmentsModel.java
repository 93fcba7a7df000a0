/*
 * Plain holder for one appointment row, with text fields for id, day, time, name and phone plus
 * three int fields; unlike several of the other models here, it is not Serializable.
 */
package com.weldara.fitness.model;

/**
 * 教练的学员预约记录
 */
public class AppointmentsModel {

    /**
     * id is a String, so compare it with equals rather than ==.
     */
    private String id;
    private String teachDay;
    private String teachTime;
    private String realName;
    private String mobilePhone;
    /**
     * Unset int fields read as 0, so a row with no status, num or teachnum looks the same as one
     * whose value really is 0.
     */
    private int status;
    private int num;
    private int teachnum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTeachnum() {
        return teachnum;
    }

    public void setTeachnum(int teachnum) {
        this.teachnum = teachnum;
    }
}
