/*
 * Jericho counterpart of the echo comment parser. Every echo-item-content element anywhere on the
 * page becomes a Comentario with its author, its text, the footer text as total votes, and empty
 * positive votes. Unlike the jsoup version it does not restrict the search to an echo-stream
 * container, and exceptions propagate to the caller.
 */
package com.evriren.parser.CC;

import com.evriren.parser.Comentario;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class ParserMemeBaseComentariosJericho {

	public static ArrayList<Comentario> getComentarios(String urlString) throws Exception {

		ArrayList<Comentario> aComentarios = new ArrayList<Comentario>(); 

		Source source = new Source(new URL(urlString));
		List<Element> comentarios = source.getAllElementsByClass("echo-item-content");
		
		for (Element comentario : comentarios) {
			Comentario v = getComentario(comentario);
			aComentarios.add(v);
		}

		return aComentarios;
	}

	private static Comentario getComentario(Element comment_box) {
		Comentario c = new Comentario();

		// Each get(0) throws when the class is absent, failing the whole call.
		Element userinfo = comment_box.getAllElementsByClass("echo-item-authorName").get(0);
		String user = userinfo.getTextExtractor().toString();
		c.setAutor(user);

		Element comment_e = comment_box.getAllElementsByClass("echo-echo-item-data-authorName").get(0);
		String comment = comment_e.getTextExtractor().toString();
		c.setComentario(comment);

		Element feedback = comment_box.getAllElementsByClass("echo-item-footer").get(0);
		c.setVotosPositivos("");
		c.setVotosTotales(feedback.getTextExtractor().toString());

		return c;
	}
}
