/*
 * Each test starts a local server that serves the echo comments page only at item 1's detail path,
 * so item 0's detail page answers 404. abrirDesdeElVisorEn reaches Comentarios the way a user
 * does, through the viewer's comments action and the Intent it starts. The tests cover a loaded
 * list and its close button, the loading thread against the main looper, and a failed load.
 */
package com.evriren.comentarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evriren.PaginasServidas;
import com.evriren.Pantallas;
import com.evriren.memebase.pokemenes.R;
import com.evriren.visor.VisorMainOld;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comments of the item shown in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {
	private PaginasServidas server;

	@Before
	public void setUp() throws Exception {
		server = new PaginasServidas();
		server.page("/detalle/1", PaginasServidas.comentariosEcho());
		server.vinetas(2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds Comentarios from the Intent the viewer itself started, so the extras it reads are the
	 * ones the viewer really sends.
	 */
	private static Comentarios abrirDesdeElVisorEn(int position) {
		VisorMainOld visor = Pantallas.abrirVisorEn(position).get();
		Pantallas.elegir(visor, visor.getString(R.string.comentarios));
		Intent intent = shadowOf(visor).getNextStartedActivity();
		return Robolectric.buildActivity(Comentarios.class, intent).setup().get();
	}

	@Test
	public void listsTheCommentsOfTheItemAndCloses() throws Exception {
		Comentarios comentarios = abrirDesdeElVisorEn(1);
		ListView lista = (ListView) comentarios.findViewById(R.id.comentarios_listView);
		View loading = comentarios.findViewById(R.id.layout_LoadingComments);
		// The loading layout turning invisible marks the end of the load, whether it succeeded or
		// failed.
		Pantallas.esperar(() -> loading.getVisibility() == View.INVISIBLE);

		assertEquals(2, lista.getAdapter().getCount());
		View pau = lista.getAdapter().getView(1, null, lista);
		assertEquals("pau", ((TextView) pau.findViewById(R.id.comentarios_autor_textView)).getText().toString());
		assertEquals("Vaya", ((TextView) pau.findViewById(R.id.comentarios_texto_textView)).getText().toString());
		assertEquals("0 votos", ((TextView) pau.findViewById(R.id.comentarios_votos_textView)).getText().toString());

		comentarios.findViewById(R.id.cerrar_comentarios).performClick();
		assertTrue(comentarios.isFinishing());
	}

	@Test
	public void theLoadingThreadEndsAndTheListChangesOnlyOnTheMainThread() throws Exception {
		// Threads present before create() are remembered, so any thread seen afterwards is treated
		// as started by the activity and must finish within five seconds.
		Set<Thread> antes = Thread.getAllStackTraces().keySet();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Comentarios.class).putExtra("position", 1);
		Comentarios comentarios = Robolectric.buildActivity(Comentarios.class, intent).create().get();
		ListView lista = (ListView) comentarios.findViewById(R.id.comentarios_listView);
		for (Thread hilo : Thread.getAllStackTraces().keySet()) {
			if (!antes.contains(hilo)) {
				hilo.join(5000);
				assertFalse(hilo.isAlive());
			}
		}

		// The worker is done, yet the adapter is still empty, because its result only reaches the
		// list through the main looper, which the next idle runs.
		assertEquals(0, lista.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, lista.getAdapter().getCount());
	}

	@Test
	public void aPageThatFailsHidesTheLoadingAndToasts() throws Exception {
		// Position 0 maps to /detalle/0, which the server does not serve.
		Comentarios comentarios = abrirDesdeElVisorEn(0);
		Pantallas.esperar(() -> ShadowToast.getLatestToast() != null);

		assertEquals("Error al cargar comentarios", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, comentarios.findViewById(R.id.layout_LoadingComments).getVisibility());
	}
}
