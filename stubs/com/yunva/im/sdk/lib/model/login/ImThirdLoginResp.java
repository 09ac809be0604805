package com.yunva.im.sdk.lib.model.login;

/** Stand-in for the voice chat SDK (its servers can't be had here): the body of a bind (third-party login) reply. */
public class ImThirdLoginResp {
    private final String openId;
    private final String nickName;
    private final String describe;

    public ImThirdLoginResp(String openId, String nickName, String describe) {
        this.openId = openId;
        this.nickName = nickName;
        this.describe = describe;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescribe() {
        return describe;
    }
}
