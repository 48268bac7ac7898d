/*
 * Bitmap helpers: overlay stacks one image, scaled, onto another and renders the stack through
 * drawableToBitmap, and both sizing methods delegate to scaleBitmap.
 */
package net.jalnedor.appdriver.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class BitmapUtils 
{
	public static Bitmap overlay(Bitmap backdrop, Bitmap front)
	{
        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(backdrop);
        // Stretching the front to the backdrop's exact size gives both layers one intrinsic size,
        // so the rendered bitmap matches the backdrop.
        front = scaleBitmap(front, backdrop.getWidth(), backdrop.getHeight());
        layers[1] = new BitmapDrawable(front);
        LayerDrawable layerDrawable = new LayerDrawable(layers);	
        
        Bitmap finalBitmap = drawableToBitmap(layerDrawable);
        
        return finalBitmap; 
	}
	
	static Bitmap drawableToBitmap(Drawable dr)
	{
		// Any drawable that is not opaque needs an alpha channel; opaque ones use the smaller
		// 16-bit RGB_565 format.
		Bitmap.Config c = dr.getOpacity() != PixelFormat.OPAQUE ?	
			Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(dr.getIntrinsicWidth(), 
			dr.getIntrinsicHeight(), c);
		Canvas canvas = new Canvas(bitmap);
		dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
		dr.draw(canvas);
		return bitmap;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Axes scale independently, so the aspect ratio is not kept: 100x50 to 200x200 gives
		// factors 2 and 4.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return resizedBitmap;
	}
	
	public static Bitmap scaleBitmapToWidth(Bitmap bitmap, int width)
	{
		// SdkConstants.scale cancels out of the ratio and only multiplies the target width; e.g.
		// 200x100 to width 300 at scale 1.5 gives 450x225, with fractions truncated.
		double oldWidth = bitmap.getWidth() * SdkConstants.scale;
		double oldHeight = bitmap.getHeight() * SdkConstants.scale;
		double newWidth = width * SdkConstants.scale;
		double ratio = oldHeight / oldWidth;
		
		double newHeight = newWidth * ratio;
		return scaleBitmap(bitmap, (int) newWidth, (int) newHeight);
	}
}
