/*
 * Shows the outcome of a check-in or seat-change request and lets the user open boarding passes
 * for passengers who succeeded. onCreate builds the views and the result-list adapter first.
 * dispathIntent then picks one server request from the intent's "resource" extra. Both request
 * paths end in showCheckInResult, which stores the response in checkInResult, fills the success
 * and failure categories and the boarding-pass card, and may offer to save new passengers as
 * favourites. Later taps on the boarding-pass card read that stored response, so they do nothing
 * until a successful response has arrived.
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
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.c2s.C2sPaCheckInMessage;
import com.braranor.android.lib.common.c2s.C2sPaCheckIns;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.business.Skypeas;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.CkiResultAdapter;
import com.norsabex.android.msky.checkin.boarding.entity.CkiResultCategory;
import com.norsabex.android.msky.checkin.boarding.s2c.CheckResultBoardingPass;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPaCheckIns;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 值机结果
 */
public class CkiResultActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Prompt for saving passengers as favourites. The first showAddFavoriteDialog call builds it,
     * and later calls reuse it.
     */
    private Dialog dialog;
	
	/**
     * 乘机人和登机牌信息的View
     */
    private LinearLayout ll_boarded_card;

    /**
     * 值机结果
     */
    private S2cPaCheckIns checkInResult;

    /**
     * 一次值机的乘机人列表
     */
    private List<CkiResultCategory> ckiResultCategorys;
    /**
     * Checkin信息适配器
     */
    private CkiResultAdapter resultAdapter;
    
    /**
     * Context
     */
    private Context context;

    /**
     * 值机提示信息
     */
    private ScrollView checkTips;
    /**
     * Text view inside checkTips that gets the paAttention text of a successful response.
     */
    private TextView tv_check_tips;

    /**
     * 登机牌的文案提示
     */
    private TextView boarded_tips;
    
    /**
     * Title line of the boarding-pass card, filled from the boarding pass's title.
     */
    private TextView tv_title;
    /**
     * 登机牌的图标
     */
    private ImageView iv_boarded_icon;
    /**
     * Arrow on the boarding-pass card. It is hidden when the response marks boarding passes as
     * unsupported.
     */
    private ImageView iv_arrow_to_boarded;
    /**
     * List inside popPostDetaillayout that shows the names of passengers who checked in
     * successfully.
     */
    private ListView lv_wt_passenger_list;

    /**
     * 选择乘客用的PopupWindow
     */
    private PopupWindow pwPostDetail;
    /**
     * Root of the passenger-picker layout. It is inflated once in initViews and given to the
     * PopupWindow the first time the picker opens.
     */
    private LinearLayout popPostDetaillayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_result_layout);
        context = this;
        // Views and the adapter must exist before dispathIntent runs, because a response reaches
        // showCheckInResult, which writes to them.
        initViews();
        dispathIntent();
    }

    /**
     * Chooses which request to send. A missing "resource" extra counts as 2 and sends the
     * seat-change request. Any other value needs a C2sPaCheckIns under "c2s"; without it the user
     * sees a failure toast and the screen closes.
     */
    private void dispathIntent() {
    	C2sPaCheckIns c2s = (C2sPaCheckIns) getIntent().getSerializableExtra(
                "c2s");
    	int jumpSource = getIntent().getIntExtra("resource", 2);
        if (jumpSource == 2) {
            requestChangeSeat();
        } else {
        	if (c2s != null) {
                requestCheckIn();
        	} else {
                Toast.makeText(getApplicationContext(), "值机失败", Toast.LENGTH_LONG).show();
                CkiResultActivity.this.finish();
            }
        }
    }

    /**
     * 换座请求
     */
    private void requestChangeSeat() {
        C2sChangeSeat c2s = (C2sChangeSeat) getIntent().getSerializableExtra(
                "c2sChangeSeat");
        // Without the "c2sChangeSeat" extra, only a toast is shown and the screen stays open with
        // an empty result list.
        if (c2s != null) {
            UmeHttp.defaultRequest().pid("1400018").data(c2s).request(new RequestCallback<S2cPaCheckIns>(this) {

                @Override
                public void onRequestSuccess(S2cPaCheckIns data, boolean fromCache) {
                    handleSuccess(data, fromCache);
                }

                public void handleSuccess(S2cPaCheckIns data, boolean fromCache) {
                    showCheckInResult(data);
                }

                // A failed seat-change request closes this screen instead of leaving it empty.
                @Override
                public void onRequestError(int errorCode, String errorMsg) {
                    CkiResultActivity.this.finish();
                }
            });
        } else {
            UmeSystem.showToast(getApplicationContext(), "更换座位失败");
        }
    }

    /**
     * Handles both request paths. A null response does nothing. A non-zero errCode shows the
     * server message, if it has text, and nothing more. An errCode of 0 with isAuthCodeCorrect
     * other than 1 reports a wrong verification code. Only the remaining case fills the screen.
     */
    private void showCheckInResult(S2cPaCheckIns checkInResult) {
        this.checkInResult = checkInResult;
        if (this.checkInResult != null) {
            if (this.checkInResult.getErrCode() != 0) {
                if (!TextUtils.isEmpty(this.checkInResult.getErrMsg())) {
                    showErrorMessage(this.checkInResult.getErrMsg());
                }
            } else if (this.checkInResult.getIsAuthCodeCorrect() != 1) { // 验证码输入有误
            	Toast.makeText(CkiResultActivity.this.getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
            	showErrorMessage("验证码输入有误");
            } else {
                // 值机成功
                Intent intent = new Intent("com.braranor.boardingResult");
                // The broadcast goes out only for a successful result, before any view is updated.
                sendBroadcast(intent);
                // The tips panel is shown only when paAttention has text and is hidden otherwise.
                if (!TextUtils.isEmpty(this.checkInResult.getPaAttention())) {
                    checkTips.setVisibility(View.VISIBLE);
                    tv_check_tips.setText(this.checkInResult.getPaAttention());
                } else {
                    checkTips.setVisibility(View.GONE);
                }
                
                // 显示错误和成功乘客
                S2cPassengerInfo[] pas = this.checkInResult.getPassengerInfos();
                
                // Passengers are split by resultCode: exactly "0" counts as success and any other
                // value as failure. For example, codes "0", "0", "X" give a success category with
                // two items and a failure category with one, added in that order.
                int successPass = 0;
                int failPass = 0;
                
                CkiResultCategory successCkiResultCategory = new CkiResultCategory("0");
                CkiResultCategory failCkiResultCategory = new CkiResultCategory("1");
                // A null passenger array is iterated as an empty one, so both counts stay 0 and no
                // category is added.
                for (S2cPassengerInfo passenger : pas != null ? pas : new S2cPassengerInfo[0]) {
                    if (passenger.getResultCode().equals("0")) {
                        successCkiResultCategory.addItem(passenger);
                        successPass++;
                    } else {
                    	failCkiResultCategory.addItem(passenger);
                        failPass++;
                    }
                }
                // Empty categories are left out, so the list shows zero, one or two sections. Each
                // call appends to ckiResultCategorys without clearing it.
                if (successPass > 0) {
                    ckiResultCategorys.add(successCkiResultCategory);
                }
                if (failPass > 0) {
                    ckiResultCategorys.add(failCkiResultCategory);
                }
                // The adapter holds the same list object created in initViews, so notifying it is
                // enough to redraw the new categories.
                resultAdapter.notifyDataSetChanged();
                
                // 登机牌
                if (this.checkInResult.getBoardingPass() != null) {
                	ll_boarded_card.setVisibility(View.VISIBLE);
                	CheckResultBoardingPass boardingPass = this.checkInResult.getBoardingPass();
                	// Both branches below replace this attention text with getDes(), so the
                	// description is what finally shows.
                	boarded_tips.setText(boardingPass.getBoardingPassAttention());
                	
                	// Only isSupport == 1 keeps the arrow visible and lets onClick open the
                	// passenger picker. Any other value shows the card as unavailable.
                	if (boardingPass.getIsSupport() == 1) { // 支持显示登机牌
                		iv_boarded_icon.setImageResource(R.drawable.qr_code_icon);
                		tv_title.setText(boardingPass.getTitle());
                		boarded_tips.setText(boardingPass.getDes());
					} else { // 不支持显示登机牌
						iv_boarded_icon.setImageResource(R.drawable.red_delete_withcircle);
						boarded_tips.setText(boardingPass.getDes());
						tv_title.setText(boardingPass.getTitle());
						
                        // 隐藏箭头
                        iv_arrow_to_boarded.setVisibility(View.GONE);
					}
				}

                // 弹出添加常用乘客框
                boolean flag = successPass != 0;
                // The favourite prompt needs at least one successful passenger and
                // isNeedAddFavorite == 1.
                if (flag) {
                    this.checkInResult.getBoardingPassAvailable();
                    if (this.checkInResult.getIsNeedAddFavorite() == 1) {
                        showAddFavoriteDialog();
                    }
                }
            }
        }
    }

    /**
     * Sends the check-in request built by the previous screen. The verification code and its
     * session id are set to null on every message before sending, so the request goes out without
     * them. Any exception while reading or preparing the request is only printed, and the screen
     * then shows no result.
     */
    private void requestCheckIn() {
        try {
            C2sPaCheckIns checkIn = (C2sPaCheckIns) getIntent().getSerializableExtra(
                    "c2s");
            SystemLog.debug("CkiResult", "c2s:" + checkIn.getDataFromH5());
            C2sPaCheckInMessage cpCkim = null;
            for (int i = 0; i < checkIn.getC2sPaCheckInMessages().length; i++) {
                cpCkim = checkIn.getC2sPaCheckInMessages()[i];
                cpCkim.setAuthCode(null);
                cpCkim.setAuthCodeSessionId(null);
            }
            UmeHttp.defaultRequest().pid("1400016").data(checkIn).request(new RequestCallback<S2cPaCheckIns>(this) {

                @Override
                public void onRequestSuccess(S2cPaCheckIns data, boolean fromCache) {
                    handleSuccess(data, fromCache);
                }

                public void handleSuccess(S2cPaCheckIns data, boolean fromCache) {
                    showCheckInResult(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹出添加常用联系人提示框
     */
    private void showAddFavoriteDialog() {
		// The dialog is built once and kept, and later calls only show it again. It can't be
		// cancelled, so one of its two buttons must close it.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(R.layout.dialog_layout_small);
			dialog.setCancelable(false);

			TextView tv1 = (TextView) dialog.findViewById(R.id.tv_1);
			tv1.setText("您添加了新的乘客信息\n是否将新乘客自动添加至常用联系人?");

			dialog.findViewById(R.id.bt_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.dismissDialog(context, dialog);
						}
					});

			Button bt = (Button) dialog.findViewById(R.id.bt_ok);
			bt.setText("确定");

			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the request is sent. The request is a
					// C2sFavoritePeople with operator type 4 and no other fields set, and its
					// result text is shown in a toast.
					DialogUtil.dismissDialog(context, dialog);
					C2sFavoritePeople c2sData = new C2sFavoritePeople();
					c2sData.setOperatorType(4);
					UmeHttp.defaultRequest().pid("300001").data(c2sData).request(new RequestCallback<S2cFavoritePeopleList>(CkiResultActivity.this) {
						@Override
						public void onRequestSuccess(S2cFavoritePeopleList data,
								boolean fromCache) {
							handleSuccess(data, fromCache);

						}

						public void handleSuccess(S2cFavoritePeopleList data,
								boolean fromCache) {
							Toast.makeText(CkiResultActivity.this.getApplicationContext(),
									data.getResult(), Toast.LENGTH_SHORT).show();

						}
					});

				}
			});
		}
		DialogUtil.showDialog(context, dialog);
    }

    // 初始化View
    private void initViews() {
        CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The title bar's back action uses the inherited systemBack listener.
        mTitleBar.setReturnOrRefreshClick(systemBack);
        mTitleBar.setReturn(true);
        mTitleBar.setLogoVisible(false);
        mTitleBar.setTitle("值机结果");

        MyListView mListView = (MyListView) findViewById(R.id.lv_result_list);
        // This list is shared with resultAdapter. showCheckInResult adds categories to it and then
        // notifies the adapter.
        ckiResultCategorys = new ArrayList<>();
        resultAdapter = new CkiResultAdapter(context, ckiResultCategorys);
        mListView.setAdapter(resultAdapter);

        checkTips = (ScrollView) findViewById(R.id.check_result_tips);
        tv_check_tips = (TextView) checkTips.findViewById(R.id.tv_check_tips);
        
        ll_boarded_card = (LinearLayout) findViewById(R.id.check_result_boardindcard);
        // The card, the two buttons, the popup root and the popup's cancel button all go to
        // onClick, which first closes the popup.
        ll_boarded_card.setOnClickListener(this);
        boarded_tips = (TextView) findViewById(R.id.tv_boarding_tips);
        tv_title = (TextView) findViewById(R.id.tv_boarding_title);
        iv_boarded_icon = (ImageView) findViewById(R.id.iv_boarding);
        iv_arrow_to_boarded = (ImageView) findViewById(R.id.iv_arrow);
        
        Button btn_user_guide = (Button) findViewById(R.id.btn_user_guide);
        Button btn_addto_wallet = (Button) findViewById(R.id.btn_addto_wallet);
        btn_user_guide.setOnClickListener(this);
        btn_addto_wallet.setOnClickListener(this);
        
        // The popup content is inflated here once, with no parent, and reused each time the picker
        // opens.
        popPostDetaillayout = (LinearLayout) LinearLayout.inflate(
                CkiResultActivity.this, R.layout.wallet_passenger_list_pop, null);
        popPostDetaillayout.setOnClickListener(this);
        lv_wt_passenger_list = (ListView) popPostDetaillayout.findViewById(R.id.lv_wallet_passenger);
        Button post_detail_cancel = (Button) popPostDetaillayout
                .findViewById(R.id.post_detail_cancel);
        post_detail_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	// Because the popup is closed first, a tap on its background, on its cancel button or on
    	// any other registered view dismisses it.
    	dismissPopWindow();
        if (v.getId() == R.id.bt_ok) {
            Skypeas.goToSkyPeasConvertCenter(this);
            finish();
        } else if (v.getId() == R.id.bt_cancel) {
            finish();
        } else if (v.getId() == R.id.check_result_boardindcard) {
        	// The card responds only when a response has arrived and its boarding pass has
        	// isSupport == 1.
        	if (checkInResult != null 
      			  && checkInResult.getBoardingPass() != null
      			  && checkInResult.getBoardingPass().getIsSupport() == 1) {
            	showPassengerChoice(v);
			}
        }
    }

    /**
     * 展示联系人popWin
     *
     * @param popView popView
     */
    private void showPassengerPopWindow(View parent, LinearLayout popView) {
        // The PopupWindow is created on first use and kept for later opens.
        if (pwPostDetail == null) {
            createPopupWindow(popView);
        }
        pwPostDetail.showAtLocation(parent, Gravity.CENTER, 0, 0);
        pwPostDetail.setBackgroundDrawable(new BitmapDrawable());
        pwPostDetail.setOutsideTouchable(true);
        pwPostDetail.setFocusable(true);
    }

    /**
     * 创建PopupWindow
     */
    private void createPopupWindow(LinearLayout popView) {
        // The popup fills the parent in both directions, so popPostDetaillayout covers the whole
        // screen behind the list.
        pwPostDetail = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pwPostDetail.setAnimationStyle(R.style.community_popwin_anim_style);
    }
    
    /**
     * 隐藏PopupWindow
     */
    private void dismissPopWindow() {
        if (pwPostDetail != null) {
            pwPostDetail.dismiss();
        }
    }
    
    /**
     * 选择乘机人
     */
    private void showPassengerChoice(View v) {
    	// 乘机人选择框显示
        List<String> passengers = new ArrayList<>();
        // 与列表项一一对应的值机成功乘机人
        final List<S2cPassengerInfo> successPassengers = new ArrayList<>();
        // The names list and successPassengers are filled in the same order, so a list position
        // maps to the same passenger in both.
        int passengerCount = 0;
        int singlePassenger = 0;
        if (checkInResult != null 
        		&& checkInResult.getPassengerInfos() != null) {
            for (int i = 0; i < checkInResult.getPassengerInfos().length; i++) {
            	if (checkInResult.getPassengerInfos()[i].getResultCode().equals("0")) {
            		passengers.add(checkInResult.getPassengerInfos()[i].getPassengerName());
            		successPassengers.add(checkInResult.getPassengerInfos()[i]);
                	if (passengerCount == 0) {
                		// singlePassenger keeps the array index of the first successful passenger,
                		// which is used when there is only one.
                		singlePassenger = i;
					}
                	passengerCount++;
				}
			}
            
            ArrayAdapter<String> arrcoupon = new ArrayAdapter<>
            (this, R.layout.wallet_passenger_list_item, R.id.tv_passenger_wallet, passengers);
            lv_wt_passenger_list.setAdapter(arrcoupon);
            lv_wt_passenger_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checks the position against the parallel list before opening that
                    // passenger's boarding pass.
                    if (position < successPassengers.size()) {
                    	openBoardingCard(successPassengers.get(position));
                    }
                }
            });
            
            // Two or more successful passengers open the picker, exactly one opens that
            // passenger's boarding pass directly, and none does nothing. With codes "1", "0", the
            // only success is at index 1, so singlePassenger is 1.
            if (passengers.size() > 1) {
            	showPassengerPopWindow(v, popPostDetaillayout);
			} else if (passengers.size() == 1){
				openBoardingCard(checkInResult.getPassengerInfos()[singlePassenger]);
			}
		}
    }

    /**
     * 打开登机牌
     * @param selectedPassenger 选择的登机牌
     */
    private void openBoardingCard(S2cPassengerInfo selectedPassenger) {
    	// Checks isSupport again and builds the request from the passenger's ticket number and
    	// coupon. Source is 1 when this screen came from the seat-change path (resource 2 or
    	// absent) and 0 otherwise. The request is then handed to BoardingCardActivityNew under
    	// "request_data".
    	dismissPopWindow();
    	if (checkInResult.getBoardingPass() != null 
    			&& checkInResult.getBoardingPass().getIsSupport() == 1) {
    		C2sBoardingPass boardingPassRequest = new C2sBoardingPass();
    		boardingPassRequest.setTktNo(selectedPassenger.getTktNum());
    		boardingPassRequest.setCoupon(selectedPassenger.getCoupon());
            int isCheckinSucess = getIntent().getIntExtra("resource", 2);
            if (isCheckinSucess == 2) {
            	boardingPassRequest.setSource(1);
            } else {
            	boardingPassRequest.setSource(0);
            }
    		Intent intent = new Intent(CkiResultActivity.this, BoardingCardActivityNew.class);
    		intent.putExtra("request_data", boardingPassRequest);       				
    		startActivity(intent);
			
		}
	}
    private void showErrorMessage(String message){
    	DialogUtil.showErrorMsgDialog(this, message);
    }

	public String getPageId() {
		return "104127";
	}
}
