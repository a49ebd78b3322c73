/*
 * Runs a web sign-in flow inside a WebView and returns the resulting access token to the calling
 * activity. The start URL is loaded only on the first onStart. The WebViewClient shows a progress
 * dialog while pages load. It also checks every request for a localhost URL carrying a token and
 * turns that token into the activity result before finishing.
 */
package com.pg.pampers.primakulubu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pg.pampers.primakulubu.R;

public class GoogleSignInActivity extends AppCompatActivity {

    /**
     * Intent extra name for the token. shouldInterceptRequest writes the literal "accessToken", so
     * the two strings must stay equal.
     */
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    /**
     * Keeps onStart from reloading the start page each time the activity returns to the
     * foreground.
     */
    public boolean initialLoad = true;
    public ProgressDialog progressDialog;
    public WebView webView;

    public GoogleSignInActivity()
    {
    }

    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_google_signin);
        webView = (WebView)findViewById(R.id.google_signin_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Uses the system's HTTP user agent instead of the WebView's default one.
        String s = System.getProperty("http.agent");
        webView.getSettings().setUserAgentString(s);
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView webview, String s)
            {
                super.onPageFinished(webview, s);
                // Nothing is dismissed once the activity is destroyed, because onDestroy has
                // already dismissed any showing dialog.
                if(isDestroyed())
                    return;
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            public void onPageStarted(WebView webview, String s, Bitmap bitmap)
            {
                super.onPageStarted(webview, s, bitmap);
                // Only one progress dialog is shown at a time. Any exception from showing it is
                // printed and ignored, so the page load continues.
                if(progressDialog == null || !progressDialog.isShowing())
                    try
                    {
                        progressDialog = ProgressDialog.show(GoogleSignInActivity.this, null, getString(R.string.loading));
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
            }

            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView webview, String s)
            {
                // The sign-in flow redirects to localhost with the token appended
                if(s.startsWith("https://localhost/?token="))
                {
                    String s1 = s.replace("https://localhost/?token=", "");
                    if(!s1.isEmpty())
                    {
                        Intent intent = new Intent();
                        intent.putExtra("accessToken", s1);
                        GoogleSignInActivity.this.setResult(RESULT_OK, intent);
                        GoogleSignInActivity.this.finish();
                    } else
                    {
                        GoogleSignInActivity.this.setResult(RESULT_CANCELED);
                        GoogleSignInActivity.this.finish();
                    }
                }
                // The request still goes to the default handling after the result has been set.
                return super.shouldInterceptRequest(webview, s);
            }
        }
);
        // Turns on cookie acceptance so the pages in the flow can keep cookie-based state.
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Dismisses any visible progress dialog before teardown so it does not outlive the activity's
     * window.
     */
    public void onDestroy()
    {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    public void onStart()
    {
        super.onStart();
        if(initialLoad)
        {
            webView.loadUrl(getString(R.string.google_signin_start_url));
            initialLoad = false;
        }
    }


}
