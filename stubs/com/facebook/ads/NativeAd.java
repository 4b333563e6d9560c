/*
 * Stand-in for the ad service's native ad. No ad network is reached: by default a load serves no
 * ad and the listener's error callback says so. Only a test's own call to serve(...) makes the
 * next load serve one ad. Callbacks arrive through the main looper, as a network answer would.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NativeAd implements Ad {

    /** An image of the ad, by its path. */
    public static class Image {
        private final String path;

        public Image(String path) {
            this.path = path;
        }
    }

    /** The ad that the next load serves, taken by that load; null serves none. */
    private static NativeAd served;

    private AdListener listener;
    private boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;

    /**
     * Context and placement id are ignored here, while the real constructor keeps the placement id
     * that its load requests from the network.
     */
    public NativeAd(Context context, String placementId) {
    }

    /** For tests only: the next load serves this ad. A null icon or cover means the ad has none. */
    public static void serve(String title, String body, String callToAction, String iconPath, String coverPath) {
        served = new NativeAd(null, null);
        served.title = title;
        served.body = body;
        served.callToAction = callToAction;
        served.icon = iconPath == null ? null : new Image(iconPath);
        served.cover = coverPath == null ? null : new Image(coverPath);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad; the listener hears of it on the main looper. */
    public void loadAd() {
        final NativeAd ad = served;
        served = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onError(NativeAd.this, new AdError("No ad to show"));
                    return;
                }
                title = ad.title;
                body = ad.body;
                callToAction = ad.callToAction;
                icon = ad.icon;
                cover = ad.cover;
                loaded = true;
                listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** Registers the views whose taps count as clicks on the ad. */
    public void registerViewForInteraction(View adView, List<View> clickableViews) {
        // adView is ignored here and only the listed views get click listeners, while the real
        // method also watches adView to log impressions.
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(NativeAd.this);
                }
            });
        }
    }

    /** Shows an ad image in the view; a null image leaves the view as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null) {
            Picasso.with(view.getContext()).load(image.path).into(view);
        }
    }
}
