// Stand-in for the Mintegral SDK's ad activity; its presence tells that the SDK is bundled.
package com.mintegral.msdk.activity;

import android.app.Activity;

public class MTGCommonActivity extends Activity {
}
