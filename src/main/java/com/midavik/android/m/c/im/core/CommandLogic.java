/*
 * Routes call-command JSON from IM clients to the WRTC manager and checks outgoing calls.
 * dealCommand starts a single dispatcher thread on first use, then queues each command together
 * with its logged-in client. The thread takes the commands in arrival order and parses each one.
 * It then re-initialises the manager with that client's token, user id and source plus the current
 * top activity, and hands the command on. Static helpers read the chatting type, end a call on the
 * main thread, and block calls to an account logged in on this device.
 */
package com.midavik.android.m.c.im.core;

import android.content.Context;
import android.text.TextUtils;

import com.midavik.android.m.ChinaTinkerApplication;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.utils.GLog;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.executor.AppExecutors;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide singleton; the queue is shared between every dealCommand caller and the one
 * dispatcher thread.
 */
public class CommandLogic {
    private static volatile CommandLogic instance;
    private LinkedBlockingQueue<CommandWithClient> mBlockingQueue = new LinkedBlockingQueue<>();
    private CallCommandDispatcher dispatcher;

    public static CommandLogic getInstance() {
        // Double-checked locking on a volatile field makes all threads see a single, fully built
        // instance.
        if (instance == null) {
            synchronized (CommandLogic.class) {
                if (instance == null) {
                    instance = new CommandLogic();
                }
            }
        }
        return instance;
    }

    public static int getWRTCChattingType() {
        return WRTCManager.getInstance().getChattingType();
    }

    public static boolean isChatting() {
        // A chatting type of 0 or more counts as chatting; for example, -1 returns false.
        return getWRTCChattingType() >= 0;
    }

    public static void finishWRTCCall() {
        if (isChatting()) {
            // finishCall is posted to the main thread, so it may run after this method returns.
            AppExecutors.getInstance().mainThread().execute(
                    () -> WRTCManager.getInstance().finishCall()
            );
        }
    }

    public static void startCall(String imToken, String deviceId, Context context, final WRTCCallCommand call) {
        if (context == null) {
            return;
        }

        // If the target's user id and source match any logged-in client here, a failure toast is
        // shown and no call starts.
        if (isCallingAnotherAccount(call)) {
            IMCustomToast.showFail(context, "同设备上的主账号与子账号无法通话！");
            return;
        }

        WRTCManager.getInstance().startCall(imToken, deviceId, context, call);
    }

    private static boolean isCallingAnotherAccount(WRTCCallCommand call) {
        String chatId = call.getToId();
        int source = call.getToSource();
        // Calls equals on getUserId, so each logged-in client must have a non-null user id; call
        // must also be non-null.
        for (WChatClient cli : WChatClient.getClients()) {
            if (cli.isLoggedIn()
                    && cli.getUserId().equals(chatId) && cli.getSource() == source) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isCallingAnotherAccount, but takes the raw id and source instead of a command.
     */
    public static boolean isCallIngAnotherAccount(String chatId, int source) {
        for (WChatClient cli : WChatClient.getClients()) {
            if (cli.isLoggedIn()
                    && cli.getUserId().equals(chatId) && cli.getSource() == source) {
                return true;
            }
        }
        return false;
    }

    public void dealCommand(WChatClient client, final String commandJson) {
        GLog.d("[WCHAT]", "CommandLogic receive msg " + commandJson);
        // Locking on this makes concurrent first calls create and start exactly one dispatcher
        // thread.
        if (dispatcher == null) {
            synchronized (this) {
                if (dispatcher == null) {
                    dispatcher = new CallCommandDispatcher();
                    dispatcher.start();
                }
            }
        }
        // Commands from a null or logged-out client are logged and dropped, never queued.
        if (client!= null && client.isLoggedIn()) {
            CommandWithClient commandWithClient = new CommandWithClient();
            commandWithClient.client = client;
            commandWithClient.command = commandJson;
            try {
                mBlockingQueue.put(commandWithClient);
            } catch (InterruptedException e) {
                GLog.nativeLog("mBlockingQueue put error " + e.getMessage());
            }
        } else {
            GLog.nativeLog("CommandLogic is not loggedIn");
        }
    }

    /**
     * Keeps each command with the client that received it, so the dispatcher initialises the
     * manager with the correct account.
     */
    private static class CommandWithClient {
        WChatClient client;
        String command;
    }

    public class CallCommandDispatcher extends Thread {
        CallCommandDispatcher() {
            super("CallCommandDispatcher");
        }

        @Override
        public void run() {
            super.run();

            // Never exits; take blocks while the queue is empty.
            while (true) {
                try {
                    CommandWithClient commandWithClient = mBlockingQueue.take();

                    String commandJson = commandWithClient.command;

                    // An empty command is logged and skipped without touching the manager.
                    if (TextUtils.isEmpty(commandJson)) {
                        GLog.nativeLog("CommandLogic commandJson is Empty!");
                        continue;
                    }

                    WRTCCommand command = WRTCCommand.parseWRTCCommand(commandJson);
                    if (command != null) {
                        // The manager is re-initialised before every command, passing "" as the
                        // fourth argument and the current top activity.
                        WRTCManager.getInstance().init(
                                commandWithClient.client.getIMToken(),
                                commandWithClient.client.getUserId(),
                                commandWithClient.client.getSource(),
                                "",
                                ChinaTinkerApplication.topActivity);
                        WRTCManager.getInstance().onReceiveWRTCCommand(command);
                    } else {
                        GLog.nativeLog("receive unknown cmd string!!!");
                    }
                } catch (Throwable throwable) {
                    GLog.nativeLog("CommandLogic thread receive error " + throwable.getMessage());
                }
            }
        }
    }
}
