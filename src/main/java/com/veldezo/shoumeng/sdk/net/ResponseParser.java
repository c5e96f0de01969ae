package com.veldezo.shoumeng.sdk.net;

/**
 * 服务端返回内容的解析接口
 */
public interface ResponseParser {
    /**
     * 解析返回的文本，无法解析时返回null
     */
    Object parse(String responseString);
}
