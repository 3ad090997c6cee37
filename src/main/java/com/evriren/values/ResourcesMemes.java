package com.evriren.values;

import android.content.Context;

import java.io.File;

/**
 * Folders for the saved images and their thumbnails; each path ends in a separator so callers
 * append the file name.
 */
public class ResourcesMemes {

	public static String getPathImages(Context c) {
		return c.getExternalFilesDir(null) + File.separator + "images" + File.separator;
	}
	public static String getPathThumbnails(Context c) {
		return c.getExternalFilesDir(null) + File.separator + "thumbnails" + File.separator;
	}
}
