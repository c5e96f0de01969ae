/*
 * Parses the feedback problem list response into a FeedbackListResult: code, message, a total page
 * count and one FeedbackProblem per element of the inner data array. parse delegates to
 * parseFeedbackList, which never returns null. The list is built in a local first and handed to
 * the result only after the whole array has been read.
 */
package com.veldezo.shoumeng.sdk.game.response;

import java.util.ArrayList;
import java.util.List;

import com.veldezo.shoumeng.sdk.game.bean.FeedbackListResult;
import com.veldezo.shoumeng.sdk.game.bean.FeedbackProblem;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的问题--问题列表解析类
 * 
 * 
 */
public class FeedbackListParser implements ResponseParser {

    @Override
    public Object parse(String responseString) {
        return parseFeedbackList(responseString);
    }

    /**
     * 解析问题列表结果
     * 
     * @param responseString
     *            String
     * @return FeedbackListResult
     */
    public FeedbackListResult parseFeedbackList(String responseString) {
        FeedbackListResult result = new FeedbackListResult();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            result.setCode(jsonObject.optString("code"));
            result.setMessage(jsonObject.optString("message"));

            // Built locally so the result gets either the complete list or, on an exception, no
            // list at all.
            List<FeedbackProblem> problemListTemp = new ArrayList<FeedbackProblem>();
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // optInt gives 0 when totalPage is missing or not a number.
                result.setTotalPage(data.optInt("totalPage"));
                JSONArray arrayJson = data.optJSONArray("data");
                if (arrayJson != null) {
                    // An empty array gives an empty list; an element that is not an object makes
                    // getJSONObject throw, which skips setProblemList below.
                    for (int i = 0; i < arrayJson.length(); i++) {
                        FeedbackProblem feedbackProblem = new FeedbackProblem();
                        feedbackProblem.setId(arrayJson.getJSONObject(i).optString("id"));
                        feedbackProblem.setType(arrayJson.getJSONObject(i).optString("type"));
                        feedbackProblem.setAddTime(arrayJson.getJSONObject(i).optString("add_time"));
                        feedbackProblem.setGameId(arrayJson.getJSONObject(i).optString("game_id"));
                        feedbackProblem.setReply(arrayJson.getJSONObject(i).optString("reply"));
                        feedbackProblem.setGame(arrayJson.getJSONObject(i).optString("game"));
                        problemListTemp.add(feedbackProblem);
                    }
                }
            }
            // Runs even when data or its array is missing, so a valid response without items still
            // gets an empty list.
            result.setProblemList(problemListTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
