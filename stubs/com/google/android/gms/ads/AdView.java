// Stand-in for Google's banner view, which no registry serves: an empty frame that serves no ad,
// so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Serves no ad: nothing ever loads. */
	public void loadAd(AdRequest request) {
	}
}
