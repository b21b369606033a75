/*
 * Binds each string item to the tv_title text view of the base_simple_adapter_item row layout,
 * with no other per-row logic.
 */
package a.yumi.jojo.lib.base.widget.simple

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yumi.jojo.lib.base.R

/**
 * 描述：简单的Adapter
 */
class SimpleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.base_simple_adapter_item) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_title, item)
    }
}
