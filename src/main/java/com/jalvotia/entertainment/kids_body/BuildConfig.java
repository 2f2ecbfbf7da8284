package com.jalvotia.entertainment.kids_body;

public final class BuildConfig {}
