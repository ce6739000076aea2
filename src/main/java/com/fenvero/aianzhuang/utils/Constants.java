/*
 * Shared, mutable screen width and height in pixels-agnostic ints, both zero until some code
 * assigns them.
 */
package com.fenvero.aianzhuang.utils;

public class Constants {
	public static  int SCREEN_WIDTH = 0;
	public static  int SCREEN_HEIGHT = 0;
}
