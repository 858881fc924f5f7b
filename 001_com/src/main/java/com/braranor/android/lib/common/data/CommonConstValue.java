/*
 * Defines the integer status codes for network results and connection state, plus the string key
 * names for response fields and for request fields.
 */
package com.braranor.android.lib.common.data;

public class CommonConstValue {

    // response code constants
    public static final int NET_RETURN_SUCCESS = 1;
    /**
     * Status codes from NET_RETURN_SUCCESS at 1 through NET_SETTING at 11 are all distinct, so a
     * single int compare picks the case.
     */
    public static final int NET_RETURN_NO_CONNECT = 2;
    public static final int NET_RETURN_TIMEOUT = 3;
    public static final int NET_RETURN_HTTP = 4;
    public static final int NET_RETURN_ERROR = 5;
    public static final int NET_RETURN_CANCEL = 6;
    public static final int NET_RETURN_PARAMETER = 7;
    public static final int NET_RELOGIN = 8;
    public static final int NET_STATUS_WIFI = 9;
    public static final int NET_STATUS_MOBILE = 10;
    public static final int NET_SETTING = 11;

    // s2c key constants
    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_URL = "request_url";
    public static final String NET_RETURN = "response";
    /**
     * Every REPONSE_ key value begins with p, and most request key values below begin with r.
     */
    public static final String REPONSE_PCODE = "pcode";
    public static final String REPONSE_PERROR = "perror";
    public static final String REPONSE_PERRCODE = "perrcode";
    public static final String REPONSE_PERRMSG = "perrmsg";
    public static final String REPONSE_PDATA = "pdata";
    public static final String REPONSE_PMESSAGE = "pmessage";
    public static final String REPONSE_PKEY = "pkey";
    public static final String REPONSE_PRET = "pret";
    public static final String REPONSE_PRESP = "presp";

    // c2s key constants
    public static final String REQUEST_RNAME = "rname";
    public static final String REQUEST_RSID = "rsid";
    public static final String REQUEST_RPID = "rpid";
    public static final String REQUEST_RCID = "rcid";
    public static final String REQUEST_RKEY = "rkey";
    public static final String REQUEST_RCHANNEL = "rchannel";
    public static final String REQUEST_PVER = "rpver";
    public static final String REQUEST_RCVER = "rcver";
    /**
     * ReqParamEntity's two-argument constructor uses this value as the request name, which
     * getRequestUrl then appends to the base URL.
     */
    public static final String REQUEST_COMMON_NAME = "query";
    public static final String REQUEST_PARAMETER = "json_parameter";
}
