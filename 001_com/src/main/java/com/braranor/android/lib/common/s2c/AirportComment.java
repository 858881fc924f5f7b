package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * The latest comment on an airport or airline, with the overall score: score (commentScore) out of commentScoreSum, number of comments (commentSum), the star level as a number text, and the commenter's name, avatar URL, date, text and photo URLs.
 */
public class AirportComment implements Serializable {
    private String commentScore;
    private String commentScoreSum;
    private String commentSum;
    private String starLevel;
    private String userName;
    private String headPicURL;
    private String commentDate;
    private String comment;
    private List<String> commentPhotoList;

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentScoreSum() {
        return commentScoreSum;
    }

    public void setCommentScoreSum(String commentScoreSum) {
        this.commentScoreSum = commentScoreSum;
    }

    public String getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(String commentSum) {
        this.commentSum = commentSum;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPicURL() {
        return headPicURL;
    }

    public void setHeadPicURL(String headPicURL) {
        this.headPicURL = headPicURL;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getCommentPhotoList() {
        return commentPhotoList;
    }

    public void setCommentPhotoList(List<String> commentPhotoList) {
        this.commentPhotoList = commentPhotoList;
    }
}
