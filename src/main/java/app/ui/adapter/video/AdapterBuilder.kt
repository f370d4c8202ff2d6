package app.ui.adapter.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter built from sections: each add() puts its items after the earlier ones and shows
 * them with one data-binding layout. Fill it through AdapterHelper.setup, which starts from an
 * empty list each time.
 */
class AdapterBuilder : RecyclerView.Adapter<AdapterBuilder.BindingHolder>() {

    /**
     * vb runs once for each row view created with the layout; vbBinder runs on every bind with
     * the row's binding, adapter position and item.
     */
    class Section(
        val layoutId: Int,
        val vb: ((ViewDataBinding) -> Unit)?,
        val vbBinder: ((ViewDataBinding, Int, Any?) -> Unit)?
    )

    class Row(val section: Section, val item: Any?)

    class BindingHolder(val binding: ViewDataBinding?, itemView: View) : RecyclerView.ViewHolder(itemView)

    private val rows = mutableListOf<Row>()

    /**
     * Appends the items as rows of the given layout.
     */
    fun <T> add(
        layoutId: Int,
        vb: ((ViewDataBinding) -> Unit)?,
        vbBinder: ((ViewDataBinding, Int, T) -> Unit)?,
        vararg items: T
    ) {
        @Suppress("UNCHECKED_CAST")
        val section = Section(layoutId, vb, vbBinder as ((ViewDataBinding, Int, Any?) -> Unit)?)
        for (item in items) {
            rows.add(Row(section, item))
        }
    }

    fun clear() {
        rows.clear()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The layout id is the view type, so recycled views always match their layout.
     */
    override fun getItemViewType(position: Int): Int = rows[position].section.layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        if (binding == null) {
            // A layout without data binding is shown as it is, and no binder runs for it.
            return BindingHolder(null, inflater.inflate(viewType, parent, false))
        }
        rows.firstOrNull { it.section.layoutId == viewType }?.section?.vb?.invoke(binding)
        return BindingHolder(binding, binding.root)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding ?: return
        val row = rows[position]
        row.section.vbBinder?.invoke(binding, position, row.item)
        binding.executePendingBindings()
    }
}
