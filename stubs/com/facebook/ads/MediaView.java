/*
 * Stand-in for the ad service's media view: it shows the ad's cover image, if it has one.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), this);
    }
}
