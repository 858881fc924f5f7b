/*
 * Shows the user's frequent-flyer cards and lets the user delete them, query their mileage, or
 * pick one to hand back to the caller. On create, loadCardList fetches the cards, showCardList
 * stores them in ffpList, and CardAdapter binds each one as a card image with a status line. Row
 * taps and server replies go through handleMileageResult, which updates the card and its row and
 * may open the password page, the captcha dialog or a delayed reload. While any card has status 2,
 * the handler reloads the list every 10 seconds, up to maxRefreshCount times. If the intent has a
 * "type" extra, the screen runs in addMode: tapping a card or entering one by hand returns airline
 * and number through returnResult.
 */
package com.norsabex.android.msky.checkin.checkin;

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

import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import cn.hx.msky.mob.p1.s2c.data.S2cGetffpmileage;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.util.BitmapTool;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckinfoFrequentFlyerCardListActivity;
import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sDeletefft;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMuffp;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFFPAirlineVericode;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 常客卡列表
 */
public class FFCCardListActivity extends AbsSubActivity implements View.OnClickListener
{

	private ListView listView;
	private Context context;
	/**
	 * Cap on chained automatic reloads. scheduleRefresh posts only while refreshCount is below it,
	 * so one polling run does at most 9 reloads, about 90 seconds.
	 */
	private final int maxRefreshCount = 9;
	private List<S2cGetFFP> ffpList = new ArrayList<S2cGetFFP>();
	/**
	 * Captcha session id from the last successful requestVeriCode. The submit button refuses to
	 * send while it is empty, and it is cleared once the dialog is submitted or closed.
	 */
	private String uuid;
	/**
	 * Size shared by every card row that has no bitmap of its own. It starts from the first cached
	 * card image found in initViews and is overwritten by any picture the image loader later
	 * returns. A zero in either field means no fixed size is applied.
	 */
	private int imageWidth;
	private int imageHeight;

	private TextView airlineText;
	private EditText cardNumEdit;
	/**
	 * 自动刷新次数
	 */
	private int refreshCount;
	/**
	 * True when the caller passed a "type" extra. This mode is for picking a card, so polling, the
	 * refresh button and the mileage click handlers are all left off.
	 */
	private boolean addMode;
	private Dialog longPressDialog;
	private Dialog vericodeDialog;
	private ImageView vericodeImage;
	private ProgressBar vericodeProgress;
	private Button vericodeImgButton;
	private EditText vericodeEdit;
	/**
	 * Set while a delayed reload is pending. handleMileageResult reads it so that a status-2 reply
	 * does not post a second reload on top of one already queued.
	 */
	private boolean autoRefreshing;
	/**
	 * Time of the last manual captcha reload. The dialog's image button ignores taps that come
	 * within 3000 ms of it.
	 */
	private long lastVeriCodeTime;
	private S2cFFPAirlineVericode vericodeResult = new S2cFFPAirlineVericode();
	private CardAdapter adapter;
	private TextView showTitleView;
	/**
	 * Runs on the main thread. Each queued reload message counts one automatic refresh and reloads
	 * the list without a loading indicator. showCardList then decides whether to queue the next
	 * one.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 95533:
					refreshCount++;
					loadCardList(false);
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_list_layout);
		context = this;
		initViews();
		// First load shows the loading indicator; later automatic reloads pass false.
		loadCardList(true);
	}

	/**
	 * Requests the card list and passes the reply to showCardList. The flag only chooses whether
	 * RequestCallback shows a loading indicator; both the first load and the polling path use this
	 * method.
	 */
	private void loadCardList(boolean loading)
	{
		C2sAdvdata c2sAdvdata = new C2sAdvdata();
		c2sAdvdata.setHaveFutureTrip(0);
		c2sAdvdata.setScreenHeight(UmeSystem.screenHeight);
		c2sAdvdata.setScreenWidth(UmeSystem.screenWidth);
		UmeHttp.defaultRequest().pid("1101061").data(c2sAdvdata).request(new RequestCallback<S2cGetFfp>(this, loading)
		{
			public void onRequestSuccess(S2cGetFfp result, boolean isCache)
			{
				handleSuccess(result, isCache);
			}

			public void handleSuccess(S2cGetFfp result, boolean isCache)
			{
				showCardList(result);
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops polling while the screen is hidden, so that no reload fires in the background.
		// onResume restarts it from the current list.
		autoRefreshing = false;
		handler.removeMessages(95533);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes polling only if a card is still in status 2. refreshCount is not reset here, so
		// time spent polling before the pause still counts toward the cap.
		if (hasVerifyingCard(ffpList))
		{
			scheduleRefresh();
		}
		else
		{
			autoRefreshing = false;
		}
	}

	/**
	 * 初始化组件
	 */
	private void initViews()
	{
		CommonTitleBar commonToolBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		TextView rightView = (TextView) findViewById(R.id.titlebar_tv_right);
		commonToolBar.setReturnOrRefreshClick(systemBack);
		commonToolBar.setReturn(true);
		commonToolBar.setLogoVisible(false);
		commonToolBar.setTitle("常客卡");
		listView = (ListView) findViewById(R.id.listview);
		showTitleView = (TextView) findViewById(R.id.tv_show_title);
		// The two modes share one layout. With no "type" extra it is the management list with add,
		// delete and detail actions; otherwise the card-entry row is used and a tap returns the
		// chosen card.
		if (getIntent().getStringExtra("type") == null)
		{
			rightView.setOnClickListener(this);
			commonToolBar.setRightText("添加");
			findViewById(R.id.ll_input_ffp).setVisibility(View.GONE);
			showTitleView.setVisibility(View.VISIBLE);
			ImageView emptyIcon = (ImageView) findViewById(android.R.id.empty);
			emptyIcon.setImageResource(R.drawable.empty_card);
			listView.setEmptyView(findViewById(R.id.ll_empty));
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					// A single confirm dialog is built on first use and reused after that. Its OK
					// and cancel buttons are routed to this activity's onClick.
					if (longPressDialog == null)
					{
						longPressDialog = new Dialog(FFCCardListActivity.this, R.style.Theme_dialog);
						longPressDialog.setContentView(R.layout.dialog_layout_new);
						longPressDialog.setCancelable(true);
						((TextView) longPressDialog.findViewById(R.id.tv_1)).setText("确定删除此常客卡?");
						Button submitButton = (Button) longPressDialog.findViewById(R.id.bt_ok);
						submitButton.setText(R.string.dialog_ok);
						submitButton.setOnClickListener(FFCCardListActivity.this);
						longPressDialog.findViewById(R.id.bt_cancel).setOnClickListener(FFCCardListActivity.this);
					}
					// Stores the pressed row on the OK button, where onClick reads it back to know
					// which card to delete.
					longPressDialog.findViewById(R.id.bt_ok).setTag(position);
					DialogUtil.showDialog(context, longPressDialog);
					return true;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					S2cGetFFP item = ffpList.get(position);
					Intent intent = new Intent(FFCCardListActivity.this, FFCCardDetailActivity.class);
					// The detail screen reads the card as "ffpitem" and its row as "positon".
					intent.putExtra("ffpitem", item);
					intent.putExtra("positon", position);
					intent.putExtra("airdlinename", item.getFfpUserName());
					intent.putExtra("cardnum", item.getFfpNo());
					intent.putExtra("mileage", item.getFfpMileage());
					intent.putExtra("airlinecode", item.getFfpAirlineCode());
					intent.putExtra("cardlevel", item.getClazz());
					startActivity(intent);
				}
			});
		}
		else
		{
			addMode = true;
			findViewById(R.id.ll_empty).setVisibility(View.GONE);
			findViewById(R.id.ll_airline).setOnClickListener(this);
			airlineText = (TextView) findViewById(R.id.tv_content);
			cardNumEdit = (EditText) findViewById(R.id.et_cardnum);
			// Fills the entry fields with whatever card type and number the caller sent.
			airlineText.setText(getIntent().getStringExtra("cardType"));
			cardNumEdit.setText(getIntent().getStringExtra("cardNum"));
			findViewById(R.id.ll_cardnum).setOnClickListener(this);
			findViewById(android.R.id.button1).setOnClickListener(this);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// In pick mode a tap returns the card's airline code and number without
					// opening any detail page.
					S2cGetFFP item = (S2cGetFFP) adapter.getItem(position);
					String airlineCode = item.getFfpAirlineCode();
					String cardno = item.getFfpNo();
					returnResult(airlineCode, cardno);
				}
			});
		}
		// Takes the size of the first file in the card-image cache as the default card size. When
		// the dimension can't be read, both values fall back to zero, which getView treats as no
		// fixed size.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
		{
			String path = ImageUtil.getCacheImgFFCardPath();
			File file = new File(path);
			if (file.exists() && file.list().length > 0)
			{
				BitmapTool.Dimension dimension = BitmapTool.getImageDimension(new File(file, file.list()[0]).getAbsolutePath());
				if (dimension != null)
				{
					imageWidth = dimension.width;
					imageHeight = dimension.height;
				}
				else
				{
					imageWidth = imageHeight = 0;
				}
			}
		}
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Deletes the card at the given row by its id. On status 1 the whole list is reloaded with the
	 * loading indicator, so ffpList and the rows are rebuilt from the server rather than edited in
	 * place.
	 */
	private void deleteCard(int position)
	{
		C2sDeletefft c2sDeletefft = new C2sDeletefft();
		c2sDeletefft.setFfpId(ffpList.get(position).getFfpId());
		UmeHttp.defaultRequest().pid("399002").data(c2sDeletefft)
				.request(new RequestCallback<S2cUpdateUserInfoItem>(this, true)
				{
					public void onRequestSuccess(S2cUpdateUserInfoItem result, boolean isCache)
					{
						handleSuccess(result, isCache);
					}

					public void handleSuccess(S2cUpdateUserInfoItem result, boolean isCache)
					{
						if (result.getStatus() == 1)
						{
							loadCardList(true);
						}
						else
						{
							UmeSystem.showToast(context, "删除常客卡失败");
						}
					}
				});

	}

	/**
	 * Replaces the list and refreshes the rows. A null or empty reply clears the current list
	 * instead, so removed cards disappear. That early return also skips polling, because nothing
	 * is left to poll.
	 */
	protected void showCardList(S2cGetFfp result)
	{
		if (result.getList() == null || result.getList().size() <= 0)
		{
			ffpList.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		// The adapter reads the ffpList field on every call, so swapping the reference and calling
		// notifyDataSetChanged is enough to rebind.
		ffpList = result.getList();
		adapter.notifyDataSetChanged();
		if (hasVerifyingCard(ffpList))
		{
			scheduleRefresh();
		}
		else
		{
			autoRefreshing = false;
		}
	}

	/**
	 * Returns true as soon as one card has status 2, the value getStatusMessage labels as
	 * querying. An empty list returns false.
	 */
	private boolean hasVerifyingCard(List<S2cGetFFP> ffpList)
	{
		for (S2cGetFFP item : ffpList)
		{
			if (item.getStatus() == 2)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Queues one reload 10 seconds out, never in addMode. Example: polling starts with
	 * refreshCount 0. Each handler message adds one, so after the reload where the count becomes
	 * 9, the check 9 < 9 fails and polling stops with autoRefreshing false.
	 */
	private void scheduleRefresh()
	{
		if (!addMode)
		{
			if (refreshCount < maxRefreshCount)
			{
				autoRefreshing = true;
				handler.sendEmptyMessageDelayed(95533, 10000);
			}
			else
			{
				autoRefreshing = false;
			}
		}
	}

	/**
	 * Any OK result except from the airline chooser resets the polling count and reloads the list.
	 * This covers the add page (240) and the password page, which is started with the row position
	 * as its request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			// 返回密码页面
			if (requestCode != 240 && requestCode != 241)
			{
				refreshCount = 0;
				loadCardList(true);
			}
			// 返回添加里程卡页面
			else if (requestCode == 240)
			{
				refreshCount = 0;
				loadCardList(true);
			}
			// 返回选择航空公司页面
			else if (requestCode == 241)
			{
				// The chooser returns the selected card type's display text, which later goes back
				// to the caller as cardType.
				airlineText.setText(data.getStringExtra("frequentFlyerCard"));
			}
		}
	}

	/**
	 * Switches a row between its two text areas. For statuses 1–3 and 5–8 the message goes in the
	 * search line with the refresh button hidden. Status 4 and the adapter-only 1025 use the
	 * mileage line and show the button: 4 shows displayMsg there and 1025 shows the mileage. Any
	 * other value, such as -1, leaves the row's views as they were.
	 */
	private void updateStatusView(int status, String displayMsg, String mileage, CardAdapter.ViewHolder holder)
	{
		switch (status)
		{
			case 1:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 2:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 3:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 4:
				holder.searchMileageView.setVisibility(View.GONE);
				holder.mileageView.setVisibility(View.VISIBLE);
				holder.refreshButton.setVisibility(View.VISIBLE);
				holder.mileageView.setText(displayMsg);
				break;
			case 5:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 6:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 7:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 8:
				holder.searchMileageView.setVisibility(View.VISIBLE);
				holder.mileageView.setVisibility(View.GONE);
				holder.refreshButton.setVisibility(View.GONE);
				holder.searchMileageView.setText(displayMsg);
				break;
			case 1025:
				holder.searchMileageView.setVisibility(View.GONE);
				holder.mileageView.setVisibility(View.VISIBLE);
				holder.refreshButton.setVisibility(View.VISIBLE);
				holder.mileageView.setText(mileage);
				break;
		}
		// Pick mode never offers a refresh, whatever the status.
		if (addMode)
		{
			holder.refreshButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles clicks for the entry row, the delete dialog and the title-bar add button by view id.
	 * The captcha dialog buttons have their own listeners.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.ll_airline)
		{
			// Reuses this screen's own intent, extras included, and retargets it at the airline
			// chooser. The reply comes back as request 241.
			Intent intentService = getIntent();
			intentService.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
			startActivityForResult(intentService, 241);
		}
		else if (id == R.id.ll_cardnum)
		{
			cardNumEdit.setFocusable(true);
			cardNumEdit.requestFocus();
			showKeyboard();
		}
		else if (id == android.R.id.button1)
		{
			submitAddCard();
		}
		else if (id == R.id.bt_ok)
		{
			DialogUtil.dismissDialog(context, longPressDialog);
			// The tag was set to the row position when the dialog was shown, so the cast to
			// Integer holds for this button.
			deleteCard((Integer) v.getTag());
		}
		else if (id == R.id.bt_cancel)
		{
			DialogUtil.dismissDialog(context, longPressDialog);
		}
		else if (id == R.id.bt_out)
		{
			if (vericodeDialog != null && vericodeDialog.isShowing())
			{
				vericodeDialog.dismiss();
			}
			vericodeDialog = null;
		}
		else if (id == R.id.titlebar_tv_right)
		{
			Intent intentAddCard = new Intent(this, FFCCardAddActivity.class);
			startActivityForResult(intentAddCard, 240);
		}
	}

	/**
	 * Maps an airline code to its card background, ignoring case, so "mu" and "MU" both give
	 * ffc_card_mu. Null, empty or unlisted codes get the default background, which getView takes
	 * as a sign to show the generic icon and airline name.
	 */
	private int getCardBackground(String airlineCode)
	{
		int resId = R.drawable.ffc_card_bg_default;
		if (!TextUtils.isEmpty(airlineCode))
		{
			airlineCode = airlineCode.toUpperCase();
			if (airlineCode.equals("CA"))
			{
				resId = R.drawable.ffc_card_ca;
			}
			else if (airlineCode.equals("MU"))
			{
				resId = R.drawable.ffc_card_mu;
			}
			else if (airlineCode.equals("CZ"))
			{
				resId = R.drawable.ffc_card_cz;
			}
			else if (airlineCode.equals("HU"))
			{
				resId = R.drawable.ffc_card_hu;
			}
		}
		return resId;
	}

	/**
	 * Validates manual entry in order, airline first and then card number, and shows a toast for
	 * the first empty field. Only when both are filled does it return them to the caller.
	 */
	private void submitAddCard()
	{
		String cardType = airlineText.getText().toString();
		if (TextUtils.isEmpty(cardType))
		{
			Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
		}
		else
		{
			String cardNum = cardNumEdit.getText().toString();
			if (TextUtils.isEmpty(cardNum))
			{
				Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
			}
			else
			{
				returnResult(cardType, cardNum);
			}
		}
	}

	/**
	 * Ends the screen with RESULT_OK and the card type and number under "cardType" and "cardNo",
	 * the keys the caller reads.
	 */
	private void returnResult(String airlineCode, String cardno)
	{
		Intent intent = new Intent();
		intent.putExtra("cardType", airlineCode);
		intent.putExtra("cardNo", cardno);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Opens the keyboard for the card-number field through showKeyboardRunnable, started on a new
	 * thread.
	 */
	private void showKeyboard()
	{
		new Thread(showKeyboardRunnable).start();
	}

	private Runnable showKeyboardRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
			{
				showSoftInput(cardNumEdit, imm, 0);
			}
		}
	};

	/**
	 * If looking up or invoking showSoftInputUnchecked on this InputMethodManager throws any
	 * exception, it falls back to the public showSoftInput with the same flags. The view argument
	 * is used only in that fallback.
	 */
	private static void showSoftInput(View view, InputMethodManager imm, int flags)
	{
		try
		{
			// 通过反射调用隐藏的showSoftInputUnchecked方法强制显示键盘
			Method showSoftInputUnchecked = imm.getClass().getMethod("showSoftInputUnchecked", int.class,
					ResultReceiver.class);
			showSoftInputUnchecked.setAccessible(true);
			showSoftInputUnchecked.invoke(imm, flags, null);
		}
		catch (Exception e)
		{
			// 反射失败时使用普通方法显示键盘
			imm.showSoftInput(view, flags);
		}
	}

	/**
	 * Fetches a captcha image for the card's airline. A reply with result code 0 saves its uuid
	 * and swaps the progress bar for the image. Other codes and request errors only show a toast,
	 * so uuid keeps its old value, which may be null.
	 */
	private void requestVeriCode(String airlineCode)
	{
		C2sAirlineCode requestBody = new C2sAirlineCode();
		requestBody.setAirlineCode(airlineCode);
		UmeHttp.defaultRequest().pid("1101011").data(requestBody)
				.request(new RequestCallback<S2cFFPAirlineVericode>(this, true)
				{
					public void onRequestSuccess(S2cFFPAirlineVericode result, boolean isCache)
					{
						handleSuccess(result, isCache);
					}

					public void handleSuccess(S2cFFPAirlineVericode result, boolean isCache)
					{
						vericodeResult = result;
						if (vericodeResult != null && vericodeResult.getResultCode() == 0)
						{
							uuid = vericodeResult.getUuid();
							vericodeProgress.setVisibility(View.GONE);
							vericodeImage.setVisibility(View.VISIBLE);
							showVeriCodeImage();
						}
						else
						{
							UmeSystem.showToast(context, "获取验证码失败，请稍后重试");
							vericodeProgress.setVisibility(View.VISIBLE);
							vericodeImage.setVisibility(View.GONE);
						}
					}

					@Override
					public void onRequestError(int errorCode, String errorMsg)
					{
						vericodeProgress.setVisibility(View.GONE);
						UmeSystem.showToast(context, "获取验证码失败，请稍后重试");
					}
				});
	}

	/**
	 * 展示图片验证码
	 */
	private void showVeriCodeImage()
	{
		// Decodes the bytes from the last captcha reply. It runs only after a result code 0 reply
		// has been stored in vericodeResult.
		byte[] image = vericodeResult.getVericodeImg();
		Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		vericodeImage.setImageBitmap(bitmap);
	}

	/**
	 * Turns a status code into the text shown on a card. Codes not listed, including 0, get the
	 * same retry text as 5.
	 */
	private String getStatusMessage(int status)
	{
		String msg = "查询失败，点击重新查询";
		switch (status)
		{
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
			case -1:
				msg = "无密码";
				break;
			default:
				msg = "查询失败，点击重新查询";
		}
		return msg;
	}

	/**
	 * Builds a new captcha dialog on each call and asks for an image at once. Submitting sends the
	 * typed code with the saved uuid through requestMileage. Closing drops the dialog and the
	 * uuid, so a later dialog starts with no stale session.
	 */
	private void showVeriCodeDialog(final S2cGetFFP ffp, final int position)
	{
		vericodeDialog = new Dialog(this, R.style.Theme_dialog);
		vericodeDialog.setContentView(R.layout.dialog_layout_ffvericode);

		vericodeImage = (ImageView) vericodeDialog.findViewById(R.id.vericodeimg);
		vericodeProgress = (ProgressBar) vericodeDialog.findViewById(R.id.vericode_progressbar);
		vericodeProgress.setVisibility(View.VISIBLE);
		vericodeImage.setVisibility(View.GONE);
		requestVeriCode(ffp.getFfpAirlineCode());
		vericodeImgButton = (Button) vericodeDialog.findViewById(R.id.vericodeimg_btn);
		vericodeImgButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Throttle: taps within 3 seconds of the last reload are dropped, so fast taps
				// don't stack captcha requests.
				if (System.currentTimeMillis() - lastVeriCodeTime > 3000)
				{
					lastVeriCodeTime = System.currentTimeMillis();
					requestVeriCode(ffp.getFfpAirlineCode());
					vericodeProgress.setVisibility(View.VISIBLE);
					vericodeImage.setVisibility(View.GONE);
				}
			}
		});
		vericodeEdit = (EditText) vericodeDialog.findViewById(R.id.et_1);
		vericodeDialog.setCancelable(true);
		Button getmyButton = (Button) vericodeDialog.findViewById(R.id.bt_getmail);

		getmyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Checks the typed code first, then the uuid, because a failed captcha fetch
				// leaves the code unusable even when one has been typed.
				if (Tools.isEmptyString(vericodeEdit.getText().toString().trim()))
				{
					Toast.makeText(getApplication(), "请输入验证码", Toast.LENGTH_SHORT).show();
				}
				else if (Tools.isEmptyString(uuid))
				{
					Toast.makeText(getApplication(), "验证码获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					vericodeDialog.dismiss();
					C2sGetMuffp c2sGetMuffp = new C2sGetMuffp();
					c2sGetMuffp.setFfpId(ffpList.get(position).getFfpId());
					c2sGetMuffp.setVeriCode(vericodeEdit.getText().toString().trim());
					c2sGetMuffp.setUuid(uuid);
					// Marks the card as querying in the model before the request, so a rebind
					// during the request shows the querying text.
					ffp.setStatus(2);
					ffp.setDisplayMsg("查询中...");
					requestMileage(c2sGetMuffp, position);
					vericodeDialog = null;
					uuid = null;
				}
			}
		});

		// 关闭
		vericodeDialog.findViewById(R.id.bt_out).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vericodeDialog.dismiss();
				vericodeDialog = null;
				uuid = null;
			}
		});

		vericodeDialog.findViewById(R.id.bt_getmail).setTag(position);
		vericodeDialog.show();

	}

	/**
	 * Sends a mileage query for one card with loading shown and passes the reply to
	 * handleMileageResult for the same row position.
	 */
	private void requestMileage(C2sGetMuffp c2s, final int position)
	{
		UmeHttp.defaultRequest().pid("1101041").data(c2s).request(new RequestCallback<S2cGetffpmileage>(context, true)
		{
			public void onRequestSuccess(S2cGetffpmileage result, boolean isCache)
			{
				handleSuccess(result, isCache);
			}

			public void handleSuccess(S2cGetffpmileage result, boolean isCache)
			{
				handleMileageResult(result, position);
			}
		});
	}

	/**
	 * 获取里程数结果
	 */
	private void handleMileageResult(S2cGetffpmileage result, int position)
	{
		S2cGetFFP ffp = ffpList.get(position);
		// Status 7 is not stored on the card, so the card keeps its earlier status while the
		// captcha dialog is up.
		if (result.getStatus() != 7)
		{
			ffp.setStatus(result.getStatus());
			ffp.setDisplayMsg(getStatusMessage(result.getStatus()));
		}
		if (result.getStatus() == -1)
		{
			Intent intent = new Intent(this, FFCCardInputPasswordActivity.class);
			intent.putExtra("ifNeedVeriCode", ffp.getIfNeedVeriCode());
			intent.putExtra("fpNo", ffp.getFfpAirlineCode());
			intent.putExtra("cardnum", ffp.getFfpNo());
			intent.putExtra("cardId", ffp.getFfpId());
			// The row position is the request code, which onActivityResult later treats as a
			// password-page return and answers with a full reload.
			startActivityForResult(intent, position);
		}
		else if (result.getStatus() == 7)
		{
			showVeriCodeDialog(ffp, position);
		}
		else
		{
			// A new querying reply starts a fresh run of 9 polls. If one is already queued, the
			// count is reset and the queued one carries on.
			if (result.getStatus() == 2)
			{
				refreshCount = 0;
				if (!autoRefreshing)
				{
					scheduleRefresh();
				}
			}
			else if (result.getStatus() == 4)
			{
				// Mileage is ready, so any pending poll is cancelled and the list is fetched again
				// to get the new figure.
				handler.removeMessages(95533);
				autoRefreshing = false;
				loadCardList(false);
			}
			// getView tags each row with its position. A row not found here picks up the new status
			// on its next rebind.
			View view = listView.findViewWithTag(position);
			if (view != null)
			{
				CardAdapter.ViewHolder viewHolder = (CardAdapter.ViewHolder) view.getTag(R.id.tv_name);
				if (result.getStatus() == 4)
				{
					// Until the reload lands, the row shows the mileage layout with placeholder
					// text.
					updateStatusView(1025, null, "查询中", viewHolder);
				}
				else
				{
					updateStatusView(result.getStatus(), getStatusMessage(result.getStatus()), null, viewHolder);
				}
			}
		}
	}

	public String getPageId()
	{
		return "104195";
	}

	/**
	 * Binds ffpList entries to card rows. Position is both the item id and the row tag, which lets
	 * async callbacks find their row again. Bitmaps are kept in a map of soft references keyed by
	 * cached file path, so the runtime can reclaim them under memory pressure.
	 */
	private class CardAdapter extends BaseAdapter
	{
		private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

		@Override
		public int getCount()
		{
			return ffpList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return ffpList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			// Builds the row and its holder only for new views. Recycled views keep their holder
			// and get only their data rebound.
			if (view == null)
			{
				view = View.inflate(FFCCardListActivity.this, R.layout.ffc_card_list_item, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.mileageView = (TextView) view.findViewById(R.id.tv_showmileage);
				viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
				viewHolder.cardNumView = (TextView) view.findViewById(R.id.tv_cardnum);
				viewHolder.airlineNameView = (TextView) view.findViewById(R.id.tv_airline_name);
				viewHolder.umeIcon = (ImageView) view.findViewById(R.id.iv_ume_icon);
				viewHolder.cardBgLayout = (RelativeLayout) view.findViewById(R.id.rl_cardbg);
				viewHolder.searchMileageView = (TextView) view.findViewById(R.id.tv_searchmileage);
				viewHolder.refreshButton = (ImageView) view.findViewById(R.id.ib_refresh);
				viewHolder.bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
				viewHolder.upTimeView = (TextView) view.findViewById(R.id.tv_uptime);
				// In pick mode the status text and refresh button get no listeners, so tapping
				// them does nothing.
				if (!addMode)
				{
					viewHolder.searchMileageView.setOnClickListener(viewHolder.clickListener);
					viewHolder.refreshButton.setOnClickListener(viewHolder.clickListener);
				}
				// The holder is kept under the tv_name key because the plain tag holds the row
				// position.
				view.setTag(R.id.tv_name, viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.tv_name);
			S2cGetFFP item = (S2cGetFFP) getItem(position);
			// Tags are reset on every bind because a recycled row may have held another position.
			viewHolder.searchMileageView.setTag(position);
			viewHolder.refreshButton.setTag(position);
			view.setTag(position);
			viewHolder.nameView.setText(item.getFfpUserName());
			viewHolder.cardNumView.setText(item.getFfpNo());
			viewHolder.upTimeView.setText("最后更新时间:" + item.getUpDate());
			try
			{
				// Reads the card's hex text colour and forces full alpha. Example: "1A2B3C" gives
				// 0x1A2B3C, and OR-ing in 0xFF000000 gives the opaque 0xFF1A2B3C. An unparseable
				// value, or an eight-digit one above the int range, throws and is swallowed, so
				// the row keeps its previous colours.
				int colorVale = Integer.parseInt(item.getFfpTextColor(), 16) | 0xFF000000;
				viewHolder.nameView.setTextColor(colorVale);
				viewHolder.cardNumView.setTextColor(colorVale);
			}
			catch (Exception e)
			{
			}
			updateStatusView(item.getStatus(), item.getDisplayMsg(), item.getFfpMileage(), viewHolder);
			// With no picture URL, the card shows the airline background with the generic icon and
			// name. A fixed size is used only if one is known.
			if (TextUtils.isEmpty(item.getFfpAndPicUrl()))
			{
				viewHolder.umeIcon.setVisibility(View.VISIBLE);
				viewHolder.airlineNameView.setVisibility(View.VISIBLE);
				viewHolder.airlineNameView.setText(item.getFfpAirlineName());
				if (imageHeight > 0 && imageWidth > 0)
				{
					ViewGroup.LayoutParams layoutParams = viewHolder.cardBgLayout.getLayoutParams();
					layoutParams.height = imageHeight;
					layoutParams.width = imageWidth;
					viewHolder.cardBgLayout.setLayoutParams(layoutParams);
					ViewGroup.LayoutParams layoutParams2 = viewHolder.bottomLayout.getLayoutParams();
					layoutParams2.width = imageWidth;
					viewHolder.bottomLayout.setLayoutParams(layoutParams2);
					setUpTimeWidth(viewHolder.upTimeView, imageWidth);
				}
				int cardBg = getCardBackground(item.getFfpAirlineCode());
				viewHolder.cardBgLayout.setBackgroundResource(cardBg);
			}
			else
			{
				// The cache file name is the md5 of the picture URL under the card-image cache
				// folder, and the same path keys the soft-reference map.
				String absolutePath = ImageUtil.getCacheImgFFCardPath() + ImageUtil.md5(item.getFfpAndPicUrl());
				Bitmap bitmap = null;
				if (bitmapCache.get(absolutePath) != null)
				{
					bitmap = bitmapCache.get(absolutePath).get();
				}
				// A missing entry or a reclaimed bitmap both lead here. If LoadImage also returns
				// null, the stored reference holds null and the next bind tries again.
				if (bitmap == null)
				{
					bitmap = ImageUtil.LoadImage(absolutePath, item.getFfpAndPicUrl(), position, new ImageUtil.ImageCallback()
					{
						public void loadImage(Bitmap bitmap, String path, int position)
						{
							// The callback finds the row by position tag, so a row scrolled away
							// or rebound to another card is not updated.
							View view = listView.findViewWithTag(position);
							if (view != null)
							{
								ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.tv_name);
								viewHolder.airlineNameView.setVisibility(View.INVISIBLE);
								viewHolder.umeIcon.setVisibility(View.INVISIBLE);
								// The loaded picture's size becomes the shared default, and
								// notifyDataSetChanged resizes every row that has no bitmap of its
								// own.
								imageWidth = bitmap.getWidth();
								imageHeight = bitmap.getHeight();
								adapter.notifyDataSetChanged();
								setLayoutHeightAndWidth(viewHolder.cardBgLayout, bitmap);
								setLayoutWidth(viewHolder.bottomLayout, bitmap);
								setUpTimeWidth(viewHolder.upTimeView, bitmap.getWidth());
								viewHolder.cardBgLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
							}
						}
					});
					SoftReference<Bitmap> blockImageReferences = new SoftReference<Bitmap>(bitmap);
					bitmapCache.put(absolutePath, blockImageReferences);
				}
				// Until the picture is available, the row shows the airline background. The
				// generic icon and name appear only when that background is the default one.
				if (bitmap == null)
				{
					if (imageHeight > 0 && imageWidth > 0)
					{
						ViewGroup.LayoutParams layoutParams = viewHolder.cardBgLayout.getLayoutParams();
						layoutParams.height = imageHeight;
						layoutParams.width = imageWidth;
						viewHolder.cardBgLayout.setLayoutParams(layoutParams);
						ViewGroup.LayoutParams layoutParams2 = viewHolder.bottomLayout.getLayoutParams();
						layoutParams2.width = imageWidth;
						viewHolder.bottomLayout.setLayoutParams(layoutParams2);
						setUpTimeWidth(viewHolder.upTimeView, imageWidth);
					}
					int cardBg = getCardBackground(item.getFfpAirlineCode());
					viewHolder.cardBgLayout.setBackgroundResource(cardBg);
					if (cardBg == R.drawable.ffc_card_bg_default)
					{
						viewHolder.umeIcon.setVisibility(View.VISIBLE);
						viewHolder.airlineNameView.setVisibility(View.VISIBLE);
						viewHolder.airlineNameView.setText(item.getFfpAirlineName());
					}
					else
					{
						viewHolder.umeIcon.setVisibility(View.INVISIBLE);
						viewHolder.airlineNameView.setVisibility(View.INVISIBLE);
					}
				}
				else
				{
					setLayoutHeightAndWidth(viewHolder.cardBgLayout, bitmap);
					setLayoutWidth(viewHolder.bottomLayout, bitmap);
					setUpTimeWidth(viewHolder.upTimeView, bitmap.getWidth());
					viewHolder.umeIcon.setVisibility(View.INVISIBLE);
					viewHolder.airlineNameView.setVisibility(View.INVISIBLE);
					viewHolder.cardBgLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				}
			}
			return view;
		}

		/**
		 * Sizes a view to the bitmap's pixel width and height.
		 */
		private void setLayoutHeightAndWidth(View view, Bitmap bitmap)
		{
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = bitmap.getHeight();
			layoutParams.width = bitmap.getWidth();
			view.setLayoutParams(layoutParams);
		}

		/**
		 * Sets only the width, so the bottom bar keeps its height and lines up under the card
		 * image.
		 */
		private void setLayoutWidth(View view, Bitmap bitmap)
		{
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = bitmap.getWidth();
			view.setLayoutParams(layoutParams);
		}

		private void setUpTimeWidth(View view, int width)
		{
		}

		/**
		 * Row views found once per inflated row. The holder is stored on the row under the tv_name
		 * tag key.
		 */
		private class ViewHolder
		{
			private TextView mileageView;
			private TextView nameView;
			private TextView cardNumView;
			private TextView airlineNameView;
			private ImageView umeIcon;
			private RelativeLayout cardBgLayout;
			private TextView searchMileageView;
			private ImageView refreshButton;
			private RelativeLayout bottomLayout;
			private TextView upTimeView;

			/**
			 * Reads the row position from the tapped view's tag and chooses an action from the
			 * card's captcha flag and status. Example: flag 1 with status 4 queries with an empty
			 * code; flag 1 with status 1 or 5, or any card with status 3, opens the password page;
			 * flag 1 with status 8 opens the captcha dialog. Cards with status 2 or 6 ignore the
			 * tap.
			 */
			private View.OnClickListener clickListener = new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					final int position = (Integer) v.getTag();
					S2cGetFFP ffp = ffpList.get(position);
					if (ffp.getIfNeedVeriCode() == 1 && ffp.getStatus() == 4)
					{
						requestWithEmptyCode(position);
					}
					else if (ffp.getIfNeedVeriCode() == 1 && (ffp.getStatus() == 5 || ffp.getStatus() == 1))
					{
						Intent intent = new Intent(FFCCardListActivity.this, FFCCardInputPasswordActivity.class);
						intent.putExtra("ifNeedVeriCode", ffp.getIfNeedVeriCode());
						intent.putExtra("fpNo", ffp.getFfpAirlineCode());
						intent.putExtra("cardnum", ffp.getFfpNo());
						intent.putExtra("cardId", ffp.getFfpId());
						startActivityForResult(intent, position);
					}
					else if (ffp.getIfNeedVeriCode() == 1 && ffp.getStatus() == 8)
					{
						showVeriCodeDialog(ffp, position);
					}
					else if (ffp.getStatus() == 3)
					{
						Intent intent = new Intent(FFCCardListActivity.this, FFCCardInputPasswordActivity.class);
						intent.putExtra("fpNo", ffp.getFfpAirlineCode());
						intent.putExtra("ifNeedVeriCode", ffp.getIfNeedVeriCode());
						intent.putExtra("cardnum", ffp.getFfpNo());
						intent.putExtra("cardId", ffp.getFfpId());
						startActivityForResult(intent, position);
					}
					else if (ffp.getStatus() != 2 && ffp.getStatus() != 6)
					{
						C2sDeletefft c2s = new C2sDeletefft();
						c2s.setFfpId(ffpList.get(position).getFfpId());
						UmeHttp.defaultRequest().pid("300911").data(c2s)
								.request(new RequestCallback<S2cGetffpmileage>(context, true)
								{
									public void onRequestSuccess(S2cGetffpmileage result, boolean isCache)
									{
										handleSuccess(result, isCache);
									}

									public void handleSuccess(S2cGetffpmileage result, boolean isCache)
									{
										handleMileageResult(result, position);
									}
								});
					}
				}

				// Queries mileage with an empty captcha code and uuid, used for a card whose
				// status is 4.
				private void requestWithEmptyCode(int position)
				{
					C2sGetMuffp re = new C2sGetMuffp();
					re.setFfpId(ffpList.get(position).getFfpId());
					re.setVeriCode("");
					re.setUuid("");
					requestMileage(re, position);
				}
			};
		}
	}
}
