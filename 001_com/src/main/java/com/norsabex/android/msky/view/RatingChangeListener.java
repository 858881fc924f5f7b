package com.norsabex.android.msky.view;

/**
 * Told by {@link RatingBar} which star was clicked: whether the bar is clickable, the rating
 * (1 for the first star) and the star's index as text ("0.0" for the first star).
 */
public interface RatingChangeListener
{
    void MyRatingBar(boolean clickable, int rating, String text);
}
