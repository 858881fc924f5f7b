/*
 * Connects one seat-map response to the shared cabin renderer and lets the user switch between the
 * lower and upper deck. setData stores the response and the CabinDesc, re-evaluates whether the
 * deck selector is shown, and picks a bind method from the response's runtime type. Each bind
 * method sets the cabin key and passes the response's style map, cabin order and wing lines to
 * applyCabin. applyCabin configures a chain of singleton layout and bitmap helpers and then asks
 * the CkiAllCabinView to draw. The two radio listeners only change the deck index that the view
 * uses.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.cabinview;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cAddPeers;
import com.braranor.android.lib.common.s2c.S2cInternationalSeatMap;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cSeatMapData;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cGetCabinSeatMap;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CabinBitmapCache;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.CabinSeatController;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.PlaneBitmaps;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinConfig;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinHighlightCalculator;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinLayout;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.DesignDimens;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionFinder;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatRectCalculator;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatWidthCalculator;

import java.util.HashMap;
import java.util.List;

/**
 * 舱位数据分发及上下层切换控制
 */

public class CabinLevelController {

	private CkiAllCabinView cabinView;
	private Context context;
	private RadioGroup levelGroup;
	private RadioButton downRadio;
	private RadioButton upRadio;
	private int level = 0;// 默认为底层0，高层则为1

	/**
	 * Last response passed to setData; dispatchData chooses a bind method from its runtime type.
	 */
	private S2cParamInf paramInf;
	private CabinDesc cabinDesc;
	/**
	 * Style map of the latest response. applyCabin stores it here because refreshViews reads this
	 * field rather than taking it as a parameter.
	 */
	private HashMap<String, String> cabinStyleMap;
	/**
	 * Only assigned in setData, so setEditable must not be called before the first setData.
	 */
	private SeatManager viewHolder;

	/**
	 * Clicking the deck that is already shown does nothing, so the view is not redrawn for a
	 * repeated tap.
	 */
	private View.OnClickListener downClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (level != 0) {
				level = 0;
				cabinView.setLevel(level);
				downRadio.setChecked(true);
			}
		}
	};
	private View.OnClickListener upClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (level != 1) {
				level = 1;
				cabinView.setLevel(level);
				upRadio.setChecked(true);
			}
		}
	};

	/**
	 * The selector's visibility is decided here from CabinDataTraversal's current state, and
	 * decided again in setData once new data has arrived.
	 */
	public CabinLevelController(CkiAllCabinView cabinView,
			RadioGroup levelGroup) {
		this.cabinView = cabinView;
		this.levelGroup = levelGroup;
		this.context = cabinView.getContext();
		initRadioButtons();
	}

	/**
	 * Order matters: viewHolder must be fetched before dispatchData because every bind method
	 * passes it on to applyCabin.
	 */
	public void setData(S2cParamInf desc, CabinDesc cabinDesc) {
		this.paramInf = desc;
		this.cabinDesc = cabinDesc;
		viewHolder = SeatManager.getInstance();
		initRadioButtons();
		dispatchData();
	}

	public void setEditable(boolean editable) {
		viewHolder.setEnabled(editable);
	}

	/**
	 * The checks are independent ifs, not else-if, so a response matching several types is bound
	 * once per match, in this order. A null or unmatched response binds nothing and draws nothing.
	 */
	private void dispatchData() {
		if (paramInf instanceof S2cEmptyCabinMap) {// 空舱位图
			S2cEmptyCabinMap s2c = (S2cEmptyCabinMap) paramInf;
			bindEmptyCabin(s2c, cabinDesc);
		}
		if (paramInf instanceof S2cAddPeers) {
			S2cAddPeers s2c = (S2cAddPeers) paramInf;
			bindAddPeers(s2c, cabinDesc);
		}
		if (paramInf instanceof S2cSeatMapData) {
			S2cSeatMapData s2c = (S2cSeatMapData) paramInf;
			bindSeatMap(s2c, cabinDesc);
		}
		if (paramInf instanceof S2cGetCabinSeatMap) {
			S2cGetCabinSeatMap s2c = (S2cGetCabinSeatMap) paramInf;
			bindCabinSeatMap(s2c, cabinDesc);
		}

		if (paramInf instanceof S2cInternationalSeatMap) {
			S2cInternationalSeatMap s2c = (S2cInternationalSeatMap) paramInf;
			bindInternational(s2c, cabinDesc);
		}

	}

	/**
	 * Unlike the other bind methods this one is public, but it still reads the cabinDesc field in
	 * refreshViews, so setData should have run first.
	 */
	public void bindEmptyCabin(S2cEmptyCabinMap bean, CabinDesc cabinDesc) {
		cabinDesc.setCabinKey(bean.getClazz());
		applyCabin(cabinDesc, bean.getCabinStyleMap(), null,
				bean.getCabinOrder(), bean.getWingLine(), DesignDimens.topInset,
				viewHolder);
	}

	private void bindAddPeers(S2cAddPeers bean, CabinDesc cabinDesc) {
		cabinDesc.setCabinKey(bean.getBigCabin());
		applyCabin(cabinDesc, bean.getCabinStyleMap(), null,
				bean.getCabinOrder(), bean.getWingLine(), DesignDimens.topInset,
				viewHolder);

	}

	private void bindSeatMap(S2cSeatMapData bean, CabinDesc cabinDesc) {
		cabinDesc.setCabinKey(bean.getBigCabin());
		applyCabin(cabinDesc, bean.getCabinStyleMap(), null,
				bean.getCabinOrder(), bean.getWingLine(), DesignDimens.topInset,
				viewHolder);

	}

	private void bindCabinSeatMap(S2cGetCabinSeatMap bean, CabinDesc cabinDesc) {
		cabinDesc.setCabinKey(bean.getClazz());
		applyCabin(cabinDesc, bean.getCabinStyleMap(), null,
				bean.getCabinOrder(), bean.getWingLine(), DesignDimens.topInset,
				viewHolder);
	}

	// 国际版
	private void bindInternational(S2cInternationalSeatMap bean,
			CabinDesc cabinDesc) {
		// Only this path supplies per-symbol line heights; every other bind passes null for them.
		HashMap<String, Float> symbolLineHeightMap = bean
				.getSeatSymbolLineHeight();
		// Marks the cabin as having an exit column. The other bind methods leave this flag as the
		// CabinDesc already had it, and refreshViews passes it to the layout, width, rect and
		// position helpers.
		cabinDesc.setHasExitColumn(true);

		// The cabin key falls back to "Y0" when the response has no big-cabin value.
		if (bean.getBigCabin() != null) {
			cabinDesc.setCabinKey(bean.getBigCabin());
		} else {
			cabinDesc.setCabinKey("Y0");
		}

		applyCabin(cabinDesc, bean.getCabinStyleMap(), symbolLineHeightMap,
				bean.getCabinOrder(), bean.getWingLine(), DesignDimens.topInset,
				viewHolder);

	}

	/**
	 * All five bind methods end here. The helpers must be configured before lanuchOnDraw so the
	 * view draws with the new layout.
	 */
	private void applyCabin(CabinDesc cabinDesc,
			HashMap<String, String> cabinStyleMap,
			HashMap<String, Float> seatSymbolLineHeight,
			List<String> cabinOrder, List<String> wingLineArray, int topInset,
			CabinSeatController checkinToDispatcher) {
		this.cabinStyleMap = cabinStyleMap;
		refreshViews(cabinOrder, seatSymbolLineHeight, wingLineArray, topInset,
				checkinToDispatcher);
		cabinView.lanuchOnDraw(cabinDesc);
	}

	private void refreshViews(List<String> cabinOrder,
			HashMap<String, Float> seatSymbolLineHeight,
			List<String> wingLineArray, int topInset,
			CabinSeatController checkinToDispatcher) {
		// CabinConfig receives the order and styles first, before any layout helper is configured.
		CabinConfig.getInstance().setCabinData(cabinOrder, cabinStyleMap);
		// The returned instances are discarded, so these three calls matter only for what
		// getInstance does when it creates each cache with the application context.
		CabinBitmapCache.getInstance(context.getApplicationContext());
		SeatBitmapCache.getInstance(context.getApplicationContext());
		PlaneBitmaps.getInstance(context.getApplicationContext());
		CabinLayout
				.getInstance(context.getApplicationContext())
				.configure(cabinOrder, seatSymbolLineHeight,
						cabinDesc.isHasExitColumn());
		// seatWidth必须在cabinLayout之后，因为里头使用了cabinLayout的返回值
		SeatWidthCalculator seatWidthCalculator = SeatWidthCalculator.getInstance();
		// Widths are set from the symbol line heights and the exit-column flag, then init binds
		// the already configured CabinLayout and the seat bitmap cache before calculate runs.
		seatWidthCalculator.setSeatWidths(seatSymbolLineHeight, cabinDesc.isHasExitColumn());
		seatWidthCalculator.init(CabinLayout.getInstance(context),
				SeatBitmapCache.getInstance(context));
		seatWidthCalculator.calculate();
		// Seat rectangles are mirrored exactly when the cabin has an exit column.
		SeatRectCalculator.getInstance(context.getApplicationContext()).setMirrored(
				cabinDesc.isHasExitColumn());
		// The position finder needs topInset, which is always DesignDimens.topInset on the paths
		// in this class.
		SeatPositionFinder
				.getInstance()
				.configure(topInset, context.getApplicationContext(), cabinOrder,
						cabinDesc.isHasExitColumn());
		CabinHighlightCalculator.getInstance(context.getApplicationContext()).configure(
				cabinOrder, wingLineArray);

	}

	// 判空HasNo
	private void initRadioButtons() {
		// With no radio group the controller has no deck UI, and level stays at its default of 0.
		if (hasNoRadioGroup() || levelGroup == null) {
			return;
		}
		// Listeners are only attached, and downRadio/upRadio only looked up, when the cabin has
		// more than one block; otherwise the selector is hidden.
		if (CabinDataTraversal.getInstance().hasMultiBlockCabin()) {
			levelGroup.setVisibility(View.VISIBLE);
			downRadio = (RadioButton) levelGroup.findViewById(R.id.bt_down);
			upRadio = (RadioButton) levelGroup.findViewById(R.id.bt_up);

			downRadio.setOnClickListener(downClickListener);
			upRadio.setOnClickListener(upClickListener);
		} else {
			levelGroup.setVisibility(View.GONE);
		}
	}

	private boolean hasNoRadioGroup() {
		return levelGroup == null;
	}


}
