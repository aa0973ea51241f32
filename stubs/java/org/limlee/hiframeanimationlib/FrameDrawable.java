/*
 * Small working replacement for the frame animation library: only what the project's callers use.
 * One frame: an image file and how long it shows.
 */
package org.limlee.hiframeanimationlib;

public class FrameDrawable {
    public final String path;
    public final long duration;

    public FrameDrawable(String path, long durationMs) {
        this.path = path;
        this.duration = durationMs;
    }
}
