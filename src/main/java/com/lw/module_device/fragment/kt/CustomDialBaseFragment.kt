/*
 * Gives every editor tab the same grid. onViewCreated fills a four-column adapter once from
 * items() and forwards taps to onItemClick. An item is either an image File, drawn by Glide, or a
 * colour Int, painted as the background. mSelected holds highlighted positions and convert reads
 * it on each bind, so subclasses change it and then notify the adapter, as select does for a
 * single choice.
 */
package com.lw.module_device.fragment.kt

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lw.commonsdk.contracts.kt.CustomDialContract
import com.lw.commonsdk.glide.GlideApp
import com.lw.module_device.R
import com.lw.module_device.activity.kt.CustomDialActivity
import java.io.File

/** A tab of the custom watch-face editor: a grid of choices (pictures of the unpacked package, or colours). */
abstract class CustomDialBaseFragment : Fragment() {
    /**
     * Throws ClassCastException when the fragment is hosted by any other activity.
     */
    protected val dialActivity get() = requireActivity() as CustomDialActivity
    protected val mSelected = HashSet<Int>()
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    protected lateinit var mAdapter: BaseQuickAdapter<Any, BaseViewHolder>

    abstract fun items(): List<Any>

    abstract fun onItemClick(item: Any, position: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.device_fragment_custom_dial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // items() is read once, when the view is created; later changes to the files or colours
        // show only after the view is created again.
        mAdapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.device_item_custom_dial, items().toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Any) {
                val image = holder.getView<ImageView>(R.id.iv_image)
                // Any item that is not a File must be an Int colour, or the cast throws.
                if (item is File) GlideApp.with(image).load(item).into(image) else image.setBackgroundColor(item as Int)
                holder.itemView.isSelected = mSelected.contains(holder.layoutPosition)
            }
        }
        mAdapter.setOnItemClickListener { _, _, position -> onItemClick(mAdapter.getItem(position), position) }
        recyclerView.adapter = mAdapter
    }

    /** The package's pictures whose names start with prefix, in name order. */
    protected fun files(prefix: String): List<File> =
        CustomDialContract.Presenter.customDialDir().listFiles { f -> f.name.startsWith(prefix) }?.sortedBy { it.name } ?: emptyList()

    /**
     * Returns null when the file cannot be decoded as an image.
     */
    protected fun bitmap(file: File) = BitmapFactory.decodeFile(file.path)

    protected fun select(position: Int) {
        mSelected.clear()
        mSelected.add(position)
        mAdapter.notifyDataSetChanged()
    }
}
