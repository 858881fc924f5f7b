/*
 * Shows the result of a domestic check-in or seat change. dispatchRequest uses the launching
 * intent's extras to choose one of two server requests, and both callbacks feed
 * handleCheckInResult. That handler stores the response in checkInResult, sorts passengers into
 * success and failure sections in the shared categories list, and sets up the boarding-card panel.
 * initViews must run first because it creates categories, resultAdapter and the views the handler
 * fills. Later taps on the card read the stored response through showPassengerChoice and
 * openBoardingCard, which open the boarding card of one successfully checked-in passenger.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sBoardingPass;
import com.braranor.android.lib.common.c2s.C2sChangeSeat;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.business.SearchNavigator;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.ResultAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CkiResultCategory;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPaCheckIns;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPassengerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选座、值机结果页面（国内）
 */
public class CkiResultActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * Shown only when a successful response carries attention text, which goes into attentionView
     * inside it.
     */
    private ScrollView tipsScrollView;
    private LinearLayout boardingCardLayout;
    private TextView boardingTipsView;
    private TextView boardingTitleView;
    private ImageView boardingIconView;
    private ImageView arrowView;
    /**
     * Created by createPassengerPopup the first time the chooser is needed and reused afterwards;
     * dismissPopup closes it on every click and before a boarding card opens.
     */
    private PopupWindow passengerPopup;
    private LinearLayout passengerPopupLayout;
    private ListView passengerListView;
    private ResultAdapter resultAdapter;
    /**
     * The same list instance is handed to resultAdapter in initViews, so handleCheckInResult only
     * adds sections here and calls notifyDataSetChanged.
     */
    private List<CkiResultCategory> categories;
    /**
     * Built on the first call to showAddContactDialog and reused on later calls.
     */
    Dialog addContactDialog;
    /**
     * Last server response, null until a callback arrives; onClick and showPassengerChoice check
     * it before use.
     */
    S2cPaCheckIns checkInResult;
    Context context;
    private TextView attentionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_layout);
        context=this;

        // initViews has to come before dispatchRequest, since the response handler writes into
        // categories, resultAdapter and the views created there.
        initViews();
        dispatchRequest();
    }

    private void dispatchRequest() {
        final C2sPaCheckIns checkinData=(C2sPaCheckIns)getIntent().getSerializableExtra("c2s");
        // A missing "resource" extra counts as 2, so the seat-change request is the default. Any
        // other value takes the check-in path, which needs the "c2s" extra; without it a toast is
        // shown and the page closes.
        if(getIntent().getIntExtra("resource",2)==2){
            requestSeatChange();
        }else {
            if(checkinData!=null){
                requestCheckIn();
            }else {
                Toast.makeText(getApplicationContext(),"选座失败",Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

    /**
     * 请求座位更换
     */
    private void requestSeatChange() {
        final C2sChangeSeat c2sseat=(C2sChangeSeat) getIntent().getSerializableExtra("c2sChangeSeat");
        // Without the "c2sChangeSeat" extra only a toast is shown, and the page stays open with an
        // empty result list.
        if(c2sseat!=null){
            final OkHttpWrapper okwrapper=new OkHttpWrapper(this);
            okwrapper.setCallBack(new OkHttpCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleCheckInResult(result);
                }
            });
            // Sends the seat-change payload with request code "1400018". The reply is parsed as
            // S2cPaCheckIns, the same type the check-in request uses, so one handler serves both
            // paths.
            okwrapper.request(S2cPaCheckIns.class, "1400018", true, c2sseat);
        }else{
            ToastUtil.showToast(getApplicationContext(),
                    "更换座位失败");
        }
    }

    /**
     * 处理值机结果，显示订单信息
     */
    private void handleCheckInResult(Object result){
        checkInResult=(S2cPaCheckIns)result;
        // A null response leaves the page unchanged.
        if(checkInResult==null){
            return;
        }
        // Checks run in order. A non-zero error code shows the server message, or nothing if it is
        // empty. Next, a verification-code flag other than 1 shows both a toast and a dialog. Only
        // when both checks pass is the result rendered.
        if (checkInResult.getErrCode() != 0) {
            if(!TextUtils.isEmpty(checkInResult.getErrMsg())){
                showMessage(checkInResult.getErrMsg());
            }
        } else if (checkInResult.getIsAuthCodeCorrect() != 1) {
            Toast.makeText(getApplicationContext(), "验证码输入有误",
                    Toast.LENGTH_SHORT).show();
            showMessage("验证码输入有误");
        } else {
            // The "com.braranor.boardingResult" broadcast is sent only on the success path.
            sendBroadcast(new Intent("com.braranor.boardingResult"));

            if (!TextUtils.isEmpty(checkInResult.getPaAttention())) {
                tipsScrollView.setVisibility(View.VISIBLE);
                attentionView.setText(checkInResult.getPaAttention());

            } else {
                tipsScrollView.setVisibility(View.GONE);
            }

            //分别遍历乘机人信息，，，
            //将值机成功和失败列表分别存到两个实体中，，，，
            S2cPassengerInfo[] passengerInfos = checkInResult
                    .getPassengerInfos();
            CkiResultCategory category1 = new CkiResultCategory("0");
            CkiResultCategory category2 = new CkiResultCategory("1");
            int successCount = 0;
            int failCount = 0;
            // A null passenger array is treated as empty. Each passenger with result code "0" goes
            // into section "0", and every other code into section "1". For codes "0", "2", "0"
            // that gives two successes and one failure, and both sections are added with successes
            // first.
            for (S2cPassengerInfo passengerInfo : passengerInfos != null ? passengerInfos : new S2cPassengerInfo[0]) {
                if (passengerInfo.getResultCode().equals("0")) {
                    category1.addItem(passengerInfo);
                    successCount++;
                } else {
                    category2.addItem(passengerInfo);
                    failCount++;
                }
            }
            // Empty sections are left out, so the list shows zero, one or two groups.
            if (successCount > 0) {
                categories.add(category1);
            }
            if (failCount > 0) {
                categories.add(category2);
            }
            resultAdapter.notifyDataSetChanged();

            //boardingpass不为空时显示二维码
            if (checkInResult.getBoardingPass() != null) {

                boardingCardLayout.setVisibility(View.VISIBLE);
                CheckResultBoardingPass cardInfo = checkInResult.getBoardingPass();
                boardingTipsView.setText(cardInfo.getBoardingPassAttention());
                // A support flag of 1 shows the QR icon and keeps the arrow. Any other value shows
                // the red icon and hides the arrow, matching onClick, which ignores card taps
                // unless the flag is 1.
                if (cardInfo.getIsSupport() == 1) {
                    // 支持二维码
                    boardingIconView.setImageResource(R.drawable.qr_code_icon);
                    boardingTitleView.setText(cardInfo.getTitle());
                    boardingTipsView.setText(cardInfo.getDes());
                } else {
                    // 不支持二维码
                    boardingIconView.setImageResource(R.drawable.red_delete_withcircle);
                    boardingTipsView.setText(cardInfo.getDes());
                    boardingTitleView.setText(cardInfo.getTitle());

                    arrowView.setVisibility(View.GONE);
                }
            }

            // The add-contact prompt is considered only when at least one passenger succeeded and
            // the server sets the favorite flag to 1.
            if (successCount != 0) {
                checkInResult.getBoardingPassAvailable();
                //判断是否需要弹出添加联系人的dialog
                if (checkInResult.getIsNeedAddFavorite() == 1) {
                    showAddContactDialog();
                }
            }
        }
    }

    /**
     * 选座请求
     */
    private void requestCheckIn() {

        try {
            // Reads the "c2s" extra again; dispatchRequest has already confirmed it is non-null
            // before calling here.
            C2sPaCheckIns checkin = (C2sPaCheckIns) getIntent().getSerializableExtra("c2s");
            Logger.d("CkiResult","c2s:"+checkin.getDataFromH5());
            int count = checkin.getC2sPaCheckInMessages().length;
            // Every message has its auth code and auth session id set to null before the request
            // is built.
            for (int i = 0; i < count; i++) {
                C2sPaCheckInMessage msg = checkin.getC2sPaCheckInMessages()[i];
                //验证码置为null
                msg.setAuthCode(null);
                msg.setAuthCodeSessionId(null);
            }
            final OkHttpWrapper request = new OkHttpWrapper(this);
            request.setCallBack(new OkHttpCallBack() {
                @Override
                public void onSuccess(Object result) {
                    handleCheckInResult(result);
                }
            });
            // Sends with request code "1400016". Any exception while preparing or sending is
            // printed, and the page is left without a result.
            request.request(S2cPaCheckIns.class, "1400016", true, checkin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加到联系人对话框
     */
    private void showAddContactDialog() {
        if(addContactDialog==null){
            addContactDialog=new Dialog(this,R.style.Theme_dialog);
            addContactDialog.setContentView(R.layout.dialog_layout_small);
            // Not cancelable, so the dialog closes only through its buttons. Both buttons finish
            // the activity, and OK first calls SearchNavigator.addFavoritePassengers.
            addContactDialog.setCancelable(false);
            TextView tipsView=(TextView) addContactDialog.findViewById(R.id.tv_1);
            tipsView.setText("您添加了新的乘客信息\n是否将新乘客自动添加至常用联系人?");
            View cancelButton=addContactDialog.findViewById(R.id.bt_cancel);
            cancelButton.setOnClickListener(new DialogOnClickListener() {
                @Override
                protected void onDialogBtnClick(View view) {
                    finish();
                }
            });


            Button okButton=(Button) addContactDialog.findViewById(R.id.bt_ok);
            okButton.setText("确定");
            okButton.setOnClickListener(new DialogOnClickListener() {

                @Override
                protected void onDialogBtnClick(View v) {

                    SearchNavigator.addFavoritePassengers(CkiResultActivity.this);
                    finish();
                }
            });
        }
        DialogUtil2.showDialog(context, addContactDialog);
    }

    private void initViews(){
        final CommonTitleBar titlebar   = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titlebar.setReturnOrRefreshClick(systemBack);
        titlebar.setReturn(true);
        titlebar.setLogoVisible(false);
        titlebar.setTitle("选座结果");
        ListView listView = (MyListView) findViewById(R.id.lv_result_list);
        categories=new ArrayList<CkiResultCategory>();
        // The adapter and the activity share the categories list; see handleCheckInResult.
        resultAdapter=new ResultAdapter(context,categories);
        listView.setAdapter(resultAdapter);

        tipsScrollView=(ScrollView)findViewById(R.id.check_result_tips);
        attentionView=(TextView)tipsScrollView.findViewById(R.id.tv_check_tips);
        boardingCardLayout=(LinearLayout)findViewById(R.id.check_result_boardindcard);
        // Card taps go to onClick, which acts only when a supported boarding pass was returned.
        boardingCardLayout.setOnClickListener(this);
        boardingTipsView=(TextView)findViewById(R.id.tv_boarding_tips);
        boardingTitleView=(TextView)findViewById(R.id.tv_boarding_title);
        boardingIconView=(ImageView)findViewById(R.id.iv_boarding);
        arrowView=(ImageView)findViewById(R.id.iv_arrow);

        Button userGuideButton=(Button)findViewById(R.id.btn_user_guide);
        Button addToWalletButton=(Button)findViewById(R.id.btn_addto_wallet);
        userGuideButton.setOnClickListener(this);
        // Both buttons use this activity's listener, but onClick has no branch for their ids, so a
        // tap only dismisses the popup.
        addToWalletButton.setOnClickListener(this);
        //wallet pop
        passengerPopupLayout=(LinearLayout)LinearLayout.inflate(this,R.layout.wallet_passenger_list_pop,null);
        passengerPopupLayout.setOnClickListener(this);
        passengerListView=(ListView)passengerPopupLayout.findViewById(R.id.lv_wallet_passenger);
        Button tempButton=(Button)passengerPopupLayout.findViewById(R.id.post_detail_cancel);
        tempButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click first closes the passenger popup if it exists. This includes taps on the
        // popup's own cancel button and background, which registered this listener in initViews.
        dismissPopup();
        // bt_ok and bt_cancel mirror the add-contact dialog buttons: OK saves favorite passengers,
        // and both then finish the activity.
        if(v.getId()== R.id.bt_ok){
            SearchNavigator.addFavoritePassengers(CkiResultActivity.this);
            finish();
        }else if(v.getId()== R.id.bt_cancel){
            finish();
        }else if(v.getId()== R.id.check_result_boardindcard){
            if(checkInResult!=null&&checkInResult.getBoardingPass()!=null&&checkInResult.getBoardingPass().getIsSupport()==1){
                showPassengerChoice(v);
            }
        }
    }

    private void showPassengerPopup(View view, LinearLayout popupLayout) {
        if (passengerPopup == null) {
            createPassengerPopup(popupLayout);
        }
        // Background, outside-touch and focus settings are applied after showAtLocation, on every
        // call.
        passengerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        passengerPopup.setBackgroundDrawable(new BitmapDrawable());
        passengerPopup.setOutsideTouchable(true);
        passengerPopup.setFocusable(true);
    }

    private void createPassengerPopup(LinearLayout popupLayout) {
        passengerPopup = new PopupWindow(popupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        passengerPopup.setAnimationStyle(R.style.community_popwin_anim_style);
    }

    private void dismissPopup() {
        if (passengerPopup != null) {
            passengerPopup.dismiss();
        }
    }

    /**
     * 显示选择登机牌人的对话框
     */
    private void showPassengerChoice(View approveView) {
        List<String> datas = new ArrayList<String>();
        final List<S2cPassengerInfo> successInfos = new ArrayList<S2cPassengerInfo>();
        // j holds the index, in the full passenger array, of the first successful passenger.
        // successInfos keeps the same order as the displayed names, so a list position maps
        // straight to a passenger.
        int j=0;
        boolean foundSuccess=false;
        if(checkInResult!=null&&checkInResult.getPassengerInfos()!=null){
            for (int i = 0; i < checkInResult.getPassengerInfos().length; i++) {
                if(checkInResult.getPassengerInfos()[i].getResultCode().equals("0")){
                    datas.add(checkInResult.getPassengerInfos()[i].getPassengerName());
                    successInfos.add(checkInResult.getPassengerInfos()[i]);
                    if(!foundSuccess){
                        j=i;
                        foundSuccess=true;
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.wallet_passenger_list_item,R.id.tv_passenger_wallet,datas);
            passengerListView.setAdapter(adapter);
            passengerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    openBoardingCard(successInfos.get(position));
                }
            });
            // Two or more successes open the chooser popup, exactly one opens that passenger's
            // card directly, and none does nothing. With result codes "3", "0" the names list has
            // one entry, j is 1, and passengerInfos[1] is opened.
            if (datas.size() > 1) {
                showPassengerPopup(approveView, passengerPopupLayout);
            }else if(datas.size()==1){
                openBoardingCard(checkInResult.getPassengerInfos()[j]);
            }
        }
    }

    /**
     * 登机牌
     */
    private void openBoardingCard(S2cPassengerInfo passengerInfo) {
        dismissPopup();
        // Does nothing unless the stored response has a boarding pass with support flag 1.
        if(checkInResult.getBoardingPass()!=null&&checkInResult.getBoardingPass().getIsSupport()==1){
            C2sBoardingPass c2s=new C2sBoardingPass();
            c2s.setTktNo(passengerInfo.getTktNum());
            c2s.setCoupon(passengerInfo.getCoupon());

            // Source is 1 when the page was opened for a seat change (resource 2 or missing) and 0
            // for the check-in path.
            if(getIntent().getIntExtra("resource", 2)==2){
                c2s.setSource(1);
            }else{
                c2s.setSource(0);
            }

            // The ticket number and coupon identify the passenger to BoardingCardActivityNew
            // through the "request_data" extra.
            Intent intent=new Intent(this,BoardingCardActivityNew.class);
            intent.putExtra("request_data",c2s);
            startActivity(intent);
        }
    }

    private void showMessage(String message){
        DialogUtil2.showMessageDialog(this, message);
    }


}
