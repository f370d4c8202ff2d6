// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (com.just.agentweb:agentweb 4.x, not
// served here): the chrome callbacks the app overrides, on Android's own WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
