/*
 * Shows the comments for one item picked by the intent extra "position", which indexes the shared
 * ArrayVineta list. onCreate binds an empty list to the adapter, then starts a worker thread. The
 * thread parses the comments from the item's detail URL and posts the outcome to
 * handlerComentarios. The handler runs on the main thread, hides the loading layout, and either
 * fills the list or shows an error toast.
 */
package com.evriren.comentarios;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evriren.memebase.pokemenes.R;
import com.evriren.parser.CC.ParserMemeBaseComentariosJericho;
import com.evriren.parser.Comentario;
import com.evriren.parser.Vineta;
import com.evriren.values.ArrayVineta;
import com.evriren.values.VisibilityValues;

import java.util.ArrayList;
import java.util.Iterator;

public class Comentarios extends Activity {
	private Context applicationContext;
	private ImageView imageCerrar;
	private ArrayList<Comentario> comentarios;
	private ComentariosAdapter comentariosAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// This must run before setContentView below, because Android rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_down, R.anim.hold);

		this.setContentView(R.layout.comentarios);
		this.applicationContext = this.getApplicationContext();
		this.imageCerrar = (ImageView) this.findViewById(R.id.cerrar_comentarios);
		this.imageCerrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View pView) {
				finish();
			}
		});

		// This list is shared with the adapter: addComentario appends to it directly, so the
		// adapter's count follows it.
		this.comentarios = new ArrayList<Comentario>();
		ListView lv = (ListView)this.findViewById(R.id.comentarios_listView);
		this.comentariosAdapter = new ComentariosAdapter(this, this.comentarios);
		// This flag only affects ArrayAdapter's own add methods; addComentario bypasses them, so
		// the handler calls notifyDataSetChanged itself.
		this.comentariosAdapter.setNotifyOnChange(true);
		lv.setAdapter(this.comentariosAdapter);

		startThreadCargarComentarios();
	}
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.hold, R.anim.pull_out_to_down);
	}

	private Vineta getVineta(){
		// A missing extra falls back to 0, so the first item's comments are loaded.
		int position = getIntent().getIntExtra("position", 0);
		return ArrayVineta.getInstance().get(position);
	}
	private void startThreadCargarComentarios(){
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				String url = Comentarios.this.getVineta().getUrlVinetaDetalles();
				// The flag is cleared only after parsing and copying finish, so any exception,
				// including one from getComentarios, reports "load_fails" with an empty list.
				boolean error = true;
				ArrayList<Comentario> cargados = new ArrayList<Comentario>();
				try {
					ArrayList<Comentario> comentariosAux = ParserMemeBaseComentariosJericho.getComentarios(url);
					Iterator<Comentario> it = comentariosAux.iterator();
					while (it.hasNext()) {
						Comentario comentario = it.next();
						cargados.add(comentario);
					}
					error = false;
				} catch (Exception e) {}
				Bundle bundle = new Bundle();
				if(!error){
					bundle.putString("result", "loaded");
				}else{
					bundle.putString("result", "load_fails");
				}
				Message msg = new Message();
				msg.setData(bundle);
				// The comments go with the outcome, so the adapter's list changes on the main thread.
				msg.obj = cargados;
				handlerComentarios.sendMessage(msg);
				// Nothing is posted to this thread's looper: quit it, so loop() returns and the thread ends.
				Looper.myLooper().quit();
				Looper.loop();
			}
		});
		thread.start();
	}
	/**
	 * This handler is created while the activity is constructed on the main thread, so it binds to
	 * the main looper. handleMessage can therefore touch the views and the adapter safely.
	 */
	private Handler handlerComentarios = new Handler() {
		public void handleMessage(Message msg) {
			// The worker always sets one of exactly two values, "loaded" or "load_fails".
			String result = msg.getData().getString("result");
			// Both outcomes hide the loading layout; only "loaded" fills and refreshes the list.
			if(result.equals("loaded")){
				LinearLayout l = (LinearLayout)findViewById(R.id.layout_LoadingComments);
				l.setVisibility(VisibilityValues.INVISIBLE);
				for (Object comentario : (ArrayList<?>) msg.obj) {
					comentariosAdapter.addComentario((Comentario) comentario);
				}
				comentariosAdapter.notifyDataSetChanged();
			}
			if(result.equals("load_fails")){
				LinearLayout l = (LinearLayout)findViewById(R.id.layout_LoadingComments);
				l.setVisibility(VisibilityValues.INVISIBLE);
				showToast("Error al cargar comentarios");
			}
		}
		
	};
	/**
	 * The toast uses the application context and the short duration.
	 */
	public void showToast(String message) {
		Context context = getApplicationContext();
		CharSequence text = message;
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
}
