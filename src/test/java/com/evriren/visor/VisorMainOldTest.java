/*
 * setUp fills the shared list with two served items, Viñeta 0 and Viñeta 1, and each test opens
 * the viewer through the saved position, as a grid tap does. The tests cover what the opened item
 * shows, moving between items, saving the position on pause, the share action's Intent, and the ad
 * banner staying gone once it has been clicked.
 */
package com.evriren.visor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evriren.PaginasServidas;
import com.evriren.Pantallas;
import com.evriren.memebase.pokemenes.R;
import com.evriren.values.ResourcesMemes;
import com.google.ads.AdView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.fakes.RoboSubMenu;
import org.robolectric.shadows.ShadowToast;

/** The viewer, its share action and its ad banner. */
@RunWith(RobolectricTestRunner.class)
public class VisorMainOldTest {
	private PaginasServidas server;

	@Before
	public void setUp() throws Exception {
		server = new PaginasServidas();
		server.vinetas(2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void opensTheSavedPositionDownloadingAndShowingItsImage() {
		VisorMainOld visor = Pantallas.abrirVisorEn(1).get();

		String images = ResourcesMemes.getPathImages(visor);
		// Galeria never ran here, so the saved image shows that the viewer downloads the item
		// itself.
		assertTrue(new File(images + "1.png").exists());
		assertEquals("Viñeta 1", visor.getTitle().toString());
		String html = shadowOf((WebView) visor.findViewById(R.id.visor_webview)).getLastLoadDataWithBaseURL().data;
		// The page starts with the rating and the tags, and it loads the image from its saved
		// local path.
		assertTrue(html, html.startsWith("<font size=\"6\">+1</font><br /><font size=\"5\">gatos, lunes</font>"));
		assertTrue(html, html.contains("<img src=\"" + images + "1.png\""));
	}

	@Test
	public void nextAndPreviousMoveToastAtEitherEndAndPauseSavesThePosition() {
		ActivityController<VisorMainOld> controller = Pantallas.abrirVisorEn(0);
		VisorMainOld visor = controller.get();

		// From position 0, previous only shows a toast; next moves to 1; a further next at the
		// last item shows a toast and keeps item 1.
		Pantallas.elegir(visor, visor.getString(R.string.anterior));
		assertEquals(visor.getString(R.string.estaprimeravineta), ShadowToast.getTextOfLatestToast());
		Pantallas.elegir(visor, visor.getString(R.string.siguiente));
		assertEquals("Viñeta 1", visor.getTitle().toString());
		Pantallas.elegir(visor, visor.getString(R.string.siguiente));
		assertEquals(visor.getString(R.string.estaultimavineta), ShadowToast.getTextOfLatestToast());
		assertEquals("Viñeta 1", visor.getTitle().toString());

		// Pausing stores the shown position, 1, under the same key the grid writes.
		controller.pause();
		assertEquals(1, visor.getSharedPreferences("visor_guardar", Context.MODE_PRIVATE).getInt("view_mode_position", -1));
	}

	@Test
	public void shareActionSendsTheShownItem() {
		VisorMainOld visor = Pantallas.abrirVisorEn(0).get();
		ComponentName destino = new ComponentName("com.example.correo", "com.example.correo.Enviar");
		shadowOf(visor.getPackageManager()).addActivityIfNotPresent(destino);
		shadowOf(visor.getPackageManager()).addIntentFilterForActivity(destino, IntentFilter.create(Intent.ACTION_SEND, "image/*"));
		// Moving to item 1 checks that the share follows the item shown, not the one the viewer
		// opened on.
		Pantallas.elegir(visor, visor.getString(R.string.siguiente));

		RoboSubMenu destinos = new RoboSubMenu(visor);
		Pantallas.itemDeLaBarra(visor, visor.getString(R.string.compartir)).getActionProvider().onPrepareSubMenu(destinos);
		((RoboMenuItem) destinos.getItem(0)).click();

		Intent share = shadowOf(visor).getNextStartedActivity();
		assertEquals(destino, share.getComponent());
		// The stream is a file URI of the saved image, while the link in the text points at the
		// image's web URL.
		assertEquals(Uri.parse("file://" + ResourcesMemes.getPathImages(visor) + "1.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(visor.getString(R.string.quierocompartir), share.getStringExtra(Intent.EXTRA_SUBJECT));
		Spanned text = (Spanned) share.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(text.toString(), text.toString().startsWith("Viñeta 1\n" + visor.getString(R.string.vervineta)));
		assertEquals(server.url("/img/1.png"), text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
	}

	@Test
	public void aClickedAdHidesTheBannerForLater() {
		VisorMainOld visor = Pantallas.abrirVisorEn(0).get();
		LinearLayout ads = (LinearLayout) visor.findViewById(R.id.ad_layout_visor);
		LinearLayout banner = (LinearLayout) visor.findViewById(R.id.linearLayoutAdMob_visor);
		assertTrue(banner.getChildAt(0) instanceof AdView);

		banner.getChildAt(0).performClick();

		assertEquals(0, ads.getChildCount());
		assertEquals(View.INVISIBLE, ads.getVisibility());
		// A fresh viewer opened afterwards also has no ads, so the click is remembered beyond this
		// instance.
		LinearLayout adsLater = (LinearLayout) Pantallas.abrirVisorEn(0).get().findViewById(R.id.ad_layout_visor);
		assertEquals(0, adsLater.getChildCount());
		assertEquals(View.INVISIBLE, adsLater.getVisibility());
	}
}
