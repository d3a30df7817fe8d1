/*
 * Builds outgoing Message objects, sends them through the core client's requestSession endpoints
 * and reports the outcome, and dispatches incoming message batches to registered listeners. A send
 * first goes through ClientManager.executeAsync. There, image or audio content that has no network
 * url is uploaded, and the url is written back into the content before the /msg/send request.
 * Replies are read with ClientInternal.dataOf and Message.parse. A completed /msg/send request, a
 * local insert, a connection, a push notice and each received batch all end by asking the client's
 * RecentTalkManager to refresh talks.
 */
package com.common.gmacs.core;

import android.text.TextUtils;
import android.util.Base64;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.parse.message.Message;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.internal.ClientInternal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息：发送（图片、语音先上传文件）、历史、本地插入，以及接收到的新消息的分发。
 */
public class MessageManager {
    private final WChatClient client;
    /**
     * Copy-on-write, so onReceived can iterate while listeners register or unregister without a
     * ConcurrentModificationException.
     */
    private final List<RecvMsgListener> recvMsgListeners = new CopyOnWriteArrayList<>();
    /**
     * Seeded with the current time and bumped once per send, so local ids from one manager are
     * unique and increasing; e.g. a seed of 1000 gives the first message 1001.
     */
    private final AtomicLong localIds = new AtomicLong(System.currentTimeMillis());

    MessageManager(WChatClient client) {
        this.client = client;
    }

    /**
     * Returns the manager of WChatClient.at(0) only, not the manager of any other client.
     */
    public static MessageManager getInstance() {
        return WChatClient.at(0).getMessageManager();
    }

    public void registerRecvMsgListener(RecvMsgListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per message.
        if (listener != null && !recvMsgListeners.contains(listener)) {
            recvMsgListeners.add(listener);
        }
    }

    public void unregisterRecvMsgListener(RecvMsgListener listener) {
        recvMsgListeners.remove(listener);
    }

    /**
     * 发送一条消息。listener 先收到本地消息（发送中），发送完成后收到结果。
     * pushContent 为对方离线时推送的文字，extend 为附加信息。
     */
    public void sendIMMsg(int talkType, IMMessage imMessage, String refer, String toId, int toSource,
                          String pushContent, String extend, SendIMMsgListener listener) {
        final Message message = new Message();
        message.mLocalId = localIds.incrementAndGet();
        message.mTalkType = talkType;
        // Provisional time, replaced by the server's send_time when the send succeeds.
        message.mMsgUpdateTime = System.currentTimeMillis();
        message.mSenderInfo = userInfo(client.getUserId(), client.getSource());
        message.mReceiverInfo = userInfo(toId, toSource);
        message.isSentBySelf = true;
        message.isRead = true;
        message.setRefer(refer);
        message.setMsgContent(imMessage);
        message.setSendStatus(Message.MSG_SENDING);
        // Called synchronously before any upload or request, so the caller can show the message in
        // the sending state right away.
        if (listener != null) {
            listener.onPreSaveMessage(message);
        }
        send(message, pushContent, extend, listener);
    }

    public void sendIMMsg(int talkType, IMMessage imMessage, String refer, String toId, int toSource,
                          SendIMMsgListener listener) {
        sendIMMsg(talkType, imMessage, refer, toId, toSource, "", "", listener);
    }

    /**
     * 重发一条发送失败（或待验证）的消息。
     */
    public void reSendMsg(Message message, SendIMMsgListener listener) {
        // Reuses the same Message, local id and content; if an earlier attempt already uploaded
        // the file, mUrl is set and uploadMedia skips the upload. Push content and extend are sent
        // empty.
        message.setSendStatus(Message.MSG_SENDING);
        send(message, "", "", listener);
    }

    private void send(final Message message, final String pushContent, final String extend, final SendIMMsgListener listener) {
        ClientManager.executeAsync(new Runnable() {
            @Override
            public void run() {
                // Blocks this Runnable for up to 30 s while a file uploads; on failure the
                // listener gets code -1, and neither /msg/send nor a talk refresh follows.
                String error = uploadMedia(message.getMsgContent());
                if (error != null) {
                    message.setSendStatus(Message.MSG_SEND_FAILED);
                    if (listener != null) {
                        listener.onAfterSendMessage(-1, error, message);
                    }
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("to_id", message.mReceiverInfo.mUserId);
                params.put("to_source", String.valueOf(message.mReceiverInfo.mUserSource));
                params.put("talk_type", String.valueOf(message.mTalkType));
                params.put("content_type", message.getMsgContent().mType);
                params.put("content", message.getMsgContent().toSendingContent());
                // Null refer, push content and extend are sent as empty strings, so every key is
                // present.
                params.put("refer", message.getRefer() == null ? "" : message.getRefer());
                params.put("push_content", pushContent == null ? "" : pushContent);
                params.put("extend", extend == null ? "" : extend);
                client.getCoreClient().requestSession("/msg/send", params, new Define.RequestSessionCb() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, String response) {
                        JSONObject data = ClientInternal.dataOf(response);
                        // A zero error code alone is not enough; the reply must also carry a data
                        // object, otherwise the message is marked failed.
                        if (errorInfo.getErrorCode() == 0 && data != null) {
                            message.mMsgId = data.optLong("msg_id");
                            // Falls back to the provisional local time when the reply has no
                            // send_time.
                            message.mMsgUpdateTime = data.optLong("send_time", message.mMsgUpdateTime);
                            message.setSendStatus(Message.MSG_SENT);
                        } else {
                            message.setSendStatus(Message.MSG_SEND_FAILED);
                        }
                        if (listener != null) {
                            listener.onAfterSendMessage(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), message);
                        }
                        // Runs on success and failure alike, after the listener.
                        client.getRecentTalkManager().notifyTalksChanged();
                    }
                });
            }
        });
    }

    /**
     * 图片、语音先把本地文件传到服务端，得到网络地址；返回错误描述，成功为 null。
     */
    private String uploadMedia(IMMessage content) {
        String localPath = null;
        // Only image or audio content whose mUrl is still empty needs an upload; anything else
        // returns null at once and is sent as is.
        if (content instanceof IMImageMsg && TextUtils.isEmpty(((IMImageMsg) content).mUrl)) {
            localPath = ((IMImageMsg) content).mLocalUrl;
        } else if (content instanceof IMAudioMsg && TextUtils.isEmpty(((IMAudioMsg) content).mUrl)) {
            localPath = ((IMAudioMsg) content).mLocalUrl;
        }
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        // One-element arrays let the callback write results back; error starts as the default
        // upload-failure text, which is returned when no url arrives.
        final String[] url = {null};
        final String[] error = {"上传失败"};
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("file_name", new File(localPath).getName());
            // The whole file is read into memory and sent as Base64 in one parameter, with no line
            // breaks.
            params.put("data", Base64.encodeToString(readFile(localPath), Base64.NO_WRAP));
            final Object lock = new Object();
            // The request is issued while holding lock, so a callback on another thread blocks at
            // its own synchronized block until wait releases the lock; its notifyAll therefore
            // comes after the wait begins.
            synchronized (lock) {
                client.getCoreClient().requestSession("/file/upload", params, new Define.RequestSessionCb() {
                    @Override
                    public void done(Define.ErrorInfo errorInfo, String response) {
                        JSONObject data = ClientInternal.dataOf(response);
                        synchronized (lock) {
                            if (errorInfo.getErrorCode() == 0 && data != null) {
                                url[0] = data.optString("url");
                            } else {
                                error[0] = errorInfo.getErrorMessage();
                            }
                            lock.notifyAll();
                        }
                    }
                });
                // Waits at most 30 s; after a timeout url stays null and the default error is
                // returned.
                lock.wait(30000);
            }
        } catch (Exception e) {
            // A missing file or read error ends here; String.valueOf turns a null exception
            // message into the text null.
            error[0] = String.valueOf(e.getMessage());
        }
        // An empty url counts as failure even when the error code was zero.
        if (TextUtils.isEmpty(url[0])) {
            return error[0];
        }
        // The url is written into the content object itself, so a later reSendMsg of the same
        // message finds mUrl set and skips the upload.
        if (content instanceof IMImageMsg) {
            ((IMImageMsg) content).mUrl = url[0];
        } else {
            ((IMAudioMsg) content).mUrl = url[0];
        }
        return null;
    }

    private static byte[] readFile(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of file; the stream is closed in
            // finally even when reading fails.
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 会话的历史消息：从 beginMsgId（不含，0 为最新）往前 count 条，按时间先后排列。
     */
    public void getHistoryAsync(String otherId, int otherSource, long beginMsgId, int count, final GetHistoryMsgCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("other_id", otherId);
        params.put("other_source", String.valueOf(otherSource));
        params.put("begin_msg_id", String.valueOf(beginMsgId));
        params.put("count", String.valueOf(count));
        client.getCoreClient().requestSession("/msg/history", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                // On a nonzero code the list is null; on success, a reply without a messages array
                // gives an empty list, not null.
                List<Message> list = errorInfo.getErrorCode() == 0 ? parse(ClientInternal.dataOf(response)) : null;
                if (cb != null) {
                    cb.onResult(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), list);
                }
            }
        });
    }

    /**
     * 在会话里插入一条只存于服务端会话记录、不推给对方的本地消息（如通话记录、提示）。
     */
    public void insertLocalMessageAdvanced(int talkType, Message.MessageUserInfo sender, Message.MessageUserInfo receiver,
                                           String refer, IMMessage imMessage, boolean showInTalk, boolean isRead,
                                           boolean isPlayed, long cmdId, long createTime, final InsertLocalMessageCb cb) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sender_id", sender.mUserId);
        params.put("sender_source", String.valueOf(sender.mUserSource));
        params.put("receiver_id", receiver.mUserId);
        params.put("receiver_source", String.valueOf(receiver.mUserSource));
        params.put("talk_type", String.valueOf(talkType));
        params.put("content_type", imMessage.mType);
        params.put("content", imMessage.toSendingContent());
        params.put("refer", refer == null ? "" : refer);
        params.put("read", String.valueOf(isRead));
        // A createTime of 0 or less is replaced by the current time, so the plain
        // insertLocalMessage overloads stamp the current time.
        params.put("send_time", String.valueOf(createTime > 0 ? createTime : System.currentTimeMillis()));
        client.getCoreClient().requestSession("/msg/insert_local", params, new Define.RequestSessionCb() {
            @Override
            public void done(Define.ErrorInfo errorInfo, String response) {
                JSONObject data = ClientInternal.dataOf(response);
                // The inserted message is parsed from the reply as seen by the current client's
                // user; it is null on failure or when data is missing.
                Message message = errorInfo.getErrorCode() == 0 && data != null
                        ? Message.parse(data, client.getUserId(), client.getSource()) : null;
                if (cb != null) {
                    cb.onInsertLocalMessage(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), message);
                }
                // Refreshes talks whether or not the insert succeeded.
                client.getRecentTalkManager().notifyTalksChanged();
            }
        });
    }

    public void insertLocalMessage(int talkType, Message.MessageUserInfo sender, Message.MessageUserInfo receiver,
                                   String refer, IMMessage imMessage, boolean showInTalk, boolean isRead, boolean isPlayed,
                                   InsertLocalMessageCb cb) {
        // Passes 0 for both cmdId and createTime.
        insertLocalMessageAdvanced(talkType, sender, receiver, refer, imMessage, showInTalk, isRead, isPlayed, 0, 0, cb);
    }

    public void insertLocalMessage(int talkType, Message.MessageUserInfo sender, Message.MessageUserInfo receiver,
                                   String refer, IMMessage imMessage, boolean isRead, InsertLocalMessageCb cb) {
        // showInTalk is fixed to true, and isRead is also passed as isPlayed.
        insertLocalMessage(talkType, sender, receiver, refer, imMessage, true, isRead, isRead, cb);
    }

    /**
     * 连接建立：拉取期间错过的消息由服务端在下一次轮询给出，这里只刷新会话。
     */
    void onConnected() {
        client.getRecentTalkManager().notifyTalksChanged();
    }

    /**
     * 推送通道收到消息的提醒：刷新会话。
     */
    void onPushReceived(String fromId, int fromSource, String msgId, int msgType, long serverTime) {
        client.getRecentTalkManager().notifyTalksChanged();
    }

    /**
     * 内核轮询到的新消息。
     */
    void onReceived(JSONArray messages) {
        for (int i = 0; i < messages.length(); i++) {
            // Each message is parsed against the current user and handed to every listener in
            // registration order before the next one is parsed.
            Message message = Message.parse(messages.optJSONObject(i), client.getUserId(), client.getSource());
            for (RecvMsgListener listener : recvMsgListeners) {
                listener.onReceiveMsg(message);
            }
        }
        // One talk refresh per batch, not per message; an empty array still triggers it.
        client.getRecentTalkManager().notifyTalksChanged();
    }

    private List<Message> parse(JSONObject data) {
        List<Message> list = new ArrayList<>();
        // Null data or a missing messages array yields an empty list.
        JSONArray array = data == null ? null : data.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(Message.parse(array.optJSONObject(i), client.getUserId(), client.getSource()));
        }
        return list;
    }

    private static Message.MessageUserInfo userInfo(String id, int source) {
        Message.MessageUserInfo info = new Message.MessageUserInfo();
        info.mUserId = id;
        info.mUserSource = source;
        return info;
    }

    public interface RecvMsgListener {
        void onReceiveMsg(Message message);
    }

    public interface SendIMMsgListener {
        void onPreSaveMessage(Message message);

        void onAfterSendMessage(int errorCode, String errorMessage, Message message);
    }

    public interface GetHistoryMsgCb {
        void onResult(int errorCode, String errorMessage, List<Message> msgList);
    }

    public interface InsertLocalMessageCb {
        void onInsertLocalMessage(int errorCode, String errorMessage, Message message);
    }

    public interface ActionCb {
        void done(int errorCode, String errorMessage);
    }
}
