/*
 * Signs the user in with a Google account, asking for the per-file Drive scope, and turns that
 * account into a DriveServiceHelper held in a static field. onCreate launches the sign-in intent
 * under request code 1256. onActivityResult hands a successful result to handleSignInResult, whose
 * success listener builds the Drive client and finishes the activity. Other code reads the helper
 * through getDriveService, which returns null until a sign-in has succeeded in this process. On
 * cancel or failure, only a log line is written and the activity stays open.
 */
package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.util.Collections;

import drive.DriveServiceHelper;

public class GoogleDriveActivity2 extends Activity {

    /**
     * Shared by all instances; it is assigned only in buildDriveService, so each later successful
     * sign-in replaces it.
     */
    private static DriveServiceHelper driveService;

    /**
     * Returns the helper from the most recent successful sign-in, or null if none has completed
     * yet.
     */
    public static synchronized DriveServiceHelper getDriveService() {
        return driveService;
    }

    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
        .addOnSuccessListener(googleAccount -> buildDriveService(googleAccount))
        .addOnFailureListener(exception -> onSignInFailure(exception));
    }

    private void buildDriveService(GoogleSignInAccount account) {
        Log.d("MainActivity", "Signed in as " + account.getEmail());

        // The credential carries the same file-level Drive scope that startSignIn requested. It is
        // bound to the signed-in account so that Drive calls run as that user.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
        credential.setSelectedAccount(account.getAccount());

        // Builds the Drive client from the Android-compatible HTTP transport, Gson for JSON
        // parsing and the credential above.
        Drive googleDriveService =
                new Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                credential)
                .setApplicationName("Drive API Migration")
                .build();

        driveService = new DriveServiceHelper(googleDriveService);

        // The activity closes only after the helper is stored, so a caller that returns here can
        // already read it.
        finish();
    }

    private static void onSignInFailure(Exception e) {
        Log.e("MainActivity", "Unable to sign in.", e);
    }

    private void startSignIn() {
        Log.d("MainActivity", "Requesting sign-in222");

        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .build();
        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // 1256 is the request code that onActivityResult checks to recognise this sign-in result.
        startActivityForResult(client.getSignInIntent(), 1256);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1256) {
            // A cancelled sign-in or a null Intent is only logged, and the helper stays unchanged.
            if (resultCode == RESULT_OK && data != null) {
                Log.d("MainActivity","sign in ok");
                handleSignInResult(data);
            } else {
                 Log.d("MainActivity","sign in ng");
            }
        }
        // Runs for every request code, so results that are not 1256 still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSignIn();
    }
}
