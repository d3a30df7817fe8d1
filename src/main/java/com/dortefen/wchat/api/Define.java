package com.dortefen.wchat.api;

/**
 * Types shared by the WChat core and the gmacs layer above it: error info, connection status and
 * the callbacks of ClientInternal.
 */
public class Define {

    public static class ErrorInfo {
        public int errorCode;
        public String errorMessage;
        public String errorCategory;

        public ErrorInfo(int errorCode, String errorMessage, String errorCategory) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorCategory = errorCategory;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getErrorCategory() {
            return errorCategory;
        }
    }

    /**
     * Values as ClientManager keeps them: 3 connected, 4 kicked off.
     */
    public enum ConnectionStatus {
        DISCONNECTED(0), CONNECTING(1), WAITING(2), CONNECTED(3), KICKED_OFF(4);

        private final int value;

        ConnectionStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectListener {
        void done(ErrorInfo errorInfo, ConnectionStatus status);
    }

    public interface RegLoginStatusCb {
        void onLoginStatus(String uid, int source, boolean isLogin);
    }

    public interface MergeUserCb {
        void done(ErrorInfo errorInfo);
    }

    public interface CheckMergeCb {
        void done(boolean hasMsg);
    }

    public interface SearchResultCb {
        void done(ErrorInfo errorInfo, com.dortefen.wchat.api.bean.GlobalSearchResult globalSearchResult);
    }

    public interface RequestSessionCb {
        void done(ErrorInfo errorInfo, String response);
    }

    /**
     * What the core delivers while logged in: received messages and command strings.
     */
    public interface ReceiveListener {
        void onMessages(org.json.JSONArray messages);

        void onCommand(String command);
    }
}
