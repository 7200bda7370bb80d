/*
 * Shows the text stored under the "privacy" preference as an HTML page in a transparent WebView
 * with JavaScript enabled. The preferences are read from prefs.b, cast to SharedPreferences.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.appodeal.ads.segments.f_2;
import com.telbetro.gif.R;

public class AboutFragment extends Fragment {

    public WebView webView;
    public f_2 prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_about, container, false);
        prefs = new f_2(getActivity());
        webView = (WebView) view.findViewById(R.id.txtAbout);
        // The fragment's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing key gives the empty default, so the page becomes an empty body rather than an
        // error.
        String privacyText ="<html><body>" + ((SharedPreferences) prefs.b).getString("privacy", "").trim() + "</body></html>";
        // With a null base URL the page loads as about:blank, and a null MIME type means
        // text/html.
        webView.loadDataWithBaseURL(null,privacyText, null, "utf-8", null);
        return view;
    }
}
