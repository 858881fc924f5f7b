/*
 * Base activity for the app's screens. onCreate either restores its fields from saved state or
 * reads the intent extras, stamping returnParameter with the activity id and recording the
 * previous page. onCreate, onStart, onResume and onActivityResult each publish the screen as
 * UmeSystem.context and currentActivity. Each resume records a page jump and, unless setStarting
 * was called, closes the app when UmeSystem.isLegal is false. Back presses run through
 * dispatchKeyEvent or systemBack into onBack; every getResources call forces the font scale back
 * to the default; destroy releases image drawables and the TextLine cache.
 */
package com.braranor.android.lib.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.point.PageJumpPoint;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.point.PointUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;

public abstract class AbstractActivity extends AppCompatActivity {

    private static final String TAG = "AbstractActivity";
    protected CommonTitleBar commonTitleBar;
    /**
     * This is true after a fresh onCreate and restored otherwise, and onStart tints the status bar
     * when it is set. disableStatusBar therefore only sticks when called after super.onCreate.
     */
    private boolean statusBar;
    private boolean isMain;
    /**
     * When set, onResume skips the UmeSystem.isLegal check that would otherwise finish the screen
     * and exit the app. The flag is kept across recreation.
     */
    private boolean starting;
    protected String jsonStr;
    private boolean countlyStarted = false;//当前Activity是否调用过CountlyHelper的onStart

    protected String finishActivity = "finishActivity";

    protected String fromActivityKey = "fromActivityId";

    protected void disableStatusBar() {
        statusBar = false;
    }

    protected void setStarting() {
        starting = true;
    }

    protected void setMain() {
        isMain = true;
    }

    /**
     * 是否是webview页面
     */
    protected boolean isWebViewActivity(){
        return false;
    }
    /**
     * On a fresh create this holds the intent's extras, or a new Bundle when there are none, with
     * fromActivityKey set to getActivityId(). It stays null after a restore from saved state or
     * when there is no intent.
     */
    protected Bundle returnParameter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CountlyHelper.onCreate(this);
        super.onCreate(savedInstanceState);
        if (SystemLog.getEnabled()) {
            ToastUtil.showLongToast(this, "pageId: " + getPageId() + "curClass: " + this.getClass().getName());
        }
        if (savedInstanceState != null) {
            // Dropping the support library's saved fragments key means old fragments are not
            // recreated from the bundle, so a subclass builds its fragments again.
            savedInstanceState.remove("android:support:fragments");
            jsonStr = savedInstanceState.getString("jsonStr");
            curPageId = savedInstanceState.getString("curPageId");
            statusBar = savedInstanceState.getBoolean("statusBar");
            starting = savedInstanceState.getBoolean("starting");
            exitKey = savedInstanceState.getBoolean("exitKey");
            activityClassName = savedInstanceState.getStringArray("activityClassName");
        } else {
            // setCurPageId also sets the HTTP channel, so requests made during the subclass's
            // onCreate already carry this page id.
            setCurPageId(getPageId());
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    returnParameter = extras;
                }
                if (returnParameter == null) {
                    returnParameter = new Bundle();
                }
                returnParameter.putInt(fromActivityKey, getActivityId());
                // startActivityForResult puts "fromPageId" on the intents this base launches, so a
                // screen opened from another such screen learns its predecessor here.
                prePageId = intent.getStringExtra("fromPageId");
            }
            // Only a fresh start reads the extra; after recreation jsonStr comes from the saved
            // bundle instead.
            getTemplateParam();

            statusBar = true;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        SysProgress.closeProgress();
        UmeSystem.context = this;
        UmeSystem.currentActivity=this;
        UmeSystem.curPageId = null;

        SystemLog.debug(TAG, "from " + prePageId + " to " + curPageId);
        // The "+" here and the "-" in onDestroy leave a pair of crash-log breadcrumbs for each
        // screen instance.
        CountlyHelper.addCrashLog(this.getClass().getSimpleName() + "+");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This runs after super has saved state. Resetting the fragment manager's saved flag keeps
        // later fragment transactions from being refused as coming after onSaveInstanceState.
        invokeFragmentManagerNoteStateNotSaved();
        outState.putString("jsonStr", jsonStr);
        outState.putString("curPageId", curPageId);
        outState.putBoolean("statusBar", statusBar);
        outState.putBoolean("starting", starting);
        outState.putBoolean("exitKey", exitKey);
        // These keys must match the ones onCreate reads back. activityClassName is saved so a
        // recreated screen walks to the same stopping classes.
        outState.putStringArray("activityClassName", activityClassName);//需要的话就在这个基础上添加跟业务相关的保存状态
    }

    //通过反射调用FragmentManager的noteStateNotSaved
    private Object fragmentMgr;
    /**
     * The field and method are found on the first save and reused afterwards, so the reflective
     * search runs once per instance while it succeeds.
     */
    private Method noteStateNotSavedMethod;
    private String[] activityClassName = new String[]{"Activity", "FragmentActivity"};

    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            Class cls = this.getClass();
            // Climbs from the runtime class until it reaches a superclass named "Activity" or
            // "FragmentActivity". For a screen extending AbsSubActivity that is AbsSubActivity,
            // AbstractActivity, AppCompatActivity, then FragmentActivity, where mFragments is
            // read.
            do {
                cls = cls.getSuperclass();

            } while (!activityClassName[0].equals(cls.getSimpleName())// activity
                    && !activityClassName[1].equals(cls.getSimpleName()));// FragmentActivity
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * getDeclaredField looks only at c itself, so the field must be declared on the class the walk
     * stopped at. A null class is reported as NoSuchFieldException.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        if (c == null) {// Activity getSuperClass为null
            throw new NoSuchFieldException();
        }
        try {
            Field declaredField = c.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField;
        } finally {
            c.getSuperclass();
        }
    }

    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        // Searches the object's class and then its superclasses, stopping before Object. It
        // answers the first declared match, or null when there is none.
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                //这里甚么都不要做！并且这里的异常必须这样写，不能抛出去。
                //如果这里的异常打印或者往外抛，则就不会执行clazz = clazz.getSuperclass(),最后就不会进入到父类中了
            }
        }


        return null;
    }

    private InputMethodManager inputMethodManager;
    @Override
    protected void onPause() {
        SystemLog.debug("AbstractActivity.onPause", "AbstractActivity.onPause");
        super.onPause();
        if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // WebView screens keep their dialogs and progress indicator. Other screens close the
        // progress on every pause and cancel the message dialog only when finishing.
        if (!isWebViewActivity()) {
            if (isFinishing()) {
                MessageDialog.cancelMessageDialog();
            }
            SysProgress.closeProgress();
        }
        UmeSystem.lastPageId = curPageId;

    }

    @Override
    protected void onStart() {
        // Remembers whether this start was counted, so onStop calls CountlyHelper.onStop only
        // after a matching onStart.
        countlyStarted = CountlyHelper.onStart(this);
        super.onStart();

        UmeSystem.context = this;
        UmeSystem.currentActivity=this;
        if (!isMain && UmeSystem.context == null) {
            UmeSystem.init(this, true);
        }
        if (statusBar) {
            StatusBarUtil.setColor(this, getResources()
                    .getColor(R.color.white), 0, 2);
        }
    }

    @Override
    protected void onStop() {
        if (countlyStarted) {
            CountlyHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        UmeSystem.context = this;
        UmeSystem.currentActivity=this;
        SystemLog.debug("AbstractActivity.onResume", "AbstractActivity.onResume");

        HttpSetup.setChannel(getPageId());

        // Every resume except on page "198019" stores a PageJumpPoint from prePageId to curPageId,
        // keyed by the current time in milliseconds. It then asks UmeSystem to upload the trace
        // log, passing a null wrapper when none is available.
        if (!"198019".equals(getPageId())){
            PageJumpPoint pageJumpPoint = new PageJumpPoint(curPageId,prePageId);
            MMKVWrapper mmkvWrapper = PointUtil.getNeedMMKVWrapperInstance();
            if (mmkvWrapper!=null) {
                mmkvWrapper.putString(String.valueOf(System.currentTimeMillis()), pageJumpPoint.toString());
            }
            UmeSystem.uploadTraceLog(mmkvWrapper);
        }
        try {
            // An exception from super.onResume is caught. callUpActivity then sets the framework's
            // mCalled flag, and the error is uploaded with the page id.
            super.onResume();
        } catch (Exception e) {
            callUpActivity();
            SystemLog.upload(getPageId() + "onResume", e);
        }

        // This check comes after super.onResume. A screen without setStarting closes itself and
        // the app when UmeSystem.isLegal() answers false.
        if (!starting && (!UmeSystem.isLegal())) {
            finish();
            UmeSystem.exitSystem();
        }

    }

    /**
     * 兜底确保activity的mCalled为true，避免抛出SuperNotCalledException
     */
    private void callUpActivity(){
        try {
            Field field = Activity.class.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.setBoolean(this,true);
        }catch (Exception e){
            SystemLog.upload(getPageId()+"callUpActivity",e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // A failing super.onDestroy is only logged, so the cleanup below still runs.
            super.onDestroy();
        } catch (Exception e) {
            SystemLog.e(e);
        }
        if (!isWebViewActivity()) {
            SysProgress.closeProgress();
        }
        // Clears the shared login dialog reference and the login-active flag on every destroy,
        // whichever screen set them.
        DialogUtil.loginDialog=null;
        SystemLog.debug("AbstractActivity.onDestroy", "AbstractActivity.onDestroy");
        if (netCheckHandler != null) {
            // Drops pending network-dialog messages, so a late button press cannot open settings
            // from a destroyed screen.
            netCheckHandler.removeCallbacksAndMessages(null);
        }
        Util.clearTextLineCache();
        UmeSystem.isLoginActive=false;
        try {
            // The walk starts from the window's root view, so image views outside the content
            // layout are released too.
            View content = this.findViewById(android.R.id.content);
            if (content != null) {
                View root = content.getRootView();
                if (root != null) {
                    releaseViewResources(root);
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
        CountlyHelper.addCrashLog(this.getClass().getSimpleName() + "-");
    }

    private void releaseViewResources(View root) {
        // An iterative depth-first walk that uses the deque as a stack. Children are pushed
        // last-to-first, so they come off first-to-last, and deep trees need no recursion. Only
        // ImageViews are changed, by clearing their drawable.
        final ArrayDeque<View> queue = new ArrayDeque<>();
        queue.addLast(root);
        while (!queue.isEmpty()) {
            View v = queue.getLast();
            queue.pollLast();
            if (v instanceof ViewGroup) {
                for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; --i) {
                    queue.addLast(((ViewGroup) v).getChildAt(i));
                }
            } else if (v instanceof ImageView) {
                ((ImageView) v).setImageDrawable(null);
                Drawable d = ((ImageView) v).getDrawable();
                if (d != null) {
                    d.setCallback(null);
                }
            }
        }
    }

    /**
     * Resolves the hidden static field TextLine.sCached once, in the static initializer. When the
     * lookup fails the field stays null and clearTextLineCache does nothing.
     */
    private static class Util {
        private static final Field TEXT_LINE_CACHED;

        static {
            Field field = null;
            try {
                @SuppressLint("PrivateApi") Class<?> textLineClass = Class.forName("android.text.TextLine");
                field = textLineClass.getDeclaredField("sCached");
                field.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TEXT_LINE_CACHED = field;
        }

        public static void clearTextLineCache() {
            if (TEXT_LINE_CACHED == null) return;
            Object cached = null;
            try {
                cached = TEXT_LINE_CACHED.get(null);
            } catch (Exception ignored) {
            }
            if (cached != null) {
                // The cache is handled as an array through java.lang.reflect.Array. Each slot is
                // set to null in turn, and its length is left unchanged.
                int length = Array.getLength(cached);
                for (int i = 0; i < length; ++i) {
                    Array.set(cached, i, null);
                }
            }
        }
    }

    /**
     * 判断网络
     *
     * @return
     */
    protected boolean checkNet() {
        // When NetHelper.checkNetStatus answers 2, this shows the network dialog and answers
        // false. Every other status answers true without a dialog. The dialog's button presses
        // arrive at netCheckHandler.
        boolean result = false;
        if (NetHelper.checkNetStatus(this) == 2) {
            MessageDialog.showCancelMessageDialog(UmeSystem.getApp(),
                    netCheckHandler,
                    getResources().getString(R.string.net_no_connect),
                    null,
                    getResources().getString(R.string.button_set_net),
                    getResources().getString(R.string.dialog_cancel),
                    0);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 网络设置拉起
     */
    private Handler netCheckHandler = new Handler() {
        // The button number arrives in the message data under "button". 1 opens the wireless
        // settings for result with request code 9009, and 2 calls netCheckOnBack. A missing bundle
        // or any other number does nothing.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int button = 0;
            if (bundle != null) {
                button = bundle.getInt("button");
            }
            switch (button) {
                case 1:
                    Intent intent = null;
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivityForResult(intent, 9009);
                    break;
                case 2:
                    netCheckOnBack();
                    break;
            }
        }
    };

    /** The no-network dialog's cancel button: screens that can go on without the network do so here. */
    protected void netCheckOnBack() {
    }

    public void showNetSetting() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Stamped into returnParameter under fromActivityKey; screens that don't override it answer 0.
     */
    protected int getActivityId() {
        return 0;
    }

    /**
     * Called for a completed back key press and by systemBack. An override that answers false gets
     * finish() called after it by dispatchKeyEvent, but not by systemBack.
     */
    protected boolean onBack() {
        finish();
        return true;
    }

    /**
     * Set on the back key's down and cleared on its up, so only an up that follows a down here
     * counts as a back press. It is saved with state, so the pair survives recreation.
     */
    private boolean exitKey = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both halves of a back press are consumed without reaching super, answering true. Other
        // keys, and a back up with no earlier down, go to super. An exception there is logged and
        // the event answers false.
        boolean result = true;
        int key = event.getKeyCode();
        int action = event.getAction();
        if (key == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            exitKey = true;
        } else {
            if (exitKey && key == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
                exitKey = false;
                if (!onBack()) {
                    finish();
                }
            } else {
                try {
                    result = super.dispatchKeyEvent(event);
                } catch (Exception e) {
                    result = false;
                    SystemLog.e(e);
                }
            }
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 字体大小非标准
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    @Override
    public Resources getResources() {
        // For any font scale other than 1, say 1.3 from a large system text size, the resources
        // are updated with a default Configuration whose fontScale is 1. Text therefore ignores
        // the system size. This runs on every call, and onConfigurationChanged triggers it by
        // simply calling getResources().
        Resources res = super.getResources();
        // 字体大小非标准
        if (res.getConfiguration().fontScale != 1) {
            Configuration conf = new Configuration();
            conf.setToDefaults();
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取传来的命令的参数
     */
    protected void getTemplateParam() {
        // AbsSubActivity overrides this. The default stores the raw "Parameter" extra in this
        // class's jsonStr.
        jsonStr = getIntent().getStringExtra("Parameter");
        if(getIntent()!=null) {
            SystemLog.debug(getClass().getSimpleName(), "jsonStr:" + jsonStr);
        }
    }

    /**
     * Reloads jsonStr through getTemplateParam(), then parses it with Gson into classOfT. An empty
     * string answers null, and malformed JSON is logged and answers null. For example, {"id":3}
     * with a class holding an int id gives an object whose id is 3.
     */
    protected <T> T getTemplateParam(Class<T> classOfT) {
        getTemplateParam();
        T sendMsg = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                sendMsg = new GsonBuilder().create().fromJson(jsonStr, classOfT);
            }
        } catch (JsonSyntaxException e) {
            SystemLog.error("AbstractActivity",e);
        }
        return sendMsg;
    }

    private String curPageId = "";
    private String prePageId = "";

    /**
     * Falls back to getPageId() while no page id has been set or restored, for example after a
     * blank saved value.
     */
    public String getCurPageId() {
        if (TextUtils.isEmpty(curPageId)) {
            return this.getPageId();
        } else {
            return curPageId;
        }
    }

    public void setCurPageId(String curPageId) {
        this.curPageId = curPageId;
        HttpSetup.setChannel(curPageId);
    }

    public String getPrePageId() {
        return prePageId;
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    /** The page's id for statistics and the HTTP channel; a page that has none answers "". */
    public String getPageId() {
        return "";
    }

    public <T extends View> T findView(int id) {
        return this.findViewById(id);
    }

    protected void setTitleWithReturn(String title) {
        setTitleBar(title, true, false);
    }

    /**
     * Needs a layout that already contains R.id.common_toolbar. The bar's return click goes to
     * systemBack.
     */
    protected void setTitleBar(String title, boolean isReturn, boolean isLogoVisible) {
        commonTitleBar = findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(isReturn);
        commonTitleBar.setLogoVisible(isLogoVisible);
        commonTitleBar.setTitle(title);
    }

    public void setOnClickListeners(View.OnClickListener listener, View... views) {
        if (views == null || views.length < 1) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * 键盘系统默认的后退监听器
     */
    public View.OnClickListener systemBack = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // While the keyboard is up, hideSoftInputFromWindow answers true and the tap only
            // closes the keyboard. A second tap, with nothing left to hide, reaches onBack.
            if (inputMethodManager != null && inputMethodManager.isActive() && v != null) {
                if (!inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
                    onBack();
                }
            } else {
                onBack();
            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UmeSystem.context = this;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Stamps the current page id as "fromPageId", which the launched screen's onCreate reads
        // into prePageId.
        intent.putExtra("fromPageId", getCurPageId());
        super.startActivityForResult(intent, requestCode);
    }

    /** A short toast of the given text (the older screens' failure messages). */
    protected void toast(String text) {
        ToastUtil.showToast(this, text);
    }

    /**
     * Callback of the older screens' OkHttpWrapper requests: hands the answer, in the response class
     * the request named, to onSuccess. Errors need nothing more, OkHttpWrapper shows them itself.
     */
    public abstract static class DefaultOkHttpCallBack<T> extends com.braranor.android.lib.common.network.StateRespListener<T> {
        protected final Context context;

        public DefaultOkHttpCallBack(Context context) {
            this.context = context;
        }

        public abstract void onSuccess(T result);

        @Override
        public void onSuc(T response) {
            onSuccess(response);
        }
    }
}
