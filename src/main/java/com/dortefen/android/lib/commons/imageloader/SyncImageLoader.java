/*
 * Turns an image URI into a decoded bitmap by blocking, so it belongs on a worker thread. http and
 * https URIs are resolved to a local file through ImageLoaderUtils, which is asked to fetch the
 * resource if it is not already there. Any other string is taken as a file path. PicUtils then
 * decodes the file within the given bounds.
 */
package com.dortefen.android.lib.commons.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.android.lib.commons.ImageLoaderUtils;
import com.dortefen.android.lib.commons.PicUtils;

public class SyncImageLoader {

    /**
     * Uses the same bounds ListImageLoader passes: a normal bitmap, no minimum side, at most
     * 307200 pixels.
     */
    public static Bitmap loadImageResource(String url){       
        return loadImageResource(url, false, -1, 307200);
    }
    
    public static Bitmap loadImageResource(String imageUri, boolean isRectangle, int minSideLength, int maxNumOfPixels) {
        Bitmap b = null;
        if (!TextUtils.isEmpty(imageUri)) {
            String localPath = null;
            if(imageUri.startsWith("http://") || imageUri.startsWith("https://")){
                ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getInstance();
                Uri uri = Uri.parse(imageUri);
                if (!imageLoaderUtils.exists(uri)) {
                    imageLoaderUtils.requestResources(uri);
                }
                // Checked again after the request; if the resource is still missing, localPath
                // stays null and null is returned.
                if (imageLoaderUtils.exists(uri)) {
                    localPath = imageLoaderUtils.getRealPath(uri);
                }
            }else{
                localPath = imageUri;
            }
            if (TextUtils.isEmpty(localPath))
                return b;
            if (isRectangle) {
                b = PicUtils.makeRectangleBitmap(localPath, minSideLength, maxNumOfPixels);
            } else {
                b = PicUtils.makeNormalBitmap(localPath, minSideLength, maxNumOfPixels);
            }
        }
        return b;
    }

	/**
	 * Unlike loadImageResource, any non-empty string is resolved, not just http ones. The result
	 * is "" when the resource stays unavailable.
	 */
	public static String toNativePath(String url) {
		String realPath = "";
		if (!TextUtils.isEmpty(url)) {
			ImageLoaderUtils imageLoaderUtils = ImageLoaderUtils.getInstance();
			Uri uri = Uri.parse(url);
			if (!imageLoaderUtils.exists(uri)) {
				imageLoaderUtils.requestResources(uri);
			}
			if (imageLoaderUtils.exists(uri)) {
				realPath = imageLoaderUtils.getRealPath(uri);
			}
		}
		return realPath;
	}
}
