/*
 * Robolectric tests that drive the editor the way a user does, reaching it through the start
 * screen and a camera result carrying a 300×300 white photo. Most tests change a control, then
 * read back the Bitmap inside photoSorter's BitmapDrawable and count its pixels by exact colour or
 * by a predicate. Others move the text with made-up touch events, pick colours through the dialog,
 * or save and share to files under /sdcard/Text_on_Picture and decode the JPEG again.
 */
package telviza.myname.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.IntPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecoundActivityTest {
	SecoundActivity editor;

	// Goes the users' way: start screen, photo picker, a white photo from the camera, the editor.
	@Before
	public void openEditorOnWhitePhoto() {
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		MainActivity main = MainActivityTest.openPickerFromStart();
		main.findViewById(R.id.btnCamera).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// visible() attaches the window so the views are laid out and sized. PhotoSortrView places
		// its first text in onSizeChanged, and the drag test's centerX > 0 check relies on that.
		editor = Robolectric.buildActivity(SecoundActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().visible().get();
	}

	@Test
	public void typedTextReplacesTheFirstTextAndEmptyInputKeepsIt() {
		// Black pixels show the starting text was drawn before any typing.
		Bitmap first = text();
		assertTrue(count(first, Color.BLACK) > 0);

		type("Hi");
		// A shorter string gives a narrower bitmap, which shows "Hi" replaced the starting text
		// instead of being added to it.
		assertTrue(text().getWidth() < first.getWidth());

		Drawable before = editor.photoSorter.text;
		// Empty input only raises the "Add Text" toast. assertSame checks that the very same
		// drawable object is still shown.
		type("");
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertSame(before, editor.photoSorter.text);
	}

	@Test
	public void onlyTheFirstThreeLinesAreDrawn() {
		type("A");
		Bitmap one = text();
		// Bands 1 and 2 are the lower two thirds of the bitmap, and a single line must leave both
		// free of black.
		assertEquals(0, count(band(one, 1), Color.BLACK) + count(band(one, 2), Color.BLACK));

		type("A\nB\nC\nD");
		Bitmap four = text();
		assertTrue(count(band(four, 1), Color.BLACK) > 0);
		assertTrue(count(band(four, 2), Color.BLACK) > 0);
		// One line and four lines give equal heights, so the text bitmap keeps a fixed height of
		// three bands and the fourth line, D, has no room.
		assertEquals(one.getHeight(), four.getHeight());

		type("\n\n");
		// Newlines alone are not empty input, so they are accepted, but they draw no black at all.
		assertEquals(0, count(text(), Color.BLACK));
	}

	@Test
	public void opacitySliderMakesTheTextTransparent() {
		assertTrue(pixels(text(), c -> Color.alpha(c) == 255) > 0);
		((SeekBar) editor.findViewById(R.id.seekOpacity)).setProgress(0);
		// At 0 the slider must leave no pixel with any alpha, so opacity applies to the whole text
		// bitmap.
		assertEquals(0, pixels(text(), c -> Color.alpha(c) > 0));
	}

	@Test
	public void shadowSlidersAddAShadow() {
		int plain = pixels(text(), c -> Color.alpha(c) > 0);
		((SeekBar) editor.findViewById(R.id.sekkRadious)).setProgress(4);
		int blurred = pixels(text(), c -> Color.alpha(c) > 0);
		// A blur radius spreads the shadow past the edges of the glyphs, so more pixels gain
		// alpha.
		assertTrue(blurred > plain);
		((SeekBar) editor.findViewById(R.id.seekDx)).setProgress(20);
		((SeekBar) editor.findViewById(R.id.seekDy)).setProgress(20);
		// Moving the shadow 20 in x and in y uncovers it beside the glyphs, which adds still more
		// visible pixels.
		assertTrue(pixels(text(), c -> Color.alpha(c) > 0) > blurred);
	}

	@Test
	public void colourPickersRecolourTextAndOutlineOnOkAndKeepThemOnCancel() {
		// Cancel must leave the text colour as it was, so no blue appears.
		pickColour(R.id.imgEditColor, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, count(text(), Color.BLUE));

		// The picker starts at blue, so OK picks blue: first for the text, the outline stays black.
		pickColour(R.id.imgEditColor, DialogInterface.BUTTON_POSITIVE);
		assertTrue(count(text(), Color.BLUE) > 0);
		assertTrue(count(text(), Color.BLACK) > 0);

		pickColour(R.id.imgEditOutline, DialogInterface.BUTTON_POSITIVE);
		// The outline is picked blue as well, so no black remains anywhere.
		assertEquals(0, count(text(), Color.BLACK));
	}

	@Test
	public void editTogglesTheBarAndEachPanelButtonTogglesItsPanelAndClosesTheOthers() {
		View bar = editor.findViewById(R.id.linConEdit);
		click(R.id.imgEdit);
		assertEquals(View.GONE, bar.getVisibility());
		click(R.id.imgEdit);
		assertEquals(View.VISIBLE, bar.getVisibility());

		// buttons[i] opens panels[i]. The inner loop checks that exactly that panel is visible and
		// the other three are gone.
		int[] buttons = { R.id.imgEditText, R.id.imgEditFont, R.id.imgEditShadaw, R.id.imgEditOpac };
		int[] panels = { R.id.relAddText, R.id.gallFont, R.id.relconseek, R.id.relconopac };
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			for (int j = 0; j < panels.length; j++) {
				assertEquals(i == j ? View.VISIBLE : View.GONE,
						editor.findViewById(panels[j]).getVisibility());
			}
		}
		click(R.id.imgEditOpac);
		// A second tap on the open panel's button closes it.
		assertEquals(View.GONE, editor.findViewById(R.id.relconopac).getVisibility());

		click(R.id.imgEditShadaw);
		click(R.id.imgEdit);
		// Hiding the bar with imgEdit also hides the shadow panel that was open.
		assertEquals(View.GONE, editor.findViewById(R.id.relconseek).getVisibility());
	}

	@Test
	public void dragMovesTheTextPinchResizesItAndANewStyleKeepsBoth() {
		PhotoSortrView sorter = editor.photoSorter;
		float x = sorter.centerX, y = sorter.centerY;
		assertTrue(x > 0);

		long t = SystemClock.uptimeMillis();
		sorter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		sorter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 130, 80, 0));
		sorter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 130, 80, 0));
		// The finger moves from (100, 100) to (130, 80), so the centre moves by the same amount:
		// +30 in x and −20 in y.
		assertEquals(x + 30, sorter.centerX, 0.01);
		assertEquals(y - 20, sorter.centerY, 0.01);

		float scale = sorter.scale;
		pinch(sorter, 50, 100);
		// The fingers start 50 apart and end 100 apart, which doubles the scale: startScale × 100
		// / 50.
		assertEquals(scale * 2, sorter.scale, 0.01);

		type("Moved");
		assertEquals(x + 30, sorter.centerX, 0.01);
		// New text keeps the user's position and size, because loadText only swaps the drawable.
		assertEquals(scale * 2, sorter.scale, 0.01);
	}

	@Test
	public void opensInTheFirstFontAndAGalleryTapRedrawsInThatFont() {
		assertEquals(26, editor.gall_Font.getAdapter().getCount());
		int first = text().getWidth();

		editor.gall_Font.performItemClick(null, 2, 2);
		// A different font changes the rendered width of the same text.
		assertNotEquals(first, text().getWidth());

		// Position 0 is the font the editor opens in, so tapping it brings back the first width.
		editor.gall_Font.performItemClick(null, 0, 0);
		assertEquals(first, text().getWidth());
	}

	@Test
	public void saveWritesThePhotoWithItsText() throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String before = sdf.format(new Date());
		click(R.id.imgSave);
		File saved = new File("/sdcard/Text_on_Picture/" + before + ".jpg");
		// The file name is the save time to the second. If the clock ticked during the click, the
		// name is formed again from the later time.
		if (!saved.exists()) {
			saved = new File("/sdcard/Text_on_Picture/" + sdf.format(new Date()) + ".jpg");
		}

		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
		// dark counts pixels with a low red channel on the white photo, so at least one shows the
		// text was written into the saved image.
		assertTrue(dark(decode(saved)) > 0);
	}

	@Test
	public void shareWritesThePhotoWithItsTextAndOffersIt() throws IOException {
		File shared = new File("/sdcard/Text_on_Picture/forShare.jpg");
		// Deleted first so that decoding can only succeed on a file this click wrote.
		shared.delete();
		click(R.id.imgShare);

		assertTrue(dark(decode(shared)) > 0);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent under EXTRA_INTENT, and that intent must offer
		// the JPEG by its file URI.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aFailedWriteIsToldAndNothingIsShared() {
		// A folder in the share file's place makes the write fail.
		File shared = new File("/sdcard/Text_on_Picture/forShare.jpg");
		shared.delete();
		assertTrue(shared.mkdirs());
		// Peeked, not taken, so the queue stays as it was. The same intent still being next proves
		// share started nothing.
		Intent lastStarted = shadowOf(editor).peekNextStartedActivity();
		try {
			click(R.id.imgShare);
			assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
			assertSame(lastStarted, shadowOf(editor).peekNextStartedActivity());
		} finally {
			// The folder is removed even when an assertion fails, so later tests can write the
			// file.
			shared.delete();
		}
	}

	private static Bitmap decode(File jpeg) throws IOException {
		byte[] bytes = Files.readAllBytes(jpeg.toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	// Pixels of the photo, which is white, that the text darkened.
	private static int dark(Bitmap b) {
		// A red channel below 64 counts as dark. On a white photo only what was drawn over it can
		// bring a pixel that low.
		return pixels(b, c -> Color.red(c) < 64);
	}

	private void pinch(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_DOWN, 100, 100));
		v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + from));
		v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 100, 100 + to));
		v.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100 + to));
	}

	private static MotionEvent twoFingers(long t, int action, float y0, float y1) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[] ys = { y0, y1 };
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100;
			coords[i].y = ys[i];
		}
		// ACTION_DOWN carries only the first finger, as a real gesture starts; every later event
		// carries both fingers.
		int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ? 1 : 2;
		return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private void pickColour(int button, int which) {
		click(button);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// Runs pending main-looper work, so anything the dialog button posted is applied before
		// the text is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(String s) {
		editor.editAddText.setText(s);
		click(R.id.imgAddText);
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
	}

	private Bitmap text() {
		return ((BitmapDrawable) editor.photoSorter.text).getBitmap();
	}

	// One of the three line bands of the rendered text, from the top.
	private static Bitmap band(Bitmap b, int line) {
		// Bands use integer thirds. With a height of 100, h is 33 and the bands are rows 0–32,
		// 33–65 and 66–98; row 99 is left out.
		int h = b.getHeight() / 3;
		return Bitmap.createBitmap(b, 0, h * line, b.getWidth(), h);
	}

	private static int count(Bitmap b, int colour) {
		return pixels(b, c -> c == colour);
	}

	private static int pixels(Bitmap b, IntPredicate which) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				// Counts every pixel the predicate accepts, walking the whole bitmap on each call.
				n += which.test(b.getPixel(x, y)) ? 1 : 0;
			}
		}
		return n;
	}
}
