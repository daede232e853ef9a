/*
 * Polls a condition until it holds, failing with AssertionError after 15 seconds of real time.
 */
package com.norravia.dictionary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets background tasks run and the main looper's clock move on until a condition holds. */
final class Await {
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // The condition is checked first, so one already true returns at once; otherwise each
            // round sleeps 10 ms so background threads progress, then runs main-looper tasks due
            // within the next 100 simulated ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
