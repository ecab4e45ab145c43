/*
 * Holds an error's code, message and app placement id, all as strings and all set in the
 * constructor.
 */
package com.game.paopao.bean;

/**
 * An ad error as sent to the crash log in JSON.
 */
public class AdException {
    public String code;
    public String msg;
    public String app_pid;

    public AdException(String code, String msg, String app_pid) {
        this.code = code;
        this.msg = msg;
        this.app_pid = app_pid;
    }
}
