package com.norsabex.android.msky.airport.indoormap.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * The indoor map answer for a departure gate (gateInfo) or for a terminal's map sources
 * (terminalPoiId, mapInfoList). status 1 is success; otherwise desc says why.
 */
public class S2cGateIndoorMap implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private String desc;
    private String terminalPoiId;
    private GateInfo gateInfo;
    private List<MapInfoBean> mapInfoList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTerminalPoiId() {
        return terminalPoiId;
    }

    public void setTerminalPoiId(String terminalPoiId) {
        this.terminalPoiId = terminalPoiId;
    }

    public GateInfo getGateInfo() {
        return gateInfo;
    }

    public void setGateInfo(GateInfo gateInfo) {
        this.gateInfo = gateInfo;
    }

    public List<MapInfoBean> getMapInfoList() {
        return mapInfoList;
    }

    public void setMapInfoList(List<MapInfoBean> mapInfoList) {
        this.mapInfoList = mapInfoList;
    }

    /**
     * Where the departure gate is: its map source, floor and building.
     */
    public static class GateInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String deptGateSourceId;
        private int deptGateFloor;
        private String deptGateBuildingId;

        public String getDeptGateSourceId() {
            return deptGateSourceId;
        }

        public void setDeptGateSourceId(String deptGateSourceId) {
            this.deptGateSourceId = deptGateSourceId;
        }

        public int getDeptGateFloor() {
            return deptGateFloor;
        }

        public void setDeptGateFloor(int deptGateFloor) {
            this.deptGateFloor = deptGateFloor;
        }

        public String getDeptGateBuildingId() {
            return deptGateBuildingId;
        }

        public void setDeptGateBuildingId(String deptGateBuildingId) {
            this.deptGateBuildingId = deptGateBuildingId;
        }
    }

    /**
     * A map source (a place on the indoor map): its id, floor, name and description.
     */
    public static class MapInfoBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String sourceId;
        private int floor;
        private String name;
        private String sourceDesc;

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSourceDesc() {
            return sourceDesc;
        }

        public void setSourceDesc(String sourceDesc) {
            this.sourceDesc = sourceDesc;
        }
    }
}
