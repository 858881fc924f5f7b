/*
 * Shows one airline's details on a screen with several pages: airline details, a page with booking
 * and customer-service phone lists, a plane-type list and a single plane-type detail. onCreate
 * reads the airline code, start page and optional plane detail from the Intent extras, inflates
 * every page once, and then shows the start page through switchPage. Each page asks the server for
 * its data through requestData, and every callback goes to responseHandler. The static refresh
 * methods then fill the page passed to them and set the matching loaded flag, which stops
 * requestData from sending that request again. List and selection-bar clicks go to listener
 * objects built with this activity.
 */
package com.norsabex.android.msky.activity.airline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpTypeDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;
import com.braranor.android.lib.common.s2c.S2cAirCorpTypeDetail;
import com.braranor.android.lib.common.s2c.S2cAirCorpTypeList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.global.GlobalData;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.media.image.ImageLoader;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.AirCorpSelectTitle;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航空公司详情查询
 */
public class AirlineDetailActivity extends AbstractActivity{
	
	/** 本类的上下文对象 */
	Context context = null;
	/** 航空公司选择栏UI对象 */
	AirCorpSelectTitle airCorpTitle = null;
	/** 主内容区域布局 */
	private LinearLayout contentLayout = null;
	/** 用于系统布局管理的LayoutInflater对象*/
	private LayoutInflater inflater;
	
	/** 航空公司详情布局 */
	View corpDetailView = null;
	/** 电话容器布局 */
	private View phoneView = null;
	/** 机型选择列表容器布局 */
	private View typeListView = null;
	/** 机型详情布局 */
	View planeDetailView = null;
	
	/** 订票电话列表 */
	ListView ticketPhoneList = null;
	/** 客服电话列表 */
	ListView servicePhoneList = null;
	/** 机型分类列表 */
	ListView typeList = null;
	
	// 待显示的各个列表数据模型
	/** 订票电话适配器 */
	SimpleAdapter ticketPhoneAdapter = null;
	/** 客服电话适配器 */
	SimpleAdapter servicePhoneAdapter = null;
	/** 机型适配器 */
	SimpleAdapter typeAdapter = null;
	/**
	 * Row models for the three SimpleAdapters. Each map holds the keys the adapters bind. The
	 * refresh methods only append to these lists and never clear them.
	 */
	List<Map<String, String >>	 ticketPhones = new ArrayList<Map<String,String>>();
	List<Map<String, String>> servicePhones = new ArrayList<Map<String,String>>();
	List<Map<String, String>> typeItems  = new ArrayList<Map<String,String>>();
	
	/** 中间标题 */
	TextView titleText = null;
	
	/** 系统添加系统标题 */
	private SystemTitle systemTitle = null;
	
	/** 最终过来的展示页面类型变量 */
	int pageType = 100;
	/** Intent中的航空公司代码 */
	private String aircorpCode = null;
	/** Intent中的航空公司名称 */
	private String aircorpName = null;
	
	String pendingCode = null;
	
	/** 航空公司详情已加载flag*/
	boolean detailLoaded = false;
	/** 订票电话已加载flag */
	boolean ticketPhoneLoaded = false;
	/** 客服电话已加载flag */
	boolean servicePhoneLoaded = false;
	/** 机型列表已加载flag */
	boolean typeLoaded = false;
	
	/** 是否显示机型详情 */
	private boolean hasPlaneDetail = false;
	
	/** 航空公司简称 */
	String corpName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("AirCorpDetailActivity", "onCreate()");
		context = this;

		setContentView(R.layout.air_corp_main);
		
		// 初始化数据
		boolean hasCorpCode = false;		
		// Only aircorp_code lets the page load anything. Without it, hasCorpCode stays false, so
		// no page is attached and no request is sent, although the views are still inflated and
		// given backgrounds.
		Bundle extras = this.getIntent().getExtras();
		if(extras != null){

			if(extras.containsKey("aircorp_code")) {
				aircorpCode = extras.getString("aircorp_code");
				aircorpName = extras.getString("aircorp_name");
				hasCorpCode = true;
			}
			if(extras.containsKey("type")) {
				pageType = extras.getInt("type");
			}
			
			// When true, the Intent already carries a serialized plane-type detail under "data",
			// and the screen opens straight on that detail instead of on a tab page.
			if(extras.containsKey("has_plane_detail_data")){
				this.hasPlaneDetail = extras.getBoolean("has_plane_detail_data");
			}

			// The same "type" key is also read as a String. When it holds "phone", the start page
			// becomes 200, the phone page, which replaces any value read above.
			if(extras.containsKey("type")){
				String tmp = extras.getString("type");
				if(tmp != null && tmp.equals("phone") ) {
					pageType = 200;
				}
			}
		}

		// 系统标题
		systemTitle = (SystemTitle)findViewById(R.id.sys_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.init();
		systemTitle.requestFocus();
		titleText = (TextView)this.findViewById(R.id.title_text);

		// 添加航空公司选择标题栏
		airCorpTitle = (AirCorpSelectTitle)findViewById(R.id.select_title);
		// Marks the start page in the selection bar. pageType stays 100, the airline detail page,
		// when no type extra was given.
		airCorpTitle.setSelectedId(pageType);
		
		contentLayout = (LinearLayout)this.findViewById(R.id.content_layout);
		inflater = LayoutInflater.from(this);
		
		// 界面组件初始化
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// 航空公司信息详情
		corpDetailView = inflater.inflate(R.layout.air_corp_detail, null);
		// One MATCH_PARENT params object is shared by the page views, so whichever page is swapped
		// in fills contentLayout.
		corpDetailView.setLayoutParams(params);
		
		// 电话列表
		phoneView = inflater.inflate(R.layout.air_corp_phone, null);
		phoneView.setLayoutParams(params);
		ticketPhoneList = (ListView)phoneView.findViewById(R.id.ticket_phone_list);
		// Tags 1, 2 and 3 tell the three lists apart. The click listeners are field initializers,
		// which run at construction, so they are already set when onCreate passes them here.
		ticketPhoneList.setTag(1);
		// 设显示列表单击事件
		ticketPhoneList.setOnItemClickListener(phoneItemClickListener);
		servicePhoneList = (ListView)phoneView.findViewById(R.id.service_phone_list);
		servicePhoneList.setTag(2);
		servicePhoneList.setOnItemClickListener(serviceItemClickListener);
		
		// 机型列表
		typeListView = inflater.inflate(R.layout.air_corp_type_list, null);
		typeListView.setLayoutParams(params);
		typeList = (ListView)typeListView.findViewById(R.id.type_list_view);
		typeList.setTag(3);
		typeList.setOnItemClickListener(typeItemClickListener);
		planeDetailView = inflater.inflate(R.layout.plane_view, null);
		planeDetailView.setLayoutParams(params);
		
		// Only with a code does the selection bar get its click listener and does a page open. The
		// title shows the Intent's name until a detail response with a non-empty name replaces it.
		if(hasCorpCode) { // 参数中有航空公司的code --> 得到航空公司名称
			if(aircorpName != null) {
				titleText.setText(aircorpName);
			}
			airCorpTitle.setOnClickListener(titleClickListener);
			
			// 设置进入页面
			if(hasPlaneDetail){
				showPlaneDetail(getIntent().getExtras());
			}else{
				switchPage(pageType);
			}
		}
		
		// One tile bitmap backs three BitmapDrawables, one per page background. The plane detail
		// page gets no tile.
		Bitmap tileBitmap = BitmapUtil.getBitmap(AirlineDetailActivity.this, R.drawable.bg_tile);
		
		LinearLayout bgLayout = (LinearLayout)corpDetailView.findViewById(R.id.air_corp_detail_bg);
		bgLayout.setBackgroundDrawable(new BitmapDrawable(tileBitmap));
		
		bgLayout = (LinearLayout)typeListView.findViewById(R.id.type_list_bg);
		bgLayout.setBackgroundDrawable(new BitmapDrawable(tileBitmap));
		
		bgLayout = (LinearLayout)phoneView.findViewById(R.id.phone_bg);
		bgLayout.setBackgroundDrawable(new BitmapDrawable(tileBitmap));
	}
	
	/**
	 * 切换页面
	 * @param type
	 */
	private void switchPage(int type){
		// Each case clears contentLayout before adding its page, so only one page is attached at a
		// time. The phone page needs two requests: 40 for booking numbers and 41 for service
		// numbers. Any other type leaves the current page in place.
		switch (type) {
		case 100: // 航空公司详情
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(corpDetailView);
			this.requestData(39);
			break;

		case 200: // 电话

			this.contentLayout.removeAllViews();
			this.contentLayout.addView(phoneView);
			this.requestData(40);
			this.requestData(41);
			break;
			
		case 400: // 机型列表
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(typeListView);
			// 向服务器发送请求
			this.requestData(42);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the plane detail page from the serialized detail under "data" and swaps it in. It then
	 * starts an image download that reports to responseHandler. A null or empty picture URL leaves
	 * the image view as it is. Any exception is only logged, so the previous page may stay on
	 * screen.
	 */
	private void showPlaneDetail(Bundle extras){
		try{
			S2cAirCorpTypeDetail detail = (S2cAirCorpTypeDetail)extras.getSerializable("data");
			TextView textView = (TextView)planeDetailView.findViewById(R.id.plane_name);
			textView.setText(detail.getPtypename());
			textView = (TextView)planeDetailView.findViewById(R.id.plane_type);
			textView.setText(detail.getPtype());
			textView = (TextView)planeDetailView.findViewById(R.id.minseat);
			textView.setText(detail.getPminsite());
			textView = (TextView)planeDetailView.findViewById(R.id.maxseat);
			textView.setText(detail.getPmaxsite());
			this.contentLayout.removeAllViews();
			this.contentLayout.addView(planeDetailView);
			String url = detail.getPpic();
			Logger.debug("AirCorpDetailActivity.refreshPlaneDetailView", "url:"+url);
			if(url != null && !"".equals(url)){
				ImageLoader imageLoader = new ImageLoader();
				imageLoader.load(url, responseHandler);
			}
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshPlaneDetailView", e.toString());
		}
	}

	/**
	 * 请求数据
	 * @param requestType 数据请求的类型
	 */
	private void requestData(int requestType){
		// Requests 39 to 42 are guarded by their loaded flag, so switching back to a page reuses
		// its filled views. The flag is set only once a response has been shown, so a request
		// still in flight can be sent again. Each request pairs a service name and code with a
		// BusinessCallback that carries the same id, a failure message and the name of the
		// expected response class.
		switch (requestType) {
		case 39:
			if(!detailLoaded) {
				C2sAirCorpDetail c2sAirCorp = new C2sAirCorpDetail();
				c2sAirCorp.setRcode(aircorpCode);
				this.doBusiness(new BusinessRequest("getaircorpdetail","100039",c2sAirCorp,1), 
						new BusinessCallback(39, "\u5bf9\u4e0d\u8d77\uff0c\u822a\u7a7a\u516c\u53f8\u67e5\u8be2\u5931\u8d25",S2cAirCorpDetail.class.getName(), responseHandler));
			}
			break;
		case 40:
			if(!ticketPhoneLoaded) {
				C2sAirCorpDetail c2sAircorp = new C2sAirCorpDetail();
				c2sAircorp.setRcode(aircorpCode);
				this.doBusiness(new BusinessRequest("aircorptktel","100040",c2sAircorp,1), 
						new BusinessCallback(40, "\u5bf9\u4e0d\u8d77\uff0c\u822a\u7a7a\u516c\u53f8\u8ba2\u7968\u7535\u8bdd\u67e5\u8be2\u5931\u8d25",S2cCommonTel.class.getName(), responseHandler));
			}
			break;
		case 41:
			if(!servicePhoneLoaded) {
				C2sAirCorpDetail c2sAircorpDetail = new C2sAirCorpDetail();
				c2sAircorpDetail.setRcode(aircorpCode);
				this.doBusiness(new BusinessRequest("aircorpswtel","100041",c2sAircorpDetail,1), 
						new BusinessCallback(41, "\u5bf9\u4e0d\u8d77\uff0c\u822a\u7a7a\u516c\u53f8\u5ba2\u670d\u7535\u8bdd\u67e5\u8be2\u5931\u8d25",S2cCommonTel.class.getName(), responseHandler));
			}
			break;
		case 42:
			if(!typeLoaded) {
				C2sAirCorpDetail c2sAircorp = new C2sAirCorpDetail();
				c2sAircorp.setRcode(aircorpCode);
				this.doBusiness(new BusinessRequest("aircorptypelist","100042",c2sAircorp,1), 
						new BusinessCallback(42, "\u5bf9\u4e0d\u8d77\uff0c\u673a\u578b\u5217\u8868\u67e5\u8be2\u5931\u8d25",S2cAirCorpTypeList.class.getName(), responseHandler));
			}
			break;
		case 43:
			Bundle bundle =null;
			C2sAirCorpTypeDetail c2sType = new C2sAirCorpTypeDetail();
			c2sType.setRcode(bundle.getString("local_aircorp_code"));
			c2sType.setRtypename(bundle.getString("local_plane_name"));
			this.doBusiness(new BusinessRequest("aircorptypedetail","100043",c2sType,1),
					new BusinessCallback(43, "\u5bf9\u4e0d\u8d77\uff0c\u673a\u578b\u8be6\u60c5\u67e5\u8be2\u5931\u8d25",S2cAirCorpTypeDetail.class.getName(), responseHandler));
			break;
		default:
			// Ids outside the cases above are only logged.
			Logger.error("AirCorpDetailActivity.getNetData", "requestId=" + requestType + " error");
			break;
		}
	}
	
	/**
	 * 刷新航空公司详情
	 */
	static void refreshCorpDetailView(AirlineDetailActivity activity, Bundle bundle){
		// Works on the activity passed in. It fills the detail page from the S2cAirCorpDetail
		// under "data", with the logo chosen by CommonUtil.getAirlineLogo for the returned code.
		// The short name is kept in corpName for phone rows. Rows built before this runs carry the
		// initial empty string.
		try{
			S2cAirCorpDetail rDetail = (S2cAirCorpDetail)bundle.getSerializable("data");
			String name = rDetail.getPname();
			// A null or empty name keeps the title already set from the Intent.
			if(name != null && !"".equals(name)){
				activity.titleText.setText(name);
			}
			ImageView logo = (ImageView)activity.corpDetailView.findViewById(R.id.aircorp_detail_logo);
			logo.setBackgroundResource(CommonUtil.getAirlineLogo(rDetail.getPcode()));
			
			TextView txt = (TextView)activity.corpDetailView.findViewById(R.id.aircorp_detail_name);
			txt.setText(rDetail.getPsmpname());
			activity.corpName = rDetail.getPsmpname();
			
			txt = (TextView)activity.corpDetailView.findViewById(R.id.aircorp_detail_name_en);
			txt.setText(rDetail.getPengname());
			
			txt = (TextView)activity.corpDetailView.findViewById(R.id.aircorp_detail_code);
			txt.setText(rDetail.getPcode());
			
			txt = (TextView)activity.corpDetailView.findViewById(R.id.aircorp_detail_company_intro);
			txt.setText(rDetail.getPintro());
			
			// Set last, so an exception at any earlier step leaves the flag false, and the next
			// switch to this page requests the detail again.
			activity.detailLoaded = true;
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshCorpDetailView", e.toString());
		}
	}
	
	/**
	 * 切换页面
	 */
	static void openPage(AirlineDetailActivity activity, int type){
		// Gives code that holds only the activity reference a way to reach the private switchPage.
		activity.switchPage(type);
	}
	
	/**
	 * 刷新订票电话列表
	 */
	static void refreshTicketTelView(AirlineDetailActivity activity, Bundle bundle){
		try{
			// Each S2cCommonTelSub becomes one row with the company short name, phone label and
			// number. A new adapter is built over the whole accumulated list, and the flag set at
			// the end stops further booking-phone requests.
			S2cCommonTelSub[] contents = ((S2cCommonTel)bundle.getSerializable("data")).getParray();
			for(int i=0;i<contents.length;i++) {
				Map<String, String> phoneItem = new HashMap<String, String>();
				phoneItem.put("AIRCORP_CNAME", activity.corpName);
				phoneItem.put("local_phone_name", contents[i].getPtelname());
				phoneItem.put("local_phone_num", contents[i].getPtel());
				activity.ticketPhones.add(phoneItem);
			}
			activity.ticketPhoneAdapter = new SimpleAdapter(activity, activity.ticketPhones, R.layout.like_common_callitem,
					new String[]{"AIRCORP_CNAME", "local_phone_name", "local_phone_num"},
					new int []{R.id.home_like_common_call_corp, R.id.home_like_common_call_name, R.id.home_like_common_call_phone});
			activity.ticketPhoneList.setAdapter(activity.ticketPhoneAdapter);
			activity.ticketPhoneLoaded = true;
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
		}
	}
	
	/**
	 * 弹出拨打电话对话框
	 */
	static void showCallDialog(AirlineDetailActivity activity, String phone){
		// Shows the number in a dialog on GlobalData.currentContext, with dial title and button
		// strings from this activity's resources. dialHandler is passed to it as the handler.
		DialogUtil.showDialog(GlobalData.currentContext, activity.dialHandler, null, phone,
				activity.context.getResources().getString(R.string.dial_title),
				activity.context.getResources().getString(R.string.dial_button), 100);
	}
	
	/**
	 * 刷新客服电话列表
	 */
	static void refreshServiceTelView(AirlineDetailActivity activity, Bundle bundle){
		try{
			// Same row keys and layout as the booking list, but the rows are appended to
			// servicePhones and shown in servicePhoneList.
			S2cCommonTelSub[] sList = ((S2cCommonTel)bundle.getSerializable("data")).getParray();
			for(int i=0;i<sList.length;i++) {
				Map<String, String> serviceItem = new HashMap<String, String>();
				serviceItem.put("AIRCORP_CNAME", activity.corpName);
				serviceItem.put("local_phone_name", sList[i].getPtelname());
				serviceItem.put("local_phone_num", sList[i].getPtel());
				activity.servicePhones.add(serviceItem);
			}
			activity.servicePhoneAdapter = new SimpleAdapter(activity, activity.servicePhones, R.layout.like_common_callitem,
					new String[]{"AIRCORP_CNAME", "local_phone_name", "local_phone_num"},
					new int []{R.id.home_like_common_call_corp, R.id.home_like_common_call_name, R.id.home_like_common_call_phone});
			activity.servicePhoneList.setAdapter(activity.servicePhoneAdapter);
			activity.servicePhoneLoaded = true;
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshTickeTeltView", e.toString());
		}
	}
	
	/**
	 * 刷新机型列表
	 */
	static void refreshPlaneView(AirlineDetailActivity activity, Bundle bundle){
		try{
			// Only local_plane_name is bound to type_item_name. The airline code is kept in each
			// row map but not shown.
			S2cAirCorpTypeListSub[] typeSubs = ((S2cAirCorpTypeList)bundle.getSerializable("data")).getParray();
			for(int i=0;i<typeSubs.length;i++) {
				Map<String, String> typeItem = new HashMap<String, String>();
				typeItem.put("local_plane_name", typeSubs[i].getPtypename());
				typeItem.put("local_aircorp_code", typeSubs[i].getPcode());
				activity.typeItems.add(typeItem);
			}
			activity.typeAdapter = new SimpleAdapter(activity, activity.typeItems, R.layout.air_corp_type_item,
					new String[]{"local_plane_name"}, new int[]{R.id.type_item_name});
			activity.typeList.setAdapter(activity.typeAdapter);
			activity.typeLoaded = true;
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.refreshPlaneView", e.toString());
		}
	}
	
	/**
	 * 显示机型详情
	 */
	static void openPlaneDetail(AirlineDetailActivity activity, Bundle bundle){
		activity.showPlaneDetail(bundle);
	}
	
	/**
	 * 接收图片读取完成事件
	 */
	static void dealWithPlaneImage(AirlineDetailActivity activity, Bundle bundle){
		try{
			// Decodes the downloaded bytes under "response_data" into the plane image view, and a
			// null array is ignored. Bytes that do not decode give a null bitmap, which leaves the
			// view empty.
			byte[] imageData = bundle.getByteArray("response_data");
			if(imageData != null){
				Bitmap bmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
				ImageView img = (ImageView)activity.planeDetailView.findViewById(R.id.plane_img);
				img.setImageBitmap(bmp);
			}
		}catch(Exception e){
			Logger.error("AirCorpDetailActivity.dealWithPlaneImage", e.toString());
		}
	}
	
	/**
	 * This and the next two methods set a loaded flag without filling any list, so requestData
	 * skips that request afterwards. Each one returns true unconditionally.
	 */
	static boolean markTicketPhoneLoaded(AirlineDetailActivity activity){
		activity.ticketPhoneLoaded = true;
		return true;
	}
	
	static boolean markServicePhoneLoaded(AirlineDetailActivity activity){
		activity.servicePhoneLoaded = true;
		return true;
	}
	
	static boolean markTypeLoaded(AirlineDetailActivity activity){
		activity.typeLoaded = true;
		return true;
	}
	
	/** 订票电话点击事件响应 */
	private AdapterView.OnItemClickListener phoneItemClickListener = new TicketPhoneClickListener(this);
	
	/** 拨打电话对话框回调 */
	Handler dialHandler = new DialHandler(this);
	
	/** 客服电话点击事件响应 */
	private AdapterView.OnItemClickListener serviceItemClickListener = new ServicePhoneClickListener(this);
	
	/** 机型列表点击事件响应 */
	private AdapterView.OnItemClickListener typeItemClickListener = new PlaneTypeClickListener(this);
	
	/** 航空公司选择栏事件响应 */
	private View.OnClickListener titleClickListener = new AirCorpTabClickListener(this);
	
	/** 承接请求返回的数据及图片读取完成事件 */
	Handler responseHandler = new AirCorpResponseHandler(this);

}
