/*
 * Keeps an ad unit string and an Activity, both set once by the constructor and held in
 * package-visible fields.
 */
package com.bridania.tubemate.Ads;

import com.bridania.tubemate.Activity;

public class Interstitial {

    String adunit;
    Activity activity;

    public Interstitial(String adunit, Activity activity) {
        this.adunit = adunit;
        this.activity = activity;
    }

}
