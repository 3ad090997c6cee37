package com.evriren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ActionMenuView;

import com.evriren.visor.VisorMainOld;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the screens the way a user does. */
public class Pantallas {

	/** Starts the viewer as a tap on the grid's cell at that position does. */
	public static ActivityController<VisorMainOld> abrirVisorEn(int position) {
		RuntimeEnvironment.getApplication().getSharedPreferences("visor_guardar", Context.MODE_PRIVATE).edit()
				.putInt("view_mode_position", position).commit();
		ActivityController<VisorMainOld> controller = Robolectric.buildActivity(VisorMainOld.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Runs the main looper, with short sleeps, until hecho holds or about five seconds pass. */
	public static void esperar(BooleanSupplier hecho) throws InterruptedException {
		for (int i = 0; i < 100 && !hecho.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The item of the action bar's menu with that title. */
	public static MenuItem itemDeLaBarra(Activity activity, String titulo) {
		Menu menu = buscarMenu(activity.getWindow().getDecorView()).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(titulo))
				return menu.getItem(i);
		}
		throw new AssertionError("no item " + titulo);
	}

	/** Selects the action bar item with that title, as a tap on it does. */
	public static void elegir(Activity activity, String titulo) {
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, itemDeLaBarra(activity, titulo));
	}

	private static ActionMenuView buscarMenu(View view) {
		if (view instanceof ActionMenuView)
			return (ActionMenuView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ActionMenuView found = buscarMenu(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
