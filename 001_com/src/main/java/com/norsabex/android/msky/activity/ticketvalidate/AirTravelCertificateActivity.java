/*
 * Shows a flight certificate carried in the launching intent as a list of label and value rows.
 * onCreate takes the certificate out of the scan result extra, buildItems turns its fields into
 * CertificateItem rows, and CertificateItemAdapter renders them in the ListView. When no
 * certificate arrives, the list gets no adapter and stays empty.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificate;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.adapter.CertificateItemAdapter;
import com.norsabex.android.msky.bean.CertificateItem;
import com.norsabex.android.msky.view.SystemTitle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 飞行证明详情页面
 */
public class AirTravelCertificateActivity extends AbstractActivity {
	private List<CertificateItem> certificateItems = new ArrayList<CertificateItem>();
	private S2cAirTravelCertificate certificate;
	private S2cAirTravelCertificateScan scanItems;
	private CertificateItemAdapter adapter;
	private ListView listView;

	/**
	 * Reads fields declared on the certificate's own class by reflection, in the order of the name
	 * array rather than declaration order, and pairs each name with the label at the same index in
	 * fieldName. Three pairs become two-column rows (type 2) and the others single rows (type 1).
	 * With all twelve fields present this gives nine rows: name/seat, flight/date, certificate,
	 * ticket, departure/destination, then the four times. Any exception, such as a non-String
	 * value failing the cast, ends the scan and returns the rows built so far.
	 */
	private static List<CertificateItem> buildItems(
			S2cAirTravelCertificate certificate) {
		List<CertificateItem> items = new ArrayList<CertificateItem>();
		// Holds the last row created, so that a following second-column field can complete it.
		CertificateItem item = null;
		Field fields[] = certificate.getClass().getDeclaredFields();
		String[] filed = { "passengerName", "seatNo", "flightNo", "flightDate",
				"certNo", "tktNo", "deptCity", "destCity", "schOffTime",
				"actualOffTime", "schOnnTime", "actualOnnTime" };
		String[] fieldName = { "乘机人", "座位号", "航班号", "乘机日期", "证件号", "电子客票号",
				"始发机场", "目的机场", "计划起飞时间", "实际起飞时间", "计划到达时间", "实际到达时间" };

		try {
			for (int i = 0; i < filed.length; i++) {
				for (int j = 0; j < fields.length; j++) {

					Field field = fields[j];
					field.setAccessible(true);
					if (filed[i].equals(field.getName())) {
						// seatNo, flightDate and destCity fill the second column of the preceding item
						if (filed[i].equals("seatNo")
								|| filed[i].equals("flightDate")
								|| filed[i].equals("destCity")) {

							// With no earlier row, a second-column field is dropped.
							if (item != null) {
								item.setSecondLabel(fieldName[i]);
								item.setSecondValue((String) field.get(certificate));
								item.setType(2);
								items.add(item);
							} else {
								continue;
							}
						} else {
							item = new CertificateItem();
							item.setFirstLabel(fieldName[i]);
							item.setFirstValue((String) field.get(certificate));
							item.setType(1);
							// paired items are added once their second column is filled
							if (filed[i].equals("passengerName")
									|| filed[i].equals("flightNo")
									|| filed[i].equals("deptCity")) {

							} else {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.atc_test);
		SystemTitle systemTitle = (SystemTitle) this.findViewById(R.id.atc_title);

		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) systemTitle.findViewById(R.id.st_title))
				.setText("乘机证明");

		listView = (ListView) this.findViewById(R.id.list);

		// The certificate is set only when extras exist and the scan result carries QR info;
		// otherwise it stays null.
		if (this.getIntent().getExtras() != null) {
			this.scanItems = (S2cAirTravelCertificateScan) this.getIntent()
					.getSerializableExtra("s2cGetAtf");
			if (this.scanItems.getAirTravelCertificateQRCodeInfo() != null) {
				this.certificate = this.scanItems
						.getAirTravelCertificateQRCodeInfo();
			}
		}

		if (this.certificate != null) {
			this.certificateItems = buildItems(this.certificate);
			this.adapter = new CertificateItemAdapter(this, certificateItems);
			this.listView.setAdapter(adapter);
		}
	}

}
