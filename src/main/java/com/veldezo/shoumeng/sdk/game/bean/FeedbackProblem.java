/*
 * Holds one submitted problem as strings: its id, type, time added, game id, game name and the
 * reply to it. Each field has only a setter.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 我的问题
 */
public class FeedbackProblem {
    private String id;
    private String type;
    private String addTime;
    private String gameId;
    private String reply;
    private String game;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setGame(String game) {
        this.game = game;
    }
}
