package com.veldezo.shoumeng.sdk.game.model;

/**
 * 通用请求结果（LoginActivity 只把它当作请求的类型参数）
 */
public class ResponseData {
}
