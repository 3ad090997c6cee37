/*
 * Adapts the comment list shared with the Comentarios screen into rows showing the author, the
 * text and the votes.
 */
package com.evriren.comentarios;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evriren.memebase.pokemenes.R;
import com.evriren.parser.Comentario;

import java.util.ArrayList;

public class ComentariosAdapter extends ArrayAdapter{
	private Activity activity;
	private ArrayList<Comentario> comentarios;

	/**
	 * The same list goes to ArrayAdapter, so getCount sees comments added later through
	 * addComentario.
	 */
	public ComentariosAdapter(Activity context, ArrayList<Comentario> comentarios) {
		super(context, R.layout.item_comentario, comentarios);
		this.comentarios = comentarios;
		activity = context;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for each call; convertView is not reused.
		View item = activity.getLayoutInflater().inflate(R.layout.item_comentario, null);
		TextView lblNombre = (TextView)item.findViewById(R.id.comentarios_autor_textView);
		lblNombre.setText(this.comentarios.get(position).getAutor());

		TextView lblComentario = (TextView)item.findViewById(R.id.comentarios_texto_textView);
		lblComentario.setText(this.comentarios.get(position).getComentario());

		// Sources with no separate positive count leave it "", and show the total alone.
		String votos = this.comentarios.get(position).getVotosPositivos()+(this.comentarios.get(position).getVotosPositivos().length() > 0 ? " / " : "")+this.comentarios.get(position).getVotosTotales();
		
		TextView lblVotos = (TextView)item.findViewById(R.id.comentarios_votos_textView);
		lblVotos.setText(votos);

		return(item);
	}
	/**
	 * Appends without notifying; the caller must call notifyDataSetChanged afterwards, as the
	 * handler does.
	 */
	public void addComentario(Comentario c){
		this.comentarios.add(c);
	}
}
