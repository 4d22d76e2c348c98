package com.talrivan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.talrivan.IntentCodes;
import com.talrivan.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the photo path between launching the camera and handling its result, so callers should use
 * the one instance from getInstance().
 */
public class CameraUtils {

    private static CameraUtils cameraUtils;

    String mCurrentPhotoPath;

    private CameraUtils() {

    }

    public static CameraUtils getInstance() {
        // Created on first use; every later call returns the same object, and with it the same
        // mCurrentPhotoPath.
        if (cameraUtils == null) cameraUtils = new CameraUtils();
        return cameraUtils;
    }

    /**
     * The three codes are offset from the CAMERA_UTILS base so onActivityResult can tell these
     * results apart from other request codes.
     */
    public static final int REQUEST_IMAGE_CAPTURE = IntentCodes.CAMERA_UTILS.getCode() + 1;
    public static final int REQUEST_TAKE_PHOTO = IntentCodes.CAMERA_UTILS.getCode() + 2;
    public static final int PIC_CROP = IntentCodes.CAMERA_UTILS.getCode() + 3;

    // getter for current photo path
    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    //setter for current photo Path
    public void setmCurrentPhotoPath(String mCurrentPhotoPath) {
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }

    public void dispatchTakeThumbnilIntent(Activity activity,
                                           PackageManager packageManager) {
        // No EXTRA_OUTPUT is set, so the camera returns only a small bitmap in the "data" extra,
        // which the REQUEST_IMAGE_CAPTURE branch reads.
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app, startActivityForResult would throw ActivityNotFoundException; here
        // nothing is launched instead.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            activity.startActivityForResult(takePictureIntent,
                    REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * This method will open cropper with the current image.
     *
     * @param activity
     */
    public void cropImageIntent(Activity activity) {
        cropImageIntent(activity, getImageUri(activity));
    }

    /**
     * This method will return Uri to the current photo file.
     *
     * @param context
     * @return Uri
     */
    public Uri getImageUri(Context context) {
        // Needs mCurrentPhotoPath to be set first, normally by createImageFile.
        File f = new File(mCurrentPhotoPath);
        Uri uri = null;
        if(f!=null) {
            // Above SDK 20 a content Uri comes from the FileProvider, whose authority string
            // resource must match the provider declared in the manifest; older versions use a
            // plain file Uri.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                uri = FileProvider.getUriForFile(context, context.getString(R.string.file_Provider), f);
            else
                uri = Uri.fromFile(f);
        }
        return uri;
    }


    /**
     * Croper util based on image uri.
     *
     * @param activity
     * @param picUri   Image uri for cropping.
     */

    public void cropImageIntent(Activity activity, Uri picUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(picUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 256);
        cropIntent.putExtra("outputY", 256);
        // With return-data the cropped 256 by 256 bitmap comes back in the "data" extra, which the
        // PIC_CROP branch reads.
        cropIntent.putExtra("return-data", true);
        // The crop app may read a FileProvider uri only with this grant.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(cropIntent, PIC_CROP);
    }

    /**
     * Get small draw image from intent
     *
     * @param requestCode     via activtiy result
     * @param resultCode      via activity result
     * @param data            the data of intent via activity result
     * @param reqWidth
     * @param reqHeight
     * @return small raw image
     */


    @Nullable
    public Bitmap getThumbnilViaActivityResult(int requestCode,
                                               int resultCode, Intent data, int reqWidth, int reqHeight) {
        return getThumbnilViaActivityResult(requestCode,resultCode,data,reqWidth,
                reqHeight,false,null);
    }


    /**
     * Get small draw image from intent
     *
     * @param requestCode     via activtiy result
     * @param resultCode      via activity result
     * @param data            the data of intent via activity result
     * @param reqWidth
     * @param reqHeight
     * @param isCropedRequired croping check. True if croper is required.
     * @param activity activty source of intent.
     * @return  compressed size raw image, or null when the cropper is opened
     *
     */


    @Nullable
    public Bitmap getThumbnilViaActivityResult(int requestCode,
                                               int resultCode, Intent data, int reqWidth, int reqHeight,
                                               boolean isCropedRequired, @Nullable Activity activity) {
        // Every branch needs RESULT_OK; a cancelled or unknown result returns null.
        if (requestCode == REQUEST_IMAGE_CAPTURE
                && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            return (Bitmap) extras.get("data");
        } else if (requestCode == REQUEST_TAKE_PHOTO
                && resultCode == Activity.RESULT_OK) {
            // When cropping is requested this returns null, and the image arrives later with
            // PIC_CROP.
            if (isCropedRequired && activity != null) {
                cropImageIntent(activity);
            } else {
                return getPic(mCurrentPhotoPath, reqWidth, reqHeight);
            }
        } else if (requestCode == PIC_CROP && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            Bundle extras = data.getExtras();
            bitmap = extras.getParcelable("data");
            try {
                // The cropped bitmap overwrites the photo file at quality 100 and is then reloaded
                // from it; if the write fails, the error is printed and whatever the file holds is
                // decoded.
                CompressImageFile(mCurrentPhotoPath, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return getPic(mCurrentPhotoPath, reqWidth, reqHeight);
        }
        return null;
    }

    /**
     * Get image for a camera intent.
     *
     * @param activity
     * @param packageManager
     */
    public void dispatchTakePictureIntent(Activity activity,
                                          PackageManager packageManager) {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(packageManager) != null) {

            File photoFile = null;
            try {
                // createImageFile also sets mCurrentPhotoPath, which the REQUEST_TAKE_PHOTO and
                // PIC_CROP branches read later.
                photoFile = createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // If the file could not be created, no camera is launched and no result will come.
            if (photoFile != null) {
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
                    fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_Provider), photoFile);
                else
                    fileUri = Uri.fromFile(photoFile);
                // With EXTRA_OUTPUT the camera writes the full-size image to this file, so the
                // result is read from mCurrentPhotoPath and not from the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        fileUri);
                activity.startActivityForResult(takePictureIntent,
                        REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates temporary File.
     *
     * @param context
     * @return File temporary file
     * @throws IOException
     */

    public File createImageFile(Context context) throws IOException {
        File image = null;
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            storageDir = context
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        else
            storageDir = context
                    .getExternalFilesDir("Pictures");
        // createTempFile puts random digits between prefix and suffix, giving names like
        // JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg, so two shots in the same second do not collide.
        image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        // Every later call without an explicit path works on this file.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * This method will add the file to the gallery.
     *
     * @param context
     */

    public void galleryAddPic(Context context) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        // The scan request always uses a file Uri, whatever the SDK version.
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Get the image of a given file path from the sd card.
     *
     * @param path     Image path in the sd card to open.
     * @param reqWidth Required Width for the Bitmap.
     * @param reqHeight Required height bitmap.
     * @return Compressed bitmap.
     */
    public Bitmap getPic(String path,int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int width = options.outWidth;
        final int height = options.outHeight;
        int scalingFactor = 1;
        if (reqHeight != 0 && reqWidth != 0) {
            scalingFactor = Math.min(width / reqWidth, height
                    / reqHeight);
        }

        // Decode the image file into a Bitmap sized to fill the view
        options.inJustDecodeBounds = false;
        options.inSampleSize = scalingFactor;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Get the image of a given file path from the sd card.
     *
     * @param reqWidth Required Width for the Bitmap.
     * @param reqHeight Required height bitmap.
     * @return Compressed bitmap.
     */
    public Bitmap getPic(int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        final int height = options.outHeight;
        int scalingFactor = 1;
        final int width = options.outWidth;
        // With either size zero the factor stays 1 and the full image is decoded. Example: a 3000
        // by 4000 image with 1000 by 1000 requested gives min(3, 4) = 3.
        if (reqHeight != 0 && reqWidth != 0) {
            scalingFactor = Math.min(height / reqHeight, width
                    / reqWidth);
        }

        // Decode the image file into a Bitmap sized to fill the view
        options.inJustDecodeBounds = false;
        options.inSampleSize = scalingFactor;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(mCurrentPhotoPath, options);
    }

    /**
     * Get the last captured image.
     *
     * @return the capturedbitmap.
     */

    public Bitmap getPic() {
        return getPic(0, 0);
    }

    /**
     * Get the image based on a given file path.
     *
     * @param path image path to get the bitmap.
     * @return the bitmap for imagepath.
     */
    public Bitmap getPic(String path) {
        return getPic(path, 0, 0);
    }

    /**
     * Decode a base 64 encoded image string to a bitmap.
     *
     * @param base64Image base 64 encoded image, optionally prefixed up to a comma.
     * @return the decoded bitmap.
     * @throws IllegalArgumentException if the string is not valid base 64
     */
    public Bitmap CompressBitmap(String base64Image)
            throws IllegalArgumentException {
        // Everything up to the first comma is dropped, so a "data:image/jpeg;base64," prefix is
        // removed; with no comma indexOf gives -1, and -1 + 1 = 0 keeps the whole string.
        base64Image = base64Image.substring(base64Image
                .indexOf(",") + 1);
        byte[] b = Base64.decode(base64Image, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Compress the last captured image to a base 64 string.
     *
     * @return the base 64 encoded string of compressed image.
     * @throws Exception
     */
    public String CompressBitmap() throws Exception {
        return CompressBitmap(this.getPic());
    }

    /**
     * Compress the input image to a base 64 string.
     *
     * @param bmp the image bitmap.
     * @return the base 64 encoded string of compressed image.
     * @throws Exception
     */
    public String CompressBitmap(Bitmap bmp) throws Exception {
        return CompressBitmap(bmp, 70);
    }

    /**
     * Compress the last captured image with a given JPEG quality.
     *
     * @param quality JPEG quality (0-100).
     * @return the base 64 encoded string of compressed image.
     * @throws Exception
     */
    public String CompressBitmap(int quality) throws Exception {
        return this.CompressBitmap(this.getPic(), quality);
    }

    /**
     * Compress the input image with a given JPEG quality.
     *
     * @param quality JPEG quality (0-100).
     * @return the base 64 encoded string of compressed image.
     * @throws Exception
     */
    public String CompressBitmap(Bitmap bitmap, int quality) throws Exception {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bao);
        byte[] arr = bao.toByteArray();
        String encodeImage = null;
        try {
            // The Base64 text is about a third larger than the JPEG bytes, with line breaks added
            // under DEFAULT, so memory is reclaimed before encoding.
            System.gc();
            encodeImage = Base64.encodeToString(arr, Base64.DEFAULT);
        } catch (Exception e) {
            // On any exception other than running out of memory, the result is null.
            e.printStackTrace();
        } catch (OutOfMemoryError o) {
            // Retry with a lower quality
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Example: quality 70 retries at 50; quality 50 or below retries at 30.
            if (quality > 50)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            encodeImage = Base64.encodeToString(baos.toByteArray(),
                    Base64.DEFAULT);
            LogUtils.LOGE("EWN", "Out of memory error catched");

        }

        return encodeImage;
    }

    /**
     * Compress the last captured image in place.
     */
    public void CompressImageFile() throws IOException {
        this.CompressImageFile(mCurrentPhotoPath);
    }

    /**
     * Compress the image in a give file path.
     *
     * @param path
     * @throws IOException
     */
    public void CompressImageFile(String path) throws IOException {
        CompressImageFile(path, 100);

    }

    /**
     * Compress the image which will be saved in the mCurrentPath.
     *
     * @param quality the JPEG quality
     * @throws IOException
     */
    public void CompressImageFile(int quality) throws IOException {
        this.CompressImageFile(mCurrentPhotoPath, quality);
    }

    /**
     * Compress the image in a give file path. which will be saved in the path.
     *
     * @param path
     * @param quality  the JPEG quality
     * @throws IOException
     */
    public void CompressImageFile(String path, int quality) throws IOException {
        this.CompressImageFile(path, quality,null);
    }
    /**
     * Save the given bitmap to the file path.
     *
     * @param path
     * @param bitmapOld  bitmap of image to be saved.
     * @throws IOException
     */
    public void CompressImageFile(String path, Bitmap bitmapOld) throws IOException {
        this.CompressImageFile(path, 100,bitmapOld);

    }
    /**
     * Compress the image in a given file path. which will be saved in the path.
     *
     * @param path
     * @param quality  the JPEG quality
     * @param bitmapOld bitmap to save, or null to load it from the path
     * @throws IOException
     */
    public void CompressImageFile(String path, int quality, @Nullable Bitmap bitmapOld) throws IOException {
        Bitmap bitmap = bitmapOld;
        // The bitmap must be decoded before the stream opens, because opening the path truncates
        // the file.
        if(bitmapOld == null)
            bitmap = getPic(path);
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Closed even when compress throws.
            out.close();
        }
    }

}
