package com.norsabex.android.msky.checkin.checkin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;

import java.util.List;
import java.util.Map;

/**
 * Response carrying privilege entries in two forms: a flat privilegeList, and privilegeMap, which
 * groups lists of the same bean type under Integer keys. Each is set independently, and neither
 * setter builds or updates the other. Looking up an absent key in the map returns null under the
 * Map contract.
 */
public class S2cGetFfpPrivilege implements S2cParamInf{
    private static final long serialVersionUID = -7534000334143028055L;
    
    private List<S2cFfpPrivilegeInfoBean> privilegeList;
    private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
    public List<S2cFfpPrivilegeInfoBean> getPrivilegeList() {
        return privilegeList;
    }
    public void setPrivilegeList(List<S2cFfpPrivilegeInfoBean> privilegeList) {
        this.privilegeList = privilegeList;
    }
    public Map<Integer, List<S2cFfpPrivilegeInfoBean>> getPrivilegeMap() {
        return privilegeMap;
    }
    public void setPrivilegeMap(Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap) {
        this.privilegeMap = privilegeMap;
    }
    
}
