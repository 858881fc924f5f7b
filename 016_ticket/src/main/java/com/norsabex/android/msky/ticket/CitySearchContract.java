package com.norsabex.android.msky.ticket;

import android.content.Context;

import com.norsabex.android.msky.ticket.s2c.S2cCitySelectMatch;

/**
 * The city search screen and its presenter under the names the screen uses; the presenter
 * (CitySelectMatchCallback's SelectionListener) sends the typed text with the airline, and a
 * match reaches the screen's showCities while the screen is alive.
 */
public interface CitySearchContract {

    interface CitySearchView extends CitySelectMatchCallback.MatchView {
        boolean isAlive();

        Context getContext();

        void showCities(S2cCitySelectMatch response);

        @Override
        default void onMatchResult(S2cCitySelectMatch s2cCitySelectMatch) {
            showCities(s2cCitySelectMatch);
        }

        @Override
        default boolean hasMatch() {
            return isAlive();
        }
    }

    interface CitySearchPresenterContract extends CitySelectMatchCallback.SelectionListener {
        default void searchCity(String text, String airlineCode) {
            onSelected(text, airlineCode);
        }
    }
}
