/*
 * Wraps native recent-talk operations behind a lazily created singleton. Each operation method
 * packs its arguments into a protobuf message and sends the bytes, with a string operation name,
 * through NativeObject.callAsync. When the native callback fires, it hands a Runnable to
 * Client.getInstance().post, which builds a NativeError from the code and bytes and, for queries,
 * parses a result message. A callback gets either the result or null beside the error. Listener
 * registration works the same way but passes the listener no data and nothing on failure.
 */
package com.dalsarix.gmacs;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.CommonPB;
import com.dalsarix.gmacs.proto.RecentTalkPB;

import java.util.List;

/**
 * Only one instance can exist, because the constructor is private and getInstance hands out the
 * holder's field.
 */
public class RecentTalk {
    private RecentTalk() {
    }

    /**
     * Used by the delete operations, which return no payload, so the callback only learns whether
     * the native call succeeded.
     */
    public interface ActionCb {
        void done(CommonPB.NativeError error);
    }

    /**
     * returnTalk is null when the native code is nonzero or the returned bytes cannot be parsed.
     */
    public interface GetTalkByIdCb {
        void done(CommonPB.NativeError error, CommonPB.Talk returnTalk);
    }

    /**
     * Shared by all three list queries, which all parse GetTalkByMsgTypeResult; returnTalks is
     * null on any failure.
     */
    public interface GetTalkByMsgTypeCb {
        void done(CommonPB.NativeError error, List<CommonPB.Talk> returnTalks);
    }

    /**
     * Called with no arguments, so a listener must query again to learn what changed.
     */
    public interface TalkChangeListener {
        void done();
    }

    /**
     * The JVM initializes this holder once, on first access from getInstance, so every caller gets
     * the same instance without explicit locking.
     */
    private static class LazyHolder {
        private static final RecentTalk INSTANCE = new RecentTalk();
    }

    public static RecentTalk getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * A talk is identified by the pair otherId and otherSource; a protobuf string setter rejects a
     * null otherId with a NullPointerException before any native call is made.
     */
    public void deleteTalkByIdAsync(String otherId, int otherSource, ActionCb cb) {
        RecentTalkPB.DeleteTalkByIdParam.Builder builder = RecentTalkPB.DeleteTalkByIdParam.newBuilder();
        builder.setOtherId(otherId).setOtherSource(otherSource);
        RecentTalkPB.DeleteTalkByIdParam param = builder.build();
        // The string names the native operation and the serialized parameter is its only input;
        // the native side replies through done.
        NativeObject.getInstance().callAsync("RecentTalk.DeleteTalkByIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                // The native callback does not run cb itself; it posts the work through Client, so
                // cb runs wherever that posting mechanism runs it.
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // This error is passed to cb even when errorCode is 0, so callers should
                        // inspect its fields rather than treat its presence as failure.
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        cb.done(error);
                    }
                });
            }
        });
    }

    /**
     * Sends every given message type in one repeated field, so one call deletes talks of all
     * listed types.
     */
    public void deleteTalkByMsgTypeAsync(List<Integer> types, ActionCb cb) {
        RecentTalkPB.DeleteTalkByMsgTypeParam.Builder builder = RecentTalkPB.DeleteTalkByMsgTypeParam.newBuilder();
        builder.addAllMsgType(types);
        RecentTalkPB.DeleteTalkByMsgTypeParam param = builder.build();
        NativeObject.getInstance().callAsync("RecentTalk.DeleteTalkByMsgTypeAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        cb.done(error);
                    }
                });
            }
        });
    }

    /**
     * Asks for a single talk by the same otherId and otherSource key that deleteTalkByIdAsync
     * uses.
     */
    public void getTalkByIdAsync(String otherId, int otherSource, GetTalkByIdCb cb) {
        RecentTalkPB.GetTalkByIdParam.Builder builder = RecentTalkPB.GetTalkByIdParam.newBuilder();
        builder.setOtherId(otherId).setOtherSource(otherSource);
        RecentTalkPB.GetTalkByIdParam param = builder.build();
        NativeObject.getInstance().callAsync("RecentTalk.GetTalkByIdAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        // Return bytes are parsed as a result only on success; with a nonzero code
                        // they are left for processNativeError alone.
                        if (errorCode == 0) {
                            try {
                                RecentTalkPB.GetTalkByIdResult result = RecentTalkPB.GetTalkByIdResult.parseFrom(returnBytes);
                                CommonPB.Talk returnTalk = result.getTalk();
                                cb.done(error, returnTalk);
                                // Returning here keeps cb from being called a second time by the
                                // fallback below.
                                return;
                            } catch (InvalidProtocolBufferException e) {
                                // A parse failure replaces the native error with a local one, code
                                // -1 and category "ProtoBuff", carrying the parser's message; for
                                // example code 0 with malformed bytes reaches cb as error -1 and a
                                // null talk.
                                error = CommonPB.NativeError.newBuilder()
                                        .setErrorCode(-1)
                                        .setErrorCategory("ProtoBuff")
                                        .setErrorMessage(e.getMessage())
                                        .build();
                            }
                        }
                        // Reached either with a nonzero native code or after a parse failure, and
                        // in both cases the talk is null.
                        cb.done(error, null);
                    }
                });
            }
        });
    }

    /**
     * Filters talks by message type; the result list comes from the repeated talk field of
     * GetTalkByMsgTypeResult.
     */
    public void getTalkByMsgTypeAsync(List<Integer> types, GetTalkByMsgTypeCb cb) {
        RecentTalkPB.GetTalkByMsgTypeParam.Builder builder = RecentTalkPB.GetTalkByMsgTypeParam.newBuilder();
        builder.addAllMsgType(types);
        RecentTalkPB.GetTalkByMsgTypeParam param = builder.build();
        NativeObject.getInstance().callAsync("RecentTalk.GetTalkByMsgTypeAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        if (errorCode == 0) {
                            try {
                                RecentTalkPB.GetTalkByMsgTypeResult result = RecentTalkPB.GetTalkByMsgTypeResult.parseFrom(returnBytes);
                                // The list comes straight from the parsed message, so its order is
                                // the order the native side encoded.
                                List<CommonPB.Talk> returnTalks = result.getTalkList();
                                cb.done(error, returnTalks);
                                return;
                            } catch (InvalidProtocolBufferException e) {
                                error = CommonPB.NativeError.newBuilder()
                                        .setErrorCode(-1)
                                        .setErrorCategory("ProtoBuff")
                                        .setErrorMessage(e.getMessage())
                                        .build();
                            }
                        }
                        cb.done(error, null);
                    }
                });
            }
        });
    }

    /**
     * Same as getTalkByMsgTypeAsync but also sends maxCount, and it reuses the same result message
     * and callback type.
     */
    public void getTalkByMsgTypeAndCountAsync(List<Integer> types, int maxCount, GetTalkByMsgTypeCb cb) {
        RecentTalkPB.GetTalkByMsgTypeAndCountParam.Builder builder = RecentTalkPB.GetTalkByMsgTypeAndCountParam.newBuilder();
        builder.addAllMsgType(types).setMaxCount(maxCount);
        RecentTalkPB.GetTalkByMsgTypeAndCountParam param = builder.build();
        // The success, parse-failure and null-result handling below matches getTalkByMsgTypeAsync
        // exactly.
        NativeObject.getInstance().callAsync("RecentTalk.GetTalkByMsgTypeAndCountAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        if (errorCode == 0) {
                            try {
                                RecentTalkPB.GetTalkByMsgTypeResult result = RecentTalkPB.GetTalkByMsgTypeResult.parseFrom(returnBytes);
                                List<CommonPB.Talk> returnTalks = result.getTalkList();
                                cb.done(error, returnTalks);
                                return;
                            } catch (InvalidProtocolBufferException e) {
                                error = CommonPB.NativeError.newBuilder()
                                        .setErrorCode(-1)
                                        .setErrorCategory("ProtoBuff")
                                        .setErrorMessage(e.getMessage())
                                        .build();
                            }
                        }
                        cb.done(error, null);
                    }
                });
            }
        });
    }

    /**
     * Builds the same parameter message as getTalkByMsgTypeAsync; only the operation name differs,
     * so any difference in behaviour comes from the native side.
     */
    public void syncTalkListByMsgTypeAsync(List<Integer> types, GetTalkByMsgTypeCb cb) {
        RecentTalkPB.GetTalkByMsgTypeParam.Builder builder = RecentTalkPB.GetTalkByMsgTypeParam.newBuilder();
        builder.addAllMsgType(types);
        RecentTalkPB.GetTalkByMsgTypeParam param = builder.build();
        NativeObject.getInstance().callAsync("RecentTalk.SyncTalkListByMsgTypeAsync", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                Client.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommonPB.NativeError error = NativeObject.processNativeError(errorCode, returnBytes);
                        if (errorCode == 0) {
                            try {
                                RecentTalkPB.GetTalkByMsgTypeResult result = RecentTalkPB.GetTalkByMsgTypeResult.parseFrom(returnBytes);
                                List<CommonPB.Talk> returnTalks = result.getTalkList();
                                cb.done(error, returnTalks);
                                return;
                            } catch (InvalidProtocolBufferException e) {
                                error = CommonPB.NativeError.newBuilder()
                                        .setErrorCode(-1)
                                        .setErrorCategory("ProtoBuff")
                                        .setErrorMessage(e.getMessage())
                                        .build();
                            }
                        }
                        cb.done(error, null);
                    }
                });
            }
        });
    }

    /**
     * Sends an empty message, because registration carries no arguments; the native callback
     * object is what ties later change notices to this listener.
     */
    public void regTalkChangeListener(final TalkChangeListener listener) {
        CommonPB.Empty.Builder builder = CommonPB.Empty.newBuilder();
        CommonPB.Empty param = builder.build();
        NativeObject.getInstance().callAsync("RecentTalk.RegTalkChangeCb", param.toByteArray(), new NativeObject.Callback() {
            @Override
            public void done(final int errorCode, final byte[] returnBytes) {
                // Unlike the other methods, the code is checked before posting, and a nonzero code
                // is dropped without telling the listener.
                if (errorCode == 0) {
                    Client.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Each successful native callback posts one notice, so the listener
                            // may run once per callback the native side delivers.
                            listener.done();
                        }
                    });
                }
            }
        });
    }
}
