/*
 * Plain holder for one scraped comment; every field is the raw text taken from the page.
 */
package com.evriren.parser;

public class Comentario {
	private String autor;
	/**
	 * Vote counts stay strings as scraped; the echo-based parsers set votosPositivos to an empty
	 * string and put the footer text in votosTotales.
	 */
	private String votosPositivos;
	private String votosTotales;
	private String comentario;
	private String fecha;
	
	public String getAutor() {
		return autor;
	}
	public void setAutor(String autor) {
		this.autor = autor;
	}
	public String getVotosPositivos() {
		return votosPositivos;
	}
	public void setVotosPositivos(String votosPositivos) {
		this.votosPositivos = votosPositivos;
	}
	public String getVotosTotales() {
		return votosTotales;
	}
	public void setVotosTotales(String votosTotales) {
		this.votosTotales = votosTotales;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
