/*
 * Shows a screen of the app's privacy information in a WebView, with a back arrow that closes the
 * activity. applyWindowInsets pads the root layout so that the content is not drawn under the
 * system bars or a display cutout. The page is loaded once, in onCreate.
 */
package jp.gartenia.android.screenshot;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PrivacyActivityNew extends AppCompatActivity {

    WebView webView;
    ImageButton backButton;

    private void onBackClicked(View v) {
        // Posting with zero delay makes finish run after the current click handling has returned,
        // not inside it.
        new Handler().postDelayed(this::finish, 0);
    }
    private void applyWindowInsets() {
        View content = findViewById(android.R.id.content);
        LinearLayout root = findViewById(R.id.root_layout);

        ViewCompat.setOnApplyWindowInsetsListener(content, (view, windowInsets) -> {
            // Both sets of insets are combined, so the padding takes the larger value on each
            // side. For example, a 24 px status bar and a 30 px top cutout inset give a top
            // padding of 30 px.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Returning CONSUMED stops child views from also applying these insets, so the padding
            // is not added twice.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_new);

        applyWindowInsets();

        webView = findViewById(R.id.webview);
        backButton = findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this::onBackClicked);

        try {
            // A plain WebViewClient keeps navigation from this page inside the WebView instead of
            // passing links to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("https://privacy.example/Screenshot/");
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
