/*
 * Opens a stream on the file behind a Uri. openStream gets a cursor from the d_2 provider and
 * reads a path from it. It then checks the file through the a_2 instance and opens it again as a
 * file Uri via the ContentResolver. getOrientation is separate: it reads orientation straight from
 * the Uri's stream with the given parsers and ArrayPool.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.thumbnail.a_2;
import app.thumbnail.d_2;

class ThumbStreamOpener {
    private static final a_2 defaultFactory = new a_2();
    private final a_2 fileService;
    private final d_2 cursorProvider;
    private final ArrayPool arrayPool;
    private final ContentResolver contentResolver;
    private final List parsers;

    ThumbStreamOpener(List parsers, a_2 fileService, d_2 cursorProvider, ArrayPool arrayPool,
                      ContentResolver contentResolver) {
        this.fileService = fileService;
        this.cursorProvider = cursorProvider;
        this.arrayPool = arrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    /**
     * Falls back to the static a_2 instance, shared by every opener built this way.
     */
    ThumbStreamOpener(List parsers, d_2 cursorProvider, ArrayPool arrayPool,
                      ContentResolver contentResolver) {
        this(parsers, defaultFactory, cursorProvider, arrayPool, contentResolver);
    }

    private String queryFilePath(Uri path) {
        // Returns column 0 of the first row, or null when the cursor is null or has no rows; the
        // finally block closes any cursor it got.
        Cursor cursor = cursorProvider.a(path);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private boolean isValidFile(File file) {
        // Both checks must pass, and c must be above zero, so a value of 0 fails.
        return fileService.a(file) && 0 < fileService.c(file);
    }

    int getOrientation(Uri uri) {
        InputStream is = null;
        try {
            is = contentResolver.openInputStream(uri);
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers, is, arrayPool);
        } catch (IOException | NullPointerException e) {
            if (Log.isLoggable("ThumbStreamOpener", Log.DEBUG)) {
                Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e);
            }
            return -1;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public InputStream openStream(Uri uri) throws FileNotFoundException {
        String filePath = queryFilePath(uri);
        // A null or empty path gives null rather than an exception.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = fileService.b(filePath);
        if (!isValidFile(file)) {
            return null;
        }

        // The stream comes from the checked file, not from the Uri passed in.
        Uri mediaContentUri = Uri.fromFile(file);
        try {
            return contentResolver.openInputStream(mediaContentUri);
        } catch (NullPointerException e) {
            // NullPointerException is rethrown as FileNotFoundException, with both Uris in the
            // message and the original as cause.
            throw (FileNotFoundException) new FileNotFoundException(
                    "NPE opening uri: " + uri + " -> " + mediaContentUri).initCause(e);
        }
    }
}
