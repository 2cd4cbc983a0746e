package com.lw.module_device.fragment.kt

import java.io.File

/** Time styles of the package (time_<n>.png): the chosen one is the face's time, datetimeType n. */
class CustomDialTypeFragment : CustomDialBaseFragment() {
    override fun items(): List<Any> = files("time_")

    override fun onItemClick(item: Any, position: Int) {
        val file = item as File
        dialActivity.customModel.datetimeType = file.nameWithoutExtension.substringAfter('_').toInt()
        dialActivity.onCustomDialIconPath(bitmap(file), 1, false)
        select(position)
    }
}
