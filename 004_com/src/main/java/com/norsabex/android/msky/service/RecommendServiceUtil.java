/*
 * Builds server-sent recommended services into bound views and places them in a container.
 * drawViewInContainer walks the layout items and calls getCustomChildByTemplate for each service.
 * That method reads the service's tdata into a ServiceTemplateData and resolves the layout and
 * jump targets through ComponentFactory. It then inflates the layout, bound to a new
 * CustomComponentPresentationModel, using a binder from createCustomViewBinder. getMapForJson is a
 * separate helper that flattens a JSON object string into a map.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.s2c.RecommendService;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;
import com.braranor.android.lib.common.service.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * 公共服务组件工厂
 */
public class RecommendServiceUtil {
    /**
     * Created on first use and reused by every later call. It has no naming policy, so JSON keys
     * must equal ServiceTemplateData field names.
     */
    private static Gson gson;

    /**
     * 创建datbinding类
     */
    @SuppressWarnings("unchecked")
    public static ViewBinder createCustomViewBinder(Context context, String comId) {
        // Resolves comId to a class name through ComponentFactory, loads that class by reflection
        // and builds a ViewBinder whose ListItemBindingModel is tied to it.
        Class customViewClass = null;
        try {
            customViewClass = Class.forName(ComponentFactory.getInstance().getComponentName(comId));
        } catch (ClassNotFoundException e) {
            // A missing class is only logged; customViewClass stays null and is still handed to
            // forView below.
            AppLog.error("RecommendServiceUtil", e);
        }
        ViewBinder viewBinder = new BinderFactoryBuilder().add(new ListItemBindingModel().forView(customViewClass)).build().createViewBinder(
                context);
        return viewBinder;
    }

    /**
     * Appends one row per layout item, in list order. horizontalParam both picks the row type and
     * is passed to setHor.
     */
    public static void drawViewInContainer(Context context, LinearLayout container,
                                           List<ServiceLayoutItem> list, CustomComponentPresentationModel cpm,
                                           int horizontalParam, boolean isShowDivider, ServiceRecommendCountlyData recordData) {
        try {
            for (int index = 0; index < list.size(); index++) {
                // The divider is added before the item is checked, so an item with no services at
                // index 1 or later still leaves its divider; index 0 never gets one.
                if (index != 0) {
                    if (isShowDivider) {
                        //加分割线
                        View view = View.inflate(context, R.layout.home_margin_line, null);
                        container.addView(view);
                    }
                }
                ServiceLayoutItem item = list.get(index);
                if (item.getServiceList() == null || item.getServiceList().size() <= 0) {
                    continue;
                } else {
                    // A single service is added as is. A child that failed to build comes back
                    // null and is dropped.
                    if (item.getServiceList().size() == 1) {
                        View child = getCustomChildByTemplate(context, item.getServiceList().get(0), cpm, recordData);
                        if (child != null) {
                            container.addView(child);
                        }
                    } else {
                        HomeHorLayout hor = null;
                        // Value 3 selects TripListHorLayout, which uses the same value as the left
                        // margin between its children.
                        if (horizontalParam == 3) {
                            hor = new TripListHorLayout(context, null);
                        } else {
                            hor = new HomeHorLayout(context, null);
                        }
                        List<View> views = new ArrayList<View>();
                        for (int i = 0; i < item.getServiceList().size(); i++) {
                            View child = getCustomChildByTemplate(context, item.getServiceList().get(i), cpm, recordData);
                            if (child != null) {
                                views.add(child);
                            }
                        }
                        hor.setHor(views, horizontalParam);
                        container.addView(hor);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop; rows already added stay in the container.
            e.printStackTrace();
        }
    }

    /**
     * 通过解析返回的推荐数据，找到对应的模板，并替换后返回view
     */
    public static View getCustomChildByTemplate(Context context, RecommendService recommendService, CustomComponentPresentationModel cpm, ServiceRecommendCountlyData recordData) {
        // Returns null when any step fails, because the outer catch swallows it. Example:
        // templateId 12 gives the key "12", which picks both the layout name and the binder class.
        View tmpView = null;
        try {
            ServiceTemplateData serviceTemplateData = null;
            Map tData = recommendService.getTdata();
            // The tdata map goes through JSONObject to become JSON text, which Gson then reads;
            // keys without a matching field are ignored.
            JSONObject jsonObject = new JSONObject(tData);
            if (gson == null) {
                gson = new GsonBuilder().create();
            }
            serviceTemplateData = gson.fromJson(jsonObject.toString(), ServiceTemplateData.class);
            String layoutId = recommendService.getTemplateId() + "";

            ServiceRecommendCountlyData isRecordCountly = null;
            if (recordData != null) {
                // Each service gets its own shallow copy, so setName does not rename the caller's
                // shared recordData.
                isRecordCountly = (ServiceRecommendCountlyData) recordData.clone();
                isRecordCountly.setName(recommendService.getName());
            }

            String layoutName = ComponentFactory.getInstance().getComponentLayoutName(layoutId);//layout布局的名字
            AppLog.d("getLayout", "layoutId:" + layoutId + "layoutName：" + layoutName);
            /**对这个接口的url做处理**/
            String jump_url = null;
            String urlA = null;
            String urlB = null;
            String urlC = null;
            String urlD = null;
            jump_url = serviceTemplateData.getJu();
            urlA = serviceTemplateData.getJa();
            urlB = serviceTemplateData.getJb();
            urlC = serviceTemplateData.getJc();
            urlD = serviceTemplateData.getJd();
            // Each non-empty jump value is replaced by its component name. The inner catch keeps a
            // mapping failure from losing the view; later fields just stay raw. The result for ju
            // goes to the separate jumpUrl field.
            try {
                if (!android.text.TextUtils.isEmpty(jump_url)) {
                    String jump = ComponentFactory.getInstance().getComponentName(jump_url);
                    serviceTemplateData.setJump_url(jump);
                    AppLog.d("getCustomChildByTemplate", "jumpUrl:" + jump);
                }

                if (!android.text.TextUtils.isEmpty(urlA)) {
                    String temp = ComponentFactory.getInstance().getComponentName(urlA);
                    serviceTemplateData.setJa(temp);
                }

                if (!android.text.TextUtils.isEmpty(urlB)) {
                    String temp = ComponentFactory.getInstance().getComponentName(urlB);
                    serviceTemplateData.setJb(temp);
                }

                if (!android.text.TextUtils.isEmpty(urlC)) {
                    String temp = ComponentFactory.getInstance().getComponentName(urlC);
                    serviceTemplateData.setJc(temp);
                }

                if (!android.text.TextUtils.isEmpty(urlD)) {
                    String temp = ComponentFactory.getInstance().getComponentName(urlD);
                    serviceTemplateData.setJd(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CustomComponentPresentationModel customComponentPresentationModel = new CustomComponentPresentationModel(serviceTemplateData);
            customComponentPresentationModel.setRecordData(isRecordCountly);
            customComponentPresentationModel.setmContext(context);
            // getIdentifier returns 0 when the app package has no layout of that name.
            tmpView = createCustomViewBinder(context, layoutId).inflateAndBind(context.getResources().getIdentifier(layoutName,
                    "layout", context.getPackageName()), customComponentPresentationModel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tmpView;
    }

    /**
     * Copies only the top level: nested objects stay JSONObject or JSONArray values. Example:
     * {"a":1,"b":{"c":2}} gives a=1 and b as a JSONObject. Unparseable text yields null, not an
     * empty map.
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        Map<String, Object> valueMap = null;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            valueMap = new HashMap<String, Object>();

            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valueMap;
    }
}
