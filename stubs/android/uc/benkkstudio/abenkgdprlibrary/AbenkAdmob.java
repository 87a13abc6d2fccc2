/*
 * Stand-in for the AbenkAdmob banner helper, which no registry here serves: it puts no banner
 * into the layout it is given, from either ad source.
 */
package uc.benkkstudio.abenkgdprlibrary;

import android.app.Activity;
import android.widget.LinearLayout;

public class AbenkAdmob {

    public AbenkAdmob(Activity activity, Object adListener) {
    }

    public void showBannerAd(String bannerId, LinearLayout layout) {
    }

    public void startAppBanner(LinearLayout layout) {
    }
}
