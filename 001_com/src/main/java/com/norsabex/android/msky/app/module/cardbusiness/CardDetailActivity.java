/*
 * Shows the details of one card from a swipeable set of cards, fetches them from the server and
 * lays out the card's status, mileage levels, hotel order and benefits. onCreate reads the card
 * list from the intent into parallel arrays, sets up pull-to-refresh and the pager, then
 * loadCurrentCard sends request 1110004; CardDetailCallback passes the reply to applyCardDetail. A
 * reply with status -1 or -2 shows the password and verification-code form instead; verification
 * images come through request 1110002 and VericodeBackCallback, and a successful password submit
 * (1110006) reloads the card. currentPosition indexes the parallel arrays, cardId and cardType
 * name the card being requested, and the last successful fetch time is kept in the default
 * SharedPreferences. EventBus registration opens in onCreate and closes in onDestroy.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.braranor.android.lib.common.network.ICallBack;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.DialogUtils;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.model.CardEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.card.c2s.C2sAddPassword;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.user.card.c2s.C2sCardDetail;
import com.norsabex.android.msky.user.card.s2c.CardDetailParam;
import com.norsabex.android.msky.user.card.s2c.S2cCardDetail;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFCAirlineVericode;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片详情页面
 */
public class CardDetailActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;

    @Bind(R.id.vp_background)
    ImageView vpBackground;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.vp_indicator)
    LinearLayout vpIndicator;

    @Bind(R.id.card_rights_ll)
    LinearLayout cardRightsLl;

    @Bind(R.id.refreshView)
    PullToRefreshScrollView refreshView;
    @Bind(R.id.card_expire_tv)
    TextView cardExpireTv;
    @Bind(R.id.status_normal_ll)
    LinearLayout statusNormalLl;
    @Bind(R.id.status_unnormal_ll)
    LinearLayout statusUnnormalLl;

    @Bind(R.id.add_ok_bt)
    Button addOkBt;
    @Bind(R.id.add_card_pw_ll)
    LinearLayout addCardPwLl;
    @Bind(R.id.add_card_pw_et)
    EditText addCardPwEt;
    @Bind(R.id.add_code_et)
    EditText addCodeEt;
    @Bind(R.id.add_card_code_rl)
    RelativeLayout addCardCodeRl;
    @Bind(R.id.add_code_iv)
    ImageView addCodeIv;
    @Bind(R.id.add_forgetpw_ll)
    LinearLayout addForgetpwLl;

    @Bind(R.id.card_detail_rights_ll)
    LinearLayout cardDetailRightsLl;
    @Bind(R.id.card_expire_horizontal_line)
    View cardExpireHorizontalLine;
    @Bind(R.id.card_detail_level_content)
    LinearLayout cardDetailLevelContent;
    @Bind(R.id.card_detail_order_list)
    RelativeLayout cardDetailOrderList;
    @Bind(R.id.card_detail_order_ll)
    LinearLayout cardDetailOrderLl;
    @Bind(R.id.card_detail_thin_border)
    View cardDetailThinBorder;
    @Bind(R.id.card_detail_order_detail)
    LinearLayout cardDetailOrderDetail;
    @Bind(R.id.item_hotel_logo_iv)
    ImageView itemHotelLogoIv;
    @Bind(R.id.item_hotel_name_tv)
    TextView itemHotelNameTv;
    @Bind(R.id.item_hotel_status_tv)
    TextView itemHotelStatusTv;
    @Bind(R.id.item_hotel_price_tv)
    TextView itemHotelPriceTv;
    @Bind(R.id.item_hotel_staty_tv)
    TextView itemHotelStatyTv;
    @Bind(R.id.item_hotel_room_tv)
    TextView itemHotelRoomTv;

    /**
     * Id of the card sent in every detail request. It comes from cardIds[currentPosition] when the
     * intent supplied a list, or from the parsed template JSON otherwise.
     */
    long cardId;
    /**
     * cardIds through cardTypes are parallel arrays built in readIntentExtras, one slot per card,
     * so index i in each describes the same card. They stay null when the intent carried no card
     * list.
     */
    long[] cardIds;
    String[] cardNos;
    String[] cardLevels;
    String[] cardImages;
    /**
     * Its length is used as the card count by the pager's wrap-around logic and by the indicator
     * dots.
     */
    private String[] cardBackgrounds;
    private String[] cardPartners;
    int[] cardTypes;
    /**
     * Starts at 1 and is overwritten by each successful reply's card type. Type 1 gets the
     * expired-mileage line and a settings button in the title bar; type 2 gets the hotel order
     * section.
     */
    int cardType = 1;

    /**
     * 刷新页面的最后更新时间
     */
    private long lastUpdateTime;
    /**
     * Proxy for the pull-to-refresh header; updateLastUpdatedLabel writes its "last updated" text.
     */
    private ILoadingLayout loadingLayout;

    /**
     * Fragment管理
     */
    List<CardFragment> fragments = new ArrayList<>();
    /**
     * 标识当前显示 Fragment
     */
    int currentPosition = 0;

    /**
     * 要显示的卡片列表数据
     */
    private List<S2cFFCCard> cardList = new ArrayList<S2cFFCCard>();

    /**
     * applyCardDetail fetches the fragment for currentPosition from this adapter to show the
     * card's image, number and level.
     */
    private FragmentStatePagerAdapter pagerAdapter = new ItemAdapter(this, getSupportFragmentManager());

    /**
     * Code sent as the airline code when requesting a verification image. A non-empty value from a
     * reply replaces it; otherwise requestAuthCode fills it from cardPartners only while it is
     * still empty.
     */
    private String partner;

    /**
     * Opened in a WebViewActivity when the agreement row is tapped; it is set only when the reply
     * carries validation info.
     */
    private String clauseUrl;

    /**
     * Stays null, and the forgot-password row stays hidden, until a reply provides a non-empty
     * reset URL.
     */
    private String resetPasswordUrl;

    /**
     * 1 shows the code row on the form and sends the typed code with the password; any other value
     * hides the row and sends an empty code.
     */
    int needValidateCode;

    /**
     * isMileageHide and isCardNoHide are read only for type 1 cards and passed to the settings
     * screen as booleans, any non-zero value meaning true.
     */
    int isMileageHide;

    int isCardNoHide;

    /**
     * 当前卡片状态码，0 正常
     */
    int status;
    /**
     * Set in initTitleBar; updateLastUpdatedLabel and the detail callback read and write the
     * "card_detail_update" timestamp here.
     */
    SharedPreferences preferences;
    /**
     * vericodeProgressBar and vericodeImage point into the most recently built verification
     * dialog, and showAuthCodeImage fills them when imageLocation is 1.
     */
    ProgressBar vericodeProgressBar;
    ImageView vericodeImage;
    Context context;
    /**
     * 1 after getTemplateParam parsed JSON, 0 after readIntentExtras read a card list.
     * loadCurrentCard reads the card arrays only when it is 0.
     */
    int fromTemplateParam;
    /**
     * 上次获取验证码的时间
     */
    long lastAuthCodeRequestTime;

    /**
     * The order of steps matters. Binding must come before initTitleBar touches titleBar.
     * initTitleBar sets preferences before initRefreshView reads them through
     * updateLastUpdatedLabel. readIntentExtras fills the arrays before the pager listener and
     * loadCurrentCard index into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        ButterKnife.bind(this);
        // Needed for onEventMainThread to receive refresh events; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);

        initTitleBar();
        readIntentExtras();

        ServiceInitializer.init(this);

        initRefreshView();
        initViewPager();

        loadCurrentCard();
    }

    /**
     * If the pager already shows currentPosition, the detail is requested directly. Otherwise
     * setCurrentItem causes onPageSelected, which sends the request itself. Example: opened with
     * position 2 while the pager shows 0, so setCurrentItem(2) calls onPageSelected(2); since 2
     * equals currentPosition, neither step branch moves it, and card 2 is loaded.
     */
    private void loadCurrentCard() {
        int pagerPosition = viewPager.getCurrentItem();
        if (currentPosition == pagerPosition) {
            // For a card chosen through template JSON the arrays may not exist, so the id and type
            // set by getTemplateParam are used as they stand.
            if (fromTemplateParam == 0) {
                refreshIndicators();

                cardId = cardIds[currentPosition];
                cardType = cardTypes[currentPosition];
            }
            // An empty code is left out of the request, and forceUpdate 0 marks this as an
            // ordinary load rather than a pull refresh.
            requestCardDetail("", 0, cardId, cardType);
        } else {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Besides setting up the title bar, this stores context and preferences, which later methods
     * use, so it has to run before them.
     */
    private void initTitleBar() {
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.card_detail_title));
    }

    /**
     * When the inherited jsonStr is non-empty it is parsed as CardDetailParam, and
     * fromTemplateParam is set to 1 so loadCurrentCard keeps this id and type. Malformed JSON is
     * only printed, leaving cardId and cardType at their previous values.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                CardDetailParam param = new GsonBuilder().create().fromJson(jsonStr, CardDetailParam.class);
                fromTemplateParam = 1;

                cardId = param.getCardId();
                cardType = param.getType();
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (com.google.gson.JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both extras must be present; otherwise the arrays stay null and fromTemplateParam is left
     * unchanged. If "ffc_list" is empty, cardList stays the empty list and every array gets length
     * zero.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("ffc_list") && intent.hasExtra("position")) {
            fromTemplateParam = 0;
            // Position in the list of the card that opened this screen; it becomes the starting
            // currentPosition.
            currentPosition = intent.getIntExtra("position", 0);

            String ffc_list = intent.getStringExtra("ffc_list");
            if (!TextUtils.isEmpty(ffc_list)) {
                Type type = new TypeToken<List<S2cFFCCard>>() {
                }.getType();
                cardList = new Gson().fromJson(ffc_list, type);
            }

            int ffcSize = cardList.size();

            cardIds = new long[ffcSize];
            cardNos = new String[ffcSize];
            cardLevels = new String[ffcSize];
            cardImages = new String[ffcSize];
            cardBackgrounds = new String[ffcSize];
            cardPartners = new String[ffcSize];
            cardTypes = new int[ffcSize];

            for (int i = 0; i < ffcSize; i++) {
                S2cFFCCard ffcCard = cardList.get(i);
                cardIds[i] = ffcCard.getId();
                cardNos[i] = ffcCard.getCardNo();
                cardLevels[i] = ffcCard.getLevel();
                cardImages[i] = ffcCard.getImage();
                cardBackgrounds[i] = ffcCard.getBackground();
                cardPartners[i] = ffcCard.getPartner();
                cardTypes[i] = ffcCard.getType();
            }

        }
    }

    /**
     * A pull always sends a forced request (forceUpdate 1) for the current cardId and cardType,
     * and both callback outcomes end the refresh animation.
     */
    private void initRefreshView() {
        loadingLayout = refreshView.getLoadingLayoutProxy();
        loadingLayout.setPullLabel(getString(R.string.card_detail_pulllabel));
        loadingLayout.setRefreshingLabel(getString(R.string.card_detail_refreshinglabel));
        loadingLayout.setReleaseLabel(getString(R.string.card_detail_releaselabel));

        updateLastUpdatedLabel();
        refreshView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestCardDetail("", 1, cardId, cardType);
            }
        });
    }

    /**
     * Converts the time since the last successful fetch into the header's label. -1 means nothing
     * has been saved yet, and a negative span means the clock is earlier than the saved time.
     * Months count as 30 days and years as 360. Example: a span of 2,100,000 ms is at least one
     * minute and under one hour, so 2,100,000 / 60,000 = 35 is joined with the minute unit and
     * formatted into updated_at. A span of 400 days reaches 31,104,000,000 ms and shows 1 year.
     */
    final void updateLastUpdatedLabel() {
        lastUpdateTime = preferences.getLong("card_detail_update", -1L);
        long timeSpan = System.currentTimeMillis() - lastUpdateTime;
        String lastUpdatedLabel;
        if (lastUpdateTime == -1L) {
            lastUpdatedLabel = getResources().getString(R.string.not_updated_yet);
        } else if (timeSpan < 0) {
            lastUpdatedLabel = getResources().getString(R.string.time_error);
        } else if (timeSpan < 60 * 1000L) { // 1分钟以内显示：刚刚更新
            lastUpdatedLabel = getResources().getString(R.string.updated_just_now);
        } else if (timeSpan < 60 * 60 * 1000L) { // 1小时以内：35分钟前
            lastUpdatedLabel = timeSpan / (60 * 1000L) + "分钟";
            lastUpdatedLabel = String.format(getResources().getString(R.string.updated_at), lastUpdatedLabel);
        } else if (timeSpan < 24 * 60 * 60 * 1000L) { // 24小时以内：5小时前
            lastUpdatedLabel = timeSpan / (60 * 60 * 1000L) + "小时";
            lastUpdatedLabel = String.format(getResources().getString(R.string.updated_at), lastUpdatedLabel);
        } else if (timeSpan < 30 * 24 * 60 * 60 * 1000L) { // 30天以内：10天前
            lastUpdatedLabel = timeSpan / (24 * 60 * 60 * 1000L) + "天";
            lastUpdatedLabel = String.format(getResources().getString(R.string.updated_at), lastUpdatedLabel);
        } else if (timeSpan < 12 * 30 * 24 * 60 * 60 * 1000L) { // 12月以内：X个月前
            lastUpdatedLabel = timeSpan / (30 * 24 * 60 * 60 * 1000L) + "个月";
            lastUpdatedLabel = String.format(getResources().getString(R.string.updated_at), lastUpdatedLabel);
        } else {
            lastUpdatedLabel = timeSpan / (12 * 30 * 24 * 60 * 60 * 1000L) + "年";
            lastUpdatedLabel = String.format(getResources().getString(R.string.updated_at), lastUpdatedLabel);
        }

        loadingLayout.setLastUpdatedLabel(lastUpdatedLabel);
    }

    /**
     * 弹出验证码输入对话框
     */
    final void showVericodeDialog() {
        final Dialog dialog = new Dialog(CardDetailActivity.this, R.style.Theme_dialog);

        dialog.setContentView(R.layout.dialog_layout_ffvericode);
        dialog.setCancelable(false);

        final EditText et = (EditText) dialog.findViewById(R.id.et_1);

        vericodeImage = (ImageView) dialog.findViewById(R.id.vericodeimg);
        vericodeProgressBar = (ProgressBar) dialog.findViewById(R.id.vericode_progressbar);
        vericodeProgressBar.setVisibility(View.VISIBLE);
        vericodeImage.setVisibility(View.GONE);
        requestAuthCode(1);
        dialog.findViewById(R.id.vericodeimg_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestAuthCode(1);
            }
        });

        // With a code typed in, this sends a forced detail request with that code and closes the
        // dialog. With an empty field, a toast appears and the dialog stays open.
        dialog.findViewById(R.id.bt_getmail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    requestCardDetail(et.getText().toString(), 1, cardId, cardType);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Always closes the dialog, then sends a non-forced request, with the typed code if there
        // is one.
        dialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    requestCardDetail(et.getText().toString(), 0, cardId, cardType);
                } else {
                    requestCardDetail("", 0, cardId, cardType);
                }
            }
        });
        dialog.show();
    }

    /**
     * Keeps two pages on each side alive and builds ten fragments before the adapter is attached.
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));

        for (int i = 0; i < 10; i++) {
            fragments.add(new CardFragment());
        }

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int position;

            @Override
            public void onPageSelected(int position) {
                this.position = position;
                if (this.position > currentPosition && currentPosition != cardBackgrounds.length - 1
                        || this.position == 0 && currentPosition == cardBackgrounds.length - 1) { // 向右切换

                    currentPosition = currentPosition == cardBackgrounds.length - 1 ? 0
                            : currentPosition + 1;
                } else if (this.position < currentPosition && currentPosition != 0
                        || this.position == cardBackgrounds.length - 1 && currentPosition == 0) {
                    // 向左切换
                    currentPosition = currentPosition == 0 ? cardBackgrounds.length - 1
                            : currentPosition - 1;
                }

                // After the step, the background, dots and request all follow the new
                // currentPosition.
                refreshIndicators();

                cardId = cardIds[currentPosition];
                cardType = cardTypes[currentPosition];

                // A null code is treated like an empty one, so no code is sent.
                requestCardDetail(null, 0, cardId, cardType);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 更新背景图和底部指示图标
     */
    final void refreshIndicators() {
        ServiceInitializer.loadeImage(cardBackgrounds[currentPosition % cardBackgrounds.length], vpBackground);
        vpIndicator.removeAllViews();
        for (int i = 0; i < cardBackgrounds.length; i++) {
            ImageView imageView = new ImageView(CardDetailActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(layoutParams);
            if (i == currentPosition) {
                imageView.setBackgroundResource(R.drawable.solid_circle);
            } else {
                imageView.setBackgroundResource(R.drawable.hollow_circle);
            }
            vpIndicator.addView(imageView);
        }
    }

    /**
     * 1110004卡片详情查询
     */
    final void requestCardDetail(String vericode, int forceUpdate, long cardId, int cardType) {
        C2sCardDetail c2sCardDetail = new C2sCardDetail();
        if (!TextUtils.isEmpty(vericode)) {
            c2sCardDetail.setValidateCode(vericode);
        }
        c2sCardDetail.setForceUpdate(forceUpdate);
        c2sCardDetail.setId(cardId);
        c2sCardDetail.setType(cardType);

        CardDetailCallback callback = new CardDetailCallback(this, forceUpdate);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cCardDetail.class, "1110004", true, c2sCardDetail);
    }

    /**
     * 卡片详情查询回调
     */
    private class CardDetailCallback implements ICallBack<S2cCardDetail> {
        private Context context;
        private int forceUpadte;

        public CardDetailCallback(final Context context, final int forceUpdate) {
            this.context = context;
            this.forceUpadte = forceUpdate;
        }

        @Override
        public void operationSuccess(OkHttpWrapper wrapper, S2cCardDetail responsePacket) {
            refreshView.onRefreshComplete();
            applyCardDetail(responsePacket);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("card_detail_update", System.currentTimeMillis()).apply();
            updateLastUpdatedLabel();
        }

        @Override
        public void operationFailure(OkHttpWrapper wrapper, Exception e) {
            refreshView.onRefreshComplete();
            updateLastUpdatedLabel();
        }

        @Override
        public void operationProcess(OkHttpWrapper wrapper, int i) {

        }
    }

    /**
     * 更新卡片信息
     */
    private void applyCardDetail(final S2cCardDetail response) {
        needValidateCode = response.getNeedValidateCode();
        status = response.getStatus();
        if (status == 0) {
            statusNormalLl.setVisibility(View.VISIBLE);
            statusUnnormalLl.setVisibility(View.GONE);
            S2cCardDetail.CardInfoBean cardInfoBean = response.getCardInfo();
            if (cardInfoBean != null) {
                // The reply's type replaces cardType, so later pull refreshes send this type.
                cardType = cardInfoBean.getType();

                updateRightButton(cardType, response);

                // 更新卡片信息
                CardFragment fragment = (CardFragment) pagerAdapter.getItem(currentPosition);
                fragment.setCardInfo(cardInfoBean.getImage(), cardInfoBean.getCardNo(), cardInfoBean.getLevel());
                fragment.updateView(cardType != 2);

                ServiceInitializer.loadeImage(cardInfoBean.getBackground(),
                        vpBackground, R.drawable.default_card_vp_bg);
                // An empty partner in the reply keeps the previous value for later
                // verification-image requests.
                if (!TextUtils.isEmpty(cardInfoBean.getPartner())) {
                    partner = cardInfoBean.getPartner();
                }
                // For a type 1 card with no expired mileage text, the line and text keep whatever
                // visibility they had before.
                if (cardType == 1) {
                    /** 过期里程 */
                    if (!TextUtils.isEmpty(cardInfoBean.getExpireMileage())) {
                        cardExpireHorizontalLine.setVisibility(View.VISIBLE);
                        cardExpireTv.setVisibility(View.VISIBLE);
                        cardExpireTv.setText(cardInfoBean.getExpireMileage());
                    }
                } else {
                    cardExpireHorizontalLine.setVisibility(View.INVISIBLE);
                    cardExpireTv.setVisibility(View.GONE);
                }

                /** 等级信息 */
                List<S2cCardDetail.MileageListBean> mileageListBean = response.getMileageList();
                // An empty or missing list leaves the previous level row in place. Otherwise the
                // row is rebuilt, and each child gets weight 1 and zero width so the entries share
                // the width equally.
                if (mileageListBean != null && mileageListBean.size() != 0) {
                    cardDetailLevelContent.removeAllViews();
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    for (S2cCardDetail.MileageListBean single : mileageListBean) {
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.card_detail_level_detail, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.card_detail_level_iv);
                        TextView textView = (TextView) view.findViewById(R.id.card_detail_level_tv);
                        ServiceInitializer.loadeImage(single.getLogo(), imageView,
                                R.drawable.default_card_detail_level);
                        textView.setText(single.getTitle() + "\n" + single.getData());
                        view.setLayoutParams(linearParams);
                        cardDetailLevelContent.addView(view);
                    }
                    cardDetailLevelContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // Only type 2 cards show the order section. Tapping the list entry opens
                // FFHOrderListActivity with the card number, and does nothing when that number is
                // empty.
                if (cardType == 2) {
                    final String cardNo = response.getCardInfo().getCardNo();
                    cardDetailOrderList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(cardNo)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("FFH_CardNo", cardNo);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                intent.setClass(CardDetailActivity.this, FFHOrderListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    final S2cCardDetail.OrderBean hotelOrderBean = response.getOrder();
                    // With an order, its fields are filled in, skipping empty ones so earlier text
                    // stays, and tapping the detail opens FFHOrderDetailActivity for a non-empty
                    // order id. Without one, the section stays visible but its detail and border
                    // are hidden.
                    if (hotelOrderBean != null) {
                        cardDetailOrderLl.setVisibility(View.VISIBLE);
                        cardDetailThinBorder.setVisibility(View.VISIBLE);
                        ServiceInitializer.loadeImage(hotelOrderBean.getLogo(), itemHotelLogoIv);
                        String title = hotelOrderBean.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            itemHotelNameTv.setText(title);
                        }
                        String orderStatus = hotelOrderBean.getOrderStatus();
                        if (!TextUtils.isEmpty(orderStatus)) {
                            itemHotelStatusTv.setTextColor(hotelOrderBean.getOrderStatusColor());
                            itemHotelStatusTv.setText(orderStatus);
                        }
                        String price = hotelOrderBean.getPrice();
                        if (!TextUtils.isEmpty(price)) {
                            itemHotelPriceTv.setText(price);
                        }
                        String date = hotelOrderBean.getDate();
                        if (!TextUtils.isEmpty(date)) {
                            itemHotelStatyTv.setText(date);
                        }
                        String roomType = hotelOrderBean.getRoomType();
                        if (!TextUtils.isEmpty(roomType)) {
                            itemHotelRoomTv.setText(roomType);
                        }
                        final String orderId = hotelOrderBean.getOrderId();
                        cardDetailOrderDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(orderId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FFH_OrderId", orderId);
                                    Intent intent = new Intent();
                                    intent.putExtras(bundle);
                                    intent.setClass(CardDetailActivity.this, FFHOrderDetailActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        cardDetailOrderLl.setVisibility(View.VISIBLE);
                        cardDetailOrderDetail.setVisibility(View.GONE);
                        cardDetailThinBorder.setVisibility(View.GONE);
                    }
                } else {
                    cardDetailOrderLl.setVisibility(View.GONE);
                }
            /* 卡片权益 */
                List<S2cCardDetail.RightListBean> rightListBean = response.getRightList();
                // The benefits list is cleared and rebuilt. Only entries with a URL become
                // tappable and open that URL in a WebViewActivity titled with the entry's title.
                // An empty list hides the whole benefits block.
                if (rightListBean != null && rightListBean.size() != 0) {
                    cardDetailRightsLl.setVisibility(View.VISIBLE);
                    cardRightsLl.removeAllViews();
                    for (final S2cCardDetail.RightListBean single : rightListBean) {
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.card_rights_item, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.card_rights_iv);
                        TextView textView = (TextView) view.findViewById(R.id.card_rights_title);
                        ServiceInitializer.loadeImage(single.getLogo(), imageView, R.drawable.default_card_rights_iv);
                        textView.setText(single.getTitle());
                        if (!TextUtils.isEmpty(single.getUrl())) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(CardDetailActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", single.getTitle());
                                    intent.putExtra("url", single.getUrl());
                                    startActivity(intent);
                                }
                            });
                        }
                        cardRightsLl.addView(view);
                    }
                } else {
                    cardDetailRightsLl.setVisibility(View.GONE);
                }
            }
        } else if (status == -1 || status == -2) {
            statusNormalLl.setVisibility(View.GONE);
            statusUnnormalLl.setVisibility(View.VISIBLE);
            applyValidationInfo(response);
            DialogUtils.showDialog(context, null, response.getStatusDesc(), getString(R.string.dialog_ok), null,
                    new DialogUtils.IBaseOnClick() {
                        @Override
                        public void onDialogLeftClick() {

                        }

                        @Override
                        public void onDialogRightClick() {
                            if (status == -2 && response.getCardValidationInfo() != null
                                    && !TextUtils.isEmpty(response.getCardValidationInfo().getResetPasswordUrl())) {
                                Intent intent = new Intent(CardDetailActivity.this, WebViewActivity.class);
                                intent.putExtra("title", getString(R.string.card_detail_forgot_title));
                                intent.putExtra("url", response.getCardValidationInfo().getResetPasswordUrl());
                                startActivity(intent);
                            }
                        }
                    }, null);
        }
    }

    /**
     * For type 1 the title bar gets a settings entry whose click reads cardId and the two hide
     * flags at click time, not at setup time. Every other type clears the right-hand text and its
     * handler.
     */
    private void updateRightButton(int cardType, S2cCardDetail response) {

        if (cardType == 1) {
            isCardNoHide = response.getIsCardNoHide();
            isMileageHide = response.getIsMileageHide();
            titleBar.setRightText(getString(R.string.card_detail_setting));
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CardSettingsActivity.class);

                    intent.putExtra("ffc_id", cardId);
                    intent.putExtra("ffc_isMileageHide", isMileageHide != 0);
                    intent.putExtra("ffc_isCardNoHide", isCardNoHide != 0);
                    startActivity(intent);
                }
            });
        } else {
            titleBar.setRightText("");
            titleBar.setRightTextClick(null);
        }
    }

    /**
     * 设置底部输入框和按键根据服务器返回赋值
     */
    final void applyValidationInfo(S2cCardDetail response) {
        S2cCardDetail.CardValidationInfoBean cardValidationInfoBean = response.getCardValidationInfo();

        addCardPwLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCardPwEt.setFocusableInTouchMode(true);
                addCardPwEt.requestFocus();
            }
        });
        watchTextChanges(addCardPwEt);

        if (needValidateCode == 1) {
            addCardCodeRl.setVisibility(View.VISIBLE);
            requestAuthCode(0);
            addCardCodeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addCodeEt.setFocusableInTouchMode(true);
                    addCodeEt.requestFocus();
                }
            });
            watchTextChanges(addCodeEt);
        } else {
            addCardCodeRl.setVisibility(View.GONE);
        }
        if (cardValidationInfoBean != null) {
            clauseUrl = cardValidationInfoBean.getClauseUrl();
        }

        // The forgot-password row is shown only when a reset URL exists, and that URL is kept for
        // onClick.
        if (cardValidationInfoBean != null &&
                !TextUtils.isEmpty(cardValidationInfoBean.getResetPasswordUrl())) {
            addForgetpwLl.setVisibility(View.VISIBLE);
            resetPasswordUrl = cardValidationInfoBean.getResetPasswordUrl();
        } else {
            addForgetpwLl.setVisibility(View.GONE);
        }
        addOkBt.setEnabled(false);
    }

    private void watchTextChanges(EditText tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                updateOkButtonState();
            }
        });
    }

    /**
     * Needs a non-empty password. It also needs a code when the code row is visible, or an empty
     * code field when the row is GONE. Example: row GONE but the code field still holds text, so
     * the button stays disabled.
     */
    final void updateOkButtonState() {
        if (!TextUtils.isEmpty(addCardPwEt.getText().toString())) {
            if (addCardCodeRl.getVisibility() == View.VISIBLE
                    && !TextUtils.isEmpty(addCodeEt.getText().toString())) {
                addOkBt.setEnabled(true);
            } else if (addCardCodeRl.getVisibility() == View.GONE
                    && TextUtils.isEmpty(addCodeEt.getText().toString())) {
                addOkBt.setEnabled(true);
            } else {
                addOkBt.setEnabled(false);
            }

        } else {
            addOkBt.setEnabled(false);
        }
    }

    /**
     * 1110002 请求验证码图片，imageLocation 为 0 时显示在页面中，为 1 时显示在验证码对话框中
     */
    private void requestAuthCode(int imageLocation) {
        if (TextUtils.isEmpty(partner) && cardPartners != null) {
            partner = cardPartners[currentPosition];
        }
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        c2sAirlineCode.setAirlineCode(partner);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(new VericodeBackCallback(context, imageLocation));
        wrapper.request(S2cFFCAirlineVericode.class, "1110002", true, c2sAirlineCode);
    }

    private class VericodeBackCallback implements ICallBack<S2cFFCAirlineVericode> {

        private Context context;
        private int imageLocation;

        VericodeBackCallback(Context context, int imageLocation) {
            this.context = context;
            this.imageLocation = imageLocation;
        }

        @Override
        public void operationSuccess(OkHttpWrapper wrapper,
                                     S2cFFCAirlineVericode responsePacket) {
            showAuthCodeImage(responsePacket, imageLocation);
        }

        @Override
        public void operationFailure(OkHttpWrapper wrapper, Exception e) {
        }

        @Override
        public void operationProcess(OkHttpWrapper wrapper, int i) {

        }
    }

    /**
     * Decodes the reply's bytes into a bitmap and places it on the page or in the dialog according
     * to imageLocation. In the dialog, the progress bar is replaced by the image.
     */
    private void showAuthCodeImage(S2cFFCAirlineVericode response, int imageLocation) {
        byte[] byteResult = response.getAuthCode().toByteArray();
        if (byteResult != null && byteResult.length >= 0) {
            SystemSettinsUtil.setBrightness(this, 2 * 100);
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteResult, 0, byteResult.length);

            if (imageLocation == 0) {
                addCodeIv.setImageBitmap(bitmap);
            } else if (imageLocation == 1) {
                vericodeProgressBar.setVisibility(View.GONE);
                vericodeImage.setVisibility(View.VISIBLE);
                vericodeImage.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * One handler serves the agreement and forgot-password links, the code image and the OK
     * button. The links open only when their URL is non-empty. The code image is refreshed at most
     * once per 3 seconds: a click 2,000 ms after the last accepted one is ignored, while one at
     * 3,500 ms requests a new image and resets the timer.
     */
    @OnClick({R.id.add_ok_bt, R.id.add_forgetpw_ll, R.id.add_code_iv, R.id.add_agree_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_agree_ll: {
                if (!TextUtils.isEmpty(clauseUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.card_detail_service_title));
                    intent.putExtra("url", clauseUrl);
                    startActivity(intent);
                }
            }
            break;

            case R.id.add_forgetpw_ll: {
                if (!TextUtils.isEmpty(resetPasswordUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.card_detail_forgot_title));
                    intent.putExtra("url", resetPasswordUrl);
                    startActivity(intent);
                }
            }
            break;

            case R.id.add_code_iv: {
                if (System.currentTimeMillis() - lastAuthCodeRequestTime > 3 * 1000) {
                    lastAuthCodeRequestTime = System.currentTimeMillis();
                    requestAuthCode(0);
                }
            }
            break;

            case R.id.add_ok_bt: {
                submitPassword();
            }
            break;

            default:
                break;

        }
    }

    /**
     * 1110006 提交卡片密码和验证码
     */
    private void submitPassword() {
        C2sAddPassword c2sAddPassword = new C2sAddPassword();
        c2sAddPassword.setId(cardIds[currentPosition]);
        c2sAddPassword.setPassword(addCardPwEt.getText().toString());
        if (needValidateCode == 1) {
            c2sAddPassword.setAuthCode(addCodeEt.getText().toString());
        } else {
            c2sAddPassword.setAuthCode("");
        }
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(new SubmitPasswordCallback());
        wrapper.request(S2cEmptyResponse.class, "1110006", true, c2sAddPassword);
    }

    /**
     * 提交密码与验证码后的查询回调
     */
    private class SubmitPasswordCallback implements ICallBack<S2cEmptyResponse> {

        @Override
        public void operationSuccess(OkHttpWrapper wrapper,
                                     S2cEmptyResponse responsePacket) {
            loadCurrentCard();
        }

        @Override
        public void operationFailure(OkHttpWrapper wrapper, Exception e) {
        }

        @Override
        public void operationProcess(OkHttpWrapper wrapper, int i) {

        }
    }

    /**
     * 收到类型为 1 的事件时重新加载当前卡片
     */
    @Subscribe
    public void onEventMainThread(CardEvent.RefreshEvent event) {
        if (event.type == 1) {
            loadCurrentCard();
        }
    }

    /**
     * Removes the EventBus registration made in onCreate, so refresh events stop reaching this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
