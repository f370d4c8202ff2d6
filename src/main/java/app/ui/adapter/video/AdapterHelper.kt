package app.ui.adapter.video

/**
 * Makes and fills AdapterBuilder lists.
 */
object AdapterHelper {

    fun create(): AdapterBuilder = AdapterBuilder()

    /**
     * Replaces the adapter's rows with those the block adds, then redraws the list. A null
     * adapter is left alone.
     */
    fun setup(adapter: AdapterBuilder?, block: AdapterBuilder.() -> Unit) {
        if (adapter == null) {
            return
        }
        adapter.clear()
        adapter.block()
        adapter.notifyDataSetChanged()
    }
}
