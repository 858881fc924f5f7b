/*
 * Carries a selected country and its area code in two public Strings; the constructor takes the
 * country first.
 */
package com.braranor.android.lib.common.event;

/**
 * 国际区号改变事件
 */

public class NationCodeEvent {


    public static class SelectNationAndCode {


        public SelectNationAndCode(String country, String areaCode) {
            this.areaCode = areaCode;
            this.country = country;
        }

        public String areaCode;
        public String country;
    }


}
