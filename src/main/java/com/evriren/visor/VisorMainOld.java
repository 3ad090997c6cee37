/*
 * Shows one comic strip at a time, taken from the shared strip list, inside a WebView, with
 * previous and next buttons, a comments screen and a share action in the action bar. onCreate
 * reads the last saved index from preferences and loads that strip through cargarVineta.
 * cargarVineta downloads the image if needed, renders it, and refreshes the share intent that the
 * ShareActionProvider hands out. The menu handler moves the position field within the list bounds,
 * and onPause writes the position back so the viewer reopens on the same strip. An AdMob banner is
 * added at start and removed once AdsChecker says ads should no longer show.
 */
package com.evriren.visor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.evriren.comentarios.Comentarios;
import com.evriren.functions.AdsChecker;
import com.evriren.memebase.pokemenes.Downloader;
import com.evriren.memebase.pokemenes.R;
import com.evriren.parser.Vineta;
import com.evriren.values.ArrayVineta;
import com.evriren.values.ResourcesMemes;
import com.evriren.values.VisibilityValues;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class VisorMainOld extends SherlockActivity implements AdListener {

	// ArrayList en la que guardaremos las viñetas.
	private ArrayList<Vineta> vinetas;
	
	// AdMob Values
	private AdView adView;
	
	// Vista web donde pondremos las viñetas para poder ver el HTML con imágenes.
	private WebView mWebView;

	// Intent de el botón compartir
	private Intent shareIntent;
	
	// En esta vble. guardamos la posición de la viñeta que estamos viendo.
	private int position;
	
	private Context context;
	
    /**
     * Only set once onCreateOptionsMenu has run; cargarVineta pushes each new share intent to it.
     */
    private ShareActionProvider actionProvider;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The theme is set before super.onCreate and setContentView so the Sherlock action bar
		// style applies to the inflated layout.
		setTheme(com.actionbarsherlock.R.style.Theme_Sherlock);
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.visor);
	    
		vinetas = ArrayVineta.getInstance();
	    
	    mWebView = (WebView) findViewById(R.id.visor_webview);

	    // The position must be read before cargarVineta, because that call both renders and builds
	    // the share intent for this index.
	    position = getSavedPosition();
	    
	    cargarVineta(position);
	    
	    anadirAds();
	    
	    hideAdsIfProcced();
	    
	    shareIntent = createShareIntent1();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause, not only on finish, keeps the last viewed strip even if the
		// process is killed while in the background.
		savePosition(position);
	}
	
	private void savePosition(int positionSaved) {
		// The file name and key must match those in getSavedPosition; commit() writes
		// synchronously before onPause returns.
		SharedPreferences mPrefs = getSharedPreferences("visor_guardar", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putInt("view_mode_position", positionSaved);
        ed.commit();
	}
	
	private int getSavedPosition() {
		SharedPreferences mPrefs = getSharedPreferences("visor_guardar", Context.MODE_PRIVATE);
	    // With nothing saved yet, the viewer opens on index 1, the second strip, not index 0.
	    int savedPosition = mPrefs.getInt("view_mode_position", 1);
	    
	    return savedPosition;
	}
	
	private void hideAdsIfProcced() {
		// When AdsChecker says not to show ads, the banner container is emptied and hidden, so the
		// banner stops showing and takes no touches.
		if (!AdsChecker.showAdsQ(getApplicationContext())) {
			
			LinearLayout l = (LinearLayout) findViewById(R.id.ad_layout_visor);
		    
			l.removeAllViews();
			
			l.setVisibility(VisibilityValues.INVISIBLE);
			
		}
			
	}
	
	private void shareImage() {
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/jpeg");

	    String path = ResourcesMemes.getPathImages(getApplicationContext()) + 
	    		vinetas.get(position).getFileName();

	    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+path));

	    
	    String subject = getString(R.string.quierocompartir);
	    share.putExtra(Intent.EXTRA_SUBJECT, subject);
	    
	    String PACKAGE_NAME = getApplicationContext().getPackageName();
	    
	    String title = "<b>" + vinetas.get(position).getNombre() + "</b><br />";
	    String data = "<a href=\"" + vinetas.get(position).getImgUrl() +"\">" 
	    		+ getString(R.string.vervineta) + "</a>" +
	    		"" +
	    		"<br /><br />___________<br /><a href=\"https://play.google.com/store/apps/details?id="+ PACKAGE_NAME +"\">" + 
	    		getString(R.string.app_name) + "</a> " + getString(R.string.para) + " Android";
	    
	    share.putExtra(android.content.Intent.EXTRA_TEXT, 
	    		Html.fromHtml(title + data));
	    
	    startActivity(Intent.createChooser(share, getString(R.string.compartir)));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the default handling runs; nothing in the view is rebuilt here.
		super.onConfigurationChanged(newConfig);
		

	}
	
	/**
	 * Builds the same HTML text as shareImage but attaches no image stream, and offers it through
	 * a chooser titled "Email:".
	 */
	private void shareText() {
        // ACTION_SEND requires you explicitly set a MIME type.
        
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");	// Aquí sería text/plain en caso de sharear texto.
        String subject = getString(R.string.quierocompartir);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        
        String PACKAGE_NAME = getApplicationContext().getPackageName();
        
        String title = "<b>" + vinetas.get(position).getNombre() + "</b><br />";
	    String data = "<a href=\"" + vinetas.get(position).getImgUrl() +"\">" 
	    		+ getString(R.string.vervineta) + "</a>" +
	    		"" +
	    		"<br /><br />___________<br /><a href=\"https://play.google.com/store/apps/details?id="+ PACKAGE_NAME +"\">" + 
	    		getString(R.string.app_name) + "</a> " + getString(R.string.para) + " Android";
        
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
	    		Html.fromHtml(title + data));

        startActivity(Intent.createChooser(emailIntent, "Email:"));
    }
	
	/**
	 * The parameter shadows the field; callers pass the field itself, so both hold the same index.
	 */
	private void cargarVineta (int position) {
	    setTitulo("Cargando viñeta...");
	    mWebView.getSettings().setJavaScriptEnabled(true);
	    
	    mWebView.getSettings().setLoadWithOverviewMode(true);
	    mWebView.getSettings().setUseWideViewPort(true);
	    mWebView.getSettings().setBuiltInZoomControls(true);
	    mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	    mWebView.setScrollbarFadingEnabled(true);
	    
	    mWebView.clearView();
	    mWebView.freeMemory();
	    try {
	    	Vineta v = vinetas.get(position);
	    	
	    	// En caso de que no lo tengamos descargado, lo descargamos
	    	if (!v.getDownloaded(getApplicationContext())) {
	    		
	    		ProgressDialog dl = new ProgressDialog(this);
	    		dl.setMessage(getString(R.string.cargando));
	    		dl.show();
	    		Downloader.downloadFile(this,new URL (v.getImgUrl()));
	    		dl.dismiss();
	    	}
	    	    
	    	String title = v.getNombre();
	    	String rating = v.getRating();
	    	String tags = v.getTags();

	    	setTitulo(title);
	    	// The base URL is the local image folder. Rating and tags are drawn above the image,
	    	// and width 100% scales the image to the WebView width.
	    	mWebView.loadDataWithBaseURL("file:///"+ResourcesMemes.getPathImages(getApplicationContext()), 
	    			"<font size=\"6\">" + rating + "</font><br />" +
	    			"<font size=\"5\">" + tags + "</font></p>" +
	    			"<img src=\"" 
				    + ResourcesMemes.getPathImages(getApplicationContext())
					+ v.getFileName() + "\" width=\"100%\"/>"+
				    "<p>", 
				    "text/html", "utf-8", null);

	    	// The share intent is rebuilt for the new index so the action bar share button sends
	    	// the strip now on screen.
	    	shareIntent = createShareIntent1();
	    	actionProvider.setShareIntent(shareIntent);

	    } catch (MalformedURLException e) {
	    	showToast("Se ha producido un error al descargar la imagen.");
	    	finish();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }	    
	}
	
	private void setTitulo (String titulo) {
		setTitle(titulo);

	}
	
/**
 * Picks the banner ad unit by comparing app_name with each known app title string. The emulator
 * and one device are marked as test devices in the request.
 */
private void anadirAds() {
		
		if (getString(R.string.app_name).equals(getString(R.string.cuantocabron))){
			adView = new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID_1");
		} else if (getString(R.string.app_name).equals(getString(R.string.cuantarazon))){
			adView = new AdView(this,AdSize.BANNER,"YOUR_AD_UNIT_ID_2");
		} else if (getString(R.string.app_name).equals(getString(R.string.memebaseragecomics))){
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID_3");
		} else if (getString(R.string.app_name).equals(getString(R.string.memebasedemotivational))){
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID_4");
		} else if (getString(R.string.app_name).equals(getString(R.string.memebasephotobomb))){
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID_5");
		} else if (getString(R.string.app_name).equals(getString(R.string.memebasepokemenes))){
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID_6");
		} else {
			adView = null;
		}
		
        
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAdMob_visor);
		layout.addView(adView);
		adView.setAdListener(this);
		
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(adRequest);
		
	}
    
	/**
	 * The comments activity gets the list index under the extra "position", so it reads the strip
	 * from the same shared list.
	 */
	private void mostrarComentarios() {
		Intent i = new Intent(this,Comentarios.class);
		i.putExtra("position", position);
		startActivity(i);
	}
	
	private void showToast(String message) {
		Toast.makeText(this, 
				message, 
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Items are told apart later by their titles, so these three strings must differ from each
		// other and match the comparisons in onMenuItemSelected.
		menu.add(getString(R.string.anterior))
        	.setIcon(R.drawable.navigation_previous_item)
        	.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(getString(R.string.siguiente))
			.setIcon(R.drawable.navigation_next_item)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(getString(R.string.comentarios))
			.setIcon(R.drawable.social_chat_light)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		// The share item comes from a menu resource, and its provider handles taps itself. It
		// starts with the intent built in onCreate and keeps its history in share_history.xml.
		getSupportMenuInflater().inflate(R.menu.share_action_provider, menu);
		MenuItem actionItem = menu.findItem(R.id.menu_item_share_action_provider_action_bar);
		
		actionProvider = (ShareActionProvider) actionItem.getActionProvider();
		actionProvider.setShareHistoryFileName("share_history.xml");
		actionProvider.setShareIntent(shareIntent);
        
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Example with 10 strips: at position 9, siguiente only shows the last-strip toast; at
		// position 0, anterior only shows the first-strip toast; otherwise the index moves by one
		// and the strip is reloaded.
		String itemStr = item.getTitle().toString();
		
		if (itemStr.equals(getString(R.string.siguiente))){
			if (position >= vinetas.size() - 1) {
				showToast(getString(R.string.estaultimavineta));
			} else {
				position++;
				cargarVineta(position);

			}
		} else if (itemStr.equals(getString(R.string.anterior))){
			if (position <= 0 ) {
				showToast(getString(R.string.estaprimeravineta));
			} else {
				position--;
				cargarVineta(position);
			}
		} else if (itemStr.equals(getString(R.string.comentarios))) {
			mostrarComentarios();
		}
		
		return true;
	}
	
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		
		Uri uri = Uri.fromFile(getFileStreamPath(
				ResourcesMemes.getPathImages(getApplicationContext()) + 
	    		vinetas.get(position).getFileName()));
		
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		

		
		return shareIntent;
	}
	
	private Intent createShareIntent1() {
		Intent share = new Intent(Intent.ACTION_SEND);
	    share.setType("image/*");

	    
	    String path;
		try {
			path = ResourcesMemes.getPathImages(getApplicationContext()) + 
					vinetas.get(position).getFileName();
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+path));

		    
		    String subject = getString(R.string.quierocompartir);
		    share.putExtra(Intent.EXTRA_SUBJECT, subject);
		    
		    String PACKAGE_NAME = getApplicationContext().getPackageName();
		    
		    String title = "<b>" + vinetas.get(position).getNombre() + "</b><br />";
		    String data = "<a href=\"" + vinetas.get(position).getImgUrl() +"\">" 
		    		+ getString(R.string.vervineta) + "</a>" +
		    		"" +
		    		"<br /><br />___________<br /><a href=\"https://play.google.com/store/apps/details?id="+ PACKAGE_NAME +"\">" + 
		    		getString(R.string.app_name) + "</a> " + getString(R.string.para) + " Android";
		    
		    share.putExtra(android.content.Intent.EXTRA_TEXT, 
		    		Html.fromHtml(title + data));

		} catch (Exception e) {
			
		}
		
		
		
		return share;
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		AdsChecker.registerClickAds(getApplicationContext());
		hideAdsIfProcced();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
		
	
}
