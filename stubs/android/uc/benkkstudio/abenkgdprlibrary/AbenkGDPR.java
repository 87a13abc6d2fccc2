/*
 * Stand-in for the AbenkGDPR consent library, which no registry here serves: the ad request it
 * gives is a plain object that no ad service reads.
 */
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;

public class AbenkGDPR {

    public static Object getAdRequest(Context context) {
        return new Object();
    }
}
