package com.dortefen.client_core.rx.task;

/**
 * A failed request: the server's result code and message, thrown into the Rx error path.
 */
public class ErrorResult extends RuntimeException {

    private int code;
    private String msg;

    public ErrorResult() {
    }

    public ErrorResult(String msg) {
        super(msg);
        this.msg = msg;
    }

    public ErrorResult(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
