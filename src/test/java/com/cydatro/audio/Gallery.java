/*
 * Stands in for the gallery and the permission prompt in Robolectric tests. addPhoto writes a
 * noisy 300×300 PNG to the cache directory and registers this provider under the media authority.
 * From then on, query, getType and openFile serve that one file for any URI. allow answers the
 * activity's last permission request as granted, and pick finds the activity's pending ACTION_PICK
 * and returns the photo URI as RESULT_OK. The static file ties the helpers to the provider, so
 * addPhoto must run before any query or openFile.
 */
package com.cydatro.audio;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper, the host's part of picking a photo: the permission prompt answered with Allow, and
 * one picture (over 100 KB, so that it gets compressed) in the media store, as content://media/...
 * that a gallery returns.
 */
public class Gallery extends ContentProvider {
    /**
     * Set by addPhoto and read by the provider methods; it stays null until the first addPhoto.
     */
    private static File file;

    public static Uri addPhoto() throws IOException {
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The fixed seed makes the image the same in every run. Random opaque pixels keep the
        // lossless PNG from shrinking below 100 KB.
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // The OR with 0xff000000 forces full alpha on each pixel.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt());
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers this class for the authority media, so the returned URI resolves to this
        // provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.parse("content://media/external/images/media/1");
    }

    /** Taps Allow: grants what the activity asked for last and hands it the grant. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Returns the photo to the activity's pending pick, as the gallery does. */
    public static void pick(Activity activity) throws IOException {
        ShadowActivity.IntentForResult pick;
        // Skips other activities the test started for a result until it reaches the pick intent.
        // Without a pending pick the next call returns null and this throws.
        do {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        } while (!Intent.ACTION_PICK.equals(pick.intent.getAction()));
        // The photo is made at pick time, so each pick rewrites the same file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(addPhoto()));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection gets only the file path column.
        String[] columns = projection != null ? projection : new String[]{"_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Only _data, mime_type, _size and _display_name are filled, and any other requested
            // column is null. The one row answers every URI and selection.
            row[i] = columns[i].equals("_data") ? file.getPath() : columns[i].equals("mime_type") ? "image/png"
                    : columns[i].equals("_size") ? file.length() : columns[i].equals("_display_name") ? file.getName() : null;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Read-only whatever mode is asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report no rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
