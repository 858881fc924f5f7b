/*
 * Shows the details of a flight route passed in through the launching intent. onCreate reads the
 * route bean from the "data" extra and builds one header view per leg. When there is more than one
 * leg it also adds a row of leg buttons. It attaches everything as the list header, fills the
 * cabin list for leg 0, and then sends a stop query for each leg that has stops. Query replies
 * come back through the handler and are written under the matching leg's view. Toolbar positions 0
 * to 2 open the booking-phone list, the share chooser and the airline detail. Image shares first
 * go through an editor screen, whose result code decides whether share runs.
 */
package com.norsabex.android.msky.activity.ticketbooking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.journey.ticketbooking.c2s.C2sSearchStop;
import cn.hx.msky.mob.p1.s2c.data.S2cLegInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop;
import com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStopSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.airline.AirlineDetailActivity;
import com.norsabex.android.msky.activity.airport.AirPortHomeActivityNew;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.journey.ticketbooking.adapter.CabinListAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.ShareDialog;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.ToolBardetail;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 国际航班的机票信息.
 *
 */

public class TicketInfoActivityInternational extends AbstractActivity {

	/**
	 * Application context set in onCreate; used for toasts, the layout inflater, cabin adapters
	 * and airport-name lookups.
	 */
	Context context;
	
    /**
     * Replaced with a new adapter each time a leg button is tapped.
     */
    CabinListAdapter adapter;
    
	/**
	 * The area that captureForShare renders to an image.
	 */
	LinearLayout shareView;
	/**
	 * Created anew on each call to share; onActivityResult forwards results to it only when a
	 * share has already created it.
	 */
	private ShareDialog shareHelper;

	/**
	 * Read from the "data" extra; onCreate dereferences it without a null check, so the launching
	 * intent must supply it.
	 */
	S2cRouteInfoBean routeInfo;
	/**
	 * Used only in the multi-leg share URL, with hyphens removed.
	 */
	String requestDate;
	
	private ListView listView;
	private LinearLayout headerLayout;
	/**
	 * Index-aligned with routeInfo.getLegInfos(); showStopInfo uses the matching index to find
	 * where a leg's stop details go.
	 */
	LinearLayout[] legLayouts;
	private ToolBardetail toolBar;
	
	/**
	 * Created only when the route has more than one leg, otherwise left null.
	 */
	Button[] stopButtons;
	
	
	/**
	 * Departure and destination city names from the extras, used only in the share text.
	 */
	private String fromCityName;
	private String goCityName;

    /**
     * toolbar点击处理.
     */
	AdapterView.OnItemClickListener toolbarListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// Positions follow the order of the three toolbar images set up in onCreate, so
			// changing that array changes which action each icon starts.
			switch (position) {
	        case 0:
	        	showTicketPhones();
	            break;
	        case 1:
	        	showShareDialog();
				break;
	        case 2:
	        	showAirlines();
	            break;

			default:
				break;
			}
			
		}
	};
	
	LinearLayout.OnClickListener legClickListener = new LinearLayout.OnClickListener() {
		
		@Override
		public void onClick(View v) {
        	// The tag is "code|name", set on the departure and arrival layouts in onCreate. split
        	// takes a regex, so the pipe is escaped; part 0 is the airport code and part 1 is the
        	// display name.
        	String abouts  = (String)v.getTag();
    		
    		Bundle bundle  = new Bundle();
    		bundle.putString("airport_code", abouts.split("\\|")[0]);
    		bundle.putString("airport_name", abouts.split("\\|")[1]);
    		Intent intent  = new Intent();
    		// the older airport home shows the airport stored under "AirPortHomeCityCode"
    		PreferenceData.putMQCString("AirPortHomeCityCode", abouts.split("\\|")[0]);
    		intent.setClass(TicketInfoActivityInternational.this, AirPortHomeActivityNew.class); 
    		intent.putExtras(bundle); 
    		startActivity(intent);
		}
	};

	/**
	 * Shared field: airlineClickListener writes it just before openPlaneDetail reads it.
	 */
	String aircorpCode = "";
	LinearLayout.OnClickListener airlineClickListener = new LinearLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// The tag is "airline|aircraft"; only the airline code is used here.
        	String abouts  = (String)v.getTag();
        	aircorpCode = abouts.split("\\|")[0];
        	openPlaneDetail(new Bundle());
        }
	};

	/**
	 * 截取分享区域的图片并打开图片编辑页面.
	 */
	private void captureForShare(int requestCode) {
		// The drawing cache is enabled so getDrawingCache renders the view's current content, and
		// disabled again once the bytes are taken.
		shareView.setDrawingCacheEnabled(true);
		Bitmap bmp = shareView.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The capture is stored as JPEG at quality 50, Base64-encoded under "share_image".
		// requestCode is the chosen share target (2 or 3), so onActivityResult can pass it back to
		// share.
		bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		byte[] bytes = baos.toByteArray();
		bmp.recycle();
		PreferenceData.putMQCString("share_image", Base64.encodeToString(bytes));
		shareView.setDrawingCacheEnabled(false);
		// Started for a result; result codes 9527 and 9528 from this screen are handled in
		// onActivityResult.
		startActivityForResult(new Intent(this, MosaicActivity.class), requestCode);
	}

	/**
	 * 打开航空公司详情并显示机型信息.
	 */
	private void openPlaneDetail(Bundle bundle) {
		// Any failure while building or starting the intent is only logged, so the tap then does
		// nothing visible.
		try {
			bundle.putInt("type", 400);
			bundle.putString("aircorp_code", aircorpCode);
			bundle.putBoolean("has_plane_detail_data", true);
			Intent intent = new Intent();
			intent.setClass(this, AirlineDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			Logger.debug("FlightInfoActivity.refreshPlaneDetailView", e.toString());
		}
	}

	final void openAirlineDetail(String code, String name) {
		Bundle bundle  = new Bundle();
		bundle.putString("aircorp_code",  code);
		bundle.putString("aircorp_name", name);
		Intent intent  = new Intent();
		intent.setClass(TicketInfoActivityInternational.this, AirlineDetailActivity.class); 
		intent.putExtras(bundle); 
		startActivity(intent);
	}

	/**
	 * 在对应航段下显示经停信息.
	 */
	private void showStopInfo(Bundle bundle) {
		// Matches the reply to a leg by flight number, ignoring case and the leg's hyphens. For
		// example, a leg "AB-123" matches a reply flyno "ab123". Only the first matching leg is
		// filled, then the method returns. A reply with null or empty stops leaves every stop area
		// hidden.
		S2cSearchStop stop = (S2cSearchStop) bundle.getSerializable("data");
		if (stop.getStops() != null && stop.getStops().length != 0) {
			String flyno = stop.getFlyno();
			for (int legIndex = 0; legIndex < routeInfo.getLegInfos().size(); legIndex++) {
				if (flyno.equalsIgnoreCase(routeInfo.getLegInfos().get(legIndex).getFlightNo().replace("-", ""))) {
					LinearLayout stopLayout = (LinearLayout) legLayouts[legIndex].findViewById(R.id.stop_layout);
					stopLayout.setVisibility(View.VISIBLE);
					TextView stopText = (TextView) stopLayout.findViewById(R.id.stop_info);
					StringBuilder builder = new StringBuilder("");
					S2cSearchStopSub[] stops = stop.getStops();
					// Each stop adds two lines, landing time/airport/terminal then take-off
					// time/airport/terminal, and stops are separated by a newline. Two stops give
					// four lines.
					for (int i = 0; i < stops.length; i++) {
						if (i != 0) {
							builder.append("\n");
						}
						S2cSearchStopSub sub = stops[i];
						builder.append(sub.getStoparvtime()).append("在").append(sub.getStoparvport())
								.append(sub.getStoparvterm()).append("降落\n").append(sub.getStopdeptime())
								.append("在").append(sub.getStopdepport()).append(sub.getStopdepterm())
								.append("起飞");
					}
					stopText.setText(builder.toString());
					return;
				}
			}
		}
	}

	/**
	 * 显示各航空公司的订票电话.
	 */
	private void showTicketPhones() {
		// Legs with no phone, or a phone already collected, are skipped. names stays index-aligned
		// with phones and falls back to the airline code when the short name is empty.
		final List<String> phones = new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
			S2cLegInfoBean legBean = routeInfo.getLegInfos().get(i);
			if (!CommonUtil.isEmpty(legBean.getTel()) && !phones.contains(legBean.getTel())) {
				phones.add(legBean.getTel());
				if (CommonUtil.isEmpty(legBean.getAirLineShortName())) {
					names.add(legBean.getAirline());
				} else {
					names.add(legBean.getAirLineShortName());
				}
			}
		}
		// No leg had a phone number, so only a toast is shown.
		if (phones.size() == 0) {
			Toast.makeText(context, "抱歉，暂时没有订票电话！", Toast.LENGTH_SHORT).show();
		} else {
			String[] items = new String[names.size()];
			for (int i = 0; i < names.size(); i++) {
				items[i] = names.get(i) + "  " + phones.get(i);
			}
			new AlertDialog.Builder(this).setTitle("订票电话")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_DIAL only fills in the dialer with the chosen number; the
							// user still has to place the call.
							startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which))));
						}
					}).create().show();
		}
	}

	/**
	 * 选择分享方式.
	 */
	private void showShareDialog() {
		// Items 2 and 3 go through captureForShare and the editor first; the rest go straight to
		// share with the same index.
		new AlertDialog.Builder(this).setItems(R.array.share_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 2 || which == 3) {
					captureForShare(which);
				} else {
					share(which);
				}
			}
		}).create().show();
	}

	/**
	 * 显示航空公司详情, 多家航空公司时先选择.
	 */
	private void showAirlines() {
		// Airlines are deduplicated by code, and names stays aligned with codes. With one airline
		// its detail opens at once; with several, a picker is shown; with no legs nothing happens.
		final List<String> codes = new ArrayList<>();
		final List<String> names = new ArrayList<>();
		for (int i = 0; i < routeInfo.getLegInfos().size(); i++) {
			S2cLegInfoBean legBean = routeInfo.getLegInfos().get(i);
			if (!codes.contains(legBean.getAirline())) {
				codes.add(legBean.getAirline());
				if (CommonUtil.isEmpty(legBean.getAirLineShortName())) {
					names.add(legBean.getAirline());
				} else {
					names.add(legBean.getAirLineShortName());
				}
			}
		}
		if (codes.size() != 0) {
			if (codes.size() == 1) {
				openAirlineDetail(codes.get(0), names.get(0));
			} else {
				String[] items = new String[names.size()];
				names.toArray(items);
				new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openAirlineDetail(codes.get(which), names.get(which));
					}
				}).create().show();
			}
		}
	}
	
	/**
	 * 查询经停信息
	 */
	private void querySearchStops() {
		// Sends one request per leg whose stop count is non-zero. Several requests may each
		// deliver a reply to handler, and each reply fills its own leg.
		Iterator<S2cLegInfoBean> it= routeInfo.getLegInfos().iterator();
		while(it.hasNext()) {
			S2cLegInfoBean legInfoBean = it.next();
			int stop = legInfoBean.getStop();
			if(stop != 0) {
				C2sSearchStop searchStop = new C2sSearchStop();
				searchStop.setFlydate(legInfoBean.getFlightDate().replace("-", ""));
				searchStop.setFlyno(legInfoBean.getFlightNo());
				
				// Callback id 135 is the value handler checks for, and the class name tells the
				// reply which type to use; the flight date is sent without hyphens.
				doBusiness(new BusinessRequest("searchstop", "200135", searchStop, 2),
						new BusinessCallback(135, this.getString(R.string.alert_message_searchstop),
								"com.norsabex.android.msky.journey.ticketbooking.s2c.S2cSearchStop", handler));
			}
		}
		
	}
	
	
	
	/**
	 * Only message 135, a stop-query reply, is acted on; its data bundle goes to showStopInfo.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 135) {
				showStopInfo(msg.getData());
			}
		}

	};
	

    /**
     * 分享.
     * @param selectedTYpe
     *            分享目标.
     */
	public final void share(int selectedTYpe) {

		// The message text and title come from the route. A single leg gives a direct-flight
		// sentence with times. Several legs give the transfer count and a description of the first
		// leg only, followed by a literal "第2段...".
		String title = "";
		String url = "";
		StringBuilder msg = new StringBuilder();
		
		// 出发到达地
		int size = routeInfo.getLegInfos().size();
		if (size == 1) {
			S2cLegInfoBean legBean = routeInfo.getLegInfos().get(0);
			msg.append("从").append(fromCityName).append("到").append(goCityName).append("可乘坐航班")
					.append(legBean.getFlightNo()).append("直达。")
					.append("该航班计划起飞时间是").append(legBean.getDepartureTime())
					.append("，计划到达时间是").append(legBean.getArrivalTime()).append("。");
			
			title = legBean.getFlightNo() + "  航旅纵横";  //分享title
			url = "type=ticketsearch&from=" + legBean.getDepartureAirport() + "&to=" + legBean.getArrivalAirport() + "&date=" + legBean.getFlightDate() + "&aircorp=" + legBean.getAirLineShortName();
			
		} else {
			// Converts leg count to transfer count; for example, 3 legs give "2次转机".
			size--;
			msg.append("从").append(fromCityName).append("到").append(goCityName).append("可经过")
					.append(size).append("次转机到达。");
			
					S2cLegInfoBean legBean = routeInfo.getLegInfos().get(0);

					// If no airport name is found, the airport code is shown in its place.
					AirlineNameHelper.init(context);
					String dpName = AirlineNameHelper.getAirportName(legBean.getDepartureAirport());
					if(CommonUtil.isEmpty(dpName)) {
						dpName = legBean.getDepartureAirport();
					}
					AirlineNameHelper.init(context);
					String appName = AirlineNameHelper.getAirportName(legBean.getArrivalAirport());
					if(CommonUtil.isEmpty(appName)) {
						appName = legBean.getArrivalAirport();
					}
					
					msg.append("第1段，乘坐").append(legBean.getFlightNo())
							.append("航班").append("从").append(dpName)
							.append("到").append(appName).append("。")
							.append("第2段...");
					
					title = legBean.getFlightNo() + "  航旅纵横";  //分享title
					url = "type=ticketsearch&from=" + legBean.getDepartureAirport() + "&to=" + legBean.getArrivalAirport() + "&date=" + requestDate.replace("-", "") + "&aircorp=" + legBean.getAirLineShortName();
		}
		
		

		Logger.debug("SHARESTRING", msg.toString());
		// Target 5 opens the system chooser with plain text, 4 opens an SMS draft, and 2 or 3
		// share an image of headerLayout. Any other value shares the text through ShareDialog.
		if (5 == selectedTYpe) {
			Intent intent=new Intent(Intent.ACTION_SEND);   
			 intent.setType("text/plain");   
			 intent.putExtra(Intent.EXTRA_TEXT, msg.toString());
			 startActivity(Intent.createChooser(intent, "分享"));  
		} else if (4 == selectedTYpe) {
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", msg.toString());
			startActivity(it);
		} else if (3 == selectedTYpe || 2 == selectedTYpe) {
			
			headerLayout.setDrawingCacheEnabled(true);
			Bitmap bmp = headerLayout.getDrawingCache();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			byte[] bytes = baos.toByteArray();
			bmp.recycle();
			// Decoding the compressed bytes gives ShareDialog a new bitmap apart from the cache
			// bitmap recycled just above.
			bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			headerLayout.setDrawingCacheEnabled(false);
			shareHelper = new ShareDialog(TicketInfoActivityInternational.this, bmp, 0);
			shareHelper.share(selectedTYpe);
		} else {
			shareHelper = new ShareDialog(TicketInfoActivityInternational.this,
					msg.toString());
			shareHelper.share(selectedTYpe);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9527 from the editor shares the image to the target held in requestCode, and 9528 clears
		// the stored image. Any other result code goes to shareHelper for requests 3, 4 and 32973,
		// or shows network settings for 9009.
		if (resultCode == 9527) {
			share(requestCode);
		} else if (resultCode == 9528) {
			PreferenceData.putMQCString("share_image", null);
		} else {
			switch (requestCode) {
				case 3:
				case 4:
				case 32973:
					if (shareHelper != null) {
						shareHelper.handleActivityResult(requestCode, resultCode, data);
					}
					break;
				case 9009:
					showNetSetting();
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Logger.info("TicketDetailActivity", "onCreate()");
		context = this.getApplicationContext();
		setContentView(R.layout.layout_plane_infor_international);

		shareView = (LinearLayout) findViewById(R.id.shareView);

		// Extras may be absent here, but routeInfo is used later without a check, so a missing
		// "data" extra stops onCreate with an exception.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			requestDate = extras.getString("requestDate");
			routeInfo = (S2cRouteInfoBean) extras.getSerializable("data");
			fromCityName = extras.getString("fromCityName");
			goCityName = extras.getString("goCityName");
		}
		
		SystemTitle title = (SystemTitle)findViewById(R.id.system_title);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.showRightButton();
		title.requestFocus();
		
		((TextView)findViewById(R.id.title)).setText(R.string.ticket_info);

        // The right-hand button is labelled search but only finishes this screen, returning to the
        // one that opened it.
        Button btn = title.rightButton;
    	btn.setVisibility(View.VISIBLE);
    	btn.setText("搜索");
    	
        btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TicketInfoActivityInternational.this.finish();
			}
		});
		
		toolBar = (ToolBardetail)findViewById(R.id.international_plane);
		// This order defines the positions that toolbarListener switches on.
		int[] images = new int[] {R.drawable.toolbar_addplan, R.drawable.toolbar_share, R.drawable.toolbar_sms};
		String[] texts = getResources().getStringArray(R.array.toolbar_detail_text); 
		toolBar.setView(images, texts);
		toolBar.setOnItemClickListener(new ToolbarPositionListener(images, toolbarListener));
		
		listView = (ListView) findViewById(R.id.info_list);
		// 1 is LinearLayout.VERTICAL for orientation and Gravity.CENTER_HORIZONTAL for gravity.
		// This header is also the view captured for image shares 2 and 3.
		headerLayout = new LinearLayout(this);
		headerLayout.setOrientation(1);
		headerLayout.setGravity(1);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		int size = routeInfo.getLegInfos().size();
		// One inflated view per leg, in the same order as the leg list.
		legLayouts = new LinearLayout[size];
		for (int i = 0; i < size; i++) {
			
			S2cLegInfoBean legBean = routeInfo.getLegInfos().get(i);
			
			legLayouts[i] = (LinearLayout) inflater.inflate(R.layout.detail_up, null);
			LinearLayout headerLeg = legLayouts[i];

			ImageView flightImage = (ImageView) headerLeg.findViewById(R.id.airlogo);
			flightImage.setImageResource(CommonUtil.getAirlineLogo(legBean.getAirline()));
			
            TextView flightNos = (TextView) headerLeg.findViewById(R.id.flightnos);
            flightNos.setText(" " + legBean.getAirLineShortName() + " " + legBean.getFlightNo());
            
            TextView mealImage = (TextView) headerLeg.findViewById(R.id.mealImage);
            mealImage.setText(legBean.getMeal());

			// getMonth is zero-based, hence the +1; month 0 shows as "1月". The view with id year
			// shows the month, and month shows the day.
			Date date = CommonUtil.parseDate(legBean.getFlightDate());
				
			TextView flightDate = (TextView) headerLeg.findViewById(R.id.year);
			flightDate.setText((date.getMonth()+1) + "月");
			
			TextView dayOfMonth = (TextView) headerLeg.findViewById(R.id.month);
			dayOfMonth.setText("" + date.getDate());
			
			TextView dayOfWeek = (TextView) headerLeg.findViewById(R.id.week);
			dayOfWeek.setText(CommonUtil.getWeekDay(date));
			
			TextView takeOffTime = (TextView) headerLeg.findViewById(R.id.qftime);
			takeOffTime.setText(legBean.getDepartureTime());
			
			TextView takeOffAirPort = (TextView) headerLeg.findViewById(R.id.qf);
			AirlineNameHelper.init(context);
			String dpName = AirlineNameHelper.getAirportName(legBean.getDepartureAirport());
			
			if(CommonUtil.isEmpty(dpName)) {
				dpName = legBean.getDepartureAirport();
			}
			// The terminal is appended only when it is present and not the placeholder "--".
			if(CommonUtil.isEmpty(legBean.getDepartureTerm()) || "--".equals(legBean.getDepartureTerm())){
				takeOffAirPort.setText(dpName);
			} else {
				takeOffAirPort.setText(dpName + " " + legBean.getDepartureTerm());
			}
			TextView reachTime = (TextView) headerLeg.findViewById(R.id.ddtime);
			reachTime.setText(legBean.getArrivalTime());

			// When an arrival value is present and differs from the departure one, the night icon
			// is hidden and nextDay1 is shown.
			if (!CommonUtil.isEmpty(legBean.getArrad()) && !legBean.getArrad().equalsIgnoreCase(legBean.getDepad())) {
				ImageView nextDay = (ImageView) headerLeg.findViewById(R.id.night);
				nextDay.setVisibility(View.INVISIBLE);
				ImageView nextDay1 = (ImageView) headerLeg.findViewById(R.id.nextDay1);
				nextDay1.setVisibility(View.VISIBLE);
			}
			TextView reachAirPort = (TextView) headerLeg.findViewById(R.id.dd);
			AirlineNameHelper.init(context);
			String appName = AirlineNameHelper.getAirportName(legBean.getArrivalAirport());
			if(CommonUtil.isEmpty(appName)) {
				appName = legBean.getArrivalAirport();
			}
			if(CommonUtil.isEmpty(legBean.getArrivalTerm()) || "--".equals(legBean.getArrivalTerm())){
				reachAirPort.setText(appName);
			} else {
				reachAirPort.setText(appName + " " + legBean.getArrivalTerm());
			}
			ImageView arrow = (ImageView)headerLeg.findViewById(R.id.arrow);
			// Same condition that makes querySearchStops send a request for this leg.
			if(legBean.getStop() != 0) {
				arrow.setVisibility(View.VISIBLE);
			}
			TextView aircraft = (TextView)headerLeg.findViewById(R.id.changaixingdetail);
			
			aircraft.setText("机型 " + legBean.getAircraft());
			
			LinearLayout qfLayout = (LinearLayout)headerLeg.findViewById(R.id.layoutq);
			// The "code|name" tag is split by legClickListener, which uses the resolved name or
			// the code fallback.
			qfLayout.setTag(legBean.getDepartureAirport() + "|" +dpName);
			qfLayout.setOnClickListener(legClickListener);
			
			LinearLayout ddLayout = (LinearLayout)headerLeg.findViewById(R.id.layout2);
			ddLayout.setTag(legBean.getArrivalAirport() + "|"+appName);
			ddLayout.setOnClickListener(legClickListener);
			
			LinearLayout airlineLayout = (LinearLayout)headerLeg.findViewById(R.id.layoutAirline);
			airlineLayout.setTag(legBean.getAirline() + "|" +legBean.getAircraft());
			airlineLayout.setOnClickListener(airlineClickListener);
				
			headerLayout.addView(headerLeg);
		}
		
		LinearLayout stopLayout = new LinearLayout(this);
		
		// -2 is WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
		
		lp.setMargins(0, 20, 0, 10);
		stopLayout.setLayoutParams(lp);
		stopLayout.setGravity(Gravity.CENTER);
		stopLayout.setPadding(5, 5, 5, 5); //外填充
		stopLayout.setBackgroundColor(Color.WHITE);
		// This background resource replaces the white colour set on the line above.
		stopLayout.setBackgroundResource(R.drawable.stop_line);
		
		int stopCount = routeInfo.getLegInfos().size();
		
		// For multi-leg routes, each button's tag holds its leg index. Tapping a button highlights
		// it, clears the others, and rebuilds the cabin list from that leg.
		if(stopCount != 1) { //多段行程时显示分段按钮
			stopButtons = new Button[stopCount];
			for(int i=0; i<stopCount; i++) {
				stopButtons[i] = new Button(this);
				stopButtons[i].setText("  第 "+"  "+(i+1)+"   程  ");
				stopButtons[i].setTextSize(15);
				stopButtons[i].setPadding(5, 5, 5, 5);
				stopButtons[i].setTag(i);
				stopButtons[i].setBackgroundResource(0);
				stopButtons[i].setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
				stopButtons[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int currentLeg = (Integer)v.getTag();
						stopButtons[currentLeg].setBackgroundResource(R.drawable.stop_line_select);  //选中后改变背景
						for (int i = 0; i < stopButtons.length; i++) {
							if(i!=currentLeg) {
								stopButtons[i].setBackgroundResource(0);
							}
						}
						adapter = new CabinListAdapter(context, routeInfo.getLegInfos().get(currentLeg).getCabinInfos());
						listView.setAdapter(adapter);
					}
				});
				stopLayout.addView(stopButtons[i]);
			}
			// Leg 0 starts highlighted, matching the adapter set for leg 0 below.
			stopButtons[0].setBackgroundResource(R.drawable.stop_line_select);
			headerLayout.addView(stopLayout);
		}
		
		
	
		// The header is added before the first setAdapter call, because on older platform versions
		// ListView rejects headers added after an adapter is set.
		listView.addHeaderView(headerLayout);
		
		adapter = new CabinListAdapter(context, routeInfo.getLegInfos().get(0).getCabinInfos());
		listView.setAdapter(adapter);
		// Runs last, so legLayouts is complete before any stop reply reaches showStopInfo.
		querySearchStops();
		
	}

}
