// Stand-in for the channel SDK's answer of a failed request: a code and a message.
package com.oversea.ab_firstplatform.model;

public class BaseBean {
    private final int code;
    private final String message;

    public BaseBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
