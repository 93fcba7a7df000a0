package com.weldara.fitness.model;

import java.io.Serializable;

/**
 * 功能描述: 购物车数据刷新类
 */
public class CatShopMessageEevent implements Serializable {
}
