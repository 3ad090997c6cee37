package com.evriren;

import com.sun.net.httpserver.HttpServer;

import com.evriren.parser.Vineta;
import com.evriren.values.ArrayVineta;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Pages and images served from 127.0.0.1 for the tests; any other path answers 404. */
public class PaginasServidas {
	private final HttpServer server;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public PaginasServidas() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
			}
			exchange.close();
		});
		server.start();
	}

	/** Serves the HTML at path and returns its full URL. */
	public String page(String path, String html) {
		files.put(path, html.getBytes(StandardCharsets.UTF_8));
		return url(path);
	}

	/** Serves a 64x64 PNG at path and returns its full URL. */
	public String image(String path) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
		files.put(path, png.toByteArray());
		return url(path);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	/** Fills ArrayVineta with n items, "Viñeta 0" on, whose images and detail pages are served here. */
	public void vinetas(int n) throws IOException {
		ArrayVineta.getInstance().clear();
		for (int i = 0; i < n; i++) {
			Vineta v = new Vineta();
			v.setNombre("Viñeta " + i);
			v.setImgUrl(image("/img/" + i + ".png"));
			v.setUrlVinetaDetalles(url("/detalle/" + i));
			v.setRating("+" + i);
			v.setTags("gatos, lunes");
			ArrayVineta.getInstance().add(v);
		}
	}

	/** A listing page of "post" blocks: a PUBLI one, then "Rage 1", "Rage 2"... with these images. */
	public static String posts(String... imagenes) {
		StringBuilder html = new StringBuilder("<html><body><div class=\"post\"><a href=\"/anuncio\">PUBLI</a></div>");
		for (int i = 1; i <= imagenes.length; i++) {
			html.append(String.format("<div class=\"post\"><h2 class=\"title\"><a href=\"/r/%d\">Rage %d</a></h2>"
					+ "<div class=\"event-item-lol-image\"><img src=\"%s\"></div></div>", i, i, imagenes[i - 1]));
		}
		return html.append("</body></html>").toString();
	}

	/** A comments page in the echo format: eva says "Genial" (4 votos), pau says "Vaya" (0 votos). */
	public static String comentariosEcho() {
		String item = "<div class=\"echo-item-content\"><span class=\"echo-item-authorName\">%s</span>"
				+ "<div class=\"echo-echo-item-data-authorName\">%s</div><div class=\"echo-item-footer\">%s</div></div>";
		return "<html><body><div id=\"echo-stream\">" + String.format(item, "eva", "Genial", "4 votos")
				+ String.format(item, "pau", "Vaya", "0 votos") + "</div></body></html>";
	}
}
