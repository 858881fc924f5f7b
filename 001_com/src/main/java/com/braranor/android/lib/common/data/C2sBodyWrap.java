package com.braranor.android.lib.common.data;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PrefStore;

/**
 * Envelope fields sent with a client request. init fills the version, channel, session, customer
 * and device fields.
 */
public class C2sBodyWrap {

    public String rname;

    public Object rparams;

    public String rkey;

    public String rpcode;

    public String rpid;

    public String rpver;

    public String rcver;

    //client channel
    public String rchannel;

    //session id
    public String rsid;

    public long rcid;

    public String rcuuid;

    //transaction id
    public String transactionID;
    public String lastTransactionID;

    //page id
    public String pageId;

    //last page id
    public String lastPageId;

    //last req time
    public String lastReqTime;

    //signature 
    public String MD5digest;

    public String longitude;
    public String latitude;

    // net type
    public String netType;

    public void init(String rpver, Context context){

        // A null or empty rpver falls back to "1.0".
        if(!TextUtils.isEmpty(rpver)){
            this.rpver = rpver;
        }
        else{
            this.rpver = "1.0";
        }

        this.rcver = AppSession.getClientVersion();
        // The channel is "10000000" when no "channelId" is stored.
        this.rchannel = PrefStore.getString("channelId", "10000000");
        this.rsid = AppSession.getSessionId();
        // Without a signed-in user the id is 0, which is also a fresh object's rcid.
        if(AppSession.getUserId() != -1){
            this.rcid = AppSession.getUserId();
        }
        setRcuuid(UmeSystem.getcUUID());
    }

    public void setRcuuid(String uid) {
        this.rcuuid = uid;
    }

}
