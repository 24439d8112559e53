/*
 * Reduces the active network to one of four labels: none, wifi, cellular or unknown.
 */
package sdk.core.engine.device.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/**
 * The device's connection type, as the analytics events report it.
 */
public class ConnectionInfo {

    @NonNull
    public static String getConnectionType(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as none.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            // Any other transport, such as ethernet or bluetooth, is reported as unknown.
            default:
                return "unknown";
        }
    }
}
