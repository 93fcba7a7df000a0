/*
 * A plain holder for a user's height, weight, gender, age and target, each an int set and read
 * through its own accessors with no checks or units.
 */
package com.melsavia.android_melsavia_ble.model;

public class UserInfo extends Result {
    private static final long serialVersionUID = 1L;
    private int height;
    private int weight;
    /**
     * Kept as a bare int; this class fixes no mapping from numbers to genders.
     */
    private int gender;
    private int age;
    private int target;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
