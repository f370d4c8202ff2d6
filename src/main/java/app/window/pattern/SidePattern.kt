package app.window.pattern

/**
 * Where a side window settles: RESULT_SIDE docks it on the screen side nearer to it.
 */
enum class SidePattern {
    RESULT_SIDE
}
