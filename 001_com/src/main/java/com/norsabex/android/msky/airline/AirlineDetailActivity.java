/*
 * Shows one airline company's details in sections (introduction, ticket phones, service phones,
 * plane types and a single plane's detail) by swapping views that are inflated once into
 * contentLayout. onCreate reads the extras and inflates every section view. It then shows either a
 * plane detail carried in the intent or the section chosen by displayType. showSection maps a
 * section code to a request id, and loadData maps that id to a request method. Each request method
 * sends one network call unless that section's loaded flag is already set. The show methods fill
 * the views from the response and set the flag.
 */
package com.norsabex.android.msky.airline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.GetImage;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeDetail;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;
import com.norsabex.android.msky.app.common.view.AirCorpSelectTitle;
import com.norsabex.android.msky.business.Airline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirlineDetailActivity extends AbstractActivity{
	
	private final static String TAG = "AirCorpDetailActivity";
	
	/**
	 * Holds this activity. It is set in onCreate and used by dialPhone to look up string
	 * resources.
	 */
	Context context = null;
	AirCorpSelectTitle selectTitle = null;
	
	private LinearLayout contentLayout = null;
	private LayoutInflater inflater = null;
	private View introduceView = null;
	private View telView = null;
	private View normalView = null;
	private View planeDetailView = null;
	
	private ListView telListView1 = null;
	private ListView telListView2 = null;
	private ListView normalListView = null;
	private SimpleAdapter telAdapter1 = null;
	private SimpleAdapter telAdapter2 = null;
	private SimpleAdapter planeAdapter = null;
	
	/**
	 * Backing lists for the two phone adapters. Rows are appended to them and never cleared.
	 */
	List<Map<String,String>> telData1 = new ArrayList<Map<String,String>>();
	List<Map<String,String>> telData2 = new ArrayList<Map<String,String>>();
	/**
	 * Backing list for the plane adapter. showPlaneList clears it before refilling, so showing the
	 * list again replaces the rows instead of duplicating them.
	 */
	List<Map<String,String>> planeData = new ArrayList<Map<String,String>>();
	
	/**
	 * Section code read by showSection: 100 is the introduction, 200 the ticket phones and 400 the
	 * plane list. It defaults to the introduction and can be overridden by the "type" extra.
	 */
	int displayType = 100;
	
	private String corpCode = null;
	private String corpName = null;
	String placeholder = null;
	
	/**
	 * Each flag stops a section from being requested again. A flag is set only at the end of its
	 * show method's try block, so a failed parse leaves it false and the next request goes out
	 * again.
	 */
	private boolean introduceLoaded = false;
	boolean telLoaded1 = false;
	boolean telLoaded2 = false;
	boolean planeLoaded = false;
	
	/**
	 * When true, onCreate shows the plane detail from the "data" extra directly and does not open
	 * a section.
	 */
	private boolean hasPlaneDetailData = false;
	
	/**
	 * Filled by showCorpDetail and copied into every phone row. Phone rows built before the
	 * introduction has loaded get the empty string.
	 */
	private String corpFullName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate()");
		this.context = this;
		this.setContentView(R.layout.airline_detail_activity);
		// Must run before setFocusId so that displayType already reflects the "type" extra.
		boolean hasCorpCode = this.readCorpExtras();
		selectTitle = (AirCorpSelectTitle) this.findViewById(R.id.aircorp_select_title);
		selectTitle.setFocusId(displayType);
		
		contentLayout = (LinearLayout) this.findViewById(R.id.aircorp_content);
		inflater = LayoutInflater.from(this);
		// One LayoutParams object is shared by all four section views so each fills contentLayout.
		LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		introduceView = inflater.inflate(R.layout.airline_introduce, null);
		introduceView.setLayoutParams(lP);
		
		telView = inflater.inflate(R.layout.airline_list_tel, null);
		telView.setLayoutParams(lP);
		telListView1 = (ListView) telView.findViewById(R.id.aircorp_listview_1);
		// Distinct tags 1, 2 and 3 mark the three list views.
		telListView1.setTag(1);
		telListView1.setOnItemClickListener(telItemClick1);
		telListView2 = (ListView) telView.findViewById(R.id.aircorp_listview_2);
		telListView2.setTag(2);
		telListView2.setOnItemClickListener(telItemClick2);
		
		normalView = inflater.inflate(R.layout.airline_list_normal, null);
		normalView.setLayoutParams(lP);
		normalListView = (ListView) normalView.findViewById(R.id.aircorp_listview);
		normalListView.setTag(3);
		normalListView.setOnItemClickListener(normalItemClick);
		
		planeDetailView = inflater.inflate (R.layout.aircorp_plane_detail, null);
		planeDetailView.setLayoutParams(lP);
		
		// Without an "aircorp_code" extra the title gets no click listener and no section is shown
		// or requested, leaving contentLayout empty.
		if (hasCorpCode == true) {
			selectTitle.setOnClickListener(titleClick);
			if (this.hasPlaneDetailData == true) {
				// The plane detail arrives ready-made in the "data" extra, so no plane-detail
				// request is sent for it.
				S2cAirCorpTypeDetail detail = (S2cAirCorpTypeDetail) this.getIntent().getExtras().getSerializable("data");
				this.showPlaneDetail(detail);
			} else {
				this.showSection(displayType);
			}		
		}
		
		// One bitmap backs three separate BitmapDrawables. The backgrounds are set whether or not
		// a corp code was passed.
		Bitmap img = BitmapUtil.getBitmap(this, R.drawable.text_bg);
		
		LinearLayout layout = (LinearLayout) introduceView.findViewById(R.id.airline_introduce_bg); 
		layout.setBackgroundDrawable(new BitmapDrawable(img));
		layout = (LinearLayout) normalView.findViewById(R.id.airline_list_normal_bg);  
		layout.setBackgroundDrawable(new BitmapDrawable(img));
		layout = (LinearLayout) telView.findViewById(R.id.airline_list_tel_bg); 
		layout.setBackgroundDrawable(new BitmapDrawable(img));
	}

	/**
	 * 读取意图传参
	 */
	private boolean readCorpExtras() {
		// Returns true only when the "aircorp_code" key is present; corpName is read from the same
		// bundle in that case.
		boolean hasCorpCode = false;
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null) {
            if (bundle.containsKey("aircorp_code")) {
            	hasCorpCode = true;
            	corpCode = bundle.getString("aircorp_code");
				corpName = bundle.getString("aircorp_name");
            }
            
            if (bundle.containsKey("type")) {
            	// Bundle getters return their default when the stored value has a different type,
            	// so a string "type" gives 0 here. It is then replaced below when that string is
            	// "phone".
            	displayType = bundle.getInt("type");
            }
            
            if (bundle.containsKey("has_plane_detail_data")) {
            	this.hasPlaneDetailData = bundle.getBoolean("has_plane_detail_data");
            }

			// A string "type" of "phone" selects the ticket phone section (200). An int "type"
			// makes getString return null and keeps the value set above.
			if (bundle.containsKey("type")) {
				String type = bundle.getString("type");
				if (type != null && type.equals("phone")) {
					displayType =  200;
				}

			}
        }
		
		return hasCorpCode;
	}
	
	/**
	 * 拨打电话
	 * @param phone
	 */
	void dialPhone(String phone) {
		// Shows a confirm dialog with the number as its message and call and cancel buttons; the
		// user's choice is delivered to dialHandler.
		DialogUtil.showDialog(AppContext.context, dialHandler,
				null, phone,
				context.getResources().getString(
						R.string.airport_tel_call),
				context.getResources().getString(
						R.string.dialog_cancel),
                100);
	}

	/**
	 * 显示指定栏目（简介 票务电话 机型）
	 * @param type
	 */
	void showSection(int type) {
		// Each case replaces the current content view and then triggers its request. Example:
		// showSection(200) shows telView and calls loadData(40), which runs requestTktTel. Codes
		// not listed leave the current view unchanged. Request ids 41 and 43 are not reachable
		// from here, only through loadData directly.
		switch (type) {
			case 100:
				contentLayout.removeAllViews();
				contentLayout.addView(introduceView);
				this.loadData(39, null);			
			break;
			case 200:
				contentLayout.removeAllViews();
				contentLayout.addView(telView);
				this.loadData(40, null);
			break;
			case 400:
				contentLayout.removeAllViews();
				contentLayout.addView(normalView);
				this.loadData(42, null);
			break;
			default:
			break;
		}
	}
	
	/**
	 * 获取页面数据
	 * @param requestId
	 * @param bundle
	 */
	void loadData(int requestId, Bundle bundle) {
    	
    	// Unknown ids are only logged; no request is sent.
    	switch (requestId) {
    		case 39:
    			this.requestCorpDetail();
    		break;
    		case 40:
    			this.requestTktTel();
    		break;
    		case 41:
    			this.requestSwTel();
        	break;
    		case 42:
    			this.requestPlaneList();
        	break;
    		case 43:
    			this.requestPlaneDetail(bundle);
        	break;
        	default:
        		Logger.error(TAG + ".getNetData", "requestId=" + requestId + " error");
        	break;
        }
    }
	
	/**
	 * 请求飞机机型数据
	 * @param bundle 
	 */
	private void requestPlaneDetail(Bundle bundle) {
		// The bundle must be non-null and carry "local_aircorp_code" and "local_plane_name". These
		// are the same keys as the planeData rows, so a row's values can be copied straight in.
		// Unlike the other requests, this one has no loaded flag, so every call goes out.
		C2sAirCorpTypeDetail req = new C2sAirCorpTypeDetail();
		req.setRcode(bundle.getString("local_aircorp_code"));
		req.setRtypename(bundle.getString("local_plane_name"));
		
		AirlinePlaneDetailCallback callBack = new AirlinePlaneDetailCallback(AirlineDetailActivity.this);
		OkHttpWrapper http = new OkHttpWrapper(AirlineDetailActivity.this);
		http.setCallBack(callBack);
		//获取航空公司飞机技术  100043
		http.requestWithRname(S2cAirCorpTypeDetail.class, "100043", true,
				req, 1, "aircorptypedetail");
	}
	
	/**
	 * 通过网络获取飞机机型数据
	 */
	private void requestPlaneList() {
		// The company code is the only request field; each request builds a new wrapper and
		// callback of its own.
		if (planeLoaded == false) {
			C2sAirCorpDetail req = new C2sAirCorpDetail();
			req.setRcode(corpCode);
			
			PlaneListCallback callBack = new PlaneListCallback(AirlineDetailActivity.this);
			OkHttpWrapper http = new OkHttpWrapper(AirlineDetailActivity.this);
			http.setCallBack(callBack);
			//获取航空公司所有飞机类型   100042
			http.requestWithRname(S2cAirCorpTypeList.class, "100042", true,
					req, 1, "aircorptypelist");
		}
	}

	/**
	 * 通过网络获取客服电话数据
	 */
	private void requestSwTel() {
		// Service phones fill telListView2, which sits in the same telView as the ticket phones.
		if (telLoaded2 == false) {
			C2sAirCorpDetail req = new C2sAirCorpDetail();
			req.setRcode(corpCode);

			SwTelCallback callBack = new SwTelCallback(
					AirlineDetailActivity.this);
			OkHttpWrapper http = new OkHttpWrapper(AirlineDetailActivity.this);
			http.setCallBack(callBack);
			//获取航空公司服务热线  100041
			http.requestWithRname(S2cCommonTel.class, "100041", true, req,
					1, "aircorpswtel");
		}
	}

	/**
	 * 通过网络获取票务电话数据
	 */
	private void requestTktTel() {
		if (telLoaded1 == false) {
			C2sAirCorpDetail req = new C2sAirCorpDetail();
			req.setRcode(corpCode);

			TktTelCallback callBack = new TktTelCallback(
					AirlineDetailActivity.this);
			OkHttpWrapper http = new OkHttpWrapper(AirlineDetailActivity.this);
			http.setCallBack(callBack);
			//获取航空公司销售热线   100040
			http.requestWithRname(S2cCommonTel.class, "100040", true, req,
					1, "aircorptktel");
		}
	}

	/**
	 * 通过网络获取航空公司详情数据
	 */
	private void requestCorpDetail() {
		// Skipped once the introduction has been shown successfully.
		if (introduceLoaded == false) {
			C2sAirCorpDetail req = new C2sAirCorpDetail();
			req.setRcode(corpCode);

			CorpDetailCallback callBack = new CorpDetailCallback(
					AirlineDetailActivity.this);
			OkHttpWrapper http = new OkHttpWrapper(AirlineDetailActivity.this);
			http.setCallBack(callBack);
			//获取航空公司详细信息  100039
			http.requestWithRname(S2cAirCorpDetail.class, "100039", true, req,
					1, "getaircorpdetail");
		}
	}
	
	/**
	 * 显示航空公司简介详情
	 * @param corpDetail
	 */
	void showCorpDetail(S2cAirCorpDetail corpDetail) {
		// Any exception is logged and leaves introduceLoaded false, so a later showSection(100)
		// requests the detail again.
		try {
			String name = corpDetail.getPname();
			ImageView iv = (ImageView) introduceView.findViewById(R.id.aircorp_logo);
			Airline.setAirCorpIcon(iv, corpDetail.getPcode());
			
			TextView txView = (TextView) introduceView.findViewById(R.id.aircorp_fullname);
			txView.setText(corpDetail.getPsmpname());
			// Stored so the phone rows built later can show the full name.
			this.corpFullName = corpDetail.getPsmpname();
			
			txView = (TextView) introduceView.findViewById(R.id.aircorp_englishname);
			txView.setText(corpDetail.getPengname());
			
			txView = (TextView) introduceView.findViewById(R.id.aircorp_iatacode);
			txView.setText(corpDetail.getPcode());
			
			txView = (TextView) introduceView.findViewById(R.id.aircorp_shortintroduce);
			txView.setText(corpDetail.getPintro());
			
			this.introduceLoaded = true;
		} catch (Exception e) {
			Logger.error(TAG + ".refreshCorpDetailView", e.toString());
		}
	}

	/**
	 * 显示票务电话
	 * @param tktTel
	 */
	void showTktTel(S2cCommonTel tktTel) {
		try {

			S2cCommonTelSub[] airports = tktTel.getParray();		
			// Each entry becomes one row. A new adapter is created over the same telData1 list on
			// every call.
			for(int i=0; i<airports.length; i++){
				Map<String, String> map = new HashMap<String, String>();					
				map.put("AIRCORP_CNAME", this.corpFullName);
				map.put("local_phone_name", airports[i].getPtelname());
				map.put("local_phone_num", airports[i].getPtel());
				telData1.add(map);		
			}
			
			telAdapter1 = new SimpleAdapter(this, telData1, R.layout.aircorp_listview_item_tel, 
					new String[]{ "AIRCORP_CNAME", "local_phone_name", "local_phone_num"}, 
					new int[]{R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname, R.id.tv_aircorp_tel_telnum});
			telListView1.setAdapter(telAdapter1);
			telLoaded1 = true;
		} catch (Exception e) {
			Logger.error(TAG + ".refreshTickeTeltView", e.toString());
		}
	}

	/**
	 * 显示客服电话
	 * @param swTel
	 */
	void showSwTel(S2cCommonTel swTel) {
		try {

			S2cCommonTelSub[] airports = swTel.getParray();		
			for(int i=0; i<airports.length; i++){				
				Map<String, String> map = new HashMap<String, String>();			
				map.put("AIRCORP_CNAME", this.corpFullName);
				map.put("local_phone_name", airports[i].getPtelname());
				map.put("local_phone_num", airports[i].getPtel());
				telData2.add(map);		
			}

			telAdapter2 = new SimpleAdapter(this, telData2, R.layout.aircorp_listview_item_tel, 
					new String[]{ "AIRCORP_CNAME", "local_phone_name", "local_phone_num"}, 
					new int[]{R.id.tv_aviation_name, R.id.tv_aircorp_tel_telname, R.id.tv_aircorp_tel_telnum});
			telListView2.setAdapter(telAdapter2);
			telLoaded2 = true;
		} catch (Exception e) {
			Logger.error(TAG + ".refreshTickeTeltView", e.toString());
		}
	}

	/**
	 * 显示飞机类型
	 * @param bundle
	 */
	void showPlaneList(Bundle bundle) {
		try {
			// The plane list response arrives as a Serializable under "data" in a Bundle, unlike
			// the other show methods, which take the typed object.
			S2cAirCorpTypeList tmpList = (S2cAirCorpTypeList)bundle.getSerializable("data");
			S2cAirCorpTypeListSub[] airports = tmpList.getParray();	
			planeData.clear();
			for(int i=0;i <airports.length; i++){
				Map<String, String> map = new HashMap<String, String>();					
				map.put("local_plane_name", airports[i].getPtypename());
				map.put("local_aircorp_code",airports[i].getPcode());
				planeData.add(map);		
			}
			// Only the plane name is displayed; the company code stays in the row map for the
			// detail request.
			planeAdapter = new SimpleAdapter(this, planeData, R.layout.aircorp_listview_item_plane, 
					new String[]{ "local_plane_name"}, 
					new int[]{R.id.aircorp_planetype_name});
			normalListView.setAdapter(planeAdapter);				
			planeLoaded = true;
		} catch (Exception e) {
			Logger.error(TAG + ".refreshPlaneView", e.toString());
		}
	}
	
	/**
	 * 显示飞机型号详细信息
	 * @param tmpList
	 */
	void showPlaneDetail(S2cAirCorpTypeDetail tmpList) {
		try {
			TextView txView = null;
			
			txView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_type_name1);
			txView.setText(tmpList.getPtypename());
			
			txView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_type);
			txView.setText(tmpList.getPtype());

			txView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_least_seating);
			txView.setText(tmpList.getPminsite());
			
			txView = (TextView) planeDetailView.findViewById(R.id.aircorp_plane_most_seating);
			txView.setText(tmpList.getPmaxsite());
			
			// The content is swapped only after every field has been set. An exception before this
			// point leaves the previous section on screen.
			contentLayout.removeAllViews();
			contentLayout.addView(planeDetailView);
			
			String url = tmpList.getPpic();
			Logger.d(TAG + ".refreshPlaneDetailView", "url:" + url);
			// The image is fetched only for a non-empty URL, with imageHandler passed to the
			// request. The text detail is already visible while the image loads.
			if (url != null && !"".equals(url)) {
				new GetImage().request(url, imageHandler, 5);
			}
		} catch (Exception e) {
			Logger.error(TAG + ".refreshPlaneDetailView", e.toString());
		}
	}
	
	/**
	 * 机型图片显示
	 * @param bundle
	 */
	final void showPlaneImage(Bundle bundle) {
		try {
			// Missing bytes leave the image unchanged. If decodeByteArray cannot decode the data
			// it returns null, which clears the ImageView.
			byte[] data = bundle.getByteArray("response_data");
			if (data != null) {
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				ImageView iv = (ImageView) planeDetailView.findViewById(R.id.aircorp_plane_detail_img);
				iv.setImageBitmap(bm);
			}
		} catch (Exception e) {
			Logger.error(TAG + ".dealWithPlaneImage", e.toString());
		}
	}
	
	/**
	 * 拨号对话框的回调
	 */
	private Handler dialHandler = new DialHandler(this);
	
	private AdapterView.OnItemClickListener telItemClick1 = new TicketTelListItemClick(this);
	
	private AdapterView.OnItemClickListener telItemClick2 = new ServiceTelListItemClick(this);
	
	private AdapterView.OnItemClickListener normalItemClick =new NormalListItemClick(this);
	
	private View.OnClickListener titleClick = new TitleBarClick(this);

	private Handler imageHandler = new ImageHandler(this);
}
