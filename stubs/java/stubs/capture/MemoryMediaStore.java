package stubs.capture;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's MediaStore provider, in memory (Robolectric's needs native SQLite,
 * which Linux Arm lacks): insert keeps the row and returns its uri, openFile gives the row's
 * bytes as a file in the cache dir; a test reads rows and file(id) back.
 * A test registers it with Robolectric.setupContentProvider(MemoryMediaStore.class, MediaStore.AUTHORITY).
 */
public class MemoryMediaStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    @Override public boolean onCreate() { return true; }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** The bytes written for row id. */
    public File file(long id) {
        return new File(getContext().getCacheDir(), "media-" + id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
