/*
 * Keeps two Bitmap references in static fields that any class can share.
 */
package telviza.myname.tattoo;

import android.graphics.Bitmap;

public class Utill {
	public static Bitmap bitFirst, bitShadow;

}
