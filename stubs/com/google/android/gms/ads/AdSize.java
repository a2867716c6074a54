// Stand-in for the ad service's banner size, which this build cannot have: the stand-in banner
// draws nothing, so the size carries nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
