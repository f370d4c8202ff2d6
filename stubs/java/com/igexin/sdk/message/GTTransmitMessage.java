// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTTransmitMessage (the Getui push cloud is not available here).
package com.igexin.sdk.message;

/**
 * A transmitted message: the payload bytes exactly as the sender gave them.
 */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
