package com.google.android.gms.ads;

public final class r {
    public static final int admob_empty_layout = 2131427362;
}
