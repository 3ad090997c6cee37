/*
 * Fetches a page with jsoup and maps every div carrying both the box and comment_box classes to a
 * Comentario. The author is the first link in userinfo, the text is the first paragraph, positive
 * votes are the comment_votes text, and total votes are the third small element of
 * comment_feedback.
 */
package com.evriren.parser.CC;

import com.evriren.parser.Comentario;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParserComentariosJsoup {

	public static ArrayList<Comentario> getComentarios(String urlString) throws Exception {

		ArrayList<Comentario> aComentarios = new ArrayList<Comentario>(); 

		Document doc = Jsoup.connect(urlString).get();
		doc.getElementById("main");
		Elements comentarios = doc.select("div.box.comment_box");
		
		for (Element comentario : comentarios) {
			Comentario v = getComentario(comentario);
			aComentarios.add(v);
		}

		return aComentarios;
	}

	private static Comentario getComentario(Element comment_box) {
		Comentario c = new Comentario();

		String user = comment_box.getElementsByClass("userinfo").get(0).getElementsByTag("a").get(0).text();
		c.setAutor(user);

		Element parrafo_com = comment_box.getElementsByTag("p").get(0);
		String coment = parrafo_com.text();
		c.setComentario(coment);

		Element feedback = comment_box.getElementsByClass("comment_feedback").get(0);
		String positivos = feedback.getElementsByClass("comment_votes").get(0).text();
		// Index 2 is the third small element; a feedback block with fewer than three throws
		// IndexOutOfBoundsException and aborts the whole list.
		String totales = feedback.getElementsByTag("small").get(2).text();
		c.setVotosPositivos(positivos);
		c.setVotosTotales(totales);
		
		return c;
	}
}
