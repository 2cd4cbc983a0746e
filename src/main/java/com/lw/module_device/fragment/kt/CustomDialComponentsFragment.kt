package com.lw.module_device.fragment.kt

import java.io.File

/**
 * Components of the package (icon_<type>.png: 4 battery, 5 disconnection, 6 Bluetooth, 7-12 data fields), put on or
 * taken off by a tap. The face holds 16 units; the time and background take 6, a data field 2, an icon 1.
 */
class CustomDialComponentsFragment : CustomDialBaseFragment() {
    private var mUsed = 6

    override fun items(): List<Any> = files("icon_")

    override fun onItemClick(item: Any, position: Int) {
        val file = item as File
        val type = file.nameWithoutExtension.substringAfter('_').toInt()
        val units = if (type >= 7) 2 else 1
        val model = dialActivity.customModel
        val on = !mSelected.contains(position)
        if (on && mUsed + units > 16) {
            dialActivity.setSpaceNum(2, units)
            return
        }
        dialActivity.onCustomDialIconPath(bitmap(file), type, !on)
        when (type) {
            4 -> model.showBattery = on
            5 -> model.showBle = on
            6 -> model.showBt = on
        }
        if (on) mSelected.add(position) else mSelected.remove(position)
        mUsed += if (on) units else -units
        dialActivity.setSpaceNum(if (on) 0 else 1, if (on) units else -units)
        mAdapter.notifyItemChanged(position)
    }
}
