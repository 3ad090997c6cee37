/*
 * Supplies one grid or list cell per Vineta. getView inflates the vineta layout, writes the name,
 * and sets the thumbnail (or a random loading picture) as the background of the inner layout. It
 * then sizes that layout as a square a third of the screen's shorter side. The list is held by
 * reference, so after replacing it with setVinetas, call notificarObservers so attached views
 * redraw.
 */
package com.evriren.memebase.pokemenes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriren.parser.Vineta;
import com.evriren.values.ResourcesMemes;

import java.util.ArrayList;
import java.util.Random;

public class VinetaAdapter extends BaseAdapter {

	/**
	 * Same list object the caller passed in or set later; getCount and getView index into it
	 * directly, so it must not be null.
	 */
	private ArrayList<Vineta> vinetas;
	/**
	 * Kept as an Activity rather than a plain Context because getView needs its getLayoutInflater.
	 */
	private Activity mContext;

	public VinetaAdapter(Activity c, ArrayList<Vineta> listaVinetas) {
		mContext = c;
		vinetas = listaVinetas;
	}

	// El numero de items de la lista
	public int getCount() {
		return vinetas.size();
	}

	// la vineta en cada posicion
	public Object getItem(int position) {
		return vinetas.get(position);
	}

	// no hace nada
	public long getItemId(int arg0) {
		return 0;
	}

	// Devuelve una vista (layout) con la informacion del objeto en la posicion
	public View getView(int position, View convertView, ViewGroup parent) {
		Vineta vineta = vinetas.get(position);
		
		// obtiene el layout del adaptador
		LayoutInflater mInflater = mContext.getLayoutInflater();
		// A new view is inflated on every call with no parent, so inflate does not apply the
		// root's XML layout parameters.
		View v = mInflater.inflate(R.layout.vineta, null);

		LinearLayout l_main = (LinearLayout) v
				.findViewById(R.id.layout_general_item_galeria);
		l_main.getWidth();

		LinearLayout l = (LinearLayout) v.findViewById(R.id.layout_vineta);

		TextView t = (TextView) v.findViewById(R.id.vineta_texto);
		t.setText(vineta.getNombre());
		
		Bitmap bmp;
		if (!vineta.getDownloaded(mContext)){
			// imagen de carga aleatoria mientras no se ha descargado la miniatura
			Random r = new Random();
			// nextInt(5) gives 0..4, so after the increment bmpRand is 1..5 and picks loading0
			// through loading4; for example 0 becomes 1 and loads loading0.
			int bmpRand = r.nextInt(5);
			bmpRand++;
			switch (bmpRand) {
			case 1:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading0);	
				break;
			case 2:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading1);	
				break;
			case 3:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading2);	
				break;
			case 4:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading3);	
				break;
			case 5:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading4);	
				break;
			default:
				bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading5);	
				break;
			}
		}
		else{
			String fileName = vineta.getFileName();
			// The thumbnail path is the thumbnails directory string joined directly to the file
			// name; BitmapFactory.decodeFile returns null when the file is missing or cannot be
			// decoded.
			bmp = BitmapFactory.decodeFile(ResourcesMemes.getPathThumbnails(mContext)+fileName);		
		}
		Drawable d = new BitmapDrawable(bmp);

		l.setBackgroundDrawable(d);
		l.invalidate();

	    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int l_width = display.getWidth();  // deprecated
	    int l_height = display.getHeight();  // deprecated
	    // The cell side is a third of the shorter screen dimension minus 2 pixels; a portrait
	    // 720x1280 display gives 720/3 - 2 = 238, so the cell is a 238x238 square.
	    if (l_width > l_height){
	    	l_height =display.getHeight()/3 - 2;  // deprecated
	    	l_width= l_height;
	    }
	    else{
	    	l_width = display.getWidth()/3 - 2;  // deprecated
	    	l_height=l_width;
	    }
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(l_width,l_height);
		l.setLayoutParams(rl);
		
		return v;
	}
	
	public ArrayList<Vineta> getVinetas() {
		return vinetas;
	}

	public void setVinetas(ArrayList<Vineta> vinetas) {
		this.vinetas = vinetas;
	}
	

	/**
	 * Must be called after setVinetas or after changing the list, since neither triggers a refresh
	 * by itself.
	 */
	public void notificarObservers(){
		notifyDataSetChanged();
	}
}
