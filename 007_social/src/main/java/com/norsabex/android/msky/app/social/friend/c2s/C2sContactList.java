/*
 * Request payload holding a client id string, an array of C2sContactStub entries and a long
 * timestamp. The setter keeps the array reference it is given and the getter returns that same
 * reference, so later edits to the array show through this object.
 */
package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sContactList implements C2sParamInf
{
    private static final long serialVersionUID = 308883473570666058L;

    private String clientId;

    private C2sContactStub[] c2sContactStub;
    private long timeStamp;

    public String getClientId()
    {
        return clientId;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public C2sContactStub[] getC2sContactStub()
    {
        return c2sContactStub;
    }

    public void setC2sContactStub(C2sContactStub[] c2sContactStub)
    {
        this.c2sContactStub = c2sContactStub;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

}
