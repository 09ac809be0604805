package com.Fancy.Application;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's SDK interface (the engine itself is not rebuilt here).
 * The engine calls each SDK's command(); what the SDKs send back to the game is logged and
 * kept, in order, in messages.
 */
public class FancyInterface {

    public interface IFancySDK {
        int command(String command);
    }

    public static final List<String> messages = new ArrayList<String>();

    public static void sendMessage(String message) {
        Log.i("FancyInterface", message);
        messages.add(message);
    }
}
