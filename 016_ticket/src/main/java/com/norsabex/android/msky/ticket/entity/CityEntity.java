package com.norsabex.android.msky.ticket.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市搜索、城市选择页返回给预订页的一个城市或机场（Intent 的 "city"）：显示名、查询用的代码及代码类型
 * （1 为城市，其他为机场），以及所在城市的名称和代码（存入最近选择）。
 */
public class CityEntity implements Parcelable {

    private String name;
    private String code;
    private int codeType;
    private String cityName;
    private String cityCode;
    private boolean airport;

    public CityEntity() {
    }

    protected CityEntity(Parcel in) {
        name = in.readString();
        code = in.readString();
        codeType = in.readInt();
        cityName = in.readString();
        cityCode = in.readString();
        airport = in.readByte() != 0;
    }

    public static final Creator<CityEntity> CREATOR = new Creator<CityEntity>() {
        @Override
        public CityEntity createFromParcel(Parcel in) {
            return new CityEntity(in);
        }

        @Override
        public CityEntity[] newArray(int size) {
            return new CityEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeInt(codeType);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeByte((byte) (airport ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isAirport() {
        return airport;
    }

    public void setAirport(boolean airport) {
        this.airport = airport;
    }
}
