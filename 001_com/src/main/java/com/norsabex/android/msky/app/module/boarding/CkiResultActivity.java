/*
 * Shows the outcome of a check-in or seat-change request and lets the user open a boarding card
 * for a passenger who succeeded. onCreate builds the views, then initData uses the "resource"
 * extra to send either the seat-change request from "c2sChangeSeat" or the check-in request from
 * "c2s". Both request callbacks end in handleCheckInResult. That method keeps the response in
 * checkInResult, groups passengers by result code into the list adapter and sets up the
 * boarding-pass panel. onClick, showChooseList and openBoardingCard later read checkInResult, so
 * tapping the panel opens a boarding card directly for one successful passenger or through a popup
 * list for several.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CkiResultAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.entity.CkiResultCategory;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckInMessage;
import com.norsabex.android.msky.app.entity.c2s.param.C2sPaCheckIns;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPaCheckIns;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.skypeas.SkypeasConvertCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class CkiResultActivity extends AbstractActivity implements View.OnClickListener {
    private Handler mHandler = new CkiHandler(this);
    /**
     * Last response from either request; it stays null until handleCheckInResult runs, and the
     * click handlers check it before reading the boarding pass.
     */
    S2cPaCheckIns checkInResult;
    Dialog addContactDialog;
    private Context context;
    private ListView listView;
    private CkiResultAdapter resultAdapter;
    /**
     * Same list instance handed to resultAdapter in initViews, so handleCheckInResult only appends
     * categories and then calls notifyDataSetChanged.
     */
    private List<CkiResultCategory> data;
    private LinearLayout layoutBoarding;
    private ScrollView layoutAttention;
    private LinearLayout passbookLayout;
    private TextView tvBoardingTitle, tvBoardingTips;
    private ImageView ivBoarding;
    private ImageView ivArrow;
    private Button btnUserGuide, btnAddto;
    /**
     * Created on the first showPop call and reused afterwards, always wrapping mRootView.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mRootView;
    private Button mCancelButton;
    private ListView mPassengerList;
    private Dialog dialog;
    private TextView tv_checktips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_layout);
        // Set before initViews because initViews passes this.context to the CkiResultAdapter
        // constructor.
        context = this;
        initViews();
        initData();
    }

    private void initData() {
        C2sPaCheckIns c2s = (C2sPaCheckIns) getIntent().getSerializableExtra("c2s");
        // A missing "resource" extra counts as 2, which selects the seat-change path; any other
        // value needs the "c2s" extra or the activity closes with a toast.
        int resource = getIntent().getIntExtra("resource", 2);
        if (resource == 2) {
            onlineSelect();
        } else {
            if (c2s != null) {
                // There is no auth code yet, so null is written into every message; checkinRequest
                // reads the "c2s" extra again itself.
                checkinRequest(null, null);
            } else {
                Toast.makeText(getApplicationContext(), "选座失败", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }


    private void onlineSelect() {
        C2sChangeSeat c2sChangeSeat = (C2sChangeSeat) getIntent().getSerializableExtra("c2sChangeSeat");
        // Without this extra only a toast is shown, and the activity stays open with an empty
        // result list.
        if (c2sChangeSeat != null) {

            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(new OkHttpCallback(this) {
                @Override
                public void onSuccess(Object result) {
                    handleCheckInResult(result);
                }
            });
            // The response is parsed as S2cPaCheckIns and handed to handleCheckInResult from the
            // success callback.
            wrapper.request(S2cPaCheckIns.class, "1400018", true, c2sChangeSeat);
        } else {
            AppUtils.showToast(getApplicationContext(), "更换座位失败");
        }
    }


    /**
     * 发起值机请求
     */
    private void checkinRequest(String authCode, String authCodeSessionId) {
        C2sPaCheckIns c2s = null;
        // Any exception while building or sending the request is caught and printed, including a
        // null "c2s" extra reaching getDataFromH5, so the screen stays empty.
        try {
            c2s = (C2sPaCheckIns) getIntent().getSerializableExtra("c2s");
            LogUtils.log("CkiResult", "c2s:" + c2s.getDataFromH5());

            // Each message in the array gets the same code and session id, so all passengers in
            // one request share one verification.
            for (int i = 0; i < c2s.getC2sPaCheckInMessages().length; i++) {
                C2sPaCheckInMessage msg = c2s.getC2sPaCheckInMessages()[i];
                msg.setAuthCode(authCode);
                msg.setAuthCodeSessionId(authCodeSessionId);
            }

            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(new OkHttpCallback(this) {
                @Override
                public void onSuccess(Object result) {
                    handleCheckInResult(result);
                }
            });
            wrapper.request(S2cPaCheckIns.class, "1400016", true, c2s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleCheckInResult(Object result) {
        checkInResult = (S2cPaCheckIns) result;
        if (checkInResult == null) {
            return;
        }
        long error = checkInResult.getErrCode();

        // Only errCode 0 together with getIsAuthCodeCorrect() == 1 fills the screen. errCode 0
        // with any other flag reports a wrong verification code, and a nonzero errCode shows
        // errMsg when it is non-empty.
        if (error == 0) {
            if (checkInResult.getIsAuthCodeCorrect() == 1) {
                // 广播值机结果
                Intent intent = new Intent("com.braranor.boardingResult");
                // The broadcast carries no extras; it only signals that a check-in result arrived.
                sendBroadcast(intent);

                // 提示
                if (!TextUtils.isEmpty(checkInResult.getPaAttention())) {
                    layoutAttention.setVisibility(View.VISIBLE);
                    tv_checktips.setText(checkInResult.getPaAttention());
                } else {
                    layoutAttention.setVisibility(View.GONE);
                }
                S2cPassengerInfo[] s2cPassengerInfos = checkInResult.getPassengerInfos();
                // Passengers with result code "0" go to the category built with "0", and every
                // other code goes to the one built with "1". Example: codes "0", "3", "0" give
                // num0 = 2 and num1 = 1, so data gets data0 and then data1. A category with no
                // passengers is not added, so the list never shows an empty group.
                CkiResultCategory data0 = new CkiResultCategory("0");
                CkiResultCategory data1 = new CkiResultCategory("1");
                int num0 = 0;
                int num1 = 0;
                for (int i = 0; s2cPassengerInfos != null && i < s2cPassengerInfos.length; i++) {

                    S2cPassengerInfo s2c = s2cPassengerInfos[i];
                    if (s2c.getResultCode().equals("0")) {
                        data0.addItem(s2c);
                        num0++;
                    } else {
                        data1.addItem(s2c);
                        num1++;
                    }

                }

                if (num0 > 0) {
                    data.add(data0);
                }
                if (num1 > 0) {
                    data.add(data1);
                }
                resultAdapter.notifyDataSetChanged();
                // The panel stays hidden when the response has no boarding pass. In both branches
                // below, the tips end up showing getDes() and the title shows getTitle().
                if (checkInResult.getBoardingPass() != null) {
                    layoutBoarding.setVisibility(View.VISIBLE);
                    CheckResultBoardingPass boardPass = checkInResult.getBoardingPass();
                    tvBoardingTips.setText(boardPass.getBoardingPassAttention());
                    // 根据是否支持登机牌显示
                    if (boardPass.getIsSupport() == 1) {
                        ivBoarding.setImageResource(R.drawable.qr_code_icon);
                        tvBoardingTitle.setText(boardPass.getTitle());
                        tvBoardingTips.setText(boardPass.getDes());
                    } else {
                        ivBoarding.setImageResource(R.drawable.red_delete_withcircle);
                        tvBoardingTips.setText(boardPass.getDes());
                        tvBoardingTitle.setText(boardPass.getTitle());
                        ivArrow.setVisibility(View.GONE);
                    }
                }


                // The add-contact dialog is offered only when at least one passenger checked in
                // and the response sets getIsNeedAddFavorite() to 1.
                if (num0 != 0) {
                    checkInResult.getBoardingPassAvailable();

                    // 有成功值机
                    if (checkInResult.getIsNeedAddFavorite() == 1) {
                        // 新乘客弹框
                        showAddContactDialog();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
                showToast("验证码输入有误");
            }
        } else {
            if (!TextUtils.isEmpty(checkInResult.getErrMsg())) {
                showToast(checkInResult.getErrMsg());
            }
        }
    }

    /**
     * Builds the dialog once and reuses it while the field holds it. Both buttons just dismiss it
     * and clear the field, so a later call builds a fresh one.
     */
    private void showAddContactDialog() {
        if (addContactDialog == null) {
            addContactDialog = new Dialog(this, R.style.Theme_dialog);
            addContactDialog.setContentView(R.layout.dialog_layout_small);
            // Not cancelable, so the back key does not close it; only its two buttons do.
            addContactDialog.setCancelable(false);
            ((TextView) addContactDialog.findViewById(R.id.tv_1)).setText("您添加了新的乘客信息\n"
                    + "是否将新乘客自动添加至常用联系人?");
            (addContactDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != addContactDialog && addContactDialog.isShowing()) {
                        addContactDialog.dismiss();
                        addContactDialog = null;
                    }
                }
            });
            Button okBtn = (Button) addContactDialog.findViewById(R.id.bt_ok);
            okBtn.setText("确定");
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != addContactDialog && addContactDialog.isShowing()) {
                        addContactDialog.dismiss();
                        addContactDialog = null;
                    }
                }
            });

        }
        // isFinishing is checked so the dialog is not shown on an activity that is already
        // closing.
        if (!isFinishing() && addContactDialog != null && !addContactDialog.isShowing()) {
            addContactDialog.show();
        }
    }


    private void initViews() {
        CommonTitleBar commonTitle = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitle.setReturnOrRefreshClick(systemBack);
        commonTitle.setReturn(true);
        commonTitle.setLogoVisible(false);
        commonTitle.setTitle("选座结果");
        // Found as MyListView but kept in a ListView field; the adapter is bound to the
        // still-empty data list and filled later.
        listView = (MyListView) findViewById(R.id.lv_result_list);
        data = new ArrayList<>();
        resultAdapter = new CkiResultAdapter(this.context, data);
        listView.setAdapter(resultAdapter);
        layoutAttention = (ScrollView) findViewById(R.id.check_result_tips);
        tv_checktips = (TextView) layoutAttention.findViewById(R.id.tv_check_tips);
        layoutBoarding = (LinearLayout) findViewById(R.id.check_result_boardindcard);
        layoutBoarding.setOnClickListener(this);
        passbookLayout = (LinearLayout) findViewById(R.id.ll_passbook);
        tvBoardingTips = (TextView) findViewById(R.id.tv_boarding_tips);
        tvBoardingTitle = (TextView) findViewById(R.id.tv_boarding_title);
        ivBoarding = (ImageView) findViewById(R.id.iv_boarding);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnUserGuide = (Button) findViewById(R.id.btn_user_guide);
        btnAddto = (Button) findViewById(R.id.btn_addto_wallet);
        btnUserGuide.setOnClickListener(this);
        btnAddto.setOnClickListener(this);

        // 乘客列表
        mRootView = (LinearLayout) LinearLayout.inflate(this, R.layout.wallet_passenger_list_pop, null);
        mRootView.setOnClickListener(this);
        mPassengerList = (ListView) mRootView.findViewById(R.id.lv_wallet_passenger);
        mCancelButton = (Button) mRootView.findViewById(R.id.post_detail_cancel);
        mCancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Runs for every click, so tapping the popup background or its cancel button closes the
        // popup before any other branch is checked.
        dismissPop();
        if (v.getId() == R.id.bt_ok) {
            startActivity(new Intent(this, SkypeasConvertCenterActivity.class));
            dialog.dismiss();
            finish();
        } else if (v.getId() == R.id.bt_cancel) {
            dialog.dismiss();
            finish();
        } else if (v.getId() == R.id.check_result_boardindcard) {
            // 如果登机牌可用
            if (null != checkInResult && checkInResult.getBoardingPass() != null && checkInResult
                    .getBoardingPass().getIsSupport() == 1) {
                showChooseList(v);
            }
        }
    }


    private void initPopupWindow(LinearLayout root) {
        // Fills the window in both directions, so mRootView covers the screen and its background
        // receives taps around the list.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void showPop(View parent, LinearLayout root) {
        if (mPopupWindow == null) {
            initPopupWindow(root);
        }
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }


    private void dismissPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    private void showChooseList(View view) {
        // list holds the names and passengers holds the matching entries at the same index, so a
        // tap at position p opens passengers.get(p).
        List<String> list = new ArrayList<>();
        final List<S2cPassengerInfo> passengers = new ArrayList<>();
        int count = 0;
        // position keeps the array index of the first passenger with result code "0"; count only
        // stops later matches from overwriting it.
        int position = 0;
        if (checkInResult != null && checkInResult.getPassengerInfos() != null) {
            for (int i = 0; i < checkInResult.getPassengerInfos().length; i++) {
                if (checkInResult.getPassengerInfos()[i].getResultCode().equals("0")) {
                    list.add(checkInResult.getPassengerInfos()[i].getPassengerName());
                    passengers.add(checkInResult.getPassengerInfos()[i]);
                    if (count == 0) {
                        position = i;
                        count++;
                    }
                }
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.wallet_passenger_list_item, R.id
                    .tv_passenger_wallet, list);
            mPassengerList.setAdapter(adapter);
            mPassengerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openBoardingCard(passengers.get(position));
                }
            });
            // Two or more successful passengers open the popup list, and exactly one opens the
            // card directly. Example: codes "1", "0" give one name and position 1, so
            // getPassengerInfos()[1] is opened. With no successful passenger nothing happens.
            if (list.size() > 1) {
                showPop(view, mRootView);
            } else if (list.size() == 1) {
                openBoardingCard(checkInResult.getPassengerInfos()[position]);
            }
        }

    }

    private void openBoardingCard(S2cPassengerInfo info) {
        dismissPop();
        // 打开登机牌页面
        if (checkInResult.getBoardingPass() != null && checkInResult.getBoardingPass().getIsSupport() == 1) {
            C2sBoardingPass c2sBoardingPass = new C2sBoardingPass();
            c2sBoardingPass.setTktNo(info.getTktNum());
            c2sBoardingPass.setCoupon(info.getCoupon());
            // Source 1 marks the seat-change path (resource 2, also the default) and 0 any other
            // path, mirroring the choice made in initData.
            int resource = getIntent().getIntExtra("resource", 2);
            if (resource == 2) {
                c2sBoardingPass.setSource(1);
            } else {
                c2sBoardingPass.setSource(0);
            }
            Intent intent = new Intent();
            // The target screen is started by the class name held in UmeClass.BOARDING_CARD, with
            // the request object in the "request_data" extra.
            intent.setClassName(this, UmeClass.BOARDING_CARD);
            intent.putExtra("request_data", c2sBoardingPass);
            startActivity(intent);
        }
    }


    private void showToast(String s) {
        DialogUtils.show(this, s);
    }

}
