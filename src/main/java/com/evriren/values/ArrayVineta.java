package com.evriren.values;

import com.evriren.parser.Vineta;

import java.util.ArrayList;

/**
 * The one list of viñetas that every screen reads by position.
 */
public class ArrayVineta {
	private static final ArrayList<Vineta> vinetas = new ArrayList<Vineta>();

	public static ArrayList<Vineta> getInstance() {
		return vinetas;
	}
}
