package cloud.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

/**
 * Makes the Dropbox client for an access token.
 */
public final class DropboxClients {
    private DropboxClients() {
    }

    public static DbxClientV2 createClient(String accessToken) {
        return new DbxClientV2(DbxRequestConfig.newBuilder("jp.gartenia.android.screenshot").build(), accessToken);
    }
}
