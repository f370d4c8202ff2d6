// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (com.just.agentweb:agentweb 4.x, not
// served here): the page callbacks the app overrides, on Android's own WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
