package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.dropbox.DropboxClients;
import cloud.dropbox.FileUploader;
import drive.DriveUploader;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    @Test
    public void uploadsOfAMissingFileReportOnError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File missing = new File(context.getCacheDir(), "missing.png");

        CompletableFuture<Exception> drive = new CompletableFuture<>();
        DriveUploader.upload("token", missing, "image/png", new DriveUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileId) {
                drive.complete(null);
            }

            @Override
            public void onError(Exception e) {
                drive.complete(e);
            }
        });
        assertTrue(drive.get(10, TimeUnit.SECONDS) instanceof FileNotFoundException);

        CompletableFuture<Exception> dropbox = new CompletableFuture<>();
        FileUploader.upload(context, DropboxClients.createClient("token"), missing, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                dropbox.complete(null);
            }

            @Override
            public void onError(Exception e) {
                dropbox.complete(e);
            }
        });
        // The result is posted to the main thread.
        for (int i = 0; i < 500 && !dropbox.isDone(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dropbox.get(0, TimeUnit.SECONDS) instanceof FileNotFoundException);
    }
}
