/*
 * Bitmap utilities: decodeFile loads an image file subsampled toward a target size, scales it to
 * cover that size while keeping its aspect ratio, then center-crops the overflow, recycling
 * intermediate bitmaps. computeInSampleSize picks the decoder's subsampling factor and
 * getScaledBitmap does the matrix scaling used by decodeFile; drawableToBitmap stands apart.
 */
package com.talrivan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapHelper {

    public static Bitmap decodeFile(String filePath, int displayWidth, int displayHeight, boolean fastDecodeLessGoodQuality) {

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image dimensions, so no pixel memory is allocated; the
            // file is opened again below for the real decode.
            options.inJustDecodeBounds = true;

            InputStream inputStream = new FileInputStream(filePath);

            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inTempStorage = new byte[16 * 1024];

            // Uses the rounded-ratio mode, so the factor need not be a power of two.
            decodeOptions.inSampleSize = computeInSampleSize(options, displayWidth, displayHeight, false);

            decodeOptions.inPurgeable = true;

            decodeOptions.inDither = !fastDecodeLessGoodQuality;

            decodeOptions.inPreferredConfig = (fastDecodeLessGoodQuality) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            InputStream inputStream2 = new FileInputStream(filePath);

            Bitmap actualBitmap = BitmapFactory.decodeStream(inputStream2, null, decodeOptions);
            inputStream2.close();

            // After decoding these hold the subsampled size, which is what the ratios below
            // compare against the target.
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;

            float displayRatio = (float) displayWidth / displayHeight;
            float actualRatio = (float) actualWidth / actualHeight;

            Bitmap resizedBitmap = null;
            // the decoded bitmap is recycled unless it is used as is
            boolean recycleFirstBitmap = true;

            // Scales so the bitmap covers the target: relatively narrower images match the width,
            // wider ones the height. Example: target 100x200 and decoded 300x300 give ratio 1 >
            // 0.5, so it scales to 200x200 and the width branch below crops a 100x200 center
            // starting at x = 50.
            if (actualRatio < displayRatio) {
                resizedBitmap = getScaledBitmap(actualBitmap, displayWidth, (int) (actualHeight * ((float) displayWidth / (float) actualWidth)));
            } else if (actualRatio > displayRatio) {
                resizedBitmap = getScaledBitmap(actualBitmap, (int) (actualWidth * ((float) displayHeight / (float) actualHeight)), displayHeight);
            } else {
                resizedBitmap = getScaledBitmap(actualBitmap, displayWidth, displayHeight);
                recycleFirstBitmap = resizedBitmap != actualBitmap;
            }

            int finalWidth = resizedBitmap.getWidth();
            int finalHeight = resizedBitmap.getHeight();

            Bitmap afterCrop = null;
            // Crops whichever side overflows, centered on that axis, and recycles the uncropped
            // copy; when nothing overflows, the scaled bitmap is returned as is.
            if (finalWidth > displayWidth) {
                afterCrop = Bitmap.createBitmap(resizedBitmap, (finalWidth - displayWidth) / 2, 0, displayWidth, displayHeight);
                resizedBitmap.recycle();
            } else if (finalHeight > displayHeight) {
                afterCrop = Bitmap.createBitmap(resizedBitmap, 0, (finalHeight - displayHeight) / 2, displayWidth, displayHeight);
                resizedBitmap.recycle();
            } else {
                afterCrop = resizedBitmap;
            }

            if (recycleFirstBitmap)
                actualBitmap.recycle();

            return afterCrop;

        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Rounded mode: 4000x3000 toward 1000x1000 gives min(3, 4) = 3, and an image smaller than the
     * target can yield 0, which the decoder treats like 1. Power-of-2 mode halves both sides until
     * one drops below its target: 4000x3000 goes to 2000x1500, then 1000x750, so it returns 2.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean powerOf2Scaling)
    {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        final int inSampleSize;
        if (powerOf2Scaling) {
            int powerOf2 = 1;
            while (true) {
                if ((width /= 2) < reqWidth || (height /= 2) < reqHeight) {
                    inSampleSize = powerOf2;
                    break;
                }
                powerOf2 *= 2;
            }
        } else {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // Other drawables are drawn at their intrinsic size, or 1 pixel where they have none. A
        // BitmapDrawable returns its own bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the canvas so the drawable fills the whole new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Scales the full source with a matrix and no filtering, e.g. 200x100 to 100x50 uses 0.5 on
     * both axes; the two factors can differ, which stretches the image.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidth = (float)newWidth / width;
        float scaleHeight = (float)newHeight / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
}
