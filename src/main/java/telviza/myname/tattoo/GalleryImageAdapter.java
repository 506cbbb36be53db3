/*
 * Backs an adapter-driven widget with an array of drawable resource ids: the count is the array
 * length, each item is the id at its position, and each cell is an ImageView showing that image.
 */
package telviza.myname.tattoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Fills a gallery with one image per drawable id, in the order given.
public class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	private int[] images;

	public GalleryImageAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view only when it is already an ImageView, so scrolling does not
		// make a new view for every cell.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		image.setImageResource(images[position]);
		return image;
	}
}
