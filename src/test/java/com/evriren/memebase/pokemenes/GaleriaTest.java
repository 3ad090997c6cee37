/*
 * Each test starts a local server and empties the shared list, then launches Galeria with a
 * listing URL in its Intent data. One test follows a good listing through to the downloads and a
 * tap; the other uses a listing that answers 404.
 */
package com.evriren.memebase.pokemenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.evriren.PaginasServidas;
import com.evriren.Pantallas;
import com.evriren.parser.Vineta;
import com.evriren.values.ArrayVineta;
import com.evriren.values.ResourcesMemes;
import com.evriren.visor.VisorMainOld;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start lists the viñetas of a listing page and opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaTest {
	private PaginasServidas server;

	@Before
	public void setUp() throws Exception {
		server = new PaginasServidas();
		// ArrayVineta is a static shared list, so it is cleared before each test.
		ArrayVineta.getInstance().clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listsTheListingDownloadsItsImagesAndOpensTheTappedOne() throws Exception {
		// The second post's .gif is never served and the parser drops it, so the grid should hold
		// two items, Rage 1 and Rage 3.
		String url = server.page("/listado", PaginasServidas.posts(server.image("/img/1.png"), server.url("/img/2.gif"),
				server.image("/img/3.png")));

		Galeria galeria = Robolectric.buildActivity(Galeria.class, new Intent(Intent.ACTION_MAIN, Uri.parse(url))).setup().get();
		GridView grid = (GridView) galeria.findViewById(R.id.galeria_gridView);
		String images = ResourcesMemes.getPathImages(galeria);
		// Downloads run in list order, so 3.png on disk means 1.png was already tried.
		Pantallas.esperar(() -> new File(images + "3.png").exists() && grid.getAdapter().getCount() == 2);

		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Rage 1", ((Vineta) grid.getAdapter().getItem(0)).getNombre());
		assertEquals("Rage 3", ((Vineta) grid.getAdapter().getItem(1)).getNombre());
		assertTrue(new File(images + "1.png").exists());
		assertTrue(new File(ResourcesMemes.getPathThumbnails(galeria) + "1.png").exists());

		// Tapping position 1 must save 1 for the viewer and start VisorMainOld.
		grid.performItemClick(null, 1, 0);
		assertEquals(1, galeria.getSharedPreferences("visor_guardar", Context.MODE_PRIVATE).getInt("view_mode_position", -1));
		assertEquals(VisorMainOld.class.getName(), shadowOf(galeria).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aListingThatFailsToasts() throws Exception {
		Robolectric.buildActivity(Galeria.class, new Intent(Intent.ACTION_MAIN, Uri.parse(server.url("/no-existe")))).setup();
		Pantallas.esperar(() -> ShadowToast.getLatestToast() != null);

		assertEquals("Error al cargar viñetas", ShadowToast.getTextOfLatestToast());
		// The failure path returns before the list message, so the shared list stays empty.
		assertTrue(ArrayVineta.getInstance().isEmpty());
	}
}
