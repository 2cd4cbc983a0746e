package com.lw.commonsdk.models.kt

import com.chad.library.adapter.base.entity.node.BaseNode

/** One group of poster resources the server offers: its name, its group key and its files. */
class GroupDataEntity(var name: String, var key: Int, var files: List<ResourceFileEntity>) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
