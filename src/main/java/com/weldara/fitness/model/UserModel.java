/*
 * Holds one user's profile and session fields with plain getters and setters and a nested
 * HouseModel. Most numeric-looking values, such as id, gender, height, weight and BMI, are stored
 * as strings; two helpers turn the id and gender into ints through toInt, which yields 0 for
 * anything it cannot parse. Java serialization of this class also requires the HouseModel it holds
 * to be serializable.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 用户（会员、教练）信息
 */
public class UserModel implements Serializable {

    private String userId;
    /**
     * Stored with the rest of the profile, so serializing the object writes this value too.
     */
    private String token;
    private String mobilePhone;
    private int store_id;
    private String gender;
    private String bmi;
    private String high;
    private String weight;
    private String realName;
    private String username;
    private String petname;
    private String headUrl;
    private String birth;
    private String shortdescs;
    private String tag;
    private String teachId;
    private HouseModel house;
    private String enrolTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getShortdescs() {
        return shortdescs;
    }

    public void setShortdescs(String shortdescs) {
        this.shortdescs = shortdescs;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTeachId() {
        return teachId;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public HouseModel getHouse() {
        return house;
    }

    public void setHouse(HouseModel house) {
        this.house = house;
    }

    public String getEnrolTime() {
        return enrolTime;
    }

    public void setEnrolTime(String enrolTime) {
        this.enrolTime = enrolTime;
    }

    /**
     * 用户ID的数值，非数字时为 0
     */
    public int getUserIdInt() {
        // For userId 1024 this returns 1024, while null, abc or 3000000000, which overflows an
        // int, all return 0.
        return toInt(userId);
    }

    /**
     * 性别的数值（1男 2女），未设置时为 0
     */
    public int getGenderInt() {
        return toInt(gender);
    }

    /**
     * Reads the same realName field as getRealName.
     */
    public String getRealname() {
        return realName;
    }

    /**
     * Integer.parseInt throws for null, empty, non-numeric or out-of-range text; catching every
     * Exception turns each of these into 0, so a result of 0 cannot be told apart from a stored 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
