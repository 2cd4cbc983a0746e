/*
 * Offers four fixed time colours; a tap sends the colour to CustomDialActivity and highlights only
 * that cell.
 */
package com.lw.module_device.fragment.kt

import androidx.core.content.ContextCompat
import com.lw.module_device.R

/** Colours of the time. */
class CustomDialColorFragment : CustomDialBaseFragment() {
    /**
     * The resource ids are resolved to colour values here, so the base grid paints each Int
     * directly.
     */
    override fun items(): List<Any> = listOf(R.color.public_custom_dial_1, R.color.public_custom_dial_2,
        R.color.public_custom_dial_3, R.color.public_custom_dial_4).map { ContextCompat.getColor(requireContext(), it) }

    override fun onItemClick(item: Any, position: Int) {
        dialActivity.onCustomDialColor(item as Int, null)
        select(position)
    }
}
