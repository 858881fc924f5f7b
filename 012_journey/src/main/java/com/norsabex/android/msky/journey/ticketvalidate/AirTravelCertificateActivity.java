/*
 * Shows a flight certificate, taken from the "s2cGetAtf" serializable extra, as a list. buildItems
 * reads the certificate's declared fields by reflection and turns them into TravelAtfItem rows,
 * and TravelAtfInfoAdapter displays them. Without certificate data the list gets no adapter and
 * stays empty.
 */
package com.norsabex.android.msky.journey.ticketvalidate;

import android.os.Bundle;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificate;
import cn.hx.msky.mob.p1.s2c.data.S2cAirTravelCertificateScan;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.ticketvalidate.adapter.TravelAtfInfoAdapter;
import com.norsabex.android.msky.journey.ticketvalidate.entity.TravelAtfItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AirTravelCertificateActivity extends AbstractActivity  {

	private ListView atfListView;
	private List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();
	private S2cAirTravelCertificateScan scanResult;
	private S2cAirTravelCertificate atf;
	private TravelAtfInfoAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.travel_certificate);

		final CommonTitleBar headerBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		headerBar.setReturnOrRefreshClick(systemBack);
		headerBar.setReturn(true);
		headerBar.setLogoVisible(false);
		headerBar.setTitle("乘机证明");

		atfListView = (ListView) findViewById(R.id.lv_atf);

		// The list is built only when atf is set. atf is set only when the "s2cGetAtf" result
		// carries QR info.
		if (getIntent().getExtras() != null) {
			scanResult = (S2cAirTravelCertificateScan) getIntent().getSerializableExtra("s2cGetAtf");
			if (scanResult != null && scanResult.getAirTravelCertificateQRCodeInfo() != null) {
				atf = scanResult.getAirTravelCertificateQRCodeInfo();
			}
		}

		if (atf != null) {
			items = buildItems(atf);
			adapter = new TravelAtfInfoAdapter(this, items);
			atfListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Walks the keys in valKeyArr order and, for each key, searches for the field of the same name
	 * declared in the certificate's class. getDeclaredFields does not return fields inherited from
	 * superclasses. A key with no matching field adds no row.
	 */
	private List<TravelAtfItem> buildItems(S2cAirTravelCertificate atf) {

		List<TravelAtfItem> items = new ArrayList<TravelAtfItem>();

		Class cl = atf.getClass();
		// 获取所有声明的字段
		Field[] fields = cl.getDeclaredFields();
		// 要取的字段名称数组,和字段标题数组必须一一对应
		String[] valKeyArr = new String[] { "passengerName", "seatNo", "flightNo", "flightDate", "certNo",
											"tktNo", "deptCity", "destCity", "schOffTime", "actualOffTime",
											"schOnnTime", "actualOnnTime" };
		
		String[] titleArr = new String[] { "乘机人", "座位号", "航班号", "乘机日期",
										   "证件号", "电子客票号", "始发机场", "目的机场",
										   "计划起飞时间", "实际起飞时间", "计划到达时间", "实际到达时间" };
		
		String title;
		String fieldName;
		String fieldValue;
		TravelAtfItem entity = null;
		try {
			for (int q = 0; q < valKeyArr.length; q++) {
				// 循环每个字段
				for (int k = 0; k < fields.length; k++) {
					Field f = fields[k];
					// setAccessible lets f.get read private fields.
					f.setAccessible(true);
					fieldName = f.getName();

					if (valKeyArr[q].equals(fieldName)) {
						// seatNo, flightDate and destCity fill the second column (cnt 2) of the
						// entity made for the key just before them, and only then is that entity
						// added. passengerName, flightNo and deptCity create such an entity
						// without adding it. With every field present this gives nine rows: name
						// with seat, flight with date, certificate number, ticket number,
						// departure with destination, then the four time rows.
						if (valKeyArr[q].equals("seatNo") || valKeyArr[q].equals("flightDate" )
							 || valKeyArr[q].equals("destCity")) {
							if(entity != null) {
								title = titleArr[q];
								// Each value is cast to String; a field of another type throws
								// here, which ends the build in the catch below.
								fieldValue = (String) f.get(atf);
								entity.setTitle1(title);
								entity.setContent1(fieldValue);
								entity.setCnt(2);
								items.add(entity);
							}
						} else {
							entity = new TravelAtfItem();
							
							title = titleArr[q];
							fieldValue = (String) f.get(atf);
							entity.setTitle(title);
							entity.setContent(fieldValue);
							entity.setCnt(1);
							
							if(!(valKeyArr[q].equals("passengerName") || valKeyArr[q].equals("flightNo")
									|| valKeyArr[q].equals("deptCity" ))){
								items.add(entity);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops both loops; the rows built so far are still returned.
			e.printStackTrace();
		}

		return items;
	}

	public String getPageId() {

		return "111202";
	}

}
