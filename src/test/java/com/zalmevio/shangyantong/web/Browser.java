package com.zalmevio.shangyantong.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalmevio.shangyantong.AppDriver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the part of the browser engine that Robolectric's WebView lacks: fetches the page a web
 * view last loaded (with the headers it was loaded with), tells the view's client the page has
 * loaded, and follows a link of the page as a tap on it does (the client first, then the view).
 */
final class Browser {

    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>");

    private Browser() {
    }

    /** The activity's web view. */
    static WebView webView(Activity activity) {
        WebView view = AppDriver.find(activity.getWindow().getDecorView(), WebView.class);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows no web view");
        }
        return view;
    }

    /** Fetches the page the view last loaded, reports it loaded to the view's client, returns it. */
    static String load(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new AssertionError("HTTP " + connection.getResponseCode() + " for " + url);
            }
            String page;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                page = out.toString(StandardCharsets.UTF_8);
            }
            shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
            WebChromeClient chrome = shadowOf(view).getWebChromeClient();
            if (chrome != null) {
                chrome.onProgressChanged(view, 100);
            }
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            AppDriver.run(10);
            return page;
        } catch (IOException e) {
            throw new AssertionError("cannot load " + url, e);
        }
    }

    /** Taps the page's link with that text: the client may take it, else the view loads it. */
    static void tap(WebView view, String page, String text) {
        Matcher link = LINK.matcher(page);
        while (link.find()) {
            if (link.group(2).equals(text)) {
                String href = URI.create(shadowOf(view).getLastLoadedUrl()).resolve(link.group(1)).toString();
                if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, href)) {
                    view.loadUrl(href);
                }
                AppDriver.run(10);
                return;
            }
        }
        throw new AssertionError("no link \"" + text + "\" in " + page);
    }
}
