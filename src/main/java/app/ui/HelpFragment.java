/*
 * Shows a fixed troubleshooting page inside a WebView. The page is built as an HTML string in code
 * and passed to the WebView directly rather than fetched from a URL. It reuses the
 * fragment_privacy layout and its wv WebView, the same layout PrivacyPolicyFragment uses.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.telbetro.gif.R;

public class HelpFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        WebView wv = (WebView)view.findViewById(R.id.wv);
        SharedPreferences sp = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        sp.edit();
        // The markup is built inline. "&gt;" renders as ">" between menu steps, and the bare "&"
        // in the menu names is left as typed.
        String html = "<html><body>" +
                "     <p>Follow these steps to resolve common issues that you may facing:</p>\n" +
                "    <ul>\n" +
                "        <li><strong>Check Your Internet Connection:</strong> Ensure you have a stable internet connection.</li>\n" +
                "\t<li><strong>Previous Purchases Not Showing:</strong> Make sure you have downloaded the app from the Play Store with the Same Gmail account logged in when you made the purchase previously.</li>\n" +
                "        <li><strong>Try Updating the App:</strong> Make sure you're using the latest version from the Google Play Store.</li>\n" +
                "        <li><strong>Restart Your Device:</strong> Sometimes a simple restart can resolve the issue.</li>\n" +
                "        <li><strong>Can't Make Payment:</strong> Ensure your payment method is valid and up-to-date in the Google Play Store.</li>\n" +
                "        <li>\n" +
                "            <strong>Clear Google Play Store Cache:</strong>\n" +
                "            <ul>\n" +
                "                <li>Go to <strong>Settings</strong> &gt; <strong>Apps & notifications</strong> &gt; <strong>See all apps</strong>.</li>\n" +
                "                <li>Select <strong>Google Play Store</strong> &gt; <strong>Storage & cache</strong> &gt; <strong>Clear cache</strong>.</li>\n" +
                "            </ul>\n" +
                "        </li>\n" +
                "        <li><strong>Reinstall the App:</strong> Uninstall and reinstall the app to ensure all necessary files are in place.</li>\n" +
                "        <li><strong>Contact Google Play Support:</strong> If the issue persists, contact Google Play Support.</li>\n" +
                "    </ul>\n\n" +
                "    <p>For more detailed assistance regardless of above points, please send us an email on <a href=\"mailto:support@apps.example\">support@apps.example</a>.</p>\n" +
                "</body></Html>";
        // loadData treats the text as data-URL content, so a '#' or '%' added to the markup would
        // need escaping; the current text has neither. The closing tag is spelled "</Html>", which
        // HTML parsers accept because tag names are case-insensitive.
        wv.loadData(html, "text/html", "utf-8");
        return view;
    }
}
