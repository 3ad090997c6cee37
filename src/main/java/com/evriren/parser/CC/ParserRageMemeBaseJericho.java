/*
 * Scrapes post elements with Jericho, skipping any whose first link text is PUBLI, and keeps only
 * posts whose image is static. getVineta reads the title and link from the first link under class
 * title. It returns null for unsupported images, and getVinetas filters those out.
 */
package com.evriren.parser.CC;

import com.evriren.parser.Vineta;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ParserRageMemeBaseJericho {

	public static ArrayList<Vineta> getVinetas(String urlString)
			throws Exception {

		ArrayList<Vineta> aVinetas = new ArrayList<Vineta>();

		Source source = new Source(new URL(urlString));
		List<Element> elementList = source.getAllElementsByClass("post");

		for (Element new_content : elementList) {
			Element publi_anchor = new_content.getAllElements("a").get(0);
			String publi = publi_anchor.getTextExtractor().toString();
			if (!publi.equals("PUBLI")) {
				Vineta v = getVineta(new_content);
				if (v != null)
					aVinetas.add(v);
			}
		}
		return aVinetas;
	}

	private static Vineta getVineta(Element content) {

		Vineta v = new Vineta();

		Element a = content.getAllElementsByClass("title").get(0)
				.getAllElements("a").get(0);
		String nombre = a.getTextExtractor().toString();
		v.setNombre(nombre);

		String urlVineta = a.getAttributeValue("href");
		v.setUrlVinetaDetalles(urlVineta);

		List<Element> img_v = content.getAllElementsByClass(
				"event-item-lol-image").get(0).getAllElements("img");

		// solo se aceptan imagenes estaticas
		String img = img_v.get(0).getAttributeValue("src");
		// The last four characters of src decide, and the match is case-sensitive: x.png passes
		// while x.gif or x.PNG yields null. A src shorter than four characters throws.
		String ss = (String) img.subSequence(img.length()-4, img.length());
		if (ss.equals(".jpg") || ss.equals(".png") || ss.equals(".bmp"))
			v.setImgUrl(img);
		else
			v=null;

		return v;
	}
}
