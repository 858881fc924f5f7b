/*
 * Registers field schemas for page ids with UmePage, each call pairing an id string with a raw map
 * from field name to the Java type expected for it. Eleven ids share one map holding a
 * CarServiceParam and a Boolean. One id takes that CarServiceParam plus two Integers. Four ids
 * take only a ParkingServiceParam.
 */
package com.norsabex.android.msky.business;

import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.entity.ParkingServiceParam;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CarService {

    public static void init() {

        Map pageFileds = new HashMap();
        pageFileds.put("CarServiceParam", CarServiceParam.class);
        pageFileds.put("agentId", Integer.class);
        pageFileds.put("invoiceAmount", Integer.class);
        UmePage.register("109006", pageFileds);

        Map carPageFileds = new HashMap();
        carPageFileds.put("CarServiceParam", CarServiceParam.class);
        carPageFileds.put("nousevoucher", Boolean.class);

        // The same map instance is passed for every id below, so all eleven declare identical
        // fields.
        UmePage.register("108017", carPageFileds);
        UmePage.register("108014", carPageFileds);
        UmePage.register("108023", carPageFileds);
        UmePage.register("108020", carPageFileds);
        UmePage.register("109011", carPageFileds);
        UmePage.register("108015", carPageFileds);
        UmePage.register("108022", carPageFileds);
        UmePage.register("108012", carPageFileds);
        UmePage.register("109008", carPageFileds);
        UmePage.register("109007", carPageFileds);
        UmePage.register("108016", carPageFileds);


        // A new map is built instead of clearing the old one, so the map already passed for 109006
        // is not changed by the parking fields.
        pageFileds = new HashMap();
        pageFileds.put("ParkingServiceParam", ParkingServiceParam.class);

        UmePage.register("109101", pageFileds);
        UmePage.register("109019", pageFileds);
        UmePage.register("109104", pageFileds);
        UmePage.register("109103", pageFileds);

    }

}
