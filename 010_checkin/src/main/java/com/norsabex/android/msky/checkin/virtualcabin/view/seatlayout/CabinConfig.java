/*
 * Holds the shared cabin code list and the map from code to name. setCabinData sets both, and the
 * lookups below read them. The lazily created singleton keeps the passed collections by reference,
 * so later changes made by the caller show up here. Until setCabinData runs, names resolve to ""
 * and the last cabin is "". getCabinType and isCheapCabin both build on getCabinName.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;

import java.util.HashMap;
import java.util.List;

/**
 * 存放舱位数据
 *
 */
public class CabinConfig {

    private List<String> cabinOrder;

    public List<String> getCabinOrder() {
        return cabinOrder;
    }

    private HashMap<String, String> cabinNameByCode;

    private volatile static CabinConfig instance;

    private CabinConfig() {
    }

    public static CabinConfig getInstance() {
        if (instance == null) {
            synchronized (CabinConfig.class) {
                if (instance == null) {
                    instance = new CabinConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 设置舱位数据
     */
    public void setCabinData(List<String> cabinOrder, HashMap<String, String> cabinNameByCode) {
        this.cabinOrder = cabinOrder;
        this.cabinNameByCode = cabinNameByCode;
    }


    /**
     * 通过code获取舱位对象
     *
     * @param code
     * @return
     */
    public CabinType getCabinType(String code) {
        // A code missing from the map yields null here, while an unset map yields "". Either value
        // reaches CabinType.valueFlag unchanged.
        String name = getCabinName(code);
        return CabinType.valueFlag(name);
    }

    /**
     * 通过Code获取舱位名称
     *
     * @param code
     * @return
     */
    public String getCabinName(String code) {
        if (cabinNameByCode == null) {
            return "";
        }
        return cabinNameByCode.get(code);
    }

    /**
     * 该code是否是经济舱的code
     *
     * @param code
     * @return
     */
    public boolean isCheapCabin(String code) {
        return CabinType.CABIN_CHEAP == getCabinType(code);
    }

    public String getLastCabin(){
        // Returns the final element of cabinOrder, for example "Y" for [F, C, Y]. It returns ""
        // when the list is unset or empty.
        return cabinOrder != null && !cabinOrder.isEmpty() ? cabinOrder.get(cabinOrder.size()-1):"";
    }

}
