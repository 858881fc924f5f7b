package com.braranor.android.lib.common.util.address.cascade.dialog;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.log.SystemLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级数据: reads res/xml/province_data.xml (province > city > district with zipcode) into the
 * arrays and maps the address dialogs show, and keeps the current selection.
 */
public class AddressBaseHelper {

    /** 所有省 */
    protected String[] mProvinceDatas;
    /** 省 -> 市 */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** 市 -> 区 */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** 区 -> 邮编 */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    protected String mCurrentProviceName;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    protected void initProvinceDatas(Context context) {
        List<String> provinces = new ArrayList<String>();
        List<String> cities = new ArrayList<String>();
        List<String> districts = new ArrayList<String>();
        String province = null;
        String city = null;
        XmlResourceParser parser = context.getResources().getXml(R.xml.province_data);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    if ("province".equals(parser.getName())) {
                        province = name;
                        provinces.add(name);
                        cities = new ArrayList<String>();
                    } else if ("city".equals(parser.getName())) {
                        city = name;
                        cities.add(name);
                        districts = new ArrayList<String>();
                    } else if ("district".equals(parser.getName())) {
                        districts.add(name);
                        mZipcodeDatasMap.put(name, parser.getAttributeValue(null, "zipcode"));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("city".equals(parser.getName())) {
                        mDistrictDatasMap.put(city, districts.toArray(new String[districts.size()]));
                    } else if ("province".equals(parser.getName())) {
                        mCitisDatasMap.put(province, cities.toArray(new String[cities.size()]));
                    }
                }
            }
        } catch (Exception e) {
            SystemLog.error("AddressBaseHelper", e);
        } finally {
            parser.close();
        }
        mProvinceDatas = provinces.toArray(new String[provinces.size()]);
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            String[] firstCities = mCitisDatasMap.get(mCurrentProviceName);
            if (firstCities != null && firstCities.length > 0) {
                mCurrentCityName = firstCities[0];
                String[] firstDistricts = mDistrictDatasMap.get(mCurrentCityName);
                if (firstDistricts != null && firstDistricts.length > 0) {
                    mCurrentDistrictName = firstDistricts[0];
                    mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
                }
            }
        }
    }
}
