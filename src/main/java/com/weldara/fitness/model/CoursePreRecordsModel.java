/*
 * Holds one appointment record with ids, a code, an int status, a day and a time, and can be
 * written with Java serialization.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 私教课预约记录，status：0已预约 1已上课 2已下课 3取消待确认 4取消确认
 */
public class CoursePreRecordsModel implements Serializable {

    private String id;
    private String code;
    private String userId;
    /**
     * An unset status reads as 0, which is also the first listed state, so a record missing its
     * status cannot be told apart from one in that state.
     */
    private int status;
    private String teachDay;
    private String teachTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
