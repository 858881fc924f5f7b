/*
 * Holds the values shown by one custom template component and performs its click navigation. The
 * data constructor copies template fields into the properties, the setters only store values, and
 * the view layer reaches them through CustomComponentPresentationModel$$PM. jump turns jump_url
 * into an explicit Intent, using the Context set through setmContext and the pm parameter text. It
 * is guarded by isClickable, whose 200 ms window is kept in AppState and shared with any other
 * code that uses it. applyNewTitleDescription is the only method here that notifies bound views of
 * a change.
 */
package com.norsabex.android.msky.app.robobinding;

import com.norsabex.android.msky.service.ServiceTemplateData;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.common.util.ParamParser;
import com.norsabex.android.msky.app.constant.AppState;

import java.util.HashMap;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 自定义控件节目 呈现类
 */
@PresentationModel
public class CustomComponentPresentationModel implements
        HasPresentationModelChangeSupport {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String description;

    private String button;

    private String button_a;
    private String button_b;
    private String button_c;
    private String button_s;
    private String text_a;
    private String text_b;
    private String text_c;
    private String text_d;
    private String image_url;

    private String icon_a;
    private String icon_b;
    private String icon_m;
    private String text_color_a;
    private String text_color_b;

    private String jump_url_a;
    private String jump_url_b;
    private String jump_url_c;
    private String jump_url_d;
    private String jump_url;

    private String url_a;
    private String url_b;
    private String url_c;
    private String pm;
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
    /**
     * newTitle, newDescription, jumpUrl and iconUrl are set by neither constructor and stay null
     * until a setter runs.
     */
    private String newTitle;
    private String newDescription;
    private String jumpUrl;
    private String iconUrl;
    /**
     * Neither constructor sets icon, so it stays 0 until setIcon is called.
     */
    private int icon;
    /**
     * Starts as an empty HashMap and is replaced in jump by the ParamParser.parse result whenever
     * pm is non-empty.
     */
    private Map<String,Object> map=new HashMap<String,Object>();
    public String getButton_s() {
        return button_s;
    }

    public void setButton_s(String button_s) {
        this.button_s = button_s;
    }
    /**
     * Only this constructor gives title and description a starting value; every other field except
     * map and changeSupport stays null, and icon stays 0.
     */
    public CustomComponentPresentationModel() {
        title = "Default title";
        description = "Default description";
    }

    /**
     * Copies template fields one by one. With a null template nothing is set, not even the
     * defaults of the no-argument constructor, so title and description stay null. description is
     * never taken from the template.
     */
    public CustomComponentPresentationModel(ServiceTemplateData serviceTemplateData) {

        if (serviceTemplateData != null) {
            title = serviceTemplateData.getTitle();
            // button and button_a both come from getBu.
            button = serviceTemplateData.getBu();

            button_a = serviceTemplateData.getBu();
            button_b = serviceTemplateData.getBv();
            button_c = serviceTemplateData.getBw();
            button_s = serviceTemplateData.getBs();
            icon_a = serviceTemplateData.getIa();
            icon_b = serviceTemplateData.getIb();
            icon_m = serviceTemplateData.getIm();

            text_color_a = serviceTemplateData.getCa();
            text_color_b = serviceTemplateData.getCb();

            jump_url = serviceTemplateData.getJump_url();
            text_a = serviceTemplateData.getTa();
            text_b = serviceTemplateData.getTb();
            text_c = serviceTemplateData.getTc();
            text_d = serviceTemplateData.getTd();
            text_e = serviceTemplateData.getTe();
            text_f = serviceTemplateData.getTf();
            text_g = serviceTemplateData.getTg();
            text_h = serviceTemplateData.getTh();
            text_i = serviceTemplateData.getTi();
            text_j = serviceTemplateData.getTj();
            text_k = serviceTemplateData.getTk();
            text_l = serviceTemplateData.getTl();
            text_m = serviceTemplateData.getTm();
            text_n = serviceTemplateData.getTn();
            text_o = serviceTemplateData.getTo();
            // image_url, url_a and icon_m all take getIm, while url_b and url_c take getIn and
            // getIo.
            image_url = serviceTemplateData.getIm();

            jump_url_a = serviceTemplateData.getJa();
            jump_url_b = serviceTemplateData.getJb();
            jump_url_c = serviceTemplateData.getJc();
            jump_url_d = serviceTemplateData.getJd();

            url_a = serviceTemplateData.getIm();
            url_b = serviceTemplateData.getIn();
            url_c = serviceTemplateData.getIo();
            pm = serviceTemplateData.getPm();
            AppLog.d("CustomComponentPresentationModel:","text_c:"+text_c+"text_d"
            +text_d);
        }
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


    /**
     * Must be set through setmContext before jump runs, because jump both builds and starts the
     * Intent with it.
     */
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Opens the screen whose class name is in jump_url. The empty check runs before isClickable,
     * so a component without a target does not use up the shared click window. Example: if pm
     * parses to a map with a ju entry, the Intent carries that value's text as the Parameter
     * extra. If pm has no ju entry or parses to null, the raw pm text is sent instead, and if pm
     * is empty no extra is added.
     */
    public void jump() {
        AppLog.d("CustomComponentPresentationModel:","jump:"+jump_url);
        if (TextUtils.isEmpty(jump_url)) {
            return;
        }
        //防止点击过快
        if (isClickable()) {
            Intent intent = new Intent();
            try {
                // Class.forName needs a fully qualified class name; an unknown name throws
                // ClassNotFoundException, which is caught below, and nothing starts.
                intent.setClass(mContext, Class.forName(jump_url));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(pm)){
                    AppLog.d("CustomComponentPresentationModel:","pm:"+pm);
                    // This overwrites the map field, which is also exposed as the bound map
                    // property.
                    map= ParamParser.parse(pm);
                    if (map!=null&&map.get("ju")!=null){
                        intent.putExtra("Parameter",map.get("ju").toString());
                    }else {
                        intent.putExtra("Parameter", pm);
                    }
                }
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取是否可点击击(防止2次快速点击)
     */
    public boolean isClickable() {
        // Returns true only when more than 200 ms have passed since the last recorded click, and
        // in that case records now as the last click. Example: with the last click at 1000, a call
        // at 1150 gives 150, returns false and leaves 1000 stored. A call at 1201 gives 201,
        // returns true and stores 1201. A gap of exactly 200 returns false, and a refused call
        // never moves the timestamp.
        boolean enable = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - AppState.getLastClickTime()) > 200) {
            AppState.setLastClickTime(curClickTime);
            enable = true;
        }
        return enable;
    }

    /**
     * Copies the staged values even when they are null, then fires title and description so bound
     * views reread both. The setters alone fire nothing, so calling setTitle by itself does not
     * refresh a view.
     */
    public void applyNewTitleDescription() {
        title = newTitle;
        description = newDescription;
        changeSupport.firePropertyChange("title");
        changeSupport.firePropertyChange("description");

    }



    /**
     * Built with this model as its source while the object is still being constructed; field
     * initializers run before either constructor body, so it is ready in both.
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
     * Returns the same instance as getPresentationModelChangeSupport; the binding class exposes it
     * as the read-only changeSupport property.
     */
    public PresentationModelChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * The map is stored as given, and jump replaces it again on its next run with a non-empty pm.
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
}
