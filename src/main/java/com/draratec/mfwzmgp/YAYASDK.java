/*
 * Bridges text commands from the game layer to the Yunva IM SDK for voice chat, and reports SDK
 * callbacks back as script-style strings. command() parses a pipe-delimited key/value string and
 * dispatches on its cmd key. init sets up the SDK once and registers this object as the event
 * listener, login binds the user to three channels, and the record, upload and play commands drive
 * voice messages. Results arrive later in handleMessageEvent, which turns each one into a
 * return{event=...,sdk='yaya',...} string passed to TWSDK.sendMessage. Callbacks reach this object
 * only after init, because initSDK is where the listeners are registered.
 */
package com.draratec.mfwzmgp;

import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.Fancy.Application.FancyInterface;
import com.Fancy.Application.UIGlobal;
import com.yunva.im.sdk.lib.core.YunvaImSdk;
import com.yunva.im.sdk.lib.event.MessageEvent;
import com.yunva.im.sdk.lib.event.MessageEventListener;
import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.event.RespInfo;
import com.yunva.im.sdk.lib.model.login.ImLoginResp;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.yunva.im.sdk.lib.model.tool.ImUploadFileResp;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class YAYASDK implements FancyInterface.IFancySDK, MessageEventListener {

    /**
     * Shared SDK singleton taken in the constructor; every command and every callback setup goes
     * through it.
     */
    private YunvaImSdk yunvaImSdk;
    /**
     * JSON extra string handed to startAudioRecord on each recording; the record callback logs the
     * response's ext value next to the duration and path.
     */
    private String EXT_STR;
    /**
     * Set after the first init command, so later init commands return 1 without initialising the
     * SDK again.
     */
    private boolean inited=false;
    private String appId;
    private List<String> channelList;
    /**
     * Becomes true only through an init command carrying test|true, and is passed to
     * yunvaImSdk.init.
     */
    private boolean yaya_test = false;

    /**
     * Passed as the byte flag to startAudioRecord and as the second argument of setSpeech_language
     * after login.
     */
    private static final int SEND_VOICE_ONLY = 0x00;            //只发送语音
    public final static String channel_word_wildcard = "0x001";//接收文字消息[世界频道]
    public final static String channel_now_wildcard = "0x002"; //接收文字消息[当前频道]
    public final static String channel_gang_wildcard = "0x003"; //接收文字消息[公会频道]

    public YAYASDK() {
        yunvaImSdk = YunvaImSdk.getInstance();
        EXT_STR = "{\"ext\":\"/data/user/0/com.yunva.simpleimsdkdemo/cache/im_sdk.amr\",\"tag\":\"MainActivity\"}";
    }

    /**
     * Splits the command on '|' and pairs consecutive tokens into a table, then dispatches on cmd.
     * For example "cmd|login|uid|42|username|Ann|sid|s1" gives cmd=login, uid=42, username=Ann,
     * sid=s1. Returns 1 only for a repeated init. Every other path returns 0, including unknown
     * commands, which do nothing.
     */
    @Override
    public int command(String command) {
        Log.i(MainApplication.YAYATag, command);
        String[] parts =  command.split("\\|");
        Hashtable<String,String> table = new Hashtable<String,String>();
        // Stepping by 2 with the bound length-1 means an odd trailing token has no partner and is
        // dropped; a repeated key keeps its last value.
        for(int i=0;i<parts.length - 1;i+=2){
            table.put(parts[i], parts[i+1]);
        }

        String cmd = table.get("cmd");
        Log.i("YAYASDK_______cmd", cmd);
        if(cmd.equals("init")){
            Log.i("YAYASDK","YAYASDK___________init:");
            // A repeated init returns here, before appid or test are read again.
            if(inited) return 1;
            appId = table.get("appid");
            String test_str = table.get("test");
            // Any value other than exactly "true" leaves yaya_test unchanged.
            if(test_str.equals("true")) yaya_test = true;
            // initSDK reads appId and yaya_test, so both are set before it runs.
            initSDK();
            inited = true;
        }else if(cmd.equals("login")){
            String uid = table.get("uid");
            String username = table.get("username");
            String sid = table.get("sid");
            // JSONObject.quote escapes and wraps each value in quotes, so a nickname such as A"B
            // becomes "A\"B" and the JSON stays well formed.
            String bindJson = "{\"uid\":"+JSONObject.quote(uid)+",\"nickname\":"+JSONObject.quote(username)+"}";
            // A fresh list is built on each login.
            channelList = new ArrayList<String>();
            channelList.add(channel_word_wildcard);
            channelList.add(channel_now_wildcard);
            channelList.add(channel_gang_wildcard);
            // The login outcome is not returned here; it arrives later as a login event in
            // handleMessageEvent.
            yunvaImSdk.Binding(bindJson,sid,channelList);
        }else if(cmd.equals("logout")){
            yunvaImSdk.logout();
            return 0;
        }else if(cmd.equals("recordstart")){
            String STR_ANDROID_PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
            String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
            String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
            // Each permission is checked and, if missing, requested separately with its own
            // request code (100, 101, 102), so the results can be told apart.
            boolean need = CheckPermissionUtils.isNeedAddPermission(MainApplication.getContext(), STR_ANDROID_PERMISSION_RECORD_AUDIO);
            if(need){
                Log.i("yayasdk", "no RECORD_AUDIO");
                ActivityCompat.requestPermissions(UIGlobal.active, new String[]{STR_ANDROID_PERMISSION_RECORD_AUDIO},100);
            }
            need = CheckPermissionUtils.isNeedAddPermission(MainApplication.getContext(), READ_EXTERNAL_STORAGE);
            if(need){
                ActivityCompat.requestPermissions(UIGlobal.active, new String[]{READ_EXTERNAL_STORAGE},101);
            }
            need = CheckPermissionUtils.isNeedAddPermission(MainApplication.getContext(), WRITE_EXTERNAL_STORAGE);
            if(need){
                ActivityCompat.requestPermissions(UIGlobal.active, new String[]{WRITE_EXTERNAL_STORAGE},102);
            }
            Log.i("YAYASDK","YAYASDK___________recordstart:  recordstart!!!!!!!11111111!!!!!!");
            // The finished recording's duration and file path come back through the record case in
            // handleMessageEvent.
            yunvaImSdk.startAudioRecord(MainApplication.getContext().getFilesDir().toString() + "/im_sdk.amr", EXT_STR, (byte) SEND_VOICE_ONLY);
            Log.i("YAYASDK filepath", MainApplication.getContext().getFilesDir().toString() + "/im_sdk.amr");
        }else if(cmd.equals("recordstop")){
            Log.i("YAYASDK","YAYASDK___________recordstop:  recordstop!!!!!!222222222222222!!!!!!");
            yunvaImSdk.stopAudioRecord();
            Log.i("YAYASDK","YAYASDK___________recordstopt:  recordstop!!!!!!!33333333333!!!!!");
        }else if(cmd.equals("uploadvoice")){
            String filepath = table.get("path");
            // The upload result and file URL are reported later through the upload case in
            // handleMessageEvent.
            yunvaImSdk.uploadFile(filepath, "abc");
            Log.i("YAYASDK","YAYASDK___________uploadvoice:  uploadvoice");
        }else if(cmd.equals("playremote")){
            String url = table.get("url");
            // Plays the address from the url key; the outcome is reported as a _playremote event.
            yunvaImSdk.playAudio(url, "", "urlplay");
        }

        return 0;
    }

    /**
     * Initialises the SDK with the folder from getVoiceFolder, then registers this object for the
     * five callback codes that handleMessageEvent switches on, and finally caps recordings at 60
     * seconds.
     */
    private void  initSDK(){
        String voiceFolder = getVoiceFolder();
        yunvaImSdk.setProxy(true);
        yunvaImSdk.init(MainApplication.getContext(),appId, voiceFolder,yaya_test, true);
        MessageEventSource.getSingleton().addLinstener(69633, this);     //登录回调
        MessageEventSource.getSingleton().addLinstener(69635, this);     //第三方登录回调
        MessageEventSource.getSingleton().addLinstener(102402, this);    //获取录音提示
        MessageEventSource.getSingleton().addLinstener(102417, this);  //上传回调
        MessageEventSource.getSingleton().addLinstener(102404, this);  //播放回调
        yunvaImSdk.setRecordMaxDuration(60,false);//设置60s
    }

    /**
     * Dispatches on the event's bCode. Each handled case casts the result body to its matching
     * response type and sends exactly one string to TWSDK.sendMessage; codes not listed fall to
     * default and are ignored.
     */
    @Override
    public void handleMessageEvent(MessageEvent messageEvent) {
        RespInfo respInfo = messageEvent.getMessage();
        switch (messageEvent.getbCode()) {
            case 69633:
                ImLoginResp imLoginResp = (ImLoginResp)respInfo.getResultBody();
                // Starts as failure and is replaced only when the result code is 0, so any
                // non-zero code reports success=false.
                String echo = "return{event='login',sdk='yaya',success=false}";
                if(respInfo.getResultCode() == 0)
                {
                    echo = "return{event='login',sdk='yaya',success=true}";
                    yunvaImSdk.setSpeech_language(1, SEND_VOICE_ONLY);
                    Log.i("YAYASDK","YAYASDK___________login: IM_LOGIN_RESP back "+"successid:"+imLoginResp.getUserId()+",nickname:"+imLoginResp.getNickname());
                }
                else
                {
                    Log.i("YAYASDK","YAYASDK___________login: IM_LOGIN_RESP back "+"failed"+imLoginResp.getDescribe());
                }
                TWSDK.sendMessage(echo);
                break;
            // Third-party login sends the same event='login' strings as the plain login case, so
            // the receiver cannot tell the two apart.
            case 69635:
                ImThirdLoginResp imThirdLoginResp = (ImThirdLoginResp) respInfo.getResultBody();
                String echo3 = "return{event='login',sdk='yaya',success=false}";
                if(respInfo.getResultCode() == 0)
                {
                    echo3 = "return{event='login',sdk='yaya',success=true}";
                    Log.i("YAYASDK","YAYASDK___________login:"+"IM_THIRD_LOGIN_RESP back "+"successid:"+imThirdLoginResp.getOpenId()+",nickname:"+imThirdLoginResp.getNickName());
                }
                else
                {
                    Log.i("YAYASDK","YAYASDK___________login:"+"IM_THIRD_LOGIN_RESP back "+"failed"+imThirdLoginResp.getDescribe());
                }
                TWSDK.sendMessage(echo3);
                break;
            case 102402:                  //语音
                ImAudioRecordResp audioRecordResp = (ImAudioRecordResp)respInfo.getResultBody();
                int time = audioRecordResp.getTime();
                String filepath = audioRecordResp.getStrfilepath();
                // With time 5 and path /files/im_sdk.amr this gives
                // return{event='record',sdk='yaya',duration=5,path='/files/im_sdk.amr'};
                // recordings carry no success flag.
                String voc=String.format("return{event='record',sdk='yaya',duration="+time+",path='"+filepath+"'}");
                Log.i("YAYASDK","YAYASDK___________record:"+"back "+"successtime:"+time+",ext:"+audioRecordResp.getExt()+",strfilepath:"+filepath);
                TWSDK.sendMessage(voc);
                break;
            case 102404:
                ImAudioPlayResp audioPlayResp = (ImAudioPlayResp)respInfo.getResultBody();
                int result = audioPlayResp.getResult();
                String echo2 = "return{event='_playremote',sdk='yaya',success=false}";
                // Success here comes from the play response's own result field, not from
                // respInfo's result code.
                if(result == 0){
                    echo2 = "return{event='_playremote',sdk='yaya',success=true}";
                    Log.i("YAYASDK","YAYASDK___________playremote:"+"back "+"success"+echo2);
                }else{
                    Log.i("YAYASDK","YAYASDK___________playremote:"+"back "+"false"+echo2);
                }
                TWSDK.sendMessage(echo2);
                Log.i("YAYASDK","YAYASDK___________playremote: getResult"+ result);
                break;
            case 102417:
                ImUploadFileResp uploadFileResp = (ImUploadFileResp) respInfo.getResultBody();
                int result2 = uploadFileResp.getResult();
                String echo4 = "return{event='uploadvoice',sdk='yaya',success=false}";
                // As with playback, success is read from the upload response's result field; only
                // then is the url field added.
                if(result2 == 0){
                    echo4 = String.format("return{event='uploadvoice',sdk='yaya',success=true,url='%s'}", uploadFileResp.getFileUrl());
                }
                Log.i("YAYASDK","YAYASDK___________uploadvoice:"+"back"+echo4);
                TWSDK.sendMessage(echo4);
                break;
            default:
                break;
        }

    }

    /**
     * Uses a yunva_im_sdk folder on external storage when it is mounted, otherwise one under the
     * app's internal files directory; only the internal path ends with a separator.
     */
    public String getVoiceFolder(){
        String path = null;
        if(hasSdcard()){
            path=Environment.getExternalStorageDirectory().toString()
                    +File.separator+ "yunva_im_sdk";

        }else {
            path = MainApplication.getContext().getFilesDir().getAbsolutePath() + File.separator +"yunva_im_sdk"+File.separator;

        }
        return path;
    }

    /**
     * True only for MEDIA_MOUNTED, so read-only or absent storage returns false and sends
     * getVoiceFolder to internal storage.
     */
    public static boolean hasSdcard(){
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }
}
