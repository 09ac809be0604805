package com.yunva.im.sdk.lib.model.login;

/** Stand-in for the voice chat SDK (its servers can't be had here): the body of a login reply. */
public class ImLoginResp {
    private final long userId;
    private final String nickname;
    private final String describe;

    public ImLoginResp(long userId, String nickname, String describe) {
        this.userId = userId;
        this.nickname = nickname;
        this.describe = describe;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescribe() {
        return describe;
    }
}
