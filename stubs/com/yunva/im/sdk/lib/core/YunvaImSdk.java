package com.yunva.im.sdk.lib.core;

import android.content.Context;
import android.os.SystemClock;

import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.yunva.im.sdk.lib.model.tool.ImUploadFileResp;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Stand-in for the voice chat SDK, whose servers, microphone and speaker can't be had here.
 * Each call replies at once through MessageEventSource. A recording is a small file written on
 * stop; the file server is the voice folder, where an upload is copied and read back by its
 * file: URL; playing reads what the URL names.
 */
public class YunvaImSdk {
    private static final YunvaImSdk instance = new YunvaImSdk();
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private File voiceFolder;
    private int recordMaxDuration = 60;
    private String recordPath;
    private String recordExt;
    private long recordStart;

    public static YunvaImSdk getInstance() {
        return instance;
    }

    /** There is no server to reach, so no proxy either. */
    public void setProxy(boolean proxy) {
    }

    public boolean init(Context context, String appId, String voicePath, boolean test, boolean unused) {
        voiceFolder = new File(voicePath);
        return voiceFolder.mkdirs() || voiceFolder.isDirectory();
    }

    public void setRecordMaxDuration(int seconds, boolean unused) {
        recordMaxDuration = seconds;
    }

    /** There is no speech recognition here. */
    public void setSpeech_language(int language, int type) {
    }

    /** Logs the user of the json ({"uid":..,"nickname":..}) in with the game's session id. */
    public void Binding(String json, String sid, List<String> channels) {
        String uid = null;
        String nickname = null;
        String reason = null;
        try {
            JSONObject user = new JSONObject(json);
            uid = user.getString("uid");
            nickname = user.optString("nickname");
        } catch (Exception e) {
            reason = "bad user: " + e.getMessage();
        }
        if (voiceFolder == null) {
            reason = "sdk not initialised";
        } else if (sid == null || sid.isEmpty()) {
            reason = "no sid";
        }
        reply(69635, reason == null ? 0 : 1, new ImThirdLoginResp(uid, nickname, reason == null ? "ok" : reason));
    }

    /** No session is kept, so there is nothing to end. */
    public void logout() {
    }

    public void startAudioRecord(String path, String ext, byte type) {
        recordPath = path;
        recordExt = ext;
        recordStart = SystemClock.elapsedRealtime();
    }

    public void stopAudioRecord() {
        if (recordPath == null) {
            return;
        }
        int seconds = (int) Math.min((SystemClock.elapsedRealtime() - recordStart) / 1000, recordMaxDuration);
        int result = 0;
        try (OutputStream out = new FileOutputStream(recordPath)) {
            out.write(AMR_HEADER);
        } catch (IOException e) {
            result = 1;
        }
        reply(102402, result, new ImAudioRecordResp(seconds, recordPath, recordExt));
        recordPath = null;
    }

    public void uploadFile(String path, String fileId) {
        String url = null;
        try {
            if (voiceFolder == null) {
                throw new IOException("sdk not initialised");
            }
            File copy = new File(voiceFolder, new File(path).getName());
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            url = copy.toURI().toString();
        } catch (Exception e) {
            // not readable: the upload fails
        }
        int result = url == null ? 1 : 0;
        reply(102417, result, new ImUploadFileResp(result, url));
    }

    public void playAudio(String url, String path, String ext) {
        int result = 0;
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        } catch (IOException e) {
            result = 1;
        }
        reply(102404, result, new ImAudioPlayResp(result));
    }

    private void reply(int code, int result, Object body) {
        MessageEventSource.getSingleton().sendMessageEvent(new MessageEvent(code, new RespInfo(result, body)));
    }
}
