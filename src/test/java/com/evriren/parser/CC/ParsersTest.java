/*
 * A local server serves a small page for each case, and each test calls a parser on its URL, then
 * checks which blocks became items and how each field was filled. The Jericho parsers take a
 * second argument, passed as null throughout. The listing cases cover skipped ad blocks, broken
 * blocks left out and links joined to the site. The last two cases cover null results on failed
 * pages and three comment formats.
 */
package com.evriren.parser.CC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evriren.PaginasServidas;
import com.evriren.parser.Comentario;
import com.evriren.parser.Vineta;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each parser on a page served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
	private PaginasServidas server;

	@Before
	public void startServer() throws Exception {
		server = new PaginasServidas();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String box(String n) {
		return "<div class=\"box\"><h2><a href=\"/v/" + n + "\">Viñeta " + n + "</a></h2>"
				+ "<div class=\"story_content\"><img src=\"http://img/" + n + ".jpg\"></div>"
				+ "<span class=\"votes\">+" + n + "</span>"
				+ "<div class=\"tags\"><a>gatos</a><a>lunes</a></div></div>";
	}

	private static void assertVineta(Vineta v, String nombre, String detalles, String img, String rating, String tags) {
		assertEquals(nombre, v.getNombre());
		assertEquals(detalles, v.getUrlVinetaDetalles());
		assertEquals(img, v.getImgUrl());
		assertEquals(rating, v.getRating());
		assertEquals(tags, v.getTags());
	}

	@Test
	public void boxListingsSkipPubliOnlyInJerichoAndCutTheLastComma() throws Exception {
		// The PUBLI box sits before div#main and outside it, while the two real boxes are inside
		// it.
		String url = server.page("/cc", "<html><body>"
				+ "<div class=\"box\"><a href=\"/anuncio\">PUBLI</a></div>"
				+ "<div id=\"main\">" + box("1") + box("2") + "</div></body></html>");

		ArrayList<Vineta> jericho = ParserCCJericho.getVinetas(url, null);
		ArrayList<Vineta> jsoup = ParserCCjsoup.getVinetas(url);

		assertEquals(2, jericho.size());
		assertEquals(2, jsoup.size());
		// The tags are the tag links' texts joined by ", ", with no comma after the last one.
		assertVineta(jericho.get(0), "Viñeta 1", "/v/1", "http://img/1.jpg", "+1", "gatos, lunes");
		assertVineta(jsoup.get(1), "Viñeta 2", "/v/2", "http://img/2.jpg", "+2", "gatos, lunes");
	}

	@Test
	public void desmotivacionesSkipsBlocksWithIdLeavesOutBrokenOnesAndJoinsTheSite() throws Exception {
		// The slots are the link id, the name, the image id and then the vote spans; two spans
		// make the rating "120(15)".
		String demot = "<div class=\"demot\"><h1><a href=\"/d/%s\">Cartel %s</a></h1>"
				+ "<div class=\"demotImg\"><img src=\"http://img/%s.jpg\"></div>%s</div>";
		// Of the four blocks, the one with an id is skipped and item 2, which has only one span,
		// is left out, which leaves Cartel 1 and Cartel 3.
		String url = server.page("/des", "<html><body>"
				+ String.format(demot, "1", "1", "1", "<span>120</span><span>15</span>")
				+ "<div class=\"demot\" id=\"publi\"><a href=\"/x\">Anuncio</a></div>"
				+ String.format(demot, "2", "2", "2", "<span>7</span>")
				+ String.format(demot, "3", "3", "3", "<span>30</span><span>4</span>")
				+ "</body></html>");

		ArrayList<Vineta> vinetas = ParserDesJericho.getVinetas(url, null);

		assertEquals(2, vinetas.size());
		// The relative detail link is joined to the desmotivaciones.es site, and the tags come
		// back empty.
		assertVineta(vinetas.get(0), "Cartel 1", "http://desmotivaciones.es/d/1", "http://img/1.jpg", "120(15)", "");
		assertEquals("Cartel 3", vinetas.get(1).getNombre());
	}

	@Test
	public void desmotivarTakesTheAltAsNameJoinsRelativeLinksAndLeavesOutBrokenItems() throws Exception {
		// The second p2 block has no img and is left out; the relative href and src get the
		// desmotivar.com site prefixed.
		String url = server.page("/desmotivar", "<html><body>"
				+ "<div class=\"p2\"><a href=\"p/1\"><img alt=\"Uno\" src=\"i/1.jpg\"></a></div>"
				+ "<div class=\"p2\"><a href=\"p/2\">sin imagen</a></div>"
				+ "<div class=\"p2\"><a href=\"p/3\"><img alt=\"Tres\" src=\"i/3.jpg\"></a></div>"
				+ "</body></html>");

		ArrayList<Vineta> vinetas = ParserDesmotivarJericho.getVinetas(url, null);

		assertEquals(2, vinetas.size());
		assertVineta(vinetas.get(0), "Uno", "http://www.desmotivar.com/p/1", "http://www.desmotivar.com/i/1.jpg", "", "");
		assertEquals("Tres", vinetas.get(1).getNombre());
	}

	@Test
	public void failedPagesGiveNullWhereTheParserCatches() {
		// Both pages answer 404, and these two parsers return null rather than a list.
		assertNull(ParserDesJericho.getVinetas(server.url("/no-existe"), null));
		assertNull(ParserDesmotivarJericho.getVinetas(server.url("/no-existe"), null));
	}

	@Test
	public void rageListingSkipsPubliAndImagesThatAreNotStatic() throws Exception {
		// posts puts a PUBLI block first, and the .gif image is skipped, so Rage 3 becomes the
		// second item.
		String url = server.page("/rage", PaginasServidas.posts("http://img/1.jpg", "http://img/2.gif", "http://img/3.png"));

		ArrayList<Vineta> vinetas = ParserRageMemeBaseJericho.getVinetas(url);

		assertEquals(2, vinetas.size());
		assertEquals("Rage 1", vinetas.get(0).getNombre());
		// Unlike the Desmotivaciones parsers, this one keeps the detail link relative.
		assertEquals("/r/1", vinetas.get(0).getUrlVinetaDetalles());
		assertEquals("http://img/3.png", vinetas.get(1).getImgUrl());
	}

	@Test
	public void commentPagesGiveAuthorTextAndVotes() throws Exception {
		// The slots are author, text, positive votes and total votes; a "de" small sits between
		// the two counts.
		String box = "<div class=\"box comment_box\"><div class=\"userinfo\"><a>%s</a></div><p>%s</p>"
				+ "<div class=\"comment_feedback\"><small class=\"comment_votes\">%s</small><small>de</small><small>%s</small></div></div>";
		String cc = server.page("/comentarios", "<html><body><div id=\"main\">"
				+ String.format(box, "ana", "Muy buena", "+5", "9")
				+ String.format(box, "luis", "Repetida", "+1", "3") + "</div></body></html>");
		String echo = server.page("/echo", PaginasServidas.comentariosEcho());

		ArrayList<Comentario> jsoup = ParserComentariosJsoup.getComentarios(cc);
		ArrayList<Comentario> desmo = ParserComentariosDesmoJsoup.getComentarios(echo);
		ArrayList<Comentario> memebase = ParserMemeBaseComentariosJericho.getComentarios(echo);

		assertEquals(2, jsoup.size());
		assertEquals("luis", jsoup.get(1).getAutor());
		assertEquals("Repetida", jsoup.get(1).getComentario());
		assertEquals("+1", jsoup.get(1).getVotosPositivos());
		assertEquals("3", jsoup.get(1).getVotosTotales());
		// The echo format has no positive count, so both echo parsers give "" there and use the
		// footer text as the total.
		for (ArrayList<Comentario> echoComments : java.util.Arrays.asList(desmo, memebase)) {
			assertEquals(2, echoComments.size());
			assertEquals("eva", echoComments.get(0).getAutor());
			assertEquals("Genial", echoComments.get(0).getComentario());
			assertEquals("", echoComments.get(0).getVotosPositivos());
			assertEquals("4 votos", echoComments.get(0).getVotosTotales());
		}
	}
}
