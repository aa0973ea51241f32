// Stand-in for the streaming SDK (a camera/encoder/renderer with native code and a room sign-in
// service, which can't run here). It keeps the licence URL and key it is given; its check
// ALWAYS refuses, so nothing can be published.
package com.tencent.rtmp;

import android.content.Context;

public final class TXLiveLicence {

    public static final String REFUSAL = "Licence check failed: no valid streaming licence";

    private static String licenceUrl;
    private static String licenceKey;

    private TXLiveLicence() {
    }

    public static void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    public static boolean isValid() {
        // Always false here, whatever setLicence stored; the real SDK verifies the licence it was
        // given.
        return false;
    }
}
