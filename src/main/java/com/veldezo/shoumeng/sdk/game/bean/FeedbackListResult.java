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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<FeedbackProblem> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<FeedbackProblem> problemList) {
        this.problemList = problemList;
    }
}
