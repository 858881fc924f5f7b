/*
 * Shows one boarding pass on screen, filling text fields from a PassbookBean passed in the
 * launching intent and drawing its barcode on a worker thread that reports back through a Handler.
 * Unless the intent's "refresh" extra is 1, it first fetches the pass from the server, parses the
 * reply in an AsyncTask and only then binds it. While the screen is resumed, a network listener
 * re-fetches when the connection comes back, and a shared BoardingStatusPoller updates the
 * security and immigration status images; onPause stops both and onResume starts them again. The
 * title-bar controls refresh the pass (and may add a launcher shortcut), delete it, or go back.
 */
package com.norsabex.android.msky.checkin.passbook;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.net.NetChangeInterface;
import com.braranor.android.lib.common.network.net.UmeNetListener;
import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.AddShortCutReceiver;
import com.norsabex.android.msky.checkin.boarding.BoardingCard_ShowActivity;
import com.norsabex.android.msky.checkin.boarding.BoardingStatusPoller;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetIntlPkPassRuler;
import cn.hx.msky.mob.p1.c2s.param.C2sGetPassbook;
import com.norsabex.android.msky.checkin.boarding.data.BoardingPlaceholder;
import com.norsabex.android.msky.checkin.passbook.barcode.BarcodeThread;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the title bar, the info link and the barcode image; onClick
 * picks the action by view id.
 */
public class PassbookActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page opened in the app's web view from the settings link in the shortcut dialog.
     */
    private final String explainUrl = "http://www.airtravel.example/app/Explain/Explain.html";

    /**
     * Ticket number and coupon that identify the pass on the server; requestPassbook and
     * startRefresh set them, and refreshPassbookData does nothing until both are non-null.
     */
    private String tkNo;
    private String coupon;

    /**
     * Shared instance from BoardingStatusPoller.getInstance(); each startRefresh restarts it with
     * the current pass and onPause stops it.
     */
    private BoardingStatusPoller passbookRefresher;
    /**
     * Created anew in each onResume and unregistered in each onPause.
     */
    private UmeNetListener netListener;
    /**
     * Pass being shown; PassbookBuildTask.showPassbook replaces it with the parsed server
     * response.
     */
    private PassbookBean passbook;
    /**
     * Barcode image delivered by BarcodeThread through handler; tapping the barcode does nothing
     * while this is null.
     */
    private Bitmap qrBitmap;
    /**
     * Request body for the international fetch, read from the intent; requestInternationalPassbook
     * skips the call when it is null.
     */
    private C2sGetIntlPkPassRuler internationalRuler;

    private TextView departView;
    private TextView arriveView;
    private TextView flightNumView;
    private TextView gateView;
    private TextView nameView;
    private TextView seatNumView;
    private TextView cabinView;
    private TextView boardingTimeView;
    private TextView ffpCardView;
    private TextView ffpClassView;
    private TextView flightDateView;
    private TextView watchInfoView;
    private TextView departTerminalView;
    private TextView arriveTerminalView;
    private TextView boardingOrderView;
    /**
     * Chooses which fetch refresh() runs.
     */
    private boolean isInternational = false;

    /**
     * Handed to the poller under the key SecurityChapterIv.
     */
    ImageView qrCodeStatusView;
    private ImageView barcodeImageView;
    private ImageView immigrationImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.passbook_activity);

        // Views must exist before readIntent runs, because readIntent may call bindData, which
        // writes the text fields and passes this view and the immigration view to the poller.
        qrCodeStatusView = (ImageView) findViewById(R.id.qr_code_status);
        initViews();
        readIntent();

    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.primary_dark), 0, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops periodic status polling while the screen is hidden; onResume starts it again.
        if (passbookRefresher != null) {
            passbookRefresher.stopRefresh();
        }
        netListener.removeBroadcastReceiver(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onResume runs right after this and calls startRefresh too; because startRefresh stops
        // the poller before starting it, the second call restarts polling instead of running it
        // twice.
        startRefresh(passbook);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the back-of-pass screen is passed on to this activity's caller and closes
        // this screen, the same signal the delete path sends.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onResume() {
        //调高屏幕亮度
        SystemSettinsUtil.setBrightness(this, 200);
        super.onResume();
        // On the first resume, passbook may still be the copy from the intent, since the server
        // reply is bound later by PassbookBuildTask.
        registerNetListener();
        startRefresh(passbook);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of the last barcode bitmap when the screen goes away.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    /**
     * 读取Intent数据
     */
    private void readIntent() {
        // Fetched before anything else so that startRefresh, reached through bindData, finds the
        // poller non-null.
        passbookRefresher = BoardingStatusPoller.getInstance();

        passbook = (PassbookBean) getIntent().getSerializableExtra("data");
        // A value of 1 shows the intent's pass as it is; any other value, including a missing
        // extra (default 0), fetches the pass from the server first and binds only after parsing
        // succeeds.
        int fromRec = getIntent().getIntExtra("refresh", 0);
        internationalRuler = (C2sGetIntlPkPassRuler) getIntent().getSerializableExtra("internationalData");
        isInternational = getIntent().getBooleanExtra("isInternational", false);
        // With no pass in the intent nothing is bound or requested, and the layout's default text
        // stays.
        if (passbook != null) {
            if (fromRec == 1) {
                bindData();
            } else {
                requestPassbook(passbook);
            }
        }
    }


    /**
     * Created on the main thread, so it runs there: message 6661 carries the barcode bitmap from
     * BarcodeThread in obj, message 2 follows a confirmed delete, and any other code shows a
     * read-error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6661) {
                qrBitmap = (android.graphics.Bitmap) msg.obj;
                barcodeImageView.setImageBitmap(qrBitmap);
            } else if (msg.what == 2) { //登机牌已删除
                // Result 1 tells the caller the pass was deleted, the same code onActivityResult
                // passes on.
                setResult(1);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "登机牌读取错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Subscribe
    public void onEventMainThread(BoardingPlaceholder boardingEvent) {
        refreshPassbookData();
    }


    /**
     * 点击刷新时按设置添加快捷方式，并重新请求登机牌数据
     */
    public void refresh() {
        // The preference defaults to true, so a shortcut is requested unless it was switched off.
        boolean needAddShortcut = PreferenceData
                .getMQCBoolean("passbook_shortcut", true);
        if (needAddShortcut) {
            addShortcut();
        }
        // International passes are re-requested with the ruler from the intent; others by ticket
        // number and coupon.
        if (isInternational) {
            requestInternationalPassbook();
        } else {
            refreshPassbookData();
        }
    }


    private void startRefresh(PassbookBean passbook) {
        // Called from onResume, onRestart and bindData; without a poller or a pass there is
        // nothing to poll.
        if (passbookRefresher == null || passbook == null) {
            return;
        }
        // The poller is shared, so any earlier schedule is cancelled before the new ticket data is
        // set.
        passbookRefresher.stopRefresh();

        // These also give refreshPassbookData the values it needs; the two intervals passed below
        // come from the pass, one for status refresh and one for the immigration check.
        tkNo = passbook.getTknum();
        coupon = passbook.getCoupon();
        passbookRefresher.start(this, tkNo, coupon, null, passbook.getRefreshInterval(), passbook.getImmigrationCheckrefreshInteval());

        // Keyed by name so the poller can set the security-check and immigration status images.
        passbookRefresher.putView("SecurityChapterIv", qrCodeStatusView);
        passbookRefresher.putView("ImmigrationStatus", immigrationImageView);
        passbookRefresher.scheduleRefresh();
    }

    /**
     * 绑定控件ID
     */
    private void initViews() {
        departView = (TextView) findViewById(R.id.tv_depart);
        arriveView = (TextView) findViewById(R.id.tv_arrive);
        nameView = (TextView) findViewById(R.id.tv_name);
        seatNumView = (TextView) findViewById(R.id.tv_seatnum);
        cabinView = (TextView) findViewById(R.id.tv_cabin);
        boardingTimeView = (TextView) findViewById(R.id.tv_boardingtime);
        flightDateView = (TextView) findViewById(R.id.tv_flightdate);
        ffpCardView = (TextView) findViewById(R.id.tv_ffp_card);
        ffpClassView = (TextView) findViewById(R.id.tv_ffp_class);
        flightNumView = (TextView) findViewById(R.id.tv_flightNum);
        gateView = (TextView) findViewById(R.id.tv_flightPort);
        barcodeImageView = (ImageView) findViewById(R.id.iv_image);
        watchInfoView = (TextView) findViewById(R.id.tv_watchinfo);
        departTerminalView = (TextView) findViewById(R.id.tv_departTerminal);
        arriveTerminalView = (TextView) findViewById(R.id.tv_arriveTerminal);
        ImageButton ibRefresh = (ImageButton) findViewById(R.id.system_title_right);
        TextView tvRefresh = (TextView) findViewById(R.id.system_title_right_text);
        ImageButton ibBack = (ImageButton) findViewById(R.id.system_title_left);
        boardingOrderView = (TextView) findViewById(R.id.boarding_order_tv);
        immigrationImageView = (ImageView) findViewById(R.id.passbook_immigration);

        ibRefresh.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        ibBack.setOnClickListener(this);

        watchInfoView.setOnClickListener(this);
        barcodeImageView.setOnClickListener(this);

        // fromApp decides which title control shows: the text button (refresh) when true, the
        // image button (delete) otherwise; setVisibility(0) is View.VISIBLE.
        Intent intent = getIntent();
        boolean isFromApp = intent.getBooleanExtra("fromApp", false);
        if (isFromApp) {
            tvRefresh.setVisibility(0);
            ibRefresh.setVisibility(View.GONE);
        } else {
            ibRefresh.setVisibility(0);
            tvRefresh.setVisibility(View.GONE);
        }


    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (passbook == null) {
            Toast.makeText(getApplicationContext(), "数据读取错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String depart = passbook.getDepart();
            String arrive = passbook.getArrive();
            // For example, a two-character name "AB" becomes " AB " (four characters), while a
            // three-character name is left unchanged.
            if (depart != null && depart.length() == 2) { //两字名称两侧补空格
                depart = " " + depart + " ";
            }
            if (arrive != null && arrive.length() == 2) { //两字名称两侧补空格
                arrive = " " + arrive + " ";
            }
            departView.setText(depart);
            arriveView.setText(arrive);
            // Terminal text is set only when the terminal value is non-empty and does not contain
            // the text null; otherwise the layout's default text stays.
            if (!TextUtils.isEmpty(passbook.getDepartTerminal())
                    && !passbook.getDepartTerminal().contains("null")) {
                departTerminalView.setText(passbook.getDeptCodeWithTerminal());
            }
            if (!TextUtils.isEmpty(passbook.getArriveTerminal())
                    && !passbook.getArriveTerminal().contains("null")) {
                arriveTerminalView.setText(passbook.getDestCodeWithTerminal());
            }

            setTextOrDash(boardingTimeView, passbook.getBoardingTime());
            setTextOrDash(flightNumView, passbook.getFlightnum());
            setTextOrDash(gateView, passbook.getGate());

            setTextOrDash(seatNumView, passbook.getSeatnum());
            setTextOrDash(nameView, passbook.getName());
            setTextOrDash(flightDateView, passbook.getStarttime());
            setTextOrDash(ffpCardView, passbook.getFfpNo());
            setTextOrDash(cabinView, passbook.getCabin());
            setTextOrDash(ffpClassView, passbook.getFfpClass());
            setTextOrDash(boardingOrderView, passbook.getBoardingNo());

            // Polling restarts with this pass's ticket, coupon and intervals; then BarcodeThread
            // gets the handler, the pass message and the UTF-8 charset, and the handler expects
            // the bitmap back as message 6661.
            startRefresh(passbook);
            //Thread读取二维码
            new BarcodeThread(handler, passbook.getMessage(), "utf-8").start();
        }
    }

    /**
     * 文本为空时显示横线
     *
     * @param textView
     * @param text
     */
    private void setTextOrDash(TextView textView, String text) {

        // TextUtils.isEmpty treats null and "" alike, so both show "--".
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("--");
        }
    }

    /**
     * Initial fetch: sends the ticket number, coupon and source AndWallet under pid 1401002,
     * version 2.0; a successful reply is parsed into a PassbookBean by PassbookBuildTask and then
     * bound.
     */
    private void requestPassbook(PassbookBean passbook) {
        if (passbook != null) {
            // Stored before the request so PassbookBuildTask, which runs later, parses with the
            // same ticket and coupon.
            tkNo = passbook.getTknum();
            coupon = passbook.getCoupon();
            C2sGetPassbook c2sObj = new C2sGetPassbook();
            c2sObj.setTktNo(tkNo);
            c2sObj.setCoupon(coupon);
            String source = "AndWallet";
            c2sObj.setSource(source);
            UmeHttp.requestFor(5).pid("1401002")
                    .version("2.0").data(c2sObj).doRequest(
                    new RequestCallback<S2cGetPkPass>(PassbookActivity.this) {
                        @Override
                        public void onRequestSuccess(S2cGetPkPass result, boolean fromCache) {
                            handleResponse(result, fromCache);
                        }

                        public void handleResponse(S2cGetPkPass baseVO, boolean fromCache) {
                            S2cGetPkPass result = baseVO;
                            // Error code 0 counts as success, and a null result is also handed to
                            // the task; any other code only shows the server's message.
                            if (result == null || result.getErrCode() == 0) {
                                new PassbookBuildTask().execute(result);
                            } else {
                                UmeSystem.showToast(PassbookActivity.this.getApplicationContext(), result.getErrMsg());
                            }
                        }

                        @Override
                        public void onRequestError(int errorCode, String message) {
                            super.onRequestError(errorCode, message);
                        }

                    });
        }

    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Text button: refresh, which may add the shortcut first, then offer the shortcut dialog
        // when the screen was opened from the app.
        if (id == R.id.system_title_right_text) {
            refresh();
            final Intent intent = getIntent();
            boolean isFromApp = intent.getBooleanExtra("fromApp", false);
            if (isFromApp) {
                showShortcutDialog();
            }
        } else if (id == R.id.system_title_right) {
            // Image button: deletes the pass after confirmation; setCancelable(false) stops back
            // presses and outside touches from dismissing the dialog.
            if (passbook != null) {
                // 对话框构建
                AlertDialog.Builder Builder = new AlertDialog.Builder(this);
                Builder.setTitle("删除");
                Builder.setMessage("确定删除?");
                Builder.setPositiveButton(getString(R.string.dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the stored pass, then posts message 2 so handler sets
                                // result 1 and finishes.
                                SqliteActivityAdapter.getInstance()
                                        .deletePassbook(passbook);
                                handler.sendEmptyMessageAtTime(2, 1500L);
                            }
                        });
                Builder.setNegativeButton("取消", null);
                Builder.setCancelable(false);
                DialogUtil.showDialog(this, Builder.create());
            }
        } else if (id == R.id.system_title_left) {
            finish();
        } else if (id == R.id.tv_watchinfo) {
            // The back side of the pass gets the current pass; a result of 1 from it closes this
            // screen too through onActivityResult.
            Intent intent1 = new Intent(PassbookActivity.this, PassbookBackActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", passbook);
            intent1.putExtras(bundle);
            startActivityForResult(intent1, 0);
        } else if (id == R.id.iv_image) {
            // The full-screen barcode screen gets the bitmap as PNG bytes; taps before
            // BarcodeThread has delivered do nothing.
            if (qrBitmap != null) {
                byte[] bimap = toPngBytes(qrBitmap);
                Intent SecbarintenttoBcoupon = new Intent(PassbookActivity.this,
                        BoardingCard_ShowActivity.class);
                SecbarintenttoBcoupon.putExtra("bitmap", bimap);
                startActivity(SecbarintenttoBcoupon);
            }
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream basestream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, basestream);
        return basestream.toByteArray();
    }

    private void registerNetListener() {
        // Each time the network becomes available the initial fetch runs again and its result is
        // bound; going offline does nothing.
        netListener = new UmeNetListener(new NetChangeInterface() {
            @Override
            public void netOk() {
                requestPassbook(passbook);
            }

            @Override
            public void netOffline() {
            }
        });
        netListener.setNetChangeListener(this);
    }

    /**
     * 点击刷新时显示添加快捷方式的提示窗口
     */
    private void showShortcutDialog() {
        // Defaults to true; the dialog's checkbox sets it to false so later refreshes skip the
        // dialog.
        final boolean showDialog = PreferenceData.getMQCBoolean(
                "show_shortcut_dialog", true);
        if (!showDialog) {
            return;
        }

        if (getResources() == null) {
            return;
        }
        // Inflated with the application context; customView's second argument false means the
        // dialog does not wrap the view in a scroll view.
        View contentView = View.inflate(getApplication(), R.layout.dialog_add_shortcut, null);

        final MaterialDialog dialog = new MaterialDialog.Builder(this).customView(contentView, false).show();
        contentView.findViewById(R.id.add_shortcut_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        CheckBox checkBox = (CheckBox) contentView
                .findViewById(R.id.add_shortcut_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means do not show again; unchecking restores the default.
                if (isChecked) {
                    PreferenceData.putMQCBoolean(
                            "show_shortcut_dialog", false);
                } else {
                    PreferenceData.putMQCBoolean(
                            "show_shortcut_dialog", true);
                }
            }
        });

        contentView.findViewById(R.id.add_shortcut_go_settings).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClassName(PassbookActivity.this,
                                UmeClass.WEB_VIEW);
                        intent.putExtra("url", explainUrl);
                        startActivity(intent);

                    }
                }
        );
    }


    /**
     * 重新请求登机牌数据
     */

    private void refreshPassbookData() {
        // Only requestPassbook and startRefresh set tkNo and coupon, so a refresh or event that
        // comes before either of them is ignored.
        if (tkNo == null || coupon == null) {
            return;
        }
        // Unlike requestPassbook, no source is set and a successful reply is neither parsed nor
        // bound; only an error message is shown.
        C2sGetPassbook c2sObj = new C2sGetPassbook();
        c2sObj.setTktNo(tkNo);
        c2sObj.setCoupon(coupon);

        UmeHttp.requestFor(5).pid("1401002")
                .version("2.0").data(c2sObj).doRequest(
                new RequestCallback<S2cGetPkPass>(PassbookActivity.this) {
                    @Override
                    public void onRequestSuccess(S2cGetPkPass result, boolean fromCache) {
                        handleResponse(result, fromCache);
                    }

                    public void handleResponse(S2cGetPkPass baseVO, boolean fromCache) {
                        S2cGetPkPass result = baseVO;
                        if (!(result == null || result.getErrCode() == 0)) {
                            UmeSystem.showToast(PassbookActivity.this.getApplicationContext(), result.getErrMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String message) {
                        super.onRequestError(errorCode, message);
                    }

                });
    }


    /**
     * When Tools.isApiLevelAfter8_0() is true, pinning goes through ShortcutManager; otherwise the
     * legacy launcher install broadcast is sent, unless a launcher already lists a shortcut titled
     * with the passbook string.
     */
    public void addShortcut() {
        if (Tools.isApiLevelAfter8_0()) {
            addPinnedShortcut(this);
        } else if (!hasLauncherShortcut()) {
            Intent installShortcutIntent = new Intent(Intent.ACTION_MAIN);
            installShortcutIntent.setClassName(this, PassbookListActivity.class.getName());
            installShortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The shortcut launches PassbookListActivity with extra uintype set to 0.
            installShortcutIntent.putExtra("uintype", 0);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, installShortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.passbook));
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.passbook_icon));

            intent.putExtra("duplicate", false); // 不允许重复创建
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // The duplicate extra set to false asks the launcher not to add a second copy of the
            // same shortcut.
            sendOrderedBroadcast(intent, null); // 发送广播

        }
    }

    public void addPinnedShortcut(Context context) {
        requestPinnedShortcut(context);
    }

    // 本功能需要 API 26 以上才可用
    public void requestPinnedShortcut(Context context) {
        // ShortcutManager exists from API 26, so this path relies on the version check in
        // addShortcut.
        ShortcutManager shortcutManager = (ShortcutManager)
                context.getSystemService(Context.SHORTCUT_SERVICE);
        assert shortcutManager != null;
        // When the launcher cannot pin shortcuts, nothing happens and no fallback is tried.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            //已添加过的快捷方式
            boolean exist = false;
            List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
            // A pinned shortcut with the same id means the pin request is skipped.
            for (ShortcutInfo shortcut : shortcuts) {
                if ("travelSkyShortCutId".equals(shortcut.getId())) {
                    exist = true;
                }
            }
            if (!exist) {
                //快捷方式的id，必须要有
                String shortCutId = "travelSkyShortCutId";
                //快捷方式要执行的intent，必须要有，本例中为启动PassbookListActivity
                Intent shortIntent = new Intent(context, PassbookListActivity.class);
                shortIntent.setAction("android.intent.action.VIEW");
                //生成的快捷方式对象
                ShortcutInfo shortcut = new ShortcutInfo
                        .Builder(context, shortCutId)
                        .setIcon(Icon.createWithBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.passbook_icon)))
                        .setShortLabel(getString(R.string.passbook))
                        .setIntent(shortIntent)
                        .build();

                //创建快捷方式成功后的广播，监听快捷方式创建成功回调
                Intent shortcutCallbackIntent = new Intent(context, AddShortCutReceiver.class);
                // The system sends this PendingIntent to AddShortCutReceiver once the shortcut is
                // pinned; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                // calls.
                PendingIntent shortcutCallbackPendingIntent
                        = PendingIntent.getBroadcast(context, 0, shortcutCallbackIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                //请求固定快捷方式
                shortcutManager.requestPinShortcut(shortcut, shortcutCallbackPendingIntent.getIntentSender());

            }
        }
    }

    /**
     * Looks for a favorites row whose title equals the passbook string, first in one launcher
     * settings provider and then in the other; a null cursor or any exception counts as not
     * installed.
     */
    private boolean hasLauncherShortcut() {// 查询两种launcher中的快捷方式
        boolean isInstallShortcut = false;
        final String AUTHORITY = "com.android.launcher.settings";
        final String AUTHORITY2 = "com.android.launcher2.settings";
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/favorites?notify=true");
        final Uri CONTENT_URI2 = Uri.parse("content://" + AUTHORITY2
                + "/favorites?notify=true");
        ContentResolver resolver = getContentResolver();
        String title = getString(R.string.passbook);
        Cursor cursor = null;
        try {
            cursor = resolver.query(CONTENT_URI, new String[]{"title"},
                    "title=?", new String[]{title}, null);
            // An early return on a match leaves this cursor for the finally block to close.
            isInstallShortcut = cursor != null && cursor.moveToNext();
            if (isInstallShortcut) {
                return isInstallShortcut;
            }
            // Closed here because cursor is about to point at the second query, which the finally
            // block then closes.
            if (cursor != null) {
                cursor.close();
            }

            resolver = getContentResolver();
            cursor = resolver.query(CONTENT_URI2, new String[]{"title"},
                    "title=?", new String[]{title}, null);
            isInstallShortcut = cursor != null && cursor.moveToNext();
        } catch (Exception e) {
            e.printStackTrace();
            isInstallShortcut = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isInstallShortcut;
    }


    /**
     * Parses the server reply on a background thread and binds it on the UI thread; as an inner
     * class it reads tkNo and coupon and calls bindData.
     */
    class PassbookBuildTask extends AsyncTask<S2cGetPkPass, Integer, PassbookBean> {
        @Override
        protected PassbookBean doInBackground(S2cGetPkPass... params) {
            return buildPassbook(params);
        }

        @Override
        protected void onPostExecute(PassbookBean result) {
            showPassbook(result);
        }

        /**
         * Only args[0] is used; it is parsed together with the current user's nickname, that
         * user's stored passbook stamp, and the ticket and coupon captured in requestPassbook.
         */
        protected PassbookBean buildPassbook(S2cGetPkPass... args) {
            PassbookBean bookObj = null;
            S2cGetPkPass pkPass = args[0];
            SqliteActivityAdapter activityAdapter = SqliteActivityAdapter
                    .getInstance();
            long stamp = activityAdapter.getPassbookStamp(UmeSystem.userInfo
                    .getPnickname());
            bookObj = PassbookParser
                    .parse(UmeSystem.userInfo.getPnickname(), tkNo,
                            coupon, stamp, pkPass, getApplicationContext());
            return bookObj;
        }

        protected void showPassbook(PassbookBean bookObj) {
            // A null parse result leaves the screen as it was, with no message.
            if (bookObj != null) {
                PassbookActivity.this.passbook = bookObj;
                bindData();
            }
        }

    }

    /**
     * Re-requests the international pass under pid 1402010 with the ruler from the intent; like
     * refreshPassbookData, it only reports a non-zero error code and does not rebind.
     */
    private void requestInternationalPassbook() {
        if (internationalRuler != null) {
            UmeHttp.defaultRequest().pid("1402010").data(internationalRuler)
                    .request(new RequestCallback<S2cGetPkPass>(PassbookActivity.this, true) {
                        @Override
                        public void onRequestSuccess(S2cGetPkPass result, boolean fromCache) {
                            handleResponse(result, fromCache);
                        }

                        public void handleResponse(S2cGetPkPass baseVO, boolean fromCache) {
                            S2cGetPkPass result = baseVO;
                            if (!(result == null || result.getErrCode() == 0)) {
                                UmeSystem.showToast(PassbookActivity.this.getApplicationContext(), result.getErrMsg());
                            }
                        }
                    });
        }

    }
}
