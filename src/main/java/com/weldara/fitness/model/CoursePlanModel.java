/*
 * Holds one course plan entry: its time, its id, and two flags for selection and pre-order, set
 * through a constructor or setters. It extends BaseModel and reports itself correct without any
 * checks.
 */
package com.weldara.fitness.model;

import zuo.biao.library.base.BaseModel;

public class CoursePlanModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String planTime;
    private boolean isSelect;
    private boolean isPreOrder;
    private String planId;
    /**
     * Leaves every field at its default: null strings and false flags.
     */
    public CoursePlanModel(){

    }
    /**
     * Argument order is isPreOrder, isSelect, planId, planTime, which differs from the field
     * order, and swapping two same-typed arguments still compiles.
     */
    public CoursePlanModel(boolean isPreOrder,boolean isSelect,String planId,String planTime){
        this.planTime = planTime;
        this.isSelect = isSelect;
        this.planId = planId;
        this.isPreOrder = isPreOrder;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public boolean isPreOrder() {
        return isPreOrder;
    }

    public void setPreOrder(boolean preOrder) {
        isPreOrder = preOrder;
    }

    /**
     * Returns true without reading any field.
     */
    @Override
    protected boolean isCorrect() {
        return true;
    }
}
