/*
 * Shows two kinds of travel proof, each with a title, description and sample image, and offers a
 * next step. onCreate builds the presenter and reads the coupon and ticket number. onCreateView
 * binds the views and asks the presenter to load, and the presenter answers through
 * showTravelProof. Tapping either image or its preview link opens a single-image preview, and the
 * next button forwards the coupon and ticket number to the proof type screen.
 */
package com.norsabex.android.msky.journey.myjourney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ImageInfo;
import com.braranor.android.lib.common.event.ImagePreviewEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProof;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.FlightTravelProofTypeActivity;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.TravelProofContract;
import com.norsabex.android.msky.journey.myjourney.mvp.presenter.TravelProofPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍 打印证明选择
 */
public class FlightTravelProofFragment extends BaseFragment implements TravelProofContract.View2 {

	private TextView tipsView;
	private ImageView scheduleImage;
	private TextView scheduleTitleView;
	private TextView scheduleInfoView;
	private TextView previewScheduleView;
	private ImageView voucherImage;
	private TextView voucherTitleView;
	private TextView voucherInfoView;
	private TextView previewVoucherView;
	private TextView nextButton;

	/**
	 * Read in onCreate from the arguments and null without them. Here they are only forwarded to
	 * the next screen.
	 */
	private String coupon, tktNo;
	/**
	 * A single list reused by every preview. It is cleared each time, so it never holds more than
	 * one image.
	 */
	private List<ImageInfo> previewImages = new ArrayList<ImageInfo>();

	private TravelProofContract.Presenter presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.flight_travel_proved_layout, null);
		bindViews(view);

		// The presenter is created in onCreate, which runs before onCreateView. If it is null, the
		// load is skipped and the views keep their layout defaults.
		requestProof();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createPresenter();

		if (getArguments() != null) {
			coupon = getArguments().getString("coupon");
			tktNo = getArguments().getString("tktNo");
		}
	}

	private void bindViews(View view) {
		tipsView = (TextView) view.findViewById(R.id.tv_proved_tips);

		scheduleImage = (ImageView) view.findViewById(R.id.iv_travel_check_diagram);
		scheduleTitleView = (TextView) view.findViewById(R.id.tv_travel_check_title);
		scheduleInfoView = (TextView) view.findViewById(R.id.tv_travel_check_desc);
		previewScheduleView = (TextView) view.findViewById(R.id.tv_travel_preview);

		voucherImage = (ImageView) view.findViewById(R.id.iv_elec_proved_diagram);
		voucherTitleView = (TextView) view.findViewById(R.id.tv_elec_proved_title);
		voucherInfoView = (TextView) view.findViewById(R.id.tv_elec_proved_desc);
        previewVoucherView = (TextView) view.findViewById(R.id.tv_elec_preview);

		nextButton = (TextView) view.findViewById(R.id.tv_next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, FlightTravelProofTypeActivity.class);
				// These extras carry the same keys this fragment read from its own arguments.
				intent.putExtra("coupon", coupon);
				intent.putExtra("tktNo", tktNo);
				startActivity(intent);
			}
		});
	}

	private void requestProof() {
		if (presenter != null) {
			presenter.loadTravelProof();
		}
	}

	public void createPresenter() {
		presenter = new TravelProofPresenter(this);
	}

	@Override
	public void showTravelProof(final S2cTravelProof proof) {
		tipsView.setText(proof.getInitDesc());

		scheduleTitleView.setText(proof.getScheduleTitle());
		scheduleInfoView.setText(proof.getScheduleInfo());

		voucherTitleView.setText(proof.getVoucherTitle());
		voucherInfoView.setText(proof.getVoucherInfo());

		// Both images load through the application-scoped Glide instance, with the same
		// placeholder shown until each arrives.
		Glide.with(UmeSystem.getApp()).load(proof.getScheduleImgUrl())
				.placeholder(R.drawable.flight_proof_ver_default).into(scheduleImage);
		Glide.with(UmeSystem.getApp()).load(proof.getVoucherImgUrl())
				.placeholder(R.drawable.flight_proof_ver_default).into(voucherImage);

		// Each image and its matching preview text open the same URL, so there are two tap targets
		// per proof type.
		scheduleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPreview(proof.getScheduleImgUrl());
			}
		});
		voucherImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPreview(proof.getVoucherImgUrl());
			}
		});
		previewScheduleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPreview(proof.getScheduleImgUrl());
			}
		});
		previewVoucherView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPreview(proof.getVoucherImgUrl());
			}
		});
	}

	private void openPreview(String imgUrl) {
		// Without an attached activity the tap does nothing.
		if (null != activity) {
			previewImages.clear();
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setBigImageUrl(imgUrl);
			previewImages.add(imageInfo);
			// The event is posted sticky, so the preview activity still receives the image list
			// even though it subscribes after this post.
			org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ImagePreviewEvent.PreviewImageData(previewImages));
			new IntentBuilder(activity, UmeClass.CHAT_PREVIEW_ACTIVITY)
					.booleanParam("gonePageNum", true)
					.startActivity();
		}
	}
}
