/*
 * Describes one unchangeable list row: the constructor fixes all four values and only getters
 * follow, so a changed row means building a new object.
 */
package com.weldara.fitness.model;

/**
 * 我的数据页底部列表的一行：类型（0步行 1课程 2心率）、标题、时间、消耗
 */
public class MyDataProgressDetialModel {

    private int type;
    private String title;
    private String time;
    /**
     * Arrives as ready-made text; no unit or number format is applied here.
     */
    private String consume;

    public MyDataProgressDetialModel(int type, String title, String time, String consume) {
        this.type = type;
        this.title = title;
        this.time = time;
        this.consume = consume;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getConsume() {
        return consume;
    }
}
