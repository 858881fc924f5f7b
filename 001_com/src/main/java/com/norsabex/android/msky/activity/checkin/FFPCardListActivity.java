/*
 * Lists the user's frequent-flyer cards fetched from the server, with a pager of popular programs
 * above the list. A tap on a card is routed by the card's status to a detail screen, a password
 * screen, a verification-code dialog, a mileage query or a delete prompt. Server requests pass
 * either businessHandler or a caller-supplied handler, and handleCardList replaces cards and
 * refreshes the adapter from a list result. While any card has status 2, scheduleRefresh posts
 * message 95533 ten seconds out, but only while retryCount is under maxRetries; onPause removes
 * that message and onResume decides again. A receiver for action.refreshFfpList stays registered
 * from onCreate until onDestroy.
 */
package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import cn.hx.msky.mob.p1.c2s.param.C2sGetMuffp;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode;
import cn.hx.msky.mob.p1.s2c.data.S2cFFPPopular;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffplist;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class FFPCardListActivity extends AbstractActivity implements View.OnClickListener {
	ListView listView;
	private FfpCardAdapter cardAdapter;
	ViewPager popularPager;
	private PopularPagerAdapter popularAdapter;
	List<S2cFFPPopular> popularList;
	S2cGetFFP selectedCard;
	/**
	 * Compared against maxRetries before each scheduled refresh; reset to 0 whenever an OK result
	 * from another screen triggers a fresh list load.
	 */
	int retryCount;
	/**
	 * True only while a delayed refresh message has just been posted; cleared on pause, when the
	 * retry limit is reached, or when no card is still status 2.
	 */
	boolean refreshPending;
	DisplayImageOptions imageOptions;
	S2cGetffplist cardListResult;
	private Dialog deleteDialog; // 删除常客卡的dialog
	ImageView vericodeView;
	ProgressBar loadingBar;
	private Button submitButton;
	EditText vericodeInput;
	Dialog vericodeDialog;
	String vericodeText;
	/**
	 * Replaced as a whole by handleCardList, and an empty result installs a new empty list rather
	 * than null, so hasProcessingCard can always iterate it.
	 */
	List<S2cGetFFP> cards = new ArrayList<S2cGetFFP>();
	/**
	 * Index of the card being acted on; set by showVericodeDialog and read by the delete branch of
	 * onClick and by openCardDetail.
	 */
	int selectedPosition = 0;
	/**
	 * With the limit at 9, scheduleRefresh posts nothing once retryCount reaches 9.
	 */
	private final int maxRetries = 9; // 最大重试次数
	private BroadcastReceiver refreshReceiver = new CardRefreshReceiver(this);
	AdapterView.OnItemClickListener itemClickListener = new CardItemClickListener(this);
	boolean loading = false;
	long elapsedTime;
	int queryCount = 0;
	Handler cardHandler = new CardQueryHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffp_card_list);
		
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.topbar);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.tv_title)).setText("常客卡");
		listView = (ListView) findViewById(R.id.ffplistview);
		cardAdapter = new FfpCardAdapter(this);
		listView.setAdapter(cardAdapter);
		
		LinearLayout popularLayout = (LinearLayout) findViewById(R.id.top_layout);
		// Hidden until handleCardList gets a non-empty popular list; the pager is given an empty
		// adapter now so it always has one.
		popularLayout.setVisibility(View.GONE);
		popularPager = (ViewPager) popularLayout.findViewById(R.id.pager);
		popularList = new ArrayList<S2cFFPPopular>();
		popularAdapter = new PopularPagerAdapter(this, popularList);
		popularPager.setAdapter(popularAdapter);
		// 右侧添加按钮
		systemTitle.rightButton.setOnClickListener(this);
		systemTitle.rightButton.setVisibility(View.VISIBLE);
		systemTitle.rightButton.setText("添加");
		((ImageView)findViewById(android.R.id.empty)).setImageResource(R.drawable.hint_image_no_card);
		// The error layout, holding the no-card hint image, shows whenever the adapter reports no
		// items.
		listView.setEmptyView(findViewById(R.id.error_layout));
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(new CardLongClickListener(this));
		// The new-card flag is cleared as soon as this list is opened.
		PreferenceData.putMQCBoolean("FfpCardNewFlag", false);
		// Logos fall back to the default drawable while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel and has no alpha.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ffp_logo_default).showImageForEmptyUri(R.drawable.ffp_logo_default)
				.showImageOnFail(R.drawable.ffp_logo_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loadCardList(true); // 加载常客卡列表，显示progress

		// 注册广播，在其他页面更新了常客卡后,在此进行刷新
		IntentFilter statusIntentFilter = new IntentFilter();
		statusIntentFilter.addAction("action.refreshFfpList");
		registerReceiver(refreshReceiver, statusIntentFilter);
	}

	
	/**
	 * Handed to the list (callback id 0), delete ((position+1)*100) and verification-code (6)
	 * requests, and it carries the delayed 95533 refresh message.
	 */
	Handler businessHandler = new BusinessResponseHandler(this);
	/**
	 * showVericodeImage reads the image bytes from this object, so they must be set before that
	 * call.
	 */
	S2cFFPAirlineVericode vericodeResult = new S2cFFPAirlineVericode();

	@Override
	public void onClick(View view) {
		int position = -1;
		// 处理右上角的添加按钮
		switch (view.getId()) {
		case R.id.topbar_right_bt:
			Intent intent = new Intent(this, FFPAirlineListActivity.class);
			// onActivityResult matches 240 and reloads the list when this screen returns OK.
			startActivityForResult(intent, 240);
			break;
		case R.id.ib_delete:
			deleteDialog.dismiss();
			position = selectedPosition;
			C2sDeletefft param = new C2sDeletefft();
			selectedCard = cards.get(selectedPosition);
			param.setFfpId(selectedCard.getFfpId()); // 选中的常客卡id
			BusinessRequest br = new BusinessRequest("query", "399002",
					param, 3);
			// Callback id is (position+1)*100, so position 0 gives 100 and position 4 gives 500;
			// it is always a multiple of 100 and never equals the ids 0 or 6 used by loadCardList
			// and queryVericode.
			BusinessCallback bc = new BusinessCallback((position + 1) * 100,
					"删除常客卡失败",
					"com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem", businessHandler);
			doBusiness(br, bc); // 删除常客卡，显示progress
			break;
		case R.id.ib_cancel:
			// deleteDialog only exists after showDeleteDialog has run once, hence the null check.
			if (deleteDialog != null) {
				if (deleteDialog.isShowing()) {
					deleteDialog.dismiss();
				}
			}
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	protected void onPause() {
		super.onPause();
		// Removing message 95533 stops a queued refresh from firing while the screen is paused.
		refreshPending = false;
		businessHandler.removeMessages(95533);
	}

	protected void onResume() {
		super.onResume();
		// Polling restarts only if the current list still holds a card with status 2.
		if (hasProcessingCard(cards)) {
			scheduleRefresh();
		} else {
			refreshPending = false;
		}
	}
	/**
	 * 跳转进入常客卡详情页面
	 */
	void openCardDetail() {
		// A null isNewVersion is treated like any value other than "1" and opens the older detail
		// screen; both branches use request code 251, which onActivityResult does not act on.
		if (selectedCard.getIsNewVersion() != null
				&& selectedCard.getIsNewVersion().equals("1")) {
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

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		if (resCode == RESULT_OK) {
			// Request codes come from handleCardClick (the card position) and the add button
			// (240): positions 0, 100, 200 and code 240 reload the list, while 251 or a position
			// such as 3 does nothing.
			if (reqCode % 100 == 0) {
				retryCount = 0;
				loadCardList(true); // 加载常客卡列表，显示progress
			} else if (reqCode == 240) {
				retryCount = 0;
				loadCardList(true); // 加载常客卡列表，显示progress
			}
		}
	}
	/**
	 * 弹出删除对话框
	 */
	void showDeleteDialog(int position) {
		// Built once and reused; between calls only the delete button's tag changes.
		if (deleteDialog == null) {
			deleteDialog = new Dialog(this, R.style.dialog);
			deleteDialog.setContentView(R.layout.ffp_card_del_dialog);
			deleteDialog.setCancelable(true);
			TextView deleteText = (TextView) deleteDialog.findViewById(R.id.ffp_dialog_text_view);
			deleteText.setText("您确定要删除此常客卡吗?");
			Button btndel = (Button) deleteDialog.findViewById(R.id.ib_delete);
			btndel.setText(R.string.delete_present);
			btndel.setOnClickListener(this);
			deleteDialog.findViewById(R.id.ib_cancel).setOnClickListener(this);
		}
		deleteDialog.findViewById(R.id.ib_delete).setTag(position);
		deleteDialog.show();
	}

	/**
	 * 弹出验证码Dialog
	 */
	final void showVericodeDialog(S2cGetFFP card, int position, Handler businessHandlers) {
		this.selectedPosition = position;
		// A new dialog is built on every call, and the view fields are repointed to its widgets.
		vericodeDialog = new Dialog(this, R.style.dialog);
		vericodeDialog.setContentView(R.layout.ffcard_vericode);
		vericodeView = (ImageView) vericodeDialog
				.findViewById(R.id.ffcard_detail_vericode_image);

		loadingBar = (ProgressBar) vericodeDialog.findViewById(R.id.ffcard_detail_vericode_progress);
		// The spinner shows and the image stays hidden while queryVericode runs without a progress
		// dialog of its own.
		loadingBar.setVisibility(View.VISIBLE);
		vericodeView.setVisibility(View.GONE);
		queryVericode(card.getFfpAirlineCode()); // 获取验证码图片
		// 提交验证码Button
		submitButton = (Button) vericodeDialog.findViewById(R.id.ffcard_detail_vericode_submit);
		submitButton.setOnClickListener(new CardDetailClickListener(this, card));
		vericodeInput = (EditText) vericodeDialog.findViewById(R.id.ffcard_detail_vericode_input);
		vericodeDialog.setCancelable(true);

		// 保存验证码Button
		Button saveButton = (Button) vericodeDialog
				.findViewById(R.id.ffcard_detail_vericode_save);
		saveButton.setOnClickListener(new VeriCodeSubmitListener(this, card, businessHandlers));
		// 关闭Button
		vericodeDialog.findViewById(R.id.ffcard_detail_vericode_cancel)
				.setOnClickListener(new VeriCodeCloseListener(this));
		vericodeDialog.findViewById(R.id.ffcard_detail_vericode_save).setTag(position);
		vericodeDialog.show();
	}

	/**
	 * 显示常客卡的状态文字，状态为4时显示“查看详情”
	 */
	static void showCardStatus(FFPCardListActivity activity, int status, String message, CardViewHolder holder) {
		// A missing view holder only produces a toast; status 4 ignores the message text.
		if (holder == null) {
			CommonUtil.showMessage(activity.getApplicationContext(), "异常");
		} else if (status == 4) {
			holder.statusText.setText("查看详情");
		} else {
			holder.statusText.setText(message);
		}
	}

	/**
	 * 根据常客卡状态处理点击：查看详情、输入密码、查询里程或删除
	 */
	static void handleCardClick(FFPCardListActivity activity, S2cGetFFP card, int position, Handler handler) {
		// Status 4 opens details; 1, 3, 9 and 11 open the password screen; 5, 7 and 8 ask for a
		// code or query mileage; 10 offers deletion; any other status, such as 2, does nothing.
		if (card.getStatus() == 4) {
			activity.selectedCard = card;
			activity.openCardDetail();
		} else if (card.getStatus() != 1 && card.getStatus() != 3 && card.getStatus() != 9
				&& card.getStatus() != 11) {
			if (card.getStatus() != 8 && card.getStatus() != 5 && card.getStatus() != 7) {
				if (card.getStatus() == 10) {
					activity.showDeleteDialog(position);
				}
			} else if (card.getIfNeedVeriCode() == 1) {
				activity.showVericodeDialog(card, position, handler);
			} else {
				C2sGetMuffp param = new C2sGetMuffp();
				param.setFfpId(card.getFfpId());
				param.setVeriCode("");
				param.setUuid("");
				// Setting status 2 before the request makes hasProcessingCard true for this list;
				// the new display text lives only in the card object, and no adapter refresh is
				// made here.
				card.setStatus(2);
				card.setDisplayMsg(activity.getResources().getString(R.string.ffp_card_status_getting_des));
				BusinessRequest br = new BusinessRequest("query", "1101041", param, 3);
				// The mileage callback id is the card position itself.
				BusinessCallback bc = new BusinessCallback(position, "查询里程失败",
						"cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage", handler);
				activity.doBusiness(br, bc); // 查询里程，显示progress
			}
		} else {
			Intent intent = new Intent(activity, FFCCardInputPasswordActivity.class);
			intent.putExtra("ifNeedVeriCode", card.getIfNeedVeriCode());
			intent.putExtra("fpNo", card.getFfpAirlineCode());
			// Statuses 3 and 11 add modifyno=1; statuses 1 and 9 open the same screen without it.
			if (card.getStatus() == 3 || card.getStatus() == 11) {
				intent.putExtra("modifyno", 1);
			}
			intent.putExtra("cardnum", card.getFfpNo());
			intent.putExtra("cardId", card.getFfpId());
			// The position doubles as request code, so a list reload follows only when it is a
			// multiple of 100, such as 0.
			activity.startActivityForResult(intent, position);
		}
	}

	/**
	 * 显示返回的验证码图片
	 */
	static void showVericodeImage(FFPCardListActivity activity) {
		byte[] vericodeImg = activity.vericodeResult.getVericodeImg();
		// vericodeImg must be non-null; decodeByteArray returns null for bytes it cannot decode,
		// and setImageBitmap(null) leaves the view empty.
		Bitmap bitmap = BitmapFactory.decodeByteArray(vericodeImg, 0, vericodeImg.length);
		activity.vericodeView.setImageBitmap(bitmap);
	}

	void queryVericode(String airlineCode) {
		C2sAirlineCode param = new C2sAirlineCode();
		param.setAirlineCode(airlineCode);
		BusinessRequest br = new BusinessRequest("query",
				"1101011", param, 3);
		// Callback id 6 marks the verification-code response for businessHandler.
		BusinessCallback bc = new BusinessCallback(6,
				"获取验证码失败！",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cFFPAirlineVericode", businessHandler);
		doBusinessNoProgress(br, bc); // 获取验证码图片，不显示progress
	}

	void loadCardList(boolean showProgress) {
		C2sAdvdata param = new C2sAdvdata();
		param.setHaveFutureTrip(0);
		param.setScreenHeight(UserSession.screenHeight);
		param.setScreenWidth(UserSession.screenWidth);
		BusinessRequest br = new BusinessRequest("query", "1050010",
				param, 3);
		// Callback id 0 marks the card-list response; showProgress only chooses between doBusiness
		// and doBusinessNoProgress.
		BusinessCallback bc = new BusinessCallback(0,
				getString(R.string.query_cardlist_failed),
				"cn.hx.msky.mob.p1.s2c.data.S2cGetffplist", businessHandler);
		// 分别是是否显示progress
		if (showProgress)
			doBusiness(br, bc);
		else
			doBusinessNoProgress(br, bc);

	}

	/**
	 * An empty list returns false.
	 */
	private static boolean hasProcessingCard(List<S2cGetFFP> cards) {
		for (S2cGetFFP c : cards) {
			if (c.getStatus() == 2) // 状态为进行中
				return true;
		}
		return false;
	}

	void scheduleRefresh() {
		// This method never increments retryCount, so the limit depends on retryCount being raised
		// elsewhere.
		if (retryCount < maxRetries) {
			refreshPending = true;
			businessHandler.sendEmptyMessageDelayed(95533, 10000L);
		} else {
			refreshPending = false;
		}
	}

	protected void handleCardList(S2cGetffplist result) {
		if (result != null) {
			// An absent or empty popular list leaves the pager and its layout as they were, hidden
			// if never shown.
			if (result.getFfpPopularList() != null && result.getFfpPopularList().size() > 0) {
				((LinearLayout) findViewById(R.id.top_layout)).setVisibility(View.VISIBLE);
				this.popularList = result.getFfpPopularList();
				// A new adapter is set because popularList now points to the result's own list
				// object.
				popularAdapter = new PopularPagerAdapter(this, popularList);
				popularPager.setAdapter(popularAdapter);
			}
			// A null or empty list clears the previous cards and refreshes the adapter.
			if (result.getList() != null && result.getList().size() > 0) {
				for (int i = 0; i < result.getList().size(); i++) {
					S2cGetFFP ffpTemp = result.getList().get(i);
					String ffpNoEncrypt = ffpTemp.getNeedEnFfpNo();
					String mileageEncrypt = ffpTemp.getNeedEnMileage();
					// 保存加密后的常客卡号码及里程
					PreferenceData.putMQCString(ffpTemp.getFfpId() + "FFP_CARD_NO_ENCRYPT", ffpNoEncrypt);
					PreferenceData.putMQCString(ffpTemp.getFfpId() + "FFP_MILEAGE_ENCRYPT", mileageEncrypt);
				}
				// 加载的常客卡列表
				this.cards = result.getList();
				// The polling decision uses the new list, so no further refresh is posted once no
				// card has status 2.
				if (hasProcessingCard(cards)) {
					scheduleRefresh();
				} else {
					refreshPending = false;
				}
				cardAdapter.notifyDataSetChanged();
			} else {
				this.cards = new ArrayList<S2cGetFFP>();
				cardAdapter.notifyDataSetChanged();
			}
		}
	}
}
