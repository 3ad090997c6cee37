/*
 * onCreate binds the grid to an adapter over the shared ArrayVineta list, chooses the listing URL
 * and starts one worker thread. The worker parses the page, posts the parsed list, tries to
 * download each missing image in turn and then posts a last message. handlerVinetas runs those
 * messages on the main thread, the only place here where the shared list is replaced and the
 * adapter told to redraw. Because one thread sends them in order, the list message comes before
 * the final redraw.
 */
package com.evriren.memebase.pokemenes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.evriren.functions.AppTutorial;
import com.evriren.parser.CC.ParserRageMemeBaseJericho;
import com.evriren.parser.Vineta;
import com.evriren.values.ArrayVineta;
import com.evriren.visor.VisorMainOld;

import java.net.URL;
import java.util.ArrayList;

/**
 * Launcher: the grid of viñetas of the listing page (the Intent's data, else R.string.url_listado).
 * The page loads on a worker thread, then the images download, and handlerVinetas redraws the grid
 * after each step.
 */
public class Galeria extends Activity {
	// Pasos que el hilo de carga comunica a handlerVinetas.
	private static final int CARGA_FALLIDA = 0;
	private static final int VINETAS_CARGADAS = 1;
	private static final int IMAGENES_DESCARGADAS = 2;

	private VinetaAdapter vinetaAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galeria);
		AppTutorial.app_news(this);

		GridView grid = (GridView) findViewById(R.id.galeria_gridView);
		// The adapter is given the shared list, which handlerVinetas later refills before it calls
		// notificarObservers.
		vinetaAdapter = new VinetaAdapter(this, ArrayVineta.getInstance());
		grid.setAdapter(vinetaAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// VisorMainOld opens on the position saved here.
				SharedPreferences.Editor ed = getSharedPreferences("visor_guardar", Context.MODE_PRIVATE).edit();
				ed.putInt("view_mode_position", position);
				ed.commit();
				startActivity(new Intent(Galeria.this, VisorMainOld.class));
			}
		});

		// getDataString is null when the Intent carries no data URI, and then the built-in listing
		// URL is used.
		String url = getIntent().getDataString();
		startThreadCargarVinetas(url != null ? url : getString(R.string.url_listado));
	}

	private void startThreadCargarVinetas(final String url) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				ArrayList<Vineta> vinetas;
				// Any exception from the parse, such as a page that fails to load, ends the thread
				// with only the failure message and leaves the shared list as it was.
				try {
					vinetas = ParserRageMemeBaseJericho.getVinetas(url);
				} catch (Exception e) {
					handlerVinetas.sendEmptyMessage(CARGA_FALLIDA);
					return;
				}
				handlerVinetas.sendMessage(handlerVinetas.obtainMessage(VINETAS_CARGADAS, vinetas));
				for (Vineta v : vinetas) {
					try {
						// Images already saved under their file name are skipped, and a failed
						// download is swallowed, so the rest are still tried and the final redraw
						// still comes.
						if (!v.getDownloaded(getApplicationContext()))
							Downloader.downloadFile(getApplicationContext(), new URL(v.getImgUrl()));
					} catch (Exception e) {}
				}
				handlerVinetas.sendEmptyMessage(IMAGENES_DESCARGADAS);
			}
		});
		thread.start();
	}

	private Handler handlerVinetas = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == CARGA_FALLIDA) {
				Toast.makeText(getApplicationContext(), "Error al cargar viñetas", Toast.LENGTH_SHORT).show();
				return;
			}
			if (msg.what == VINETAS_CARGADAS) {
				ArrayVineta.getInstance().clear();
				ArrayVineta.getInstance().addAll((ArrayList<Vineta>) msg.obj);
			}
			// Thumbnails on disk replace the loading images on this redraw.
			vinetaAdapter.notificarObservers();
		}
	};
}
