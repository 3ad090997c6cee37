/*
 * A plain holder of a post's text fields, plus two helpers that work out from imgUrl where its
 * image is saved.
 */
package com.evriren.parser;

import android.content.Context;

import com.evriren.values.ResourcesMemes;

import java.io.File;

/**
 * One scraped post. All fields stay as the page text; the image is saved under the name that ends
 * its URL.
 */
public class Vineta {
	private String nombre;
	private String urlVinetaDetalles;
	private String imgUrl;
	private String rating;
	private String tags;
	
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getUrlVinetaDetalles() {
		return urlVinetaDetalles;
	}
	public void setUrlVinetaDetalles(String urlVinetaDetalles) {
		this.urlVinetaDetalles = urlVinetaDetalles;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	public String getFileName() {
		return imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
	}
	/**
	 * Checks only the full image, not its thumbnail; when this is true, Galeria skips the
	 * download.
	 */
	public boolean getDownloaded(Context c) {
		return new File(ResourcesMemes.getPathImages(c) + getFileName()).exists();
	}
}
