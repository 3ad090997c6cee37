/*
 * Setup starts Galeria, whose onCreate calls AppTutorial.app_news, and keeps the dialog it showed.
 * The listing URL given is never registered on the server, so only the dialog matters here. pulsar
 * presses a dialog button by its label.
 */
package com.evriren.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evriren.PaginasServidas;
import com.evriren.memebase.pokemenes.Galeria;
import com.evriren.tutorial.TutorialWeb;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The news dialog the start shows once per version. */
@RunWith(RobolectricTestRunner.class)
public class AppTutorialTest {
	private PaginasServidas server;
	private Galeria galeria;
	private Dialog dialog;

	@Before
	public void startTheApp() throws Exception {
		server = new PaginasServidas();
		galeria = Robolectric.buildActivity(Galeria.class, new Intent(Intent.ACTION_MAIN, Uri.parse(server.url("/listado")))).setup().get();
		dialog = ShadowDialog.getLatestDialog();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * findViewsWithText matches any text that contains the label, ignoring case, so only views
	 * whose whole text equals it are clicked.
	 */
	private void pulsar(String boton) {
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, boton, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(boton))
				view.performClick();
		}
	}

	@Test
	public void yesOpensTheTutorialPageOnlyOncePerVersion() throws Exception {
		assertTrue(dialog.isShowing());

		pulsar("Si");

		assertFalse(dialog.isShowing());
		Intent tutorial = shadowOf(galeria).getNextStartedActivity();
		assertEquals(TutorialWeb.class.getName(), tutorial.getComponent().getClassName());
		TutorialWeb web = Robolectric.buildActivity(TutorialWeb.class, tutorial).setup().get();
		// TutorialWeb uses a bare WebView as its content view, so the WebView is the first child
		// of android.R.id.content.
		String page = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
		assertEquals("file:///android_asset/tutorial.html", page);
		// Opening the asset throws an IOException if tutorial.html is not packaged, so this proves
		// the loaded URL points at a real file.
		web.getAssets().open("tutorial.html").close();

		// A second call after the dialog was answered must show no new dialog, which leaves the
		// count of shown dialogs at one.
		AppTutorial.app_news(galeria);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void noClosesTheDialog() {
		pulsar("No");

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(galeria).getNextStartedActivity());
	}
}
