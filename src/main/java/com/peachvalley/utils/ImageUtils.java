package com.peachvalley.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageUtils {
    /**
     * Loads the picture at url into the view, which shows defaultRes until it comes or when it fails.
     */
    public static void setAvatar(String url, ImageView view, int defaultRes) {
        Picasso.with(view.getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(view);
    }
}
