/*
 * Wraps a native messaging layer behind a process-wide singleton. Each public method serializes
 * its arguments into a protobuf message and hands the bytes, with a function name string such as
 * "Client.Init", to NativeObject. Synchronous setters return straight away, and getSDKVersion
 * parses the reply bytes. Asynchronous methods pass a NativeObject.Callback whose done() re-posts
 * the work to the shared thread pool. There the error code and payload are decoded and the
 * caller's callback or listener is invoked, so all of them run on pool threads.
 */
package com.dalsarix.gmacs;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalsarix.gmacs.proto.ClientPB.ConnectionChanged;
import com.dalsarix.gmacs.proto.ClientPB.GetSDKVersionRes;
import com.dalsarix.gmacs.proto.ClientPB.InitParam;
import com.dalsarix.gmacs.proto.ClientPB.LoginParam;
import com.dalsarix.gmacs.proto.ClientPB.MergeUserParam;
import com.dalsarix.gmacs.proto.ClientPB.PopLogview;
import com.dalsarix.gmacs.proto.ClientPB.PopToast;
import com.dalsarix.gmacs.proto.ClientPB.ProxyInfo;
import com.dalsarix.gmacs.proto.ClientPB.PushReceivedMsgParam;
import com.dalsarix.gmacs.proto.ClientPB.RequestSessionParam;
import com.dalsarix.gmacs.proto.ClientPB.RequestSessionResult;
import com.dalsarix.gmacs.proto.ClientPB.SetNetWorkStatusParam;
import com.dalsarix.gmacs.proto.ClientPB.SetServerLevelParam;
import com.dalsarix.gmacs.proto.CommonPB.ConnectionStatus;
import com.dalsarix.gmacs.proto.CommonPB.Empty;
import com.dalsarix.gmacs.proto.CommonPB.Map;
import com.dalsarix.gmacs.proto.CommonPB.NativeError;
import com.dalsarix.gmacs.proto.CommonPB.NetworkStatus;
import com.dalsarix.gmacs.proto.CommonPB.ServerLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Client {

  /**
   * Initialization-on-demand holder: the JVM initializes this class only when getInstance first
   * reads INSTANCE, so the single Client and its pool are created lazily and exactly once without
   * locking.
   */
  private static class LazyHolder {
    private final static Client INSTANCE = new Client();
  }

  /**
   * Shared by every asynchronous method through post(); all callback and listener code in this
   * class runs on these threads.
   */
  private final ExecutorService mExecutor = buildExecutor();

  private Client() {
  }

  /**
   * Keeps three core threads. Because the LinkedBlockingQueue is unbounded, extra tasks wait in
   * the queue instead of starting threads toward the maximum of ten, so at most three tasks run at
   * once. With several threads, two results posted close together may reach their callbacks in
   * either order.
   */
  private static ExecutorService buildExecutor() {
    return new ThreadPoolExecutor(
        3,
        10,
        10, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>()
    ) {
      @Override
      protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // For a plain Runnable passed to execute, t already holds the thrown exception. A Future
        // such as a FutureTask captures its exception instead, so it is fetched here with get(),
        // which returns at once because the task has already completed.
        if (t == null && r instanceof Future<?>) {
          try {
            Future<?> future = (Future<?>) r;
            future.get();
          } catch (CancellationException e) {
            t = e;
          } catch (ExecutionException e) {
            // Unwraps to the exception the task itself threw.
            t = e.getCause();
          } catch (InterruptedException ie) {
            // Restores the interrupt flag that catching InterruptedException cleared; nothing is
            // logged in this case.
            Thread.currentThread().interrupt(); // ignore/reset
          }
        }
        if (t != null) {
          Log.e("GMACS", "Client.mExecutor", t);
        }
      }
    };
  }

  public static Client getInstance() {
    return LazyHolder.INSTANCE;
  }

  /**
   * Reports one received message to the native side. The sender uid and type go into senderId and
   * senderSource, the shop id and type into toId and toSource, and msgId is passed unchanged.
   */
  public void PushReceivedMsg(String senderUid,
                              int senderUsrType,
                              String shopId,
                              int shopType,
                              long msgId) {
    PushReceivedMsgParam.Builder builder = PushReceivedMsgParam.newBuilder();
    builder.setSenderId(senderUid)
        .setSenderSource(senderUsrType)
        .setToId(shopId)
        .setToSource(shopType)
        .setMsgId(msgId);
    NativeObject.getInstance().call("Client.PushReceivedMsg", builder.build().toByteArray());
  }

  /**
   * Sends a serialized Empty message as its argument, whereas clearProxy and getSDKVersion pass
   * null.
   */
  public void cleanup() {
    Empty.Builder builder = Empty.newBuilder();
    NativeObject.getInstance().call("Client.Cleanup", builder.build().toByteArray());
  }

  public void clearProxy() {
    NativeObject.getInstance().call("Client.ClearProxy", null);
  }

  /**
   * Returns the version parsed from the native reply, or 0 when the bytes are not a valid
   * GetSDKVersionRes; the parse error is only logged.
   */
  public int getSDKVersion() {
    byte[] bytes = NativeObject.getInstance().call("Client.GetSDKVersion", null);
    int sdkVersion = 0;
    try {
      GetSDKVersionRes res = GetSDKVersionRes.parseFrom(bytes);
      sdkVersion = res.getSdkVersion();
    } catch (InvalidProtocolBufferException e) {
      Log.e("[GMACS][JNI]", e.getMessage());
    }
    return sdkVersion;
  }

  /**
   * 把指定目录传入框架中
   */
  public void init(String appDataDir, String appName, String appVersion, String appId) {
    // Creates the directory and any missing parents before its path is sent; an already existing
    // directory is left as it is.
    new File(appDataDir).mkdirs();
    InitParam.Builder builder = InitParam.newBuilder();
    builder.setAppDataDir(appDataDir)
        .setAppName(appName)
        .setAppVersion(appVersion)
        .setAppId(appId);
    InitParam initParam = builder.build();
    NativeObject.getInstance().call("Client.Init", initParam.toByteArray());
  }

  /**
   * Maps the arguments onto LoginParam as authId to userId, tpa to deviceId, param to imToken and
   * accountType to userSource. cb must be non-null because it is called unconditionally with the
   * decoded NativeError.
   */
  public void loginAsync(String authId,
                         String authToken,
                         int accountType,
                         String tpa,
                         String param,
                         final LoginCb cb) {
    LoginParam.Builder builder = LoginParam.newBuilder();
    builder.setUserId(authId).setDeviceId(tpa).setImToken(param).setAuthToken(authToken).setUserSource(accountType);
    LoginParam loginParam = builder.build();
    NativeObject.getInstance().callAsync("Client.LoginAsync",
        loginParam.toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(final int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                // The raw error code and payload are turned into a NativeError on the pool thread,
                // not inside the native callback.
                NativeError error = NativeObject.processNativeError(errorCode, data);
                cb.done(error);
              }
            });
          }
        });
  }

  /**
   * Same flow as loginAsync, with param sent as userId and type as userSource; cb is likewise
   * required.
   */
  public void mergeUserAsync(final String param, final int type, final MergeUserCb cb) {
    MergeUserParam.Builder builder = MergeUserParam.newBuilder();
    builder.setUserId(param).setUserSource(type);
    NativeObject.getInstance().callAsync("Client.MergeUserAsync",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(final int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                NativeError error = NativeObject.processNativeError(errorCode, data);
                cb.done(error);
              }
            });
          }
        });
  }

  /**
   * Queues r on the shared pool; anything it throws is logged by afterExecute rather than reaching
   * the caller.
   */
  public void post(Runnable r) {
    mExecutor.execute(r);
  }

  /**
   * The errorCode argument is ignored here, because both status and error come from the
   * ConnectionChanged payload. A payload that fails to parse is logged and the listener is not
   * called.
   */
  public void regConnectListener(final ConnectListener listener) {
    Empty.Builder builder = Empty.newBuilder();
    NativeObject.getInstance().callAsync("Client.RegConnectCb",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                ConnectionChanged result;
                try {
                  result = ConnectionChanged.parseFrom(data);
                  ConnectionStatus status = result.getStatus();
                  NativeError nativeError = result.getNativeError();
                  listener.connectStatusChanged(nativeError, status);
                } catch (InvalidProtocolBufferException e) {
                  Log.e("ProtoBuff", e.getMessage());
                }
              }
            });
          }
        });
  }

  /**
   * Each payload is parsed as PopLogview and only its logs string reaches the listener. Data that
   * fails to parse is logged and dropped, and errorCode is not consulted.
   */
  public void regLogviewListener(final LogviewListener listener) {
    Empty.Builder builder = Empty.newBuilder();
    NativeObject.getInstance().callAsync("Client.RegLogviewCb",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                PopLogview result;
                try {
                  result = PopLogview.parseFrom(data);
                  listener.popLogview(result.getLogs());
                } catch (InvalidProtocolBufferException e) {
                  Log.e("ProtoBuff", e.getMessage());
                }
              }
            });
          }
        });

  }

  /**
   * Same pattern as regLogviewListener, with PopToast, forwarding only its message text.
   */
  public void regToastListener(final ToastListener listener) {
    Empty.Builder builder = Empty.newBuilder();
    NativeObject.getInstance().callAsync("Client.RegToastCb",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                PopToast result;
                try {
                  result = PopToast.parseFrom(data);
                  listener.popToast(result.getMessage());
                } catch (InvalidProtocolBufferException e) {
                  Log.e("ProtoBuff", e.getMessage());
                }
              }
            });
          }
        });
  }

  /**
   * Asks the native layer to log in again with no arguments; the result reaches cb on a pool
   * thread just as in loginAsync.
   */
  public void reloginAsync(final LoginCb cb) {
    Empty.Builder builder = Empty.newBuilder();
    NativeObject.getInstance().callAsync("Client.ReLoginAsync",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(final int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                NativeError error = NativeObject.processNativeError(errorCode, data);
                cb.done(error);
              }
            });
          }
        });
  }

  /**
   * Converts query_map into repeated key/value Map entries, so {"page":"2"} becomes one entry with
   * key page and value 2. A null map sends no entries, and because HashMap order is unspecified,
   * so is the order of the entries.
   */
  public void requestSession(final String uri, boolean useGet, HashMap<String, String> query_map, final UrlSessionCb cb) {
    final RequestSessionParam.Builder builder = RequestSessionParam.newBuilder();
    List<Map> map = new ArrayList<>();
    if (query_map != null) {
      Log.d("Client", "requestSession query_map size:" + query_map.size());
      for (String key : query_map.keySet()) {
        Map.Builder entryBuilder = Map.newBuilder();
        entryBuilder.setKey(key).setValue(query_map.get(key));
        map.add(entryBuilder.build());
      }
    }
    builder.setUri(uri).setInGetMethod(useGet).addAllQueryMap(map);
    NativeObject.getInstance().callAsync("Client.RequestSession",
        builder.build().toByteArray(),
        new NativeObject.Callback() {
          @Override
          public void done(final int errorCode, final byte[] data) {
            post(new Runnable() {
              @Override
              public void run() {
                try {
                  // Both the NativeError and the RequestSessionResult are decoded from the same
                  // data bytes. If the result fails to parse, cb is not called at all; unlike the
                  // other callbacks, a null cb is tolerated.
                  NativeError error = NativeObject.processNativeError(errorCode, data);
                  RequestSessionResult result = RequestSessionResult.parseFrom(data);
                  Log.d("Client", "requestSession done:" + error + " data:" + result.getData());
                  if(cb != null) {
                    cb.done(error, result.getData());
                  }
                } catch (InvalidProtocolBufferException e) {
                  Log.e("ProtoBuff", e.getMessage());
                }
              }
            });
          }
        });
  }

  public void setNetworkStatus(NetworkStatus status) {
    SetNetWorkStatusParam.Builder builder = SetNetWorkStatusParam.newBuilder();
    builder.setStatus(status);
    NativeObject.getInstance().call("Client.SetNetworkStatus",
        builder.build().toByteArray());
  }

  /**
   * Sends the caller's ProxyInfo bytes directly, with no wrapper message.
   */
  public void setProxy(ProxyInfo proxy) {
    NativeObject.getInstance().call("Client.SetProxy",
        proxy.toByteArray());
  }


  public void setServerLevel(ServerLevel serverLevel) {
    SetServerLevelParam.Builder builder = SetServerLevelParam.newBuilder();
    builder.setServerLevel(serverLevel);
    NativeObject.getInstance().call("Client.SetServerLevel",
        builder.build().toByteArray());
  }

  /**
   * These callback interfaces are invoked on mExecutor pool threads, not on the thread that
   * started the request.
   */
  public interface LoginCb {
    void done(NativeError error);
  }

  public interface MergeUserCb {
    void done(NativeError error);
  }

  public interface ConnectListener {
    void connectStatusChanged(NativeError nativeError, ConnectionStatus status);
  }

  public interface LogviewListener {
    void popLogview(String msg);
  }

  public interface ToastListener {
    void popToast(String msg);
  }

  public interface UrlSessionCb {
    void done(NativeError error, String result);
  }
}
