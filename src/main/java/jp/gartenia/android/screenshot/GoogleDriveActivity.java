package jp.gartenia.android.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;
import net.openid.appauth.TokenResponse;

import app.screen.Tokens;

/**
 * Connects Google Drive for CaptureService's uploads: an AppAuth authorization request with PKCE
 * at the endpoints, client id and redirect that CaptureService.CaptureTask uses for its refresh.
 * The code is traded for tokens; the refresh token goes to "tokens" as refresh_token and
 * use_google_drive is set in "swipe". Cancel or failure finishes without changing anything.
 */
public class GoogleDriveActivity extends Activity {
    private AuthorizationService authService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same client id, and the redirect derived from it, as in CaptureService.CaptureTask.
        String clientId = "YOUR_CLIENT_ID.apps.googleusercontent.com";
        String redirectUri = "com.googleusercontent.apps." + clientId.replace(".apps.googleusercontent.com", "") + ":/oauth2redirect";
        authService = new AuthorizationService(this);
        try {
            String verifier = Tokens.randomToken();
            AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(Uri.parse("https://accounts.google.com/o/oauth2/auth"), Uri.parse("https://oauth2.googleapis.com/token"));
            AuthorizationRequest request = new AuthorizationRequest.Builder(config, clientId, ResponseTypeValues.CODE, Uri.parse(redirectUri))
                    .setScope("https://www.googleapis.com/auth/drive.file")
                    .setCodeVerifier(verifier, Tokens.sha256Base64(verifier), "S256")
                    .build();
            startActivityForResult(authService.getAuthorizationRequestIntent(request), 1);
        } catch (Exception e) {
            Log.e("GoogleDriveActivity", "Authorization request failed", e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AuthorizationResponse response = data == null ? null : AuthorizationResponse.fromIntent(data);
        if (response == null) {
            finish();
            return;
        }
        authService.performTokenRequest(response.createTokenExchangeRequest(), this::onTokens);
    }

    private void onTokens(TokenResponse response, AuthorizationException e) {
        if (response != null && response.refreshToken != null) {
            getSharedPreferences("tokens", MODE_PRIVATE).edit().putString("refresh_token", response.refreshToken).apply();
            getSharedPreferences("swipe", MODE_PRIVATE).edit().putBoolean("use_google_drive", true).apply();
        } else {
            Log.e("GoogleDriveActivity", "Token exchange failed", e);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        authService.dispose();
        super.onDestroy();
    }
}
