package com.norsabex.android.msky.activity.skypeas;

/**
 * The guess screen's helper field (SkypeasGuessActivity.helper), which the screen declares and
 * never calls: no members.
 */
class ActivityHelper {
}
