/*
 * Stand-in for the web-app runtime (the host program that loads this plug-in). Not the runtime
 * itself: only the members the plug-in code calls, written from those callers.
 */
package io.dcloud;

import android.app.Activity;

/**
 * The runtime's launcher activity. In this stand-in it is a plain Activity; JiXiuPandoraEntry only
 * adds log lines on top of it.
 */
public class PandoraEntry extends Activity {
}
