/*
 * Report parameters exposed as public fields: two ids, the report type and detail, and a sid.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCommentReport implements C2sParamInf
{

    public long id;
    
    public long topicId;
    
    public String reportType;
    public String reportInfo;
    public String sid;
}
