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

public class k implements com.facebook.ads.a_2 {

    /** An image of the ad, by its path. */
    public static class a_2 {
        private final String path;

        public a_2(String path) {
            this.path = path;
        }
    }

    /** The ad that the next load serves, taken by that load; null serves none. */
    private static k served;

    private d listener;
    private boolean loaded;
    private String title;
    private String body;
    private String callToAction;
    private a_2 icon;
    private a_2 cover;

    public k(Context context, String placementId) {
    }

    /** For tests only: the next load serves this ad. A null icon or cover means the ad has none. */
    public static void serve(String title, String body, String callToAction, String iconPath, String coverPath) {
        served = new k(null, null);
        served.title = title;
        served.body = body;
        served.callToAction = callToAction;
        served.icon = iconPath == null ? null : new a_2(iconPath);
        served.cover = coverPath == null ? null : new a_2(coverPath);
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads the ad; the listener hears of it on the main looper. */
    public void b() {
        final k ad = served;
        served = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.a(k.this, new c("No ad to show"));
                    return;
                }
                title = ad.title;
                body = ad.body;
                callToAction = ad.callToAction;
                icon = ad.icon;
                cover = ad.cover;
                loaded = true;
                listener.a(k.this);
            }
        });
    }

    public boolean c() {
        return loaded;
    }

    public a_2 d() {
        return icon;
    }

    public a_2 e() {
        return cover;
    }

    public String f() {
        return title;
    }

    public String g() {
        return body;
    }

    public String h() {
        return callToAction;
    }

    /** Registers the views whose taps count as clicks on the ad. */
    public void a(View adView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.b(k.this);
                }
            });
        }
    }

    /** Shows an ad image in the view; a null image leaves the view as it is. */
    public static void a(a_2 image, ImageView view) {
        if (image != null) {
            Picasso.with(view.getContext()).load(image.path).into(view);
        }
    }
}
