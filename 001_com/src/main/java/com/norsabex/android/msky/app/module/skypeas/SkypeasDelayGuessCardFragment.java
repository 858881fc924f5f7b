/*
 * Shows one flight's delay-guess card. The guess data arrives serialized in the fragment arguments
 * and is bound to the card's views, and a status flag from the guess card decides which panels
 * appear. Countdown, peas-race and timeout runnables share one Handler. bindGuess cancels the
 * countdown tasks before reposting, and onDestroy cancels and drops all four. User actions either
 * start OkHttpWrapper requests, whose callback objects receive this fragment, or open other
 * activities built from the current flight card. A sticky RefreshEvent on the default EventBus
 * triggers a fresh guess-info request.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.view.GifMovieView;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSkypeasGuessCenter;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightStatusOrFlightList;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGuessBet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cSkypeasDelayGuess;
import cn.hx.msky.mob.p1.s2c.data.SkypeasFlightInfo;
import com.norsabex.android.msky.app.module.flightstatus.FlightDetailActivityNew;
import com.norsabex.android.msky.activity.skypeas.SkypeasPredictDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkypeasDelayGuessCardFragment extends BaseFragment {

	@Bind(R.id.iv_aircorp_icon)
	ImageView ivAircorpIcon;

	@Bind(R.id.tv_flight_info)
	TextView tvFlightInfo;

	@Bind(R.id.tv_flight_date)
	TextView tvFlightDate;

	@Bind(R.id.iv_plane_icon)
	ImageView ivPlaneIcon;

	@Bind(R.id.tv_dest_info)
	TextView tvDestInfo;

	@Bind(R.id.tv_dept_info)
	TextView tvDeptInfo;
	
	@Bind(R.id.tv_std)
	TextView tvStd;

	@Bind(R.id.tv_guess_time_tips)
	TextView tvGuessTimeTips;

	@Bind(R.id.tv_guess_tip)
	TextView tvGuessTip;

	@Bind(R.id.tv_peas_num)
	TextView tvPeasNum;

	@Bind(R.id.ll_card_settle)
	LinearLayout llCardSettle;

	@Bind(R.id.tv_guess_desc)
	TextView tvGuessDesc;

	@Bind(R.id.btn_guess)
	Button btnGuess;

	@Bind(R.id.ll_card_status)
	LinearLayout llCardStatus;

	@Bind(R.id.ll_not_support)
	LinearLayout llNotSupport;

	@Bind(R.id.tv_card_btm_desc)
	TextView tvCardBtmDesc;

	@Bind(R.id.tv_settle_desc)
	TextView tvSettleDesc;

	@Bind(R.id.rl_btm_jump)
	RelativeLayout rlBtmJump;

	@Bind(R.id.ll_card_btm_desc)
	LinearLayout llCardBtmDesc;

	@Bind(R.id.ll_flightstatus)
	LinearLayout llFlightstatus;

	// -- not-supported
	@Bind(R.id.tv_not_support)
	TextView tvNotSupport;

	@Bind(R.id.gv_skypeas)
	GifMovieView gvSkypeas;

	/**
	 * Set from the arguments in loadArguments. bindGuess takes flightCard and guessCard from it,
	 * and the click handlers read them later, so those handlers rely on bindGuess having run with
	 * non-null data.
	 */
	private S2cSkypeasDelayGuess.GuessListBean guessBean;
	private S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard;
	private S2cSkypeasDelayGuess.GuessListBean.GuessCardBean guessCard;

	Handler handler = new Handler();

	/**
	 * 0 means countdownMillis holds the flight's delay time; 1 means it holds the departure
	 * timestamp. bindTakeoffTime makes the choice.
	 */
	private int timeMode = 0;

	long countdownMillis;

	long tickIntervalMs = 1000;
	Runnable dayTickTask = new DayCountdownTask(this);
	Runnable hourTickTask = new HourCountdownTask(this);

	int delayMinutes;
	// default val
	long peasLimit = 1800;
	int peasRatio;
	Runnable peasTickTask = new PeasTickTask(this);

	/**
	 * 60000 ms: the delay before timeoutTask runs after a race-case binding.
	 */
	int timeoutMs = 1 * 60 * 1000;
	Runnable timeoutTask = new TimeoutTask(this);

	/**
	 * The bet amount text from the guess card, used in the confirmation dialog and in the peas and
	 * settle labels.
	 */
	String premiumText;
	long activityId;

	/**
	 * 1 opens the guess records and 2 opens the prediction detail; any other value makes a
	 * bottom-row click do nothing. It is not reset when a later bind hides the row.
	 */
	private int jumpType;

	/**
	 * Set by bindTakeoffTime and read by the race case in bindGuessFlag, so bindTakeoffTime must
	 * run first.
	 */
	private boolean hasTakeoff;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.skypeas_guess_card_layout, container, false);
		// Views must be bound before loadArguments, because bindGuess writes into them directly.
		ButterKnife.bind(this, v);
		loadArguments();
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subscriber is sticky, so a RefreshEvent already posted is delivered during this
		// registration, before onCreateView and loadArguments have run.
		EventBus.getDefault().register(this);
	}

	void loadArguments() {

		// Without arguments nothing is bound, and the views keep their layout defaults.
		if (getArguments() != null) {
			guessBean = (S2cSkypeasDelayGuess.GuessListBean) getArguments().getSerializable("guessData");
			bindGuess(guessBean);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Removes every sticky event on the default bus, not only RefreshEvent.
		EventBus.getDefault().removeAllStickyEvents(); // release
		// Cancels the pending runnables so none of them runs after the fragment is destroyed.
		releaseTasks();
	}

	@Subscribe(sticky = true)
	public void onEventMainThread(RefreshEvent refreshEvent) {
		if (refreshEvent != null) {
			requestGuessInfo(true);
		}
	}

	@OnClick({ R.id.ll_flightstatus, R.id.btn_guess, R.id.rl_btm_jump })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_flightstatus:
			queryFlightStatus();
			break;

		case R.id.btn_guess:
			// Nothing is sent until the user confirms. The confirm listener is built around this
			// fragment, and the prompt embeds premiumText.
			DialogUtils.showDialog(getActivity(), getResources().getString(R.string.tip), "是否确认投注" + premiumText + "旅豆？", getResources()
					.getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), new GuessConfirmListener(this),
					null);

			break;
		case R.id.rl_btm_jump: //按钮行为跳转

			if (jumpType == 1) { //跳转竞猜记录

				Intent intent = new Intent();
				intent.setClass(getActivity(), SkypeasGuessRecordActivity.class);
				intent.putExtra("currentItem", 0);
				startActivity(intent);

			} else if (jumpType == 2 && flightCard != null) { //跳转预测详情

				// Copies the flight card's fields into a SkypeasFlightInfo that travels as the
				// flightInfo extra.
				Intent intent = new Intent();
				SkypeasFlightInfo flightInfo = new SkypeasFlightInfo();
				flightInfo.setFlightNo(flightCard.getFlightNo());
				flightInfo.setDeptFlightDate(flightCard.getFlightDate());
				flightInfo.setDeptAirportCode(flightCard.getDept());
				flightInfo.setDestAirportCode(flightCard.getDest());
				flightInfo.setDeptCity(flightCard.getDeptCity());
				flightInfo.setDestCity(flightCard.getDestCity());
				flightInfo.setSta(flightCard.getSta());
				flightInfo.setStd(flightCard.getStd());

				intent.setClass(getActivity(), SkypeasPredictDetailActivity.class);

				intent.putExtra("flightInfo", flightInfo);

				startActivity(intent);
			}

			break;

		default:
			break;
		}

	}

	private void bindGuess(S2cSkypeasDelayGuess.GuessListBean guess) {

		// Removes the countdown tasks before rebinding, so a second call does not leave the old
		// countdown posted alongside a new one. The race and timeout tasks are cleared only in the
		// race case.
		handler.removeCallbacks(dayTickTask);
		handler.removeCallbacks(hourTickTask);

		if (guess != null) {

			flightCard = guess.getFlightCard();

			guessCard = guess.getGuessCard();

			// Assumes the host is SkypeasDelayGuessActivity; any other host throws
			// ClassCastException here.
			peasLimit = ((SkypeasDelayGuessActivity) getActivity()).getLimitedNum();
			peasRatio = ((SkypeasDelayGuessActivity) getActivity()).getNumPerMin();

			premiumText = guessCard.getPremiumBean();
			// requestGuessInfo later sends activityId. The first two characters of the flight
			// number serve as the airline code for the logo and name lookups below, so a shorter
			// number throws StringIndexOutOfBoundsException.
			activityId = flightCard.getActivityId();

			// 航司图标
			AppUtils.setAirlineLogo(ivAircorpIcon, flightCard.getFlightNo().substring(0, 2));

			// 航班号 + 日期
			tvFlightInfo.setText(CityDao.getInstance(context)
					.getAirlineName(flightCard.getFlightNo().substring(0, 2)) + flightCard.getFlightNo());
			tvFlightDate.setText(flightCard.getFlightDate());

			// 起降机场、城市
			tvDeptInfo.setText(CityDao.getInstance(context).getAirportName(flightCard.getDept()));
			tvDestInfo.setText(CityDao.getInstance(context).getAirportName(flightCard.getDest()));
			
			// When std is empty the label is left unchanged, so it keeps whatever an earlier bind
			// set.
			if (!AppUtils.isEmpty(flightCard.getStd())) {
				
				tvStd.setText("计划起飞：" + flightCard.getStd());
				
			}

			//竞猜描述 
			tvGuessTip.setText(guessCard.getPremiumDesc());

			//投注的旅豆数 
			if (guessCard.getGuessFlag() != 5) { //非旅豆赛跑

				// For flag 5, tvPeasNum is instead driven by the race tick or set to peasLimit in
				// bindGuessFlag.
				tvPeasNum.setText(premiumText);
				tvSettleDesc.setText(premiumText);
			}

			// 竞猜行为介绍
			tvGuessDesc.setText(guessCard.getBetAdviceDesc());

			//    界面data binding
			tvGuessTip.setVisibility(View.VISIBLE);
			// Resets every panel to the default layout before the flag-specific steps show or hide
			// parts, so a rebind does not inherit visibility from a previous flag.
			llCardStatus.setVisibility(View.VISIBLE);
			btnGuess.setVisibility(View.GONE);
			llCardSettle.setVisibility(View.GONE);
			llNotSupport.setVisibility(View.GONE);
			rlBtmJump.setVisibility(View.GONE);
			gvSkypeas.setVisibility(View.GONE);
			tvGuessTimeTips.setVisibility(View.VISIBLE);

			// Choosing the bottom row: flag 2 hides it and flag 7 links to the records. Otherwise
			// a non-empty prediction description links to the prediction detail, and without one
			// the row stays hidden.
			if (guessCard.getGuessFlag() == 2) {

				//        不支持的航班
				rlBtmJump.setVisibility(View.GONE);

			} else if (guessCard.getGuessFlag() == 7) {

				//        查看竞猜记录
				jumpType = 1;
				tvCardBtmDesc.setText("查看更多竞猜记录");
				rlBtmJump.setVisibility(View.VISIBLE);

			} else if (!AppUtils.isEmpty(guess.getPredictDesc())) {

				//        预测描述
				jumpType = 2;
				tvCardBtmDesc.setText(guess.getPredictDesc());
				rlBtmJump.setVisibility(View.VISIBLE);

			} else {

				rlBtmJump.setVisibility(View.GONE);
			}

			// 起飞/预计起飞时间
			bindTakeoffTime(flightCard);

			//  状态绑定
			bindGuessFlag(guessCard.getGuessFlag(), flightCard);
		}
	}

	/**
	 * Only flag 3 reveals the guess button and only flag 6 reveals the settle panel. Flags not
	 * listed keep the defaults bindGuess set. It runs after bindTakeoffTime, whose hasTakeoff the
	 * race case reads.
	 */
	private void bindGuessFlag(int guessFlag, S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard) {

		switch (guessFlag) {

		case 2: //不支持竞猜

			tvGuessTip.setVisibility(View.GONE);
			llCardStatus.setVisibility(View.GONE);

			llNotSupport.setVisibility(View.VISIBLE);
			tvNotSupport.setText(guessCard.getNoGuessReason());
			break;

		case 3: //投注

			btnGuess.setVisibility(View.VISIBLE);
			break;

		case 5: //旅豆赛跑

			// Example: delayTime 600000 ms and peasRatio 3 give 600000/1000 = 600, then 600*3 =
			// 1800, then 1800/60 = 30. Integer division truncates at each step.
			delayMinutes = (int) ((flightCard.getDelayTime() / 1000 * peasRatio) / 60);

			// Earlier race and timeout posts are cleared so only one of each is pending. The
			// timeout is posted whether or not the race tick starts.
			handler.removeCallbacks(peasTickTask);
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, timeoutMs);

			// Once the flight has taken off, or the computed value has reached peasLimit, the cap
			// is shown as fixed text and no tick is posted.
			if (hasTakeoff || delayMinutes >= peasLimit) {

				tvPeasNum.setText("" + peasLimit);

			} else {

				handler.post(peasTickTask);
			}

			gvSkypeas.setVisibility(View.VISIBLE);
			gvSkypeas.setMovieResource(R.drawable.skypeas_delay);
			break;

		case 6: //竞猜已结算

			llCardSettle.setVisibility(View.VISIBLE);

			// A settled card shows the settle panel, which carries premiumText through
			// tvSettleDesc, in place of the peas number.
			tvPeasNum.setVisibility(View.GONE);

			break;

		default:
			break;

		}
	}

	/**
	 * A non-empty actual takeoff time wins. Otherwise countdownMillis takes deptTimeStamp when it
	 * is non-zero, else delayTime. Values under one day start a ticking task, while longer ones
	 * get fixed text.
	 */
	private void bindTakeoffTime(S2cSkypeasDelayGuess.GuessListBean.FlightCardBean flightCard) {

		// 实际起飞时间
		if (!AppUtils.isEmpty(flightCard.getTakeoffTime())) {

			hasTakeoff = true;
			tvGuessTimeTips.setText("实际起飞：" + flightCard.getTakeoffTime());

		} else {
			hasTakeoff = false;

			//计划起飞时间
			if (flightCard.getDeptTimeStamp() != 0) {

				timeMode = 1;
				countdownMillis = flightCard.getDeptTimeStamp();

			} else {

				timeMode = 0;
				countdownMillis = flightCard.getDelayTime();

			}

			if (timeMode == 0) { //航班延误时间

				// One day is 86400000 ms. For example, 90000000 ms divides to 1, which is not
				// under 1, so the duration text is shown instead of the tick.
				if (countdownMillis / (1 * 1 * 24 * 60 * 60 * 1000) < 1) { //24 hr 以内
					handler.post(dayTickTask);

				} else {

					tvGuessTimeTips.setText("航班延误时长：" + AppUtils.formatDuration(countdownMillis));
				}

			} else if (timeMode == 1) { //计划起飞时间

				if (countdownMillis / (1 * 1 * 24 * 60 * 60 * 1000) < 1) { //24 hr 以内
					handler.post(hourTickTask);

				} else {
					// Beyond one day, the label is set only when more than one day remains until
					// the flight date; a result of exactly 1 leaves the label as it was.
					long ret = AppUtils.getDaysFromNow(flightCard.getFlightDate());

					if (ret > 1) {

						tvGuessTimeTips.setText("距离起飞：" + ret + "天");
					}
				}

			}
		}

	}


	/**
	 * Each task is removed from the handler and then nulled, and the null checks make a second
	 * call harmless.
	 */
	private void releaseTasks() {

		if (timeoutTask != null) {
			handler.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}

		if (peasTickTask != null) {
			handler.removeCallbacks(peasTickTask);
			peasTickTask = null;
		}

		if (hourTickTask != null) {
			handler.removeCallbacks(hourTickTask);
			hourTickTask = null;
		}

		if (dayTickTask != null) {
			handler.removeCallbacks(dayTickTask);
			dayTickTask = null;
		}

	}

	/**
	 * 请求赛猜信息
	 */
	public void requestGuessInfo(boolean showProgressBar) {

		// Only activityId is sent, so bindGuess must have set it; before that it is 0. The
		// response goes to GuessInfoCallback, which holds this fragment.
		Map<String, Long> param = new HashMap<String, Long>();
		param.put("activityId", activityId);

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
		okHttpWrapper.setCallBack(new GuessInfoCallback(this));
		okHttpWrapper.request(S2cSkypeasDelayGuess.class, "1102016", showProgressBar, param, 3, "2.0");

	}

	/**
	 * 提交投注
	 * 
	 * @param activityId 赛事id
	 * @param betPeas 投注旅豆数
	 */

	public void submitGuess(long activityId, long betPeas) {

		// Unlike requestGuessInfo, the parameters travel in a typed request object, and the
		// progress indicator is always shown.
		C2sSkypeasGuessCenter param = new C2sSkypeasGuessCenter();
		param.setActivityId(activityId);
		param.setBetPeas(betPeas);

		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
		okHttpWrapper.setCallBack(new GuessBetCallback(this));
		okHttpWrapper.request(S2cGuessBet.class, "1102003", true, param, 3, "2.0");

	}


	private void queryFlightStatus() {

		C2sGetFlightStatusByCode param = new C2sGetFlightStatusByCode();
		// Dereferences flightCard, so a click before any bind with data throws
		// NullPointerException.
		param.setFlightNo(flightCard.getFlightNo());
		param.setDeptFlightDate(flightCard.getFlightDate());
		param.setDeptAirportCode(flightCard.getDept());
		param.setDestAirportCode(flightCard.getDest());

		// The signature is built from the flight number, two empty fields and the flight date. An
		// empty result or the literal ERROR stops the request with a toast.
		String sig = AppUtils.getSignature(4, getActivity(),
				new String[] { flightCard.getFlightNo(), "", "", flightCard.getFlightDate() });

		if (TextUtils.isEmpty(sig) || sig.equals("ERROR")) {

			Toast.makeText(getActivity().getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		} else {

			FlightStatusCallback callback = new FlightStatusCallback(this);
			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
			okHttpWrapper.setCallBack(callback);
			okHttpWrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", true,
					param, 3, "1.0", sig);
		}

	}


	/**
	 * Handles the flight status response. A null result, a failed one or one of a type other than
	 * 1 shows a toast and returns. With several entries, each one whose departure and destination
	 * codes equal the card's opens a detail screen; a single entry opens without that check. A
	 * null or empty list does nothing, and the progress dialog closes only when a detail screen
	 * opens.
	 */
	void openFlightDetail(S2cGetFlightStatusOrFlightList result) {

		SkypeasDelayGuessActivity ac = (SkypeasDelayGuessActivity) getActivity();

		try {

			if (result == null || !result.isSuccess() || result.getType() != 1) {

				Toast.makeText(ac.getApplicationContext(), "航班动态查询失败", Toast.LENGTH_SHORT).show();

				return;
			}

			List<S2cFlightStatusBean> data = result.getFlightStatusList();

			if (data != null && data.size() > 1) { //有多条数据，匹配出发地和目的地

				for (int i = 0; i < data.size(); i++) {

					if (data.get(i).getDeptCityCode().equals(flightCard.getDept())
							&& data.get(i).getDestCityCode().equals(flightCard.getDest())) {

						Bundle bundle = new Bundle();
						bundle.putSerializable("data", data.get(i));
						bundle.putString("date", flightCard.getFlightDate());

						Intent intent = new Intent();
						intent.setClass(ac, FlightDetailActivityNew.class);
						intent.putExtras(bundle);
						startActivity(intent);
						SysProgress.closeProgress();

					}
				}

			} else if (data != null && data.size() == 1) {

				S2cFlightStatusBean bean = data.get(0);

				if (bean != null) {

					Bundle bundle = new Bundle();
					bundle.putSerializable("data", bean);
					bundle.putString("date", flightCard.getFlightDate());
					Intent intent = new Intent();
					intent.setClass(ac, FlightDetailActivityNew.class);
					intent.putExtras(bundle);
					startActivity(intent);
					SysProgress.closeProgress();

				} else {

					Toast.makeText(ac.getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (Exception e) {
			LogUtils.error("FlightAttentionListFragment.dealWithCodeSuccessNew", e.toString());
			e.printStackTrace();
			// Without a host activity the exception is only logged.
			if (ac != null) {
				DialogUtils.showDialog(ac, ac.getResources().getString(R.string.tip),
						ac.getResources().getString(R.string.no_data),

						ac.getResources().getString(R.string.dialog_ok), null, null, null);
			}
		}
	}

}
