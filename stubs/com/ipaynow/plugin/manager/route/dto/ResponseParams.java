/*
 * Stand-in for the payment plugin's result (the vendor library is not available here): the
 * fields the SDK reads.
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
