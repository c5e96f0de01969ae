/*
 * Holds one page of the user's submitted problems, with the reply code, message and total page
 * count. Every field is set-only, with no getters.
 */
package com.veldezo.shoumeng.sdk.game.bean;

import java.util.List;

/**
 * 我的问题列表结果
 */
public class FeedbackListResult {
    private String code;
    private String message;
    private int totalPage;
    private List<FeedbackProblem> problemList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setProblemList(List<FeedbackProblem> problemList) {
        this.problemList = problemList;
    }
}
