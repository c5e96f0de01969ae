/*
 * Gathers the fields a payment reply may carry: status and result codes, messages, error code and
 * text, card number, content, merchant id, token id and tn. Every field has only a setter. Int
 * fields stay 0 and text fields stay null until set, so an unset field reads the same as a zero or
 * missing value.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 支付结果
 */
public class PayResult {
    private int status;
    private String message;
    private String cardNo;
    private int errorCode;
    private String errorMsg;
    private String resultMessage;
    private int result;
    private String content;
    private String merchantId;
    private String tokenId;
    private String tn;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
