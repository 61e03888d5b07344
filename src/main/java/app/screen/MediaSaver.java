/*
 * Writes a bitmap into the device's shared image collection through the MediaStore content
 * provider. saveBitmap first calls insertImage to create an entry named fileName and get its
 * content Uri, then opens an output stream on that Uri and compresses the bitmap into it as JPEG
 * or PNG.
 */
package app.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public abstract class MediaSaver
{

    /**
     * Returns the new entry's Uri, or null when the resolver cannot insert the row. On Android Q
     * and later the entry is filed under Pictures/Screenshots and stamped with the current time.
     */
    private static Uri insertImage(Context context, String fileName)
    {
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = new ContentValues();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS);
        }

        cv.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        }

        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
    }

    /**
     * Does nothing when bitmap is null or the insert returns no Uri. I/O errors are printed rather
     * than thrown, so callers get no failure signal. quality applies to JPEG, while PNG
     * compression is lossless and ignores it.
     */
    public static final void saveBitmap(Context context, String fileName, Bitmap bitmap, int quality, boolean jpeg)
    {
        Uri uri;
        if (bitmap != null)
        {
            uri = insertImage(context, fileName);
            if (uri != null)
            {
                // the stream is closed even when compressing fails
                try (OutputStream fos = context.getContentResolver().openOutputStream(uri))
                {
                    // openOutputStream may return null, in which case nothing is written to the
                    // new entry.
                    if (fos != null)
                    {
                        bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, fos);
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


}
