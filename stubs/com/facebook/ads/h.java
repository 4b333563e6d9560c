/*
 * Stand-in for the ad service's media view: it shows the ad's cover image, if it has one.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class h extends ImageView {

    public h(Context context) {
        super(context);
    }

    public void setNativeAd(k ad) {
        if (ad.e() != null) {
            k.a(ad.e(), this);
        }
    }
}
