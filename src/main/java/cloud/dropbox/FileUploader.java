package cloud.dropbox;

import android.content.Context;
import android.os.Handler;

import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads a file to the Dropbox root under its own name, on a worker thread; the callback runs on
 * the main thread.
 */
public final class FileUploader {
    public interface UploadCallback {
        void onSuccess();

        void onError(Exception e);
    }

    private FileUploader() {
    }

    public static void upload(Context context, DbxClientV2 client, File file, UploadCallback callback) {
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new FileInputStream(file)) {
                client.files().uploadBuilder("/" + file.getName()).uploadAndFinish(in);
                main.post(callback::onSuccess);
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
