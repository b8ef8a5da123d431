/*
 * Reads a URL, a title and a Type from its start intent, shows the page in a WebView with
 * JavaScript on under a toolbar with that title, and logs a screen view named after the Type each
 * time it resumes. getStartIntent writes the three extras that onCreate and onResume read back
 * under the same keys.
 */
package com.pelderen.stickers.presentation.screen.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.timmystudios.stickchat.R;
import com.pelderen.stickers.component.StickersApplication;
import com.pelderen.stickers.handler.AnalyticsHandler;
import com.pelderen.stickers.presentation.util.BaseActivity;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Shows a web page in the app under a toolbar with the given title.
 */
public class WebActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    public enum Type {
        FAQ, PRIVACY_POLICY, FROM_STICKER
    }

    /**
     * Filled by the component's inject call in onCreate, which runs before onResume uses it.
     */
    @Inject AnalyticsHandler analyticsHandler;

    public static Intent getStartIntent(Context context, String url, String title, Type type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // The enum is stored as a Serializable, which is why onResume casts getSerializableExtra
        // back to Type.
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        StickersApplication.component().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override protected void onResume() {
        super.onResume();
        // The type extra must be present, since name() is called on it directly.
        Type type = (Type) getIntent().getSerializableExtra(EXTRA_TYPE);
        // Locale.US keeps the lowercasing the same on every device language, so PRIVACY_POLICY
        // always logs "web_privacy_policy_screen".
        analyticsHandler.logScreen("web_" + type.name().toLowerCase(Locale.US) + "_screen");
    }
}
