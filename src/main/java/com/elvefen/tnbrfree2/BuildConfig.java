package com.elvefen.tnbrfree2;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
