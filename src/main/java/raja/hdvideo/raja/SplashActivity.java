/*
 * Shows a brand card while a native ad loads, then after three seconds either flips to a filled-in
 * ad card or opens MainActivity. When the ad loads, onAdLoaded fills the ad card's views, and
 * startFlipAnimation later checks whether the load finished. Tapping the splash name or the skip
 * button opens MainActivity at any point. openMainActivity and onDestroy both clear the handler,
 * so the delayed flip cannot run after the splash has ended.
 */
package raja.hdvideo.raja;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import jp.wasabeef.blurry.Blurry;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements AdListener {
    /**
     * Dark grey at alpha 60 of 255. It tints the blurred background and stands in for a missing
     * cover image.
     */
    private static final int overlayColor = Color.argb(60, 40, 40, 40);

    private TextView adTitle;
    private TextView adBody;
    private TextView splashName;
    private ShiningButton ctaButton;
    private ImageView adIcon;
    private ImageView adMedia;
    private ImageView adCardBackground;
    private LinearLayout adChoicesContainer;

    private NativeAd nativeAd;
    RelativeLayout adContainer;

    private View brandCard;
    private View nativeAdCard;

    private MediaView nativeAdView;
    /**
     * Created with the activity on the main thread, so the delayed runnable runs on that thread.
     */
    private final Handler handler = new Handler();

    private Activity activity;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        activity = this;
        // Created once here and added to the ad container when the ad loads.
        nativeAdView = new MediaView(activity);

        //splash name

        splashName = findViewById(R.id.tvSplashName) ;

        splashName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });
        // Wire up layout
        brandCard = findViewById(R.id.brand_card);
        nativeAdCard = findViewById(R.id.native_ad_card);
        // Invisible until the flip-in animator reveals the card.
        nativeAdCard.setAlpha(0);

        adContainer = findViewById(R.id.native_ad_unit);
        adIcon = findViewById(R.id.native_ad_icon);
        adTitle = findViewById(R.id.native_ad_title);
        adMedia = findViewById(R.id.native_ad_media);
        adBody = findViewById(R.id.native_ad_body);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
        ctaButton = findViewById(R.id.native_ad_shining_cta);
        adCardBackground = findViewById(R.id.native_ad_card_background);


        nativeAd = new NativeAd(this, getString(R.string.native_placement_id));
        nativeAd.setAdListener(this);
        // Loading is asynchronous, and the result arrives through the AdListener methods below.
        nativeAd.loadAd();

        // Run animation in 3 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFlipAnimation();
            }
        }, 3000);

        // Skip ad button
        Button skipAdButton = findViewById(R.id.skip_ad);
        skipAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainActivity();
            }
        });
    }

    private void startFlipAnimation() {
        // The flip runs only when nativeAd exists and isAdLoaded() returns true. Otherwise
        // MainActivity opens at once, so the splash never waits past the three-second delay.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            // Blurs the current contents of the background image and writes the result back into
            // the same view.
            Blurry.with(this).radius(25).sampling(10).color(overlayColor).capture(adCardBackground).into(adCardBackground);

            AnimatorSet flipOut = (AnimatorSet)
                    AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_out);
            flipOut.setTarget(brandCard);

            AnimatorSet flipIn = (AnimatorSet)
                    AnimatorInflater.loadAnimator(this, R.animator.card_flip_left_in);
            flipIn.setTarget(nativeAdCard);

            // Both animators start together, so the brand card turns away while the ad card turns
            // in.
            flipOut.start();
            flipIn.start();
        } else {
            // Open main activity
            openMainActivity();
        }
    }

    private void openMainActivity() {
        // Drop the pending flip so the main activity is not started a second time
        handler.removeCallbacksAndMessages(null);
        Intent myIntent = new Intent(this, MainActivity.class);
        this.startActivity(myIntent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Back during the splash leaves it; the pending flip must not open the main activity
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Runs after a successful load and fills the ad card while it is still invisible.
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());
        ctaButton.setText(nativeAd.getAdCallToAction());

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

        nativeAdView.setNativeAd(nativeAd);
        adContainer.addView(nativeAdView);

        // Use the cover image, or a plain overlay color when the ad has none.
        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        if (coverImage == null) adCardBackground.setBackgroundColor(overlayColor);
        else NativeAd.downloadAndDisplayImage(coverImage, adCardBackground);

        AdChoicesView adOverlay = new AdChoicesView(this, nativeAd, true);
        // Places the ad choices control inside the ad card.
        adChoicesContainer.addView(adOverlay);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adMedia);
        clickableViews.add(ctaButton);

        // Only the media image and the call-to-action button are registered as clickable, with
        // nativeAdCard as the ad's container.
        nativeAd.registerViewForInteraction(nativeAdCard, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Only a short toast is shown. The timed flip still runs and decides from
        // nativeAd.isAdLoaded().
        Toast.makeText(this, "Ad error!" + error.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
