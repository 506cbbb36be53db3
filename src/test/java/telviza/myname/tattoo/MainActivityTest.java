/*
 * Robolectric tests of the picker screen. Each test reaches it through the start screen, fires a
 * button and feeds a made-up result back into onActivityResult. It then checks whether
 * SecoundActivity was started and what Utill.bitFirst holds. Native graphics mode makes bitmap
 * encoding and decoding real, so the pixel checks hold.
 */
package telviza.myname.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity main;

	@Before
	public void openPicker() {
		// Utill.bitFirst is static and outlives each test, so it is cleared first. Otherwise a
		// picture left by an earlier test could break the null check in cancelledPickStaysPut.
		Utill.bitFirst = null;
		main = openPickerFromStart();
	}

	// Goes the users' way: the start screen, then a tap that opens the photo picker.
	static MainActivity openPickerFromStart() {
		TapToStart start = Robolectric.buildActivity(TapToStart.class).setup().get();
		start.findViewById(R.id.imgTap).performClick();
		// The intent the tap recorded is handed to buildActivity, so MainActivity starts as if the
		// start screen launched it. SecoundActivityTest reuses this path.
		return Robolectric.buildActivity(MainActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
	}

	@Test
	public void galleryPictureOpensTheEditorOnIt() throws Exception {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The red 40×30 bitmap is written as a JPEG file, and its file URI plays the picked item,
		// so the picker branch really decodes a stream.
		File jpeg = folder.newFile("picked.jpg");
		FileOutputStream out = new FileOutputStream(jpeg);
		photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();

		main.findViewById(R.id.btnGallery).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(jpeg)));

		assertEditorOpened();
		assertEquals(40, Utill.bitFirst.getWidth());
		assertEquals(30, Utill.bitFirst.getHeight());
		// JPEG is lossy, so the red channel of the centre pixel (20, 15) may sit within 3 of 255.
		assertEquals(255, Color.red(Utill.bitFirst.getPixel(20, 15)), 3);
	}

	@Test
	public void cameraPictureOpensTheEditorOnIt() {
		Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);

		main.findViewById(R.id.btnCamera).performClick();
		IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", photo));

		assertEditorOpened();
		assertEquals(photo, Utill.bitFirst);
	}

	@Test
	public void cancelledPickStaysPut() {
		main.findViewById(R.id.btnCamera).performClick();
		IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));

		// The last screen started is still the camera: no editor opened.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(main).getNextStartedActivity().getAction());
		assertNull(Utill.bitFirst);
	}

	private void assertEditorOpened() {
		// Checks by class name that the next started activity the shadow reports targets
		// SecoundActivity.
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(SecoundActivity.class.getName(), editor.getComponent().getClassName());
	}
}
