/*
 * Pairs an int houseId with a houseName; an unset houseId reads as 0, and the class is not
 * Serializable.
 */
package com.weldara.fitness.model;

/**
 * 首页门店列表项
 */
public class LocationHomeModel {

    private int houseId;
    private String houseName;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
