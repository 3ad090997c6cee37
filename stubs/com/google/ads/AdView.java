// Stand-in for the AdMob SDK's AdView, an ad service that is not rebuilt: a banner-sized plain
// placeholder that serves no ad. A click stands for an ad opened and closed.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener adListener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.widthDp * density));
		setMinimumHeight((int) (size.heightDp * density));
		setBackgroundColor(Color.LTGRAY);
		setClickable(true);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (adListener != null) {
			adListener.onPresentScreen(this);
			adListener.onDismissScreen(this);
		}
		return true;
	}
}
