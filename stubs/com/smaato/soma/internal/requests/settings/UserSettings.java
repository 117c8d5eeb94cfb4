/*
 * Stand-in for Smaato's user targeting settings (see com.smaato.soma.BannerView).
 */
package com.smaato.soma.internal.requests.settings;

/**
 * Stores the targeting values set on it; this class itself sends them nowhere.
 */
public class UserSettings {
    public enum Gender { MALE, FEMALE }

    private double latitude;
    private double longitude;
    private Gender userGender;
    private int age;
    private String keywordList;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setKeywordList(String keywordList) {
        this.keywordList = keywordList;
    }

    public double getLatitude() {
        return latitude;
    }

    public Gender getUserGender() {
        return userGender;
    }

    public int getAge() {
        return age;
    }
}
