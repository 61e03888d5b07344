package drive;

import com.google.api.client.http.InputStreamContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads a file to Google Drive with an OAuth access token, on a worker thread. The callback runs
 * on that thread.
 */
public final class DriveUploader {
    public interface UploadCallback {
        void onSuccess(String fileId);

        void onError(Exception e);
    }

    private DriveUploader() {
    }

    public static void upload(String accessToken, File file, String mimeType, UploadCallback callback) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(file)) {
                Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                        request -> request.getHeaders().setAuthorization("Bearer " + accessToken)).build();
                com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File().setName(file.getName());
                com.google.api.services.drive.model.File created = drive.files()
                        .create(metadata, new InputStreamContent(mimeType, in).setLength(file.length()))
                        .setFields("id").execute();
                callback.onSuccess(created.getId());
            } catch (Exception e) {
                callback.onError(e);
            }
        }).start();
    }
}
