package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * The passenger of an international check-in: id, name (given and family), title, gender (M/F), birthday, nationality and country of residence (three-letter codes), email, phone with country code, and frequent-flyer card type and number.
 */
public class CheckInInterPsgInfo implements Serializable {
    private String passengerId;
    private String name;
    private String title;
    private String familyName;
    private String givenName;
    private String gender;
    private String birthday;
    private String nationality;
    private String countryOfResidence;
    private String email;
    private String phone;
    private String phoneContryCode;
    private String ffpType;
    private String ffpNo;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCountryOfResidence() {
        return countryOfResidence;
    }

    public void setCountryOfResidence(String countryOfResidence) {
        this.countryOfResidence = countryOfResidence;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneContryCode() {
        return phoneContryCode;
    }

    public void setPhoneContryCode(String phoneContryCode) {
        this.phoneContryCode = phoneContryCode;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }
}
