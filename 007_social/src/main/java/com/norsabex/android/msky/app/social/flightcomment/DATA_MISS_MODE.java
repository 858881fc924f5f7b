/*
 * Checks a comment-publishing parameter for missing star scores, and carries the toast text to
 * show for each outcome. whichDataMiss returns ERROR for a null parameter and COMPLETE when there
 * are no items. It returns STAR_SCORE_MISS as soon as any item's star score is zero or below.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import cn.hx.msky.mob.p1.s2c.data.CommentItem;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPublishCommentRuler;

public enum DATA_MISS_MODE {

    STAR_SCORE_MISS("请填写全部打分内容"),
    ERROR("请填写全部打分内容"),
    /**
     * Empty toast text, since nothing is missing.
     */
    COMPLETE("");

    private String toastStr;

    private DATA_MISS_MODE(String toastStr) {
        this.toastStr = toastStr;
    }

    public static DATA_MISS_MODE whichDataMiss(C2sPublishCommentRuler param) {
        if (param == null) {
            return ERROR;
        }
        // A null or empty item list counts as complete, so a comment with no scored items passes.
        if (param.getItems() == null || param.getItems().size() == 0) {
            return COMPLETE;
        }
        for (CommentItem item : param.getItems()) {
            // Scores are only checked for being positive; a list of scores 4, 0, 5 stops at the
            // second item.
            if (item.getStarScore() <= 0) {
                return STAR_SCORE_MISS;
            }
        }
        return COMPLETE;
    }

    public String getToastStr() {
        return toastStr;
    }
}
