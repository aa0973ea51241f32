/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of a plug-in (a "feature"). The host calls its public (IWebview, JSONArray) methods by name
 * for the page's calls.
 */
public class StandardFeature {
    public void onStart(Context context, Bundle savedInstanceState, String[] args) {
    }
}
