/*
 * Starts either the system image picker or the camera for a result, then turns what comes back
 * into a Bitmap. It stores that Bitmap in the static Utill.bitFirst and only then opens
 * SecoundActivity. The picture travels through that shared field, not through the intent, so the
 * field must be set before the editor starts. A cancelled or empty result leaves the field
 * untouched and starts nothing.
 */
package telviza.myname.tattoo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import java.io.FileNotFoundException;

// Picks the photo, from the gallery or the camera, and opens the editor on it.
public class MainActivity extends Activity {
	/**
	 * Request codes that tell the two results apart in onActivityResult; they only need to differ.
	 */
	private static final int PICK_GALLERY = 1;
	private static final int PICK_CAMERA = 2;

	ImageView btnGallery, btnCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		btnGallery = (ImageView) findViewById(R.id.btnGallery);
		btnGallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(in, PICK_GALLERY);
			}
		});

		btnCamera = (ImageView) findViewById(R.id.btnCamera);
		btnCamera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(in, PICK_CAMERA);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the user on this screen.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == PICK_GALLERY) {
			try {
				// The picker returns a content URI in data.getData(). If it cannot be opened, the
				// exception is only logged and bitmap stays null, so no editor opens.
				bitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == PICK_CAMERA && data.getExtras() != null) {
			// The camera, started with no output URI, returns only a small preview Bitmap under
			// the "data" extra.
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		// An unknown request code, a missing extra or an undecodable stream all leave bitmap null,
		// and the user stays on this screen.
		if (bitmap != null) {
			Utill.bitFirst = bitmap;
			startActivity(new Intent(MainActivity.this, SecoundActivity.class));
		}
	}
}
