/*
 * Holds one offering's text details, price and capacity, a float strength, enrolment and selection
 * flags, its pictures, enrolled users, house and teacher. Values go in through setters and come
 * out through getters with no checks. Because the class is Serializable, writing one also writes
 * every nested object and list it refers to.
 */
package com.weldara.fitness.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程（团体课、私教课、会员卡、餐）
 */
public class ClazzModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding,
     * removing or retyping a field changes it, and copies serialized before the change no longer
     * read back.
     */
    private String id;
    private String name;
    private String img;
    private String teachTime;
    private String tag;
    private String shortdescs;
    private String descs;
    /**
     * price, minNumber and maxNumber are text, so any arithmetic on them needs parsing first, and
     * parsing null or non-numeric text throws.
     */
    private String price;
    private String minNumber;
    private String maxNumber;
    private float strength;
    /**
     * Unset primitives default to false and 0, so a missing is_enrol reads as not enrolled and a
     * missing strength as 0.
     */
    private boolean is_enrol;
    private List<BannerModel> pics;
    /**
     * If users or teach holds an object whose class is not Serializable, writing this model throws
     * NotSerializableException.
     */
    private List<UserModel> users;
    private HouseModel house;
    private UserModel teach;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTeachTime() {
        return teachTime;
    }

    public void setTeachTime(String teachTime) {
        this.teachTime = teachTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShortdescs() {
        return shortdescs;
    }

    public void setShortdescs(String shortdescs) {
        this.shortdescs = shortdescs;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public boolean isIs_enrol() {
        return is_enrol;
    }

    public void setIs_enrol(boolean is_enrol) {
        this.is_enrol = is_enrol;
    }

    public List<BannerModel> getPics() {
        return pics;
    }

    public void setPics(List<BannerModel> pics) {
        this.pics = pics;
    }

    public List<UserModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
    }

    public HouseModel getHouse() {
        return house;
    }

    public void setHouse(HouseModel house) {
        this.house = house;
    }

    public UserModel getTeach() {
        return teach;
    }

    public void setTeach(UserModel teach) {
        this.teach = teach;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
