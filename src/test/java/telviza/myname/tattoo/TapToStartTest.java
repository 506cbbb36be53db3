/*
 * Robolectric tests of the start screen. One checks that it puts an ad banner view into the adView
 * container and that tapping imgTap opens MainActivity. The other checks that each of six
 * promotion buttons starts an ACTION_VIEW intent for the store page of its own package.
 */
package telviza.myname.tattoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapToStartTest {

	@Test
	public void startScreenSetsUpTheBannerAndTapOpensThePhotoPicker() {
		TapToStart start = Robolectric.buildActivity(TapToStart.class).setup().get();
		RelativeLayout banner = (RelativeLayout) start.findViewById(R.id.adView);
		// The banner must be the container's first child, checked by exact class.
		assertEquals(AdView.class, banner.getChildAt(0).getClass());

		start.findViewById(R.id.imgTap).performClick();

		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void eachPromotedAppOpensItsOwnStorePage() {
		TapToStart start = Robolectric.buildActivity(TapToStart.class).setup().get();
		int[] ids = { R.id.add1, R.id.add2, R.id.add3, R.id.add4, R.id.add5, R.id.add6 };
		String[] apps = { "telviza.love.stickers", "telviza.text.photo", "telviza.blur.photo",
				"telviza.photoeditor.camera1080hd", "telviza.myname.photolive",
				"telviza.love.couple.lockscreen" };
		// ids[i] and apps[i] match by index. Each click's intent is read back before the next
		// click, so exactly one intent is checked per button.
		for (int i = 0; i < ids.length; i++) {
			start.findViewById(ids[i]).performClick();
			Intent store = shadowOf(start).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=" + apps[i], store.getDataString());
		}
	}
}
