/*
 * Describes one kind of stored data by type, max_range and a range from start_index to end_index.
 * All four are plain mutable ints. Nothing checks that start_index is at most end_index or that
 * either one falls within max_range.
 */
package com.melsavia.android_melsavia_ble.model;

/** one kind of data stored on the band and the index range it holds */
public class StoredDataInfoDetail extends Result {
    private static final long serialVersionUID = 1L;
    private int type;
    private int max_range;
    private int start_index;
    private int end_index;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMax_range() {
        return max_range;
    }

    public void setMax_range(int max_range) {
        this.max_range = max_range;
    }

    public int getStart_index() {
        return start_index;
    }

    public void setStart_index(int start_index) {
        this.start_index = start_index;
    }

    public int getEnd_index() {
        return end_index;
    }

    public void setEnd_index(int end_index) {
        this.end_index = end_index;
    }

    /**
     * Replaces Object's default class-and-hash text so that logs show all four fields, for example
     * "StoredDataInfoDetail [type=1, max_range=10, start_index=2, end_index=5]".
     */
    @Override
    public String toString() {
        return "StoredDataInfoDetail [type=" + type + ", max_range=" + max_range
                + ", start_index=" + start_index + ", end_index=" + end_index + "]";
    }
}
