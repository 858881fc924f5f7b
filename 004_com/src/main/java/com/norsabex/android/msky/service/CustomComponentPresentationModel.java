/*
 * Holds the texts, icons, colours and links a custom component displays, and runs the action when
 * it is clicked. The data constructor copies display strings from a ServiceTemplateData. The
 * binding wrapper then reads and writes them through plain getters and setters, and none of these
 * fire change events except applyNewTitleDescription. jump is the click entry point. When pm is a
 * JSON object with a jsonVersion key it opens a page through UmePage, and otherwise it starts an
 * explicit Intent built from jump_url and pm. mContext, jump_url, pm and recordData must be set
 * before jump, and lastBtnClickTime is shared state that isClickable both reads and updates.
 */
package com.norsabex.android.msky.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.service.ComponentFactory;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.business.UmePage;

import java.util.HashMap;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class CustomComponentPresentationModel implements HasPresentationModelChangeSupport {
    private String title;// 标题
    private String description;// 描述
    private int icon;

    private String iconUrl;//显示的图标链接
    private String jumpUrl;

    private String newTitle;//改变的新标题
    private String newDescription;//改变的新描述

    private String button;// 按钮的文字
    private String button_a;//按钮文字a
    private String button_b;//按钮文字b
    private String button_c;//按钮文字c
    private String button_s;//按钮文字s

    private String icon_a;// 图标a
    private String icon_b;// 图标b
    private String icon_m;

    private String text_a;
    private String text_b;
    private String text_c;
    private String text_d;
    private String text_e;
    private String text_f;
    private String text_g;
    private String text_h;
    private String text_i;
    private String text_j;
    private String text_k;
    private String text_l;
    private String text_m;
    private String text_n;
    private String text_o;

    private String text_color_a;
    private String text_color_b;

    private String image_url;// 图片的网址

    private String jump_url;// 按钮点击跳转页面
    private String jump_url_a;
    private String jump_url_b;
    private String jump_url_c;
    private String jump_url_d;

    private String url_a;// 链接a
    private String url_b;// 链接b
    private String url_c;// 链接c
    private String pm;
    /**
     * Starting at 0 means the first isClickable call succeeds, because the current time is far
     * more than 200 ms past it.
     */
    private long lastBtnClickTime = 0; //记录上一次点击按钮的时间
    private Context mContext;

    /**
     * Starts as an empty HashMap. An Intent-path jump with a non-empty pm replaces it with the
     * parsed pm, and the code checks that result for null before use.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private ServiceRecommendCountlyData recordData;

    /**
     * Created once with this model as its source and never replaced. Both change-support getters
     * return this object.
     */
    private final PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public CustomComponentPresentationModel() {
        // Only this constructor gives title and description defaults. Every other field keeps its
        // Java default, which is null, or 0 for icon and lastBtnClickTime.
        title = "Default title";
        description = "Default description";
    }

    public CustomComponentPresentationModel(ServiceTemplateData data) {
        // A null data leaves every field at its Java default, title included, with no placeholder
        // text.
        if (data != null) {
            title = data.getTitle();
            button = data.getBu();
            button_a = data.getBu();
            button_b = data.getBv();
            button_c = data.getBw();
            button_s = data.getBs();
            icon_a = data.getIa();
            icon_b = data.getIb();
            icon_m = data.getIm();
            text_color_a = data.getCa();
            text_color_b = data.getCb();
            jump_url = data.getJump_url();
            text_a = data.getTa();
            text_b = data.getTb();
            text_c = data.getTc();
            text_d = data.getTd();
            text_e = data.getTe();
            text_f = data.getTf();
            text_g = data.getTg();
            text_h = data.getTh();
            text_i = data.getTi();
            text_j = data.getTj();
            text_k = data.getTk();
            text_l = data.getTl();
            text_m = data.getTm();
            text_n = data.getTn();
            text_o = data.getTo();
            image_url = data.getIm();
            jump_url_a = data.getJa();
            jump_url_b = data.getJb();
            jump_url_c = data.getJc();
            jump_url_d = data.getJd();
            url_a = data.getIm();
            url_b = data.getIn();
            url_c = data.getIo();
            pm = data.getPm();
            AppLog.d("CustomComponentPresentationModel:", "text_c:" + text_c + "text_d" + text_d);
        }
    }

    public void setRecordData(ServiceRecommendCountlyData data){
        // recordData has no getter. This setter, reached directly or through the wrapper's
        // write-only binding, is the only way to set it.
        this.recordData = data;
    }

    // pm为含jsonVersion键的JSON时通过API跳转
    private boolean isNeedJumpByAPI( String json) {
        boolean linkByAPI = false;
        Map map = null;
        try {
            // Any parse failure is swallowed and leaves the answer false. That covers a null
            // result, or a JSON array, where the Map cast throws, so such pm values take the
            // Intent path. Example: {"jsonVersion":1} gives true, while {"ju":"x"} gives false.
            map = (Map)com.alibaba.fastjson.JSON.parse(json);
            if(map!=null)
                linkByAPI = map.containsKey("jsonVersion");
        } catch (Exception e) {
        }
        return linkByAPI;
    }

    private void jumpByAPI(){
        // Turns jump_url into a page id through the ComponentFactory singleton. pm is passed
        // unchanged as the third argument of UmePage.open.
        String serviceName = ComponentFactory.getInstance().getComponentPageId(jump_url);
        // UmePage needs an Activity here. Any other Context opens nothing on this path, which
        // has no 200 ms check.
        if (mContext instanceof Activity) {
            UmePage.open((Activity) mContext,serviceName ,pm);
        }
    }
    private void jumpByServiceRecomand() {
        AppLog.d("CustomComponentPresentationModel:", "jump:" +jump_url);
        // The empty check runs first, so isClickable, which updates lastBtnClickTime, is reached
        // only when there is a target. An empty jump_url does not use up the click window.
        if (!TextUtils.isEmpty(jump_url) && isClickable()) {
            Intent intent = new Intent();
            try {
                // jump_url is used as an Activity class name resolved in mContext's package.
                // NEW_TASK is added so that the start also works when mContext is not an Activity.
                intent.setClassName(mContext, jump_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (!TextUtils.isEmpty(pm)) {
                    AppLog.d("CustomComponentPresentationModel:", "pm:" + pm);
                    // Overwrites the map field with the parsed pm. If the map has a non-null ju
                    // entry, only that value's string form is sent as the Parameter extra, and
                    // otherwise the whole pm string is sent. With an empty pm, no extra is added
                    // and map keeps its old value.
                    map = RecommendServiceUtil.getMapForJson(pm);
                    if (map != null && map.get("ju") != null) {
                        String ju = map.get("ju").toString();
                        intent.putExtra("Parameter", ju);
                    } else {
                        intent.putExtra("Parameter", pm);
                    }
                }

                // The tracking event is recorded before startActivity, so it is recorded even when
                // the start then throws.
                if(recordData!=null){
                    if(recordData.isNeedCountlyRecord()) {
                        CountlyHelper.recordEventWithTag(recordData.getPageName(), recordData.getName());
                    }
                }

                mContext.startActivity(intent);
            } catch (Exception e) {
                // Any exception from building the Intent, parsing pm or starting the Activity is
                // printed and dropped. The caller sees no error and nothing opens.
                e.printStackTrace();
            }
        }
    }

    public void applyNewTitleDescription() {
        // Overwrites title and description even when the staged values are null. It then fires
        // both changes so that bound views reread the new values.
        title = newTitle;
        description = newDescription;
        changeSupport.firePropertyChange("title");
        changeSupport.firePropertyChange("description");
    }

    public PresentationModelChangeSupport getChangeSupport() {
        // Returns the same object as getPresentationModelChangeSupport. It lets the wrapper expose
        // it as a read-only property.
        return changeSupport;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButton_a() {
        return button_a;
    }

    public void setButton_a(String button_a) {
        this.button_a = button_a;
    }

    public String getButton_b() {
        return button_b;
    }

    public void setButton_b(String button_b) {
        this.button_b = button_b;
    }

    public String getButton_c() {
        return button_c;
    }

    public void setButton_c(String button_c) {
        this.button_c = button_c;
    }

    public String getButton_s() {
        return button_s;
    }

    public void setButton_s(String button_s) {
        this.button_s = button_s;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon_a() {
        return icon_a;
    }

    public void setIcon_a(String icon_a) {
        this.icon_a = icon_a;
    }

    public String getIcon_b() {
        return icon_b;
    }

    public void setIcon_b(String icon_b) {
        this.icon_b = icon_b;
    }

    public String getIcon_m() {
        return icon_m;
    }

    public void setIcon_m(String icon_m) {
        this.icon_m = icon_m;
    }

    public String getText_a() {
        return text_a;
    }

    public void setText_a(String text_a) {
        this.text_a = text_a;
    }

    public String getText_b() {
        return text_b;
    }

    public void setText_b(String text_b) {
        this.text_b = text_b;
    }

    public String getText_c() {
        return text_c;
    }

    public void setText_c(String text_c) {
        this.text_c = text_c;
    }

    public String getText_d() {
        return text_d;
    }

    public void setText_d(String text_d) {
        this.text_d = text_d;
    }

    public String getText_e() {
        return text_e;
    }

    public void setText_e(String text_e) {
        this.text_e = text_e;
    }

    public String getText_f() {
        return text_f;
    }

    public void setText_f(String text_f) {
        this.text_f = text_f;
    }

    public String getText_g() {
        return text_g;
    }

    public void setText_g(String text_g) {
        this.text_g = text_g;
    }

    public String getText_h() {
        return text_h;
    }

    public void setText_h(String text_h) {
        this.text_h = text_h;
    }

    public String getText_i() {
        return text_i;
    }

    public void setText_i(String text_i) {
        this.text_i = text_i;
    }

    public String getText_j() {
        return text_j;
    }

    public void setText_j(String text_j) {
        this.text_j = text_j;
    }

    public String getText_k() {
        return text_k;
    }

    public void setText_k(String text_k) {
        this.text_k = text_k;
    }

    public String getText_l() {
        return text_l;
    }

    public void setText_l(String text_l) {
        this.text_l = text_l;
    }

    public String getText_m() {
        return text_m;
    }

    public void setText_m(String text_m) {
        this.text_m = text_m;
    }

    public String getText_n() {
        return text_n;
    }

    public void setText_n(String text_n) {
        this.text_n = text_n;
    }

    public String getText_o() {
        return text_o;
    }

    public void setText_o(String text_o) {
        this.text_o = text_o;
    }

    public String getText_color_a() {
        return text_color_a;
    }

    public void setText_color_a(String text_color_a) {
        this.text_color_a = text_color_a;
    }

    public String getText_color_b() {
        return text_color_b;
    }

    public void setText_color_b(String text_color_b) {
        this.text_color_b = text_color_b;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getJump_url_a() {
        return jump_url_a;
    }

    public void setJump_url_a(String jump_url_a) {
        this.jump_url_a = jump_url_a;
    }

    public String getJump_url_b() {
        return jump_url_b;
    }

    public void setJump_url_b(String jump_url_b) {
        this.jump_url_b = jump_url_b;
    }

    public String getJump_url_c() {
        return jump_url_c;
    }

    public void setJump_url_c(String jump_url_c) {
        this.jump_url_c = jump_url_c;
    }

    public String getJump_url_d() {
        return jump_url_d;
    }

    public void setJump_url_d(String jump_url_d) {
        this.jump_url_d = jump_url_d;
    }

    public String getUrl_a() {
        return url_a;
    }

    public void setUrl_a(String url_a) {
        this.url_a = url_a;
    }

    public String getUrl_b() {
        return url_b;
    }

    public void setUrl_b(String url_b) {
        this.url_b = url_b;
    }

    public String getUrl_c() {
        return url_c;
    }

    public void setUrl_c(String url_c) {
        this.url_c = url_c;
    }

    public long getLastBtnClickTime() {
        return lastBtnClickTime;
    }

    public void setLastBtnClickTime(long lastBtnClickTime) {
        this.lastBtnClickTime = lastBtnClickTime;
    }

    public java.util.Map<String, Object> getMap() {
        return map;
    }

    public void setMap(java.util.Map<String, Object> map) {
        this.map = map;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        // Both jump paths need this context. The API path opens nothing unless it is an Activity,
        // and the Intent path uses it as the package context and to start the Activity.
        this.mContext = mContext;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getNewDescription() {
        return newDescription;
    }

    public void setNewDescription(String newDescription) {
        this.newDescription = newDescription;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    // 距上次点击超过200毫秒才可点击
    public boolean isClickable() {
        // Example: with lastBtnClickTime at 5000, a call at 5150 gives 150, which is not above
        // 200, so it returns false and keeps 5000. A call at 5201 gives 201, so it stores 5201 and
        // returns true. A gap of exactly 200 ms returns false, because the test is strictly
        // greater.
        boolean flag = false;
        long clickTime = System.currentTimeMillis();
        if (clickTime - getLastBtnClickTime() > 200) {
            setLastBtnClickTime(clickTime);
            flag = true;
        }
        return flag;
    }

    public void jump(){
        // pm is checked first. A JSON object with a jsonVersion key takes the API path. Anything
        // else, including a null pm, takes the Intent path, which is the only path that applies
        // the click interval.
        if(isNeedJumpByAPI(pm)){
            jumpByAPI();
        }else{
            jumpByServiceRecomand();
        }
    }
}
