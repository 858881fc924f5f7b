/*
 * Shows the user's frequent-flyer cards in a list, with a paged banner of popular offers above it,
 * and lets the user add, open, delete or refresh the mileage of each card. loadCardList fetches
 * cards and banner items in one request, and applyCardList swaps them into cardList and
 * popularList, which the two inner adapters read. Tapping a row routes by the card's status code
 * to a detail screen, a password screen, a verification-code dialog or a mileage query. Any card
 * left at status 2 starts pollHandler, which reloads the list every 10 seconds for at most
 * maxRetryCount rounds. selectedPosition and selectedCard carry the chosen row between click
 * handlers, dialogs and network callbacks.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPPopular;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class FFPCardListActivity extends AbstractActivity implements OnClickListener {
    private CommonTitleBar titleBar;
    private TextView rightTitleText;
    private ListView cardListView;
    private List<S2cFFPPopular> popularList;
    private ViewPager adPager;
    private CardListAdapter cardAdapter;
    private PopularPagerAdapter popularAdapter;
    /**
     * Card handed to the detail screen; the row click listener, handleCardClick and deleteCard set
     * it before it is read.
     */
    private S2cGetFFP selectedCard;
    /**
     * Last response from loadCardList, kept alongside the card list that applyCardList built from
     * it.
     */
    private S2cGetFfp ffpResponse;
    private Dialog deleteDialog;
    private Context pageContext;
    private EditText vericodeEditText;
    private Button vericodeButton;
    /**
     * Token returned with the current verification image; it must be non-empty before a code can
     * be submitted, and it is cleared whenever the verification dialog closes through its buttons.
     */
    private String verifyUuid;
    private ImageView vericodeImage;
    private ProgressBar verifyProgressBar;

    /**
     * 上次请求验证码的时间
     */
    private long lastVeriCodeRequestTime;
    /**
     * 最大重试次数
     */
    private final int maxRetryCount = 9;
    /**
     * 当前重试次数
     */
    private int retryCount;
    /**
     * 自动刷新模式
     */
    private boolean autoRefreshEnabled;
    /**
     * 自动滚动模式
     */
    boolean autoScrollEnabled = false;
    /**
     * 当前轮播活动的索引
     */
    int popularIndex = 0;
    /**
     * Drives the banner carousel: each message moves popularIndex on by one, wraps to 0 past the
     * end of popularList, and posts the next step 2 seconds later while autoScrollEnabled stays
     * true. With 3 items, index 2 becomes 3, which is not below 3, so the pager goes back to page
     * 0. Because the index is checked against the current list on every tick, a shorter
     * replacement list also wraps on the next step.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (autoScrollEnabled) {
                popularIndex = popularIndex + 1;
                if (popularIndex >= popularList.size()) {
                    popularIndex = 0;
                }
                adPager.setCurrentItem(popularIndex);
                scrollHandler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    };

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_list_layout);
        pageContext = this;
        // initViews must run before loadCardList, because the response callback writes to
        // cardAdapter and adPager.
        initViews();
        loadCardList(true);

        // 注册广播接收
        IntentFilter filter = new IntentFilter();
        // Other screens can send this action to make the list reload with a loading indicator; the
        // receiver is removed again in onDestroy.
        filter.addAction("action.refreshFfpList");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Requests the cards and banner data with the screen size attached. showLoading is passed to
     * the callback, so polling reloads run without a loading indicator while user-driven reloads
     * show one. The response replaces ffpResponse and is applied through applyCardList.
     */
    private void loadCardList(boolean showLoading) {
        C2sAdvdata data = new C2sAdvdata();
        data.setHaveFutureTrip(0);
        data.setScreenHeight(UmeSystem.screenHeight);
        data.setScreenWidth(UmeSystem.screenWidth);
        UmeHttp.defaultRequest().pid("1050010").data(data).request(new RequestCallback<S2cGetFfp>(this, showLoading) {
            public void onRequestSuccess(S2cGetFfp response, boolean async) {
                this.handleResponse(response, async);
            }
            public void handleResponse(S2cGetFfp ffpResp, boolean async) {
                ffpResponse = ffpResp;
                applyCardList(ffpResponse);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the page is hidden; onResume restarts it when a card is still at
        // status 2.
        autoRefreshEnabled = false;
        pollHandler.removeMessages(95533);
    }

    /**
     * 重新进入这个页面时, 有处理中的常客卡则继续自动刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the list request has not returned yet, cardList is still empty here, and polling is
        // started from applyCardList instead.
        if (hasCardInProgress(cardList)) {
            scheduleRefresh();
        } else {
            autoRefreshEnabled = false;
        }
    }

    /**
     * Returns true as soon as any card has status 2, the value that handleCardClick and the
     * verification dialog set while a mileage query runs; an empty list returns false.
     */
    private boolean hasCardInProgress(List<S2cGetFFP> cardList) {
        for (S2cGetFFP card : cardList) {
            if (card.getStatus() == 2) return true;
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        rightTitleText = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡");
        titleBar.setRightText("添加");

        cardListView = (ListView) findViewById(R.id.lv_ffp_card);
        cardAdapter = new CardListAdapter();
        cardListView.setAdapter(cardAdapter);

        // The banner stays hidden until a response brings at least one popular item; the adapter
        // over an empty list keeps the pager valid until then.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_banner);
        adLayout.setVisibility(View.GONE);
        adPager = (ViewPager) adLayout.findViewById(R.id.home_adv_pager);

        popularList = new ArrayList<S2cFFPPopular>();
        popularAdapter = new PopularPagerAdapter(popularList);
        adPager.setAdapter(popularAdapter);

        rightTitleText.setOnClickListener(this);
        ((ImageView) findViewById(android.R.id.empty)).setImageResource(R.drawable.empty_card);
        // The ListView shows this empty view whenever cardList has no entries.
        cardListView.setEmptyView(findViewById(R.id.ll_empty));
        cardListView.setOnItemClickListener(itemClickListener);
        // A long press on a row selects it and asks for confirmation before the card is deleted.
        cardListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                showDeleteDialog(position);
                return true;
            }
        });

        // Clears the stored flag under this key each time the page is built.
        PreferenceData.putMQCBoolean("FfpCardNewFlag", false);
    }

    @Override
    public void onClick(View v) {
        // The title bar's add button opens the airline list with request code 240, which
        // onActivityResult answers with a full reload; the ok and cancel ids belong to the delete
        // dialog.
        int id = v.getId();
        if (id == R.id.titlebar_tv_right) {
            startActivityForResult(new Intent(this, FFPAirlineListActivity.class), 240);

        } else if (id == R.id.bt_ok) {
            DialogUtil.dismissDialog(pageContext, deleteDialog);
            // deleteCard reads the card from selectedPosition, which every shown path that opens
            // the dialog sets first.
            deleteCard(selectedPosition);

        } else if (id == R.id.bt_cancel) {
            DialogUtil.dismissDialog(pageContext, deleteDialog);
        }
    }

    /**
     * Chooses the detail screen by the card's version flag: exactly "1" opens the full-data
     * screen, while null or any other value opens the other one. Both get the card and its
     * position under the keys "ffpitem" and "positon" and request code 251. Since 251 % 100 is 51
     * and 251 is not 240, returning from either detail screen does not reload the list.
     */
    private void openCardDetail() {
        Intent intent = null;
        if ((selectedCard.getIsNewVersion() != null) && selectedCard.getIsNewVersion().equals("1")) {
            intent = new Intent(this, FFCDetailWithFullDataActivity.class);
            intent.putExtra("ffpitem", selectedCard);
            intent.putExtra("positon", selectedPosition);
            startActivityForResult(intent, 251);
        } else {
            intent = new Intent(this, FFCCardDetailActivity.class);
            intent.putExtra("ffpitem", selectedCard);
            intent.putExtra("positon", selectedPosition);
            startActivityForResult(intent, 251);
        }
    }
    /**
     * Row last tapped, long-pressed or queried; deleteCard and openCardDetail read it, so callers
     * set it before invoking them.
     */
    private int selectedPosition = 0;

    /**
     * Cards currently shown. applyCardList replaces the whole list rather than editing it, and the
     * adapter, click handlers and mileage handler all index into it by row position.
     */
    private List<S2cGetFFP> cardList = new ArrayList<S2cGetFFP>();

    /**
     * The dialog is built once and reused; later calls only retag the ok button with the new
     * position and show it again.
     */
    private void showDeleteDialog(int position) {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.Theme_dialog);
            deleteDialog.setContentView(R.layout.dialog_layout_new);
            deleteDialog.setCancelable(true);
            ((TextView)deleteDialog.findViewById(R.id.tv_1)).setText("您确定要删除此常客卡吗?");
            Button okBtn = (Button) deleteDialog.findViewById(R.id.bt_ok);
            okBtn.setText(R.string.dialog_ok);
            okBtn.setOnClickListener(FFPCardListActivity.this);
            deleteDialog.findViewById(R.id.bt_cancel).setOnClickListener(FFPCardListActivity.this);
        }
        deleteDialog.findViewById(R.id.bt_ok).setTag(Integer.valueOf(position));
        DialogUtil.showDialog(pageContext, deleteDialog);
    }

    private void deleteCard(final int position) {
        C2sDeletefft c2s = new C2sDeletefft();
        // The card comes from selectedPosition, and selectedCard is updated to the card being
        // deleted.
        selectedCard = cardList.get(selectedPosition);
        c2s.setFfpId(selectedCard.getFfpId());
        UmeHttp.defaultRequest().pid("399002").data(c2s).request(new RequestCallback<S2cUpdateUserInfoItem>(this, true) {
            public void onRequestSuccess(S2cUpdateUserInfoItem response, boolean async) {
                this.handleDeleteResult(response, async);
            }
            public void handleDeleteResult(S2cUpdateUserInfoItem deleteRsp, boolean async) {
                // Status 1 counts as success and reloads the list from the server; any other value
                // leaves the list as it was and shows a failure toast.
                if (deleteRsp.getStatus() == 1) {
                    loadCardList(true);
                } else {
                    UmeSystem.showToast(pageContext, "删除常客卡失败");
                }
            }
        });
    }

    protected void applyCardList(S2cGetFfp rsp) {
        if (null != rsp) {

            // A response without popular items leaves the banner and its adapter as they were.
            if ((null != rsp.getFfpPopularList()) && (rsp.getFfpPopularList().size() > 0)) {
                ((LinearLayout)findViewById(R.id.ad_banner)).setVisibility(View.VISIBLE);

                popularList = rsp.getFfpPopularList();
                // A new adapter is built instead of refreshing the old one, and its constructor
                // restarts the carousel.
                popularAdapter = new PopularPagerAdapter(popularList);
                adPager.setAdapter(popularAdapter);
            }

            // A null or empty list clears cardList and refreshes the adapter.
            if ((null != rsp.getList()) && (rsp.getList().size() > 0)) {
                // 保存加密的常客卡信息
                for (int i = 0; i < rsp.getList().size(); i++) {
                    S2cGetFFP item = rsp.getList().get(i);
                    String encrpFFPNO = item.getNeedEnFfpNo();
                    String encrptMileage = item.getNeedEnMileage();
                    // Stores the two flags of each card under the card id followed by a fixed
                    // suffix, so a card with id 12 is saved under "12FFP_CARD_NO_ENCRYPT" and
                    // "12FFP_MILEAGE_ENCRYPT".
                    PreferenceData.putMQCString(item.getFfpId() + "FFP_CARD_NO_ENCRYPT", encrpFFPNO);
                    PreferenceData.putMQCString(item.getFfpId() + "FFP_MILEAGE_ENCRYPT", encrptMileage);
                }

                cardList = rsp.getList();
                // Polling is rescheduled on every load that still contains a status-2 card, so the
                // chain of reloads goes on until retryCount reaches maxRetryCount or no card is at
                // status 2.
                boolean hasProcessingCards = hasCardInProgress(cardList);
                if (hasProcessingCards) {
                    scheduleRefresh();
                } else {
                    autoRefreshEnabled = false;
                }
                cardAdapter.notifyDataSetChanged();
            } else {
                cardList = new ArrayList<S2cGetFFP>();
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a fresh verification dialog each time, shows a spinner in place of the image and
     * starts fetching the first image at once. Submitting needs both a typed code and a uuid from
     * a successful fetch. On submit the card is marked status 2 locally and the mileage query is
     * sent for selectedPosition.
     */
    private  void showVeriCodeDialog(final S2cGetFFP card, int position) {
        selectedPosition = position;
        vericodeDialog = new Dialog(this, R.style.Theme_dialog);
        vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
        vericodeImage = (ImageView) vericodeDialog.findViewById(R.id.vericodeimg);

        verifyProgressBar = (ProgressBar)vericodeDialog.findViewById(R.id.vericode_progressbar);
        verifyProgressBar.setVisibility(View.VISIBLE);
        vericodeImage.setVisibility(View.GONE);

        fetchVeriCode(card.getFfpAirlineCode());
        vericodeButton = (Button)vericodeDialog.findViewById(R.id.vericodeimg_btn);
        vericodeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long time = System.currentTimeMillis();
                // 跟上一次请求验证码间隔3s
                if ((time - lastVeriCodeRequestTime) > 3000) {
                    lastVeriCodeRequestTime = System.currentTimeMillis();
                    fetchVeriCode(card.getFfpAirlineCode());
                    verifyProgressBar.setVisibility(View.VISIBLE);
                    vericodeImage.setVisibility(View.GONE);
                }

            }
        });
        vericodeEditText = (EditText)vericodeDialog.findViewById(R.id.et_1);
        vericodeDialog.setCancelable(true);
        ((Button)vericodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String veriCode = vericodeEditText.getText().toString().trim();
                if (Tools.isEmptyString(veriCode)) {
                    Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (Tools.isEmptyString(verifyUuid)) {
                    Toast.makeText(getApplication(),
                            "验证码获取失败，请稍后重试！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    vericodeDialog.dismiss();

                    C2sGetMuffp c2s = new C2sGetMuffp();
                    c2s.setFfpId(card.getFfpId());
                    c2s.setVeriCode(vericodeEditText.getText().toString().trim());
                    c2s.setUuid(verifyUuid);
                    // Setting status 2 and the in-progress message before the request makes the
                    // card count for hasCardInProgress even before the server answers.
                    card.setStatus(2);
                    card.setDisplayMsg(getResources().getString(R.string.ffp_card_status_getting_des));
                    requestMileage(c2s, selectedPosition);
                    // Dropping the dialog and the uuid means the next open starts with a new image
                    // and token.
                    vericodeDialog = null;
                    verifyUuid = null;
                }

            }

        });
        // Closing through this button clears the dialog reference and the uuid, the same as a
        // successful submit.
        vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vericodeDialog.dismiss();
                vericodeDialog = null;
                verifyUuid = null;
            }
        });
        vericodeDialog.findViewById(R.id.bt_getmail).setTag(Integer.valueOf(selectedPosition));
        vericodeDialog.show();
    }

    /**
     * 拉取验证码
     */
    private void fetchVeriCode(String airlineCode) {
        // Asks the server for a verification image for the card's airline. Result code 0 stores
        // the uuid and shows the image; any other code keeps the spinner visible and shows a
        // toast, while a transport error hides the spinner. The callback writes into the views of
        // the most recently built dialog.
        C2sAirlineCode sAirlineCode = new C2sAirlineCode();
        sAirlineCode.setAirlineCode(airlineCode);// 航空公司代码
        UmeHttp.defaultRequest().pid("1101011").data(sAirlineCode).request(new RequestCallback<S2cFFPAirlineVericode>(this, true) {
            public void onRequestSuccess(S2cFFPAirlineVericode response, boolean async) {
                this.handleVeriCodeResult(response, async);
            }
            public void handleVeriCodeResult(S2cFFPAirlineVericode vericodeRsp, boolean async) {
                airlineVericode = vericodeRsp;
                if ((airlineVericode != null) && (airlineVericode.getResultCode() == 0)) {
                    verifyUuid = airlineVericode.getUuid();
                    // 显示验证码图片
                    verifyProgressBar.setVisibility(View.GONE);
                    vericodeImage.setVisibility(View.VISIBLE);
                    showVeriCodeImage();
                } else {
                    UmeSystem.showToast(pageContext, "获取验证码失败，请稍后重试");
                    verifyProgressBar.setVisibility(View.VISIBLE);
                    vericodeImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestError(int statusCode, String errorMessage) {
                verifyProgressBar.setVisibility(View.GONE);
                UmeSystem.showToast(pageContext, "获取验证码失败，请稍后重试");
            }
        });
    }
    /**
     * Latest verification response; showVeriCodeImage reads its image bytes, and it is only called
     * after a successful fetch has replaced this value.
     */
    private S2cFFPAirlineVericode airlineVericode = new S2cFFPAirlineVericode();
    private Dialog vericodeDialog;

    /**
     * Decodes the raw image bytes into a bitmap for the dialog.
     */
    private void showVeriCodeImage() {
        byte[] vericodeImg = airlineVericode.getVericodeImg();
        Bitmap cover = BitmapFactory.decodeByteArray(vericodeImg, 0, vericodeImg.length);
        vericodeImage.setImageBitmap(cover);
    }
    /**
     * Polling target: each message 95533 reloads the list without a loading indicator and counts
     * one retry. The next poll is queued only if applyCardList finds a status-2 card again, so
     * with maxRetryCount at 9 a card stuck at status 2 is reloaded at most 9 times, about 90
     * seconds, before polling stops until retryCount is reset.
     */
    private Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 95533 :
                    loadCardList(false);
                    retryCount++;
                    break;
                default :
                    break;
            }
        }

    };
    /**
     * 刷新列表广播接收
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.refreshFfpList")) {
                loadCardList(true);
            }
        }
    };

    /**
     * 自动刷新状态卡片
     */
    private void scheduleRefresh() {
        // Queues one poll 10 seconds ahead while retryCount is below maxRetryCount; otherwise it
        // only clears autoRefreshEnabled.
        if (retryCount < maxRetryCount) {
            autoRefreshEnabled = true;
            pollHandler.sendEmptyMessageDelayed(95533, 10000);
        } else {
            autoRefreshEnabled = false;
        }
    }

    /**
     * 更新列表项的状态文字
     */
    private void updateStatusText(int status, String text, CardListAdapter.ViewHolder holder) {
        // A missing holder shows a toast and changes nothing.
        if (holder == null) {
            UmeSystem.showToast(getApplicationContext(), "异常");
            return;
        }
        // Status 4 shows a fixed view-details label in place of the given text.
        if (status == 4) {
            holder.statusText.setText("查看详情");
        } else {
            holder.statusText.setText(text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. A request code divisible by 100 (0, 100, 200, ...)
        // or equal to 240 resets the retry counter and reloads the list. Password screens are
        // started with the row position as request code, so returning from row 0 or row 100
        // reloads, while row 5 gives 5 % 100 = 5 and does not; 240 % 100 is 40, so the add screen
        // is caught by the second branch.
        if ((resultCode == RESULT_OK)) {
            if ((requestCode % 100) == 0) {
                retryCount = 0;
                loadCardList(true);
            } else if (requestCode == 240) {
                retryCount = 0;
                loadCardList(true);
            }
        }
    }

    /**
     * 点击列表项 判断状态 弹出相应详情
     */
    private void handleCardClick(final S2cGetFFP card, int position) {
        // Status 4 opens the detail screen for the card.
        if (card.getStatus() == 4) {// 查看详情
            selectedCard = card;
            openCardDetail();
        } else if (card.getStatus() == 1 || card.getStatus() == 3
                || card.getStatus() == 9 || card.getStatus() == 11) {
            // Statuses 1, 3, 9 and 11 open the password screen with the row position as request
            // code; 3 and 11 also pass modifyno 1.
            Intent ffcPswIntent = new Intent(FFPCardListActivity.this, FFCCardInputPasswordActivity.class);
            ffcPswIntent.putExtra("ifNeedVeriCode", card.getIfNeedVeriCode());
            ffcPswIntent.putExtra("fpNo", card.getFfpAirlineCode());
            if (card.getStatus() == 3 || card.getStatus() == 11) {
                ffcPswIntent.putExtra("modifyno", 1);
            }
            ffcPswIntent.putExtra("cardnum", card.getFfpNo());
            ffcPswIntent.putExtra("cardId", card.getFfpId());
            FFPCardListActivity.this.startActivityForResult(ffcPswIntent, position);
        } else if (card.getStatus() == 8 || card.getStatus() == 5
                || card.getStatus() == 7) {
            // Statuses 5, 7 and 8 query mileage: through the verification dialog when the card
            // needs a code, otherwise at once with an empty code and uuid.
            if (card.getIfNeedVeriCode() == 1) {
                showVeriCodeDialog(card, position);
            } else {
                C2sGetMuffp c2s = new C2sGetMuffp();
                c2s.setFfpId(card.getFfpId());
                c2s.setVeriCode("");
                c2s.setUuid("");
                card.setStatus(2);
                card.setDisplayMsg(getResources().getString(R.string.ffp_card_status_getting_des));
                requestMileage(c2s, position);
            }
        } else if (card.getStatus() == 10) {
            // Status 10 offers deletion; any status not listed above does nothing.
            showDeleteDialog(position);
        }
    }

    /**
     * 处理查询里程的返回结果
     */
    private void handleMileageResult(S2cGetffpmileage rsp, int position) {
        // Dispatches on the mileage status: -1 sends the user to the password screen, 7 asks for a
        // verification code, and any other status goes on to polling control and a refresh of the
        // visible row.
        S2cGetFFP card = cardList.get(position);
        if (rsp.getStatus() == -1) {
            Intent ffcPswIntent = new Intent(FFPCardListActivity.this, FFCCardInputPasswordActivity.class);
            ffcPswIntent.putExtra("ifNeedVeriCode", card.getIfNeedVeriCode());
            ffcPswIntent.putExtra("fpNo", card.getFfpAirlineCode());
            ffcPswIntent.putExtra("cardnum", card.getFfpNo());
            ffcPswIntent.putExtra("cardId", card.getFfpId());
            FFPCardListActivity.this.startActivityForResult(ffcPswIntent, position);
        } else if (rsp.getStatus() == 7) {
            showVeriCodeDialog(card, position);
        } else {
            // 正在处理中
            if (rsp.getStatus() == 2) {
                // Status 2 restarts the retry budget and starts polling unless a poll chain is
                // already active.
                retryCount = 0;
                if (!autoRefreshEnabled) scheduleRefresh();
            } else if (rsp.getStatus() == 4) {
                // 处理完成 把定时任务移除
                pollHandler.removeMessages(95533);
                autoRefreshEnabled = false;
                // 重新拉取一次数据
                loadCardList(false);
            }

            // 刷新对应位置的常客卡状态
            View itemView = cardListView.findViewWithTag(position);
            if (itemView != null) {
                // The holder sits under a keyed tag so that it does not clash with the plain
                // position tag.
                CardListAdapter.ViewHolder holder = (CardListAdapter.ViewHolder)itemView.getTag(R.id.tv_ffp_status);
                // 正在查询
                if (rsp.getStatus() == 4) {
                    // 1025 is not 4, so updateStatusText shows the given in-progress text instead
                    // of the details label.
                    updateStatusText(1025, "查询中", holder);
                } else {
                    // 更新提示语
                    updateStatusText(rsp.getStatus(), card.getDisplayMsg(), holder);
                }
            }

        }
    }

    /**
     * 查询里程
     */
    private void requestMileage(C2sGetMuffp c2s, final int position) {
        // The callback keeps the position captured at request time and passes it to
        // handleMileageResult, which reads cardList at that index when the reply arrives.
        UmeHttp.defaultRequest().pid("1101041").data(c2s).request(new RequestCallback<S2cGetffpmileage>(this.pageContext, true) {
            public void onRequestSuccess(S2cGetffpmileage response, boolean async) {
                this.handleMileageResponse(response, async);
            }
            public void handleMileageResponse(S2cGetffpmileage rsp, boolean async) {
                handleMileageResult(rsp, position);
            }
        });
    }

    private class PopularPagerAdapter extends PagerAdapter implements OnClickListener {
        List<S2cFFPPopular> popularItems = new ArrayList<S2cFFPPopular>();

        List<View> pageViews = new ArrayList<View>();

        /**
         * Builds one ImageView per item up front and starts the carousel when there are at least
         * two items.
         */
        public PopularPagerAdapter(List<S2cFFPPopular> items) {
            popularItems = items;
            for (int i = 0; i < items.size(); i++) {
                ImageView imageView = new ImageView(FFPCardListActivity.this);
                if (!TextUtils.isEmpty(items.get(i).getPopularPicUrl())) {
                    ImageLoaderUtil.loadeImage(items.get(i).getPopularPicUrl(),
                            imageView,
                            R.drawable.ffp_mu_logo);
                }
                pageViews.add(imageView);
            }
            if (items.size() > 1) {
                autoScrollEnabled = true;
                // 避免重复创建适配器时叠加多个轮播循环
                scrollHandler.removeMessages(0);
                scrollHandler.sendEmptyMessage(0);
            } else {
                autoScrollEnabled = false;
            }
        }

        @Override
        public int getCount() {
            return popularItems.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes only the view held for that position; pages stay in pageViews and are
            // reused, not recreated.
            if ((pageViews != null) && (pageViews.size() > position) && (pageViews.get(position) != null)) {
                ((ViewPager)container).removeView(pageViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Object obj = null;
            // Returns the page view itself as the key object, which isViewFromObject compares by
            // identity. The view is tagged with its position so onClick can find the matching
            // item; a position outside pageViews returns null.
            if ((pageViews != null) && (pageViews.size() > position) && (pageViews.get(position) != null)) {
                ImageView imageView = (ImageView)pageViews.get(position);
                if (!TextUtils.isEmpty(popularItems.get(position).getPopularPicUrl())) {
                    ImageLoaderUtil.loadeImage(popularItems.get(position).getPopularPicUrl(),
                            imageView,
                            R.drawable.ffp_mu_logo);
                }

                ((ViewPager)container).addView(pageViews.get(position), 0);
                pageViews.get(position).setTag(Integer.valueOf(position));
                pageViews.get(position).setOnClickListener(this);
                obj = pageViews.get(position);
            }
            return obj;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A logged-out user is sent to login instead; a logged-in user gets the item's info
            // URL, when it has one, opened in the web view under a fixed title.
            if (UmeSystem.isNotLogin()) {// 未登录
                User.login(FFPCardListActivity.this);
            } else {
                if (popularItems.get(((Integer)v.getTag()).intValue()).getPopularInfoUrl() != null) {
                    intent.setClass(FFPCardListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", popularItems.get(((Integer)v.getTag()).intValue()).getPopularInfoUrl());
                    intent.putExtra("title", "常客卡");
                    FFPCardListActivity.this.startActivity(intent);
                }
            }

            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Reads cardList directly, so any replacement of that list must be followed by
     * notifyDataSetChanged, as applyCardList does.
     */
    private class CardListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their holder under the tv_ffp_status key; new rows build one and
            // store it there.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = View.inflate(FFPCardListActivity.this, R.layout.ffp_card_list_item, null);
                vh = new ViewHolder();
                vh.itemLayout = (LinearLayout)convertView.findViewById(R.id.ll_ffp_item);
                vh.statusText = (TextView)convertView.findViewById(R.id.tv_ffp_status);
                vh.airlineLogo = (ImageView)convertView.findViewById(R.id.iv_aircorp);
                vh.airlineNameText = (TextView)convertView.findViewById(R.id.tv_aircorp);
                vh.ffpNoText = (TextView)convertView.findViewById(R.id.tv_ffp_no);
                vh.cardNameText = (TextView)convertView.findViewById(R.id.tv_card_name);
                vh.statusLayout = (LinearLayout)convertView.findViewById(R.id.ll_ffp_status);
                vh.clickLayout = (LinearLayout)convertView.findViewById(R.id.ll_ffp_item);
                convertView.setTag(R.id.tv_ffp_status, vh);
            } else {
                vh = (ViewHolder)convertView.getTag(R.id.tv_ffp_status);
            }
            // 数据填充
            S2cGetFFP card = cardList.get(position);

            // 设置背景图片
            String airlineCode = card.getFfpAirlineCode();
            // KY cards get the yellow background, HU red and any other code blue; a row whose card
            // has an empty code keeps whatever background it had last.
            if (!TextUtils.isEmpty(airlineCode)) {
                if (airlineCode.equalsIgnoreCase("KY")) {
                    vh.itemLayout.setBackgroundResource(R.drawable.ffp_card_yellow_bg);
                } else if (airlineCode.equalsIgnoreCase("HU")) {
                    vh.itemLayout.setBackgroundResource(R.drawable.ffp_card_red_bg);
                } else {
                    vh.itemLayout.setBackgroundResource(R.drawable.ffp_card_blue_bg);
                }
            }

            bindCardInfo(card, vh);
            // The status text is filled by the detail screen's shared helper, so the list and the
            // detail screen use the same wording.
            FFCCardDetailActivity.showStatusText(FFPCardListActivity.this, card, vh.statusText);
            // The whole item and the status area both carry the position and share the holder's
            // listener, so a tap on either goes through handleCardClick.
            vh.clickLayout.setTag(Integer.valueOf(position));
            vh.clickLayout.setOnClickListener(vh.clickListener);
            vh.statusLayout.setTag(Integer.valueOf(position));
            vh.statusLayout.setOnClickListener(vh.clickListener);
            vh.clickLayout.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    selectedPosition = position;
                    showDeleteDialog(position);
                    return true;
                }
            });// 长按删除
            // The plain tag holds the position that handleMileageResult uses to find this row.
            convertView.setTag(Integer.valueOf(position));
            return convertView;
        }

        /**
         * 填充常客卡的航空公司、卡号和logo
         */
        private void bindCardInfo(final S2cGetFFP card, ViewHolder vh) {
            // The name check guards the description text: a card without an airline name leaves
            // the label unchanged.
            if (!TextUtils.isEmpty(card.getFfpAirlineName())) {
                vh.airlineNameText.setText(card.getFfpDesc());
            }

            if (!TextUtils.isEmpty(card.getFfpNo())) {
                // A flag of exactly "1" shows the number masked; any other value shows it as it
                // is.
                if ((card.getNeedEnFfpNo() != null) && card.getNeedEnFfpNo().equals("1")) {
                    vh.ffpNoText.setText(FFCCardDetailActivity.maskString(card.getFfpNo()));
                } else {
                    vh.ffpNoText.setText(card.getFfpNo());
                }
            }

            if (!TextUtils.isEmpty(card.getFfpAndPicUrl())) {
                ImageLoaderUtil.loadeImage(card.getFfpAndPicUrl(), vh.airlineLogo, R.drawable.ffp_mu_logo);
            }
        }


        /**
         * Holds the row's views. Its listener reads the position from the tapped view's tag,
         * records it as selectedPosition and routes the card by its status.
         */
        private class ViewHolder {
            private LinearLayout itemLayout;


            /**
             * 状态显示
             */
            private TextView statusText;

            /**
             * 航空公司logo
             */
            private ImageView airlineLogo;

            /**
             * 航空公司名称
             */
            private TextView airlineNameText;

            /**
             * 常客卡号
             */
            private TextView ffpNoText;

            /**
             * 卡名
             */
            private TextView cardNameText;

            /**
             * 点击整个item
             */
            private LinearLayout clickLayout;

            /**
             * 点击状态
             */
            private LinearLayout statusLayout;

            /**
             * 点击事件
             */
            private OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = ((Integer)v.getTag());
                    S2cGetFFP card = cardList.get(position);
                    selectedPosition = position;
                    handleCardClick(card, position);
                }
            };
        }
    }

    /**
     * Attached to the list itself, this opens the detail screen for the tapped row whatever its
     * status.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FFPCardListActivity.this.selectedPosition = position;
            FFPCardListActivity.this.selectedCard = FFPCardListActivity.this.cardList.get(selectedPosition);
            openCardDetail();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel loop and drops the receiver registered in onCreate; polling messages
        // are removed in onPause.
        scrollHandler.removeMessages(0);
        unregisterReceiver(refreshReceiver);
    }

    /**
     * Page identifier reported for this screen.
     */
    public String getPageId() {
        return "105000";
    }
}
