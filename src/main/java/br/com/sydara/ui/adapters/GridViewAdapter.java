/*
 * Fills a grid with downscaled thumbnails of content URIs. getView inflates or reuses a cell and
 * asks getThumbnail to decode the image for that position. getThumbnail reads the image bounds
 * first, then decodes again with a power-of-two sample size that brings the longer side down
 * toward 180 pixels. getCount follows the URI list, while getItem and getItemId return fixed
 * values.
 */
package br.com.sydara.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.sydara.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter{
	private Context context;
	private final ArrayList<Uri> mobileValues;
	private final ArrayList<ImageView> simpleDraweeViews = new ArrayList<>();

	public GridViewAdapter(Context context, ArrayList<Uri> mobileValues) {
		this.context = context;
		this.mobileValues = mobileValues;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;

			// Thumbnails are decoded for freshly inflated cells and again for a recycled
			// convertView, so each cell shows the image for its current position.
			if (convertView == null) {
				grid = layoutInflater.inflate(R.layout.drawee_container, null);
				ImageView imageView = grid.findViewById(R.id.my_image_view);
				Uri imageUri = mobileValues.get(position);
				// Each freshly inflated ImageView is appended to the list.
				simpleDraweeViews.add(imageView);
				try {
					imageView.setImageBitmap(getThumbnail(imageUri));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else{
				grid = convertView;
				ImageView imageView = grid.findViewById(R.id.my_image_view);
				try {
					imageView.setImageBitmap(getThumbnail(mobileValues.get(position)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return grid;
	}

	@Override
	public int getCount() {
		return mobileValues.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The URI is opened twice because the bounds-only pass consumes the stream. An IOException
	 * from the resolver propagates to getView, which logs it.
	 */
	private Bitmap getThumbnail(Uri uri) throws IOException {
		InputStream input = this.context.getContentResolver().openInputStream(uri);

		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither=true;//optional
		onlyBoundsOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		// The bounds stay -1 when the stream cannot be read as an image, so null is returned
		// without a second decode.
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1)) {
			return null;
		}

		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
						: onlyBoundsOptions.outWidth;

		// Only images whose longer side exceeds 180 pixels are scaled. For a 1000x800 image the
		// ratio is 1000/180 ≈ 5.56, which becomes a sample size of 4 and decodes to 250x200.
		double ratio = (originalSize > 180) ? (originalSize / 180.0) : 1.0;

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither=true;
		bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;
		input = this.context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return bitmap;
		}

	private int getPowerOfTwoForSampleRatio(double ratio){
		// Rounds the ratio down to the highest power of two not above it, since inSampleSize works
		// in powers of two: 5.56 floors to 5, then becomes 4. A floor of 0 would give 0, so 1 is
		// returned instead.
		int k = Integer.highestOneBit((int)Math.floor(ratio));
		if(k==0) return 1;
		else return k;
	}
}
