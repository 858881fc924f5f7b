package com.norsabex.android.msky.activity.skypeas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;

import com.norsabex.android.msky.activity.flightstatus.PunctualityAnalysisActivity;

/**
 * What the older guess screen's pages (SkypeasGuessActivity's fragments) open from their bars: the
 * guess rule or the peas introduction of the guess answer, the guess records, the peas details and
 * the guessed flight's punctuality.
 */
final class GuessTexts {
	private GuessTexts() {
	}

	/** The answer's text under the title; nothing without a guess answer or text. */
	static void show(Context context, String title, String text) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("确定", null).show();
	}

	static void showRule(Context context, S2cMskyUserPointsGuess guess) {
		show(context, "竞猜规则", guess == null ? null : guess.getDelayGuessRule());
	}

	static void showIntroduction(Context context, S2cMskyUserPointsGuess guess) {
		show(context, "旅豆介绍", guess == null ? null : guess.getBeanIntroduction());
	}

	/** The user's guess records (the results the result bar sums up). */
	static void openRecords(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, SkypeasGuessRecordActivity.class);
		intent.putExtra("currentItem", 0);
		context.startActivity(intent);
	}

	/** The user's peas details. */
	static void openPeasDetails(Context context) {
		if (context != null) {
			context.startActivity(new Intent(context, SkypeasDetailsActivity.class));
		}
	}

	/** The guessed flight's punctuality, with the extras the guess centre passes. */
	static void openFlight(Context context, S2cMskyUserPointsGuess guess) {
		if (context == null || guess == null) {
			return;
		}
		Intent intent = new Intent(context, PunctualityAnalysisActivity.class);
		intent.putExtra("flightDate", guess.getFlightDate());
		intent.putExtra("flyNum", guess.getFlightNo());
		intent.putExtra("startCity", guess.getDeptCityCode());
		intent.putExtra("arriveCity", guess.getDestCityCode());
		context.startActivity(intent);
	}

	/** Asks the guess screen for the user's guess again (1102002), when the page is on it. */
	static void reload(Context context) {
		if (context instanceof SkypeasGuessActivity && !((SkypeasGuessActivity) context).isFinishing()) {
			((SkypeasGuessActivity) context).loadUserPoints();
		}
	}
}
