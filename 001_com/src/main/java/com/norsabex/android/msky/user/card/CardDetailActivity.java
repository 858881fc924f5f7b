/*
 * Shows a swipeable set of membership cards and the server-side detail of the selected one. The
 * card list comes either from intent extras (parallel arrays filled by parseIntent) or from a
 * template JSON (getTemplateParam). refreshCard sends a detail request (service "1110004"), and
 * handleDetail fills the status, mileage, order, rights and title-bar sections from the response.
 * A password form is gated by updateOkButton and submitted through onClick and submitPassword; for
 * partner "CA" a verification-code step and a web check returning through onActivityResult come
 * first. Package-private state such as currentPosition, partner, cardId, cardType and authMode is
 * shared with the listener and callback objects built with this activity.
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
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpDirectlyWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.UmeHttpClient;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.s2c.S2cFFCCard;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.VibrateUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sAddPassword;
import com.norsabex.android.msky.user.card.c2s.C2sCardDetail;
import com.norsabex.android.msky.user.card.c2s.C2sFreeCancelOrder;
import com.norsabex.android.msky.user.card.event.refresh.CardRefreshEvent;
import com.norsabex.android.msky.user.card.s2c.Additional;
import com.norsabex.android.msky.user.card.s2c.CardDetailParam;
import com.norsabex.android.msky.user.card.s2c.S2cCardDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFCAirlineVericode;
import com.norsabex.android.msky.user.card.s2c.S2cFreeCancelOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CardDetailActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Partner code of the selected card, first taken from partners[currentPosition] and replaced
     * by a non-empty partner from the detail response. It is sent as the airline code for
     * verification images, and the value "CA" switches to the web-check path.
     */
    String partner;
    Context context;
    /**
     * Id sent with detail requests; set by getTemplateParam on the template path, or copied from
     * cardIds in refreshCard on the intent path.
     */
    long cardId;
    /**
     * Type of the shown card, overwritten by handleDetail. Type 1 shows the expiry row and the
     * settings button, type 2 shows the order section, and updateView receives false only for type
     * 2.
     */
    int cardType = 1;
    /**
     * Terms URL taken from the validation info; the add_agree_ll branch of onClick opens it only
     * when non-empty.
     */
    private String clauseUrl;
    String resetPasswordUrl;

    /**
     * Starts empty so that an empty "ffc_list" extra leaves zero cards rather than null.
     */
    private List<S2cFFCCard> cardList = new ArrayList<>();

    SharedPreferences prefs;
    /**
     * Last refresh time read from the "card_detail_update" preference; -1 means no time has been
     * stored.
     */
    private long updateTime;

    CommonTitleBar mTitleBar;
    LinearLayout rightsLayout;
    PullToRefreshScrollView refreshView;
    private ILoadingLayout refreshLabels;
    LinearLayout mAddLayout;
    EditText mPasswordEditText;
    EditText mCodeEditText;
    RelativeLayout mCodeLayout;
    ImageView mCodeImageView;
    LinearLayout mForgetPwLayout;
    Button mOkButton;

    /**
     * cardNos, backgrounds, images, levels, cardTypes, cardIds and partners are parallel arrays
     * indexed by pager position, filled only by parseIntent.
     */
    String[] cardNos; // 卡号列表
    private String[] backgrounds; // 背景图列表
    String[] images; // 展示的小图标列表
    /**
     * Index of the selected card; refreshCard compares it with the pager's current item to decide
     * between requesting directly and moving the pager.
     */
    int currentPosition = 0;

    /**
     * 1 when getTemplateParam parsed template JSON, 0 when the intent carried a card list;
     * refreshCard reads the arrays only when it is 0.
     */
    int fromTemplate;

    /**
     * handleDetail calls getItem(currentPosition) on this adapter to reach the fragment it
     * redraws.
     */
    private FragmentStatePagerAdapter pagerAdapter = new CardPagerAdapter(this, getSupportFragmentManager());
    /**
     * Filled with ten blank CardFragment instances by initViewPager, whatever the number of cards.
     */
    List<CardFragment> fragments = new ArrayList<>();
    String[] levels;
    int[] cardTypes;
    int isCardNoHide;
    int isMileageHide;
    /**
     * Copied from each detail response; 1 means a verification code is required by initValidation
     * and submitPassword.
     */
    int needValidateCode;
    long[] cardIds;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    ImageView backgroundImage;
    Context selfContext;
    /**
     * Response status: 0 renders the detail, -1 and -2 show the response's status text in a
     * dialog, and any other value changes nothing.
     */
    int status;
    TextView expireTextView;
    View expireLine;

    LinearLayout normalStatusLayout;
    LinearLayout abnormalStatusLayout;

    LinearLayout levelContentLayout;

    private String[] partners;
    /**
     * Set to 1 when OK is pressed for partner "CA"; onActivityResult then submits the password
     * instead of re-requesting the detail.
     */
    int authMode;
    /**
     * Result string returned by the web check; submitPassword sends it as the auth code for
     * partner "CA".
     */
    String authResult = "";

    LinearLayout rightsDetailLayout;

    RelativeLayout orderListLayout;
    LinearLayout orderLayout;
    View thinBorderView;
    LinearLayout orderDetailLayout;
    ImageView hotelLogoImageView;
    TextView hotelNameTextView;
    TextView hotelStatusTextView;

    TextView hotelPriceTextView;
    TextView hotelDateTextView;
    TextView hotelRoomTextView;
    TextView hotelSelfTextView;

    LinearLayout actionLayout;

    /**
     * Must run right after setContentView, because every later step reads these views. Only the OK
     * button, code image and forgot-password row are routed to onClick here.
     */
    private void initViews() {
        mTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        backgroundImage = (ImageView) findViewById(R.id.vp_background);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.vp_indicator);

        rightsLayout = (LinearLayout) findViewById(R.id.card_rights_ll);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.refreshView);

        expireTextView = (TextView) findViewById(R.id.card_expire_tv);

        normalStatusLayout = (LinearLayout) findViewById(R.id.status_normal_ll);
        abnormalStatusLayout = (LinearLayout) findViewById(R.id.status_unnormal_ll);

        mOkButton = (Button) findViewById(R.id.add_ok_bt);
        mOkButton.setOnClickListener(this);
        mAddLayout = (LinearLayout) findViewById(R.id.add_card_pw_ll);
        mPasswordEditText = (EditText) findViewById(R.id.add_card_pw_et);
        mCodeEditText = (EditText) findViewById(R.id.add_code_et);
        mCodeLayout = (RelativeLayout) findViewById(R.id.add_card_code_rl);
        mCodeImageView = (ImageView) findViewById(R.id.add_code_iv);
        mCodeImageView.setOnClickListener(this);
        mForgetPwLayout = (LinearLayout) findViewById(R.id.add_forgetpw_ll);
        mForgetPwLayout.setOnClickListener(this);

        rightsDetailLayout = (LinearLayout) findViewById(R.id.card_detail_rights_ll);
        expireLine = findViewById(R.id.card_expire_horizontal_line);
        levelContentLayout = (LinearLayout) findViewById(R.id.card_detail_level_content);
        orderListLayout = (RelativeLayout) findViewById(R.id.card_detail_order_list);
        orderLayout = (LinearLayout) findViewById(R.id.card_detail_order_ll);
        thinBorderView = findViewById(R.id.card_detail_thin_border);
        orderDetailLayout = (LinearLayout) findViewById(R.id.card_detail_order_detail);

        hotelLogoImageView = (ImageView) findViewById(R.id.item_hotel_logo_iv);
        hotelNameTextView = (TextView) findViewById(R.id.item_hotel_name_tv);
        hotelStatusTextView = (TextView) findViewById(R.id.item_hotel_status_tv);
        hotelPriceTextView = (TextView) findViewById(R.id.item_hotel_price_tv);
        hotelDateTextView = (TextView) findViewById(R.id.item_hotel_staty_tv);
        hotelRoomTextView = (TextView) findViewById(R.id.item_hotel_room_tv);
        hotelSelfTextView = (TextView) findViewById(R.id.item_hotel_self_tv);
        actionLayout = (LinearLayout) findViewById(R.id.item_hotel_action_ll);
    }

    /**
     * Hides the soft keyboard only when the view has a window token, that is, when it is attached
     * to a window.
     */
    private static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = v.getWindowToken();
        if (null != binder) {
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The order of steps matters. initViews comes before initTitleBar, which uses mTitleBar.
     * initTitleBar sets prefs before initRefresh reads it in updateRefreshTime. parseIntent fills
     * the arrays that refreshCard reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);

        selfContext = this;

        initViews();

        // Paired with the unregister in onDestroy, so CardRefreshEvent is delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);

        initTitleBar();

        parseIntent();

        ImageUtil.init(this);

        initRefresh();

        initViewPager();

        refreshCard();
    }

    /**
     * If the pager already shows currentPosition, the detail is requested here. Otherwise the
     * pager is only moved, and no request is sent from this method.
     */
    private void refreshCard() {
        int now = viewPager.getCurrentItem();
        if (currentPosition == now) { // 手动更新
            // On the intent path, the id and type come from the arrays; for example,
            // currentPosition 2 yields cardIds[2] and cardTypes[2]. On the template path, the
            // values set by getTemplateParam are used unchanged.
            if (fromTemplate == 0) {
                showIndicators();
                cardId = cardIds[currentPosition];
                cardType = cardTypes[currentPosition];
            }

            // An empty code and 0 mean no verification code is attached and no forced update is
            // asked for.
            requestCardDetail("", 0, cardId, cardType);
        } else { // 滑动viewpager触发更新
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Besides the title bar, this sets context and prefs, which initRefresh,
     * requestAirlineVericode and handleDetail use later.
     */
    private void initTitleBar() {
        context = this;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        mTitleBar.setReturnOrRefreshClick(systemBack);
        mTitleBar.setReturn(true);
        mTitleBar.setLogoVisible(false);
        mTitleBar.setTitle(this.getString(R.string.card_detail_title));
    }

    /**
     * Parses the inherited jsonStr into a CardDetailParam, and marks the template path only when
     * parsing succeeds. Malformed JSON is printed and leaves fromTemplate, cardId and cardType
     * unchanged. In Gson, JsonSyntaxException is a subclass of JsonParseException, so the first
     * catch handles syntax errors and the second handles the rest.
     */
    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                CardDetailParam param = new GsonBuilder().create().fromJson(jsonStr, CardDetailParam.class);
                fromTemplate = 1;
                cardId = param.getCardId();
                cardType = param.getType();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when both "ffc_list" and "position" extras are present. The card list is split
     * into parallel arrays so pager positions index straight into them.
     */
    private void parseIntent() {
        Intent i = getIntent();

        if (i.hasExtra("ffc_list") && i.hasExtra("position")) {
            fromTemplate = 0;

            currentPosition = i.getIntExtra("position", 0);
            String ffc_list = i.getStringExtra("ffc_list");
            if (!TextUtils.isEmpty(ffc_list)) {
                // Gson needs the full generic list type here; a raw List class would lose the
                // element type.
                Type type = new CardListTypeToken(this).getType();
                cardList = new Gson().fromJson(ffc_list, type);
            }

            int len = cardList.size();
            cardIds = new long[len];
            cardNos = new String[len];
            levels = new String[len];
            images = new String[len];
            backgrounds = new String[len];
            partners = new String[len];
            cardTypes = new int[len];

            S2cFFCCard card;
            for (int index = 0; index < len; index++) {
                card = cardList.get(index);
                cardIds[index] = card.getId();
                cardNos[index] = card.getCardNo();
                levels[index] = card.getLevel();
                images[index] = card.getImage();
                backgrounds[index] = card.getBackground();
                partners[index] = card.getPartner();
                cardTypes[index] = card.getType();
            }
            partner = partners[currentPosition];
        }
    }

    /**
     * Sets the three pull-to-refresh labels and the "last updated" text, then attaches the
     * listener that reacts to a pull.
     */
    private void initRefresh() {
        refreshLabels = refreshView.getLoadingLayoutProxy();
        refreshLabels.setPullLabel(this.getString(R.string.card_detail_pulllabel));
        refreshLabels.setRefreshingLabel(this.getString(R.string.card_detail_refreshinglabel));
        refreshLabels.setReleaseLabel(this.getString(R.string.card_detail_releaselabel));

        updateRefreshTime();

        refreshView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Turns the stored timestamp into an age label. For example, a difference of 150,000 ms gives
     * "2分钟", and 90,000,000 ms (25 hours) gives "1天". Months count as 30 days and years as 360
     * days.
     */
    final void updateRefreshTime() {
        String label;

        updateTime = prefs.getLong("card_detail_update", -1);

        long now = System.currentTimeMillis();
        long diff = now - updateTime;

        if (updateTime == -1) { // 从未更新过
            label = getResources().getString(R.string.not_updated_yet);
        } else if (diff < 0) { // 手机时间出错
            label = getResources().getString(R.string.time_error);
        } else if (diff < 60 * 1000) { // 不足1分钟
            label = getResources().getString(R.string.updated_just_now);
        } else if (diff < 60 * 60 * 1000) { // 不足1小时,显示分钟
            String updatedAt;
            updatedAt = diff / (60 * 1000) + "分钟";
            label = String.format(getResources().getString(R.string.updated_at), updatedAt);
        } else if (diff < 24 * 60 * 60 * 1000) { // 不足1天,显示小时
            String updatedAt;
            updatedAt = diff / (60 * 60 * 1000) + "小时";
            label = String.format(getResources().getString(R.string.updated_at), updatedAt);
        } else if (diff < 30L * 24 * 60 * 60 * 1000) { // 不足1月,显示天
            String updatedAt;
            updatedAt = diff / (24 * 60 * 60 * 1000) + "天";
            label = String.format(getResources().getString(R.string.updated_at), updatedAt);
        } else if (diff < 360L * 24 * 60 * 60 * 1000) { // 不足1年,显示月
            String updatedAt;
            updatedAt = diff / (30L * 24 * 60 * 60 * 1000) + "个月";
            label = String.format(getResources().getString(R.string.updated_at), updatedAt);
        } else { // 超过1年,显示年
            String updatedAt;
            updatedAt = diff / (360L * 24 * 60 * 60 * 1000) + "年";
            label = String.format(getResources().getString(R.string.updated_at), updatedAt);
        }

        refreshLabels.setLastUpdatedLabel(label);
    }

    /**
     * Builds a non-cancelable dialog and stores its image and progress views in verifyImageView
     * and progressBar. The request uses forStatus 1 so that showVericode puts the decoded image
     * into this dialog.
     */
    final void showVericodeDialog() {
        final Dialog d = new Dialog(this, R.style.Theme_dialog);
        d.setContentView(R.layout.dialog_layout_ffvericode);
        d.setCancelable(false);

        EditText vericodeEdittext = (EditText) d.findViewById(R.id.et_1);
        verifyImageView = (ImageView) d.findViewById(R.id.vericodeimg);
        progressBar = (ProgressBar) d.findViewById(R.id.vericode_progressbar);
        // The spinner shows and the image stays hidden until showVericode swaps them once the code
        // image arrives.
        progressBar.setVisibility(View.VISIBLE);
        verifyImageView.setVisibility(View.GONE);
        requestAirlineVericode(1);

        d.findViewById(R.id.vericodeimg_btn).setOnClickListener(new VericodeButtonListener(this));

        d.findViewById(R.id.bt_getmail).setOnClickListener(new GetMailListener(this, vericodeEdittext, d));

        // 取消
        d.findViewById(R.id.bt_out).setOnClickListener(new DialogOutListener(this, vericodeEdittext, d));

        DialogUtil2.showDialog(selfContext, d);
    }

    /**
     * Keeps two pages on each side of the current page alive. The ten fragments are created before
     * the adapter is attached.
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));

        for (int i = 0; i < 10; i++) {
            fragments.add(new CardFragment());
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * The modulo keeps the background index within range; for example, 3 cards at position 4 load
     * background 1. One dot is then drawn per card, solid for the current one and hollow for the
     * rest. Margins are raw pixels.
     */
    final void showIndicators() {
        ImageUtil.loadeImage(backgrounds[currentPosition % backgrounds.length], backgroundImage);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < backgrounds.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(params);
            if (i == currentPosition) {
                imageView.setBackgroundResource(R.drawable.solid_circle);
            } else {
                imageView.setBackgroundResource(R.drawable.hollow_circle);
            }
            indicatorLayout.addView(imageView);
        }
    }

    /**
     * The password field and OK button are locked for the request, and enableInput is their
     * counterpart. isPasswordAdded is both the force-update flag and a value passed to the
     * callback.
     */
    final void requestCardDetail(String vericode, int isPasswordAdded, long cardId, int type) {
        disableInput();
        C2sCardDetail request = new C2sCardDetail();
        if (!TextUtils.isEmpty(vericode)) {
            request.setValidateCode(vericode);
        }
        request.setForceUpdate(isPasswordAdded);
        request.setId(cardId);
        request.setType(type);
        CardDetailCallback cb = new CardDetailCallback(this, isPasswordAdded);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(cb);
        wrapper.request(S2cCardDetail.class, "1110004", true, request);
    }

    /**
     * Renders one detail response. needValidateCode and status are always stored, but the sections
     * are redrawn only for status 0 with non-null card info.
     */
    private void handleDetail(S2cCardDetail s2cCardDetail) {
        needValidateCode = s2cCardDetail.getNeedValidateCode();
        status = s2cCardDetail.getStatus();
        if (status == 0) {
            normalStatusLayout.setVisibility(View.VISIBLE);
            abnormalStatusLayout.setVisibility(View.GONE);

            S2cCardDetail.CardInfoBean cardInfo = s2cCardDetail.getCardInfo();
            if (cardInfo != null) {
                cardType = cardInfo.getType();
                initTitleBarRight(cardType, s2cCardDetail);

                // 刷新卡片
                CardFragment fragment = (CardFragment) pagerAdapter.getItem(currentPosition);
                fragment.setCardInfo(cardInfo.getImage(), cardInfo.getCardNo(), cardInfo.getLevel());
                fragment.updateView(cardType != 2);

                // 更新背景图
                ImageUtil.loadeImage(cardInfo.getBackground(), backgroundImage, R.drawable.default_card_vp_bg);

                // 更新partner
                if (!TextUtils.isEmpty(cardInfo.getPartner())) {
                    partner = cardInfo.getPartner();
                }

                // For type 1 the expiry row is shown only when text exists; with empty text it
                // keeps whatever visibility it had before.
                if (cardType == 1) { // 有效期
                    if (!TextUtils.isEmpty(cardInfo.getExpireMileage())) {
                        expireLine.setVisibility(View.VISIBLE);
                        expireTextView.setVisibility(View.VISIBLE);
                        expireTextView.setText(cardInfo.getExpireMileage());
                    }
                } else {
                    expireLine.setVisibility(View.INVISIBLE);
                    expireTextView.setVisibility(View.GONE);
                }

                // 刷新等级相关信息
                List<S2cCardDetail.MileageListBean> mileageList = s2cCardDetail.getMileageList();
                if (mileageList != null && mileageList.size() != 0) {
                    // Clearing first prevents a second refresh from appending duplicate entries.
                    levelContentLayout.removeAllViews();
                    // A width of 0 with weight 1 splits the row evenly; for example, three entries
                    // each take a third. One params object is shared by every entry.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    for (S2cCardDetail.MileageListBean bean : mileageList) {
                        View _inflater = LayoutInflater.from(context).inflate(R.layout.card_detail_level_detail, null);
                        ImageView iamge = (ImageView) _inflater.findViewById(R.id.card_detail_level_iv);
                        TextView level = (TextView) _inflater.findViewById(R.id.card_detail_level_tv);

                        ImageUtil.loadeImage(bean.getLogo(), iamge, R.drawable.default_card_detail_level);
                        level.setText(bean.getTitle()+"\n"+bean.getData());
                        _inflater.setLayoutParams(layoutParams);
                        levelContentLayout.addView(_inflater);
                    }
                    levelContentLayout.setOnClickListener(new MileageClickListener(this));
                }

                // Only type 2 has an order section. The list header opens by card number, and the
                // detail row, if present, opens by order id.
                if (cardType == 2) { // 判断是否有订单
                    final String cardNo = s2cCardDetail.getCardInfo().getCardNo();
                    orderListLayout.setOnClickListener(new CardNoClickListener(this, cardNo));

                    S2cCardDetail.OrderBean infoBean = s2cCardDetail.getOrder();
                    if (infoBean != null) { // 有订单
                        // 展示订单内容
                        orderLayout.setVisibility(View.VISIBLE);
                        thinBorderView.setVisibility(View.VISIBLE);

                        // 酒店名称
                        ImageUtil.loadeImage(infoBean.getLogo(), hotelLogoImageView);

                        String title = infoBean.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            hotelNameTextView.setText(title);
                        }

                        // 订单状态
                        String orderStatus = infoBean.getOrderStatus();
                        if (!TextUtils.isEmpty(orderStatus)) {
                            hotelStatusTextView.setTextColor(infoBean.getOrderStatusColor());
                            hotelStatusTextView.setText(orderStatus);
                        }

                        // 价格
                        String price = infoBean.getPrice();
                        if (!TextUtils.isEmpty(price)) {
                            hotelPriceTextView.setText(price);
                        }

                        // 日期
                        String date = infoBean.getDate();
                        if (!TextUtils.isEmpty(date)) {
                            hotelDateTextView.setText(date);
                        }

                        // 房型
                        String roomType = infoBean.getRoomType();
                        if (!TextUtils.isEmpty(roomType)) {
                            hotelRoomTextView.setText(roomType);
                        }

                        String isSelf = infoBean.getIsSelf();
                        if (!TextUtils.isEmpty(isSelf)) {
                            hotelSelfTextView.setText(isSelf);
                        }

                        //订单详情页面
                        final String orderId = infoBean.getOrderId();
                        orderDetailLayout.setOnClickListener(new OrderClickListener(this, orderId));

                        //附加操作
                        List<Additional> additional = infoBean.getAdditional();
                        // Only entries with a title get a button, and only buttons with a URL get
                        // a click listener. An empty or absent list hides the action row.
                        if (additional != null && additional.size() > 0) {
                            actionLayout.setVisibility(View.VISIBLE);
                            actionLayout.removeAllViews();
                            for (int i = 0; i < additional.size(); i++) {
                                final Additional addtionalItem = additional.get(i);
                                final String actionTitle = addtionalItem.getTitle();
                                if (!TextUtils.isEmpty(actionTitle)) {
                                    View actionView = LayoutInflater.from(context).inflate(R.layout.item_hotel_action_button, null);
                                    Button actionBtn = (Button) actionView.findViewById(R.id.item_hotel_action_bt);
                                    actionBtn.setText(actionTitle);
                                    final String url = addtionalItem.getUrl();
                                    if (!TextUtils.isEmpty(url)) { // 有url时才可点击
                                        actionBtn.setOnClickListener(new AdditionalClickListener(this, addtionalItem, actionTitle, url, infoBean));
                                    }
                                    actionLayout.addView(actionView);
                                }
                            }
                        } else {
                            actionLayout.setVisibility(View.GONE);
                        }

                    } else {// 无订单
                        // Without an order, the outer layout stays visible and only the detail row
                        // and its border are hidden.
                        orderLayout.setVisibility(View.VISIBLE);
                        orderDetailLayout.setVisibility(View.GONE);
                        thinBorderView.setVisibility(View.GONE);
                    }
                } else {// 其他卡类型隐藏订单
                    orderLayout.setVisibility(View.GONE);
                }

                // 刷新权益相关信息
                List<S2cCardDetail.RightListBean> rightList = s2cCardDetail.getRightList();
                // Each rights entry becomes a row, clickable only when it has a URL; an empty or
                // absent list hides the whole rights block.
                if (rightList != null && rightList.size() != 0) {
                    rightsDetailLayout.setVisibility(View.VISIBLE);
                    rightsLayout.removeAllViews();
                    for (S2cCardDetail.RightListBean bean : rightList) {
                        View _inflater = LayoutInflater.from(context).inflate(R.layout.card_rights_item, null);
                        ImageView iamge = (ImageView) _inflater.findViewById(R.id.card_rights_iv);
                        TextView title = (TextView) _inflater.findViewById(R.id.card_rights_title);

                        ImageUtil.loadeImage(bean.getLogo(), iamge, R.drawable.default_card_rights_iv);
                        title.setText(bean.getTitle());
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            _inflater.setOnClickListener(new RightClickListener(this, bean));
                        }
                        rightsLayout.addView(_inflater);
                    }
                } else {
                    rightsDetailLayout.setVisibility(View.GONE);
                }
            }
        } else if (status == -1 || status == -2) {
            // The listener receives the whole response for the dialog's OK action.
            DialogUtil2.showDialog(context, null,
                    s2cCardDetail.getStatusDesc(), getString(R.string.dialog_ok),
                    null, new StatusDialogListener(this, s2cCardDetail), null);
        }
    }

    // 取消订单
    final void cancelOrder(String orderId, String serviceId, String title) {
        C2sFreeCancelOrder c2s = new C2sFreeCancelOrder();
        c2s.setOrderId(orderId);

        OkHttpDirectlyWrapper wrapper = new OkHttpDirectlyWrapper(selfContext);
        wrapper.setCallBack(new CancelOrderCallback(this, orderId));
        wrapper.request(S2cFreeCancelOrder.class, serviceId, c2s);
    }

    /**
     * Type 1 stores the hide flags and shows the settings button. Every other type clears the text
     * and listener, so a previous card's settings action does not stay active.
     */
    private void initTitleBarRight(int type, S2cCardDetail s2cCardDetail) {
        switch (type) {
            case 1:
                isCardNoHide = s2cCardDetail.getIsCardNoHide();
                isMileageHide = s2cCardDetail.getIsMileageHide();
                mTitleBar.setRightText(this.getString(R.string.card_detail_setting));
                mTitleBar.setRightTextClick(new SettingClickListener(this));
                break;
            default:
                mTitleBar.setRightText("");
                mTitleBar.setRightTextClick(null);
                break;
        }
    }

    /**
     * Wires the password form for the current card. The code field is shown, given a fresh image
     * and watched only when a code is needed and the partner is not "CA". The forgot-password row
     * appears only with a reset URL. OK starts disabled until updateOkButton enables it.
     */
    private void initValidation(S2cCardDetail s2cCardDetail) {
        S2cCardDetail.CardValidationInfoBean cardValidationInfo = s2cCardDetail
                .getCardValidationInfo();

        mAddLayout.setOnClickListener(new PasswordLayoutListener(this));
        watchText(mPasswordEditText);

        if (needValidateCode == 1) { // 要验证码
            // For "CA" the code field stays hidden, because onClick starts a separate code step
            // for that partner.
            if ("CA".equals(partner)) { // 国航
                mCodeLayout.setVisibility(View.GONE);
            } else {
                mCodeLayout.setVisibility(View.VISIBLE);
                requestAirlineVericode(0);
                mCodeLayout.setOnClickListener(new CodeRefreshListener(this));
                watchText(mCodeEditText);
            }
        } else { // 不需要验证码
            mCodeLayout.setVisibility(View.GONE);
        }

        // 设置服务条款链接
        if (cardValidationInfo != null) {
            clauseUrl = cardValidationInfo.getClauseUrl();
        }

        // 忘记密码
        if (cardValidationInfo != null
                && !TextUtils.isEmpty(cardValidationInfo
                .getResetPasswordUrl())) {
            mForgetPwLayout.setVisibility(View.VISIBLE);
            resetPasswordUrl = cardValidationInfo.getResetPasswordUrl();
        } else {
            mForgetPwLayout.setVisibility(View.GONE);
        }

        mOkButton.setEnabled(false);
    }

    private void watchText(EditText editText) {
        editText.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * OK is enabled when the password is non-empty and either the code field is visible with text,
     * or it is gone with empty text. For example, password "abc" with the code layout GONE and no
     * code gives true; an INVISIBLE layout always gives false.
     */
    final void updateOkButton() {
        boolean ok = true;

        // 密码为空
        if (TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
            ok = false;
        } else {
            // 需要验证码且验证码不为空
            if (!(mCodeLayout.getVisibility() == View.VISIBLE && !TextUtils
                    .isEmpty(mCodeEditText.getText().toString()))) {
                // 不需要验证码且验证码输入框中没有内容
                if (!(mCodeLayout.getVisibility() == View.GONE && TextUtils
                        .isEmpty(mCodeEditText.getText().toString()))) {
                    ok = false;
                }
            }
        }

        mOkButton.setEnabled(ok);
    }

    /**
     * Falls back to the partners array when partner is empty. forStatus travels to the callback: 0
     * targets the inline code image and 1 the dialog.
     */
    private void requestAirlineVericode(final int forStatus) {
        if (TextUtils.isEmpty(partner) && partners != null) {
            partner = partners[currentPosition];
        }
        C2sAirlineCode request = new C2sAirlineCode();
        request.setAirlineCode(partner);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(new AirlineVericodeCallback(this, forStatus));
        wrapper.request(S2cFFCAirlineVericode.class, "1110002",
                true, request);
    }

    /**
     * Assigned only by showVericodeDialog; showVericode with forStatus 1 relies on them being set.
     */
    ProgressBar progressBar;
    ImageView verifyImageView;

    /**
     * Request code 5 is the value onActivityResult matches to recognize this screen's result.
     */
    private void openAuthWeb(String url) {
        Intent intent = new Intent(selfContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "身份验证");
        startActivityForResult(intent, 5);
    }

    /**
     * Acts only on RESULT_OK for request 5. An empty result shows a failure toast. Otherwise,
     * authMode 1 submits the password, and any other mode re-requests the detail with the result
     * as code and a forced update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5) {
            authResult = data.getStringExtra("result");
            Logger.d("ffcAuthResult", authResult);
            if (TextUtils.isEmpty(authResult)) {
                ToastUtil.show(selfContext, "验证码获取失败");
            } else {
                ToastUtil.show(selfContext, "验证成功");
                if (authMode == 1) {
                    submitPassword();
                } else {
                    requestCardDetail(authResult, 1, cardId, cardType);
                }
            }
        }
    }

    /**
     * Vibrates for 200 ms, decodes the returned bytes into a bitmap and places it by forStatus;
     * values other than 0 and 1 place nothing. BitmapFactory returns null when the bytes are not
     * an image.
     */
    private void showVericode(S2cFFCAirlineVericode s2cFFCAirlineVericode, final int forStatus) {
        byte[] img_bt = s2cFFCAirlineVericode.getAuthCode().toByteArray();
        if (img_bt != null && img_bt.length >= 0) {
            VibrateUtil.vibrate(this, 200);
            Bitmap bitmap = BitmapFactory.decodeByteArray(img_bt, 0,
                    img_bt.length);
            if (forStatus == 0) {
                mCodeImageView.setImageBitmap(bitmap);
            } else if (forStatus == 1) {
                progressBar.setVisibility(View.GONE);
                verifyImageView.setVisibility(View.VISIBLE);
                verifyImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Time of the last accepted tap on the code image, used to throttle refreshes.
     */
    long lastCodeClickTime;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_code_iv) {
            long current = System.currentTimeMillis();
            // Taps within 3 s are ignored; for example, taps at 0 ms and 2,000 ms send one
            // request, and a third at 3,001 ms sends another.
            if (current - lastCodeClickTime > 3 * 1000) {
                lastCodeClickTime = current;
                requestAirlineVericode(0);
            }
        } else if (id == R.id.add_agree_ll) {
            if (!TextUtils.isEmpty(clauseUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.card_detail_service_title));
                intent.putExtra("url", clauseUrl);
                startActivity(intent);
            }
        } else if (id == R.id.add_forgetpw_ll) {
            if (!TextUtils.isEmpty(resetPasswordUrl)) {
                Intent i = new Intent(context, WebViewActivity.class);
                i.putExtra("title", getString(R.string.card_detail_forgot_title));
                i.putExtra("url", resetPasswordUrl);
                startActivity(i);
            }
        } else if (id == R.id.add_ok_bt) {
            // For "CA", authMode is set before the code request so that a later successful web
            // check submits the password.
            if ("CA".equals(partner)) {
                authMode = 1;
                requestAirlineVericode(0);
            } else {
                submitPassword();
            }
        }
    }

    /**
     * Sends the card id, the password and an auth code to service "1110006". The id comes from
     * cardIds, so this relies on parseIntent having filled the arrays. The auth code is the web
     * result for "CA", the typed code for other partners needing one, and an empty string
     * otherwise.
     */
    private void submitPassword() {
        C2sAddPassword request = new C2sAddPassword();
        request.setId(cardIds[currentPosition]);
        request.setPassword(mPasswordEditText.getText().toString());
        if (needValidateCode == 1) {
            if ("CA".equals(partner)) {
                request.setAuthCode(authResult);
            } else {
                request.setAuthCode(mCodeEditText.getText()
                        .toString());
            }
        } else {
            request.setAuthCode("");
        }
        UmeHttpClient.getInstance().request(S2cEmptyResponse.class, "1110006", true,
                request, new SubmitPasswordCallback(this));
    }

    @Subscribe
    public void onEventMainThread(CardRefreshEvent event) {
        // Events of any other type are ignored.
        if (event.type == 1) { // 是否总刷新
            refreshCard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends any pull-to-refresh still in progress when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * The null checks allow calls before initViews. Using setClickable instead of setEnabled
     * leaves the enabled state set by updateOkButton alone.
     */
    final void enableInput() {
        if (mPasswordEditText != null && mOkButton != null) {
            mPasswordEditText.setEnabled(true);
            mOkButton.setClickable(true);
        }
    }

    private void disableInput() {
        if (mPasswordEditText != null && mOkButton != null) {
            mPasswordEditText.setEnabled(false);
            mOkButton.setClickable(false);
        }
    }
}
