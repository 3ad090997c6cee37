/*
 * Scrapes demot elements with Jericho into Vinetas, taking only those without an id attribute.
 * Errors are absorbed at two levels. getVineta returns null for a block it cannot read, and that
 * block is skipped. A failure fetching or scanning the page is logged and getVinetas returns null
 * instead of a list, so callers must check for null.
 */
package com.evriren.parser.CC;

import android.content.Context;
import android.util.Log;

import com.evriren.parser.Vineta;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Attribute;
import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ParserDesJericho {

	public static ArrayList<Vineta> getVinetas(String urlString, Context c) {
		try {
			ArrayList<Vineta> list = new ArrayList<Vineta>();
			Source source = new Source(new URL(urlString));
			List<Element> elementList = source
					.getAllElementsByClass("demot");

			for (Element demot : elementList) {

				// solo los bloques sin atributo id son vinetas
				Attribute atr = demot.getAttributes().get("id");
				if (atr == null) {
					Vineta v = getVineta(demot, c);
					if (v != null)
						list.add(v);
				}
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
			String url = "http://desmotivaciones.es";
			
			Vineta v = new Vineta();

			Element a = box_story.getAllElements("h1").get(0)
					.getAllElements("a").get(0);
			String nombre = a.getTextExtractor().toString();
			v.setNombre(nombre);

			// The href is appended to the fixed site root string, so a path such as /x becomes the
			// root followed by /x.
			String urlVineta = url + a.getAttributeValue("href");
			v.setUrlVinetaDetalles(urlVineta);

			Element imgE = box_story.getAllElementsByClass("demotImg").get(0);
			String img = imgE.getAllElements("img").get(0).getAttributeValue("src");
			v.setImgUrl(img);

			List<Element> r = box_story.getAllElements("span");
			// First span text followed by the second in parentheses; spans 120 and 15 give
			// "120(15)". Fewer than two spans throws, and the block is dropped as null.
			String rating = r.get(0).getTextExtractor() + "(" +  r.get(1).getTextExtractor() + ")";
			v.setRating(rating);

			String tags = "";
			v.setTags(tags);

			return v;
		} catch (Exception e) {
			return null;
		}
	}

}
