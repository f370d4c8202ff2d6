/*
 * Wraps an io.rong.imlib Message together with a ProgressMessage and an int type code. The
 * constructor sets all three; the two messages can be replaced later through their setters.
 */
package com.ralrinor.faceshadow.bean;

import com.ralrinor.faceshadow.home.message.ProgressMessage;

import io.rong.imlib.model.Message;

public class MessagePackage {

    /**
     * The constructor always overwrites this 0 with its type argument, and there is no setter, so
     * type stays fixed after construction.
     */
    public int type = 0;
    public Message message;
    public ProgressMessage progressMessage;

    public Message getMessage() {
        return this.message;
    }

    public ProgressMessage getProgressMessage() {
        return this.progressMessage;
    }

    public int getType() {
        return this.type;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setProgressMessage(ProgressMessage progressMessage) {
        this.progressMessage = progressMessage;
    }

    public MessagePackage(Message message, ProgressMessage progressMessage, int type) {
        this.message = message;
        this.progressMessage = progressMessage;
        this.type = type;
    }
}
