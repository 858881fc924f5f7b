/*
 * Reads an S2cAirTravelCertificateScan from the extra "s2cGetAtf" and takes its
 * S2cAirTravelCertificate. It turns that certificate into rows for a ListView through
 * TravelAtfAdapter. The rows are built by reflection: a fixed list of field names is matched
 * against the certificate's declared fields, each paired with a display label of the same index.
 * Some fields open a row and the next one fills the row's second column.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.barcode.s2c.S2cAirTravelCertificate;
import com.norsabex.android.msky.business.barcode.s2c.S2cAirTravelCertificateScan;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.TravelAtfAdapter;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AirTravelCertificateActivity extends AbstractActivity {

    private ListView atfListView;
    /**
     * Stays an empty list when no certificate arrives, and then no adapter is set.
     */
    private List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();
    private S2cAirTravelCertificate certificate;
    private S2cAirTravelCertificateScan scanResult;
    private TravelAtfAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_certificate);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("乘机证明");
        atfListView = (ListView) findViewById(R.id.lv_atf);
        if (getIntent().getExtras() != null) {

            scanResult = (S2cAirTravelCertificateScan) getIntent()
                    .getSerializableExtra("s2cGetAtf");

            if (scanResult != null) {
                if (scanResult.getAirTravelCertificateQRCodeInfo() != null) {
                    certificate = scanResult
                            .getAirTravelCertificateQRCodeInfo();
                }
            }
        }

        // The adapter is attached only when both the scan and its certificate are present.
        if (scanResult != null && certificate != null) {
            items = buildItems(certificate);
            adapter = new TravelAtfAdapter(this, items);
            atfListView.setAdapter(adapter);
        }
    }

    /**
     * The row order follows fixedFields, not the order that getDeclaredFields returns. Only the
     * bean's own declared fields are searched, so fields inherited from a superclass never match.
     */
    private List<TravelAtfItem> buildItems(S2cAirTravelCertificate bean) {

        List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();

        Field[] fields = bean.getClass().getDeclaredFields();

        // fixedFields and fixedFieldsName are matched by index, so both arrays must change
        // together.
        String[] fixedFields = { "passengerName", "seatNo", "flightNo",
                "flightDate", "certNo", "tktNo", "deptCity", "destCity",
                "schOffTime", "actualOffTime", "schOnnTime", "actualOnnTime" };
        String[] fixedFieldsName = { "乘机人", "座位号", "航班号", "乘机日期", "证件号", "电子客票号",
                "始发机场", "目的机场", "计划起飞时间", "实际起飞时间", "计划到达时间", "实际到达时间" };
        try {
            TravelAtfItem item = null;
            // Worked through, the twelve names give eight rows: passengerName with seatNo,
            // flightNo with flightDate, certNo alone, tktNo alone, deptCity with destCity, and
            // then the four time fields each alone.
            for (int i = 0; i < fixedFields.length; i++) {

                for (int j = 0; j < fields.length; j++) {
                    Field field = fields[j];
                    // Lets private fields of the bean be read with field.get.
                    field.setAccessible(true);

                    if (fixedFields[i].equals(field.getName())) {

                        // seatNo, flightDate and destCity fill the second column of the preceding item
                        if (fixedFields[i].equals("seatNo")
                                || fixedFields[i].equals("flightDate")
                                || fixedFields[i].equals("destCity")) {
                            // item holds the row opened most recently. If no row was opened yet,
                            // this value is dropped.
                            if (item != null) {
                                item.setTitle1(fixedFieldsName[i]);
                                item.setContent1((String) field.get(bean));
                                // Two-column rows reach the list only here, after their second
                                // half is filled.
                                item.setCnt(2);

                                items.add(item);
                            }

                        } else {

                            // Each value is cast to String. A field of another type throws, and
                            // the catch returns the rows built so far.
                            item = new TravelAtfItem();
                            item.setTitle(fixedFieldsName[i]);
                            item.setContent((String) field.get(bean));
                            item.setCnt(1);
                            // These three names open a two-column row, so adding them now would
                            // list them twice. Every other name is a complete one-column row.
                            if (!fixedFields[i].equals("passengerName")
                                    && !fixedFields[i].equals("flightNo")
                                    && !fixedFields[i].equals("deptCity")) {

                                items.add(item);
                            }

                        }

                    }
                }

            }

        } catch (Exception e) {
            // Any reflection or cast error is logged rather than thrown, so the list may hold
            // fewer than eight rows.
            e.printStackTrace();
        }

        return items;
    }
}
