/*
 * Fetches a page with jsoup and builds one Comentario per echo-item-content element found inside
 * the element with id echo-stream. The author comes from the first echo-item-authorName element
 * and the text from the first echo-echo-item-data-authorName element. The whole footer text
 * becomes the total votes, and positive votes are left empty.
 */
package com.evriren.parser.CC;

import com.evriren.parser.Comentario;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParserComentariosDesmoJsoup {

	public static ArrayList<Comentario> getComentarios(String urlString) throws Exception {

		ArrayList<Comentario> aComentarios = new ArrayList<Comentario>(); 

		Document doc = Jsoup.connect(urlString).get();
		// Null when the page has no echo-stream element, which makes the next line throw a
		// NullPointerException.
		Element main = doc.getElementById("echo-stream");
		Elements comentarios = main.getElementsByClass("echo-item-content");
		
		for (Element comentario : comentarios) {
			Comentario v = getComentario(comentario);
			aComentarios.add(v);
		}

		return aComentarios;
	}

	private static Comentario getComentario(Element comment_box) {
		Comentario c = new Comentario();

		Element userinfo = comment_box.getElementsByClass("echo-item-authorName").get(0);
		String user = userinfo.text();
		c.setAutor(user);

		Element comment_e = comment_box.getElementsByClass("echo-echo-item-data-authorName").get(0);
		String comment = comment_e.text();
		c.setComentario(comment);

		Element feedback = comment_box.getElementsByClass("echo-item-footer").get(0);
		c.setVotosPositivos("");
		c.setVotosTotales(feedback.text());

		return c;
	}
}
