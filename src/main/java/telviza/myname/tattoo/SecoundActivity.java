/*
 * Lets the user lay styled text over a displayed image, then save or share the combined picture.
 * Each style control updates one shared field: the font gallery, the shadow and opacity seek bars,
 * the fill and outline colour dialogs and the text entry. It then calls addTextView, which
 * rebuilds the whole text bitmap from all the fields and hands it to the PhotoSortrView overlay.
 * Each of the four option panels hides the other three when tapped, so at most one stays open.
 * Save and share render relAllDraw to a bitmap and write it as a JPEG under one fixed folder, and
 * share then offers that file through a chooser.
 */
package telviza.myname.tattoo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Silences lint warnings about the hard-coded /sdcard path and the locale-less date format used
 * below.
 */
@SuppressLint({ "SdCardPath", "SimpleDateFormat" })
public class SecoundActivity extends Activity {

	ImageView imgDisply, imgEditFont, imgEditText, imgEditColor,
			imgEditOutline, imgEditShadaw, imgEditOpac, imgSave, imgShare, imgAddText,imgEdit;

	RelativeLayout photoView, relAddText, relconopac, relconseek, relAllDraw;
	Bitmap src, bitO, bitSave;
	PhotoSortrView photoSorter;
	LinearLayout linConEdit;
	EditText editAddText;

	Typeface type;
	private SeekBar seekRadious = null, seekDx = null, seekDy = null,
			seekOpacity = null;

	Gallery gall_Font;
	HorizontalScrollView hsv;
	ProgressDialog pDialog;

	int textColor = Color.BLACK;
	int outcolor = Color.BLACK;

	// Current text style. Every addTextView call passes all of these, so a handler that changes
	// one value keeps the others. A radius of 0 draws no shadow until the shadow bar moves, and
	// opac 255 means fully opaque.
	String text = "Text!!";
	float radious = 0;
	float dx = 0;
	float dy = 0;
	int opac = 255;

	// Parallel to fonts: a gallery position indexes fonts directly, so both arrays must keep the
	// same order and length (26 entries each).
	int fontIcons[] = { R.drawable.font_icon_1, R.drawable.font_icon_2,
			R.drawable.font_icon_3, R.drawable.font_icon_4,
			R.drawable.font_icon_7, R.drawable.font_icon_8,
			R.drawable.font_icon_9, R.drawable.font_icon_10,
			R.drawable.font_icon_12, R.drawable.font_icon_13,
			R.drawable.font_icon_14, R.drawable.font_icon_15,
			R.drawable.font_icon_16, R.drawable.font_icon_18,
			R.drawable.font_icon_19, R.drawable.font_icon_20,
			R.drawable.font_icon_21, R.drawable.font_icon_22,
			R.drawable.font_icon_23, R.drawable.font_icon_24,
			R.drawable.font_icon_25, R.drawable.font_icon_26,
			R.drawable.font_icon_27, R.drawable.font_icon_28,
			R.drawable.font_icon_29, R.drawable.font_icon_30 };

	String[] fonts = { "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf",
			"font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font12.ttf",
			"font13.ttf", "font14.ttf", "font15.ttf", "font16.ttf",
			"font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf",
			"font22.ttf", "font23.ttf", "font24.ttf", "font25.ttf",
			"font26.ttf", "font27.ttf", "font28.ttf",
			"font29.ttf", "font30.ttf" };

	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second);

		// Ad setup sits in a try with an empty catch, so an ad failure does not stop the rest of
		// onCreate from wiring the editor.
		try {
			AdView adView = new AdView(SecoundActivity.this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(addid.BANNER_AD_PUB_ID);

			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(SecoundActivity.this);
			
			interstitial.setAdUnitId(addid.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);
			// Shows the interstitial as soon as it has loaded, so it pops up over the editor
			// without any user action.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}

		imgDisply = (ImageView) findViewById(R.id.imgDisplay);

		// Shows the bitmap held in Utill.bitFirst as the background behind the text overlay.
		imgDisply.setImageBitmap(Utill.bitFirst);

		relAllDraw = (RelativeLayout) findViewById(R.id.relAllDraw);

		type = Typeface.createFromAsset(getAssets(), "font1.ttf");

		linConEdit = (LinearLayout) findViewById(R.id.linConEdit);
		relAddText = (RelativeLayout) findViewById(R.id.relAddText);
		relconseek = (RelativeLayout) findViewById(R.id.relconseek);
		relconopac = (RelativeLayout) findViewById(R.id.relconopac);
		relAllDraw = (RelativeLayout) findViewById(R.id.relAllDraw);

		
		
		imgEdit = (ImageView) findViewById(R.id.imgEdit);
		imgSave = (ImageView) findViewById(R.id.imgSave);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgEditText = (ImageView) findViewById(R.id.imgEditText);
		imgEditFont = (ImageView) findViewById(R.id.imgEditFont);
		imgEditOutline = (ImageView) findViewById(R.id.imgEditOutline);
		imgEditColor = (ImageView) findViewById(R.id.imgEditColor);
		imgEditOpac = (ImageView) findViewById(R.id.imgEditOpac);
		imgEditShadaw = (ImageView) findViewById(R.id.imgEditShadaw);

		seekRadious = (SeekBar) findViewById(R.id.sekkRadious);
		seekDx = (SeekBar) findViewById(R.id.seekDx);
		seekDy = (SeekBar) findViewById(R.id.seekDy);
		seekOpacity = (SeekBar) findViewById(R.id.seekOpacity);

		// Starts the bar at 255 to match the initial opac value, so the bar position and the drawn
		// text agree.
		seekOpacity.setProgress(255);
		photoView = (RelativeLayout) findViewById(R.id.photoView);
		photoSorter = new PhotoSortrView(SecoundActivity.this, null);
		photoView.addView(photoSorter);
		addTextView(text, textColor, outcolor, opac, radious, dx, dy, type);
		

		editAddText = (EditText) findViewById(R.id.editAddText);
		imgAddText = (ImageView) findViewById(R.id.imgAddText);
		gall_Font = (Gallery) findViewById(R.id.gallFont);
		gall_Font.setAdapter(new GalleryImageAdapter(SecoundActivity.this, fontIcons));

		gall_Font.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The tapped position picks the matching asset file, which is loaded again on each
				// tap, and the text is redrawn in that typeface.
				type = Typeface.createFromAsset(getAssets(), fonts[position]);
				addTextView(text, textColor, outcolor, opac, radious, dx, dy,
						type);
			}
		});

		seekRadious.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Adds 1 so that once the bar has moved the blur radius is at least 1, because a
				// radius of 0 removes the shadow layer. For example, progress 0 gives radius 1.
				radious = progress + 1;
				addTextView(text, textColor, outcolor, opac, radious, dx, dy,
						type);
			}
		});

		seekDx.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The offset comes straight from the bar, so it is never negative and the shadow
				// sits to the right. dy below works the same way and moves the shadow down.
				dx = progress;
				addTextView(text, textColor, outcolor, opac, radious, dx, dy,
						type);
			}
		});

		seekDy.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				dy = progress;
				addTextView(text, textColor, outcolor, opac, radious, dx, dy,
						type);
			}
		});

		seekOpacity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Applied with setAlpha to both the fill and outline paints, where 0 is invisible
				// and 255 is opaque.
				opac = progress;
				addTextView(text, textColor, outcolor, opac, radious, dx, dy,
						type);
			}
		});
		
		imgAddText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Empty input only shows a toast and keeps the old text. The field is cleared in
				// both branches. Typed newlines split the text into lines, of which addTextView
				// draws at most three.
				if (editAddText.getText().toString().equals("")) {
					Toast.makeText(SecoundActivity.this, "Add Text",
							Toast.LENGTH_SHORT).show();
				} else {
					text = editAddText.getText().toString();
					addTextView(text, textColor, outcolor, opac, radious, dx,
							dy, type);
				}
				editAddText.setText("");
			}
		});

		// Makes the overlay visible again and reloads the base image, then toggles the edit
		// toolbar and closes every option panel.
		imgEdit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photoSorter.setVisibility(View.VISIBLE);
				imgDisply.setImageBitmap(Utill.bitFirst);
				if (linConEdit.getVisibility() == View.VISIBLE) {
					linConEdit.setVisibility(View.GONE);
				} else {
					linConEdit.setVisibility(View.VISIBLE);
				}
				relconseek.setVisibility(View.GONE);
				relAddText.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		imgEditFont.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (gall_Font.getVisibility() == View.VISIBLE) {
					gall_Font.setVisibility(View.GONE);
				} else {
					gall_Font.setVisibility(View.VISIBLE);
				}
				relconseek.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				relAddText.setVisibility(View.GONE);
			}
		});

		imgEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (relAddText.getVisibility() == View.VISIBLE) {
					relAddText.setVisibility(View.GONE);
				} else {
					relAddText.setVisibility(View.VISIBLE);
				}
				relconseek.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		// The colour dialogs close all four option panels, because the picker is a dialog rather
		// than a panel.
		imgEditColor.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				colorpicker();
				relAddText.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				relconseek.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		imgEditOutline.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				colorpickerOutline();
				relAddText.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				relconseek.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		imgEditShadaw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (relconseek.getVisibility() == View.VISIBLE) {
					relconseek.setVisibility(View.GONE);
				} else {
					relconseek.setVisibility(View.VISIBLE);
				}
				relAddText.setVisibility(View.GONE);
				relconopac.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		imgEditOpac.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (relconopac.getVisibility() == View.VISIBLE) {
					relconopac.setVisibility(View.GONE);
				} else {
					relconopac.setVisibility(View.VISIBLE);
				}
				relAddText.setVisibility(View.GONE);
				relconseek.setVisibility(View.GONE);
				gall_Font.setVisibility(View.GONE);
			}
		});

		imgSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Names the file from the current time to the second, so two saves within the same
				// second overwrite each other.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				String currentDateandTime = sdf.format(new Date());
				
				saveImg(loadBitmapFromView(relAllDraw), currentDateandTime);
			}
		});
		imgShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				shareImg();
			}
		});
	}

	// Opens a picker preset to blue, whatever the current colour is. Cancel leaves textColor
	// unchanged, and OK stores the colour and redraws.
	public void colorpicker() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(SecoundActivity.this,
				Color.BLUE, new OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						textColor = color;
						addTextView(text, textColor, outcolor, opac, radious,
								dx, dy, type);
					}
				});
		dialog.show();
	}

	// Works like colorpicker but sets outcolor, which addTextView uses for both the stroke and its
	// shadow.
	public void colorpickerOutline() {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(SecoundActivity.this,
				Color.BLUE, new OnAmbilWarnaListener() {
					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						outcolor = color;
						addTextView(text, textColor, outcolor, opac, radious,
								dx, dy, type);
					}
				});
		dialog.show();
	}

	
	// Saves under the fixed name forShare, so each share overwrites the last one. It returns early
	// when the save fails, so no chooser opens for a file that was not written. The Uri repeats
	// saveImg's directory path, and the two must stay in sync.
	public void shareImg() {
		
		String name="forShare";
		if (!saveImg(loadBitmapFromView(relAllDraw), name)) {
			return;
		}
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/Text_on_Picture/" + name
						+ ".jpg"));
		startActivity(Intent.createChooser(share, "Share Image"));
		
		
	}

	// Compresses the whole bitmap to JPEG at quality 100 in memory before touching the disk. An
	// existing file with the same name is replaced, because FileOutputStream truncates it. The
	// finally block closes the stream even if the write throws. It returns false with a "Save
	// Failed" toast on IOException, and true otherwise.
	public boolean saveImg(Bitmap bitt, String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitt.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File directory = new File("/sdcard/Text_on_Picture/");
		directory.mkdirs();
		File f = new File(directory, name + ".jpg");
		try {
			f.createNewFile();
			//write the bytes in file
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(SecoundActivity.this, "Save Failed",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		Toast.makeText(SecoundActivity.this, "Save Successfully",
				Toast.LENGTH_SHORT).show();
		return true;
	}

	// Draws up to three lines of text into a new transparent bitmap and hands it to the overlay.
	// The parameters shadow the fields of the same names.
	private void addTextView(String str, int cCode, int oCode, int opac,
			float radious, float dx, float dy, Typeface type) {

		// A limit of -1 keeps trailing empty parts, so "a\n" yields two entries, and any lines
		// after the third are dropped.
		String[] separated = str.split("\n", -1);
		String first = separated[0];

		Paint sdpaint = new Paint();
		sdpaint.setTextSize(150);
		sdpaint.setColor(cCode);
		sdpaint.setTypeface(type);
		sdpaint.setStyle(Style.FILL);
		sdpaint.setTextAlign(Paint.Align.LEFT);
		sdpaint.setAlpha(opac);
		// The fill casts a black shadow, while the two-pixel outline stroke below casts its shadow
		// in the outline colour, so both layers follow the same radius and offsets.
		sdpaint.setShadowLayer(radious, dx, dy, Color.BLACK);
		Paint paintoutline = new Paint();
		paintoutline.setAntiAlias(true);
		paintoutline.setTextSize(150);
		paintoutline.setTypeface(type);
		paintoutline.setColor(oCode);
		paintoutline.setStyle(Style.STROKE);
		paintoutline.setStrokeWidth(2);
		paintoutline.setAlpha(opac);
		paintoutline.setShadowLayer(radious, dx, dy, oCode);

		// set text width to canvas width
		int width = (int) (sdpaint.measureText(str) + 23.5f);
		// Ascent is negative, so negating it gives the distance from the top to the first
		// baseline, rounded to whole pixels. For example, an ascent of -139 gives 139.
		float baseline = (int) (-sdpaint.ascent() + 0.5f); // ascent() is negative
		// Leaves room for three lines whatever the line count. For example, a baseline of 139 with
		// a descent of 37 gives (int)((139 + 37 + 0.5) * 3) = 529.
		int height = (int) ((baseline + sdpaint.descent() + 0.5f) * 3);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
	
		

		// start to drawing text by left side
		canvas.drawText(first, 0, baseline, sdpaint);

		// Draw outline 
		canvas.drawText(first, 0, baseline, paintoutline);

		// Later lines sit at whole multiples of the first baseline, so the spacing between lines
		// equals the ascent only.
		if (separated.length > 1) {
			String secound = separated[1];
			canvas.drawText(secound, 0, baseline * 2, sdpaint);
			canvas.drawText(secound, 0, baseline * 2, paintoutline);
		}
		if (separated.length > 2) {
			String third = separated[2];
			canvas.drawText(third, 0, baseline * 3, sdpaint);
			canvas.drawText(third, 0, baseline * 3, paintoutline);
		}
		// Each redraw builds a fresh bitmap and hands it to photoSorter.loadText.
		Drawable d = new BitmapDrawable(getResources(), image);
		photoSorter.loadText(SecoundActivity.this, d);
	}

	
	// Renders a view into a new ARGB bitmap of the view's size.
	public static Bitmap loadBitmapFromView(View v) {
		Bitmap b ;
		// A view that has not been measured yet gets measured with WRAP_CONTENT passed as both
		// specs, laid out at the origin and drawn at that size.
		if (v.getMeasuredHeight() <= 0) {
			v.measure(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			b = Bitmap.createBitmap(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(c);
		} else {
			
			 // An already laid-out view keeps its current size, and layout is reapplied with its
			 // existing bounds before drawing.
			 b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			 Canvas c = new Canvas(b);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);

		}
		return b;
	}

}
