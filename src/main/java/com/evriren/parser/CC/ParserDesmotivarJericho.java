/*
 * Scrapes elements of class p2 with Jericho into Vinetas, each read from its first link and the
 * first image inside it. Rating and tags are always empty. A block that fails to parse becomes
 * null and is skipped. A page-level failure is logged and getVinetas returns null rather than an
 * empty list.
 */
package com.evriren.parser.CC;

import android.content.Context;
import android.util.Log;

import com.evriren.parser.Vineta;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ParserDesmotivarJericho {

	public static ArrayList<Vineta> getVinetas(String urlString, Context c) {
		try {
			ArrayList<Vineta> list = new ArrayList<Vineta>();
			Source source = new Source(new URL(urlString));
			List<Element> elementList = source
					.getAllElementsByClass("p2");

			for (Element demot : elementList) {
				Vineta v = getVineta(demot, c);
				if (v != null)
					list.add(v);
			}
			return list;

		} catch (Exception e) {
			Log.e("Imagenes", e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	private static Vineta getVineta(Element box_story, Context c) {
		try {
			String url = "http://www.desmotivar.com/";
			
			Vineta v = new Vineta();

			Element a = box_story.getAllElements("a").get(0);
			Element img = a.getAllElements("img").get(0);
			
			String nombre = img.getAttributeValue("alt");
			v.setNombre(nombre);

			// Both href and src are prefixed with the site root string, so they are joined as
			// relative paths.
			String urlVineta = url + a.getAttributeValue("href");
			v.setUrlVinetaDetalles(urlVineta);

			String _img = url + img.getAttributeValue("src");
			v.setImgUrl(_img);

			String rating = "";
			v.setRating(rating);

			String tags = "";
			v.setTags(tags);

			return v;
		} catch (Exception e) {
			return null;
		}
	}

}
