/*
 * Holds fully qualified class names, as plain strings, of screens and services in the
 * com.norsabex.android.msky package tree, grouped by feature under the Chinese section headers.
 * Nothing here refers to those classes directly, so this package compiles without them, and a
 * renamed or moved target only shows up when a lookup by its string fails at run time. Most fields
 * are public static but not final, so any code can reassign them and every later reader sees the
 * new value. The few final ones are compile-time constants that javac copies into each class that
 * reads them.
 */
package com.braranor.android.lib.common.util;

/**
 * 
 * 跳转路径
 * 
 * 
 */
public class UmeClass {

	// ////////////////////////////////呼吧相关//////////////////////////////////////
	public static String SPLASH = "com.norsabex.android.msky.app.module.startup.SplashActivity";
	/**
	 * The home container target lives in the homepage package, not in startup with SPLASH. Each
	 * value must match its target's package and class name exactly, case included.
	 */
	public static String HOME_CONTAINER = "com.norsabex.android.msky.homepage.activity.UmeHomeActivity";
	
	/**
	 * Final with a literal value, so javac copies this string into every class that reads it.
	 * After editing it, those callers must be recompiled or they keep the old string.
	 */
	public static final String AIRLINES_SEARCH = "com.norsabex.android.msky.ticket.activity.AirlinesSearchActivity";
	
	// ////////////////////////////////航空公司////////////////////////////////////////
	public static String AIRLINE_DETAIL = "com.norsabex.android.msky.airline.AirlineDetailContainerActivity";
	/**
	 * Each airline-group value points into the airline package. The field name and the class it
	 * names need not agree, so the string alone decides the target.
	 */
	public static String QUERY_FLY_BAG = "com.norsabex.android.msky.airline.QueryFlyBagActivity";
	public static String AIRLINE_PLANE = "com.norsabex.android.msky.airline.PlaneTypeImageActivity";
	public static String AIRLINE = "com.norsabex.android.msky.airline.AirLineActivity";
	public static String AIRLINE_SELECT = "com.norsabex.android.msky.airline.SelectAirCropActivity";

	// ////////////////////////////////值机相关//////////////////////////////////////
	public static String CHECK_INFO = "com.norsabex.android.msky.checkin.boarding.CheckInfoActivity";// 值机主页
	/**
	 * Names a class ending in ActivityNew, so keep the string in step with that exact class name
	 * if the class is renamed.
	 */
	public static String BOARDING_CARD = "com.norsabex.android.msky.checkin.boarding.BoardingCardActivityNew";// 登机牌
	public static String PASSBOOK = "com.norsabex.android.msky.checkin.passbook.PassbookListActivity";// 数字护照数据列表
	/**
	 * This field's casing differs from the constants around it, so references must use it exactly
	 * as declared.
	 */
	public static String Check_infoList_Actvity = "com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity";//值机-资料

	// 虚拟值机
	public static String CKI_RESULT = "com.norsabex.android.msky.checkin.boarding.CkiResultActivity";
	/**
	 * CARD_LIST and CARD_SETTINGS point into the checkin.checkin subpackage, not checkin.boarding
	 * like the entries around them.
	 */
	public static String CARD_LIST = "com.norsabex.android.msky.checkin.checkin.FFPCardListActivity";// 常旅客卡列表
	public static String CARD_SETTINGS = "com.norsabex.android.msky.checkin.checkin.FfpCardSettingsActivity";// 常旅客卡选择航空公司
	/**
	 * This and the next constant are final and so inlined into callers at compile time, unlike the
	 * non-final fields around them.
	 */
	public static final String CKI_INFO_ADD_PASSENGER = "com.norsabex.android.msky.checkin.boarding.CheckInfoAddPassenger";//勾选乘机人
	public static final String SELECT_COMMONLY_USED_CONTACT = "com.norsabex.android.msky.checkin.boarding.CheckInfoCommonlyUsedContact";//勾选乘机人联系人选择
	public static String CHECK_INFO_RESULT = "com.norsabex.android.msky.checkin.virtualcabin.CheckInfoResultActivity";// 虚拟值机结果
	/**
	 * Shares the checkin.virtualcabin subpackage with CHECK_INFO_RESULT, so moving that subpackage
	 * means editing both strings.
	 */
	public static String CHECKIN_EMPTY_BACKGROUND_PAGE = "com.norsabex.android.msky.checkin.virtualcabin.CkiEmptyBackgroundActivity";
	
	
	
	
	// ////////////////////////////////行程信息/////////////////////////////////////////
	public static String FLIGHT_DETAIL = "com.norsabex.android.msky.app.flight.FlightDetailActivity";
	public static String FLIGHT_ROUTE_MAP = "com.norsabex.android.msky.app.flight.FlightRouteMapActivity";
	public static String FLIGHT = "com.norsabex.android.msky.app.flight.FlightActivity";
	/**
	 * Listed with the itinerary entries, this final value points into the ticket package. The
	 * section headers are no guide to where a target lives.
	 */
	public static final String TICEKT_ORDER_DETAIL = "com.norsabex.android.msky.ticket.activity.TicketOrderDetailActivity";
	public static final String SELECT_CONTACTS = "com.norsabex.android.msky.app.flight.SelectContactsActivity";
	
	
	/**
	 * The field is named FLIGHT_LIST but names the multisegment list class, so code that opens
	 * FLIGHT_LIST gets that class.
	 */
	public static String FLIGHT_LIST = "com.norsabex.android.msky.app.flight.MultisegmentFlightListActivity";
	public static String FLIGHT_SUBLIST = "com.norsabex.android.msky.app.flight.FlightSubListActivity";
	public static String PUNCTUALITY_ANALYSIS = "com.norsabex.android.msky.app.flight.PunctualityAnalysisNewActivity";
	public static String FLIGHT_LINEUP = "com.norsabex.android.msky.app.flight.FlightLineUpActivity";
	public static String PERFORM_PLANE = "com.norsabex.android.msky.app.flight.PerformPlaneActivity";// 执行飞机机型图片

	// ////////////////////////////////行程通////////////////////////////////////////
	public static String TRAVEL_VERIFY = "com.norsabex.android.msky.journey.ticketvalidate.AirTravelCertificateActivity";// 行程单扫码验真
	public static String TRAVEL_CHECK = "com.norsabex.android.msky.journey.ticketvalidate.TripCheckDetailActivity";// 行程单查验
	public static String TRAVEL_ITINERARY = "com.norsabex.android.msky.journey.myjourney.MyTravelItineraryActivity";// 行程单我的行程
	public static String TICKET_MONITOR = "com.norsabex.android.msky.journey.myjourney.TicketMonitorActivity";// 机票监控列表
	public static String TRAVEL_ADD = "com.norsabex.android.msky.journey.myjourney.AddTravelByTktnumActivity";// 票号添加行程
	public static String TICKET_SEARCH_ONE_WAY = "com.norsabex.android.msky.journey.ticketbooking.TicketSearchOneWayActivity";// 机票单程预定
	public static String TRAVEL_VALIDATE_SEARCH = "com.norsabex.android.msky.journey.ticketvalidate.TravelValidateSearchActivity";// 行程单查询
	public static String TRAVEL_VALIDATE_RESULT = "com.norsabex.android.msky.journey.ticketvalidate.TravelValidateResultActivity";// 行程单验真结果
	public static String TICKET_INFO = "com.norsabex.android.msky.journey.ticketbooking.TicketInfoAcitivyCivil";// 填写订单页面
	public static String TRAVEL_ADD_HOME = "com.norsabex.android.msky.journey.myjourney.AddTravelHomeActivity";// 添加行程
	public static String SCHEDULE = "com.norsabex.android.msky.journey.myjourney.FlightStatisticsActivity";//航程统计(添加行程)
	/**
	 * Sits under the journey heading but points into the ticket package, as ADD_PASSENGER_ACTIVITY
	 * further down also does.
	 */
	public static String TICKET_AIRLINE_HOME_PAGE = "com.norsabex.android.msky.ticket.activity.AirlinesHomePageActivity";//机票
	public static String TICKET_ORDER_LIST = "com.norsabex.android.msky.ticket.activity.OrderListActivity";//机票订单列表
	/**
	 * Points into user.order, outside the journey tree despite its section.
	 */
	public static String MY_ORDER = "com.norsabex.android.msky.user.order.MyOrderActivity";	//我的订单
	public static String TRIPLIST_ROUTE_MAP = "com.norsabex.android.msky.journey.myjourney.RouteMapActivity";
	public static String GLOBAL_FOOT = "com.norsabex.android.msky.journey.myjourney.GlobalFootprintActivity";
	
	public static String	ADD_PASSENGER_ACTIVITY="com.norsabex.android.msky.ticket.activity.AddPassengerActivity";//机票添加乘机人
	
	// ////////////////////////////////下载服务////////////////////////////////////////
	public static String DOWNLOAD = "com.norsabex.android.msky.settings.DownloadService";

	// ////////////////////////////////设置////////////////////////////////////////
	public static String SETTINGS = "com.norsabex.android.msky.settings.SettingsActivity";
	/**
	 * MESSAGE_SETTINGS shares the settings package with SETTINGS, while ACCOUNT_SETTINGS on the
	 * next line is in user.account.
	 */
	public static String MESSAGE_SETTINGS = "com.norsabex.android.msky.settings.MessageSettingsActivity";
	public static String ACCOUNT_SETTINGS = "com.norsabex.android.msky.user.account.AccountSettingsActivity";// 账户设置

	// 用户
	public static String ACCOUNT_LIST = "com.norsabex.android.msky.user.account.AccountListActivity";
	public static String MODIFY_PASSWORD = "com.norsabex.android.msky.user.account.ModifyPasswdActivity";
	/**
	 * The login target is in user.login. The other user entries are spread over the account, card,
	 * command and coupon subpackages.
	 */
	public static String LOGIN = "com.norsabex.android.msky.user.login.LoginActivity";
	public static String ACCOUNT_INFO = "com.norsabex.android.msky.user.account.AccountInfoActivity";// 注册信息
	public static String FFC_CARD_LIST = "com.norsabex.android.msky.user.card.FFCCardListNewActivity";
	public static String FFH_ORDER_DETAIL = "com.norsabex.android.msky.user.card.FFHOrderDetailActivity";
	/**
	 * COMMAND and INPUT_COMMAND both point into user.command.
	 */
	public static String COMMAND = "com.norsabex.android.msky.user.command.CommandActivity";
	public static String COUPON = "com.norsabex.android.msky.user.coupon.CouponListActivity";// 优惠券列表
	public static String INPUT_COMMAND = "com.norsabex.android.msky.user.command.InputCommandActivity";// 输入会员码
	public static String SOCIAL_CARD = "com.norsabex.android.msky.user.account.AccountSocialCardActivity";// 会员码提示
	public static String AUTH_MANAGEMENT = "com.norsabex.android.msky.user.account.AuthManagementActivity";// 账号管理
	public static String ADD_CERT_SELECTED = "com.norsabex.android.msky.user.account.AddCertSelectedActivity";

	// 机场办事处
	public static String AIRPORT_IN_OUT = "com.norsabex.android.msky.airport.AirPortInOutActivity";
	/**
	 * This class name has no Activity suffix. Use the string unchanged rather than building it
	 * from a pattern.
	 */
	public static String AIRPORT_NOTICE = "com.norsabex.android.msky.airport.AirPortNotice";
	public static String AIRPORT_CONTAINER = "com.norsabex.android.msky.airport.AirportContainerActivity";
	public static String AIRPORT_INDOOR = "com.norsabex.android.msky.airport.indoormap.AirportIndoorMapActivity";
	/**
	 * Both EID targets live in user.eid, although they are listed under the airport heading.
	 */
	public static String EID_AUTH_PROTOCOL = "com.norsabex.android.msky.user.eid.EIDAuthProtocolActivity";//EID认证
	public static String EID_AUTH_MINE = "com.norsabex.android.msky.user.eid.EIDMineActivity";//我的EID
	
	// 呼吧社交
	public static String FRIEND_CONTACT_STATIC = "com.norsabex.android.msky.app.social.friend.FriendContactStaticActivity";
	/**
	 * Final, so it is inlined into callers; FLIGHT_COMMENT_PIC_VIEWPAGER below is final as well.
	 */
	public static final String FLIGHT_COMMENT = "com.norsabex.android.msky.app.social.flightcomment.FlightCommentHomeNewActivity";
	public static String PERSONAL_CENTER = "com.norsabex.android.msky.app.social.usercenter.PersonalCenterActivity";
	/**
	 * CHAT points into app.social.chat and names a different class from the chat.activity entries
	 * further down, so choose by the target you need.
	 */
	public static String CHAT = "com.norsabex.android.msky.app.social.chat.ChatActivity";
	public static String INTRODUCE = "com.norsabex.android.msky.app.social.usercenter.SocialIntroEditActivity";
	public static String MYLABEL ="com.norsabex.android.msky.app.social.usercenter.MyLabelActivity";
	public static final String FLIGHT_COMMENT_PIC_VIEWPAGER ="com.norsabex.android.msky.app.social.flightcomment.FlightCommentViewPagerActivity";
	/**
	 * The capture target is in business.barcode, not in the social package of the entries above
	 * it.
	 */
	public static String CAPTURE ="com.norsabex.android.msky.business.barcode.CaptureActivity";

	/**
	 * The three car entries have no section header. They point into carservice and its pickdrop
	 * subpackage.
	 */
	public static String CAR_RELATED_ACCOUNT = "com.norsabex.android.msky.carservice.pickdrop.CarRelatedAccountActivity";
	public static String CAR_ORDER_DETAIL = "com.norsabex.android.msky.carservice.CarServiceOrderDetailActivity";
	public static String CAR_RESERVE_MAIN = "com.norsabex.android.msky.carservice.pickdrop.CarServiceReserveMainActivity";
	public static String COMMON_PAY = "com.norsabex.android.msky.business.pay.CommonPayActivity";// 支付

	/**
	 * LEAD shares the startup package with SPLASH.
	 */
	public static String LEAD = "com.norsabex.android.msky.app.module.startup.LeadActivity";

	// Skypeas 星币
	public static String SKYPEAS_CONVERT_CENTER = "com.norsabex.android.msky.skypeas.SkypeasConvertCenterActivity";
	/**
	 * Every Skypeas entry in this group points into the same skypeas package.
	 */
	public static String SKYPEAS_DELAY_GUESS = "com.norsabex.android.msky.skypeas.SkypeasDelayGuessActivity";
	public static String SKYPEAS_DETAIL = "com.norsabex.android.msky.skypeas.SkypeasDetailsActivity";
	public static String SKYPEAS_EXCHANGE_DETAIL = "com.norsabex.android.msky.skypeas.SkypeasExchangeDetailsActivityNew";
	public static String SKYPEAS_EXCHANGE_INFO = "com.norsabex.android.msky.skypeas.SkypeasExchangeInfoConfirmActivity";
	public static String SKYPEAS_EXCHANGE_LIST = "com.norsabex.android.msky.skypeas.SkypeasExchangeListActivity";
	public static String SKYPEAS_PREDICT_DETAIL = "com.norsabex.android.msky.skypeas.SkypeasPredictDetailActivity";

	// privileges
	public static String PRIVILEGE = "com.norsabex.android.msky.business.UmePrivilegeActivity";

	// Chat
	public static String CHAT_SESSION_LIST = "com.norsabex.android.msky.chat.activity.SessionListActivity";
	/**
	 * The message list and image preview share chat.activity with the session list.
	 */
	public static String CHAT_MESSAGE_LIST = "com.norsabex.android.msky.chat.activity.MessageListActivity";
	public static String CHAT_PREVIEW_ACTIVITY = "com.norsabex.android.msky.chat.activity.ImagePreviewActivity";

	// 离线
	public static String AIRPLANE_MODE = "com.norsabex.android.msky.offline.AirplaneModeActivity";
	/**
	 * AIRPLANE_MODE and FLIGHT_MODE are two separate classes in the offline package, not two names
	 * for one target.
	 */
	public static String FLIGHT_MODE = "com.norsabex.android.msky.offline.FlightModeActivity";
	
	//呼吧传给穿戴设备的信息
	public static String WEAR_SERVICE = "com.norsabex.android.msky.pwear.WearMessageService";

	/**
	 * WEB_VIEW and SELECT_ALL_CITY share the business package with DATE_SELECT_ACTIVITY and
	 * PRIVILEGE.
	 */
	public static String WEB_VIEW = "com.norsabex.android.msky.business.WebViewActivity";
	public static String SELECT_ALL_CITY = "com.norsabex.android.msky.business.SelectAllCityActivity";
	
	//选择日期
	public static String DATE_SELECT_ACTIVITY = "com.norsabex.android.msky.business.DateSelectActivity";
	
	/**
	 * Points into business.img, a subpackage of business.
	 */
	public static String MULTIFY_PIC_ACTIVITY ="com.norsabex.android.msky.business.img.MultifyPicActivity";
	
}
