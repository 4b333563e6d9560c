/*
 * Stand-in for a blur helper, handing on to Blurry:
 * a_2.a(context).a(radius).b(sampling).c(color).a(view).a(imageView) blurs what the view shows
 * into the image view.
 */
package a.a.a;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public class a_2 {

    private final Blurry.Composer composer;

    private a_2(Blurry.Composer composer) {
        this.composer = composer;
    }

    public static a_2 a(Context context) {
        return new a_2(Blurry.with(context));
    }

    public a_2 a(int radius) {
        composer.radius(radius);
        return this;
    }

    public a_2 b(int sampling) {
        composer.sampling(sampling);
        return this;
    }

    public a_2 c(int color) {
        composer.color(color);
        return this;
    }

    public Capture a(View view) {
        return new Capture(composer.capture(view));
    }

    public static class Capture {
        private final Blurry.ImageComposer capture;

        Capture(Blurry.ImageComposer capture) {
            this.capture = capture;
        }

        public void a(ImageView imageView) {
            capture.into(imageView);
        }
    }
}
