package com.norsabex.android.msky.app.common.event.country;

/**
 * The country chosen on the nation list: its telephone area code and its name. Screens with a
 * phone number field hear it and show both.
 */
public class CountryChangeEvent {
    public String areaCode;
    public String countryName;
    /** The same name; some screens read it under this field. */
    public String country;

    public CountryChangeEvent(String areaCode, String countryName) {
        this.areaCode = areaCode;
        this.countryName = countryName;
        this.country = countryName;
    }
}
