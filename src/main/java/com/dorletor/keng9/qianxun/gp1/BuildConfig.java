package com.dorletor.keng9.qianxun.gp1;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
