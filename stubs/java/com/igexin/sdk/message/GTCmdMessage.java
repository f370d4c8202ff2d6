// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage (the Getui push cloud is not available here).
package com.igexin.sdk.message;

/**
 * The result of an SDK command. The stand-in runs no commands, so none is ever made; the app only
 * names the type in its callbacks.
 */
public class GTCmdMessage {
}
