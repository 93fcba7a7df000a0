/*
 * Two constants that tell text content apart from drawable content.
 */
package com.weldara.fitness.model;

public enum AccessPageType {
    TYPE_STRING, //文字类型
    TYPE_DRAWABLE //图因类型

}
