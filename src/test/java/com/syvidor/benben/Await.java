/*
 * Helpers that drive Robolectric's main looper by hand. idle runs the tasks due now. until repeats
 * that while polling a condition, so asynchronous answers are delivered between checks.
 */
package com.syvidor.benben;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper (where network and socket answers are delivered) until a condition holds.
 */
public final class Await {

    private Await() {
    }

    /**
     * Runs what is due on the main looper. Called after each test that clicks: the click debouncer
     * re-enables clicks from there, and Robolectric drops what is left at a test's end.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void until(String what, BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 seconds of wall-clock time; after that, the
        // AssertionError names what was awaited. An interrupt during the sleep also fails the
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
