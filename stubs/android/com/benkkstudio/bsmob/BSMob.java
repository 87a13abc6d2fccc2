/*
 * Stand-in for the BSMob ad library, which no registry here serves: its interstitial builder
 * builds an ad that loads and shows nothing.
 */
package com.benkkstudio.bsmob;

import android.app.Activity;

public class BSMob {

    public void load() {
    }

    public void show() {
    }

    public static class AdmobInterstitial {

        public AdmobInterstitial(Activity activity) {
        }

        public AdmobInterstitial setAdRequest(Object adRequest) {
            return this;
        }

        public AdmobInterstitial setIntersttitialId(String interstitialId) {
            return this;
        }

        public AdmobInterstitial repeatRequest(boolean repeatRequest) {
            return this;
        }

        public BSMob build() {
            return new BSMob();
        }
    }
}
