/*
 * Stand-in for an image loader, handing on to Picasso: t.a(context).a(path).a(imageView).
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    public static class Request {
        private final RequestCreator request;

        Request(RequestCreator request) {
            this.request = request;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
