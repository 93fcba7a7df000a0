/*
 * Holds a house's name, address and a column1 value as strings. It must stay Serializable, since
 * serializing a ClazzModel also writes its house.
 */
package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 门店信息
 */
public class HouseModel implements Serializable {

    private String houseName;
    private String houseAddress;
    private String column1;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }
}
