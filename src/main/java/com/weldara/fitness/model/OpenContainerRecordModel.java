/*
 * Carries a usage rate and its description as two plain strings; the rate is never parsed here, so
 * callers convert it themselves and must allow for null.
 */
package com.weldara.fitness.model;

/**
 * 门店使用情况：使用率与描述
 */
public class OpenContainerRecordModel {

    private String status_rate;
    private String status_desc;

    public String getStatus_rate() {
        return status_rate;
    }

    public void setStatus_rate(String status_rate) {
        this.status_rate = status_rate;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
}
