package com.evriren.memebase.pokemenes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evriren.values.ResourcesMemes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves an image under ResourcesMemes.getPathImages with the name that ends its URL, and a
 * scaled-down copy of the same name under getPathThumbnails.
 */
public class Downloader {
	private static final int THUMBNAIL_SCALE = 4;

	public static void downloadFile(Context c, URL url) throws IOException {
		// The same rule as Vineta.getFileName, so getDownloaded finds the file saved here.
		String address = url.toString();
		String fileName = address.substring(address.lastIndexOf('/') + 1);
		File image = new File(ResourcesMemes.getPathImages(c) + fileName);
		File thumbnail = new File(ResourcesMemes.getPathThumbnails(c) + fileName);
		image.getParentFile().mkdirs();
		thumbnail.getParentFile().mkdirs();

		InputStream in = url.openStream();
		OutputStream out = new FileOutputStream(image);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = THUMBNAIL_SCALE;
		Bitmap bmp = BitmapFactory.decodeFile(image.getPath(), options);
		if (bmp != null) {
			out = new FileOutputStream(thumbnail);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		}
	}
}
