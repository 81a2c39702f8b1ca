/*
 * Joins the club's PicoPoint Wi-Fi: switches Wi-Fi on and connects to the open PicoPoint network.
 */
package velrato.android.virtuagym.structure.domain.picopoint;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import velrato.android.common.CommonApplication;

public class PicoPointSetup {

    public static final String SSID = "PicoPoint";

    public static void connectToWifi() {
        WifiManager wifi = (WifiManager) CommonApplication.instance.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Switches Wi-Fi on before the network is added and enabled.
        wifi.setWifiEnabled(true);
        WifiConfiguration network = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes.
        network.SSID = "\"" + SSID + "\"";
        // KeyMgmt.NONE marks the network as open, with no password.
        network.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // addNetwork returns the new network id, or -1 when it fails. Passing true to
        // enableNetwork disables the other networks in favour of this one.
        wifi.enableNetwork(wifi.addNetwork(network), true);
    }
}
