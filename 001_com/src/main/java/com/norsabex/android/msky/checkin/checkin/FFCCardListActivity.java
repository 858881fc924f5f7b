/*
 * Shows the user's frequent-flyer cards in a list and runs either as a card manager or as a card
 * picker, depending on whether the launching intent carries a "type" extra. In manager mode the
 * title-bar text opens FFCCardAddActivity and a long press asks to delete a card. Tapping a row's
 * mileage text or refresh icon sends a mileage query, and its status is written back into the card
 * and its row: -1 opens the password screen, 7 opens a verification-code dialog, and 2 starts
 * polling. Polling runs pollHandler → loadCards → onCardListLoaded → schedulePoll every 10 seconds
 * while any card has status 2, for at most nine reloads before retryCount is reset. In picker mode
 * the user taps a card or types an airline and number, and the choice returns as a RESULT_OK
 * intent. ffpList is the model the adapter reads, and each row view is tagged with its position so
 * query results can find it.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.network.C2sCallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageCacheUtil;
import com.braranor.android.lib.common.util.ImageLoadingHandler;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckinfoFrequentFlyerCardListActivity;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffplist;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffpmileage;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so the picker rows, the title-bar text and the delete-confirmation
 * buttons all go through one onClick that branches on view id.
 */
public class FFCCardListActivity extends AbsSubActivity implements View.OnClickListener {
    /**
     * The verification-code dialog currently in use; showVericodeDialog replaces it on each call,
     * and only the bt_out branch of onClick sets it to null.
     */
    Dialog vericodeDialog;
    /**
     * Model behind CardAdapter; a non-empty load replaces it with the server's list and an empty
     * load clears it in place, so the positions used as tags and request codes index into
     * whichever list is current.
     */
    List<S2cGetFFP> ffpList = new ArrayList<S2cGetFFP>();
    /** 用于判断当前是否处于选择模式 */
    private boolean selectMode;

    private Button vericodeButton;
    private TextView titleText;
    CardAdapter adapter;
    EditText cardNumEdit;
    private TextView cardTypeText;
    ListView listView;
    Context context;
    ProgressBar vericodeProgress;
    ImageView vericodeImage;
    String selectedText;
    EditText vericodeEdit;
    /**
     * Latest verification-code reply; its image bytes feed refreshVericode and its order number
     * goes into the mileage request submitted from the dialog.
     */
    S2cFFPAirlineVericode vericodeResponse = new S2cFFPAirlineVericode();
    /** 自动刷新重试次数 */
    int retryCount = 0;
    /** 是否处于自动刷新中 */
    private boolean refreshing = false;

    long timestamp;

    /**
     * Delay in milliseconds between two poll reloads.
     */
    private final int REFRESH_TIME = 10 * 1000;
    /**
     * Polling stops once retryCount reaches this value; starting from 0 that allows nine reloads,
     * about 90 seconds in total.
     */
    private final int REFRESH_RETRY_COUNT = 9;
    /**
     * Pixel size of the first cached card image, used to size rows drawn with a built-in
     * background; 0 means unknown and leaves the layout params as inflated.
     */
    int cardWidth, cardHeight;
    /**
     * Message code for poll ticks; onPause removes pending ones, and so does a status-4 mileage
     * result.
     */
    private final int ACTION_STATE_REFRESH = 95533;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_list_layout);
        context = this;
        initViews();
        // Runs after initViews because onCardListLoaded calls notifyDataSetChanged on the adapter
        // created there.
        loadCards(true);
    }

    /**
     * Requests the card list; on success the reply goes to onCardListLoaded, and on failure
     * nothing happens. The first load and the reloads after add, delete or a returned result pass
     * true, while poll and status-4 reloads pass false.
     */
    private void loadCards(boolean isDirectFromNet) {
        C2sAdvdata c2s = new C2sAdvdata();
        c2s.setHaveFutureTrip(0);
        c2s.setScreenHeight(AppContext.screenHeight);
        c2s.setScreenWidth(AppContext.screenWidth);
        OkHttpWrapper builder = new OkHttpWrapper(this);
        builder.setCallBack(new C2sCallBack<S2cGetffplist>() {
            @Override
            public void onPrepared(S2cGetffplist data) {
                onCardListLoaded(data);
            }

            @Override
            public void onFailed(S2cGetffplist data) {

            }
        });
        builder.request(S2cGetffplist.class, "1101061", isDirectFromNet, c2s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag and the pending message together stops polling while the screen is
        // hidden; retryCount is kept, so onResume continues the same budget.
        refreshing = false;
        pollHandler.removeMessages(ACTION_STATE_REFRESH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes polling from the list already held, without reloading; if the budget is spent,
        // schedulePoll only clears the flag.
        if (hasQueryingCard(ffpList)) {
            schedulePoll();
        } else {
            refreshing = false;
        }
    }

    @SuppressLint("InlinedApi")
    private void initViews() {
        CommonTitleBar mToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        TextView mTvRight = (TextView) findViewById(R.id.titlebar_tv_right);
        mToolbar.setReturnOrRefreshClick(systemBack);
        mToolbar.setReturn(true);
        mToolbar.setLogoVisible(false);
        mToolbar.setTitle("常客卡");

        listView = (ListView) this.findViewById(R.id.listview);
        titleText = (TextView) this.findViewById(R.id.tv_show_title);
        // A missing "type" extra means manager mode; any non-null value, even an empty one,
        // selects picker mode.
        String intentType = this.getIntent().getStringExtra("type");
        if (intentType == null) {
            mTvRight.setOnClickListener(this);
            mToolbar.setRightText("添加");

            findViewById(R.id.ll_input_ffp).setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            ((ImageView) this.findViewById(android.R.id.empty)).setImageResource(R.drawable.empty_card);
            listView.setEmptyView(findViewById(R.id.ll_empty));
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each long press builds a new dialog; the position stored on both buttons is
                    // read back by onClick's bt_ok branch to pick the card to delete.
                    dialog = DialogUtil2.createDialog(context, R.layout.dialog_layout, null, "您确定要删除该常客卡信息？", "取消", "确定",
                            true, R.id.bt_cancel, R.id.bt_ok);
                    dialog.findViewById(R.id.bt_cancel).setTag(position);
                    dialog.findViewById(R.id.bt_ok).setTag(position);
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        } else {
            // Picker mode prefills airline and number from the "cardType" and "cardNum" extras;
            // through selectMode it also turns off polling, mileage clicks and the refresh icon.
            selectMode = true;
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
            findViewById(R.id.ll_airline).setOnClickListener(FFCCardListActivity.this);
            cardTypeText = (TextView) this.findViewById(R.id.tv_content);
            cardNumEdit = (EditText) this.findViewById(R.id.et_cardnum);
            cardTypeText.setText(this.getIntent().getStringExtra("cardType"));
            cardNumEdit.setText(this.getIntent().getStringExtra("cardNum"));
            findViewById(R.id.ll_cardnum).setOnClickListener(FFCCardListActivity.this);
            findViewById(android.R.id.button1).setOnClickListener(FFCCardListActivity.this);
            // Tapping a saved card returns its airline name and number at once, without the
            // empty-field checks in submitSelection.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    S2cGetFFP ffp = ffpList.get(position);
                    returnCardResult(ffp.getFfpAirlineName(), ffp.getFfpNo());
                }
            });
        }

        // If external storage is mounted and the image cache folder has files, the bounds of the
        // first listed file become the row size; for example a 900×560 image makes
        // default-background rows 900×560. A failed decode sets both values to 0.
        String extrastorage = Environment.getExternalStorageState();
        if (extrastorage.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(ImageCacheUtil.getCacheDir());
            if (file.exists()) {
                String filelist[] = file.list();
                if (filelist.length > 0) {
                    BitmapUtil.Bound ret = BitmapUtil.decodeBounds(new File(file, filelist[0]).getAbsolutePath());
                    if (ret != null) {
                        cardWidth = ret.width;
                        cardHeight = ret.height;
                    } else {
                        cardHeight = cardWidth = 0;
                    }
                }
            }
        }

        adapter = new CardAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Sends the delete for the card at position and, on success, reloads the whole list from the
     * network rather than removing the row locally.
     */
    private void deleteCard(int position) {
        C2sDeletefft req = new C2sDeletefft();
        req.setFfpId(ffpList.get(position).getFfpId());
        OkHttpWrapper builder = new OkHttpWrapper(this);
        builder.setCallBack(new C2sCallBack<S2cUpdateUserInfoItem>() {
            @Override
            public void onPrepared(S2cUpdateUserInfoItem data) {
                loadCards(true);
            }

            @Override
            public void onFailed(S2cUpdateUserInfoItem data) {

            }
        });
        builder.request(S2cUpdateUserInfoItem.class, "399002", true, req);
    }

    /**
     * A non-empty list replaces ffpList and, if any card is still querying, posts the next poll
     * tick; an empty or null list clears the rows. Every poll reload returns here, which is what
     * makes polling repeat.
     */
    protected void onCardListLoaded(S2cGetffplist data) {
        if (data.getList() != null && data.getList().size() > 0) {
            ffpList = data.getList();
            adapter.notifyDataSetChanged();
            if (hasQueryingCard(ffpList)) {// 判断当前状态中是否有查询状态，如有则开启刷新
                schedulePoll();
            } else {
                refreshing = false;
            }
        } else {
            ffpList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断当前状态中是否有查询状态
     */
    private boolean hasQueryingCard(List<S2cGetFFP> ffpList) {
        // Only status 2 counts: statuses [4, 2, 6] give true and [4, 6] give false, and an empty
        // list gives false.
        for (S2cGetFFP f : ffpList) {
            if (f.getStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    // 10秒自动刷新里程，重试9次
    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {

        // Each tick counts one retry before reloading. The no-argument Handler binds to the looper
        // of the thread that builds the activity, so the reload starts on that thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ACTION_STATE_REFRESH) {
                retryCount++;
                loadCards(false);
            }
        }

    };

    /**
     * Started on a new thread by showKeyboard; asks the input method manager, through
     * forceShowSoftInput, to show the keyboard for cardNumEdit.
     */
    private Runnable showKeyboardTask = new Runnable() {

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            forceShowSoftInput(cardNumEdit, imm, 0);
        }
    };

    /**
     * Acts only in manager mode: posts one delayed tick if the budget allows, otherwise marks
     * polling as stopped. Trace: retryCount 8 → tick posted → handler raises it to 9 and reloads →
     * the next call sees 9 < 9 as false and stops.
     */
    private void schedulePoll() {
        if (!selectMode) {
            if (retryCount < REFRESH_RETRY_COUNT) {
                refreshing = true;
                pollHandler.sendEmptyMessageDelayed(ACTION_STATE_REFRESH, REFRESH_TIME);
            } else {
                refreshing = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int arg1, Intent arg2) {
        if (arg1 != RESULT_OK) {
            return;
        }
        // Request codes other than 240 and 241 (card positions, from the password screen) and 240,
        // from the add-card screen, both reset the retry budget and reload from the
        // network. Any result other than RESULT_OK is ignored.
        if (requestCode != 240 && requestCode != 241) {// 刷新常客里程并显示
            retryCount = 0;
            loadCards(true);
        } else if (requestCode == 240) {
            retryCount = 0;
            loadCards(true);
        } else if (requestCode == 241) {
            // 241 is the airline picker started from the ll_airline row; its "frequentFlyerCard"
            // extra fills the card-type field that submitSelection reads.
            cardTypeText.setText(arg2.getStringExtra("frequentFlyerCard"));
        }
    }

    /**
     * Switches a row between two displays. Statuses 4 and 1025 show mileageText and the refresh
     * icon, while the other listed statuses show msg in searchMileageText and hide both. A status
     * that is not listed, such as -1, leaves the views as they were, and in picker mode the
     * refresh icon is hidden in every case.
     */
    private void updateCardState(int status, String msg, String mileage, CardAdapter.ViewHolder holder) {
        switch (status) {
            case 6:// 不支持里程查询
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 4:// 显示里程数
                holder.searchMileageText.setVisibility(View.GONE);
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.refreshButton.setVisibility(View.VISIBLE);
                holder.mileageText.setText(mileage);
                break;
            case 1:// 点击查看里程
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 5:// 查询失败
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 7:// 需要输入验证码
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 8:// 验证码错误
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 2:// 查询中
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 3:// 卡号密码不匹配
                holder.searchMileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
                holder.searchMileageText.setText(msg);
                break;
            case 1025: // 自定义：查询里程中
                holder.searchMileageText.setVisibility(View.GONE);
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.refreshButton.setVisibility(View.VISIBLE);
                holder.mileageText.setText(mileage);
                break;
        }
        if (selectMode) {// 选择模式下隐藏刷新按钮
            holder.refreshButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_airline) {// 点击选择航空公司
            // The activity's own intent is reused, so its extras travel to the airline picker; the
            // reply comes back as request code 241.
            Intent i = getIntent();
            i.setClass(FFCCardListActivity.this, CheckinfoFrequentFlyerCardListActivity.class);
            startActivityForResult(i, 241);
        } else if (id == R.id.ll_cardnum) {// 点击出现输入卡号
            // Makes the number field focusable and focused before the keyboard is asked for, so
            // the typed input goes there.
            cardNumEdit.setFocusable(true);
            cardNumEdit.requestFocus();
            showKeyboard();
        } else if (id == android.R.id.button1) {// 确定返回卡片类型
            submitSelection();
        } else if (id == R.id.bt_ok) {
            // Dismisses the confirmation first, then deletes the card whose position the
            // long-click handler stored in the button's tag.
            DialogUtil2.dismissDialog(context, dialog);
            deleteCard((Integer) v.getTag());
        } else if (id == R.id.bt_cancel) {
            DialogUtil2.dismissDialog(context, dialog);
        } else if (id == R.id.bt_out) {
            if ((vericodeDialog != null) && (vericodeDialog.isShowing())) {
                vericodeDialog.dismiss();
            }
            vericodeDialog = null;
        } else if (id == R.id.titlebar_tv_right) {
            startActivityForResult(new Intent(this, FFCCardAddActivity.class), 240);
        }
    }

    /**
     * Picks a background by airline code, ignoring case: "mu" becomes "MU" and gets ffc_card_mu.
     * Null, empty or any other code gets ffc_card_bg_default, which getView takes as the sign to
     * draw the airline name over the card.
     */
    private int cardBackgroundRes(String airline) {
        int bgres = R.drawable.ffc_card_bg_default;
        if (!TextUtils.isEmpty(airline)) {
            airline = airline.toUpperCase();
            if (airline.equals("CA")) {
                bgres = R.drawable.ffc_card_ca;
            } else if (airline.equals("MU")) {
                bgres = R.drawable.ffc_card_mu;
            } else if (airline.equals("CZ")) {
                bgres = R.drawable.ffc_card_cz;
            } else if (airline.equals("HU")) {
                bgres = R.drawable.ffc_card_hu;
            }
        }
        return bgres;
    }

    /**
     * Checks picker input in order, type first and then number, showing one toast for the first
     * empty field; it returns a result only when both are filled.
     */
    private void submitSelection() {
        String cardType = cardTypeText.getText().toString();
        if (TextUtils.isEmpty(cardType)) {
            Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
        } else {
            String cardNum = cardNumEdit.getText().toString();
            if (TextUtils.isEmpty(cardNum)) {
                Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
            } else {
                returnCardResult(cardType, cardNum);
            }
        }
    }

    /**
     * Ends the activity with RESULT_OK; the number goes out under "cardNo", while the prefill
     * comes in under "cardNum".
     */
    private void returnCardResult(String cardType, String cardNum) {
        Intent rs = new Intent();
        rs.putExtra("cardType", cardType);
        rs.putExtra("cardNo", cardNum);
        setResult(RESULT_OK, rs);
        finish();
    }

    /**
     * Looks up showSoftInputUnchecked(int, ResultReceiver) on the manager's runtime class by
     * reflection and calls it with mode and a null receiver. Any exception, such as the method not
     * existing, falls back to the public showSoftInput for v.
     */
    static void forceShowSoftInput(View v, InputMethodManager imm, int mode) {
        try {
            Method method =
                    imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(imm, mode, null);
        } catch (Exception e) {
            imm.showSoftInput(v, mode);
        }
    }

    private void showKeyboard() {
        new Thread(showKeyboardTask).start();
    }

    /**
     * Fetches a verification image for the airline; on success it stores the reply, swaps the
     * spinner for the image and decodes it. The dialog's refresh button calls this again, which
     * replaces vericodeResponse and so the order number sent with the next submit.
     */
    private void requestVeriCode(String airlineCode) {
        C2sAirlineCode vericodemsg = new C2sAirlineCode();
        vericodemsg.setAirlineCode(airlineCode);
        OkHttpWrapper builder = new OkHttpWrapper(this);
        builder.setCallBack(new C2sCallBack<S2cFFPAirlineVericode>() {
            @Override
            public void onPrepared(S2cFFPAirlineVericode data) {
                vericodeResponse = data;
                vericodeProgress.setVisibility(View.GONE);
                vericodeImage.setVisibility(View.VISIBLE);
                refreshVericode();
            }

            @Override
            public void onFailed(S2cFFPAirlineVericode data) {

            }
        });
        builder.request(S2cFFPAirlineVericode.class, "1101011", true, vericodemsg);
    }

    /**
     * Decodes the reply's bytes straight into a Bitmap; decodeByteArray returns null for data it
     * cannot decode, which leaves the ImageView blank.
     */
    final void refreshVericode() {
        byte[] raw = vericodeResponse.getVericodeImg();
        Bitmap img = BitmapFactory.decodeByteArray(raw, 0, raw.length);
        vericodeImage.setImageBitmap(img);
    }

    /**
     * Maps a server status to the text that is stored on the card and shown in searchMileageText;
     * any status not listed gets the same text as 5.
     */
    private String statusMessage(int status) {
        String msg;
        switch (status) {
            case -1:
                msg = "无密码";
                break;
            case 1:
                msg = "点击查看里程";
                break;
            case 2:
                msg = "查询中...";
                break;
            case 3:
                msg = "卡号密码不符";
                break;
            case 4:
                msg = "里程数";
                break;
            case 5:
                msg = "查询失败，点击重新查询";
                break;
            case 6:
                msg = "不支持里程查询";
                break;
            case 7:
                msg = "需要输入验证码";
                break;
            case 8:
                msg = "验证码错误";
                break;
            default:
                msg = "查询失败，点击重新查询";
                break;
        }
        return msg;
    }

    /**
     * Builds a fresh dialog on each call, starting with the spinner visible and the image hidden,
     * and requests the first image at once; requestVeriCode's callback then flips the two.
     */
    private void showVericodeDialog(final S2cGetFFP f, final int position) {
        vericodeDialog = new Dialog(FFCCardListActivity.this, R.style.Theme_dialog);
        vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
        vericodeImage = ((ImageView) vericodeDialog.findViewById(R.id.vericodeimg));
        vericodeProgress = ((ProgressBar) vericodeDialog.findViewById(R.id.vericode_progressbar));
        vericodeProgress.setVisibility(View.VISIBLE);
        vericodeImage.setVisibility(View.GONE);
        requestVeriCode(f.getFfpAirlineCode());

        vericodeButton = ((Button) vericodeDialog.findViewById(R.id.vericodeimg_btn));
        vericodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVeriCode(f.getFfpAirlineCode());
            }
        });
        vericodeEdit = ((EditText) vericodeDialog.findViewById(R.id.et_1));
        vericodeDialog.setCancelable(true);
        ((Button) vericodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(vericodeEdit.getText().toString())) {
                    Toast.makeText(FFCCardListActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Card number, airline code and id are read from ffpList by position when the user
                // taps submit, so they come from the list current at that moment; only the airline
                // name comes from f.
                C2sGetMuffp req = new C2sGetMuffp();
                req.setFfpNo(ffpList.get(position).getFfpNo());
                req.setFfpAirLineCode(ffpList.get(position).getFfpAirlineCode());
                req.setFfpId(ffpList.get(position).getFfpId());
                req.setVeriCode(vericodeEdit.getText().toString());
                req.setFfpOrderNo(vericodeResponse.getFfpOrderNo());
                req.setFfpAirlineName(f.getFfpAirlineName());
                vericodeEdit.setText("");
                queryMileage(req, position);
                DialogUtil2.dismissDialog(FFCCardListActivity.this, vericodeDialog);
            }
        });
        vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((vericodeDialog != null) && (vericodeDialog.isShowing())) {
                    vericodeDialog.dismiss();
                }
            }
        });
        vericodeDialog.findViewById(R.id.bt_getmail).setTag(position);
        vericodeDialog.show();
    }

    /**
     * Success and failure both go to handleMileageResult, so a failed reply is handled by its
     * status just like a successful one.
     */
    private void queryMileage(C2sGetMuffp requestMsg, final int position) {
        OkHttpWrapper builder = new OkHttpWrapper(context);
        builder.setCallBack(new C2sCallBack<S2cGetffpmileage>() {
            @Override
            public void onPrepared(S2cGetffpmileage data) {
                handleMileageResult(data, position);
            }

            @Override
            public void onFailed(S2cGetffpmileage data) {
                handleMileageResult(data, position);
            }
        });
        builder.request(S2cGetffpmileage.class, "1101041", true, requestMsg);
    }

    /**
     * Stores the status and its text on the card at position, then branches: -1 opens the password
     * screen, 7 opens the code dialog, 2 restarts polling and 4 stops polling and reloads. For
     * every status except -1 and 7, the visible row, if there is one, is redrawn.
     */
    private void handleMileageResult(S2cGetffpmileage data, int position) {
        S2cGetFFP item = ffpList.get(position);
        // Status 7 is not stored, so the card keeps its previous status and text while the code
        // dialog is open.
        if (data.getStatus() != 7) {// 保存状态到当前卡片
            item.setStatus(data.getStatus());
            item.setDisplayMsg(statusMessage(data.getStatus()));
        }
        if (data.getStatus() == -1) {
            // The password screen is started with the card's position as request code; on
            // RESULT_OK, onActivityResult resets retryCount and reloads.
            Intent itemIntent = new Intent(FFCCardListActivity.this, FFCCardInputPasswordActivity.class);
            itemIntent.putExtra("ifNeedVeriCode", item.getIfNeedVeriCode());
            itemIntent.putExtra("fpNo", item.getFfpAirlineCode());
            itemIntent.putExtra("cardnum", item.getFfpNo());
            itemIntent.putExtra("cardId", item.getFfpId());
            startActivityForResult(itemIntent, position);
        } else if (data.getStatus() == 7) {
            showVericodeDialog(item, position);
        } else {
            // A querying reply restores the full budget of nine reloads, and posts a tick only
            // when the refreshing flag shows none pending.
            if (data.getStatus() == 2) {
                retryCount = 0;
                if (!refreshing) {
                    schedulePoll();
                }
            } else if (data.getStatus() == 4) {
                // The mileage figure is ready, so pending ticks are removed and the list is
                // reloaded to fetch it.
                pollHandler.removeMessages(ACTION_STATE_REFRESH);
                refreshing = false; // 结束自动刷新里程
                loadCards(false);
            }
            // getView tags each row with its position, so this finds the row only while it is on
            // screen; otherwise the card data updated above is shown when the row is next bound.
            View itemView = listView.findViewWithTag(position);
            if (itemView != null) {
                final CardAdapter.ViewHolder holder = (CardAdapter.ViewHolder) itemView.getTag(R.id.tv_name);
                if (data.getStatus() == 4) {
                    // The row shows placeholder text in the mileage slot under the local status
                    // 1025 until the reload binds it again with the card's stored status and
                    // mileage.
                    updateCardState(1025, null, "查询中", holder);
                } else {
                    updateCardState(data.getStatus(), statusMessage(data.getStatus()), null, holder);
                }
            }
        }
    }

    /**
     * Binds ffpList to card rows; item ids are positions, and each row keeps its ViewHolder under
     * the R.id.tv_name tag key while its plain tag holds its current position.
     */
    class CardAdapter extends BaseAdapter {

        /**
         * Card images keyed by cache-file path; soft references let the system reclaim them, after
         * which getView loads them again.
         */
        private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

        public CardAdapter() {
        }

        @Override
        public int getCount() {
            return ffpList.size();
        }

        @Override
        public Object getItem(int position) {
            return ffpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View itemView, ViewGroup parent) {
            if (itemView == null) {
                itemView = View.inflate(FFCCardListActivity.this, R.layout.ffc_card_list_item, null);
                ViewHolder holder = new ViewHolder();
                holder.mileageText = (TextView) itemView.findViewById(R.id.tv_showmileage);
                holder.nameText = (TextView) itemView.findViewById(R.id.tv_name);
                holder.cardNumText = (TextView) itemView.findViewById(R.id.tv_cardnum);
                holder.airlineNameText = (TextView) itemView.findViewById(R.id.tv_airline_name);
                holder.umeIcon = (ImageView) itemView.findViewById(R.id.iv_ume_icon);
                holder.cardBackground = (RelativeLayout) itemView.findViewById(R.id.rl_cardbg);
                holder.searchMileageText = (TextView) itemView.findViewById(R.id.tv_searchmileage);
                holder.refreshButton = (ImageView) itemView.findViewById(R.id.ib_refresh);
                holder.bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
                holder.updateTimeText = (TextView) itemView.findViewById(R.id.tv_uptime);
                // Listeners are attached only when a row is first inflated, so rows created in
                // picker mode never send mileage queries.
                if (!selectMode) {// 选择模式下不响应里程查询
                    holder.searchMileageText.setOnClickListener(holder.clickListener);
                    holder.refreshButton.setOnClickListener(holder.clickListener);
                }
                itemView.setTag(R.id.tv_name, holder);
            }
            ViewHolder viewholder = (ViewHolder) itemView.getTag(R.id.tv_name);
            S2cGetFFP ffp = (S2cGetFFP) getItem(position);
            // Positions are tagged again on every bind because recycled views move between
            // positions; the click listener reads these tags.
            viewholder.searchMileageText.setTag(position);
            viewholder.refreshButton.setTag(position);
            viewholder.nameText.setText(ffp.getFfpUserName());// 卡姓名
            viewholder.cardNumText.setText(ffp.getFfpNo());// 卡卡号
            viewholder.updateTimeText.setText("最后更新时间:" + ffp.getUpDate());
            try {
                // The server colour is a hex RGB string forced opaque, so "1A2B3C" gives
                // 0xFF1A2B3C; a null or non-hex value throws, and the previous colour is kept.
                int color = 0xff000000 | Integer.parseInt(ffp.getFfpTextColor(), 16);
                viewholder.nameText.setTextColor(color);
                viewholder.cardNumText.setTextColor(color);
            }
            catch (Exception e) {
                // do nothing
            }
            updateCardState(ffp.getStatus(), ffp.getDisplayMsg(), ffp.getFfpMileage(), viewholder);
            // No image URL: the built-in airline background is drawn, sized to the cached image's
            // bounds when they are known, with airline name and icon shown.
            if (TextUtils.isEmpty(ffp.getFfpAndPicUrl())) {
                itemView.setTag(position);
                viewholder.umeIcon.setVisibility(View.VISIBLE);
                viewholder.airlineNameText.setVisibility(View.VISIBLE);
                viewholder.airlineNameText.setText(ffp.getFfpAirlineName());
                if (cardHeight > 0 && cardWidth > 0) {
                    ViewGroup.LayoutParams bgLp = viewholder.cardBackground.getLayoutParams();
                    bgLp.height = cardHeight;
                    bgLp.width = cardWidth;
                    viewholder.cardBackground.setLayoutParams(bgLp);
                    ViewGroup.LayoutParams bottomLp = viewholder.bottomLayout.getLayoutParams();
                    bottomLp.width = cardWidth;
                    viewholder.bottomLayout.setLayoutParams(bottomLp);
                    applyImageWidth(viewholder.updateTimeText, cardWidth);
                }
                int backres = cardBackgroundRes(ffp.getFfpAirlineCode());
                viewholder.cardBackground.setBackgroundResource(backres);
            } else {
                // The path is the cache folder plus the file name ImageCacheUtil derives from the
                // URL, and that path is the bitmapCache key.
                String path = ImageCacheUtil.getCacheDir().concat(ImageCacheUtil.getFileName(ffp.getFfpAndPicUrl()));
                itemView.setTag(position);
                SoftReference<Bitmap> sref = bitmapCache.get(path);
                Bitmap bitmap = null;
                if (sref != null) {
                    bitmap = sref.get();
                }
                // On a miss or a reclaimed reference loadBitmap is called, and a non-null bitmap
                // passed to onLoadImage triggers notifyDataSetChanged so the row is bound again. A
                // null result is still wrapped and stored, and because its get() is null the next
                // bind calls loadBitmap again.
                if (bitmap == null) {
                    bitmap =
                            ImageCacheUtil.loadBitmap(path, ffp.getFfpAndPicUrl(), position, new ImageLoadingHandler() {

                                @Override
                                public void onSavedImage(final Bitmap b) {

                                }

                                @Override
                                public void onLoadImage(final Bitmap b) {
                                    if (b != null) {
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                    sref = new SoftReference<Bitmap>(bitmap);
                    bitmapCache.put(path, sref);
                }
                if (bitmap == null) {
                    if (cardHeight > 0 && cardWidth > 0) {
                        ViewGroup.LayoutParams bgLp = viewholder.cardBackground.getLayoutParams();
                        bgLp.height = cardHeight;
                        bgLp.width = cardWidth;
                        viewholder.cardBackground.setLayoutParams(bgLp);
                        ViewGroup.LayoutParams bottomLp = viewholder.bottomLayout.getLayoutParams();
                        bottomLp.width = cardWidth;
                        viewholder.bottomLayout.setLayoutParams(bottomLp);
                        applyImageWidth(viewholder.updateTimeText, cardWidth);
                    }
                    int backres = cardBackgroundRes(ffp.getFfpAirlineCode());

                    viewholder.cardBackground.setBackgroundResource(backres);
                    // Only the default background has no airline branding, so the name and icon
                    // are shown over it and hidden over an airline-specific one.
                    if (backres == R.drawable.ffc_card_bg_default) {
                        viewholder.umeIcon.setVisibility(View.VISIBLE);
                        viewholder.airlineNameText.setVisibility(View.VISIBLE);
                        viewholder.airlineNameText.setText(ffp.getFfpAirlineName());
                    } else {
                        viewholder.umeIcon.setVisibility(View.INVISIBLE);
                        viewholder.airlineNameText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With an image, the card background and bottom bar take the bitmap's own
                    // pixel size, and the airline name and icon are hidden.
                    applyBitmapSize(viewholder.cardBackground, bitmap);
                    applyBitmapWidth(viewholder.bottomLayout, bitmap);
                    applyImageWidth(viewholder.updateTimeText, bitmap.getWidth());
                    viewholder.umeIcon.setVisibility(View.INVISIBLE);
                    viewholder.airlineNameText.setVisibility(View.INVISIBLE);

                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                    viewholder.cardBackground.setBackgroundDrawable(bd);
                }
            }
            return itemView;
        }

        private void applyImageWidth(View img, int width) {
        }

        final void applyBitmapWidth(View v, Bitmap bitmap) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = bitmap.getWidth();
            v.setLayoutParams(lp);
        }

        private void applyBitmapSize(View v, Bitmap bitmap) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.height = bitmap.getHeight();
            lp.width = bitmap.getWidth();
            v.setLayoutParams(lp);
        }

        class ViewHolder {
            private TextView mileageText; // 里程数
            private TextView nameText; // 持卡人姓名
            private TextView cardNumText; // 卡号
            TextView airlineNameText; // 航空公司名称
            ImageView umeIcon; // ume图标
            RelativeLayout cardBackground; // 卡片背景
            private TextView searchMileageText; // 点我查看里程
            private ImageView refreshButton; // 刷新按钮
            RelativeLayout bottomLayout;
            TextView updateTimeText; // 最后更新时间

            /**
             * Shared by a row's search text and refresh icon, with the tag set in getView giving
             * the position. A first query sends an empty order number and code, and a card with no
             * airline code or number is ignored.
             */
            private View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.ib_refresh // 刷新按钮操作
                            || id == R.id.tv_searchmileage) { // 点我查看里程操作
                        int position = (Integer) v.getTag();
                        S2cGetFFP details = ffpList.get(position); // 取得点中的航空卡详细内容
                        if (details != null && !TextUtils.isEmpty(details.getFfpAirlineCode())
                                && !TextUtils.isEmpty(details.getFfpNo())) {
                            C2sGetMuffp req = new C2sGetMuffp();
                            req.setFfpNo(details.getFfpNo());
                            req.setFfpAirLineCode(details.getFfpAirlineCode());
                            req.setFfpOrderNo("");
                            req.setVeriCode("");
                            req.setFfpId(details.getFfpId());
                            req.setFfpAirlineName(details.getFfpAirlineName());
                            queryMileage(req, position);
                        }
                    }
                }

            };

            private ViewHolder() {
            }
        }

    }
}
