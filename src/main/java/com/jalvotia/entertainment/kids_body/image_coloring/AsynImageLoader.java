/*
 * Loads imageUrl into the view through the shared loader from ImageLoaderUtil with its default
 * options, and reports progress to the given listener.
 */
package com.jalvotia.entertainment.kids_body.image_coloring;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AsynImageLoader
{
    public static void displayImage(ImageView view, String imageUrl, ImageLoadingListener listener)
    {
        ImageLoaderUtil.getImageLoader().displayImage(imageUrl, view, ImageLoaderUtil.defaultOptions(), listener);
    }
}
