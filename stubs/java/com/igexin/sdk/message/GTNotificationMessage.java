// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTNotificationMessage (the Getui push cloud is not available here).
package com.igexin.sdk.message;

/**
 * A notification the SDK showed. The stand-in's push cloud only transmits payloads, so none is
 * ever made; the app only names the type in its callbacks.
 */
public class GTNotificationMessage {
}
