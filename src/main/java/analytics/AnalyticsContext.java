package analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <p>This class holds information pertaining to the context of the analytics module. This is used to operate on the
 * properties of the environment the SDK runs on (device, app specs, etc)</p>
 */

public class AnalyticsContext {

    public final Context appContext;

    public AnalyticsContext(@NonNull Context context) {
        // Only the application context is kept, so holding this object does not keep an Activity
        // alive.
        appContext = context.getApplicationContext();
    }

}
