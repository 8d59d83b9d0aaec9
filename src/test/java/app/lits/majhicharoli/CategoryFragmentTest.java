/*
 * Drives the category screen through MainActivity under Robolectric. Each test writes a JSON store
 * into a temporary folder, points the system property firestore.data at it, opens the app, taps a
 * category tile, and checks the list, the ad row, sharing and downloading. Each image is a small
 * PNG of one solid colour, referenced by a file URL, so a test can tell the loaded image from the
 * placeholder by its centre pixel. The main looper is idled after each step so that posted
 * fragment transactions and callbacks run before the asserts.
 */
package app.lits.majhicharoli;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.lits.majhicharoli.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    /**
     * Writes a 40x30 PNG filled with one colour and returns a document object whose only field,
     * imgURL, is a file URL to it. newFile fails on a name already made in this test, so each call
     * needs its own name.
     */
    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2196F3);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "{\"imgURL\": \"file://" + file.getAbsolutePath() + "\"}";
    }

    /** Taps tile `position` of the categories screen, with a store that has Ashru (1 image) and Mithi (2). */
    private RecyclerView openCategory(int position, String store) throws Exception {
        // FileProvider keeps the roots of the first test's sandbox in a static cache: each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is not public, so reflection must open it before it can be read and
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File file = folder.newFile("store.json");
        Files.write(file.toPath(), store.getBytes("UTF-8"));
        // This is set before the activity is built so that the first collection read uses this
        // test's file. The property is global to the JVM, and each test overwrites it.
        System.setProperty("firestore.data", file.getAbsolutePath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the gallery's start-up work on the main looper finish so that its tiles have view
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so
        // position must name a tile on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because the tap replaced the fragment; the grid found above belongs to
        // the old view.
        return activity.findViewById(R.id.recyclerView);
    }

    private RecyclerView openCategory(int position) throws Exception {
        return openCategory(position, "{\"Ashru\": {\"a\": " + image("a.png") + "},"
                + " \"Mithi\": {\"m1\": " + image("m1.png") + ", \"m2\": " + image("m2.png") + "}}");
    }

    /** The first image row, once Picasso has drawn its image. */
    private View firstImageRow(int position) throws Exception {
        View row = openCategory(position).findViewHolderForAdapterPosition(0).itemView;
        ImageView image = row.findViewById(R.id.content_img);
        // the placeholder is a bitmap too: wait for the stored image's colour
        for (int i = 0; i < 200 && !shows(image, 0xFF2196F3); i++) {
            // Sleeps on the test thread so background image loading can progress, then advances
            // the main looper's clock by 250 ms to deliver the results. 200 rounds cap the real
            // sleeping at about 4 seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Fails here if the stored image never reached the view.
        assertTrue(shows(image, 0xFF2196F3));
        return row;
    }

    private static boolean shows(ImageView image, int colour) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // For an unscaled 40x30 bitmap this reads pixel (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    @Test
    public void aCategoryListsItsImagesAroundTheAdRow() throws Exception {
        firstImageRow(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Three rows: the category's two images with one ad row between them, at position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        View adRow = list.findViewHolderForAdapterPosition(1).itemView;
        // The ad row has an ad view and no image view, so it is built from a different layout than
        // the image rows.
        assertTrue(adRow.findViewById(R.id.ad_view) != null && adRow.findViewById(R.id.content_img) == null);
        // the SDK logs under "Ads" once loadAd runs and finds no ad service
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        // Back from the contact screen makes the list's view again: the same rows, no more
        shadowOf(activity).clickMenuItem(R.id.contact);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutAdsHasNoAdRow() throws Exception {
        RecyclerView list = openCategory(0);
        // A category with a single image gets no ad row, so the list holds 1 row and no ad load is
        // logged.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void aStoreThatCannotBeReadLeavesTheListEmptyAndClosesTheDialog() throws Exception {
        // A store that is not JSON makes the collection read fail. No adapter is ever set, and the
        // loading dialog must still be dismissed.
        RecyclerView list = openCategory(1, "not json");
        assertNull(list.getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theIconsShareTheShownImageToEachApp() throws Exception {
        View row = firstImageRow(1);
        // icons and packages are parallel arrays: the share intent from each icon must target the
        // package at the same index.
        int[] icons = {R.id.whatsapp, R.id.facebook, R.id.instagram};
        String[] packages = {"com.whatsapp", "com.facebook.orca", "com.instagram.android"};
        for (int i = 0; i < icons.length; i++) {
            row.findViewById(icons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own click.
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(packages[i], share.getPackage());
            assertEquals("image/*", share.getType());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The image goes out as a content URI under the FileProvider authority, not as a file
            // URI.
            assertEquals("content", stream.getScheme());
            assertEquals("com.codepath.fileprovider", stream.getAuthority());
        }
    }

    @Test
    public void aShareToAnAppThatIsNotInstalledSaysSo() throws Exception {
        View row = firstImageRow(1);
        // With checkActivities on, starting an intent that no installed activity resolves throws,
        // as on a device without the app. The test then expects a toast instead of a share.
        shadowOf(activity.getApplication()).checkActivities(true);
        row.findViewById(R.id.instagram).performClick();
        assertEquals("Please install Instagram to share images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesAJpegIntoPictures() throws Exception {
        View row = firstImageRow(0);
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        row.findViewById(R.id.download_img).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("img") && name.endsWith(".jpeg"));
        // Exactly one file matching img*.jpeg must appear in public Pictures.
        assertEquals(1, saved.length);
        byte[] start = new byte[2];
        System.arraycopy(Files.readAllBytes(saved[0].toPath()), 0, start, 0, 2);
        // JPEG data starts with the bytes FF D8, so this proves the PNG source was re-encoded as
        // JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
        assertEquals("Image has been saved successfully. Check your downloads folder.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutThePermissionAsksForIt() throws Exception {
        View row = firstImageRow(0);
        // Without a grant the permission counts as denied, so the click must request it rather
        // than write a file.
        row.findViewById(R.id.download_img).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
