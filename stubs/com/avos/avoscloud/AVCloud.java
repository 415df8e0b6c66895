// Stand-in for the LeanCloud SDK's AVCloud: no cloud functions exist in process, so the
// production/development switch is only remembered and logged.
package com.avos.avoscloud;

import android.util.Log;

public class AVCloud {

    private static boolean sProductionMode = true;

    public static void setProductionMode(boolean productionMode) {
        sProductionMode = productionMode;
        Log.d("AVCloud", "production mode: " + sProductionMode);
    }
}
