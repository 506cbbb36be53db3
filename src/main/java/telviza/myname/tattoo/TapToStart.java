package telviza.myname.tattoo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TapToStart extends Activity {
	ImageView taptostart,add1,add2,add3,add4,add5,add6;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tap_to_start);
		// Any exception while building or attaching the ads is caught and ignored, so the tap
		// listener below is still set up.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER); 
			adView.setAdUnitId(addid.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			this.interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(addid.INTRESTITIAL_AD_PUB_ID);

			// The listener is attached after loadAd is called, but loading finishes later, so
			// onAdLoaded still reaches it.
			interstitial.loadAd(adRequest);

			// Show the interstitial as soon as it has loaded
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int error) {
				}

				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});

		} catch (Exception e) {
		}

		taptostart=(ImageView)findViewById(R.id.imgTap);
		taptostart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This activity is not finished, so Back from MainActivity returns here.
				Intent in = new Intent(TapToStart.this, MainActivity.class);
				startActivity(in);
			}
		});
	}
    // Opens the store page of the tapped promoted app
    public void firstClick(View v){
    	// An ID that is not add1 to add6 matches no case and does nothing; startActivity needs an
    	// installed app that handles the market scheme.
    	switch(v.getId()){
    	case R.id.add1:
    		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=telviza.love.stickers"));
			startActivity(intent1);
    		
    		break;
    		case R.id.add2:
    		Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=telviza.text.photo"));
			startActivity(intent2);
			
    		break;
    		case R.id.add3:
    			Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri
    					.parse("market://details?id=telviza.blur.photo"));
    			startActivity(intent3);
        		break;
    		case R.id.add4:
    			Intent intent4 = new Intent(Intent.ACTION_VIEW, Uri
    					.parse("market://details?id=telviza.photoeditor.camera1080hd"));
    			startActivity(intent4);
        		break;
    		case R.id.add5:
    			Intent intent5 = new Intent(Intent.ACTION_VIEW, Uri
    					.parse("market://details?id=telviza.myname.photolive"));
    			startActivity(intent5);
        		break;
    		case R.id.add6:
    			Intent intent6 = new Intent(Intent.ACTION_VIEW, Uri
    					.parse("market://details?id=telviza.love.couple.lockscreen"));
    			startActivity(intent6);
        		break;
    	
    	
    	}
    }
}
