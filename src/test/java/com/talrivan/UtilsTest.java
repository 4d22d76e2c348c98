/*
 * Exercises the project's helpers under Robolectric: date formatting, parsing and comparison;
 * zipping, unzipping and saving HTTP bodies into a temporary folder; id and random-number
 * generation, including prefixed ids on a database entity; bitmap encoding, decoding, scaling and
 * text rendering with native graphics; and the camera helper's intents and activity results. Each
 * test builds its own inputs, but the camera test uses the CameraUtils singleton, whose remembered
 * photo path ties its later calls to the first successful dispatch.
 */
package com.talrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.talrivan.Realm.DBEntityPKUUID;
import com.talrivan.annotation.Prefix;
import com.talrivan.standard.AbstractAsyncActivity;
import com.talrivan.utils.BitmapHelper;
import com.talrivan.utils.CameraUtils;
import com.talrivan.utils.DateTimeUtil;

import io.realm.RealmObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Dates, files and ids, images and camera. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * A new folder for each test, removed afterwards, so files from one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * With this prefix the test expects GenerateUUIDIfNeed to give 27 characters: the 3 of "PB-"
     * plus the 24 that GenerateUUID returns.
     */
    @Prefix(uuidPrefix = "PB-")
    static class Record extends DBEntityPKUUID {
        public String getUuid() {
            return uuid;
        }

        public <E extends RealmObject> E getRowInstance() {
            return null;
        }
    }

    /**
     * clear() first zeroes seconds, milliseconds and every other field, so two calls with equal
     * arguments give equal Dates. Months are Calendar's zero-based constants, and the zone is the
     * default one.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void datesFormatAndParse() throws Exception {
        Date d = date(2024, Calendar.MARCH, 7, 14, 5);
        // 7 March 2024 at 14:05 gives day-month-year with a two-digit year, and in the full form a
        // 12-hour time, "02:05 PM".
        assertEquals("07-Mar-24", DateTimeUtil.getDateTime(d));
        assertEquals("Mar 07, 2024 | 02:05 PM", DateTimeUtil.getFullDate(d));
        // getStorableDate and parseDetailedDate convert between the short form and year-month-day,
        // each undoing the other for this date.
        assertEquals("2024-03-07", DateTimeUtil.getStorableDate("07-Mar-24"));
        assertEquals("07-Mar-24", DateTimeUtil.parseDetailedDate("2024-03-07"));
        assertEquals(7, DateTimeUtil.getDay(d));
        // 7 March 2024 was a Thursday; here the day of month is not zero-padded, unlike in the
        // forms above.
        assertEquals("THU - 7", DateTimeUtil.getDayOfWeekAndDayOfMonth(d.getTime()));
        assertEquals("MAR", DateTimeUtil.getMonthString(d));
        // A date-only string parses to midnight, which the helper builds with hour and minute set
        // to 0.
        assertEquals(date(2024, Calendar.MARCH, 7, 0, 0), DateTimeUtil.getDate("2024-03-07"));
    }

    @Test
    public void dateEdgeCases() {
        Date d = date(2024, Calendar.MARCH, 7, 23, 59), next = date(2024, Calendar.MARCH, 8, 0, 1);
        // Null input gives an empty string or 0 rather than throwing, and a string in another
        // pattern gives null.
        assertEquals("", DateTimeUtil.getDateTime(null));
        assertEquals(0, DateTimeUtil.getDay(null));
        assertNull(DateTimeUtil.parseDetailedDate("07/03/2024"));
        // max ignores a null argument and returns null only when both arguments are null.
        assertEquals(d, DateTimeUtil.max(d, null));
        assertEquals(next, DateTimeUtil.max(d, next));
        assertNull(DateTimeUtil.max(null, null));
        // Only the calendar day counts: 23:59 and 00:00 on the 7th match, while 23:59 on the 7th
        // and 00:01 on the 8th, two minutes apart, do not.
        assertTrue(DateTimeUtil.compareDays(d.getTime(), date(2024, Calendar.MARCH, 7, 0, 0).getTime()));
        assertFalse(DateTimeUtil.compareDays(d.getTime(), next.getTime()));
    }

    @Test
    public void filesZipUnzipDownloadAndIds() throws Exception {
        File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
        Files.write(a.toPath(), "alpha".getBytes());
        Files.write(b.toPath(), "beta".getBytes());
        String zip = tmp.getRoot() + "/x.zip";
        // Both file paths go into one archive; the out folder below does not exist yet, and unzip
        // is expected to create it.
        StaticOperations.zip(new String[]{a.getPath(), b.getPath()}, zip);
        String out = tmp.getRoot() + "/out/";
        // With true, the archive is expected to be deleted after a successful extraction, as
        // checked below.
        StaticOperations.unzip(zip, out, true);
        assertEquals("alpha", new String(Files.readAllBytes(new File(out, "a.txt").toPath())));
        assertEquals("beta", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
        assertFalse(new File(zip).exists());

        assertTrue(StaticOperations.writeResponseBodyToStorage(
                ResponseBody.create(MediaType.parse("text/plain"), "body"), out, "r.txt"));
        assertEquals("body", new String(Files.readAllBytes(new File(out, "r.txt").toPath())));
        // The folder "out/missing" does not exist, and the write is expected to report false
        // rather than create it.
        assertFalse(StaticOperations.writeResponseBodyToStorage(
                ResponseBody.create(MediaType.parse("text/plain"), "body"), out + "missing", "r.txt"));

        // The same input gives the same 24-character id and a different input gives a different
        // one, so ids are derived from their argument.
        String id = StaticOperations.GenerateUUID("DR-1");
        assertEquals(24, id.length());
        assertEquals(id, StaticOperations.GenerateUUID("DR-1"));
        assertNotEquals(id, StaticOperations.GenerateUUID("DR-2"));
        long random = StaticOperations.GenerateRandom();
        assertTrue(random >= 10000 && random < 30000);
        Set<Long> randoms = new HashSet<>();
        for (int i = 0; i < 5; i++)
            randoms.add(StaticOperations.GenerateRandom());
        // This fails only if all five draws match, so it shows the values vary and says nothing of
        // their distribution.
        assertTrue(randoms.size() > 1);

        Record record = new Record();
        record.GenerateUUIDIfNeed(record);
        assertTrue(record.getUuid().startsWith("PB-"));
        assertEquals(27, record.getUuid().length());
        Record other = new Record();
        other.GenerateUUIDIfNeed(other);
        assertNotEquals(record.getUuid(), other.getUuid());
        // An entity that already has a uuid keeps it, because GenerateUUIDIfNeed does not
        // overwrite a set value.
        record.setUuid("kept");
        record.GenerateUUIDIfNeed(record);
        assertEquals("kept", record.getUuid());
    }

    @Test
    public void unzipSkipsEntriesEscapingTheTargetAndKeepsABrokenArchive() throws Exception {
        File zip = tmp.newFile("evil.zip");
        // Builds the archive by hand: one entry whose name climbs out of the target, a bare
        // directory entry, and nested paths.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("../evil.txt"));
            z.write("x".getBytes());
            z.putNextEntry(new ZipEntry("sub/"));
            z.putNextEntry(new ZipEntry("sub/ok.txt"));
            z.write("ok".getBytes());
            z.putNextEntry(new ZipEntry("deep/er/in.txt"));
            // The 4096 bytes come from a seeded Random, so the content is the same on every run,
            // and the length check below shows the whole entry was copied.
            byte[] noise = new byte[4096];
            new Random(7).nextBytes(noise);
            z.write(noise);
        }
        String out = tmp.getRoot() + "/t";
        StaticOperations.unzip(zip.getPath(), out, false);
        // The "../" entry would land in the temporary root, so it must be skipped while the other
        // entries still extract.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertEquals("ok", new String(Files.readAllBytes(new File(out, "sub/ok.txt").toPath())));
        assertEquals(4096, new File(out, "deep/er/in.txt").length());
        // With false, the archive stays even after a good extraction.
        assertTrue(zip.exists());

        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeping only the first half drops the end of the archive, including its central
        // directory. unzip must then throw IOException and keep the archive, although it was asked
        // to delete it.
        Files.write(zip.toPath(), Arrays.copyOf(whole, whole.length / 2));
        assertThrows(IOException.class, () -> StaticOperations.unzip(zip.getPath(), out, true));
        assertTrue(zip.exists());
    }

    private static Bitmap bitmap(int width, int height) {
        // Solid blue, so any crop or scale can be checked by sampling one pixel.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        return bmp;
    }

    private File png(Bitmap bmp) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument, so decoded pixels keep the exact
            // color.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Native graphics mode makes bitmaps, compression and decoding produce real pixels rather than
     * Robolectric's legacy shadows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesEncodeDecodeScaleAndCrop() throws Exception {
        CameraUtils camera = CameraUtils.getInstance();
        String base64 = camera.CompressBitmap(bitmap(40, 30));
        // The String overload decodes base64 back into a Bitmap and accepts a data URI prefix; 40
        // by 30 must survive the round trip.
        Bitmap back = camera.CompressBitmap("data:image/jpeg;base64," + base64);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());

        File photo = png(bitmap(400, 200));
        // A 400 by 200 image asked for as 100 by 100 with false comes back exactly 100 by 100,
        // still blue in the middle.
        Bitmap cropped = BitmapHelper.decodeFile(photo.getPath(), 100, 100, false);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(50, 50));
        // A missing file gives null rather than an exception.
        assertNull(BitmapHelper.decodeFile(tmp.getRoot() + "/none.png", 10, 10, true));
        // getImage is expected to shrink the 400-wide photo to 50, an eighth of its width.
        assertEquals(50, StaticOperations.getImage(photo.getPath()).getWidth());
        // A 200 by 100 target halves the 400 by 200 photo, while a target width of 0 on the next
        // line leaves it at full size.
        assertEquals(200, camera.getPic(photo.getPath(), 200, 100).getWidth());
        assertEquals(400, camera.getPic(photo.getPath(), 0, 100).getWidth());
        // This target has the photo's 2:1 ratio, so both sides double to exactly 800 by 400,
        // showing that decodeFile also scales up.
        Bitmap sameRatio = BitmapHelper.decodeFile(photo.getPath(), 800, 400, false);
        assertEquals(800, sameRatio.getWidth());
        assertEquals(400, sameRatio.getHeight());
        // A ColorDrawable has no intrinsic size, yet the result still has at least one pixel, and
        // it carries the drawable's color.
        assertEquals(Color.RED, BitmapHelper.drawableToBitmap(new ColorDrawable(Color.RED)).getPixel(0, 0));

        BitmapFactory.Options size = new BitmapFactory.Options();
        size.outWidth = 4000;
        size.outHeight = 3000;
        // Only outWidth and outHeight are set, as after a bounds-only decode. At 4000 by 3000
        // against 1000 by 1000 the image is 4 times too wide and 3 times too tall; the test
        // expects 2 with true and 3 with false.
        assertEquals(2, BitmapHelper.computeInSampleSize(size, 1000, 1000, true));
        assertEquals(3, BitmapHelper.computeInSampleSize(size, 1000, 1000, false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textAsBitmapFitsTheText() {
        // Anti-aliased edges blend colors, so the loop only asks that some pixel be exactly red.
        Bitmap text = StaticOperations.textAsBitmap("Hi", 20f, Color.RED);
        assertTrue(text.getWidth() > 0 && text.getHeight() > 0);
        boolean red = false;
        for (int x = 0; x < text.getWidth(); x++)
            for (int y = 0; y < text.getHeight(); y++)
                red |= text.getPixel(x, y) == Color.RED;
        assertTrue(red);
        // Empty text must still give a positive width, since Android rejects bitmaps of zero
        // width.
        assertTrue(StaticOperations.textAsBitmap("", 20f, Color.RED).getWidth() > 0);
    }

    @Test
    public void cameraIntentsOnlyWhenACameraResolvesAndResultsComeBack() throws Exception {
        Activity activity = Robolectric.buildActivity(AbstractAsyncActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        CameraUtils camera = CameraUtils.getInstance();

        // No app resolves the capture intent yet, so nothing is started.
        camera.dispatchTakePictureIntent(activity, activity.getPackageManager());
        assertNull(shadow.getNextStartedActivityForResult());

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "camera.app";
        info.activityInfo.name = "camera.app.Capture";
        // Registers an app that resolves ACTION_IMAGE_CAPTURE, so the same call now starts an
        // activity.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);

        camera.dispatchTakePictureIntent(activity, activity.getPackageManager());
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(CameraUtils.REQUEST_TAKE_PHOTO, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output URI carries the file provider's authority.
        assertEquals("com.ralvemex.fileprovider", output.getAuthority());

        // The camera writes the photo to the file; the result is read from it.
        bitmap(60, 40).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(camera.getmCurrentPhotoPath()));
        // This depends on the dispatch above: the singleton remembers the photo path, and with
        // null data the result is read from that file, here 60 wide. getPic with a target width of
        // 0 keeps that width.
        assertEquals(60, camera.getThumbnilViaActivityResult(CameraUtils.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, null, 0, 0).getWidth());
        assertEquals(60, camera.getPic(0, 20).getWidth());
        camera.cropImageIntent(activity, output);
        // The crop activity must be granted read access to the photo URI.
        assertTrue((shadow.getNextStartedActivityForResult().intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A cancelled result gives null.
        assertNull(camera.getThumbnilViaActivityResult(CameraUtils.REQUEST_TAKE_PHOTO, Activity.RESULT_CANCELED, null, 0, 0));

        camera.dispatchTakeThumbnilIntent(activity, activity.getPackageManager());
        assertEquals(CameraUtils.REQUEST_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().requestCode);
        Intent thumb = new Intent().putExtra("data", bitmap(8, 6));
        // For the thumbnail request, the result is the bitmap in the "data" extra, 8 wide.
        assertEquals(8, camera.getThumbnilViaActivityResult(CameraUtils.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, thumb, 0, 0).getWidth());

        // A crop result overwrites the photo file and is read back from it.
        Intent crop = new Intent().putExtra("data", bitmap(25, 25));
        assertEquals(25, camera.getThumbnilViaActivityResult(CameraUtils.PIC_CROP, Activity.RESULT_OK, crop, 0, 0).getWidth());
    }
}
