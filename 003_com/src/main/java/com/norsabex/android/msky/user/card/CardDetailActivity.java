/*
 * Shows a pager of loyalty cards and, for the selected card, fetches its detail from the server
 * and renders either the normal view (mileage grid, rights list, hotel order block, title-bar
 * settings) or, for status -1 or -2, a password and verification-code form. In mode 0 the cards
 * come from the "ffc_list" and "position" extras and are read through parallel arrays indexed by
 * currentPosition; in mode 1 a single card id and type come from the template JSON. Page changes,
 * pull-to-refresh and the code dialog all lead to requestCardDetail, whose success goes to
 * bindCardDetail. Code requests either show a captcha image or, for the "CA" partner, open a web
 * page whose result returns through onActivityResult. In that case pendingSubmit decides whether
 * the flow goes on to submitPassword or to a forced refresh.
 */
package com.norsabex.android.msky.user.card;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.CardDetailLevelAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sAddPassword;
import com.norsabex.android.msky.user.card.c2s.C2sCardDetail;
import com.norsabex.android.msky.user.card.c2s.C2sFreeCancelOrder;
import com.norsabex.android.msky.user.card.event.IndexHolder;
import com.norsabex.android.msky.user.card.s2c.Additional;
import com.norsabex.android.msky.user.card.s2c.CardDetailParam;
import com.norsabex.android.msky.user.card.s2c.S2cCardDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFCAirlineVericode;
import com.norsabex.android.msky.user.card.s2c.S2cFreeCancelOrder;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:卡详情主页面
 */
public class CardDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Pool of exactly ten CardFragment instances, created in initViewPager; the adapter maps each
     * page onto this pool by position modulo its size, so page 12 is served by fragment 2.
     */
    private List<CardFragment> fragments = new ArrayList<>();
    /**
     * Index of the selected page. It also indexes the parallel card arrays in mode 0. It is seeded
     * from the "position" extra and updated in onPageSelected.
     */
    private int currentPosition = 0;
    CommonTitleBar titleBar;
    ImageView backgroundImage;
    ViewPager cardPager;
    LinearLayout pagerIndicator;
    LinearLayout rightsLayout;
    PullToRefreshScrollView refreshView;
    TextView expireText;
    LinearLayout normalStatusLayout;
    LinearLayout abnormalStatusLayout;
    Button okButton;
    LinearLayout passwordLayout;
    EditText passwordEdit;
    EditText authCodeEdit;
    RelativeLayout authCodeLayout;
    ImageView authCodeImage;
    LinearLayout forgotPasswordLayout;
    LinearLayout rightsSection;
    View expireDivider;

    RelativeLayout orderListLayout;
    LinearLayout orderLayout;
    View orderDivider;
    LinearLayout orderDetailLayout;
    ImageView hotelLogoImage;
    TextView hotelNameText;
    TextView hotelStatusText;
    TextView hotelPriceText;
    TextView hotelDateTv;
    TextView hotelRoomTv;
    TextView hotelSelfTv;
    LinearLayout hotelActionLayout;

    RecyclerView cardDetailList;
    RelativeLayout cebbankTitleLayout;
    private Context context;
    /**
     * Timestamp read back from the "card_detail_update" preference each time the pull label is
     * rebuilt; -1 means no forced refresh has ever succeeded.
     */
    private long lastUpdateTime;
    private SharedPreferences prefs;
    /**
     * 标识是正常模式还是跳转输入密码模式，默认不是跳转模式
     */
    private int cardMode;
    /**
     * cardNos, cardLevels, cardImages, cardBackgrounds, cardTypes, partners and cardIds are
     * parallel arrays of the same length, filled from ffcCards in readIntentExtras; they stay null
     * in mode 1, so callers index them only when cardMode is 0, or, in requestAuthCode, after a
     * null check.
     */
    private String[] cardNos;
    private String[] cardLevels;
    private String[] cardImages;
    private String[] cardBackgrounds;
    private int[] cardTypes;
    private String resetPasswordUrl;
    /**
     * 协议地址
     */
    private String clauseUrl;
    /**
     * 是否需要验证码
     */
    private int needValidateCode;
    private String currentPartner;
    /**
     * Status from the most recent successful detail response: 0 selects the normal layout and -1
     * or -2 the validation form. Error callbacks read this stored value, because a failed request
     * does not update it.
     */
    private int status;
    /**
     * Hide flags from the last type-1 response; any non-zero value is passed to the settings
     * screen as true.
     */
    private int cardNoHidden;
    private int mileageHidden;
    /**
     * 卡id
     */
    private long cardId;
    /**
     * 卡的类型
     */
    private int cardType = 1;
    /**
     * 为1时，获取验证码后提交卡密码
     */
    private int pendingSubmit;
    private String[] partners;
    private long[] cardIds;
    /**
     * Views inside the dialog built by showAuthCodeDialog; they are null until that dialog has
     * been shown, and only code requests of type 1 touch them.
     */
    private ProgressBar vericodeProgress;
    private ImageView vericodeImage;
    private ILoadingLayout loadingLayout;
    private Context activityContext;

    /**
     * Adapter over the fragment pool; getCount follows cardMode, so the card arrays must be filled
     * before setAdapter is called in initViewPager.
     */
    private FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {
            // In mode 0 each returned fragment is given the image, number and level at this
            // position; in mode 1 it gets no data here, and bindCardDetail fills it from the
            // server response.
            CardFragment fragment = fragments.get(position % fragments.size());
            if (cardMode == 0) {
                fragment.setCardData(cardImages[position % cardImages.length], cardNos[position % cardNos.length], cardLevels[position % cardLevels.length]);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Mode 0 shows one page per card image, for example three cards give three pages; mode
            // 1 and any other mode value show a single page.
            int count = 1;
            if (cardMode == 0) {
                count = cardImages.length; // 正常集合模式，展示dataList返回个数的数据
            } else if (cardMode == 1) {
                count = 1; // 跳转输入页面，因为只有一个页面，所以只展示一个卡
            }
            return count;
        }
    };
    /**
     * Time of the last manual code request, shared by the dialog's refresh button and the form's
     * code image; a click within 3000 ms of it is ignored.
     */
    private long lastCodeRequestTime;
    /**
     * Created on the first non-empty mileage list and reused afterwards; it holds mileageList
     * itself, so in-place updates plus notifyDataSetChanged refresh the grid.
     */
    CardDetailLevelAdapter mileageAdapter;
    private List<S2cCardDetail.MileageListBean> mileageList = new ArrayList<>();
    /**
     * Result string from the web verification page (request code 5). It is sent as the validate
     * code on refresh and as the auth code when submitting for "CA". It starts empty, so a refresh
     * before any verification sends no code.
     */
    private String authResult = "";
    /**
     * Cards parsed from the "ffc_list" extra; stays an empty list when the extra is missing or
     * blank.
     */
    private List<S2cFFCCard> ffcCards = new ArrayList<>();

    /**
     * Binds every view field and registers this activity as click listener for the submit button,
     * the code image and the forgot-password row; it must run before the other init steps, which
     * dereference these fields.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        backgroundImage = (ImageView) findViewById(R.id.vp_background);
        cardPager = (ViewPager) findViewById(R.id.viewpager);
        pagerIndicator = (LinearLayout) findViewById(R.id.vp_indicator);
        rightsLayout = (LinearLayout) findViewById(R.id.card_rights_ll);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshView);
        expireText = (TextView) findViewById(R.id.card_expire_tv);
        normalStatusLayout = (LinearLayout) findViewById(R.id.status_normal_ll);
        abnormalStatusLayout = (LinearLayout) findViewById(R.id.status_unnormal_ll);
        okButton = (Button) findViewById(R.id.add_ok_bt);
        okButton.setOnClickListener(this);
        passwordLayout = (LinearLayout) findViewById(R.id.add_card_pw_ll);
        passwordEdit = (EditText) findViewById(R.id.add_card_pw_et);
        authCodeEdit = (EditText) findViewById(R.id.add_code_et);
        authCodeLayout = (RelativeLayout) findViewById(R.id.add_card_code_rl);
        authCodeImage = (ImageView) findViewById(R.id.add_code_iv);
        authCodeImage.setOnClickListener(this);
        forgotPasswordLayout = (LinearLayout) findViewById(R.id.add_forgetpw_ll);
        forgotPasswordLayout.setOnClickListener(this);
        rightsSection = (LinearLayout) findViewById(R.id.card_detail_rights_ll);
        expireDivider = findViewById(R.id.card_expire_horizontal_line);

        orderListLayout = (RelativeLayout) findViewById(R.id.card_detail_order_list);
        orderLayout = (LinearLayout) findViewById(R.id.card_detail_order_ll);
        orderDivider = findViewById(R.id.card_detail_thin_border);
        orderDetailLayout = (LinearLayout) findViewById(R.id.card_detail_order_detail);
        hotelLogoImage = (ImageView) findViewById(R.id.item_hotel_logo_iv);
        hotelNameText = (TextView) findViewById(R.id.item_hotel_name_tv);
        hotelStatusText = (TextView) findViewById(R.id.item_hotel_status_tv);
        hotelPriceText = (TextView) findViewById(R.id.item_hotel_price_tv);
        hotelDateTv = (TextView) findViewById(R.id.item_hotel_staty_tv);
        hotelRoomTv = (TextView) findViewById(R.id.item_hotel_room_tv);
        hotelSelfTv = (TextView) findViewById(R.id.item_hotel_self_tv);
        hotelActionLayout = (LinearLayout) findViewById(R.id.item_hotel_action_ll);

        cardDetailList = (RecyclerView) findViewById(R.id.rv_card_detail);
        cebbankTitleLayout = (RelativeLayout) findViewById(R.id.cebbank_title_rl);
    }

    /**
     * 隐藏软键盘
     */
    private static void hideKeyboard(View v) {
        // A view that is not attached to a window has no token, and the keyboard is then left
        // untouched.
        IBinder iBinder = v.getWindowToken();

        if (iBinder != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initTitleBar sets context and prefs, which updateLastUpdatedLabel in
        // initPullToRefresh reads; readIntentExtras must fill the card arrays before initViewPager
        // installs the adapter; loadCurrentCard then issues the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        activityContext = this;
        initViews();

        EventBus.getDefault().register(this);

        initTitleBar();
        readIntentExtras();
        initPullToRefresh();
        initViewPager();
        loadCurrentCard();
    }

    /**
     * If the pager already sits on currentPosition, no page-change callback will come, so the
     * detail is requested directly; otherwise moving the pager fires onPageSelected, which makes
     * the request. Example: extra position 3 with the pager on 0 leads to setCurrentItem(3), then
     * onPageSelected(3), then requestCardDetail.
     */
    private void loadCurrentCard() {
        int selected = cardPager.getCurrentItem();
        if (currentPosition == selected) {
            if (cardMode == 0) {
                updateIndicator();
                cardId = cardIds[currentPosition];
                cardType = cardTypes[currentPosition];
            }
            // State 0 is the non-forced load, and no validate code is sent.
            requestCardDetail("", 0, cardId, cardType);
        } else {
            cardPager.setCurrentItem(currentPosition);
        }
    }

    private void initTitleBar() {
        // context and prefs are assigned here and used by the rest of the class, so this runs
        // before anything that reads the pull label or shows toasts.
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.card_detail_title));
    }

    /**
     * 描述:获取外部传入参数，有参数时为需要输入卡密的跳转模式
     */
    @Override
    protected void getTemplateParam() {
        // A non-empty jsonStr switches to mode 1 with one card id and type. A parse error is only
        // printed, which leaves cardMode, cardId and cardType as they were.
        super.getTemplateParam();

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                CardDetailParam alreadyAddCard = new GsonBuilder().create()
                        .fromJson(jsonStr, CardDetailParam.class);
                cardMode = 1;
                cardId = alreadyAddCard.getCardId();
                cardType = alreadyAddCard.getType();
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 从列表中读取传入的所有参数，默认为正常模式，跳转为输入卡密模式
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        // Both extras must be present; only then is mode 0 set and the parallel arrays are built.
        if (intent.hasExtra("ffc_list") && intent.hasExtra("position")) {
            cardMode = 0;
            currentPosition = intent.getIntExtra("position", 0);
            String json = intent.getStringExtra("ffc_list");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<S2cFFCCard>>() {
                }.getType();
                ffcCards = new Gson().fromJson(json, type);
            }
            // Each array is allocated at the list size and filled index by index, so entry i of
            // every array describes the same card.
            int length = ffcCards.size();
            cardNos = new String[length];
            cardLevels = new String[length];
            cardImages = new String[length];
            cardBackgrounds = new String[length];
            partners = new String[length];
            cardTypes = new int[length];
            cardIds = new long[length];
            for (int i = 0; i < length; i++) {
                S2cFFCCard card = ffcCards.get(i);
                cardIds[i] = card.getId();
                cardNos[i] = card.getCardNo();
                cardLevels[i] = card.getLevel();
                cardImages[i] = card.getImage();
                cardBackgrounds[i] = card.getBackground();
                partners[i] = card.getPartner();
                cardTypes[i] = card.getType();
            }
            // Seeds the partner from the selected card so that the first code request already
            // carries an airline code.
            currentPartner = partners[currentPosition];
        }
    }

    /**
     * 初始化下拉刷新控件，设置提示文本，设置刷新操作
     */
    private void initPullToRefresh() {
        // Sets the pull, refreshing and release labels and the last-updated label before any pull
        // can happen.
        loadingLayout = refreshView.getLoadingLayoutProxy();
        loadingLayout.setPullLabel(getString(R.string.card_detail_pulllabel));
        loadingLayout.setRefreshingLabel(getString(R.string.card_detail_refreshinglabel));
        loadingLayout.setReleaseLabel(getString(R.string.card_detail_releaselabel));
        updateLastUpdatedLabel();
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The label is recomputed on every pull so the elapsed time reflects the last
                // stored forced refresh.
                updateLastUpdatedLabel();

                // Three paths follow. If a code is needed and the partner is not "CA", the captcha
                // dialog opens. If a code is needed for "CA", the web verification starts with
                // pendingSubmit cleared, so its result leads to a forced refresh and not to a
                // password submit. Otherwise a forced refresh is sent with the last web result.
                if (needValidateCode == 1 && !"CA".equals(currentPartner)) {
                    showAuthCodeDialog();
                } else if (needValidateCode == 1 && "CA".equals(currentPartner)) {
                    pendingSubmit = 0;
                    requestAuthCode(0);
                } else {
                    // In mode 0 the selected card's id and type are reloaded from the arrays
                    // before the request; in mode 1 the template values are kept.
                    if (cardMode == 0) {
                        updateIndicator();
                        cardId = cardIds[currentPosition];
                        cardType = cardTypes[currentPosition];
                    }
                    requestCardDetail(authResult, 1, cardId, cardType);
                }
            }
        });
    }

    /**
     * 描述:请求刷新卡详情时需验证码，生成验证码输入弹框
     */
    private void showAuthCodeDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so its own buttons must end
        // it; it starts with the spinner showing until requestAuthCode(1) delivers an image to
        // showAuthCodeImage.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_ffvericode);
        dialog.setCancelable(false);
        final EditText codeEdit = (EditText) dialog.findViewById(R.id.et_1);
        vericodeImage = (ImageView) dialog.findViewById(R.id.vericodeimg);
        vericodeProgress = (ProgressBar) dialog.findViewById(R.id.vericode_progressbar);
        vericodeProgress.setVisibility(View.VISIBLE);
        vericodeImage.setVisibility(View.GONE);
        requestAuthCode(1);
        dialog.findViewById(R.id.vericodeimg_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Throttle: with the last request at t=0, a click at 1000 ms is ignored and one at
                // 3001 ms fetches a new image and shows the spinner again.
                if (System.currentTimeMillis() - lastCodeRequestTime > 3000) {
                    lastCodeRequestTime = System.currentTimeMillis();

                    requestAuthCode(1);
                    vericodeProgress.setVisibility(View.VISIBLE);
                    vericodeImage.setVisibility(View.GONE);
                }
            }
        });

        dialog.findViewById(R.id.bt_getmail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank code after trimming only shows a toast and keeps the dialog open.
                if (Tools.isEmptyString(codeEdit.getText().toString().trim())) {
                    UmeSystem.showToast(context, getString(R.string.card_detail_authcode_toast));
                } else {
                    if (cardMode == 0) {
                        updateIndicator();
                        cardId = cardIds[currentPosition];
                        cardType = cardTypes[currentPosition];
                    }
                    // The typed code is sent with state 1, so this is a forced refresh.
                    requestCardDetail(codeEdit.getText().toString().trim(), 1, cardId, cardType);
                    hideKeyboard(codeEdit);
                    DialogUtil.dismissDialog(activityContext, dialog);
                }
            }
        });

        dialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling sends no request, so the refresh animation is stopped here, since no
                // callback will do it.
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                hideKeyboard(codeEdit);
                DialogUtil.dismissDialog(activityContext, dialog);
            }
        });

        DialogUtil.showDialog(activityContext, dialog);
    }

    /**
     * 描述:初始化滑动切换卡列表控件
     */
    private void initViewPager() {
        // Keeps two pages on each side alive and applies the custom transform before the adapter
        // is set.
        cardPager.setOffscreenPageLimit(2);
        cardPager.setPageTransformer(false, new CustPagerTransformer(this));
        // Ten fragments are shared by all pages through the modulo mapping in getItem.
        for (int i = 0; i < 10; i++) {
            fragments.add(new CardFragment());
        }
        cardPager.setAdapter(pagerAdapter);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change makes the new page current and loads its detail without forcing
                // a server update.
                currentPosition = position;
                if (cardMode == 0) {
                    updateIndicator();
                    cardId = cardIds[currentPosition];
                    cardType = cardTypes[currentPosition];
                }
                requestCardDetail("", 0, cardId, cardType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 描述:切换卡片时，刷新底部指示游标，以及更改背景图片
     */
    private void updateIndicator() {
        // Loads the current card's background and rebuilds the dot row from scratch: one dot per
        // card, filled at currentPosition and hollow elsewhere. Example: 4 cards with position 1
        // give hollow, filled, hollow, hollow.
        ImageLoaderUtil.loadeImage(cardBackgrounds[currentPosition % cardBackgrounds.length], backgroundImage);
        pagerIndicator.removeAllViews();
        for (int i = 0; i < cardBackgrounds.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 8 gives dots a fixed pixel gap on both sides
            // whatever the screen density.
            cardParam.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(cardParam);
            if (i == currentPosition) {
                imageView.setBackgroundResource(R.drawable.solid_circle);
            } else {
                imageView.setBackgroundResource(R.drawable.hollow_circle);
            }
            pagerIndicator.addView(imageView);
        }
    }

    /**
     * Fixed page identifier string returned to callers.
     */
    public String getPageId() {
        return "107001";
    }

    /**
     * 描述:请求卡详情数据，包括异常状态，其中根据state判断是否为强制刷新请求，初始卡详情state为0
     *
     * @param state 是否为强制刷新请求，0：不是 1：为强制刷新
     */
    private void requestCardDetail(String authCode, final int state, long cardId, int type) {
        // Password input and the submit button stay blocked from here until one of the three
        // callbacks below re-enables them.
        disableInputs();
        C2sCardDetail cardDetail = new C2sCardDetail();
        // The validate code is attached only when non-empty, so callers pass "" to send none.
        if (!TextUtils.isEmpty(authCode)) {
            cardDetail.setValidateCode(authCode);
        }
        cardDetail.setForceUpdate(state);
        cardDetail.setId(cardId);
        cardDetail.setType(type);
        UmeHttp.defaultRequest().pid("1110004").data(cardDetail).request(new RequestCallback<S2cCardDetail>(this, true) {
            @Override
            public void onRequestSuccess(
                    final S2cCardDetail s2cCardDetail, boolean isCache) {
                enableInputs();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                // Only forced refreshes show the toast and store the time that the pull label
                // reads; commit writes synchronously.
                if (state == 1) {
                    UmeSystem.showToast(context, getString(R.string.card_detail_datavalidate_toast));
                    prefs.edit().putLong("card_detail_update", System.currentTimeMillis()).commit();
                }
                // A null body still ends the refresh animation, but the screen is left unchanged.
                if (s2cCardDetail != null) {
                    bindCardDetail(s2cCardDetail);
                }
            }

            @Override
            public void onError(Response<CommonResponse<S2cCardDetail>> response) {
                enableInputs();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                // When the card last needed validation, the typed code is cleared and a fresh
                // image is fetched into the form (type 0), so a retry never reuses the old code.
                if ((status == -1 || status == -2) && needValidateCode == 1) {
                    authCodeEdit.setText("");
                    requestAuthCode(0);
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                enableInputs();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                if ((status == -1 || status == -2) && needValidateCode == 1) {
                    authCodeEdit.setText("");
                    requestAuthCode(0);
                }
            }
        });
    }

    /**
     * 描述:请求卡详情后，根据卡状态绑定对应页面
     */
    private void bindCardDetail(final S2cCardDetail data) {
        // needValidateCode and status are stored first because the code flows, the error callbacks
        // and submitPassword all read them later.
        needValidateCode = data.getNeedValidateCode();
        status = data.getStatus();
        // An empty partner in the response keeps the partner already known from the arrays or an
        // earlier response.
        if (data.getCardInfo() != null && !TextUtils.isEmpty(data.getCardInfo().getPartner())) {
            currentPartner = data.getCardInfo().getPartner();
        }
        // Going through getItem means that in mode 0 the fragment is first reset from the arrays
        // and then overwritten with the server's card info.
        CardFragment fragment = (CardFragment) pagerAdapter.getItem(currentPosition);
        if (data.getCardInfo() != null) {
            fragment.setCardData(data.getCardInfo().getImage(), data.getCardInfo().getCardNo(), data.getCardInfo().getLevel());
        }
        // Reads cardType as it stands before the status 0 branch updates it from the response.
        fragment.updateViews(cardType != 2);
        if (data.getCardInfo() != null) {
            ImageLoaderUtil.loadeImage(data.getCardInfo().getBackground(), backgroundImage, R.drawable.default_card_vp_bg);
        }

        // Status 0 fills the normal layout; -1 and -2 lead to the validation dialog; any other
        // status leaves both layouts as they were.
        if (status == 0) {
            normalStatusLayout.setVisibility(View.VISIBLE);
            abnormalStatusLayout.setVisibility(View.GONE);
            S2cCardDetail.CardInfoBean cardInfo = data.getCardInfo();
            if (cardInfo != null) {
                cardType = cardInfo.getType();
                updateTitleActions(cardType, data);

                // The expiry line appears for type 1 only when text is present; a type-1 card with
                // empty text leaves the previous visibility unchanged.
                if (cardType == 1) {
                    if (!TextUtils.isEmpty(cardInfo.getExpireMileage())) {
                        expireDivider.setVisibility(View.VISIBLE);
                        expireText.setVisibility(View.VISIBLE);
                        expireText.setText(cardInfo.getExpireMileage());
                    }
                } else {
                    expireDivider.setVisibility(View.INVISIBLE);
                    expireText.setVisibility(View.GONE);
                }

                // The list is refilled in place because the adapter holds this same instance; an
                // empty or missing list leaves the grid showing its last rows.
                mileageList.clear();
                if (data.getMileageList() != null) {
                    mileageList.addAll(data.getMileageList());
                }
                if (mileageList != null && mileageList.size() != 0) {
                    if (mileageAdapter == null) {
                        mileageAdapter = new CardDetailLevelAdapter(activityContext, mileageList);

                        // Three columns; the adapter and layout manager are attached only once, on
                        // the first non-empty list.
                        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(context, 3);
                        cardDetailList.setLayoutManager(layoutManager);
                        cardDetailList.setAdapter(mileageAdapter);
                        mileageAdapter.setOnItemClickListener(new CardDetailLevelAdapter.OnItemClickListener2() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Cards other than type 1 ignore taps on mileage items.
                                if (cardType == 1) {
                                    Intent intent = new Intent(context, MileageRecordActivity.class);
                                    intent.putExtra("cardId", cardId);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        mileageAdapter.notifyDataSetChanged();
                    }
                }


                // Type 2 shows the hotel order section; its header always opens the order list for
                // this card number.
                if (cardType == 2) {
                    final String cardNo = data.getCardInfo().getCardNo();
                    orderListLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CardDetailActivity.this, FFHOrderListActivity.class);
                            intent.putExtra("FFH_CardNo", cardNo);
                            startActivity(intent);
                        }
                    });
                    final S2cCardDetail.OrderBean order = data.getOrder();
                    // With an order, the detail row is filled; without one, only the header
                    // remains and the detail row and divider are hidden.
                    if (order != null) {
                        orderLayout.setVisibility(View.VISIBLE);
                        orderDivider.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.loadeImage(order.getLogo(), hotelLogoImage);
                        String title = order.getTitle();
                        // Each text field is set only when non-empty, so a blank value leaves the
                        // earlier text in the view.
                        if (!TextUtils.isEmpty(title)) {
                            hotelNameText.setText(title);
                        }
                        String orderStatus = order.getOrderStatus();
                        if (!TextUtils.isEmpty(orderStatus)) {
                            hotelStatusText.setTextColor(order.getOrderStatusColor());
                            hotelStatusText.setText(orderStatus);
                        }
                        String price = order.getPrice();
                        if (!TextUtils.isEmpty(price)) {
                            hotelPriceText.setText(price);
                        }

                        String date = order.getDate();
                        if (!TextUtils.isEmpty(date)) {
                            hotelDateTv.setText(date);
                        }

                        String roomType = order.getRoomType();
                        if (!TextUtils.isEmpty(roomType)) {
                            hotelRoomTv.setText(roomType);
                        }

                        String isSelf = order.getIsSelf();
                        if (!TextUtils.isEmpty(isSelf)) {
                            hotelSelfTv.setText(isSelf);
                        }

                        final String orderId = order.getOrderId();
                        orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CardDetailActivity.this, FFHOrderDetailActivity.class);
                                intent.putExtra("FFH_OrderId", orderId);
                                startActivity(intent);
                            }
                        });

                        // One button per action with a non-empty title. A button gets a click
                        // handler only if it has a URL. Method 1 opens that URL in a web view;
                        // method 0 asks for confirmation and then calls cancelFreeOrder; other
                        // method values do nothing.
                        final List<Additional> additionList = order.getAdditional();
                        if (additionList != null && additionList.size() > 0) {
                            hotelActionLayout.setVisibility(View.VISIBLE);
                            // Old buttons are removed first so repeated binds do not pile up
                            // actions.
                            hotelActionLayout.removeAllViews();
                            for (int i = 0; i < additionList.size(); i++) {
                                final Additional action = additionList.get(i);
                                final String buttonTitle = action.getTitle();
                                if (!TextUtils.isEmpty(buttonTitle)) {
                                    View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_action_button, null);
                                    Button button = (Button) view.findViewById(R.id.item_hotel_action_bt);
                                    button.setText(buttonTitle);
                                    final String buttonUrl = action.getUrl();
                                    if (!TextUtils.isEmpty(buttonUrl)) {
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int type = action.getMethod();
                                                if (type == 1) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(context, WebViewActivity.class);
                                                    intent.putExtra("title", buttonTitle);
                                                    intent.putExtra("url", buttonUrl);
                                                    startActivity(intent);
                                                } else if (type == 0) {
                                                    DialogUtil.showMaterialDialog(activityContext, null,
                                                            getString(R.string.card_detail_cancel_tips),
                                                            getString(R.string.card_detail_cancel_string),
                                                            getString(R.string.card_detail_cancel_error), new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                                    cancelFreeOrder(order.getOrderId(), buttonUrl, action.getParam());
                                                                }
                                                            }, null);
                                                }
                                            }
                                        });
                                    }
                                    hotelActionLayout.addView(view);
                                }
                            }
                        } else {
                            hotelActionLayout.setVisibility(View.GONE);
                        }
                    } else {
                        orderLayout.setVisibility(View.VISIBLE);
                        orderDetailLayout.setVisibility(View.GONE);
                        orderDivider.setVisibility(View.GONE);
                    }
                } else {
                    orderLayout.setVisibility(View.GONE);
                }

                // Type 3 shows its own title row; all other types hide it.
                if (cardType == 3) {
                    cebbankTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    cebbankTitleLayout.setVisibility(View.GONE);
                }

                List<S2cCardDetail.RightListBean> rights = data.getRightList();
                // The rights section is hidden for a null or empty list; otherwise it is rebuilt
                // with one inflated row per entry.
                if (rights == null || rights.size() == 0) {
                    rightsSection.setVisibility(View.GONE);
                } else {
                    rightsSection.setVisibility(View.VISIBLE);
                    rightsLayout.removeAllViews();
                    for (final S2cCardDetail.RightListBean bean : rights) {
                        View rightItem = LayoutInflater.from(context).inflate(R.layout.card_rights_item, null);
                        ImageView imageView = (ImageView) rightItem.findViewById(R.id.card_rights_iv);
                        TextView titleText = (TextView) rightItem.findViewById(R.id.card_rights_title);
                        ImageLoaderUtil.loadeImage(bean.getLogo(), imageView, R.drawable.default_card_rights_iv);
                        titleText.setText(bean.getTitle());
                        // Only rights with a URL are tappable; the web view gets the fixed rights
                        // title instead of the item's own title.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            rightItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra("url", bean.getUrl());
                                    intent.putExtra("title", getString(R.string.card_rights_title));
                                    startActivity(intent);
                                }
                            });
                        }
                        rightsLayout.addView(rightItem);
                    }
                }
            }
        } else if (status == -1 || status == -2) {
            // The form is not shown at once: the layouts switch and bindValidationInfo runs only
            // after the user confirms the dialog showing the server's status text.
            DialogUtil.showMaterialDialog(context, null, data.getStatusDesc(), getString(R.string.dialog_ok),
                    null, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            normalStatusLayout.setVisibility(View.GONE);
                            abnormalStatusLayout.setVisibility(View.VISIBLE);
                            bindValidationInfo(data);
                        }
                    }, null);
        }
    }

    private void cancelFreeOrder(final String orderId, String url, String param) {
        C2sFreeCancelOrder cancelOrder = new C2sFreeCancelOrder();
        cancelOrder.setOrderId(orderId);
        // Sends the order id to the URL taken from the action button, not through the default
        // request pid.
        UmeHttp.requestWithUrl(url).data(cancelOrder).request(new RequestCallback<S2cFreeCancelOrder>(context) {
            @Override
            public void onRequestSuccess(S2cFreeCancelOrder result, boolean isCache) {
                // Result code 0 opens the order detail screen to show the new state; any other
                // code only shows a failure toast.
                if (result.getResultCode() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activityContext, FFHOrderDetailActivity.class);
                    intent.putExtra("FFH_OrderId", orderId);
                    startActivity(intent);
                } else {
                    UmeSystem.showToast(activityContext, getString(R.string.card_detail_cancel_failure));
                }
            }
        });
    }


    /**
     * 卡类型为1时显示设置按钮，否则清空右侧按钮
     */
    private void updateTitleActions(int type, final S2cCardDetail data) {
        // Type 1 stores the hide flags and shows a settings action; every other type clears the
        // right-side text and handler so a previous card's action cannot stay active.
        if (type == 1) {
            cardNoHidden = data.getIsCardNoHide();
            mileageHidden = data.getIsMileageHide();
            titleBar.setRightText(getString(R.string.card_detail_setting));
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, CardSettingsActivity.class);
                    long cardIdd;
                    // The card id is chosen at click time, so after a swipe in mode 0 the settings
                    // open for the card now selected.
                    if (cardMode == 0) {
                        cardIdd = cardIds[currentPosition];
                    } else {
                        cardIdd = cardId;
                    }
                    intent.putExtra("ffc_id", cardIdd);
                    intent.putExtra("ffc_isCardNoHide", cardNoHidden != 0);
                    intent.putExtra("ffc_isMileageHide", mileageHidden != 0);
                    startActivity(intent);
                }
            });
        } else {
            titleBar.setRightText("");
            titleBar.setRightTextClick(null);
        }
    }

    private void bindValidationInfo(final S2cCardDetail data) {
        // Wires the validation form: tapping the password row focuses the field, and a watcher
        // re-evaluates the submit button on every change.
        final S2cCardDetail.CardValidationInfoBean cardValidation = data.getCardValidationInfo();
        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
            }
        });
        addInputWatcher(passwordEdit);

        // When no code is required the code row is hidden, which updateSubmitEnabled treats as "no
        // code needed".
        if (needValidateCode == 1) {
            // For CA, the code row and its edit text are hidden; the code comes from the web
            // verification instead.
            if ("CA".equals(currentPartner)) {
                authCodeEdit.setVisibility(View.GONE);
                authCodeLayout.setVisibility(View.GONE);
            } else {
                authCodeEdit.setVisibility(View.VISIBLE);
                authCodeLayout.setVisibility(View.VISIBLE);
                // For other partners the first captcha image is fetched straight away into the
                // form image (type 0).
                requestAuthCode(0);
                authCodeLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        authCodeEdit.setFocusable(true);
                        authCodeEdit.requestFocus();
                    }
                });
                addInputWatcher(authCodeEdit);
            }
        } else {
            authCodeLayout.setVisibility(View.GONE);
        }


        // Stores the terms and reset-password links for onClick; the forgot-password row is
        // visible only when a reset link exists.
        if (cardValidation != null) {
            clauseUrl = cardValidation.getClauseUrl();
        }

        if (cardValidation != null && !TextUtils.isEmpty(cardValidation.getResetPasswordUrl())) {
            forgotPasswordLayout.setVisibility(View.VISIBLE);
            resetPasswordUrl = cardValidation.getResetPasswordUrl();
        } else {
            forgotPasswordLayout.setVisibility(View.GONE);
        }
        // The submit button starts disabled until the watchers see valid input.
        okButton.setEnabled(false);
    }

    private void addInputWatcher(EditText editText) {
        // Only onTextChanged matters; each keystroke re-runs updateSubmitEnabled.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateSubmitEnabled() {
        // The button is enabled when the password is non-empty and either the code row is visible
        // with a code typed, or the row is gone and the code field is empty (&& binds before ||).
        // Example: visible row, password "1234", empty code gives disabled; code "ab" gives
        // enabled.
        if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
            if (authCodeLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(authCodeEdit.getText().toString()) || authCodeLayout.getVisibility() == View.GONE && TextUtils.isEmpty(authCodeEdit.getText().toString())) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * 描述:获取验证码，区分是提交密码验证码，还是刷新请求验证码
     *
     * @param type 是否为刷新请求验证码 1：刷新 0：提交密码
     */
    private void requestAuthCode(final int type) {
        // Fills in the partner from the arrays when none is known yet; the card number is sent
        // only in mode 0, where cardNos exists.
        if (TextUtils.isEmpty(currentPartner) && partners != null) {
            currentPartner = partners[currentPosition];
        }

        C2sAirlineCode c2sRequestCode = new C2sAirlineCode();
        c2sRequestCode.setAirlineCode(currentPartner);
        if (cardNos != null) {
            c2sRequestCode.setCardNo(cardNos[currentPosition]);
        }

        UmeHttp.defaultRequest().pid("1110002").data(c2sRequestCode)
                .request(new RequestCallback<Object>(context, true) {
                    @Override
                    public void onRequestSuccess(Object data, boolean isCache) {
                        // A code response for "CA" with a URL goes to the web page and stops. A
                        // response without code bytes shows a toast. Otherwise the image is shown
                        // in the form (type 0) or in the dialog (type 1).
                        if (data instanceof S2cFFCAirlineVericode) {
                            S2cFFCAirlineVericode vericode = (S2cFFCAirlineVericode) data;
                            if ("CA".equals(currentPartner) && !TextUtils.isEmpty(vericode.getAuthCodeUrl())) {
                                openAuthWebView(vericode.getAuthCodeUrl());
                                return;
                            }

                            if (vericode == null || vericode.getAuthCode() == null) {
                                UmeSystem.showToast(getApplicationContext(), getString(R.string.card_detail_authcode_fail));
                                return;
                            }
                            showAuthCodeImage(vericode, type);
                        } else {
                            // Any other payload type continues straight away: with pendingSubmit
                            // at 1 the password is submitted, otherwise a forced refresh is made
                            // with no code.
                            if (pendingSubmit == 1) {
                                submitPassword();
                            } else {
                                requestCardDetail("", 1, cardId, cardType);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        UmeSystem.showToast(getApplicationContext(), getString(R.string.card_detail_authcode_fail));
                        // For dialog requests the spinner stays visible and the image hidden after
                        // a failure, so the user can tap refresh again.
                        if (type == 1) {
                            vericodeProgress.setVisibility(View.VISIBLE);
                            vericodeImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse<Object>> response) {
                        UmeSystem.showToast(getApplicationContext(), getString(R.string.card_detail_authcode_fail));
                        if (type == 1) {
                            vericodeProgress.setVisibility(View.VISIBLE);
                            vericodeImage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Request code 5 links this web page to the handling in onActivityResult.
     */
    private void openAuthWebView(String url) {
        Intent intent = new Intent(activityContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "身份验证");
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 5 is handled. An empty result shows a toast and stops.
        // Otherwise pendingSubmit decides between submitting the password and a forced refresh
        // with the new result.
        if (resultCode == RESULT_OK && requestCode == 5) {
            authResult = data.getStringExtra("result");
            SystemLog.debug("ffcAuthResult", authResult);
            if (TextUtils.isEmpty(authResult)) {
                ToastUtil.showToast(activityContext, "验证码获取失败");
                return;
            }
            if (pendingSubmit == 1) {
                submitPassword();
            } else {
                requestCardDetail(authResult, 1, cardId, cardType);
            }
        }
    }

    /**
     * 描述:解析图片二进制流，显示验证码图片
     *
     * @param vericode 卡验证码实体类
     * @param type     是否为刷新请求验证码 1：刷新 0：提交密码
     */
    private void showAuthCodeImage(S2cFFCAirlineVericode vericode, int type) {
        // 显示验证码
        byte[] data = vericode.getAuthCode().toByteArray();
        if (data == null || data.length < 0) {
            return;
        }

        // Screen brightness is set through SystemSettinsUtil before the code image is shown.
        SystemSettinsUtil.setBrightness(this, 200);
        // type 0 puts the image in the form; type 1 swaps the dialog's spinner for the image; any
        // other type decodes the image but shows it nowhere.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (type == 0) {
            authCodeImage.setImageBitmap(bitmap);
        } else if (type == 1) {
            vericodeProgress.setVisibility(View.GONE);
            vericodeImage.setVisibility(View.VISIBLE);
            vericodeImage.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id across the code image, the terms row, the forgot-password row and
        // the submit button.
        int viewId = v.getId();
        if (viewId == R.id.add_code_iv) {
            // Same 3000 ms throttle as the dialog's refresh button, sharing one timestamp.
            if (System.currentTimeMillis() - lastCodeRequestTime > 3000) {
                lastCodeRequestTime = System.currentTimeMillis();

                requestAuthCode(0);
            }
        } else if (R.id.add_agree_ll == viewId) {
            // Links open only when bindValidationInfo has stored a non-empty URL.
            if (!TextUtils.isEmpty(clauseUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.card_detail_service_title));
                intent.putExtra("url", clauseUrl);
                startActivity(intent);
            }
        } else if (R.id.add_forgetpw_ll == viewId) {
            if (!TextUtils.isEmpty(resetPasswordUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.card_detail_forgot_title));
                intent.putExtra("url", resetPasswordUrl);
                startActivity(intent);
            }
        } else if (R.id.add_ok_bt == viewId) {
            // For "CA" the submit first runs the web verification with pendingSubmit set to 1, and
            // its result later calls submitPassword; other partners submit at once with the typed
            // code.
            if ("CA".equals(currentPartner)) {
                pendingSubmit = 1;
                requestAuthCode(0);
            } else {
                submitPassword();
            }
        }
    }

    /**
     * 提交卡密码
     */
    private void submitPassword() {
        // The card id comes from the arrays in mode 0 and from the template in mode 1. The auth
        // code is the web result for "CA", the typed code for other partners, or "" when no code
        // is required.
        final C2sAddPassword submit = new C2sAddPassword();
        if (cardMode == 0) {
            submit.setId(cardIds[currentPosition]);
        } else {
            submit.setId(cardId);
        }
        submit.setPassword(passwordEdit.getText().toString());
        if (needValidateCode == 1) {
            if ("CA".equals(currentPartner)) {
                submit.setAuthCode(authResult);
            } else {
                submit.setAuthCode(authCodeEdit.getText().toString());
            }
        } else {
            submit.setAuthCode("");
        }
        UmeHttp.defaultRequest().pid("1110006").data(submit)
                .request(new RequestCallback<S2cEmptyResponse>(activityContext) {
                    @Override
                    public void onRequestSuccess(
                            S2cEmptyResponse emptyResponse, boolean isCache) {
                        // After success the current card is reloaded: a non-forced load for "CA"
                        // and a forced load (state 1) for others, which also updates the pull
                        // label's stored time.
                        if (cardMode == 0) {
                            updateIndicator();
                            cardId = cardIds[currentPosition];
                            cardType = cardTypes[currentPosition];
                        }
                        if ("CA".equals(currentPartner)) {
                            requestCardDetail("", 0, cardId, cardType);
                        } else {
                            requestCardDetail("", 1, cardId, cardType);
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Error code 1110004 offers a dialog whose positive button opens the
                        // stored reset-password link; the negative button does nothing.
                        if (code == 1110004) {
                            DialogUtil.showMaterialDialog(activityContext, null, msg, "前往设置", "不,谢谢", new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            Intent intent = new Intent();
                                            intent.setClass(activityContext, WebViewActivity.class);
                                            intent.putExtra("url", resetPasswordUrl);
                                            intent.putExtra("title", "找回密码");
                                            startActivity(intent);
                                        }
                                    }
                                    , new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        }
                                    });
                        } else {
                            // Other errors on a card that needs validation clear the typed code
                            // and fetch a fresh image, as requestCardDetail's error paths do.
                            if ((status == -1 || status == -2) && needValidateCode == 1) {
                                authCodeEdit.setText("");
                                requestAuthCode(0);
                            }
                        }
                    }
                });
    }

    /**
     * Reloads the current card when an IndexHolder.Index event with type 1 is posted; events of
     * any other type are ignored.
     */
    @Subscribe
    public void onEventMainThread(IndexHolder.Index cardIndex) {
        if (cardIndex.type == 1) {
            loadCurrentCard();
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the EventBus registration made in onCreate so that no events reach a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Stops any refresh animation still running when the screen comes back to the foreground.
        super.onResume();
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Only clickability is restored here; the button's enabled state is managed separately by
     * updateSubmitEnabled, and both must allow a tap.
     */
    private void enableInputs() {
        if (passwordEdit != null && okButton != null) {
            passwordEdit.setEnabled(true);
            okButton.setClickable(true);
        }
    }

    private void disableInputs() {
        // Called at the start of every detail request so that no password is submitted while a
        // load is in flight.
        if (passwordEdit != null && okButton != null) {
            passwordEdit.setEnabled(false);
            okButton.setClickable(false);
        }
    }

    private void updateLastUpdatedLabel() {
        // Builds the "last updated" text from the stored forced-refresh time by integer division
        // into the largest fitting unit. Example: a span of 9,000,000 ms is under one day, and
        // 9,000,000 / 3,600,000 gives 2 hours. A negative span means the clock is behind the
        // stored time.
        lastUpdateTime = prefs.getLong("card_detail_update", -1);
        long timeSpan = System.currentTimeMillis() - lastUpdateTime;
        String label = "";
        if (lastUpdateTime == -1) {
            label = getResources().getString(R.string.not_updated_yet);
        } else if (timeSpan < 0) {
            label = getResources().getString(R.string.time_error);
        } else if (timeSpan < 60 * 1000) {
            label = getResources().getString(R.string.updated_just_now);
        } else if (timeSpan < 60 * 60 * 1000) {
            String format = (timeSpan / (60 * 1000)) + "分钟";
            label = String.format(getResources().getString(R.string.updated_at), format);
        } else if (timeSpan < 24 * 60 * 60 * 1000) {
            String format = (timeSpan / (60 * 60 * 1000)) + "小时";
            label = String.format(getResources().getString(R.string.updated_at), format);
        } else if (timeSpan < 30L * 24 * 60 * 60 * 1000) {
            String format = (timeSpan / (24 * 60 * 60 * 1000)) + "天";
            label = String.format(getResources().getString(R.string.updated_at), format);
        } else if (timeSpan < 12L * 30 * 24 * 60 * 60 * 1000) {
            // Months are counted as 30 days and years as 360 days, so a span of 400 days reads as
            // 1 year.
            String format = (timeSpan / (30L * 24 * 60 * 60 * 1000)) + "个月";
            label = String.format(getResources().getString(R.string.updated_at), format);
        } else {
            String format = (timeSpan / (12L * 30 * 24 * 60 * 60 * 1000)) + "年";
            label = String.format(getResources().getString(R.string.updated_at), format);
        }
        loadingLayout.setLastUpdatedLabel(label);
    }
}
