/*
 * Message wraps asynchronous native calls for chat messages. Each method turns its arguments into
 * a protobuf parameter and passes the bytes, with a string command name, to
 * NativeObject.callAsync; the result arrives as an error code plus result bytes in a
 * NativeObject.Callback. Callbacks hand their work to Client.getInstance().post, and only then
 * decode the result and call the caller's interface, so user code runs wherever Client.post
 * schedules it rather than directly inside the native callback. Errors come from
 * NativeObject.processNativeError, and a protobuf decoding failure replaces that error with a
 * local one with code -1 and category "ProtoBuff". The class is a lazily created singleton.
 */
package com.dalsarix.gmacs;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.MessagePB;

import java.util.List;

public class Message {
    /**
     * The constructor is private, so getInstance is the only way to obtain a Message.
     */
    private Message() {
    }

    /**
     * Returns the single instance held by LazyHolder, which the JVM creates when the holder class
     * is first initialized. Class initialization runs once, so concurrent first calls still see
     * the same object.
     */
    public static Message getInstance() {
        return Message.LazyHolder.INSTANCE;
    }

    /**
     * Registers the listener by sending an empty parameter under "Message.RegRecvMsgCb". Each time
     * the native side fires the callback with error code 0, the result bytes are decoded as a Msg
     * on the posted Runnable and handed to the listener. The listener has no error method, so a
     * non-zero code is dropped without any notice.
     */
    public void regRecvMsgListener(final RecvMsgListener listener) {
        CommonPB.Empty.Builder param = CommonPB.Empty.newBuilder();
        NativeObject.getInstance().callAsync("Message.RegRecvMsgCb", param.build().toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                if (errorCode == 0) {
                    Client.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Decoding happens inside the posted Runnable, not in the native
                                // callback. If the bytes are not a valid Msg, the failure is only
                                // logged under tag "Gmacs.Message" and the listener is not called
                                // for that message.
                                CommonPB.Msg msg = CommonPB.Msg.parseFrom(result);
                                listener.msgRecved(msg);
                            } catch (InvalidProtocolBufferException e) {
                                Log.e("Gmacs.Message", e.getMessage());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Sends the whole Msg as the parameter. The callback receives the error from
     * processNativeError together with the Msg decoded from the result, or null when the call
     * failed or the result could not be decoded.
     */
    public void saveAsync(CommonPB.Msg msg, final SaveMsgCb cb) {
        NativeObject.getInstance().callAsync("Message.SaveAsync", msg.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.Msg msg = null;
                        // The error is taken before the code is checked, so cb always receives
                        // whatever processNativeError returns, even on success.
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        // Decoding is attempted only for code 0. If it throws, the error becomes
                        // the local -1 "ProtoBuff" error and msg stays null; for example, code 3
                        // yields cb.done(processNativeError(3, result), null).
                        if (errorCode == 0) {
                            try {
                                msg = CommonPB.Msg.parseFrom(result);
                            } catch (InvalidProtocolBufferException ex) {
                                e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                            }
                        }
                        cb.done(e, msg);
                    }
                });
            }
        });
    }

    /**
     * Same request shape as saveAsync, but the result is decoded whatever the error code is. A
     * failed send can therefore still hand back a Msg decoded from the result bytes, and a
     * decoding failure replaces the native error.
     */
    public void sendAsync(CommonPB.Msg msg, final SendMsgCb cb) {
        NativeObject.getInstance().callAsync("Message.SendAsync", msg.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.Msg msg = null;
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        try {
                            msg = CommonPB.Msg.parseFrom(result);
                        } catch (InvalidProtocolBufferException ex) {
                            e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                        }
                        cb.done(e, msg);
                    }
                });

            }
        });
    }

    /**
     * Wraps the message and its new send status in one UpdateSendStatusParam. The callback gets
     * only the error; no updated Msg is returned.
     */
    public void updateSendStatusAsync(CommonPB.Msg msg, CommonPB.SendStatus sendStatus, final ActionCb cb) {
        MessagePB.UpdateSendStatusParam param = MessagePB.UpdateSendStatusParam.newBuilder()
                .setMsg(msg).setSendStatus(sendStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdateMsgSendStateAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });

            }
        });
    }

    /**
     * The call is made with a null callback, so the caller learns nothing about success or
     * failure.
     */
    public void ackMsgShow(long localId) {
        MessagePB.AckMsgShowAsyncParam param = MessagePB.AckMsgShowAsyncParam.newBuilder().setLocalId(localId).build();
        NativeObject.getInstance().callAsync("Message.AckMsgShowAsync", param.toByteArray(), null);
    }

    /**
     * The unread count covers every message type in msgTypeList. The count starts at 0 and is
     * replaced only after a successful decode, so cb receives 0 both for "no unread messages" and
     * for any failure. Callers must check the error to tell the two apart; for example, code 5
     * gives cb.done(processNativeError(5, result), 0).
     */
    public void getUnreadCountByMsgTypeAsync(List<Integer> msgTypeList, final GetUnreadMsgCb cb) {
        MessagePB.GetUnreadCountByMsgTypeParam param = MessagePB.GetUnreadCountByMsgTypeParam.newBuilder()
                .addAllMsgType(msgTypeList).build();
        NativeObject.getInstance().callAsync("Message.GetUnreadCountByMsgTypeAsync",
                param.toByteArray(), new NativeObject.Callback() {
                    @Override
                    public void done(int errorCode, final byte[] result) {
                        Client.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                                int count = 0;
                                if (errorCode == 0) {
                                    try {
                                        count = MessagePB.GetUnreadCountResult.parseFrom(result).getCount();
                                    } catch (InvalidProtocolBufferException ex) {
                                        e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                                    }
                                }
                                cb.done(e, count);
                            }
                        });
                    }
                });
    }

    /**
     * A conversation is identified by the pair otherId and source, sent as OtherId and
     * OtherSource. Results are handled exactly as in getUnreadCountByMsgTypeAsync: 0 unless code 0
     * and the result decodes.
     */
    public void getUnreadCountByTalkIdAsync(String otherId, int source, final GetUnreadMsgCb cb) {
        MessagePB.GetUnreadCountByTalkIdParam param = MessagePB.GetUnreadCountByTalkIdParam.newBuilder()
                .setOtherId(otherId).setOtherSource(source).build();
        NativeObject.getInstance().callAsync("Message.GetUnreadCountByTalkIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        int count = 0;
                        if (errorCode == 0) {
                            try {
                                count = MessagePB.GetUnreadCountResult.parseFrom(result).getCount();
                            } catch (InvalidProtocolBufferException ex) {
                                e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                            }
                        }
                        cb.done(e, count);
                    }
                });
            }
        });
    }

    /**
     * Requests up to count messages of one conversation, with beginMsgId passed through unchanged
     * to mark where the page starts. A null list in the callback means failure, while success
     * passes the decoded list, which may be empty.
     */
    public void getHistoryAsync(String otherId, int source, long beginMsgId, int count, final GetHistoryMsgCb cb) {
        MessagePB.GetHistoryMsgParam param = MessagePB.GetHistoryMsgParam.newBuilder()
                .setOtherId(otherId).setOtherSource(source).setBeginMsgId(beginMsgId).setCount(count).build();
        NativeObject.getInstance().callAsync("Message.GetHistoryAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        if (errorCode == 0) {
                            try {
                                List<CommonPB.Msg> msgList = MessagePB.GetHistoryMsgResult.parseFrom(result).getMsgList();
                                // On success cb is called here with the decoded list.
                                cb.done(e, msgList);
                                // The return keeps execution from falling through to the second
                                // cb.done below, so cb runs exactly once per result.
                                return;
                            } catch (InvalidProtocolBufferException ex) {
                                e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                            }
                        }
                        // Reached for a non-zero code or a decoding failure; in both cases the
                        // list is null.
                        cb.done(e, null);
                    }
                });
            }
        });
    }

    /**
     * Sets the read status of one message by its id; the callback reports only the error.
     */
    public void updateReadStatusByMsgIdAsync(long msgId, CommonPB.ReadStatus readStatus, final ActionCb cb) {
        MessagePB.UpdateReadStatusByMsgIdParam param = MessagePB.UpdateReadStatusByMsgIdParam.newBuilder()
                .setMsgId(msgId).setReadStatus(readStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdateReadStatusByMsgIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * Sets the read status of a whole conversation, identified by otherId and source, in one
     * native call.
     */
    public void updateReadStatusByTalkIdAsync(String otherId, int source, CommonPB.ReadStatus readStatus, final ActionCb cb) {
        MessagePB.UpdateReadStatusByTalkIdParam param = MessagePB.UpdateReadStatusByTalkIdParam.newBuilder()
                .setOtherId(otherId).setOtherSource(source).setReadStatus(readStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdateReadStatusByTalkIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * Sets the play status of a single message by id; only the error is reported back.
     */
    public void updatePlayStatusByMsgIdAsync(long msgId, CommonPB.PlayStatus playStatus, final ActionCb cb) {
        MessagePB.UpdatePlayStatusByMsgIdParam param = MessagePB.UpdatePlayStatusByMsgIdParam.newBuilder()
                .setMsgId(msgId).setPlayStatus(playStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdatePlayStatusByMsgIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * All ids in idList share the one playStatus, so a single native call updates every listed
     * message.
     */
    public void updatePlayStatusBatchByMsgIdAsync(List<Long> idList, CommonPB.PlayStatus playStatus, final ActionCb cb) {
        MessagePB.UpdatePlayStatusBatchByMsgIdAsyncParam param = MessagePB.UpdatePlayStatusBatchByMsgIdAsyncParam.newBuilder()
                .addAllMsgId(idList).setPlayStatus(playStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdatePlayStatusBatchByMsgIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * Applies one play status to every message of the conversation given by otherId and
     * otherSource.
     */
    public void updatePlayStatusByTalkIdAsync(String otherId, int otherSource, CommonPB.PlayStatus playStatus, final ActionCb cb) {
        MessagePB.UpdatePlayStatusByTalkIdParam param = MessagePB.UpdatePlayStatusByTalkIdParam.newBuilder()
                .setOtherId(otherId).setOtherSource(otherSource).setPlayStatus(playStatus).build();
        NativeObject.getInstance().callAsync("Message.UpdatePlayStatusByTalkIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * Copies each id from the array into the repeated MsgId field in order. An empty array still
     * sends a parameter with no ids.
     */
    public void deleteByMsgIdAsync(long[] ids, final ActionCb cb) {
        MessagePB.DeleteByMsgIdParam.Builder param = MessagePB.DeleteByMsgIdParam.newBuilder();
        for (long id : ids) {
            param.addMsgId(id);
        }
        CommonPB.Msg.newBuilder();
        NativeObject.getInstance().callAsync("Message.DeleteByMsgIdAsync", param.build().toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        cb.done(e);
                    }
                });
            }
        });
    }

    /**
     * Same flow as sendAsync: the result is decoded regardless of the error code, and a decoding
     * failure overrides the native error.
     */
    public void saveFakeMsgAsync(CommonPB.Msg msg, final SaveFakeMsgCb cb) {
        NativeObject.getInstance().callAsync("Message.SaveFakeMsgAsync", msg.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(int errorCode, final byte[] result) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.Msg msg = null;
                        CommonPB.NativeError e = NativeObject.processNativeError(errorCode, result);
                        try {
                            msg = CommonPB.Msg.parseFrom(result);
                        } catch (InvalidProtocolBufferException ex) {
                            e = CommonPB.NativeError.newBuilder().setErrorCode(-1).setErrorCategory("ProtoBuff").setErrorMessage(ex.getMessage()).build();
                        }
                        cb.done(e, msg);
                    }
                });
            }
        });
    }

    /**
     * Goes through NativeObject.call instead of callAsync and takes no callback, so the caller
     * gets no result or error from this method.
     */
    public void deleteSendFailMsg(CommonPB.Msg msg) {
        NativeObject.getInstance().call("Message.DeleteSendFailMsg", msg.toByteArray());
    }

    /**
     * Receives each message that regRecvMsgListener decoded successfully.
     */
    public interface RecvMsgListener {
        void msgRecved(CommonPB.Msg msg);
    }

    /**
     * msg is non-null only when the native code was 0 and the result decoded as a Msg.
     */
    public interface SaveMsgCb {
        void done(CommonPB.NativeError error, CommonPB.Msg msg);
    }

    /**
     * Unlike SaveMsgCb, msg may be non-null even when error reports a native failure, because
     * sendAsync decodes the result unconditionally.
     */
    public interface SendMsgCb {
        void done(CommonPB.NativeError error, CommonPB.Msg msg);
    }

    /**
     * Shared by every call whose result carries only an error.
     */
    public interface ActionCb {
        void done(CommonPB.NativeError error);
    }

    /**
     * count is 0 whenever the call or the decoding failed.
     */
    public interface GetUnreadMsgCb {
        void done(CommonPB.NativeError error, int count);
    }

    /**
     * msgList is null on failure and the decoded list on success.
     */
    public interface GetHistoryMsgCb {
        void done(CommonPB.NativeError error, List<CommonPB.Msg> msgList);
    }

    /**
     * Filled the same way as SendMsgCb, since saveFakeMsgAsync also decodes without checking the
     * code.
     */
    public interface SaveFakeMsgCb {
        void done(CommonPB.NativeError error, CommonPB.Msg msg);
    }

    /**
     * Holds the singleton so it is created only when getInstance first touches this class.
     */
    private static class LazyHolder {
        private static final Message INSTANCE = new Message();
    }
}
