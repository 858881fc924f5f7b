/*
 * Request entity with public fields and no accessors; supportType and agentId start at 0 and 1,
 * and the other fields stay null until the caller assigns them.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 机场大厅车服务首页请求实体
 *
 */
public class C2sCarServiceHomepage implements C2sParamInf {
    public String serviceId;
    public String source;
   /**支持的服务类型  0：查询所有服务  1：只查询代客泊车和预约接送车服务*/
    public int supportType = 0;
   /**代理商ID  由服务方提供  用于区分是谁提供的服务数据*/
    public int agentId = 1;
    public String flightNo;
    public String deptAirportCode;
    public String destAirportCode;
    public String  deptFlightDate;
}
