// Stand-in for the mobile ads SDK's MobileAds: the ad service is not rebuilt here.
// Only the member that HomeCamera calls; it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
	}
}
