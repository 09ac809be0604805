/*
 * Drives the SDK from the command line with commands taken from a system property and prints the
 * results to standard out. FancyInterface's message list is shared and never cleared here, so each
 * command's output is found from the list size recorded just before it.
 */
package com.draratec.mfwzmgp;

import android.app.Activity;

import com.Fancy.Application.FancyInterface;
import com.Fancy.Application.UIGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The engine's part, run by the README: an Activity as UIGlobal.active, a YAYASDK, then each
 * command of -Dcommands (separated by ';'), printing its return value and what the game got.
 */
@RunWith(RobolectricTestRunner.class)
public class YAYASDKExample {

    @Test
    public void run() {
        // Set before the SDK is built, so any command that works on the active Activity finds one.
        UIGlobal.active = Robolectric.buildActivity(Activity.class).setup().get();
        YAYASDK sdk = new YAYASDK();
        List<String> messages = FancyInterface.messages;
        // With no property the default "" splits into one empty command, which is still sent.
        for (String command : System.getProperty("commands", "").split(";")) {
            int before = messages.size();
            System.out.println(command + "  returns " + sdk.command(command));
            // The subList view is read in full before the next command adds to the list.
            for (String message : messages.subList(before, messages.size())) {
                System.out.println("    game got " + message);
            }
        }
    }
}
