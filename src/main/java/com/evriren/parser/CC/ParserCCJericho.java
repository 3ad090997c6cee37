/*
 * Downloads a page with Jericho and turns each element of class box into a Vineta, skipping boxes
 * whose first link reads PUBLI. getVineta takes the title and detail link from the first link
 * inside the first h2 and the image from the first img under story_content. It also reads the
 * votes text and builds a comma-joined tag list. Any missing piece throws out of getVinetas, so
 * one malformed box fails the whole page.
 */
package com.evriren.parser.CC;

import android.content.Context;

import com.evriren.parser.Vineta;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ParserCCJericho {

	public static ArrayList<Vineta> getVinetas(String urlString, Context c)
			throws Exception {

		ArrayList<Vineta> aVinetas = new ArrayList<Vineta>();

		Source source = new Source(new URL(urlString));
		List<Element> elementList = source.getAllElementsByClass("box");

		for (Element box_story : elementList) {
			// las cajas de publicidad se descartan
			Element publi_anchor = box_story.getAllElements("a").get(0);
			String publi = publi_anchor.getTextExtractor().toString();
			if (!publi.equals("PUBLI")) {
				Vineta v = getVineta(box_story, c);
				aVinetas.add(v);
			}
		}
		return aVinetas;
	}

	private static Vineta getVineta(Element box_story, Context c) {

		Vineta v = new Vineta();

		Element a = box_story.getAllElements("h2").get(0)
				.getAllElements("a").get(0);
		String nombre = a.getTextExtractor().toString();
		v.setNombre(nombre);

		String urlVineta = a.getAttributeValue("href");
		v.setUrlVinetaDetalles(urlVineta);

		Element imgE = box_story.getAllElementsByClass(
				"story_content").get(0);
		String img = imgE.getAllElements("img").get(0).getAttributeValue("src");
		v.setImgUrl(img);

		Element r = box_story.getAllElementsByClass("votes").get(0);
		String rating = r.getTextExtractor().toString();
		v.setRating(rating);

		String tags = "";
		List<Element> lt = box_story.getAllElementsByClass("tags")
				.get(0).getAllElements("a");
		for (Element tag : lt) {
			tags += tag.getTextExtractor().toString() + ", ";
		}
		// Drops the trailing comma and space: links a and b build "a, b, " and end as "a, b". With
		// no tag links the string is empty and substring(0, -2) throws.
		tags = tags.substring(0, tags.length() - 2);
		v.setTags(tags);

		return v;
	}
}
