/*
 * Carries one passenger's profile for international check-in as plain strings: frequent-flyer type
 * and number, email, phone and its country code, name parts, nationality, residence country,
 * gender, birthday, title and passenger id. Accessors only store and return values, with no
 * parsing or validation. The class is Serializable so it can be serialized inside
 * CheckInInterParam, which holds one.
 */
package com.braranor.android.lib.common.entity;

import java.io.Serializable;

public class CheckinInterPsgInfo implements Serializable {

    //ffp type
    private String ffpType;
    //ffp no
    private String ffpNo;
    //email
    private String email;
    //phone country
    private String phoneContryCode;
    //phone
    private String phone;
    /**
     * The full name is kept apart from familyName and givenName, and no member builds one from the
     * others.
     */
    private String name;
    //nationality
    private String nationality;
    //country of residence
    private String countryOfResidence;
    //gender
    private String gender;
    //birthdate
    private String birthday;
    //familyName
    private String familyName;
    //givenName
    private String givenName;
    private String title;
    private String passengerId;

    /**
     * Returned as stored; the class enforces no date format.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public String getGender() {
        return gender;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The accessor spelling Contry matches the field, so renaming either changes the bean property
     * name seen by tools that read getters and setters.
     */
    public String getPhoneContryCode() {
        return phoneContryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Independent of CheckInInterParam's passengerId; nothing here keeps the two equal.
     */
    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneContryCode(String phoneContryCode) {
        this.phoneContryCode = phoneContryCode;
    }

    /**
     * Accepts any string, null included, because the class keeps no list of allowed titles.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
