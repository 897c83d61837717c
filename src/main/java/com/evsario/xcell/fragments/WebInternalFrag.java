/*
 * Shows the web page whose URL comes in the "DATA" argument, with JavaScript, wide viewport and
 * zoom controls turned on. Once the requested page finishes loading it zooms out until the page no
 * longer scrolls, and links keep opening inside the same view.
 */
package com.evsario.xcell.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tj.tcell.odp.R;

public class WebInternalFrag extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_frag, container, false);
        WebView wv = (WebView) view.findViewById(R.id.web_view);
        final String url = getArguments().getString("DATA");

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url1) {
                // Only the page whose URL equals the requested one, ignoring case, is zoomed, so
                // pages reached through links or redirects to a different URL keep their zoom.
                if (url1.equalsIgnoreCase(url)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Zooms out one step at a time while the page still scrolls in any of the
                        // checked directions and the minimum zoom has not been reached.
                        while (view.canScrollHorizontally(-1) ||
                                view.canScrollHorizontally(1) ||
                                view.canScrollVertically(-1) ||
                                view.canScrollVertically(1)) {
                            // zoomOut returns false at the minimum zoom; without this break a page
                            // that still scrolls at that zoom would loop forever on the UI thread.
                            if (!view.zoomOut()) {
                                break;
                            }
                        }

                    } else {
                        // Older versions lack these scroll checks, so a fixed six zoom-out steps
                        // are used instead.
                        view.zoomOut();
                        view.zoomOut();
                        view.zoomOut();
                        view.zoomOut();
                        view.zoomOut();
                        view.zoomOut();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Loading the URL here and returning true keeps every navigation in this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        return view;
    }
}
