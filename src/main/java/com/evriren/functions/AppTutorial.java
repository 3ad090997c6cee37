/*
 * Shows a one-time "news" dialog after each version upgrade. app_news reads the installed
 * versionCode and compares it with "last_version" in the "apptutorial" preferences. If the stored
 * value is lower, it shows a dialog offering to open TutorialWeb. It then stores the current
 * version. On a first install the stored 0 is below any positive versionCode, so the dialog also
 * appears.
 */
package com.evriren.functions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriren.memebase.pokemenes.R;
import com.evriren.tutorial.TutorialWeb;

public class AppTutorial {
	private static Context context;

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	private static String APP_TITLE = "Viñetas Cuánto Cabrón";
	private static String APP_PNAME = "YOUR-PACKAGE-NAME";	
	private static int LAST_VERSION_APP = 0;

	public static void app_news(Context mContext){
		context = mContext; 
		// If the lookup throws, the statics keep their earlier values: 0 and the defaults on the
		// first call. With a version of 0 the dialog is skipped and 0 is stored.
		try  {
			APP_TITLE = mContext.getString(R.string.app_name);
			APP_PNAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;

			LAST_VERSION_APP = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}catch(Exception e){
			e.printStackTrace();
		}
		SharedPreferences prefs = mContext.getSharedPreferences("apptutorial", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
        //PRIMERO COGEMOS LA VERSION
		//si version siguiente superior a almacenada nos mostramos el mensaje
		int last_version = prefs.getInt("last_version", 0);
        if(last_version < LAST_VERSION_APP)
        	showNewsDialog(mContext, editor);
        // The version is saved whether or not the dialog was shown, so each version triggers the
        // dialog at most once.
        editor.putInt("last_version", LAST_VERSION_APP);
        editor.commit();
	}
	
	/**
	 * Builds the dialog in code: a vertical layout holding the news text and two buttons that both
	 * dismiss it.
	 */
	public static void showNewsDialog(final Context mContext, SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);

		dialog.setTitle(mContext.getString(R.string.news_dialog_title) +" "+ APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The padding and the width below are raw pixel values, not density-independent units.
		ll.setPadding(15, 15, 15, 15);

		TextView tv = new TextView(mContext);
		tv.setSingleLine(false);
		tv.setText(mContext.getString(R.string.news_text));
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);
		
		Button b1 = new Button(mContext);
		b1.setText("Si");
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// "Si" opens the tutorial screen before dismissing; "No" only dismisses.
				mContext.startActivity(new Intent(mContext, TutorialWeb.class));
				dialog.dismiss();
			}
		});
		ll.addView(b1);
		
		Button b2 = new Button(mContext);
		b2.setText("No");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		dialog.setContentView(ll);
		dialog.show();
	}
}
