/*
 * Static helpers for saving an HTTP response body to a file, zipping files into one archive,
 * unzipping an archive into a folder, decoding and drawing bitmaps, building a row of dot
 * indicators and generating string and numeric ids. Every stream is closed in a finally block, so
 * a failure partway through still releases the files. unzip keeps each extracted entry inside the
 * target folder by comparing canonical paths. Only createDotScrollBar needs an instance, and that
 * instance comes from the lazily created singleton.
 */
package com.talrivan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrivan.annotation.Prefix;
import com.talrivan.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.ResponseBody;

public class StaticOperations {
    private static StaticOperations staticOperations;
    private static int BUFFER_SIZE = 1024;
    private static String TAG="StaticOperations";
    public static StaticOperations getInstance(){
        // The instance is created on the first call, and later calls return that same object.
        if(staticOperations==null)
        {
            return staticOperations = new StaticOperations();
        }
        return staticOperations;
    }

    public static boolean writeResponseBodyToStorage(ResponseBody body,String folderPath,String fileName) {
        try {
            File downloadedFile = new File(folderPath + File.separator + fileName);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[128];

                // OkHttp reports -1 when the length is unknown, and then the log shows "of -1";
                // the value is only logged and never used to stop the copy.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

                // Copies in 128-byte chunks until read returns -1 at end of stream, logging the
                // running total after every chunk.
                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);

                    fileSizeDownloaded += read;

                    LogUtils.LOGD(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                // An IOException thrown while closing here reaches the outer catch, which then
                // returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }
    /**
     * Each path in _files becomes one entry, and every input is closed in its own finally block
     * before the next file is opened. Any IOException, including one for a missing input,
     * propagates after the archive stream is closed.
     */
    public static void zip(String[] _files, String zipFileName) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
        try {
            byte data[] = new byte[BUFFER_SIZE];
            for (int i = 0; i < _files.length; i++) {
                FileInputStream fi = new FileInputStream(_files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);

                try {
                    // The entry is named by the text after the last "/", so "/a/b/c.txt" is stored
                    // as "c.txt". Two inputs with the same file name give duplicate entry names,
                    // which ZipOutputStream rejects with a ZipException.
                    ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * Failures are logged and rethrown. deleteZipAfter removes the archive only after a complete
     * extraction.
     */
    public static void unzip(String _zipFile, String _targetLocation, boolean deleteZipAfter) throws IOException {

        try {
            //create target location folder if not exist
            File targetFolder = new File(_targetLocation);
            // mkdirs also creates missing parent folders, and its boolean result is ignored here.
            if (!targetFolder.isDirectory()) {
                targetFolder.mkdirs();
            }
            ZipInputStream zipinputstream = new ZipInputStream(new FileInputStream(_zipFile));
            BufferedInputStream bufferinstream = new BufferedInputStream(zipinputstream);
            ZipEntry zipentry = null;
            try {
                // Resolved once so that each entry can be compared against the same canonical
                // root.
                String targetCanonical = targetFolder.getCanonicalPath();
                while ((zipentry = zipinputstream.getNextEntry()) != null) {
                    String fileName = zipentry.getName();
                    // The entry is resolved inside the target, with or without a trailing separator.
                    fileName = new File(targetFolder, fileName).getPath();
                    // skip entries that would be extracted outside the target location
                    String entryCanonical = new File(fileName).getCanonicalPath();
                    // Entries such as "../x" that resolve outside the target are dropped. Parent
                    // folders of files are created as needed.
                    if (!entryCanonical.equals(targetCanonical) && !entryCanonical.startsWith(targetCanonical + File.separator)) {
                        continue;
                    }
                    if (zipentry.isDirectory()) {

                        File folder = new File(fileName);
                        if (!folder.isDirectory()) {
                            folder.mkdirs();

                        }
                    } else {
                        // Needed because an archive may list a file before, or without, an entry
                        // for its folder.
                        new File(fileName).getParentFile().mkdirs();
                        // false means any existing file at that path is truncated and overwritten.
                        FileOutputStream fileoutputstream = new FileOutputStream(fileName, false);
                        BufferedOutputStream bufferoutstream = new BufferedOutputStream(fileoutputstream);
                        try {
                            //buffer for read and write data to file
                            byte[] buffer = new byte[2048];
                            int read = 0;
                            // The buffered stream reads only the current entry, because
                            // ZipInputStream returns -1 at the end of each entry, which ends this
                            // loop.
                            while ((read = bufferinstream.read(buffer, 0, 2048)) >= 0) {
                                bufferoutstream.write(buffer, 0, read);

                            }
                            LogUtils.LOGE(TAG, " File Unzipping " + zipentry.getName());
                            zipinputstream.closeEntry();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            throw ex;
                        } finally {
                            bufferoutstream.close();
                            fileoutputstream.close();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                bufferinstream.close();
                zipinputstream.close();
            }
            // Reached only when no exception was thrown, because every catch above rethrows.
            if (deleteZipAfter) {
                File zipFile = new File(_zipFile);
                if (zipFile.isFile()) {
                    zipFile.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGE(TAG, "Unzip exception", ex);
            throw ex;
        }
    }

    public static Bitmap getImage(String path) {
        BitmapFactory.Options options= new BitmapFactory.Options();
        // Decodes at one eighth of the width and height, so a 4000x3000 image comes back as
        // 500x375, which uses about one sixty-fourth of the memory. A null result means the file
        // could not be decoded.
        options.inSampleSize = 8;
        return  BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        // Empty text measures 0 wide, so the width is at least 1 pixel for createBitmap.
        int width = Math.max(1, (int) (paint.measureText(text) + 0.0f));
        // With an ascent of -20.5 and a descent of 5.3, the baseline is 20.5 and the height is 25
        // after truncation. A text size small enough to give a height of 0 makes createBitmap
        // throw.
        int height = (int) (baseline + paint.descent() + 0.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Text is drawn from x = 0 at the baseline, so glyphs fill the bitmap from its top-left
        // corner.
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /*Design common Dot Scroll*/
    public void createDotScrollBar(Context ctx, LinearLayout scrollBar, int currentItem, int dotCount_size) {

        // The dots are cleared first, so calling this again on each page change rebuilds the row
        // instead of appending to it.
        scrollBar.removeAllViews();
        for (int i = 0; i < dotCount_size; i++) {
            ImageView img = new ImageView(ctx);
            LinearLayout.LayoutParams imLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each dot gets 8 px on its left and right whatever the
            // screen density. A currentItem outside 0 to dotCount_size - 1 leaves every dot
            // inactive.
            imLp.setMargins(8, 0, 8, 0);
            if (i == currentItem) {
                try {
                    img.setImageResource(R.drawable.active_dot);
                } catch (Exception ex) {
                    // If the active drawable cannot be set, that dot is still added, with no
                    // image.
                    LogUtils.LOGD("DotsScrollBar", "could not locate identifier");
                }
            } else {
                img.setImageResource(R.drawable.nonactive_dot);
            }
            scrollBar.addView(img, imLp);
        }
        scrollBar.invalidate();
    }
    /*generate uuid from a pojo value*/
    public static <T> String GenerateUUID(T val){
        // The class of val must carry the Prefix annotation; otherwise prefix is null and the call
        // ends in a NullPointerException.
        Prefix prefix = val.getClass().getAnnotation(Prefix.class);
        // A random UUID, so each object gets its own id.
        UUID uuid= UUID.randomUUID();
        String Zerostring="000000000000000000000000";
        // The UUID text is 36 characters, so the 24 zeros are never reached and the last 24
        // characters of the UUID are kept. For 123e4567-e89b-12d3-a456-426614174000 that is
        // "b-12d3-a456-426614174000", placed after the class's uuidPrefix.
        String id=prefix.uuidPrefix()+(Zerostring.concat(uuid.toString())).substring((Zerostring.concat(uuid.toString())).length()-24);
        return id;
    }
    /*generate uuid from a string value*/
    public static String GenerateUUID(String val){
        String Zerostring="000000000000000000000000";
        // nameUUIDFromBytes is deterministic, so equal strings always give the same id. getBytes
        // uses the platform default charset, and no prefix is added.
        UUID uuid= UUID.nameUUIDFromBytes(val.getBytes());
        String id="".concat((Zerostring.concat(uuid.toString())).substring((Zerostring.concat(uuid.toString())).length()-24));
        return id;

    }
    /*Generate a random five-digit numeric id starting with 1 or 2 */
    public static long GenerateRandom(){
        // A new Random is built on each call.
        Random random=new Random();
        // Yields 10000..29999: nextInt(2)=1 and nextInt(10000)=345 give 20345.
        return    (random.nextInt(2)+1)*10000+random.nextInt(10000);
    }
}
