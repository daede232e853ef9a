/*
 * Holds a single public int constant named layout.
 */
package com.google.android.gms.ads;

public final class q {
    public static final int layout = 2131230946;
}
