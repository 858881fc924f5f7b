/*
 * Holds one stored request: its pid, version, client and server parameter objects, response
 * verifier and a finished flag. It is Serializable so RequestDataStore can write queues of it to a
 * file, which by Java serialization also requires the parameter objects and verifier to be
 * serializable. check validates the entry and fills in defaults before sending, and compareTo
 * orders entries by pid.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.data;

import android.text.TextUtils;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.verify.AcceptAllVerifier;
import com.norsabex.android.msky.app.social.flightcomment.asyncRequest.verify.ResponseVerifier;
import com.norsabex.android.umeutils.CollectionUtils;

import java.io.Serializable;

public class RequestData implements Serializable,Comparable {
    private String pid;
    private String pVersion;
    
    private ResponseVerifier asycFlagInterface;
    private C2sParamInf c2sParamInf;
    private S2cParamInf s2cParamInf;
    
    private boolean isFinish;
    
    public RequestData(String pid, C2sParamInf c2sParamInf,
            S2cParamInf s2cParamInf) {
        super();
        this.pid = pid;
        this.c2sParamInf = c2sParamInf;
        this.s2cParamInf = s2cParamInf;
    }
    
    /**
     * Returns false for an empty pid, a null parameter object or an entry already finished;
     * otherwise it defaults the version to "1.0" and the verifier to AcceptAllVerifier, so it must
     * run before either is used.
     */
    public boolean check(){
    	if(TextUtils.isEmpty(pid)
    			||CollectionUtils.hasNull(new Object[]{c2sParamInf,s2cParamInf})
    			||isFinish){
    		
    		return false;
    	}
    	if(TextUtils.isEmpty(pVersion)) {
    		pVersion = "1.0";
    	}
    	if (asycFlagInterface == null) {
			asycFlagInterface = new AcceptAllVerifier();
		}
    	return true;
    }
    
	/**
	 * Orders by pid string; a non-RequestData argument compares as equal (0), and a null pid on
	 * either side throws NullPointerException.
	 */
	@Override
	public int compareTo(Object another) {
		int result = 0;
		if(!(another instanceof RequestData)){
			result = 0;
		}else{
			RequestData another2 = (RequestData) another;
			result = this.pid.compareTo(another2.getPid());
		}
		return result;
	}
	
    public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public C2sParamInf getC2sParamInf() {
		return c2sParamInf;
	}
	
	public S2cParamInf getS2cParamInf() {
		return s2cParamInf;
	}
	
	public ResponseVerifier getAsycFlagInterface() {
		return asycFlagInterface;
	}

	public String getpVersion() {
		return pVersion;
	}

	public void setpVersion(String pVersion) {
		this.pVersion = pVersion;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	
 
}
