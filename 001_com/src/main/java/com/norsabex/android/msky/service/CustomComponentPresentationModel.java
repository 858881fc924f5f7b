/*
 * Holds the string fields for one component along with the behaviour behind its click, and is
 * bound to views through its getters, setters and event methods. One constructor copies fields
 * from a ServiceTemplateData; the other sets only a default title and description. jump() starts
 * the activity whose class name is in jump_url, using mContext, the pm string and the optional
 * recordData, and it applies the click throttle in isClickable(), which shares lastBtnClickTime
 * with the bound property. applyNewTitleDescription() copies the staged newTitle and
 * newDescription into title and description and notifies bindings through changeSupport.
 */
package com.norsabex.android.msky.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.util.CountlyUtil;

import java.util.HashMap;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class CustomComponentPresentationModel implements HasPresentationModelChangeSupport{
    private String title;
    private String description;
    private String newTitle;
    private String newDescription;
    private String jumpUrl;
    private String iconUrl;
    /**
     * Primitive, so it starts at 0 with either constructor; the template constructor never assigns
     * it.
     */
    private int icon;
    private String text_a;
    private String text_b;
    private String text_c;
    private String text_d;
    private String url_a;
    private String url_b;
    private String url_c;
    private String button_a;
    private String button_b;
    private String button_c;
    private String button_s;
    private String button;
    private String jump_url;
    private String icon_a;
    private String icon_b;
    private String icon_m;
    private String image_url;
    private String jump_url_a,jump_url_b,jump_url_c,jump_url_d;
    private String pm;
    private String text_e,text_f,text_g,text_h,text_i,text_j,text_k,text_l,text_m,text_n,text_o;
    /**
     * jump() passes this to Intent.setClass and startActivity, and neither constructor assigns it,
     * so setmContext has to be called before jump().
     */
    private Context mContext;
    private String  text_color_a,text_color_b;
    /**
     * Time in milliseconds of the last call that isClickable() accepted; the starting 0 means the
     * first call is always accepted, since the current time is far above 200.
     */
    private long lastBtnClickTime = 0L;
    /**
     * Starts as an empty HashMap, but jump() replaces it with the parsed pm, which may be null, so
     * readers of getMap cannot assume a non-null value after a jump.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * Optional; when null, jump() records no event.
     */
    private ServiceRecommendCountlyData recordData;

    public long getLastBtnClickTime() {
        return lastBtnClickTime;
    }

    public void setLastBtnClickTime(long lastBtnClickTime) {
        this.lastBtnClickTime = lastBtnClickTime;
    }


    public String getButton_s() {
        return button_s;
    }

    public void setButton_s(String button_s) {
        this.button_s = button_s;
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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Leaves every field except title and description null, and icon at 0.
     */
    public CustomComponentPresentationModel() {
        title = "Default title";
        description = "Default description";
    }
    /**
     * A null data leaves every field null, title and description included, unlike the no-argument
     * constructor.
     */
    public CustomComponentPresentationModel(ServiceTemplateData data) {
        if (data != null){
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
            Logger.d("CustomComponentPresentationModel:","text_c:"+text_c+"text_d"+text_d);
        }
    }
    // jump_url holds the activity class name; a "ju" entry in the pm JSON replaces the passed parameter
    public void jump(){
        Logger.d("CustomComponentPresentationModel:","jump:"+jump_url);
        // isClickable() is consulted only when jump_url is non-empty, so an empty jump_url neither
        // starts anything nor moves lastBtnClickTime; once consulted, the timestamp advances even
        // if the class lookup below then fails.
        if (!TextUtils.isEmpty(jump_url) && isClickable()){
            Intent intent = new Intent();
            try {
                // Class.forName resolves jump_url through the class loader; an unknown name throws
                // ClassNotFoundException, which skips the extras, the event record and the start.
                intent.setClass(mContext,Class.forName(jump_url));
                // Android requires this flag when an activity is started from a Context that is
                // not an Activity, such as an application or service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(pm)){
                    Logger.d("CustomComponentPresentationModel:","pm:"+pm);
                    // Overwrites the map field, so the bound "map" property shows whatever the
                    // last jump() parsed from pm.
                    map = RecommendServiceUtil.getMapForJson(pm);
                    // Example: a map in which "ju" holds the Integer 5 sends the string "5"
                    // through toString(); a map without "ju", or a null parse result, sends the
                    // whole pm string instead.
                    if (map != null && map.get("ju") != null){
                        intent.putExtra("Parameter",map.get("ju").toString());
                    }else {
                        intent.putExtra("Parameter",pm);
                    }
                }
                // The event is recorded before startActivity, so it is logged even if starting the
                // activity then throws.
                if (recordData != null && recordData.isNeedCountlyRecord()){
                    CountlyUtil.recordEvent(recordData.getPageName(),recordData.getName());
                }
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    // Ignores clicks that come within 200 ms of the last accepted one
    public boolean isClickable(){
        // Example: last accepted call at 1000 ms; a call at 1150 gives 150, not above 200, so it
        // returns false and keeps 1000; a call at 1201 gives 201, returns true and stores 1201. A
        // gap of exactly 200 is rejected.
        long curTime = System.currentTimeMillis();
        boolean isClick = false;
        if (curTime - (getLastBtnClickTime())>200){
            // Updating here means every true result, including a read through the bound
            // "clickable" property, starts a new 200 ms window.
            setLastBtnClickTime(curTime);
            isClick = true;
        }
        return isClick;
    }
    /**
     * Copies even null staged values, so newTitle and newDescription should be set first or title
     * and description become null.
     */
    public void applyNewTitleDescription(){
        title = newTitle;
        description = newDescription;
        // Firing both names lets bindings on title and description re-read them; the plain setters
        // fire nothing.
        changeSupport.firePropertyChange("title");
        changeSupport.firePropertyChange("description");
    }

    /**
     * Declared after the methods but still initialised before either constructor body runs,
     * because instance initialisers precede constructor code; it uses this model as its source.
     */
    private final PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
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

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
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

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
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

    /**
     * Returns the same instance as getPresentationModelChangeSupport(); it backs the read-only
     * "changeSupport" property.
     */
    public PresentationModelChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * Replaces the map outright; the next jump() with a non-empty pm overwrites it again.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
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

    /**
     * There is no matching getter, which is why the binding exposes recordData as write-only.
     */
    public void setRecordData(ServiceRecommendCountlyData recordData) {
        this.recordData = recordData;
    }
}
