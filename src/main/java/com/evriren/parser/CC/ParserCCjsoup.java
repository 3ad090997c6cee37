/*
 * Same extraction as the Jericho version but with jsoup, limited to box elements inside the
 * element with id main. No PUBLI filter is applied, so every box must carry an h2 link, a
 * story_content image, a votes element and a tags block, or the call throws.
 */
package com.evriren.parser.CC;

import com.evriren.parser.Vineta;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParserCCjsoup {

	public static ArrayList<Vineta> getVinetas(String urlString) throws Exception {
		
		ArrayList<Vineta> aVinetas = new ArrayList<Vineta>(); 

		Document doc = Jsoup.connect(urlString).get();
		// jsoup returns null when no element has id main, and the next line then fails with a
		// NullPointerException.
		Element main = doc.getElementById("main");
		Elements storys = main.getElementsByClass("box");
		
		for (Element story : storys) {
			Vineta v = getVineta(story);
			aVinetas.add(v);
		}

		return aVinetas;
	}
	
	private static Vineta getVineta(Element box_story) {
		Vineta v = new Vineta();
		
		Element a = box_story.getElementsByTag("h2").get(0).getElementsByTag("a").get(0);		
		String nombre = a.text();
		v.setNombre(nombre);
		
		String urlVineta = a.attr("href");
		v.setUrlVinetaDetalles(urlVineta);
		
		Element imgE = box_story.getElementsByClass("story_content").get(0);
		String img = imgE.getElementsByTag("img").get(0).attr("src");
		v.setImgUrl(img);
		
		Element r = box_story.getElementsByClass("votes").get(0);
		String rating = r.text();
		v.setRating(rating);

		String tags = "";
		Elements lt = box_story.getElementsByClass("tags").get(0).getElementsByTag("a");
		for (Element tag : lt) {
			tags += tag.text() + ", ";
		}
		// Same trailing-separator trim as in the Jericho parser; an empty tag list makes substring
		// throw.
		tags = tags.substring(0, tags.length()-2);
		v.setTags(tags);
		return v;
		
	}
}
