// Stand-in for the Mintegral SDK object: it builds the configuration map, and keeps what init and the consent
// setting were given.
package com.mintegral.msdk.system;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public Map<String, String> initMap;
    public Application initApplication;
    public Integer consentStatus;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> map, Application application) {
        // init here only records its arguments and starts nothing, unlike the real SDK.
        initMap = map;
        initApplication = application;
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }
}
