/*
 * Loads the home page's service list from the server and shows it in the home fragment view,
 * caching each usable response in preferences under a key chosen by whether a session exists.
 * initialized starts getHomeIndexData. A response that carries a template service is cached and
 * shown. A null response, a response without a template service, or a request error falls through
 * to showLastServiceList. That static fallback shows the cache for the current login state, or,
 * when nothing is cached, puts one of the built-in JSON layouts into the given object. A single
 * static Gson, shared by every instance and by the static fallback, writes the cache and reads it
 * back.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.util.AppUtils;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.business.contract.BasePresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeIndex;

public class HomeCurTripFragmentPresenterImpl implements BasePresenter {

	private Context mContext;
	private HomeFragmentView mView;

	/**
	 * Keeps the context and view for later requests, and replaces the shared static Gson, so every
	 * new presenter resets the instance the fallback also uses.
	 */
	public HomeCurTripFragmentPresenterImpl(Context context, HomeFragmentView view) {
		this.mContext = context;
		this.mView = view;
		HomeCurTripFragmentPresenterImpl.gson = new GsonBuilder().create();
	}

	@Override
	public void initialized() {
		getHomeIndexData();
	}

	@Override
	public void setContext(Context context) {
		// Only requests started after this call use the new context, because getHomeIndexData
		// reads mContext each time it builds a wrapper.
		this.mContext = context;
	}

	/**
	 * Builds a new wrapper on each call, so repeated calls send separate requests, each of which
	 * ends in onSuccess or onError.
	 */
	public void getHomeIndexData() {
		OkHttpWrapper request = new OkHttpWrapper(mContext);
		request.setCallBack(new OkRequestCallBack() {

			@Override
			public void onSuccess(Object reData, String apiCode, String... extra) {
				// The cast relies on the request below naming S2cHomeIndex.class as the response
				// type.
				S2cHomeIndex mS2cHomeIndex = (S2cHomeIndex) reData;
				if (mS2cHomeIndex != null) {
					if (mS2cHomeIndex.getTemplateService() != null) {
						// The cache key follows the login state at the moment the response
						// arrives, so logged-in and logged-out layouts never overwrite each other.
						String key = isNotLogin() ? "servicelist_not_login" : "servicelist_login";
						// The whole response is cached, not only the template service, so the
						// fallback can later rebuild a complete S2cHomeIndex from it.
						PreferenceStore.putString(key, gson.toJson(mS2cHomeIndex));
					}

					// The response itself is passed on rather than an empty object, so that when
					// nothing is cached its trip fields can still choose between the two logged-in
					// default layouts.
					if (mS2cHomeIndex.getTemplateService() == null) {
						showLastServiceList(mView, mS2cHomeIndex);
					} else {
						mView.initServiceList(0, mS2cHomeIndex);
						// Records an analytics event only on this path, where the server supplied
						// its own template service.
						CountlyHelper.recordEventToCountly("首页服务推荐", new String[]{"请求成功"});
					}
				} else {
					// A null response still gets a fresh object, because the fallback writes into
					// whatever object it is given.
					showLastServiceList(mView, new S2cHomeIndex());
				}

			}

			@Override
			public void onError(String errorMsg, Exception e, String... extra) {
				// The message is skipped when airplane mode is on. The cached or default list is
				// shown in either case.
				if (!AppUtils.isAirPlaneModeOn()) {
					mView.showError("网络不给力，请重试");
				}
				showLastServiceList(mView, new S2cHomeIndex());
			}

		});
		// The callback is set before the request is sent, and the response comes back through it
		// as an S2cHomeIndex.
		request.request(S2cHomeIndex.class, "1000002", false, new C2sParamInf() {}, 3, "2.0");
	}

	// Shows the cached service list, or a built-in default layout when nothing is cached
	public static void showLastServiceList(HomeFragmentView view, S2cHomeIndex mS2cHomeIndex) {
		// Login state is read once and used both for the cache key and for the choice of default
		// layout, so the two can't disagree within one call.
		boolean notLogin = isNotLogin();
		String serviceInfo = PreferenceStore.getString(notLogin ? "servicelist_not_login" : "servicelist_login", "");

		// This method is static and can run before any presenter has been built, so it creates the
		// shared Gson itself when needed.
		if (gson == null) {
			gson = new GsonBuilder().create();
		}
		try {
			// With an empty cache the passed object is filled in. For example, with no session the
			// result is NOT_LOGIN. With a session, a future trip and non-null flight info, it is
			// LOGIN_WITH_TRIP. With a session but no trip, or no flight info, it is LOGIN.
			if (TextUtils.isEmpty(serviceInfo)) {
				if (notLogin) {
					mS2cHomeIndex.setTemplateService(NOT_LOGIN);
				} else {
					if (mS2cHomeIndex.isHaveFutureTrip() && mS2cHomeIndex.getTripFlightInfo() != null) {
						mS2cHomeIndex.setTemplateService(LOGIN_WITH_TRIP);
					} else {
						// serviceInfo is always empty on this branch, so the log line carries only
						// the label.
						AppLog.d("showLastServiceList", "Login:" + serviceInfo);
						mS2cHomeIndex.setTemplateService(LOGIN);

					}
				}
			} else {
				// A cached entry replaces the passed object entirely, so the caller's trip fields
				// play no part when the cache is filled.
				mS2cHomeIndex = gson.fromJson(serviceInfo, S2cHomeIndex.class);
			}
			// This is reached only when the parse above did not throw, so the view gets either the
			// cached object or the filled-in one.
			view.initServiceList(0, mS2cHomeIndex);
		} catch (JsonSyntaxException e) {
			// If the cached JSON can't be parsed, the stack trace is printed and the view is not
			// updated on this call.
			e.printStackTrace();
		}
	}

	private static boolean isNotLogin() {
		// A null or zero-length session id counts as logged out. For example, a session id of ""
		// has length 0, so the result is true.
		return AppSession.getSessionId() == null || AppSession.getSessionId().length() <= 0;
	}

	/**
	 * Shared by every instance and by the static fallback. It is set by the constructor or created
	 * on first use in showLastServiceList.
	 */
	private static Gson gson = null;

	@Override
	public void cancelRequest() {
	}

	/**
	 * The default layout JSON used when no session exists and nothing is cached for the logged-out
	 * key.
	 */
	private static String NOT_LOGIN = "{\"layoutList\":[{\"serviceList\":[{\"resultCode\":0,\"serviceId\":25,\"templateId\":6,\"ranking\":9,\"tdata\":{\"title\":\"未登录广告位\",\"ju\":\"110300\",\"pm\":\"pm\",\"im\":\"http://img.travel-service.example/v1/tfs/T1QVWTB4LT1RCvBVdK\"}}],\"size\":1,\"category\":1,\"ranking\":9},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":1,\"templateId\":3,\"ranking\":9,\"tdata\":{\"title\":\"手机选座\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1LoETBQLv1RCvBVdK\",\"ju\":\"104100\",\"ta\":\"手机选座\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":9,\"templateId\":3,\"ranking\":8,\"tdata\":{\"title\":\"航班订阅\",\"ia\":\"http://img.travel-service.example/v1/tfs/T14.hTBbVT1RCvBVdK\",\"ju\":\"106200\",\"ta\":\"航班订阅\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":3},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":10,\"templateId\":3,\"ranking\":6,\"tdata\":{\"title\":\"机票搜索\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1qZbTBgVv1RCvBVdK\",\"ju\":\"111000\",\"ta\":\"机票搜索\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":12,\"templateId\":3,\"ranking\":4,\"tdata\":{\"title\":\"机场概况\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1ZZLTBXJ_1RCvBVdK\",\"ju\":\"103000\",\"ta\":\"机场概况\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":2},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":7,\"templateId\":2,\"ranking\":5,\"tdata\":{\"ju\":\"110202\",\"td\":\"2011旅豆\",\"im\":\"http://www.travel-service.example/activity/peas/qiya_164_126.jpg\",\"in\":\"http://www.travel-service.example/activity/peas/u1_164_126.png\",\"io\":\"http://www.travel-service.example/activity/peas/2011_164_126.png\",\"jc\":\"110203\",\"jb\":\"110203\",\"title\":\"兑换中心\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1tEATB4Eg1RCvBVdK\",\"tb\":\"精美好礼，超值享受\",\"tc\":\"只要旅豆够，不怕没处花\",\"bu\":\"去兑换\",\"ta\":\"\",\"pm\":\"{\\\"ju\\\":null}\",\"ja\":\"110203\"}}],\"size\":1,\"category\":1,\"ranking\":1}],\"resultCode\":0,\"pageId\":101003}";
	/**
	 * The default layout JSON for a logged-in user with an empty cache and either no future trip
	 * or no flight info.
	 */
	private static String LOGIN = "{\"layoutList\":[{\"serviceList\":[{\"resultCode\":0,\"serviceId\":25,\"templateId\":6,\"ranking\":9,\"tdata\":{\"title\":\"无行程广告位\",\"ju\":\"\",\"pm\":\"pm\",\"im\":\"http://img.travel-service.example/v1/tfs/T1RZbTBTC_1RCvBVdK\"}}],\"size\":1,\"category\":1,\"ranking\":9},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":1,\"templateId\":3,\"ranking\":9,\"tdata\":{\"title\":\"手机选座\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1LoETBQLv1RCvBVdK\",\"ju\":\"104100\",\"ta\":\"手机选座\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":9,\"templateId\":3,\"ranking\":8,\"tdata\":{\"title\":\"航班订阅\",\"ia\":\"http://img.travel-service.example/v1/tfs/T14.hTBbVT1RCvBVdK\",\"ju\":\"106200\",\"ta\":\"航班订阅\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":3},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":10,\"templateId\":3,\"ranking\":6,\"tdata\":{\"title\":\"机票搜索\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1qZbTBgVv1RCvBVdK\",\"ju\":\"111000\",\"ta\":\"机票搜索\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":12,\"templateId\":3,\"ranking\":4,\"tdata\":{\"title\":\"机场概况\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1ZZLTBXJ_1RCvBVdK\",\"ju\":\"103000\",\"ta\":\"机场概况\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":2},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":7,\"templateId\":2,\"ranking\":5,\"tdata\":{\"ju\":\"110202\",\"td\":\"2011旅豆\",\"im\":\"http://www.travel-service.example/activity/peas/qiya_164_126.jpg\",\"in\":\"http://www.travel-service.example/activity/peas/u1_164_126.png\",\"io\":\"http://www.travel-service.example/activity/peas/2011_164_126.png\",\"jc\":\"110203\",\"jb\":\"110203\",\"title\":\"兑换中心\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1tEATB4Eg1RCvBVdK\",\"tb\":\"精美好礼，超值享受\",\"tc\":\"只要旅豆够，不怕没处花\",\"bu\":\"去兑换\",\"ta\":\"\",\"pm\":\"{\\\"ju\\\":null}\",\"ja\":\"110203\"}}],\"size\":1,\"category\":1,\"ranking\":1}],\"resultCode\":0,\"pageId\":101003}";
	private static String LOGIN1 = "{\"layoutList\":[{\"serviceList\":[{\"resultCode\":0,\"serviceId\":25,\"templateId\":19,\"ranking\":9,\"tdata\":{\"title\":\"无行程广告位\",\"ju\":\"\",\"ta\":\"今天的行程愉快吗?\",\"tb\":\"快去点评下今天的行程吧。\",\"tc\":\"\",\"pm\":\"pm\",\"im\":\"http://img.travel-service.example/v1/tfs/T1RZbTBTC_1RCvBVdK\"}}],\"size\":1,\"category\":1,\"ranking\":9},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":1,\"templateId\":3,\"ranking\":9,\"tdata\":{\"title\":\"手机选座\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1LoETBQLv1RCvBVdK\",\"ju\":\"104100\",\"ta\":\"手机选座\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":9,\"templateId\":3,\"ranking\":8,\"tdata\":{\"title\":\"航班订阅\",\"ia\":\"http://img.travel-service.example/v1/tfs/T14.hTBbVT1RCvBVdK\",\"ju\":\"106200\",\"ta\":\"航班订阅\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":3},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":10,\"templateId\":3,\"ranking\":6,\"tdata\":{\"title\":\"机票搜索\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1qZbTBgVv1RCvBVdK\",\"ju\":\"111000\",\"ta\":\"机票搜索\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":12,\"templateId\":3,\"ranking\":4,\"tdata\":{\"title\":\"机场概况\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1ZZLTBXJ_1RCvBVdK\",\"ju\":\"103000\",\"ta\":\"机场概况\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":2},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":7,\"templateId\":2,\"ranking\":5,\"tdata\":{\"ju\":\"110202\",\"td\":\"2011旅豆\",\"im\":\"http://www.travel-service.example/activity/peas/qiya_164_126.jpg\",\"in\":\"http://www.travel-service.example/activity/peas/u1_164_126.png\",\"io\":\"http://www.travel-service.example/activity/peas/2011_164_126.png\",\"jc\":\"110203\",\"jb\":\"110203\",\"title\":\"兑换中心\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1tEATB4Eg1RCvBVdK\",\"tb\":\"精美好礼，超值享受\",\"tc\":\"只要旅豆够，不怕没处花\",\"bu\":\"去兑换\",\"ta\":\"\",\"pm\":\"{\\\"ju\\\":null}\",\"ja\":\"110203\"}}],\"size\":1,\"category\":1,\"ranking\":1}],\"resultCode\":0,\"pageId\":101003}";
	private static String LOGIN2 = "{\"layoutList\":[{\"serviceList\":[{\"resultCode\":0,\"serviceId\":25,\"templateId\":20,\"ranking\":9,\"tdata\":{\"title\":\"无行程广告位\",\"ju\":\"101104\",\"ta\":\"今天你飞了\",\"tb\":\"1348\",\"tc\":\"公里\",\"td\":\"超越了\",\"te\":\"2470\",\"tf\":\"人\",\"tg\":\"北京\",\"pm\":\"pm\",\"im\":\"http://img.travel-service.example/v1/tfs/T1RZbTBTC_1RCvBVdK\"}}],\"size\":1,\"category\":1,\"ranking\":9},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":1,\"templateId\":3,\"ranking\":9,\"tdata\":{\"title\":\"手机选座\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1LoETBQLv1RCvBVdK\",\"ju\":\"104100\",\"ta\":\"手机选座\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":9,\"templateId\":3,\"ranking\":8,\"tdata\":{\"title\":\"航班订阅\",\"ia\":\"http://img.travel-service.example/v1/tfs/T14.hTBbVT1RCvBVdK\",\"ju\":\"106200\",\"ta\":\"航班订阅\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":3},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":10,\"templateId\":3,\"ranking\":6,\"tdata\":{\"title\":\"机票搜索\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1qZbTBgVv1RCvBVdK\",\"ju\":\"111000\",\"ta\":\"机票搜索\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":12,\"templateId\":3,\"ranking\":4,\"tdata\":{\"title\":\"机场概况\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1ZZLTBXJ_1RCvBVdK\",\"ju\":\"103000\",\"ta\":\"机场概况\",\"pm\":\"pm\"}}],\"size\":2,\"category\":2,\"ranking\":2},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":7,\"templateId\":2,\"ranking\":5,\"tdata\":{\"ju\":\"110202\",\"td\":\"2011旅豆\",\"im\":\"http://www.travel-service.example/activity/peas/qiya_164_126.jpg\",\"in\":\"http://www.travel-service.example/activity/peas/u1_164_126.png\",\"io\":\"http://www.travel-service.example/activity/peas/2011_164_126.png\",\"jc\":\"110203\",\"jb\":\"110203\",\"title\":\"兑换中心\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1tEATB4Eg1RCvBVdK\",\"tb\":\"精美好礼，超值享受\",\"tc\":\"只要旅豆够，不怕没处花\",\"bu\":\"去兑换\",\"ta\":\"\",\"pm\":\"{\\\"ju\\\":null}\",\"ja\":\"110203\"}}],\"size\":1,\"category\":1,\"ranking\":1}],\"resultCode\":0,\"pageId\":101003}";

	/**
	 * The default layout JSON for a logged-in user with an empty cache, a future trip and non-null
	 * flight info. Its layoutList holds fewer entries than the other defaults.
	 */
	private static String LOGIN_WITH_TRIP = "{\"layoutList\":[{\"serviceList\":[{\"resultCode\":0,\"serviceId\":1,\"templateId\":1,\"ranking\":9,\"tdata\":{\"tb\":\"快人一步\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1LoETBQLv1RCvBVdK\",\"ju\":\"104100\",\"ta\":\"手机选座\",\"pm\":\"pm\"}},{\"resultCode\":0,\"serviceId\":6,\"templateId\":1,\"ranking\":8,\"tdata\":{\"title\":\"延误猜一猜\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1ypbTByCv1RCvBVdK\",\"tb\":\"赚旅豆\",\"ju\":\"110200\",\"ta\":\"猜延误\",\"pm\":\"\"}}],\"size\":2,\"category\":2,\"ranking\":3},{\"serviceList\":[{\"resultCode\":0,\"serviceId\":7,\"templateId\":2,\"ranking\":5,\"tdata\":{\"ju\":\"110202\",\"td\":\"2011旅豆\",\"im\":\"http://www.travel-service.example/activity/peas/qiya_164_126.jpg\",\"in\":\"http://www.travel-service.example/activity/peas/u1_164_126.png\",\"io\":\"http://www.travel-service.example/activity/peas/2011_164_126.png\",\"jc\":\"110203\",\"jb\":\"110203\",\"title\":\"兑换中心\",\"ia\":\"http://img.travel-service.example/v1/tfs/T1tEATB4Eg1RCvBVdK\",\"tb\":\"精美好礼，超值享受\",\"tc\":\"只要旅豆够，不怕没处花\",\"bu\":\"去兑换\",\"ta\":\"\",\"pm\":\"{\\\"ju\\\":null}\",\"ja\":\"110203\"}}],\"size\":1,\"category\":1,\"ranking\":1}],\"resultCode\":0,\"pageId\":101003}";

}
