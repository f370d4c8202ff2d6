// Stand-in for EasyFloat's com.lzf.easyfloat.enums.SidePattern
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat.enums

/**
 * Where a side window settles: RESULT_SIDE docks it on the screen side nearer to it.
 */
enum class SidePattern {
    RESULT_SIDE
}
