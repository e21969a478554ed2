package com.jaltebex.idauthentic;

/**
 * The result of an ID card or face check, as Gson reads it.
 */
public class ErrorInfo {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
