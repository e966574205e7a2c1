// Stands in for Glide: loads a drawable resource into an ImageView at once; nothing is fetched or cached.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class Glide {
    public static class RequestManagerRetriever {
        public RequestManager get(android.app.Activity a) { return new RequestManager(); }
        public RequestManager get(androidx.fragment.app.Fragment f) { return new RequestManager(); }
    }

    public static class RequestManager {
        public RequestBuilder load(Integer res) { return new RequestBuilder(res); }
    }

    public static class RequestBuilder {
        private final Integer res;
        RequestBuilder(Integer res) { this.res = res; }

        /**
         * Sets the resource at once on the calling thread and returns the ImageView, unlike Glide,
         * which loads asynchronously and returns a ViewTarget.
         */
        public Object into(ImageView iv) {
            iv.setImageResource(res);
            return iv;
        }
    }

    private static Glide instance;
    public RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    public static synchronized Glide get(Context c) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManagerRetriever getRetriever(Context c) { return get(c).requestManagerRetriever; }
    public static RequestManager with(android.view.View v) { return new RequestManager(); }
}
