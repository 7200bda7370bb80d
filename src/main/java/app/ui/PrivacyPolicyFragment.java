/*
 * Shows the privacy policy by loading a remote https page, with JavaScript enabled, into the
 * WebView of the shared fragment_privacy layout, so it needs a network connection to show
 * anything.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.telbetro.gif.R;

public class PrivacyPolicyFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        WebView wv = (WebView)view.findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("https://apps.example/privacy/privacy_bdaywishes.html");
        return view;
    }
}
