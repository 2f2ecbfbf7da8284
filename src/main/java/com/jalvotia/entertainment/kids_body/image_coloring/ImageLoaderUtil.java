package com.jalvotia.entertainment.kids_body.image_coloring;

import android.graphics.Bitmap;

import com.jalvotia.entertainment.kids_body.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderUtil {

	public static ImageLoader imageLoader;

	/**
	 * One loader serves the whole process and is fetched once when the class loads.
	 */
	static
	{
		imageLoader = ImageLoader.getInstance();
	}

	private ImageLoaderUtil()
	{

	}

	public static ImageLoader getImageLoader()
	{
		return imageLoader;
	}

	public static DisplayImageOptions defaultOptions()
	{
		// A new options object is built on every call. The blank mipmap is shown while loading,
		// for an empty URI and on failure, and ImageScaleType.NONE leaves the image unscaled.
		return new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.blank).showImageForEmptyUri(R.mipmap.blank).showImageOnFail(R.mipmap.blank)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).build();
	}
}
