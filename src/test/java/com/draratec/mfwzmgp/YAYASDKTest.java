/*
 * Robolectric tests of YAYASDK's command strings. Each test starts from a fresh Activity as
 * UIGlobal.active, an emptied FancyInterface message list and a completed init. The tests then
 * check return codes, the "return{...}" messages the game receives, permission requests and the
 * voice folder's location.
 */
package com.draratec.mfwzmgp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;

import com.Fancy.Application.FancyInterface;
import com.Fancy.Application.UIGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class YAYASDKTest {
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * JUnit builds a new instance for each test, so every test gets its own SDK object.
     */
    private final YAYASDK sdk = new YAYASDK();
    /**
     * This static list is shared by all tests, which is why setUp clears it before anything is
     * sent.
     */
    private final List<String> messages = FancyInterface.messages;

    @Before
    public void setUp() {
        UIGlobal.active = Robolectric.buildActivity(Activity.class).setup().get();
        messages.clear();
        // A first init returns 0; initRunsOnceInTheVoiceFolder shows that a second one returns 1.
        assertEquals(0, sdk.command("cmd|init|appid|1|test|true"));
    }

    private String lastMessage() {
        // Throws if nothing was sent, so call it only after a command that answers the game.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void initRunsOnceInTheVoiceFolder() {
        // init creates the voice folder on disk.
        assertTrue(new File(sdk.getVoiceFolder()).isDirectory());
        assertEquals(1, sdk.command("cmd|init|appid|1|test|true"));
    }

    @Test
    public void loginAnswersTheGame() {
        sdk.command("cmd|login|uid|7|username|bob|sid|s1");
        assertEquals("return{event='login',sdk='yaya',success=true}", lastMessage());
        // Without the sid pair, the login is answered with success=false.
        sdk.command("cmd|login|uid|7|username|bob");
        assertEquals("return{event='login',sdk='yaya',success=false}", lastMessage());
    }

    @Test
    public void logoutAndUnknownCommandsSendNothing() {
        assertEquals(0, sdk.command("cmd|logout"));
        assertEquals(0, sdk.command("cmd|other"));
        // Neither logout nor an unknown command sends anything back, and both return 0.
        assertTrue(messages.isEmpty());
    }

    @Test
    public void recordStartAsksOnlyForMissingPermissions() {
        // RECORD_AUDIO and WRITE are already granted, so the request must name only READ, with
        // request code 101.
        shadowOf(UIGlobal.active.getApplication()).grantPermissions(RECORD_AUDIO, WRITE);
        sdk.command("cmd|recordstart");
        ShadowActivity.PermissionsRequest request = shadowOf(UIGlobal.active).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {READ}, request.requestedPermissions);

        // A new Activity has no recorded request, so the null check below really shows that none
        // was made.
        UIGlobal.active = Robolectric.buildActivity(Activity.class).setup().get();
        // The grants from the first half stay on the same Application, so with READ added all
        // three permissions are held and recordstart asks for nothing.
        shadowOf(UIGlobal.active.getApplication()).grantPermissions(READ);
        sdk.command("cmd|recordstart");
        assertNull(shadowOf(UIGlobal.active).getLastRequestedPermission());
    }

    @Test
    public void recordIsUploadedAndPlayedAsTheGameDoes() {
        sdk.command("cmd|recordstart");
        // The 3000 ms between start and stop becomes duration=3 after whole-second division.
        SystemClock.sleep(3000);
        sdk.command("cmd|recordstop");
        String path = MainApplication.getContext().getFilesDir() + "/im_sdk.amr";
        assertEquals("return{event='record',sdk='yaya',duration=3,path='" + path + "'}", lastMessage());

        sdk.command("cmd|uploadvoice|path|" + path);
        // The URL is captured instead of fixed because it depends on where the upload was copied;
        // group 1 is then played back.
        Matcher upload = Pattern.compile("return\\{event='uploadvoice',sdk='yaya',success=true,url='(.+)'}")
                .matcher(lastMessage());
        assertTrue(lastMessage(), upload.matches());

        sdk.command("cmd|playremote|url|" + upload.group(1));
        // The play answer's event name starts with an underscore, unlike the other events.
        assertEquals("return{event='_playremote',sdk='yaya',success=true}", lastMessage());
    }

    @Test
    public void missingFilesFailToUploadAndPlay() {
        // A path that does not exist fails the upload, and a file: URL to nothing fails the play;
        // both are reported with success=false.
        sdk.command("cmd|uploadvoice|path|/nothing/here.amr");
        assertEquals("return{event='uploadvoice',sdk='yaya',success=false}", lastMessage());
        sdk.command("cmd|playremote|url|file:///nothing/here.amr");
        assertEquals("return{event='_playremote',sdk='yaya',success=false}", lastMessage());
    }

    @Test
    public void voiceFolderIsOnExternalStorageOnlyWhenMountedReadWrite() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When external storage is mounted read-write, the folder sits there with no trailing
        // slash.
        assertEquals(Environment.getExternalStorageDirectory() + "/yunva_im_sdk", sdk.getVoiceFolder());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // When storage is read-only, the folder falls back to the files directory, and this path
        // ends in '/', so the two forms differ in more than their root.
        assertEquals(MainApplication.getContext().getFilesDir() + "/yunva_im_sdk/", sdk.getVoiceFolder());
    }
}
