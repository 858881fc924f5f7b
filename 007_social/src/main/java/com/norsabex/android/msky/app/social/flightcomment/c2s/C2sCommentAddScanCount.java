/*
 * Request parameter object holding a list of topic id strings; it offers a setter and no getter.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sCommentAddScanCount implements C2sParamInf{
    private List<String> topicIdList;

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }
}
