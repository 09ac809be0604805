/*
 * Passes each message on unchanged, with no formatting or check of its own.
 */
package com.draratec.mfwzmgp;

import com.Fancy.Application.FancyInterface;

/**
 * Hands the SDKs' "return{...}" answers to the game engine.
 */
public class TWSDK {

    public static void sendMessage(String message) {
        FancyInterface.sendMessage(message);
    }
}
