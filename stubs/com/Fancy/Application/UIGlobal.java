package com.Fancy.Application;

import android.app.Activity;

/**
 * Stand-in for the game engine's globals: the Activity the engine is showing now.
 */
public class UIGlobal {
    public static Activity active;
}
