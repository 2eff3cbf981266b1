/*
 * Two display helpers. One reads the current Wi-Fi name through the system Wi-Fi service and
 * utilcode's application context. The other shows a number with its unit at half size.
 */
package com.galvevo.kangaroodownload.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

public class CommonUtils {

    /**
     * The SSID of the Wi-Fi the device is on, without the quotes Android puts around it.
     */
    public static String getCurrentWifiName() {
        WifiManager wifiManager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        // String.valueOf turns a null SSID into the text null instead of failing, and replace
        // strips every double quote from the name.
        return String.valueOf(wifiManager.getConnectionInfo().getSSID()).replace("\"", "");
    }

    /**
     * Shows text with its unit, the last occurrence of unit in it, at half size.
     */
    public static void setSpannableText(TextView textView, String unit, String text) {
        SpannableString spannableString = new SpannableString(text);
        // Searching from the end finds the trailing unit: unit MB in 12MB gives start 2, so the
        // span covers characters 2 to 4.
        int start = text.lastIndexOf(unit);
        // Text that does not contain the unit is shown at normal size.
        if (start >= 0) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), start, start + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
