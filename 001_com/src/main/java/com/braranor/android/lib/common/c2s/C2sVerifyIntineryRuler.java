/*
 * Itinerary verification request holding a scan type int, a passenger name and the itinerary or
 * ticket number, each kept as given by a plain setter.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sVerifyIntineryRuler implements C2sParamInf{
    
    /**
     * 被扫描类型
     */
    private int isScan; 
    
    /**
     * 姓名
     */
    private String qname;
    
    /**
     * 行程单号或电子票号
     */
    private String queryNo;

    public int getIsScan() {
        return isScan;
    }

    /**
     * There is no range check, and an unset scan type reads as 0.
     */
    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getQueryNo() {
        return queryNo;
    }

    public void setQueryNo(String queryNo) {
        this.queryNo = queryNo;
    }
    
    

}
