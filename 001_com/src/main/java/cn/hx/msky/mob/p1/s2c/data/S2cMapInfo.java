/*
 * Describes one downloadable airport map shown as a list row: display name, airport code to pick
 * the map, size text, download address, a status and the row position. Unlike the other beans
 * here, it implements no interface and declares no serialVersionUID.
 */
package cn.hx.msky.mob.p1.s2c.data;

public class S2cMapInfo {

    /**
     * States a map row can be in; a new object starts at UNKNOW until setStatus is called.
     */
    public static enum Status {
        RUN, PAUSE, UNKNOW, UNDOWNLOAD, DOWNLOADED
    }

    /** 机场名称，或者地图名称，直接显示 */
    private String airportName;

    /** 机场三字码，用于定位需要哪个地图 */
    private String airportCode;

    /** 地图大小的描述，直接显示 */
    private String fileSize;

    /** 地图下载地址 */
    private String download;

    /** 地图状态 */
    private Status status = Status.UNKNOW;

    /** listview中item的位置 */
    private int position;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getDownload() {
        return download;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getPosition() {
        return position;
    }

    public Status getStatus() {
        return status;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Stores the row index as given; nothing in this class changes it later, so it must be reset
     * if rows move.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
