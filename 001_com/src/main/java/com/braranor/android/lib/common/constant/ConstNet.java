/*
 * Defines only compile-time constants for the network layer. A class can implement the interface
 * to use them unqualified, or read them as ConstNet.NAME. The first groups are int result and
 * status codes and the String keys under which request and response data are stored. After those
 * come request identifiers in two forms: int REQ_ codes and String REQUEST_ codes, some of them
 * paired with a _NAME string. Every field is a primitive or String constant, so javac copies its
 * value into the code that reads it, and changing a value means recompiling every user.
 */
package com.braranor.android.lib.common.constant;

/**
 * @class 网络功能 方面的静态数据
 */
public interface ConstNet {
    /**
     * NET_RETURN_SUCCESS through NET_SETTING take the distinct values 1 to 11, so a switch can
     * give each its own case. None of them is 0 or negative, so an int field left at Java's
     * default 0 matches none of them.
     */
    int NET_RETURN_SUCCESS = 1;
    int NET_RETURN_NO_CONNECT = 2;
    int NET_RETURN_TIMEOUT = 3;
    int NET_RETURN_HTTP = 4;
    int NET_RETURN_ERROR = 5;
    int NET_RETURN_CANCEL = 6;
    int NET_RETURN_PARAMETER = 7;
    /**
     * NET_RELOGIN shares the 1 to 11 range with the result codes. One int returned from a request
     * can therefore carry a result or this re-login signal without a clash.
     */
    int NET_RELOGIN = 8;
    /**
     * The two connection statuses continue the same sequence at 9 and 10. A value compared against
     * these will never equal a NET_RETURN_ code by accident.
     */
    int NET_STATUS_WIFI = 9;
    int NET_STATUS_MOBILE = 10;
    int NET_SETTING = 11;

    /**
     * JSON_SUCCESS and JSON_FAILED, 1 and -1, can't be confused with each other. JSON_SUCCESS does
     * equal NET_RETURN_SUCCESS and RETURN_CODE_SUCCES_VALUE, though, so an int alone does not tell
     * which of these groups produced it.
     */
    int JSON_SUCCESS = 1;
    int JSON_FAILED = -1;

    /**
     * These are the only two return-type values declared, 1 for text and 2 for bytes. A check of
     * the form "not STRING, so BYTE" holds only while no third type is added.
     */
    int RETURN_TYPE_STRING = 1;
    int RETURN_TYPE_BYTE = 2;
    /**
     * Holds the same 1 as NET_RETURN_SUCCESS and JSON_SUCCESS. Comparing a code against any of the
     * three gives the same result, but each name belongs to its own group of codes.
     */
    int RETURN_CODE_SUCCES_VALUE = 1; // 网络返回成功码
    /**
     * The String fields from here to REQUEST_RPARAMS are lowercase keys. Each value differs from
     * every other, so they can share one map or bundle without one entry overwriting another.
     */
    String RSCREEN = "rscreen";
    String NET_RETURN_HTTP_ERROR = "http_error";
    String NET_RETURN = "response";
    String NET_RETURN_DATA = "response_data";
    String PCLIENTID = "pclientid";
    /**
     * The name must be written with its spelling exactly as declared. Its value "requestid" has no
     * underscore, unlike "response_data" and "http_error" above it.
     */
    String NET_RETUNR_REQUESTID = "requestid";
    String NET_RCVER = "rcver";
    String NET_RPVER = "rpver";
    String JSON_RETURN = "json_return";
    String REQUEST_PARAMETER = "json_parameter";
    String REQUEST_RPARAMS = "rparams";
    /* 请求内容头部标签 */
    String REQUEST_TYPE = "request_type"; // 请求类型
    /**
     * REQUEST_TYPE and REQUEST_URL are the request-header keys. Neither collides with the response
     * keys below, which all begin with "p".
     */
    String REQUEST_URL = "request_url"; // 请求地址URL

    /* 响应内容字段 */
    String REPONSE_PCODE = "pcode";
    /**
     * REPONSE_ keeps its spelling in every name of this group. Each value is a distinct key, so
     * reading one field never returns another.
     */
    String REPONSE_PDATA = "pdata";
    /**
     * "perrcode", "perrmsg" and "perror" are three separate keys. An error code, its message and
     * the error field have to be read one by one.
     */
    String REPONSE_PERRCODE = "perrcode";
    String REPONSE_PERRMSG = "perrmsg";
    String REPONSE_PERROR = "perror";
    String REPONSE_PKEY = "pkey";
    String REPONSE_PMESSAGE = "pmessage";
    String REPONSE_PNAME = "pname";
    String REPONSE_PPID = "ppid";
    String REPONSE_PRESP = "presp";
    String REPONSE_PRET = "pret";
    String REPONSE_PVER = "pver";

    /*
     * 请求类型
     */
    int REQ_COMMON = 0; // 无特殊含义，通过Uri识别业务

    /**
     * The int REQ_ codes are not unique: REQ_FAVORITEPEOPLE and REQ_GETCLIENTID both hold 1. Code
     * that receives 1 cannot tell which was meant, and a Java switch accepts only one case 1
     * label. Such pairs must be told apart by where the code runs, not by the value.
     */
    int REQ_FAVORITEPEOPLE = 1; // 获得常飞乘机人列表
    int REQ_GETCLIENTID = 1; // 新客户端取clientID时需要传递的临时ID，网络上无特殊含义
    /**
     * 2 is also held by REQ_CHECKINTRAVELS further down, so the same limit on switch labels
     * applies.
     */
    int REQ_GETCLIENTAD = 2; // 获得LOGO、Ad列表
    /**
     * Codes are not in numeric order: REQ_INSTALL is 72 and the next line holds 71. No range check
     * over consecutive declarations can be relied on.
     */
    int REQ_INSTALL = 72; // 上传初次安装信息
    int REQ_STARTUP = 71; // 获得启动页图片
    /**
     * REQ_UPGRADE and REQ_SHOWSEATMAP both hold 3. Likewise 5 is shared by REQ_PACHECKIN and
     * REQ_GETUSERINFO, and 6 by REQ_CHANGESEAT and REQ_USERREG.
     */
    int REQ_UPGRADE = 3; // 获得升级内容
    int REQ_SHOWSEATMAP = 3; // 获得座位图
    int REQ_PACHECKIN = 5; // PA办理值机
    int REQ_SETNOTICE = 9; // 通知设置
    int REQ_USRSET = 7; // 个人资料设置
    int REQ_CHANGEPWD = 11; // 修改用户密码
    int REQ_CHECKINTRAVELS = 2; // 批量办理值机
    int REQ_CHANGESEAT = 6; // 修改座位
    int REQ_SETTRAVELVIEW = 8; // 设置行程页面显示模式（单条or多条）
    /**
     * REQ_LOGIN through REQ_ALWCHGID take 31 to 35 in declaration order. Each of those five values
     * appears once among the int codes.
     */
    int REQ_LOGIN = 31; // 登陆请求
    int REQ_TWITTERLOGIN = 32; // 登陆请求（微博）
    int REQ_TWITTERBUNDEL = 33; // 绑定帐号（微博）
    int REQ_LOGINAUTO = 34; // 自动登陆
    int REQ_ALWCHGID = 35; // 激活ID
    int REQ_QQBUNDELHASLGN = 111; // 腾讯QQ（微博）
    int REQ_TWITTERBUNDELHASLGN = 52; // 腾讯QQ（微博）
    int REQ_TENCENTTWITTERBUNDELHASLGN = 107; // 腾讯QQ（微博）
    int REQ_TENCENTTWITTERBUNDEL = 108; // 腾讯QQ（微博）
    int REQ_USERCITYSET = 36; // 用户常用城市保存
    int REQ_GETMAPLIST = 988;// 城市列表
    /**
     * Names from here to REQ_airporttrafficdetail mix lower and upper case. Java identifiers are
     * case-sensitive, so each has to be written exactly as declared.
     */
    int REQ_twitterappkey = 37; // 根据appkey获取新浪微博资格信息
    int REQ_tencent_twitterappkey = 106; // 根据appkey获取腾讯微博资格信息
    int REQ_getaircorplist = 38; // 获取相应航空公司列表
    int REQ_getaircorpdetail = 39; // 获取相应航空公司详细
    int REQ_aircorptktel = 40; // 获取航空公司售票资讯电话
    int REQ_aircorpswtel = 41; // 获取航空公司订座服务电话电话
    int REQ_aircorptypelist = 42; // 获取航空公司机型列表
    int REQ_aircorptypedetail = 43; // 获取航空公司机型详情
    int REQ_airporttel = 44; // 获取机场电话列表
    int REQ_airportgate = 45; // 获取机场登机口列表
    int REQ_airporttrafficlist = 46; // 获取机场交通概要列表
    int REQ_goutdirlist = 47; // 获取机场出行指南列表 目录
    int REQ_gouttitlelist = 48; // 获取机场出行指南列表 标题
    int REQ_goutcont = 49; // 获取机场出行指南 内容
    int REQ_searchairport = 50; // 机场搜索
    int REQ_airporttrafficdetail = 51; // 获取机场交通详情
    int REQ_TWITTERSHARE = 24; // 分享至微博设置（分享到微博到模式设置）
    int REQ_TICKETREFUND = 268; // 发送相关客服退票请求
    int REQ_GETMSG = 25; // 获取消息
    int REQ_DELMSG = 26; // 删除消息
    int REQ_GETFLYINFO = 54; // 获取航空公司及名称
    int REQ_SEARCHFLYBYCODE = 27; // 按编码（航空公司、航班号、机场）查询航班
    /**
     * A String code placed among the int codes. It can only be compared with equals against other
     * Strings, never with == against the int REQ_SEARCHFLYBYCODE.
     */
    String REQUEST_SEARCHFLYBYCODESPE = "310027";
    int REQ_SEARCHFLYBYAREA = 28; // 按航片区查询航班
    int REQ_VERIFYETK = 29; // 电子客票验证接口
    int REQ_VERIFYNOTE = 30; // 行程单验证接口
    /**
     * REQ_GETINDEX and REQ_GETTRAVEL both hold 12, and REQ_ADDPEERS and REQ_GETWEATHER below both
     * hold 4.
     */
    int REQ_GETINDEX = 12; // 获得首页数据
    int REQ_GETTRAVEL = 12; // 行程信息
    int REQ_ADDPEERS = 4; // 添加同行人员列表
    int REQ_GETWEATHER = 4; // 获取城市天气
    /**
     * Declared out of order, but each of 13 through 23 is used exactly once in this interface.
     * Inside this add, update and delete block every code is unique.
     */
    int REQ_ADDTRAFFIC = 15; // 添加出行交通
    int REQ_ADDHOTEL = 13; // 添加预订信息
    int REQ_ADDMEETING = 14; // 添加会议
    int REQ_ADDOTHER = 16; // 添加其它日程
    int REQ_DELTRAVEL = 17; // 删除行程
    int REQ_UPHOTEL = 19; // 更新预订信息
    int REQ_UPMEETING = 20; // 更新会议信息
    int REQ_UPTRAFFIC = 21; // 更新出行交通
    int REQ_UPOTHER = 22; // 更新其他日程
    int REQ_ADDFLY = 23; // 添加航班
    int REQ_DELHOTEL = 18; // 删除预订信息
    /**
     * 154 is also held by REQ_GETFLIGHTPOS further down.
     */
    int REQ_SETMOBILE = 154; // 获取短信信息，回填上传航班状态
    int REQ_GETUSERINFO = 5; // 获取用户信息
    /**
     * 220 is also held by REQ_GETPASSBOOK. The String REQUEST_GetFriendsList is a separate
     * constant whose name differs by an "s", and it holds "200220".
     */
    int REQ_GetFriendList = 220; // 获取常飞乘机人列表
    int REQ_GetSquareInfo = 226;
    int REQ_RESPONSE_INVITATION = 223; // 响应邀请

    int REQ_IMPORT_JOURNEY = 84; // 导入行程

    int REQ_SAME_TRIP = 85; // 的确是同行行程

    int REQ_INVITE_FRIENDS = 86; // 邀请好友

    int REQ_UNREAD_MSG = 87; // 获取未读消息

    int REQ_GetFriendInfo = 227; // 根据手机号获取乘机人基本信息

    int REQ_GetTravelMsg = 150; // 首页
    int REQ_GETADDRSSHISTORY = 250; // 获取地址查询历史

    int REQ_GETADDRESSRESUTL = 251; // 根据地址查询结果

    int REQ_GETINVOICEBASE = 252; // 获得发票基础数据接口

    /**
     * 254 is also held by REQ_TMPUSERUPDATE below.
     */
    int REQ_GETINVOICELIST = 254; // 获取发票列表

    int REQ_GETINVOICEINPUT = 253; // 所选发票行程内信息

    int REQ_ADD_ATTENTION = 76; // 添加关注

    int REQ_DELETE_ATTENTION = 77; // 删除关注

    int REQ_UPLOAD_CONTACTS = 78; // 上传通讯录联系人信息

    int REQ_GET_FRIENDS_LIST = 79; // 获取好友列表

    int REQ_GET_FRIENDS_DETAIL = 80; // 获取好友详情

    int REQ_GET_CENT_AND_CERT = 81; // 获取积分和有无认证

    int REQ_USER_INFO_UPDATE = 82; // 上传用户信息
    /**
     * The read and upload codes are 654 and 645, the same digits in another order, so a slip
     * between them still compiles.
     */
    int REQ_getPersonalInfo = 654;// 获取用户个人信息
    int REQ_UpdatePersonalInfo = 645;// 上传用户个人信息

    int REQ_SET_ACTIVITY_VISIBLE = 83; // 用户获取微信领取联票的信息

    int REQ_CHECK_IN_INFO = 156; // 登机信息/座位图

    /**
     * 256 is also REQ_RECORDHISTORY. Likewise 257 is shared by REQ_GETCERTSTATUS and
     * REQ_UPDATECITYLIST, and 255 by REQ_DELETEHISTORY and REQ_GetCheckinURL.
     */
    int REQ_CHECKINFAILED = 256; // 登机失败

    int REQ_GETCERTSTATUS = 257; // 获取认证状态

    int REQ_RECORDHISTORY = 256; // 行程记录详细

    int REQ_UPDATECITYLIST = 257; // 更新 省、市、区三级地址

    int REQ_TMPUSERUPDATE = 254; // 更新用户信息(Quick_Register)

    int REQ_DELETEHISTORY = 255; // 删除历史(发票，地址)

    int REQ_GetCheckinURL = 255; // 获取值机链接

    int REQ_SEARCHTK = 53; // 按票查询航班

    int REQ_ischeckin = 59; // 是否已值机

    int REQ_PUNCTUALITYRATE = 155; // 准点率

    int REQ_mapbarbykeyword = 57; // 按关键字搜索

    int REQ_mapbarcontbyxy = 58; // 按坐标搜索

    /**
     * 153 is also held by REQ_GETMOBILECHECKIN further down.
     */
    int REQ_GETCHECKINREMIND = 153; // 获得登机提醒时刻表

    int REQ_GET_MOBILE_VALIDATECODE = 231;// 获取手机验证码

    int REQ_GET_ISNEED_VALIDATECODE = 230;// 判断是否需要获取验证码

    /**
     * The String REQUEST_GETFLIGHTROUTE holds "200367", not a text built from 361. The two forms
     * of a request have to be looked up separately, never derived from each other.
     */
    int REQ_GETFLIGHTROUTE = 361;// 获取航线

    int REQ_SEARCHCLOSEFLIGHTS = 362;// 查询临近航班

    int REQ_GETFLIGHTMSG = 149; // 获得航班信息

    int REQ_GetSuggest = 142;// 意见提交

    int REQ_Getfaq = 143;// 获取常见问题列表

    int REQ_Search_stop = 135;// 查询行李停靠的地点信息

    int REQ_GETBOARDINGINFO = 185; // 获取登机信息

    int REQ_GETHOTPOINT = 187; // 获取热点云

    int REQ_SEARCH_international_tk = 199;// 国际机票验证

    int REQ_GET_openfireonlineuser = 105;// 获取openfire 在线即使用户

    int REQ_GET_openfire_user_head = 110;// 获取openfire 用户头像

    /**
     * 111 is also held by a binding request code declared earlier in this group.
     */
    int REQ_IFHAVEEXCHANGECODE = 111;// 判断用户是否有邀请码

    /**
     * 101 is also held by one of the lowercase REQ_ codes further down.
     */
    int REQ_VERIFYEXCHANGECODE = 101;// 验证邀请码

    int REQ_USER_INFO_UPDATE_FOR_AUTO = 118; // 自动登录接口(openfire用)

    int REQ_USERREG_TENCENT = 109;// 腾讯微博注册接口

    int REQ_RELIEVEBOUND = 104;// 解绑定接口

    int REQ_GET_TRIP_DETAIL = 103;// 获取疯狂邀请行程

    /**
     * Another String code among the ints. It is compared with equals and has no int twin declared
     * in this group.
     */
    String REQUEST_searchflybyarea = "300028";// 按航线机场查询航班信息

    int REQ_exchangeaccount = 128;// 交换积分

    int REQ_searchflybag = 116; // 查询正在使用的设备数

    int REQ_boardingPass = 129; // 上传登机牌信息

    int REQ_getPlaneModelMap = 141;// 获取机型图

    int REQ_intinerydetail = 114;// 行程详情

    /**
     * Follows 230 and 231 above, so the three validate-code requests hold 230, 231 and 232.
     */
    int REQ_CHECK_MOBILE_VALIDATECODE = 232;

    int REQ_GETPASSBOOK = 220;

    /**
     * REQ_GETSTATUSBYFLYLIST and REQ_CrashFeedback both hold 304. The String REQUEST_CrashFeedback
     * holds "200303", which is not built from 304.
     */
    int REQ_GETSTATUSBYFLYLIST = 304;

    int REQ_CrashFeedback = 304;

    /**
     * REQ_getofflinemsg and REQ_receivemsg both hold 224.
     */
    int REQ_getofflinemsg = 224;

    int REQ_receivemsg = 224;

    int REQ_GETFLIGHTPOS = 154; // 获取相应航班飞行位置

    /**
     * The block from here to REQ_usercertauthnew is laid out by name in ASCII order, uppercase
     * names before lowercase ones, not by value. REQ_INVITEFRIEND and REQ_usercertauthnew both
     * hold 222.
     */
    int REQ_ACCOUNTCERT = 334;
    int REQ_ADDMOBILE = 258;
    int REQ_AIRPORTHOME = 350;
    int REQ_APPROVAL = 999;
    int REQ_CHANGERELATION = 221;
    int REQ_CLICKMEGS = 365;
    int REQ_DELETEMEGS = 363;
    int REQ_DELETETRAVEL = 333;
    int REQ_GETAIRPORTLIVETEMP = 355;
    int REQ_GETAIRPORTLIVETRAFFIC = 356;
    int REQ_GETAIRPORTLIVEVISI = 352;
    int REQ_GETAPPLOCKRESULT = 358;
    int REQ_GETAVAILFFP = 602;
    int REQ_GETLATESTBOARDINGPASSINFO = 357;
    int REQ_GETMOBILECHECKIN = 153;
    int REQ_GETMYTRIP2013 = 503;
    int REQ_GETPWD = 10;
    int REQ_GETTRIPSTAT = 500;
    int REQ_INVITEFRIEND = 222;
    int REQ_SUBMITPHOTO = 75;
    int REQ_THIRDPARTYAUTH = 163;
    int REQ_TICKET_VERIFY = 260;
    int REQ_TRIP_VERIFY = 261;
    int REQ_TRIP_VERIFY_TO_GET_DETAIL = 262;
    int REQ_UPDATEMEGS = 364;
    int REQ_USERREG = 6;
    int REQ_airportxy = 68;
    int REQ_appabout = 60;
    int REQ_dosuggest = 62;
    int REQ_getTravelStat = 121;
    int REQ_getairportvisibility = 115;
    int REQ_getcent = 61;
    int REQ_gethistorytravel = 120;
    int REQ_getmyinvite = 66;
    int REQ_iscertmob = 64;
    int REQ_mapbar84to02 = 70;
    int REQ_mapbarbusbigcity = 102;
    int REQ_mapbarbykeytype = 65;
    int REQ_mapbardriver = 101;
    int REQ_mapbarnear = 67;
    int REQ_updateairports = 157;
    int REQ_usercertauthnew = 222;

    /**
     * Paired with a _NAME string that is "updateairports3", not the lowercase text after REQUEST_.
     * A name has to be read from its constant, not rebuilt from the field name.
     */
    String REQUEST_updateairports = "200157";

    String REQUEST_updateairports_NAME = "updateairports3";

    /**
     * REQUEST_getfriendslist and REQUEST_GetFriendsList differ in case and spelling and hold
     * different codes, "100080" and "200220".
     */
    String REQUEST_getfriendslist = "100080";

    String REQUEST_getfriendsdetail = "100081";

    String REQUEST_invitefriends = "100086";

    String REQUEST_GetFriendsList = "200220";

    String REQUEST_CrashFeedback = "200303";

    /**
     * Each all-digit code string in this interface has six or seven digits. Integer.parseInt can
     * read any of them without overflow, but "query" below is not numeric and would throw
     * NumberFormatException.
     */
    String REQUEST_FLIGHT_MODE = "1060040";

    String REQUEST_MSG_SETTINGS = "200400";

    String REQUEST_USERPOINTDETAILS = "1102005";//pc 中心积分

    String REQUEST_USERUPDATECHNNAME = "300325";

    String REQUEST_EDIT_USER_PLUGIN = "1107022"; //编辑用户插件

    /**
     * Ends in _Name where other pairs use _NAME. Its value "getfriendlist" lacks the "s" that
     * appears in its code constant's name.
     */
    String REQUEST_GetFriendsList_Name = "getfriendlist";

    String REQUEST_searchflybag_trip = "200116"; // 查询行程设备数量列表

    String REQUEST_searchflybag_trip_NAME = "searchflybags"; // 查询行程设备数量列表

    String REQUEST_getPlaneModelMap = "200141"; // 获取机型图

    String REQUEST_getPlaneModelMap_Name = "getplanemodelmap"; // 获取机型图

    String REQUEST_getaircorplist = "100038"; // 获取航空公司列表

    /**
     * Here the name string equals the lowercase text after REQUEST_. The updateairports pair above
     * shows that this does not hold for every pair.
     */
    String REQUEST_getaircorplist_NAME = "getaircorplist";

    String REQUEST_aircorptktel = "100040"; // 获取航空公司电话

    String REQUEST_aircorptktel_NAME = "aircorptktel";

    String REQUEST_aircorpswtel = "100041"; // 航空公司服务电话

    String REQUEST_aircorpswtel_NAME = "aircorpswtel";

    String REQUEST_getaircorpdetail = "100039"; // 获取相应航空公司详细

    String REQUEST_getaircorpdetail_NAME = "getaircorpdetail";

    String REQUEST_aircorptypelist = "100042"; // 机型列表

    String REQUEST_aircorptypelist_NAME = "aircorptypelist";

    String REQUEST_aircorptypedetail = "100043"; // 机型详情

    String REQUEST_aircorptypedetail_NAME = "aircorptypedetail";

    String REQUEST_airporttel = "100044"; // 获取机场电话

    String REQUEST_airporttel_NAME = "airporttel";

    /**
     * Unlike its neighbours, REQUEST_airportgate has no _NAME partner, so code that looks up a
     * name must not assume one exists.
     */
    String REQUEST_airportgate = "100045"; // 获取登机口

    String REQUEST_changepwd = "100011"; // 修改密碼

    String REQUEST_changepwd_NAME = "changepwd";

    /**
     * Holds "200107", the same as REQUEST_GET_USER_HEAD_PHOTO further down. Java treats the two
     * differently cased names as separate fields with equal values.
     */
    String REQUEST_get_user_head_photo = "200107";

    String REQUEST_get_user_head_photo_NAME = "gethead";

    String REQUEST_mapbarnear = "100067"; // mapbar

    String REQUEST_mapbarnear_NAME = "mapbarnear";

    /**
     * Has no matching REQUEST_getpwd2 code. Its value "changepassword" differs from
     * REQUEST_changepwd_NAME's "changepwd", so a lookup by one name won't find the other.
     */
    String REQUEST_getpwd2_NAME = "changepassword";

    /**
     * A _NAME string with no code constant of the same stem declared.
     */
    String REQUEST_getintinerydetail_trip_NAME = "getintineryinfo";

    /**
     * 通用
     */
    public final static String REQUEST_COMMON = "query";

    /**
     * 通用NAME
     */
    public final static String REQUEST_COMMON_NAME = "query";

    /**
     * 用户登陆
     */
    public final static String REQUEST_loginNew = "1100033";

    /**
     * 用户登陆
     */
    public final static String REQUEST_loginNew_NAME = "userlogin";

    /**
     * UME获取验证码
     */
    public final static String REQUEST_GET_VERICODE = "1100052";

    /**
     * 获取图片
     */
    public final static String GET_IMAGE = "1701201";

    /**
     * UME校验验证码
     */
    public final static String REQUEST_VERI_VERICODE = "1100053";

    /**
     * 重置密码
     */
    public final static String REQUEST_RESET_PSW = "1100054";

    /**
     * UME扫描二维码
     */
    public final static String REQUEST_GET_SCAN_RESULT = "400001";

    /**
     * UME扫描二维码
     */
    public final static String REQUEST_COMMAND = "400001";

    /**
     * Writing public final static on an interface field adds nothing, because every interface
     * field already has these modifiers. These declarations behave exactly like the bare ones
     * above.
     */
    public final static String REQUEST_VERIFICATION_CODE = "1100061";

    /**
     * Sits next to REQUEST_VERIFICATION_CODE, "1100061". The similarly named
     * REQUEST_GET_VERIFICATION_CODE further down holds the unrelated "1402013".
     */
    public final static String REQUEST_REGIST_NEW = "1100062";

    /**
     * 获取国家列表
     */
    public final static String REQUEST_GET_NATION_LIST = "1100070";

    /**
     * 更新用户性别
     */
    public final static String REQUEST_UPDATE_GENDER = "1100058";

    /**
     * 更新用户职业
     */
    public final static String REQUEST_UPDATE_OCCUPATION = "1100060";

    /**
     * Falls outside the 11000xx codes around it, as its value reads "1100100".
     */
    public final static String REQUEST_IS_CHANGED = "1100100";//是否修改过个人信息

    /**
     * 获取用户第三方绑定信息
     */
    public final static String REQUEST_ISTHIRDACCOUNTBINDED = "1100063";

    /**
     * 第三方账号绑定
     */
    public final static String REQUEST_THIRDACCOUNTBIND = "1100064";

    /**
     * start页获取广告
     */
    public final static String REQUEST_GET_ADV_NEW = "1120000";

    /**
     * 获取职业列表
     */
    public final static String REQUEST_GET_OCCUPATIONLIST = "1100059";


    public final static String REQUEST_ALIPAYAUTH = "300097";

    /**
     * 上传头像接口
     */
    public final static String REQUEST_UPLOAD_IMG = "1100057";

    public final static String REQUEST_GET_SOCIALCARD = "1100056";

    /**
     * The comment codes from here to REQUEST_COMMENT_PUBLISH are all distinct. Each request in
     * this group can be matched by value alone.
     */
    public final static String REQUEST_COMMENT_DELETE = "1800007";

    public final static String REQUEST_COMMENT_PRAISE = "1800010";

    public final static String REQUEST_COMMENT_REPLY_REPORT = "1800008";

    // comment 查看评论时，评论的回复的详情信息页面
    public final static String REQUEST_COMMENT_DETAIL_PAGE = "1800009";

    /**
     * The name contains two underscores, so a single-underscore spelling will not compile.
     */
    public final static String REQUEST_COMMENT__REPLY = "1800011";

    public final static String REQUEST_COMMENT_REPORT = "1800012";

    public final static String REQUEST_COMMENT_DELETE_REPLY = "1800013";

    public final static String REQUEST_COMMENT_HOME = "1800014";

    public final static String REQUEST_COMMENT_HISTORY_LIST = "1800016";

    public final static String REQUEST_COMMENT_INIT_PUBLISH = "1800003";

    // 发表评论链接
    public final static String REQUEST_COMMENT_PUBLISH = "1800004";

    /*帖子相关*/
    public final static String REQUEST_TOPIC_INFO = "1701041";
    /**
     * The post codes in this group and GET_IMAGE's "1701201" are all distinct strings.
     */
    public final static String REQUEST_COMMENT_TOPIC = "1701051";
    public final static String REQUEST_ADD_TOPIC = "1701021";
    public final static String REQUEST_BAO_TOPIC = "1701241";
    public final static String REQUEST_DEL_TOPIC = "1701221";
    public final static String REQUEST_GETTOPICLIST = "1701031";
    public final static String REQUEST_ROVAL_TOPIC = "1701071";
    public final static String REQUEST_REPLY_LIST = "1701061";


    // 分享统计上传log
    public final static String REQUEST_SHARE_STATISTICS = "1000004";

    // publish账号管理登出提示
    public final static String REQUEST_ACCOUNT_LOGOUT = "1100073";

    // 登出原因获取
    public final static String REQUEST_ACCOUNT_LOGOUT_REASONS = "1100074";

    // publish提交登出原因
    public final static String REQUEST_COMMIT_LOGOUT = "1100075";

    // publish取消授权后风险告知
    public final static String REQUEST_AUTH_RISK_TIP = "1100076";

    // 查询电信三户信息(权限管理)
    public final static String REQUEST_CMCC_AUTH = "1100078";

    // 查询网管授权列表(权限管理)
    public final static String REQUEST_AUTH_MANAGEMENT_LIST = "1100079";

    // 授权开关切换(权限管理)
    public final static String REQUEST_AUTH_MANAGEMENT_SWITCH_CHANGE = "1100080";

    // publish指引页隐私声明
    public final static String REQUEST_GUIDE_PRIVACY_DECLARATION = "1100072";

    // 微信小程序授权
    public final static String REQUEST_AUTH_WECHAT_APPLET = "1100082";

    // 校验密码(人证比对和刷脸使用)
    public final static String REQUEST_CHECK_PASSWORD = "1100083";

    // /证件类型列表查询(人证比对和刷脸使用)
    public final static String EID_GET_IDENTITY = "1100084";

    // 人证比对和刷脸申请三方认证token(人证比对和刷脸使用)
    public final static String EID_FACE_ID_CHECK = "1100085";

    // 人证比对权限校验和 取消授权(人证比对和刷脸使用)
    public final static String EID_CANCEL_SERVICE = "1100086";

    // 读取人证SDK公钥(人证比对和刷脸使用)
    public final static String EID_GET_USER_PROTOCOL = "1100087";

    // 人证比对三方服务422上传结果, 返回三方返回的结果(人证比对和刷脸使用)
    public final static String REQUET_EID_RESULT = "1100099";

    // 人证比对和刷脸上传人脸认证结果到PA(人证比对和刷脸使用)
    public final static String EID_FACE_ID_CHECK_RESULT = "1100089";

    // 新设备绑定申请(新设备接入使用)
    public final static String REQUEST_AUTH_NEW_DEVICE = "1100094";

    // 取消授权申请(权限管理)
    public final static String REQUEST_ACCOUNT_CERT_CANCEL_AUTH = "1100071";

    // 查询用户手机号码是否绑定(新设备接入使用)
    public final static String EID_BINDPHONE_LOGIN = "1101101";

    /**
     * 电信授权
     */
    public final static String REQUEST_ACCOUNT_TELECOM_AUTH = "1100069";
    /**
     * 获取校验码生成小程序码（二维码授权中使用）
     */
    public final static String REQUEST_OBTAIN_KEY_TO_WE_CHAT_APP = "1100097";
    /**
     * 授权健检（冲突弹窗中的授权 和 基础授权-所有）
     */
    public final static String REQUEST_CONFLICT_STRICT_AUTH_LIST = "1100096";
    /**
     * 授权申请
     */
    public final static String REQUEST_ACCOUNT_AUTH = "1100093";

    /**
     * 上传读卡错误信息
     */
    public final static String EID_UPLOAD_READCARD_ERROR = "1100092";

    /*第三方名片业务认证更新子账户信息接口*/
    public final static String REQUEST_3RDUSERUPDATENMP = "300360";

    /*微信支付参数申请*/
    public final static String REQUEST_ACCOUNT_WECHAT_PAY_PARAMETER = "1100065";

    /*微信授权描述文案*/
    public final static String REQUEST_ACCOUNT_WECHAT_DESC = "1100067";

    /*微信授权申请*/
    public final static String REQUEST_ACCOUNT_WECHAT_AUTH = "1100066";

    /**
     * REQUEST_ACCOUNT_CERT_CONFLICT, declared further down, holds "1100051" and is a different
     * request from this one.
     */
    public final static String REQUEST_ACCOUNT_CERT = "1100050";

    /**
     * Holds "300326", the same as REQUEST_USERUPDATEENNAME further down. Either name sends the
     * same code.
     */
    public final static String REQUEST_ACCOUNT_RENAME = "300326";

    public final static String REQUEST_ACCOUNT_DELECERT = "300349";// 删除证件
    /**
     * 编辑证件
     */
    public final static String REQUEST_ACCOUNT_EDITCERT = "300317";

    /**
     * 添加证件
     */
    public final static String REQUEST_ACCOUNT_ADDCERT = "300316";

    /**
     * 获取第三方登录绑定账号
     */
    public final static String REQUEST_ACCOUNT_LIST = "300318";

    public final static String REQUEST_USERINFOINIT_NS = "300378";

    /**
     * 消息通知设置
     */
    public final static String REQUEST_MSGNOTICESET = "1000020";

    /**
     * The name keeps its spelling. REQUEST_FACE_REG_UPLOAD below is a different code, "1011030".
     */
    public final static String REQUEST_FACE_RECOGNITIO_UPLOAD = "1100098";

    // 获取Schema跳转的定向参数
    public final static String REQUEST_SCHEMA_JUMP = "1180001";

    //发票
    /**
     * 获取单个用户发票列表
     */
    public final static String REQUEST_GET_INVOICE_LIST = "1090038";
    /**
     * 下单发票确认页面获取信息
     */
    public final static String REQUEST_GET_INIT_ORDER_CONFIRM = "1090034";

    /**
     * 发票管理首页信息获取
     */
    public final static String REQUEST_CAR_SERVICE_INVOICE_LIST = "1090016";
    /**
     * 查询提交发票受理服务信息
     */
    public final static String REQUEST_CAR_SERVICE_INVOICE_PRE_INFO = "1090032";
    /**
     * 提交发票受理信息
     */
    public final static String REQUEST_CAR_SERVICE_INVOICE_APPLY = "1090021";
    /**
     * 查询发票受理申请历史记录列表
     */
    public final static String REQUEST_GET_INVOICE_HISTORY_LIST = "1090039";
    /**
     * 查询发票受理信息明细
     */
    public final static String REQUEST_GET_INVOICE_STATUS = "1090040";
    /**
     * 查询收件人信息
     */
    public final static String REQUEST_CAR_SERVICE_INVOICE_BASEDATA = "1090013";
    //车务相关
    /**
     * 获取车辆首页信息
     */
    public final static String REQUEST_CRA_SERVICE_HOME_GET = "1090001";
    /**
     * 根据服务IDS删除地址接口
     */
    public final static String REQUEST_CAR_SERVICE_DELETE_ADDRESS_HISTORY = "1090004";
    /**
     * 获取常用地址信息
     */
    public final static String REQUEST_CAR_SERVICE_ADDRESS_HISTORY = "1090011";
    /**
     * 获取最近使用车务信息
     */
    public final static String REQUEST_CAR_SERVICE_RECORD_ADDRESS_HISTORY = "1090010";
    /**
     * 获取车务订单信息
     */
    public final static String REQUEST_CAR_ORDER_LIST = "1090014";
    /**
     * 车务服务地点搜索
     */
    public final static String REQUEST_CAR_SERVICE_ADDRESS_SEARCH = "1090012";
    /**
     * 创建车务订单
     */
    public final static String REQUEST_SAVE_ORDER = "1090018";
    /**
     * 获取预估价格信息
     */
    public final static String REQUEST_GET_ESTIMATE_PRICE_lIST = "1090023";
    /**
     * 取消车务服务订单
     */
    public final static String REQUEST_CANCEL_ORDER = "1090031";
    /**
     * 获取预估人数和预估时间信息
     */
    public final static String REQUEST_GET_ESTIMATE_DIS_TIME = "1090024";

    /**
     * 车务服务提交评价信息
     */
    public final static String REQUEST_DRIVERSERVICECOMMENT = "1090027";
    /**
     * 获取车务代金券可兑换里程
     */
    public final static String REQUEST_GET_EXCHANGE_CAR_VOCHER = "1090035";
    /**
     * 车务优惠券记录信息
     */
    public final static String REQUEST_VOUCHER_LIST = "1090005";

    /**
     * 车务查询优惠券列表
     */
    public final static String REQUEST_VOUCHER__SELECT_LIST = "1090017";
    /**
     * 车务提交充值记录List
     */
    public final static String REQUEST_CARBALANCEANDCHARGE = "1090006";
    /**
     * 删除优惠券信息
     */
    public final static String REQUEST_DELETEFFC = "1110013";
    /**
     * 获取车务订单详情
     */
    public final static String REQUEST_GETCARORDERDETAIL = "1090008";
    /**
     * 车务修改手机号
     */
    public final static String REQUEST_CARSERVICECHANGEBINDMOBILE = "1090029";
    /**
     * 车务闲时特惠页面信息
     */
    public final static String REQUEST_GETFREECARSERVICE = "1090030";
    /**
     * 修改订单状态
     */
    public final static String REQUEST_MODIFY_ORDER_STATUS = "1090025";
    /**
     * 获取司机当前位置
     */
    public final static String REQUEST_GETDRIVERLOCATION = "1090026";

    /**
     * 获取车务推广大图
     */
    public final static String REQUEST_GET_PROMOTION = "1090028";

    /**
     * 车务取消订单
     */
    public final static String REQUEST_CANCELCARORDER = "1090007";
    /**
     * 车务提交电子邮箱
     */
    public final static String REQUEST_MODIFY_EMAIL = "1090037";
    /**
     * 获取电子发票接口
     */
    public final static String REQUEST_JOURNEY_ORDER = "1090036";

    /**
     * Holds "1090021", the same as REQUEST_CAR_SERVICE_INVOICE_APPLY. Matching on the value cannot
     * tell the two apart.
     */
    public final static String REQUEST_SUBMIT_INVOICE_MESSAGW = "1090021";
    //飞友
    /**
     * 常飞飞行计划页面获取推荐信息
     */
    public final static String REQUEST_GET_PREFLIGHT_INFO = "1060030";
    /**
     * 准点率
     */
    public final static String REQUEST_GET_PUNCTUALITY_INFO = "1060031";
    /**
     * 查询最新航班信息
     */
    public final static String REQUEST_SUBFLIGHTSTATUS_NEW = "1060032";

    /**
     * 查询临近航班数据信息
     */
    public final static String REQUEST_SEARCHCLOSEFLIGHTS = "200362";
    /**
     * 查询实时航班数据信息
     */
    public final static String REQUEST_SEARCHFLYBYCODE_NEW = "1060029";
    /**
     * 获取备降机场的信息
     */
    public final static String REQUEST_GETSUBFLIGHTLIST = "1060033";

    /**
     * 保存常飞计划
     */
    public final static String REQUEST_SUBCOMMONCONTACT = "1060036";

    /**
     * 根据四段信息反查航班列表
     */
    public final static String REQUEST_GETFLIGHTPATHBYSEGRULER = "1060027";

    /**
     * 根据航段编号，查询航段位置信息
     */
    public final static String REQUEST_GETFLIGHTPOSBYFLIGHTNORULER = "1060026";

    /**
     * 按区域搜索航班数据
     */
    public final static String REQUEST_GETFLIGHTPATHBYREGIONRULER = "1060025";

    /**
     * 获取飞友排队航班的列表信息
     */
    public final static String REQUEST_GET_LINE_UP_FLIGHT_LIST = "1060039";

    /**
     * 根据航段编号，查询航段经过的区域点信息
     */
    public final static String REQUEST_GETFLIGHTPATHBYFLIGHTNORULER = "1060028";

    /**
     * 获取飞友的飞行条件解释
     */
    public final static String REQUEST_SUBTYPEEXPLAINATION ="1060038";

    /**
     * 获取常飞计划的查询
     */
    public final static String REQUEST_GETFLIGHTSTATUSLINK ="1060037";

    /**
     * 删除常飞计划的查询计划项
     */
    public final static String REQUEST_DELETESUBCOMMONCONTACT ="1060034";

    /**
     *  飞行轨迹上传接口
     */
    public final static String REQUEST_UPLOAD_FLY_ROUTE ="1060043";

    /**
     *  区域性景点
     */
    public final static String REQUEST_GET_SCENIC_AREA ="1060044";

    /**
     *  飞行记录页获取离线行程
     */
    public final static String REQUEST_GET_OFFLINE_TRAIL ="1060045";

    /**
     *  有图页面的展示图片
     */
    public final static String REQUEST_PERFORM_PLANE_PIC_WALL ="1060041";

    /**
     *  有图页面的飞机状态
     */
    public final static String REQUEST_PERFORM_PLANE_INFO ="1060042";

    //预付费
    /**
     * 预付服务页面信息获取
     */
    public final static String REQUEST_PREPAID = "1140002";

    /**
     * 预付费支付的状态查询
     */
    public final static String REQUEST_GETCOMMONPAYSTATUS = "1130004";

    /**
     * 高铁取消接口
     */
    public final static String REQUEST_CANCELPARKINGORDER = "1170004";

    /**
     * 高铁订单详情查询
     */
    public final static String REQUEST_GETPARKINGORDERDETAIL = "1170006";

    /**
     * 高铁停车列表
     */
    public final static String REQUEST_GETPARKINGORDERLIST = "1170005";

    /**
     * 更新高铁车辆信息
     */
    public final static String REQUEST_GETPARKINGCARHISTORY = "1170008";

    /**
     * 更新高铁车辆信息
     */
    public final static String REQUEST_GETPARKINGADDCARINFO = "1170007";

    /**
     * 更新高铁停车订单
     */
    public final static String REQUEST_UPDATEPARKINGORDERDETAIL = "1170003";

    /**
     * 高铁停车创建订单
     */
    public final static String REQUEST_GETPARKINGCREATEORDER = "1170002";

    /**
     * 获取高铁红包信息
     */
    public final static String REQUEST_GETPARKINGRESERVEINFO = "1170001";
    /**
     * 优化套餐 获取列表
     */
    public final static String REQUEST_GETOPTIMIZATIONSETLIST = "1140006";
    /**
     * 优化套餐 预支付参数
     */
    public final static String REQUEST_GETCOMMONPAYPARAM = "1130003";
    /**
     * 优化套餐 取消订单
     */
    public final static String REQUEST_GETOPTIMIZATIONSETCANCELORDER = "1140005";
    /**
     * 优化套餐 获取详情
     */
    public final static String REQUEST_GETOPTIMIZATIONSETDETAIL = "1140007";

    /**
     * 优化套餐预支付请求
     */
    public final static String REQUEST_SHOWSEATMAP_PREPAID = "1140001";

    /**
     * 优化套餐预支付参数
     */
    public final static String REQUEST_GETCOMMONPAYPARAM_NEW = "1130005";

    // 预付费支付的状态通知
    public final static String REQUEST_PAYSTATUS_NOTIFY = "1130006";

    public final static String REQUEST_USERPOINTSACTIVITY = "1102001";

    public final static String REQUEST_ATTENTIONMEMO = "1060035";

    // 冲突弹窗，冲突授权申请
    public final static String REQUEST_AUTH_COMPANY = "1011201";
    // 获取服务协议
    public final static String REQUEST_AUTH_COMPANY_AGREEMENT = "1011204";
    /**
     * Shares its stem with the int REQ_IFHAVEEXCHANGECODE (111) but is a String, "310111".
     * Integer.valueOf(111).equals(REQUEST_IFHAVEEXCHANGECODE) is false, so the two cannot be
     * swapped.
     */
    public final static String REQUEST_IFHAVEEXCHANGECODE = "310111";
    //	获取所有牵头公司列表
    public final static String REQUEST_AUTH_COMPANY_LIST = "1011203";
    public final static String REQUEST_GET_VERIFICATION_CODE = "1402013";
    public final static String REQUEST_SHARECALLBACKRULER = "1100037";
    public final static String REQUEST_ADRESS_SEARCH = "300768";
    public final static String REQUEST_GET_AIRPORT = "300769";
    public final static String REQUEST_GOODSBIDRULER = "1102015";
    /**
     * 扫描查询行程单信息
     */
    public final static String REQUEST_SCAN_BOARDING_PASS = "1011023";

    public final static String REQUEST_MILEAGE_LIST = "1101074";
    //	保存自动充值设置接口
    public final static String REQUEST_AUTO_MAKEUP = "1101073";

    public final static String REQUEST_AUTH_COMPANY_DUTY_CODE = "1011205";
    public final static String REQUEST_CANCEL_AUTH = "1011202";

    /**
     * REQUEST_TICKET_VERIFY and REQUEST_TRIP_VERIFY are Strings, while the REQ_ fields of the same
     * stems are ints 260 and 261.
     */
    public final static String REQUEST_TICKET_VERIFY = "1011024";
    public final static String REQUEST_TRIP_VERIFY = "1011026";
    /**
     * The name ends in DEATIL, while the int REQ_TRIP_VERIFY_TO_GET_DETAIL ends in DETAIL. A
     * search by either spelling misses the other.
     */
    public final static String REQUEST_TRIP_VERIFY_TO_GET_DEATIL = "1011025";
    /**
     * The only int among these String codes. Its digits match the String REQUEST_GETFFPMILEAGE_MU,
     * "1101041". String.valueOf(REQUEST_MILEAGE) gives the same text, but comparing the boxed int
     * to that String with equals gives false.
     */
    public final static int REQUEST_MILEAGE = 1101041;
    public final static String REQUEST_GET_CERT_TYPE_STATUS = "1011022";
    public final static String REQUEST_ADD_FFH_CARD = "1110009";
    public final static String REQUEST_GET_PRIVATE_CHAT_INFO = "1107026";
    // 获取六维用户信息
    public final static String REQUEST_GET_ONE_USER_INFO = "1107018";
    // 六维获取群聊记录
    public final static String REQUEST_GET_GROUP_CHAT_INFO = "1107002";
    public final static String REQUEST_CLOSE_REC_GROUP = "1107029";
    // 开启消息免打扰
    public final static String REQUEST_DISTURB_SWITCH = "1107024";
    // 保存个人签
    public final static String REQUEST_SOCIAL_INTRO_COMMIT = "1107006";
    public final static String REQUEST_SOCIAL_PRIVATE_CHAT_SWITCH = "1107009";
    // 保存个人标签信息
    public final static String REQUEST_SOCIAL_LABEL_EDIT = "1107011";
    public final static String REQUEST_SOCIAL_PERSONAL_CENTER = "1107010";
    // 核实标签
    public final static String REQUEST_SOCIAL_LABEL_VERIFY = "1107013";
    // 核实标签提交时，判断核实详情
    public final static String REQUEST_SOCIAL_LABEL_SAVE = "1107008";
    //显示隐藏首页
    public final static String REQUEST_SOCIAL_HOMEPAGE_SWITCH = "1107014";
    // 六维获取动态，个人信息
    public final static String REQUEST_SOCIAL_SOCIAL_DATA = "1107017";
    // 个人首页点击举报
    public final static String REQUEST_SOCIAL_DO_HOMEPAGE_REPORT = "1107015";
    // 个人首页点击举报-->点击举报项
    public final static String REQUEST_SOCIAL_HOMEPAGE_REPORT_CONTENT = "1107016";
    /**
     * Unrelated to the int REQ_THIRDPARTYAUTH (163) despite the shared stem.
     */
    public final static String REQUEST_NEWTHIRDPARTYAUTH = "1101008";
    //建群时获取推荐人数和随机的key
    public final static String REQUEST_GET_GROUP_RECOMMENDED = "1107027";
    public final static String REQUEST_INTERNATIONAL_SHOWSEATMAP_NEW ="1402004";
    //纸质行程单导入
    public final static String REQUEST_MAKERIPBYTICKET = "1011005";
    public final static String REQUEST_SEAT_PASSENGER = "1107021";
    //	行程导出
    public final static String REQUEST_TRIP_EXPORT = "1011038";
    //获取已导入行程列表
    public final static String REQUEST_HOME_TRIP_LIST = "1011037";
    public final static String REQUEST_UME_VOUCHER_LIST = "1990001";
    public final static String REQUEST_UME_VOUCHER_DETAIL = "1990002";

    // 六维-加入群聊
    public final static String REQUEST_JOIN_GROUP_CHAT = "1107001";
    public final static String REQUEST_GET_TRIPLIST = "1011014";
    // 飞友 删除行程接口
    public final static String REQUEST_DELETETRIP = "1011008";
    public final static String REQUEST_GETITINERARYDETAIL_TRIP = "1011207";
    //合作积分获取
    public final static String REQUEST_HISTORY_USERPOINTDETAILS = "1102025";

    /**
     * 邀请码接口合并
     */
    public final static String REQUEST_COMMITEXCHANGEINFO = "1102028";
    /**
     * 删除常旅信息
     */
    public final static String REQUEST_DELETEFFP = "399002";

    /**
     * From here to the end, declarations follow ASCII name order, uppercase before lowercase. A
     * new constant placed by its name keeps that layout, and a value can be found only by
     * searching, not by position.
     */
    String EID_loginNew = "1101100";
    String FLIGHT_ASSISTANT_GET_CHAIN = "1011028";
    String FLIGHT_ASSISTANT_GET_SUGGESTION = "1011029";
    String REQUEST_ACCOUNT_CERT_CONFLICT = "1100051";
    String REQUEST_ADDFFCCARD = "1110003";
    String REQUEST_ADDFFP = "399000";
    String REQUEST_ADDFFP_VERICODE = "1101031";
    /**
     * A String twin of the int REQ_ADDMOBILE (258). Only the prefixes REQ_ and REQUEST_ tell the
     * two names apart.
     */
    String REQUEST_ADDMOBILE = "200258";
    String REQUEST_ADDPASSWORD = "1110006";
    /**
     * Shares its stem with the int REQ_ADDPEERS (4), which itself equals REQ_GETWEATHER.
     */
    String REQUEST_ADDPEERS = "300004";
    String REQUEST_ADDPEERS_FOR_BOOK = "300009";
    String REQUEST_ADDTRAVEL_BYEVIDENCE = "1011104";
    String REQUEST_ADDTRAVEL_BYEVIDENCE_CHECK = "1011107";
    String REQUEST_ADDTRAVEL_BYPNR = "1011103";
    String REQUEST_ADDTRAVEL_BYTKTNO = "1011102";
    String REQUEST_ADDTRAVEL_EDIT_RECORD_INFO = "1011106";
    String REQUEST_ADDTRAVEL_HOME = "1011101";
    String REQUEST_ADDTRAVEL_RECORD_LIST = "1011105";
    String REQUEST_ADD_PEER = "1402005";
    String REQUEST_AIRLINES_LIST = "1011108";
    String REQUEST_AIRPORTHOME = "1030003";
    String REQUEST_AIRPORTINOUT = "300351";
    String REQUEST_BLOCK_SWITCH = "1107025";
    String REQUEST_BOARDING_CARD = "1401001";
    String REQUEST_BOARDING_CARD_ADD_TO_WALLET = "1402010";
    String REQUEST_BOARDING_CARD_REFRESH = "1401004";
    String REQUEST_BOARDING_CARD_REFRESH_IMMIGRATION = "1401005";
    String REQUEST_BOUNDLISTINIT = "300167";
    String REQUEST_CANCEL_INTERNATIONAL_CKI = "1400019";
    String REQUEST_CANCEL_SELECT_SEAT = "1402007";
    String REQUEST_CARD_SETTING = "1110014";
    /**
     * Mixed case, unlike most _NAME values. String.equals is case-sensitive, so "getcarorderlist"
     * would not match it.
     */
    String REQUEST_CAR_ORDER_LIST_NAME = "GetCarOrderList";
    String REQUEST_CAR_SERVICE_INVOICE_MATCH_INPUT = "1090033";
    String REQUEST_CHANGERELATION = "200221";
    String REQUEST_CHANGE_FFP_CONFIG = "1050020";
    String REQUEST_CHANGE_SEAT = "1400018";
    String REQUEST_CHECKINFAILED = "200256";
    String REQUEST_CHECKINTRAVELS = "300002";
    String REQUEST_CHECKIN_INTER_TRAVELS = "1402001";
    String REQUEST_CHECK_IN_INDEX = "1400001";
    String REQUEST_CHECK_IN_INIT = "1400002";
    String REQUEST_COMMAND_NEW = "400002";
    String REQUEST_COMMITPSGDETAILLIST = "1402003";
    String REQUEST_CURRENCY_LIST = "1011109";
    String REQUEST_DELETE_GROUP_CHAT = "1107028";
    String REQUEST_EIDCHECK = "300099";
    String REQUEST_FACE_REG_UPLOAD = "1011030";
    String REQUEST_FFH_ORDER_CANCEL = "1110012";
    String REQUEST_FFH_ORDER_DETAIL = "1110011";
    String REQUEST_FFH_ORDER_LIST = "1110010";
    String REQUEST_GETADDFFC = "1110015";
    String REQUEST_GETAIRPORTGATEINDOORMAPID = "1070002";
    String REQUEST_GETAIRPORTINDOORMAPID = "1070001";
    String REQUEST_GETAIRTRAVELCERTIFICATE = "1011011";
    String REQUEST_GETAUCTIONGOODSDETAILRULER = "1102014";
    /**
     * The int REQ_GETAVAILFFP holds 602. Both must be kept in step by hand if either changes.
     */
    String REQUEST_GETAVAILFFP = "300602";
    String REQUEST_GETEXCHANGECENTRERULER = "1102006";
    String REQUEST_GETEXCHANGEINFO = "1102027";
    String REQUEST_GETEXCHANGERECORDRULER = "1102007";
    String REQUEST_GETFFCCARDARILINELINE_MU = "1101001";
    String REQUEST_GETFFCCARDVERICODE = "1101011";
    String REQUEST_GETFFCCARDVERICODE_NEW = "1110002";
    String REQUEST_GETFFCLIST = "1110001";
    String REQUEST_GETFFCLIST_FOR_CHECKIN = "1400020";
    String REQUEST_GETFFCTYPELIST = "1110008";
    String REQUEST_GETFFPLIST = "1101061";
    String REQUEST_GETFFPMILEAGE = "300911";
    /**
     * Same digits as the int REQUEST_MILEAGE declared earlier. See that field for how the two
     * compare.
     */
    String REQUEST_GETFFPMILEAGE_MU = "1101041";
    String REQUEST_GETFFPPRIVILEGE = "1101071";
    /**
     * Its int twin REQ_GETFLIGHTROUTE is 361, while REQUEST_SEARCHCLOSEFLIGHTS and
     * REQ_SEARCHCLOSEFLIGHTS hold "200362" and 362. No single rule maps one form to the other.
     */
    String REQUEST_GETFLIGHTROUTE = "200367";
    String REQUEST_GETFLIGHTROUTEFLOWDIAGRAM = "200368";
    String REQUEST_GETFLIGHTROUTE_NAME = "getflightroute";
    String REQUEST_GETLATESTBOARDINGPASSINFO = "200357";
    String REQUEST_GETLATESTBOARDINGPASSINFO_NAME = "getLatestBoardingPassInfo";
    String REQUEST_GETMAKETRIPLIST = "1011006";
    String REQUEST_GETMYTRIP2013 = "300501";
    String REQUEST_GETPASSBOOK_NEW = "1401002";
    String REQUEST_GETPRESENTDETAILRULER = "1102009";
    String REQUEST_GETPSGDETAILLIST = "1402002";
    String REQUEST_GETRECORD = "300601";
    String REQUEST_GETSHENZHOUALIPAYPARAM = "1090019";
    String REQUEST_GETSHENZHOUPAYSTATUS = "1090020";
    String REQUEST_GETServiceList = "1161001";
    String REQUEST_GETTRIPSTAT_NEW = "1011020";
    String REQUEST_GET_AIRPORTWEATHER = "1150001";
    String REQUEST_GET_ANNUAL_TRIPSTAT = "1011021";
    String REQUEST_GET_ATF_SUPPORT = "1011009";
    String REQUEST_GET_CARD_DETAIL = "1110004";
    String REQUEST_GET_FFH_AUTHCODE = "1110018";
    String REQUEST_GET_FFP_AIRCOPR_LIST = "1050030";
    String REQUEST_GET_FFP_LIST = "1050010";
    String REQUEST_GET_MESSAGELIST = "1080001";
    String REQUEST_GET_MILEAGE_RECORD = "1110016";
    String REQUEST_GET_MILEAGE_RECORD_HELP = "1110017";
    String REQUEST_GET_PLOCATION = "300774";
    /**
     * Same "200107" as REQUEST_get_user_head_photo earlier. The two differ only in letter case.
     */
    String REQUEST_GET_USER_HEAD_PHOTO = "200107";
    /**
     * The int REQ_GetCheckinURL (255) is also held by REQ_DELETEHISTORY, while this String code is
     * not shared with any other field.
     */
    String REQUEST_GetCheckinURL = "200255";
    String REQUEST_GetIndexForAnd = "1000002";
    String REQUEST_GetPluginUpdateInfo = "1000005";
    String REQUEST_GetToolBox = "1000003";
    String REQUEST_GetTripDetail = "1011015";
    String REQUEST_HOTMAP_PREVIEW = "1107023";
    String REQUEST_INITCKIPROTECTSWITCHRULER = "1103001";
    /**
     * A name with no String code partner. The install request's int code is REQ_INSTALL, 72.
     */
    String REQUEST_INSTALL_NAME = "install2";
    String REQUEST_INTERCKITKTNUMCHECK = "1402011";
    String REQUEST_INTERNATIONAL_CHECK_IN_NEW = "1402006";
    String REQUEST_INTERNATIONAL_SELECT_SEAT_INFO = "1402009";
    String REQUEST_MAKETRIPBYDETR = "1011003";
    String REQUEST_MAKETRIPBYPNR = "1011013";
    String REQUEST_MAKETRIPBYWEB = "1011004";
    String REQUEST_MAKEUP_LIST = "1101075";
    String REQUEST_MAKEUP_MILEAGE = "1101072";
    String REQUEST_MAKE_CABIN_AS_ROOM = "1107019";
    String REQUEST_PACHECKIN_NEW = "1400016";
    String REQUEST_PLUGIN_LOG = "1000007";
    String REQUEST_PRESENTEXCHANGERULER = "1102008";
    String REQUEST_PRE_DETR = "1011027";
    /**
     * Holds "1000004", the same value as REQUEST_SHARE_STATISTICS, so the two requests cannot be
     * told apart by code.
     */
    String REQUEST_RECORD_HUAWEI_JUMP = "1000004";
    String REQUEST_RECORD_HUAWEI_WALLET = "1401003";
    /**
     * Its int twin REQ_RELIEVEBOUND is 104.
     */
    String REQUEST_RELIEVEBOUND = "300174";
    String REQUEST_SEARCHBYCODEPNR = "1011012";
    String REQUEST_SEARCHCLOSEFLIGHTS_NAME = "searchcloseflights";
    String REQUEST_SEARCHEXCHANGEDETAILRULER = "1102010";
    String REQUEST_SEARCHSOURCEIDBYTERMINAL = "1070003";
    String REQUEST_SEARCHSTOP = "200135";
    String REQUEST_SEARCH_ORDER_RESULT = "1090022";
    String REQUEST_SEATMAP_BOOK = "1402033";
    String REQUEST_SEATMAP_CANCEL_BOOK = "1402034";
    String REQUEST_SEATMAP_EMPTY = "1402041";
    String REQUEST_SEATMAP_HISTORY_TRIP = "1402039";
    String REQUEST_SEATMAP_HISTORY_TRIP_INTERNET = "1402016";
    String REQUEST_SEATMAP_MULTIPLE_EMPTY = "1402036";
    String REQUEST_SEATMAP_MULTIPLE_RESERVE = "1402035";
    String REQUEST_SEATMAP_REAL_TIME = "1402032";
    String REQUEST_SEAT_EXCHANGE = "1402037";
    String REQUEST_SEAT_PROPERTY = "1402040";
    String REQUEST_SELECT_SEAT_INFO = "1400017";
    String REQUEST_SENDITINERARYBYEMAIL = "1011208";
    String REQUEST_SEND_AIRTRAVELCERTIFICATE = "1011010";
    String REQUEST_SETFFPPWD = "300912";
    String REQUEST_SETFFPPWD_VERICODE = "1101051";
    String REQUEST_SET_MESSAGE_CLICK = "1080002";
    String REQUEST_SHOWPSGDETAILLIST = "1402008";
    String REQUEST_SHOWSEATMAP_NEW = "1400015";
    String REQUEST_SKYPEASBRANDSUBJECT = "1102026";
    String REQUEST_SKYPEASCENTERGETJOURNEYLIST = "1102023";
    String REQUEST_SKYPEASCENTERGETRECLIST = "1102022";
    String REQUEST_SKYPEASCENTERGUESSBET = "1102003";
    String REQUEST_SKYPEASCENTERINFORULER = "1102016";
    String REQUEST_SKYPEASGUESSRECORDLIST = "1102029";
    String REQUEST_SKYPEASPREDICTBET = "1102020";
    String REQUEST_SKYPEASPREDICTDETAIL = "1102017";
    String REQUEST_SKYPEASPREDICTHOME = "1102018";
    String REQUEST_SKYPEASPREDICTINIT = "1102019";
    String REQUEST_SKYPEASPREDICTPARTICULAR = "1102024";
    String REQUEST_SKYPEASPREDICTRECORDLIST = "1102030";
    String REQUEST_SKYPEASRECORDLIST = "1102021";
    String REQUEST_STARTUP_NEW = "1000011";
    String REQUEST_SUBMIT_SEAT_NUM = "1402014";
    String REQUEST_TICKET_MONITOR_HIS_GET = "1011019";
    String REQUEST_TICKET_MONITOR_LIST_GET = "1011016";
    String REQUEST_TICKET_REMIND_GET = "1011018";
    String REQUEST_TICKET_STATUS_HIS_GET = "1011017";
    String REQUEST_TRAVEL_PROOF_CARSERVICE = "1011052";
    String REQUEST_TRAVEL_PROOF_GET_TIPS = "1011056";
    String REQUEST_TRAVEL_PROOF_INIT = "1011055";
    String REQUEST_TRAVEL_PROOF_SEND_EMAIL = "1011051";
    String REQUEST_TRAVEL_PROOF_TICKET = "1011054";
    String REQUEST_TRAVEL_PROOF_TYPE = "1011053";
    /**
     * Holds "1090005", the same as REQUEST_VOUCHER_LIST declared earlier.
     */
    String REQUEST_UME_COUPON_LIST = "1090005";
    String REQUEST_UME_ORDER_LIST = "1000006";
    String REQUEST_UPDATECKIPROTECTSWITCHRULER = "1103002";
    String REQUEST_UPDATENICKNAME = "300342";
    String REQUEST_UPDATEUSERMOBILE = "300305";
    String REQUEST_UPDATE_EMAIL = "1400021";
    String REQUEST_UPDATE_PEERLIST = "300001";
    String REQUEST_UPDATE_READ_STATUE = "300277";
    String REQUEST_UPGRADE = "100003";
    /**
     * Same "300326" as REQUEST_ACCOUNT_RENAME. REQUEST_USERUPDATECHNNAME above holds "300325".
     */
    String REQUEST_USERUPDATEENNAME = "300326";
    String REQUEST_UpdateDeviceToken = "200130";
    /**
     * The int REQ_VERIFYEXCHANGECODE is 101, which another REQ_ field also holds.
     */
    String REQUEST_VERIFYEXCHANGECODE = "310101";
    /**
     * Written with a double underscore, while the code constant REQUEST_VOUCHER_LIST has one. Both
     * spellings must be copied exactly.
     */
    String REQUEST_VOUCHER__LIST_NAME = "getvoucherlist";
    String REQUEST_VOUCHER__SELECT_LIST_NAME = "getselectvoucherlist";
    String REQUEST_airporttrafficdetail = "100051";
    String REQUEST_airporttrafficlist = "100046";
    String REQUEST_cancelsubfs = "200305";
    /**
     * The int REQ_GET_ISNEED_VALIDATECODE holds 230, while REQ_GET_MOBILE_VALIDATECODE holds 231.
     * Pairing this String with an int by name would pick the wrong one.
     */
    String REQUEST_getmobilevalidatecode = "200230";
    String REQUEST_newALIPAYAUTH = "1105002";
    String REQUEST_newALIPAYLOGIN = "1105001";
    String REQUEST_newtwitterlogin = "1101010";
    String REQUEST_search_international_tk = "300199";
    String REQUEST_searchtk_NEW = "300053";
    String REQUEST_twitterbundelhaslgn = "300173";
    /**
     * Its int counterpart REQ_UPLOAD_CONTACTS holds 78, so the two forms have to be looked up
     * separately.
     */
    String REQUEST_uploadcontacts = "300079";
}
