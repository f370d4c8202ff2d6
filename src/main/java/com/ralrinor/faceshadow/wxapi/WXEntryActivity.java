package com.ralrinor.faceshadow.wxapi;

import com.renmenex.thor.loginandsharefactory.wxapi.WXEntryHelpActivity;

/**
 * The screen the WeChat SDK starts under this package's wxapi name with a share or login result.
 * All handling is in WXEntryHelpActivity.
 */
public class WXEntryActivity extends WXEntryHelpActivity {
}
