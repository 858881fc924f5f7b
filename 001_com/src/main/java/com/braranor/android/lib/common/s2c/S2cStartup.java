/*
 * Models the startup response as two groups: BaseDataMap with boolean update markers and a page
 * route list, and ConfigMap with many String settings plus a nested Upgrade object. Both groups
 * and Upgrade are inner, not static, classes, so each instance is tied to an enclosing object: an
 * Upgrade to a ConfigMap, which in turn needs an S2cStartup. The outer class exposes only getters
 * for its two groups, so nothing here assigns them. Config settings other than Upgrade are kept as
 * raw Strings and are never parsed in this class.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.util.UmeRouter;

import java.io.Serializable;
import java.util.List;

public class S2cStartup implements Serializable {

    /**
     * Both start null and no code in this class assigns them, so a chain such as
     * getConfigMap().getUpgrade() must null-check each step.
     */
    private BaseDataMap baseDataMap;
    private ConfigMap configMap;

    public BaseDataMap getBaseDataMap() {
        return baseDataMap;
    }

    public ConfigMap getConfigMap() {
        return configMap;
    }

    /**
     * As an inner class, a BaseDataMap is created with the form startup.new BaseDataMap(), and
     * serializing it also writes the enclosing S2cStartup through its hidden outer reference.
     */
    public class BaseDataMap implements Serializable {
        /**
         * Primitive booleans start false, so an update marker that was never set reads the same as
         * one explicitly set to false.
         */
        private boolean shareUpdate;
        private boolean carcityUpdate;
        private boolean airportUpdate;
        private boolean nationUpdate;
        private boolean airpcorpUpdate;
        /**
         * Serializing this object writes the list and its items, so both must be Serializable at
         * run time or ObjectOutputStream throws NotSerializableException; the list is stored by
         * reference.
         */
        private List<UmeRouter.Item> pageRoute;

        public boolean getShareUpdate() {
            return shareUpdate;
        }

        public void setShareUpdate(boolean shareUpdate) {
            this.shareUpdate = shareUpdate;
        }

        public boolean getCarcityUpdate() {
            return carcityUpdate;
        }

        public void setCarcityUpdate(boolean carcityUpdate) {
            this.carcityUpdate = carcityUpdate;
        }

        public boolean getAirportUpdate() {
            return airportUpdate;
        }

        public void setAirportUpdate(boolean airportUpdate) {
            this.airportUpdate = airportUpdate;
        }

        public boolean getNationUpdate() {
            return nationUpdate;
        }

        public void setNationUpdate(boolean nationUpdate) {
            this.nationUpdate = nationUpdate;
        }

        public boolean getAirpcorpUpdate() {
            return airpcorpUpdate;
        }

        public void setAirpcorpUpdate(boolean airpcorpUpdate) {
            this.airpcorpUpdate = airpcorpUpdate;
        }

        public List<UmeRouter.Item> getPageRoute() {
            return pageRoute;
        }

        public void setPageRoute(List<UmeRouter.Item> pageRoute) {
            this.pageRoute = pageRoute;
        }
    }

    /**
     * Also a non-static inner class, so it needs an enclosing S2cStartup instance to exist. Like
     * BaseDataMap, it declares Serializable.
     */
    public class ConfigMap implements Serializable {

        /**
         * Unlike every other field here, this name starts with a capital letter, so mapping by
         * field name sees FlightEggShell while JavaBeans property mapping through the accessors
         * sees flightEggShell.
         */
        private String FlightEggShell;
        /**
         * Counts, limits and intervals such as messagePopupCount, logCountLimit and
         * logUploadInterval are held as Strings; callers must parse them, and Integer.parseInt
         * throws NumberFormatException on null, which is the value of any key never set.
         */
        private String messagePopupCount;
        private String messageWhitelist;
        /**
         * zipBlackList, logUploadBlacklist and networkErrorBlacklist have getters but no setters,
         * so no code in this class assigns them; they hold a value only when filled without
         * setters, for example through Java deserialization.
         */
        private String zipBlackList;
        private String defaultDomain;
        private String logCountLimit;
        private String logUploadBlacklist;
        private String networkErrorBlacklist;
        private String ptraceBlacklist;
        /**
         * chinaUnicomDomain, chinaTelecomDomain, chinaMobileDomain and defaultDomain are separate
         * String settings, and this class never chooses among them.
         */
        private String chinaUnicomDomain;
        private String logUploadInterval;
        /**
         * Switch settings such as umeSafeSwitch, logSwitch and domainSwitch are Strings, so checks
         * on them are text comparisons whose accepted values are not defined in this class.
         */
        private String umeSafeSwitch;
        private String chinaTelecomDomain;
        private String umePatchSwitch;
        private String umeCrashSwitch;
        private String reconnectTimeSettings;
        private String my2017supprise;
        private String logSwitch;
        private String countlySwitch;
        private String proSafeSwitch;
        /**
         * The only setting that is not a String; it starts null, so a config without upgrade data
         * yields null from getUpgrade.
         */
        private Upgrade upgrade;
        private String h5WhiteList;
        private String proFordSwitch;
        private String proPatchSwitch;
        private String domainSwitch;
        private String calenderTypes;
        private String proCrashSwitch;
        private String umeFordSwitch;
        private String chinaMobileDomain;
        private String countlyBlackList;

        public String getFlightEggShell() {
            return FlightEggShell;
        }

        /**
         * Assigns without this., which works because the parameter name differs from the field
         * name in case, so there is no shadowing.
         */
        public void setFlightEggShell(String flightEggShell) {
            FlightEggShell = flightEggShell;
        }

        public String getMessagePopupCount() {
            return messagePopupCount;
        }

        public void setMessagePopupCount(String messagePopupCount) {
            this.messagePopupCount = messagePopupCount;
        }

        public String getMessageWhitelist() {
            return messageWhitelist;
        }

        public void setMessageWhitelist(String messageWhitelist) {
            this.messageWhitelist = messageWhitelist;
        }

        public String getZipBlackList() {
            return zipBlackList;
        }

        public String getDefaultDomain() {
            return defaultDomain;
        }

        public void setDefaultDomain(String defaultDomain) {
            this.defaultDomain = defaultDomain;
        }

        public String getLogCountLimit() {
            return logCountLimit;
        }

        public void setLogCountLimit(String logCountLimit) {
            this.logCountLimit = logCountLimit;
        }

        public String getLogUploadBlacklist() {
            return logUploadBlacklist;
        }

        public String getNetworkErrorBlacklist() {
            return networkErrorBlacklist;
        }

        public String getPtraceBlacklist() {
            return ptraceBlacklist;
        }

        public void setPtraceBlacklist(String ptraceBlacklist) {
            this.ptraceBlacklist = ptraceBlacklist;
        }

        public String getChinaUnicomDomain() {
            return chinaUnicomDomain;
        }

        public void setChinaUnicomDomain(String chinaUnicomDomain) {
            this.chinaUnicomDomain = chinaUnicomDomain;
        }

        public String getLogUploadInterval() {
            return logUploadInterval;
        }

        public void setLogUploadInterval(String logUploadInterval) {
            this.logUploadInterval = logUploadInterval;
        }

        public String getUmeSafeSwitch() {
            return umeSafeSwitch;
        }

        public void setUmeSafeSwitch(String umeSafeSwitch) {
            this.umeSafeSwitch = umeSafeSwitch;
        }

        public String getCountlyBlackList() {
            return countlyBlackList;
        }

        public void setCountlyBlackList(String countlyBlackList) {
            this.countlyBlackList = countlyBlackList;
        }

        public String getChinaTelecomDomain() {
            return chinaTelecomDomain;
        }

        public void setChinaTelecomDomain(String chinaTelecomDomain) {
            this.chinaTelecomDomain = chinaTelecomDomain;
        }

        public String getUmePatchSwitch() {
            return umePatchSwitch;
        }

        public void setUmePatchSwitch(String umePatchSwitch) {
            this.umePatchSwitch = umePatchSwitch;
        }

        public String getUmeCrashSwitch() {
            return umeCrashSwitch;
        }

        public void setUmeCrashSwitch(String umeCrashSwitch) {
            this.umeCrashSwitch = umeCrashSwitch;
        }

        public String getReconnectTimeSettings() {
            return reconnectTimeSettings;
        }

        public void setReconnectTimeSettings(String reconnectTimeSettings) {
            this.reconnectTimeSettings = reconnectTimeSettings;
        }

        public String getMy2017supprise() {
            return my2017supprise;
        }

        public void setMy2017supprise(String my2017supprise) {
            this.my2017supprise = my2017supprise;
        }

        public String getLogSwitch() {
            return logSwitch;
        }

        public void setLogSwitch(String logSwitch) {
            this.logSwitch = logSwitch;
        }

        public String getCountlySwitch() {
            return countlySwitch;
        }

        public void setCountlySwitch(String countlySwitch) {
            this.countlySwitch = countlySwitch;
        }

        public String getProSafeSwitch() {
            return proSafeSwitch;
        }

        public void setProSafeSwitch(String proSafeSwitch) {
            this.proSafeSwitch = proSafeSwitch;
        }

        public Upgrade getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(Upgrade upgrade) {
            this.upgrade = upgrade;
        }

        public String getH5WhiteList() {
            return h5WhiteList;
        }

        public void setH5WhiteList(String h5WhiteList) {
            this.h5WhiteList = h5WhiteList;
        }

        public String getProFordSwitch() {
            return proFordSwitch;
        }

        public void setProFordSwitch(String proFordSwitch) {
            this.proFordSwitch = proFordSwitch;
        }

        public String getProPatchSwitch() {
            return proPatchSwitch;
        }

        public void setProPatchSwitch(String proPatchSwitch) {
            this.proPatchSwitch = proPatchSwitch;
        }

        public String getDomainSwitch() {
            return domainSwitch;
        }

        public void setDomainSwitch(String domainSwitch) {
            this.domainSwitch = domainSwitch;
        }

        public String getCalenderTypes() {
            return calenderTypes;
        }

        public void setCalenderTypes(String calenderTypes) {
            this.calenderTypes = calenderTypes;
        }

        public String getProCrashSwitch() {
            return proCrashSwitch;
        }

        public void setProCrashSwitch(String proCrashSwitch) {
            this.proCrashSwitch = proCrashSwitch;
        }

        public String getUmeFordSwitch() {
            return umeFordSwitch;
        }

        public void setUmeFordSwitch(String umeFordSwitch) {
            this.umeFordSwitch = umeFordSwitch;
        }

        public String getChinaMobileDomain() {
            return chinaMobileDomain;
        }

        public void setChinaMobileDomain(String chinaMobileDomain) {
            this.chinaMobileDomain = chinaMobileDomain;
        }

        /**
         * Inner class of ConfigMap, so an instance needs configMap.new Upgrade(), and serializing
         * it also writes its ConfigMap and, through that, the S2cStartup holding it.
         */
        public class Upgrade implements Serializable {

            /**
             * Each field starts null, so a missing upgradeMsg, upgradeType or summary comes back
             * as null rather than an empty string.
             */
            private String upgradeMsg;
            private String upgradeType;
            private String summary;

            public String getUpgradeMsg() {
                return upgradeMsg;
            }

            public void setUpgradeMsg(String upgradeMsg) {
                this.upgradeMsg = upgradeMsg;
            }

            public String getUpgradeType() {
                return upgradeType;
            }

            public void setUpgradeType(String upgradeType) {
                this.upgradeType = upgradeType;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }
        }
    }
}
