/*
 * Holds one purchased item as a flat set of fields with getters and setters, plus its teacher as a
 * nested UserModel. Counts come in two forms: minNumber and maxNumber are strings while teachnum
 * and num are ints, so comparing them needs parsing first. Because UserModel also implements
 * Serializable, an order and its teacher can pass through Java serialization together.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 我的团体课、私教课、会员卡
 */
public class OrderModel implements Serializable {

    private String id;
    private String img;
    private String name;
    private String tag;
    private String teachTime;
    private String shortdescs;
    /**
     * Read through isIs_period, the name the bean convention gives a boolean field called
     * is_period.
     */
    private boolean is_period;
    /**
     * Held as text, so whoever parses it has to handle null or non-numeric values.
     */
    private String minNumber;
    private String maxNumber;
    private int teachnum;
    private int num;
    private String code;
    private String periodday;
    /**
     * Null when no teacher was set; code reading teacher fields must check it first.
     */
    private UserModel teach;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTeachTime() {
        return teachTime;
    }

    public void setTeachTime(String teachTime) {
        this.teachTime = teachTime;
    }

    public String getShortdescs() {
        return shortdescs;
    }

    public void setShortdescs(String shortdescs) {
        this.shortdescs = shortdescs;
    }

    public boolean isIs_period() {
        return is_period;
    }

    public void setIs_period(boolean is_period) {
        this.is_period = is_period;
    }

    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getTeachnum() {
        return teachnum;
    }

    public void setTeachnum(int teachnum) {
        this.teachnum = teachnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPeriodday() {
        return periodday;
    }

    public void setPeriodday(String periodday) {
        this.periodday = periodday;
    }

    public UserModel getTeach() {
        return teach;
    }

    public void setTeach(UserModel teach) {
        this.teach = teach;
    }
}
