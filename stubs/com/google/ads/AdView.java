// Stand-in for the ad SDK's AdView, which no registry here serves: a banner-sized view that fetches
// no ad and shows a plain placeholder where the banner stands.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.width * density));
		setHeight((int) (size.height * density));
	}

	/**
	 * This stub fetches nothing, unlike the SDK, and only styles a gray "Ad" placeholder.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}
