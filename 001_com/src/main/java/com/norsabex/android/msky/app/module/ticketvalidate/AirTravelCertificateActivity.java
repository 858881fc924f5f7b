/*
 * Shows an air travel certificate taken from a scan result passed in the intent under "s2cGetAtf".
 * onCreate sets up the title bar and list, pulls the certificate out of the scan result, and, when
 * a scan result exists, turns it into display rows with buildItems and hands them to
 * TravelAtfInfoAdapter. buildItems reads a fixed set of certificate fields by reflection and pairs
 * some of them into two-column rows.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.os.Bundle;
import android.widget.ListView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.TravelAtfInfoAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificate;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AirTravelCertificateActivity extends AbstractActivity {

    private List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();
    private ListView listView;
    private TravelAtfInfoAdapter adapter;
    private S2cAirTravelCertificateScan scanResult;
    private S2cAirTravelCertificate certificate;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_certificate);
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("乘机证明");
        listView = (ListView) findViewById(R.id.lv_atf);
        if (getIntent().getExtras() != null) {
            scanResult = (S2cAirTravelCertificateScan) getIntent().getSerializableExtra("s2cGetAtf");
            if (scanResult != null && scanResult.getAirTravelCertificateQRCodeInfo() != null) {
                certificate = scanResult.getAirTravelCertificateQRCodeInfo();
            }
        }
        // The test is on scanResult, not certificate: a scan result without certificate info still
        // gets an adapter, over an empty list, since buildItems returns an empty list for null.
        if (scanResult != null) {
            items = buildItems(certificate);
            adapter = new TravelAtfInfoAdapter(this, items);
            listView.setAdapter(adapter);
        }
    }

    private List<TravelAtfItem> buildItems(S2cAirTravelCertificate s2cGetAtf) {
        List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();
        if (s2cGetAtf == null) {
            return items;
        }
        // getDeclaredFields covers only fields declared in the certificate's own class, so a
        // listed name inherited from a superclass is never matched.
        Class<?> c = s2cGetAtf.getClass();
        Field[] fields = c.getDeclaredFields();
        // fieldNames and fieldNames2 are parallel: index i of the first is the field name and
        // index i of the second is its label, so both must keep the same order and length.
        String[] fieldNames = new String[] {"passengerName", "seatNo", "flightNo", "flightDate",
                "certNo", "tktNo", "deptCity", "destCity", "schOffTime", "actualOffTime",
                "schOnnTime", "actualOnnTime"};
        String[] fieldNames2 = new String[] {"乘机人", "座位号", "航班号", "乘机日期", "证件号", "电子客票号",
                "始发机场", "目的机场", "计划起飞时间", "实际起飞时间", "计划到达时间", "实际到达时间"};
        try {
            TravelAtfItem item = null;
            // The outer loop over fieldNames sets the row order, independent of the order in which
            // the class declares its fields.
            for (int i = 0; i < fieldNames.length; i++) {
                for (int j = 0; j < fields.length; j++) {
                    Field f = fields[j];
                    f.setAccessible(true);
                    if (fieldNames[i].equals(f.getName())) {// f.getName():单个属性名
                        // seatNo, flightDate and destCity complete the row started by the field
                        // just before them in the list. They fill its second title and content and
                        // mark it as a two-column row (cnt 2) before adding it. The pairs are
                        // passengerName with seatNo, flightNo with flightDate, and deptCity with
                        // destCity.
                        if (fieldNames[i].equals("seatNo") || fieldNames[i].equals("flightDate")
                                || fieldNames[i].equals("destCity")) {
                            if (item != null) {
                                item.setTitle1(fieldNames2[i]);
                                // Each listed field must hold a String; any other type throws
                                // ClassCastException, which the catch below absorbs, so the method
                                // returns only the rows built so far.
                                item.setContent1((String) f.get(s2cGetAtf));
                                item.setCnt(2);
                                items.add(item);
                            }
                        } else {
                            item = new TravelAtfItem();
                            item.setTitle(fieldNames2[i]);
                            item.setContent((String) f.get(s2cGetAtf));
                            item.setCnt(1);
                            // passengerName, flightNo and deptCity are held back so that their
                            // partner field adds the row. The other fields become one-column rows
                            // at once; certNo, for example, yields a single row labelled "证件号".
                            if (!fieldNames[i].equals("passengerName")
                                    && !fieldNames[i].equals("flightNo")
                                    && !fieldNames[i].equals("deptCity")) {
                                items.add(item);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
