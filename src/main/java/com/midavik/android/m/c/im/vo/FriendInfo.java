/*
 * Describes the person a chat is with and travels between screens as a Serializable extra. Builder
 * fills one FriendInfo through chained setters, and create returns that same object, so using the
 * builder after create changes the instance already handed out. sessionInfo, isUnfit and
 * chatBasicVo have no builder method; they are set directly or through setChatBasicVo.
 */
package com.midavik.android.m.c.im.vo;

import java.io.Serializable;

/**
 * 聊天对象，作为 "param_friend_info" 传给聊天页和聊天设置页
 */
public class FriendInfo implements Serializable {

    /**
     * A fixed serial version lets serialized instances be read back for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String mbUid;
    public int source;
    public String name;
    public String avatar;
    public String refer;
    public String sessionInfo;
    public String talkId;
    public boolean isSilent;
    public boolean isStickPost;
    public boolean isUnfit;
    /**
     * IMUserInfo and ChatBasicVo are both Serializable, which this object needs in order to
     * serialize with them attached.
     */
    public IMUserInfo userInfo;
    public ChatBasicVo chatBasicVo;

    public void setChatBasicVo(ChatBasicVo chatBasicVo) {
        this.chatBasicVo = chatBasicVo;
    }

    public static class Builder {
        private final FriendInfo friendInfo = new FriendInfo();

        public Builder buildUid(String uid) {
            friendInfo.mbUid = uid;
            return this;
        }

        public Builder buildSource(int source) {
            friendInfo.source = source;
            return this;
        }

        public Builder buildName(String name) {
            friendInfo.name = name;
            return this;
        }

        public Builder buildAvatar(String avatar) {
            friendInfo.avatar = avatar;
            return this;
        }

        public Builder buildRefer(String refer) {
            friendInfo.refer = refer;
            return this;
        }

        public Builder buildTalkId(String talkId) {
            friendInfo.talkId = talkId;
            return this;
        }

        public Builder buildIsSilent(boolean isSilent) {
            friendInfo.isSilent = isSilent;
            return this;
        }

        /**
         * Stores the value in isStickPost.
         */
        public Builder buildIsTop(boolean isTop) {
            friendInfo.isStickPost = isTop;
            return this;
        }

        public Builder buildUserInfo(IMUserInfo userInfo) {
            friendInfo.userInfo = userInfo;
            return this;
        }

        public FriendInfo create() {
            return friendInfo;
        }
    }
}
