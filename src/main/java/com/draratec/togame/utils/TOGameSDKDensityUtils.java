/*
 * Converts dp to whole pixels for the context's screen density.
 */
package com.draratec.togame.utils;

import android.content.Context;

public class TOGameSDKDensityUtils {

	/**
	 * dp to pixels for the context's display density, rounded.
	 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 365 dp
		// at density 2.0 gives 730.5, which becomes 730.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
