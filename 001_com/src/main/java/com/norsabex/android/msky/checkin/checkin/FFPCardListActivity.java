/*
 * Shows the user's frequent-flyer cards in a list, with an ad banner above it that scrolls on its
 * own when there are two or more ads, and moves each card through its mileage-fetch states. The
 * list is fetched from the server on create, after an add screen or a matching password screen
 * returns OK, and when a mileage response reports status 4. Each response replaces the cards
 * field, which the adapter reads directly. Tapping a row routes by card status to a detail screen,
 * a password screen, a verification-code dialog, a mileage request or a delete prompt. While any
 * card is at status 2, a delayed message 95533 is kept queued on pollHandler until pollCount
 * reaches maxPolls, and onPause cancels it.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.LoginUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPPopular;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffplist;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetffpmileage;

import java.util.ArrayList;
import java.util.List;

/**
 * 常客卡列表
 *
 */
public class FFPCardListActivity extends AbstractActivity implements View.OnClickListener {

    private ListView cardListView;
    private CommonTitleBar titleBar;
    private TextView rightTitleText;
    private CardListAdapter cardAdapter;
    /**
     * Upper bound checked by schedulePoll: with 9, a pollCount of 8 still schedules and 9 stops.
     */
    private final int maxPolls = 9;
    /**
     * Set by AdPagerAdapter when it holds more than one ad, at the same moment it sends message 0
     * to adScrollHandler; cleared in onDestroy.
     */
    boolean adAutoScroll = false;
    int index = 0;
    Handler adScrollHandler = new AdScrollHandler(this);
    /**
     * Replaced wholesale by handleCardList; the adapter, hasCardInProgress and the click handlers
     * all read this field, so a new list shows after notifyDataSetChanged. It starts empty, so
     * getCount is 0 before the first response.
     */
    List<S2cGetFFP> cards = new ArrayList<>();
    ViewPager adPager;
    private AdPagerAdapter adPagerAdapter;
    List<S2cFFPPopular> popularList;
    /**
     * Compared against maxPolls in schedulePoll; reset to 0 when a mileage response reports status
     * 2 and when a matching result returns OK.
     */
    int pollCount;
    S2cGetffplist cardListResponse;
    private Dialog deleteDialog;
    /**
     * Row index of the card last opened in the verification-code dialog; sent to the detail
     * screens as the "positon" extra.
     */
    int selectedPosition = 0;
    /**
     * Card used by openCardDetail and set by deleteCard; openCardDetail dereferences it, so it
     * must be set first.
     */
    S2cGetFFP selectedCard;
    Dialog vericodeDialog;
    ImageView vericodeImage;
    ProgressBar vericodeProgressBar;
    private Button vericodeButton;
    EditText vericodeInput;
    String airlineCode;
    long lastRefreshTime;
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    Context context;
    /**
     * True while schedulePoll has queued a poll; handleMileageResult checks it so a second
     * status-2 response doesn't queue another 95533 message.
     */
    private boolean polling;
    private Handler pollHandler = new PollHandler(this);
    /**
     * Registered for "action.refreshFfpList" in onCreate and unregistered in onDestroy; the two
     * calls must stay paired.
     */
    private BroadcastReceiver refreshReceiver = new RefreshFfpListReceiver(this);
    /**
     * Created up front; showVericodeImage decodes the image bytes held here.
     */
    S2cFFPAirlineVericode airlineVericode = new S2cFFPAirlineVericode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffp_card_list_layout);
        context = this;
        initViews();
        // The first load passes true, while the reload after a finished mileage fetch passes
        // false.
        loadCardList(true);
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("action.refreshFfpList");
        registerReceiver(refreshReceiver, refreshFilter);
    }

    /**
     * Sends the screen size with haveFutureTrip 0 as request 1050010 and hands the S2cGetffplist
     * response to CardListCallBack; the screen doesn't change until that callback runs.
     */
    private void loadCardList(boolean userinitiated) {
        // 上传屏幕尺寸，用于卡列表广告
        C2sAdvdata c2s = new C2sAdvdata();
        c2s.setHaveFutureTrip(0);
        c2s.setScreenHeight(AppContext.screenHeight);
        c2s.setScreenWidth(AppContext.screenWidth);

        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new CardListCallBack(this));
        request.request(S2cGetffplist.class, "1050010", userinitiated, c2s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden; onResume restarts it only if some card is
        // still at status 2.
        polling = false;
        pollHandler.removeMessages(95533);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cards holds the last list received, including any card handleCardClick set to 2 locally,
        // so returning to the screen resumes polling for cards still fetching.
        if (hasCardInProgress(cards)) {
            schedulePoll();
        } else {
            polling = false;
        }
    }

    /**
     * Returns true at the first card with status 2; an empty list gives false. Status 2 is also
     * what handleCardClick sets when it starts a mileage request.
     */
    private boolean hasCardInProgress(List<S2cGetFFP> cards) {
        boolean inprogress = false;
        for (S2cGetFFP card : cards) {
            if (card.getStatus() == 2) {
                inprogress = true;
                break;
            }
        }
        return inprogress;
    }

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
        LinearLayout home_adv_layout = (LinearLayout) findViewById(R.id.ad_banner);
        // The banner stays hidden until handleCardList receives a non-empty ad list.
        home_adv_layout.setVisibility(View.GONE);
        adPager = (ViewPager) home_adv_layout.findViewById(R.id.home_adv_pager);
        popularList = new ArrayList<>();
        // An adapter over an empty list gives the pager something to bind before the first
        // response and leaves adAutoScroll false.
        adPagerAdapter = new AdPagerAdapter(popularList);
        adPager.setAdapter(adPagerAdapter);

        rightTitleText.setOnClickListener(this);
        ((ImageView) findViewById(android.R.id.empty)).setImageResource(R.drawable.empty_card);
        // The empty-state layout shows whenever getCount returns 0.
        cardListView.setEmptyView(findViewById(R.id.ll_empty));
        cardListView.setOnItemClickListener(itemClickListener);
        cardListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        // Clears the stored FfpCardNewFlag every time this screen is built.
        PreferenceStorage.putBoolean("FfpCardNewFlag", false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_tv_right) {
            // Request code 240 is matched in onActivityResult, which reloads the list on
            // RESULT_OK.
            startActivityForResult(new Intent(this, FFPAirlineListActivity.class),
                    240);
        } else if (id == R.id.bt_ok) {
            DialogUtil2.dismissDialog(context, deleteDialog);
            // The OK button's tag holds the row index set in showDeleteDialog, so the shared
            // dialog deletes the row it was last opened for.
            deleteCard((Integer) v.getTag());
        } else if (id == R.id.bt_cancel) {
            DialogUtil2.dismissDialog(context, deleteDialog);
        }
    }

    final void openCardDetail() {
        // A card whose isNewVersion is exactly "1" opens the full-data detail screen; null or any
        // other value opens the other detail screen. Both use request code 251, and 251 % 100 is
        // 51, which matches neither branch in onActivityResult.
        if (selectedCard.getIsNewVersion() != null && selectedCard.getIsNewVersion().equals("1")) {
            Intent intent = new Intent(this, FFCDetailWithFullDataActivity.class);
            intent.putExtra("ffpitem", selectedCard);
            intent.putExtra("positon", selectedPosition);
            startActivityForResult(intent, 251);
        } else {
            Intent intent = new Intent(this, FFCCardDetailActivity.class);
            intent.putExtra("ffpitem", selectedCard);
            intent.putExtra("positon", selectedPosition);
            startActivityForResult(intent, 251);
        }
    }

    private void showDeleteDialog(int position) {
        // The dialog is built once and reused; only the OK button's tag changes between uses.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this, R.style.Theme_dialog);
            deleteDialog.setContentView(R.layout.dialog_layout_new);
            deleteDialog.setCancelable(true);
            ((TextView) deleteDialog.findViewById(R.id.tv_1)).setText("您确定要删除此常客卡吗?");
            Button okBtn = (Button) deleteDialog.findViewById(R.id.bt_ok);
            okBtn.setText(R.string.dialog_ok);
            okBtn.setOnClickListener(this);
            deleteDialog.findViewById(R.id.bt_cancel).setOnClickListener(this);
        }
        // Re-tagged on every show so the reused dialog carries the current row index to onClick.
        deleteDialog.findViewById(R.id.bt_ok).setTag(position);
        DialogUtil2.showDialog(context,deleteDialog);
    }

    /**
     * Looks up the card by row index, keeps it in selectedCard and sends its ffpId as request
     * 399002; the list on screen isn't changed here.
     */
    private void deleteCard(int position) {
        C2sDeletefft c2s = new C2sDeletefft();
        selectedCard = cards.get(position);
        c2s.setFfpId(selectedCard.getFfpId());
        OkHttpWrapper request = new OkHttpWrapper(this);
        request.setCallBack(new DeleteCardCallBack(this));
        request.request(S2cUpdateUserInfoItem.class, "399002", true, c2s);

    }

    /**
     * A null response is ignored. An empty ad list leaves the banner as it was. An empty card list
     * clears the cards shown, so removing the last card leaves none.
     */
    protected void handleCardList(S2cGetffplist s2c) {
        if (s2c == null) {
            return;
        }
        //广告信息
        if (null != s2c.getFfpPopularList() && s2c.getFfpPopularList().size() > 0) {
            LinearLayout home_adv_layout = (LinearLayout) findViewById(R.id.ad_banner);
            home_adv_layout.setVisibility(View.VISIBLE);
            popularList = s2c.getFfpPopularList();
            // A new adapter is built instead of updating the old one; its constructor starts
            // auto-scroll again when there are two or more ads.
            adPagerAdapter = new AdPagerAdapter(popularList);
            adPager.setAdapter(adPagerAdapter);
        }
        //常客卡信息
        if (null != s2c.getList() && s2c.getList().size() > 0) {
            for (int i=0;i<s2c.getList().size();i++) {
                S2cGetFFP s2cGetFFPExt = s2c.getList().get(i);
                String ffpNoEncrypt = s2cGetFFPExt.getNeedEnFfpNo();
                String ffpMileageEncrypt = s2cGetFFPExt.getNeedEnMileage();
                // Each card's two flags are stored under keys made from its ffpId plus a fixed
                // suffix; for example, id 42 gives "42FFP_CARD_NO_ENCRYPT".
                PreferenceStorage.putString(s2cGetFFPExt.getFfpId() + "FFP_CARD_NO_ENCRYPT", ffpNoEncrypt);
                PreferenceStorage.putString(s2cGetFFPExt.getFfpId() + "FFP_MILEAGE_ENCRYPT", ffpMileageEncrypt);
            }
            cards = s2c.getList();

            // Polling restarts whenever the new list still has a card at status 2.
            if (hasCardInProgress(cards)) {
                schedulePoll();
            } else {
                polling = false;
            }
            cardAdapter.notifyDataSetChanged();
        } else {
            cards = new ArrayList<>();
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new verification-code dialog on every call, shows the spinner in place of the image
     * and requests the image for the card's airline right away. The card is captured by the
     * refresh and get-mail listeners, and the row index goes into selectedPosition and onto the
     * get-mail button's tag.
     */
    private void showVericodeDialog(S2cGetFFP card, int position) {
        selectedPosition = position;
        vericodeDialog = new Dialog(this, R.style.Theme_dialog);
        vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);
        vericodeImage = (ImageView) vericodeDialog.findViewById(R.id.vericodeimg);
        vericodeProgressBar = (ProgressBar) vericodeDialog.findViewById(R.id.vericode_progressbar);
        vericodeProgressBar.setVisibility(View.VISIBLE);
        vericodeImage.setVisibility(View.GONE);

        requestAirlineVericode(card.getFfpAirlineCode());
        vericodeButton = (Button) vericodeDialog.findViewById(R.id.vericodeimg_btn);
        vericodeButton.setOnClickListener(new VericodeImageClickListener(this, card));

        vericodeInput = (EditText) vericodeDialog.findViewById(R.id.et_1);
        vericodeDialog.setCancelable(true);
        ((Button) vericodeDialog.findViewById(R.id.bt_getmail)).setOnClickListener(new GetMailClickListener(this, card));
        vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(new CloseDialogListener(this));
        vericodeDialog.findViewById(R.id.bt_getmail).setTag(position);
        vericodeDialog.show();
    }

    /**
     * Sends the card's airline code as request 1101011; the S2cFFPAirlineVericode response goes to
     * AirlineVericodeCallBack.
     */
    private void requestAirlineVericode(String ffpAirlineCode) {
        C2sAirlineCode c2s = new C2sAirlineCode();
        c2s.setAirlineCode(ffpAirlineCode);
        // 请求接口验证码
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new AirlineVericodeCallBack(this));
        wrapper.request(S2cFFPAirlineVericode.class, "1101011", true, c2s);
    }

    /**
     * Needs vericodeImage, which showVericodeDialog creates, so it only works after that dialog is
     * built. BitmapFactory returns null for bytes it can't decode, which leaves the image view
     * blank.
     */
    final void showVericodeImage() {
        byte[] imageArr = airlineVericode.getVericodeImg();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageArr, 0, imageArr.length);
        vericodeImage.setImageBitmap(bitmap);
    }

    class CardListAdapter extends BaseAdapter {

        private CardListAdapter() {}

        /**
         * Caches a row's views. Each holder has one StatusClickListener, shared by the row's click
         * area and status area; both carry the row index in their tags.
         */
        class CardViewHolder {
            private View.OnClickListener statusClickListener = new StatusClickListener(this);
            private LinearLayout itemLayout;
            private TextView statusText;
            private ImageView airlineLogo;
            private TextView airlineNameText;
            private TextView cardNumberText;
            private TextView cardNameText;
            private LinearLayout statusLayout;
            private LinearLayout clickLayout;

            private CardViewHolder() {}
        }

        @Override
        public int getCount() {
            // Reads the activity's cards field on every call, so reassigning that field and
            // calling notifyDataSetChanged is enough to show a new list.
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids don't stay with a card across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(FFPCardListActivity.this, R.layout.ffp_card_list_item, null);
                holder = new CardViewHolder();
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_ffp_item);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_ffp_status);
                holder.airlineLogo = (ImageView) convertView.findViewById(R.id.iv_aircorp);
                holder.airlineNameText = (TextView) convertView.findViewById(R.id.tv_aircorp);
                holder.cardNumberText = (TextView) convertView.findViewById(R.id.tv_ffp_no);
                holder.cardNameText = (TextView) convertView.findViewById(R.id.tv_card_name);
                holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.ll_ffp_status);
                // Same view id as itemLayout, so the background and the click handling sit on one
                // view.
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_ffp_item);
                // The holder is stored under a keyed tag because the row's plain tag holds its
                // position, which handleMileageResult searches for with findViewWithTag.
                convertView.setTag(R.id.tv_ffp_status, holder);
            } else {
                holder = (CardViewHolder) convertView.getTag(R.id.tv_ffp_status);
            }
            S2cGetFFP card = cards.get(position);
            String ffpAirlineCode = card.getFfpAirlineCode();
            // Background by airline code, ignoring case: KY gives yellow, HU red and any other
            // non-empty code blue. An empty code sets no background, so the row keeps whatever it
            // had.
            if (!TextUtils.isEmpty(ffpAirlineCode)) {
                if (ffpAirlineCode.equalsIgnoreCase("KY")) {
                    holder.itemLayout.setBackgroundResource(R.drawable.ffp_card_yellow_bg);
                } else if (ffpAirlineCode.equalsIgnoreCase("HU")) {
                    holder.itemLayout.setBackgroundResource(R.drawable.ffp_card_red_bg);
                } else {
                    holder.itemLayout.setBackgroundResource(R.drawable.ffp_card_blue_bg);
                }
            }
            bindCard(card, holder);
            FFCCardDetailActivity.bindStatus(FFPCardListActivity.this, card, holder.statusText);

            // Tags are set again on every bind because recycled views move between positions.
            holder.clickLayout.setTag(position);
            holder.clickLayout.setOnClickListener(holder.statusClickListener);
            holder.statusLayout.setTag(position);
            holder.statusLayout.setOnClickListener(holder.statusClickListener);
            // A new long-click listener is created on every bind so it holds the current position.
            holder.clickLayout.setOnLongClickListener(new CardLongClickListener(this, position));
            convertView.setTag(position);
            return convertView;
        }

        private void bindCard(S2cGetFFP card, CardViewHolder holder) {
            if (!TextUtils.isEmpty(card.getFfpAirlineName())) {
                holder.airlineNameText.setText(card.getFfpDesc());
            }

            if (!TextUtils.isEmpty(card.getFfpNo())) {
                // When needEnFfpNo is "1", the number shown is the masked form from
                // FFCCardDetailActivity.maskCardNo; otherwise it is shown unchanged.
                if (card.getNeedEnFfpNo() != null && card.getNeedEnFfpNo().equals("1")) {
                    String planeNoMask = card.getFfpNo();
                    String cardNoSecurity = FFCCardDetailActivity.maskCardNo(planeNoMask);
                    holder.cardNumberText.setText(cardNoSecurity);
                } else {
                    holder.cardNumberText.setText(card.getFfpNo());
                }
            }

            if (!TextUtils.isEmpty(card.getFfpAndPicUrl())) {
                // Loads the logo from the URL with ffp_mu_logo as placeholder; with no URL, no
                // load is started.
                ImageLoaderUtil.loadeImage(card.getFfpAndPicUrl(), holder.airlineLogo, R.drawable.ffp_mu_logo);
            }
        }
    }

    /**
     * Queues message 95533 on pollHandler 10000 ms ahead while pollCount is below maxPolls, and
     * records the outcome in polling. This method only reads pollCount.
     */
    private void schedulePoll() {
        if (pollCount < maxPolls) {
            polling = true;
            pollHandler.sendEmptyMessageDelayed(95533, 10000);
        } else {
            polling = false;
        }
    }

    /**
     * A null holder shows an error toast instead. Status 4 shows "查看详情"; any other status shows
     * displayMsg. handleMileageResult passes 1025 when the server reports 4, so its rows read
     * "查询中" instead.
     */
    private void updateStatusText(int status, String displayMsg, CardListAdapter.CardViewHolder holder) {
        if (holder == null) {
            ToastUtil.showToast(getApplicationContext(), "异常");
        } else if (status == 4) {
            holder.statusText.setText("查看详情");
        } else {
            holder.statusText.setText(displayMsg);
        }
    }

    /**
     * Builds one ImageView per ad when it is constructed and pages through them. Constructing it
     * with two or more ads sets adAutoScroll and sends message 0 to adScrollHandler straight away.
     */
    class AdPagerAdapter extends PagerAdapter implements View.OnClickListener {
        List<View> iv_list = new ArrayList<>();
        List<S2cFFPPopular> popular_list = new ArrayList<>();

        public AdPagerAdapter(List<S2cFFPPopular> popularList) {
            popular_list = popularList;
            for (int i = 0; i < popularList.size(); i++) {
                ImageView iv = new ImageView(FFPCardListActivity.this);

                if (!TextUtils.isEmpty(popularList.get(i).getPopularPicUrl())) {
                    ImageLoaderUtil.loadeImage(popularList.get(i).getPopularPicUrl(), iv, R.drawable.ffp_mu_logo);
                }
                iv_list.add(iv);
            }
            if (popularList.size() > 1) {
                adAutoScroll = true;
                adScrollHandler.sendEmptyMessage(0);
            } else {
                adAutoScroll = false;
            }
        }

        @Override
        public int getCount() {
            return popular_list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so a comparison by identity is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The bounds check skips positions that have no view in iv_list.
            if (iv_list != null && iv_list.size() > position && iv_list.get(position) != null) {
                ((ViewPager) container).removeView(iv_list.get(position));
            }
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Stays null when the position has no view.
            Object object = null;
            if (iv_list != null && iv_list.size() > position && iv_list.get(position) != null) {
                ImageView iv = (ImageView) iv_list.get(position);
                if (!TextUtils.isEmpty(popular_list.get(position).getPopularPicUrl())) {
                    ImageLoaderUtil.loadeImage(popular_list.get(position).getPopularPicUrl(), iv, R.drawable.ffp_mu_logo);
                }
                ((ViewPager) container).addView(iv_list.get(position), 0);
                iv_list.get(position).setTag(position);
                iv_list.get(position).setOnClickListener(this);
                object = iv_list.get(position);
            }
            return object;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A non-empty session id leads to WebViewActivity, titled "常客卡", for an ad with an
            // info URL, and to nothing for an ad without one. An empty or null session id opens
            // the login screen.
            if (AppContext.getSessionId() != null && AppContext.getSessionId().length() > 0) {
                if (popular_list.get((Integer) v.getTag()).getPopularInfoUrl() != null) {
                    intent.setClass(FFPCardListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", popular_list.get((Integer) v.getTag()).getPopularInfoUrl());
                    intent.putExtra("title", "常客卡");
                    startActivity(intent);
                }

            } else {
                LoginUtil.toLogin(FFPCardListActivity.this, LoginUtil.DEFAULT_MODE);
            }
            // The report thread starts on every click, whichever branch ran above.
            new Thread(new AdClickReportTask(this)).start();
        }
    }

    /**
     * Routes a tapped card by status: 4 opens detail; 1, 3, 9 and 11 open the password screen; 5,
     * 7 and 8 fetch mileage, through the verification-code dialog when the card needs one; 10 asks
     * to delete. Any other status does nothing.
     */
    final void handleCardClick(S2cGetFFP card, int position) {
        if (card.getStatus() == 4) {
            selectedCard = card;
            openCardDetail();
        } else if (card.getStatus() == 1
                || card.getStatus() == 3
                || card.getStatus() == 9
                || card.getStatus() == 11) {
            Intent intent = new Intent(this, FFCCardInputPasswordActivity.class);
            intent.putExtra("ifNeedVeriCode", card.getIfNeedVeriCode());
            intent.putExtra("fpNo", card.getFfpAirlineCode());
            // Statuses 3 and 11 add modifyno 1; 1 and 9 send no such extra.
            if (card.getStatus() == 3
                    || card.getStatus() == 11) {
                intent.putExtra("modifyno", 1);
            }
            intent.putExtra("cardnum", card.getFfpNo());
            intent.putExtra("cardId", card.getFfpId());
            // The row index serves as the request code, which onActivityResult tests with % 100.
            startActivityForResult(intent, position);
        } else if (card.getStatus() == 8
                || card.getStatus() == 5
                || card.getStatus() == 7) {
            if (card.getIfNeedVeriCode() == 1) {
                showVericodeDialog(card, position);
            } else {
                C2sGetMuffp c2s = new C2sGetMuffp();
                c2s.setFfpId(card.getFfpId());
                // An empty code and uuid are sent when the card needs no verification code.
                c2s.setVeriCode("");
                c2s.setUuid("");
                // Marking the card as status 2 locally lets hasCardInProgress see it, so onResume
                // resumes polling before any reloaded list says so.
                card.setStatus(2);
                card.setDisplayMsg(getResources().getString(R.string.ffp_card_status_getting_des));
                requestMileage(c2s, position);
            }
        } else if (card.getStatus() == 10) {
            showDeleteDialog(position);
        }
    }

    /**
     * Acts on the mileage response for the row it was requested for: -1 reopens the password
     * screen, 7 opens the verification-code dialog, and any other status updates the row's status
     * text.
     */
    private void handleMileageResult(S2cGetffpmileage s2c, int position) {
        S2cGetFFP card = cards.get(position);
        if (s2c.getStatus() == -1) {
            Intent intent = new Intent(FFPCardListActivity.this, FFCCardInputPasswordActivity.class);
            intent.putExtra("ifNeedVeriCode", card.getIfNeedVeriCode());
            intent.putExtra("fpNo", card.getFfpAirlineCode());
            intent.putExtra("cardnum", card.getFfpNo());
            intent.putExtra("cardId", card.getFfpId());
            startActivityForResult(intent, position);

        } else if (s2c.getStatus() == 7) {
            showVericodeDialog(card, position);
        } else {
            if (s2c.getStatus() == 2) {
                // A status-2 response resets pollCount. Scheduling is skipped while polling is
                // already true.
                pollCount = 0;
                if (!polling) {
                    schedulePoll();
                }
            } else if (s2c.getStatus() == 4) {
                // On 4, the queued poll is removed and the list is fetched again with false.
                pollHandler.removeMessages(95533);
                polling = false;
                loadCardList(false);
            }

            // Finds the row by its plain tag, the position set in getView; a row that isn't
            // currently built isn't found and only shows the change on its next bind.
            View v = cardListView.findViewWithTag(position);
            if (v != null) {
                CardListAdapter.CardViewHolder holder = (CardListAdapter.CardViewHolder) v.getTag(R.id.tv_ffp_status);
                if (s2c.getStatus() == 4) {
                    // Passes 1025 instead of 4, so the row reads "查询中" while the reload is in
                    // flight.
                    updateStatusText(1025, "查询中", holder);
                } else {
                    updateStatusText(s2c.getStatus(), card.getDisplayMsg(), holder);
                }
            }
        }
    }

    /**
     * Sends request 1101041; the position goes with MileageCallBack so the answer maps back to the
     * same row.
     */
    private void requestMileage(C2sGetMuffp c2s, int position) {
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(new MileageCallBack(this, position));
        wrapper.request(S2cGetffpmileage.class, "1101041", true, c2s);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Codes that are multiples of 100, such as 0 from the password screen opened for the
            // first row, reload the same way as the add-card code 240: the poll count resets and
            // the list is fetched again with true. Results other than RESULT_OK are ignored.
            if (requestCode % 100 == 0) {
                pollCount = 0;
                loadCardList(true);
            } else if (requestCode == 240) {
                pollCount = 0;
                loadCardList(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ad auto-scroll and drops any pending message 0, then unregisters the receiver
        // registered in onCreate.
        adAutoScroll = false;
        adScrollHandler.removeMessages(0);
        unregisterReceiver(refreshReceiver);
    }
}
