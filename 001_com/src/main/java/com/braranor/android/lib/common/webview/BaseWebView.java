/*
 * Gives web pages a JS bridge to native features. Every constructor registers a fixed set of named
 * bridge handlers. Some handlers reply at once: network type, request header, user info, Bluetooth
 * state, cookie clearing and native navigation. Others start an activity for result and park their
 * callback in getContactCallback. The host Activity must then pass its request code and result
 * Intent to handleResult, which builds the JSON reply, invokes the parked callback and clears it.
 * Location uses a one-shot location client whose listener replies later. bindViewEvent links a
 * native view to a page event, so the page can reveal it and be told of later taps.
 */
package com.braranor.android.lib.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.imagecompress.CompressHelper;
import com.braranor.android.lib.common.imagecompress.ImageUtil;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.BluetoothUtil;
import com.braranor.android.lib.common.util.CameraUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.chatinput.model.FileItem;
import com.braranor.android.lib.common.webview.entity.C2wAirlines;
import com.braranor.android.lib.common.webview.entity.C2wAirport;
import com.braranor.android.lib.common.webview.entity.C2wBase;
import com.braranor.android.lib.common.webview.entity.C2wCertInfo;
import com.braranor.android.lib.common.webview.entity.C2wCommonPay;
import com.braranor.android.lib.common.webview.entity.C2wContact;
import com.braranor.android.lib.common.webview.entity.C2wGuestCard;
import com.braranor.android.lib.common.webview.entity.C2wLocation;
import com.braranor.android.lib.common.webview.entity.C2wPhoto;
import com.braranor.android.lib.common.webview.entity.C2wReqHeader;
import com.braranor.android.lib.common.webview.entity.C2wUserInfo;
import com.braranor.android.lib.common.webview.entity.W2cJumpPage;
import com.norsabex.android.msky.lib_im.database.ChatDataHelper;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.umehttp.f.GsonUtil;
import com.norsabex.android.umeutils.NetworkUtils;
import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.PermissionUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context passed to any constructor is kept for later use. Handlers that need a result launch
 * their activity only when that context is an Activity.
 */
public class BaseWebView extends BridgeWebView {

    /**
     * Cast to Activity for startActivityForResult and finish. Also used as the source of the
     * content resolver, the location client and explicit intents.
     */
    private Context context;

    /**
     * This one slot holds the pending bridge callback for every activity-for-result request, not
     * only contacts: contact, guest card, airline, airport, payment, certificate info and both
     * photo modes. Each handler overwrites it, and handleResult nulls it after replying. If a
     * second request starts before the first result arrives, the later request's callback replaces
     * the earlier one.
     */
    private CallBackFunction getContactCallback;
    private CallBackFunction onCloseCallback;

    /**
     * These request codes are given to startActivityForResult and matched in handleResult's
     * switch. They must stay distinct from each other and from any other codes the host Activity
     * forwards to handleResult.
     */
    private final int CODE_GET_CONTACT = 1100;
    private final int CODE_GET_GUESTCART_INFO = 1101;
    private final int CODE_GET_AIRLINELIST = 1102;
    private final int CODE_GET_AIRPORTLIST = 1003;
    private final int CODE_COMMONPAY = 1004;
    private final int CODE_GET_CERTINFO = 1005;
    private final int CODE_GET_PHOTO_SNAP = 1006;
    private final int CODE_GET_PHOTO_SELECT = 1007;

    /**
     * All three constructors store the context and then register the same handler set, so every
     * inflation path exposes the same JS API.
     */
    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Registers under the enum's string from getName, so a page reaches GET_CONTACT by calling
     * "chooseContact".
     */
    public void registerHandler(JsEvent jsEvent, BridgeHandler handler) {
        this.registerHandler(jsEvent.getName(), handler);
    }

    private void init() {
        registerJsEvent();
    }

    /**
     * Registers the fixed handler set. The ON_CLOSED, ON_RETURN and ON_REFRESH events are not
     * included here; they are registered only through bindViewEvent.
     */
    public void registerJsEvent() {
        registerGetContactEvent();
        registerGetLocationEvent();
        registerGetNetworkType();
        registerGetReqHeader();
        registerGetUserInfo();
        registerJumpNative();
        registerClearCache();

        registerGetGuestCard();
        registerGetAirlineList();
        registerGetAirportList();
        registerCommonPay();
        registerGetCertInfo();
        registerGetBluetooth();
        registerGetPhoto();
        registerFinishWebView();
    }

    /**
     * 选择联系人
     */
    private void registerGetContactEvent() {
        registerHandler(JsEvent.GET_CONTACT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // The permissions are checked, not requested. When the check fails, the page
                // immediately gets the no-permission payload and no picker opens.
                if(!PermissionUtils.checkPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE)) {
                    callback.onCallBack(C2wBase.createNoPermission());
                    return;
                }
                // The callback is stored before launching, so the CODE_GET_CONTACT branch of
                // handleResult can reply. If context is not an Activity, nothing launches and no
                // reply is sent.
                getContactCallback = callback;

                // ACTION_PICK on the contacts URI returns the picked contact's URI in the result
                // Intent's getData. getPhoneContacts later reads the name and number from that
                // URI.
                if (context instanceof Activity) {
                    //启动到获取通讯录的界面
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    ((Activity) context).startActivityForResult(intent, CODE_GET_CONTACT);
                }
            }
        });
    }

    /**
     * 获取网络状态
     */
    private void registerGetNetworkType() {
        registerHandler(JsEvent.GET_NETWORK_TYPE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if(!PermissionUtils.checkPermissions(Manifest.permission.ACCESS_NETWORK_STATE)) {
                    callback.onCallBack(C2wBase.createNoPermission());
                    return;
                }
                // The reply is the success wrapper around the network type's toString form,
                // converted to a string with toString rather than through GsonUtil.
                callback.onCallBack(C2wBase.createSuccess(NetworkUtils.getNetworkType().toString()).toString());
            }
        });
    }

    /**
     * 获取位置
     */
    private void registerGetLocationEvent() {
        registerHandler(JsEvent.GET_LOCATION, new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callback) {
                // Coarse and fine location are both checked before a location client is created.
                if(!PermissionUtils.checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    callback.onCallBack(C2wBase.createNoPermission());
                    return;
                }
                // The reply is sent asynchronously from the listener, not from this handler.
                getLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            // An error code of 0 means a fix was obtained, and the page then gets
                            // latitude and longitude. A null location or any other error code
                            // gives the no-data payload.
                            if (aMapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                String location = C2wLocation.create(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                callback.onCallBack(location);
                            } else {
                                callback.onCallBack(C2wBase.createNoData());
                            }
                        } else {
                            callback.onCallBack(C2wBase.createNoData());
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取请求头信息
     */
    private void registerGetReqHeader() {
        registerHandler(JsEvent.GET_REQ_HEADER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // Combines app version, client id, device brand and OS release. Any exception
                    // thrown while gathering them becomes the no-data payload rather than an error
                    // reaching the bridge.
                    String entity = C2wReqHeader.create(UmeSystem.getVersion(), UmeSystem.getClientId(), Build.BRAND, Build.VERSION.RELEASE);
                    callback.onCallBack(entity);
                } catch (Exception e) {
                    callback.onCallBack(C2wBase.createNoData());
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void registerGetUserInfo() {
        registerHandler(JsEvent.GET_USER_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // The nickname comes from the chat database, looked up by the user id turned
                    // into a string. If no user is found, Optional turns that into a null nickname
                    // instead of failing. Any other exception yields no-data.
                    String c2wUserInfo = C2wUserInfo.create(UmeSystem.getSid(), Optional.ofNullable(ChatDataHelper.getInstance().findUser("" + UmeSystem.getUserid())).map(UserEntity::getNickname).orElse(null), UmeSystem.userInfo.getPmob());
                    callback.onCallBack(c2wUserInfo);
                } catch (Exception e) {
                    callback.onCallBack(C2wBase.createNoData());
                }
            }
        });
    }

    /**
     * 跳转到原生界面
     */
    private void registerJumpNative() {
        registerHandler(JsEvent.JUMP_NATIVE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // The data is parsed into W2cJumpPage. The pageId is mapped through UmeRouter
                    // to a class name, and params travel under the "Parameter" extra. When the
                    // parse gives null or the pageId is empty, no reply is sent. A parse error or
                    // a failed start sends action-fail.
                    W2cJumpPage w2cJumpPage = GsonUtil.fromJson(data, W2cJumpPage.class);
                    if (w2cJumpPage != null && !TextUtils.isEmpty(w2cJumpPage.getPageId())) {
                        String className = UmeRouter.getInstance().getClassName(w2cJumpPage.getPageId());
                        Intent intent = new Intent();
                        intent.setClassName(context, className);
                        intent.putExtra("Parameter", w2cJumpPage.getParams());
                        context.startActivity(intent);
                        // Success is sent only after startActivity returns, so it confirms the
                        // launch, not anything the target page does.
                        callback.onCallBack(C2wBase.createSuccess());
                    }
                } catch (Exception e) {
                    callback.onCallBack(C2wBase.createActionFail());
                }
            }
        });
    }

    /**
     * 清除缓存
     */
    private void registerClearCache() {
        registerHandler(JsEvent.CLEAR_CACHE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // CookieSyncManager.getInstance throws unless createInstance has run first, so
                    // this order is needed before the sync call flushes the removal.
                    CookieSyncManager.createInstance(context.getApplicationContext());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    callback.onCallBack(C2wBase.createSuccess());
                } catch (Exception e) {
                    callback.onCallBack(C2wBase.createActionFail());
                }
            }
        });
    }

    /**
     * 选择乘机人
     */
    private void registerGetGuestCard() {
        registerHandler(JsEvent.GET_GUESTCARD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // There is no permission check here. The picked card comes back in handleResult as
                // an S2cFFCCard under the "JSAPI_RESULT" extra.
                getContactCallback = callback;
                if (context instanceof Activity) {
                    Intent intent4 = new Intent();
                    intent4.setClassName(context, UmeClass.FFC_CARD_LIST);
                    // Every activity-for-result launch in this class carries PageJumpFrom "JsApi".
                    // Each branch of handleResult reads its reply from the returned Intent.
                    intent4.putExtra("PageJumpFrom", "JsApi");
                    ((Activity) context).startActivityForResult(intent4, CODE_GET_GUESTCART_INFO);
                }
            }
        });
    }

    /**
     * 选择航司公司
     */
    private void registerGetAirlineList() {
        registerHandler(JsEvent.GET_AIRLINELIST, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                getContactCallback = callback;
                if (context instanceof Activity) {
                    Intent intent4 = new Intent();
                    // The target is named by a literal class string rather than a UmeClass
                    // constant. Renaming that activity therefore fails only at runtime, when the
                    // launch is attempted.
                    intent4.setClassName(context, "com.norsabex.android.msky.ticket.activity.AirlinesSearchActivity");
                    intent4.putExtra("PageJumpFrom", "JsApi");
                    ((Activity) context).startActivityForResult(intent4, CODE_GET_AIRLINELIST);
                }
            }
        });
    }

    /**
     * 选择机场
     */
    private void  registerGetAirportList() {
        registerHandler(JsEvent.GET_AIRPORTLIST, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                getContactCallback = callback;
                if (context instanceof Activity) {
                    Intent intent4 = new Intent();
                    intent4.setClassName(context, UmeClass.SELECT_ALL_CITY);
                    // The raw bridge data is forwarded unparsed as "JSAPI_PARAM". The chosen city
                    // comes back as CityData.
                    intent4.putExtra("JSAPI_PARAM", data);
                    intent4.putExtra("PageJumpFrom", "JsApi");
                    ((Activity) context).startActivityForResult(intent4, CODE_GET_AIRPORTLIST);
                }
            }
        });
    }

    /**
     * 通用支付
     */
    private void  registerCommonPay() {
        registerHandler(JsEvent.COMMONPAY, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                getContactCallback = callback;
                if (context instanceof Activity) {
                    Intent intent4 = new Intent();
                    intent4.setClassName(context, UmeClass.COMMON_PAY);
                    intent4.putExtra("PageJumpFrom", "JsApi");
                    intent4.putExtra("CommonPayType","H5");
                    // The page's raw JSON is handed to the payment screen as-is. The outcome
                    // returns as a string under "JSAPI_RESULT".
                    intent4.putExtra("CommonPayJsonParam", data);
                    ((Activity) context).startActivityForResult(intent4, CODE_COMMONPAY);
                }
            }
        });
    }

    /**
     * 获取证件信息
     */
    private void  registerGetCertInfo() {
        registerHandler(JsEvent.GET_CERTINFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                getContactCallback = callback;
                if (context instanceof Activity) {
                    Intent intent4 = new Intent();
                    // The selected record comes back in handleResult as a C2wCertInfo object under
                    // "JSAPI_RESULT".
                    intent4.setClassName(context, UmeClass.ACCOUNT_LIST);
                    intent4.putExtra("PageJumpFrom", "JsApi");
                    ((Activity) context).startActivityForResult(intent4, CODE_GET_CERTINFO);
                }
            }
        });
    }

    /**
     * 获取蓝牙状态
     */
    private void registerGetBluetooth() {
        registerHandler(JsEvent.GET_BLUETOOTH, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if(!PermissionUtils.checkPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)) {
                    callback.onCallBack(C2wBase.createNoPermission());
                    return;
                }
                // The status string is sent exactly as written, "opend" or "closed". Unlike the
                // network-type reply, it is serialized with GsonUtil.toJson.
                String bluetoothStatus = BluetoothUtil.isBluetoothOpen() ? "opend" : "closed";
                callback.onCallBack(GsonUtil.toJson(C2wBase.createSuccess(bluetoothStatus)));
            }
        });
    }

    /**
     * 提供拍照能力
     */
    private void registerGetPhoto() {
        registerHandler(JsEvent.GET_PHOTO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // With empty data, the handler returns without storing the callback, and the page
                // never gets a reply.
                if(TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    getContactCallback = callback;
                    JSONObject jsonObject = new JSONObject(data);
                    // A sourceType of 0 opens the camera and 1 opens the multi-picker, where count
                    // caps the selection. Any other value stores the callback but launches
                    // nothing. A missing or non-numeric key throws JSONException, which is only
                    // logged, so no reply is sent.
                    int sourceType = jsonObject.getInt("sourceType");
                    if(sourceType == 0) {
                        // The snap result is read later from PhotoUtil's capture file, not from
                        // the result Intent.
                        PhotoUtil.snapPhoto((Activity)context, CODE_GET_PHOTO_SNAP); //单拍
                    } else if(sourceType == 1) {
                        int count = jsonObject.getInt("count");
                        Intent intent = new Intent();
                        intent.setClassName(context, UmeClass.MULTIFY_PIC_ACTIVITY);
                        intent.putExtra("selectMax", count);
                        ((Activity)context).startActivityForResult(intent, CODE_GET_PHOTO_SELECT); //相册选取
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭webview界面
     */
    private void registerFinishWebView() {
        registerHandler(JsEvent.FINISH_WEBVIEW, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // Finishes the hosting Activity. No reply is sent to the page.
                if(context != null){
                    ((Activity)context).finish();
                }
            }
        });
    }

    /**
     * Wraps a native click listener. After the listener runs, the page that registered through the
     * bridge gets success. If the listener throws, the exception is swallowed and the page gets
     * action-fail instead.
     */
    public class OnClickListenerProxy implements View.OnClickListener {

        private View.OnClickListener onClickListener;

        private CallBackFunction callback;

        public OnClickListenerProxy(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Until the page calls the bound event, the callback is null, so taps only run the wrapped
         * listener. Once set, the same callback is invoked again on every later tap.
         */
        public void setCallback(CallBackFunction callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            try {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                if (callback != null) {
                    callback.onCallBack(C2wBase.createSuccess());
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onCallBack(C2wBase.createActionFail());
                }
            }
        }
    }

    /**
     * Each of these three helpers binds a view to one fixed event name: "onClosed", "onReturn" or
     * "onRefresh".
     */
    public void bindCloseEvent(View v, View.OnClickListener onClickListener) {
        bindViewEvent(v, onClickListener, JsEvent.ON_CLOSED);
    }

    public void bindReturnEvent(View v, View.OnClickListener onClickListener) {
        bindViewEvent(v, onClickListener, JsEvent.ON_RETURN);
    }

    public void bindRefreshEvent(View v, View.OnClickListener onClickListener) {
        bindViewEvent(v, onClickListener, JsEvent.ON_REFRESH);
    }

    /**
     * The proxy becomes the click listener at once, so native taps work before the page registers.
     * Example: after bindCloseEvent(btn, l), a page call to "onClosed" shows btn and stores the
     * page's callback. A later tap then runs l and sends success to that page.
     */
    public void bindViewEvent(final View v, View.OnClickListener onClickListener, JsEvent jsEvent) {
        final OnClickListenerProxy onClickListenerProxy = new OnClickListenerProxy(onClickListener);
        v.setOnClickListener(onClickListenerProxy);

        this.registerHandler(jsEvent, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // The view is shown only once the page asks for the event, and the callback it
                // registers receives every later tap.
                v.setVisibility(View.VISIBLE);
                onClickListenerProxy.setCallback(callback);
            }
        });
    }

    /**
     * Must be called from the host Activity's onActivityResult with the request code and result
     * Intent. The result code is not checked; a null Intent stands for no result. Each case
     * expects getContactCallback to have been set by the matching handler, replies exactly once
     * and clears it. Unknown request codes do nothing.
     */
    public void handleResult(int requestCode, Intent data) {
        switch (requestCode) {
            case CODE_GET_CONTACT://获取联系人
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                // getPhoneContacts returns {name, number}. C2wContact.create receives the number
                // first and the name second. The number is null when the contact has none.
                String[] contact = getPhoneContacts(data.getData());
                C2wBase<C2wContact> c2wContact = C2wContact.create(contact[1], contact[0]);
                getContactCallback.onCallBack(GsonUtil.toJson(c2wContact));
                getContactCallback = null;
                break;
            case CODE_GET_GUESTCART_INFO://获取乘机人
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                // The result extra "JSAPI_RESULT" is cast to the type the launched screen is
                // expected to return.
                S2cFFCCard s2cFFCCard = (S2cFFCCard)data.getSerializableExtra("JSAPI_RESULT");
                C2wBase<C2wGuestCard> c2wguestCard = C2wGuestCard.create(s2cFFCCard);
                getContactCallback.onCallBack(GsonUtil.toJson(c2wguestCard));
                getContactCallback = null;
                break;
            case CODE_GET_AIRLINELIST://获取航空公司
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                SearchAirlineItem searchAirlineItem = (SearchAirlineItem)data.getSerializableExtra("JSAPI_RESULT");
                C2wBase<C2wAirlines> c2wAirlines = C2wAirlines.create(searchAirlineItem);
                getContactCallback.onCallBack(GsonUtil.toJson(c2wAirlines));
                getContactCallback = null;
                break;
            case CODE_GET_AIRPORTLIST://获取机场信息
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                CityData cityData = (CityData)data.getSerializableExtra("JSAPI_RESULT");
                C2wBase<C2wAirport> c2wAirport = C2wAirport.create(cityData);
                getContactCallback.onCallBack(GsonUtil.toJson(c2wAirport));
                getContactCallback = null;
                break;
            case CODE_COMMONPAY://统一支付
                // A null Intent here means user-cancel, not no-data as in the other branches.
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createUserCancel());
                    getContactCallback = null;
                    return;
                }
                String result = data.getStringExtra("JSAPI_RESULT");
                // A non-empty result other than "payFaild" is passed to the page as success. For
                // example, a result of "payFaild" or an empty string falls through to action-fail.
                if (!TextUtils.isEmpty(result) && !result.equals("payFaild")) {
                    C2wBase<C2wCommonPay> createCommonPay = C2wCommonPay.create(result);
                    getContactCallback.onCallBack(GsonUtil.toJson(createCommonPay));
                    getContactCallback = null;
                    return;
                }
                getContactCallback.onCallBack(C2wBase.createActionFail());
                getContactCallback = null;
                break;
            case CODE_GET_CERTINFO://证件信息
                if (data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                // The returned object is already a C2wCertInfo, and create wraps it in the C2wBase
                // envelope.
                C2wCertInfo certInfo = (C2wCertInfo)data.getSerializableExtra("JSAPI_RESULT");
                C2wBase<C2wCertInfo> certResult = C2wCertInfo.create(certInfo);
                getContactCallback.onCallBack(GsonUtil.toJson(certResult));
                getContactCallback = null;
                break;
            case CODE_GET_PHOTO_SNAP:
                // The result Intent is ignored. The photo is taken from PhotoUtil's capture file,
                // and a missing file gives no-data.
                FileItem file = PhotoUtil.getFileDataFromCapture();
                if(file == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                // The photo is compressed to a path keyed by the current milliseconds, then
                // decoded and Base64-encoded. It is sent as a one-element array, and the
                // compressed copy is deleted after the reply.
                tempPath = CompressHelper.getCompressFilePath(System.currentTimeMillis()+"", file.getFilePath());
                String snap = CameraUtil.bitmapToBase64(BitmapFactory.decodeFile(tempPath));
                C2wBase<C2wPhoto> snapPhoto = C2wPhoto.create(new String[] {snap});
                getContactCallback.onCallBack(GsonUtil.toJson(snapPhoto));
                getContactCallback = null;
                clearTempFile();
                break;
            case CODE_GET_PHOTO_SELECT:
                if(data == null) {
                    getContactCallback.onCallBack(C2wBase.createNoData());
                    getContactCallback = null;
                    return;
                }
                // The "result" extra holds the picked file paths. Each is compressed, encoded and
                // then deleted within its own iteration, so at most one temp file exists at a
                // time. The array keeps the picker's order, and an empty list gives a success with
                // an empty array.
                List<String> pathList = (List<String>)data.getSerializableExtra("result");
                String[] array = new String[pathList.size()];
                for(int i= 0; i<pathList.size(); i++) {
                    tempPath = (CompressHelper.getCompressFilePath(System.currentTimeMillis()+"", pathList.get(i)));
                    array[i] = CameraUtil.bitmapToBase64(BitmapFactory.decodeFile(tempPath));
                    clearTempFile();
                }
                C2wBase<C2wPhoto> selectPhoto = C2wPhoto.create(array);
                getContactCallback.onCallBack(GsonUtil.toJson(selectPhoto));
                getContactCallback = null;
                break;
        }
    }

    /**
     * Holds the path of the most recently compressed image, so clearTempFile can delete it after
     * encoding.
     */
    private String tempPath;

    /**
     * Resetting tempPath to "" after deletion makes a second call a no-op.
     */
    private void clearTempFile() {
        if(!TextUtils.isEmpty(tempPath)) {
            ImageUtil.deleteTempFile(tempPath);
            tempPath = "";
        }
    }

    /**
     * Returns {display name, first phone number} for the picked contact URI, or null when the
     * contact query gives no cursor. Only the first phone row is used; when there is none, index 1
     * stays null.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (null != cursor) {
            //向下移动光标
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            // The name is read from the first row of the picked contact's own cursor. Its _ID then
            // keys the phone-table lookup below.
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by joining the contact id into the selection string, with no
            // selection arguments.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + "=" + ContactId, null, null);
            if (null != phone) {
                // a contact without a phone number yields an empty cursor
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    private void getLocation(AMapLocationListener mapLocationListener) {
        //初始化client
        AMapLocationClient locationClient = new AMapLocationClient(context);
        // A new location client is created on each call. It is set to high accuracy and to a
        // single fix, so the listener is expected to fire once per request.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(mapLocationListener);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /** JsEvent枚举 **/
    public enum JsEvent {
        /**
         * Each string is the bridge name a page must call. Changing one breaks pages that use the
         * old name. The ON_* entries are registered only through bindViewEvent.
         */
        GET_CONTACT("chooseContact"),
        GET_LOCATION("getLocation"),
        GET_NETWORK_TYPE("getNetworkType"),
        GET_REQ_HEADER("getReqHeader"),
        GET_USER_INFO("getUserInfo"),
        JUMP_NATIVE("jumpNative"),
        CLEAR_CACHE("clearCache"),

        ON_CLOSED("onClosed"),
        ON_RETURN("onReturn"),
        ON_REFRESH("onRefresh"),

        GET_GUESTCARD("getGuestCard"),
        GET_AIRLINELIST("getAirlineList"),
        GET_AIRPORTLIST("getAirportList"),
        COMMONPAY("commonPay"),
        GET_CERTINFO("getCertInfo"),
        GET_BLUETOOTH("getBluetooth"),
        GET_PHOTO("getPhoto"),
        FINISH_WEBVIEW("finishWebView");

        private String name;

        JsEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
