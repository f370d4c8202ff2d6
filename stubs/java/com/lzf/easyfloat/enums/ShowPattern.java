// Stand-in for EasyFloat's com.lzf.easyfloat.enums.ShowPattern
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat.enums;

/**
 * When a side window shows: ALL_TIME keeps it on screen also while the app is in the background.
 */
public enum ShowPattern {
    ALL_TIME
}
