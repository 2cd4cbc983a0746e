/*
 * Fills the background tab of the custom face editor and applies the tapped background through
 * CustomDialActivity. Package backgrounds come from the unpacked files. The album and camera
 * buttons start their pickers from the host activity, which also receives the results.
 * customBackground clears this tab's highlight once such a photo is used.
 */
package com.lw.module_device.fragment.kt

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.UriUtils
import com.lw.commonsdk.C
import com.lw.commonsdk.utils.CameraPhotoHelper
import com.lw.module_device.R
import java.io.File

/** Backgrounds: the package's (bg_*.png; the first is put on at the start), a photo from the album (2) or the camera (7). */
class CustomDialBackgroundFragment : CustomDialBaseFragment() {
    override fun items(): List<Any> = files("bg_")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared tab layout's photo row is made visible here.
        view.findViewById<View>(R.id.ll_photo).visibility = View.VISIBLE
        view.findViewById<View>(R.id.tv_album).setOnClickListener {
            // Started on the activity, not the fragment, so the picked image arrives in the
            // activity's onActivityResult under C.RC_CHOOSE.
            requireActivity().startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), C.RC_CHOOSE)
        }
        view.findViewById<View>(R.id.tv_camera).setOnClickListener {
            // The camera writes to the file CameraPhotoHelper gives, passed as a Uri with write
            // permission; the result reaches the activity as C.RC_CAMERA.
            requireActivity().startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(CameraPhotoHelper.getThumbUri(requireContext())))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), C.RC_CAMERA)
        }
        if (mAdapter.data.isNotEmpty()) onItemClick(mAdapter.getItem(0), 0)
    }

    override fun onItemClick(item: Any, position: Int) {
        // The activity receives the file's path, and select leaves only this row highlighted.
        dialActivity.onCustomDialBgPath((item as File).path)
        select(position)
    }

    /** A cropped photo became the background: no package background is chosen now. */
    fun customBackground() {
        mSelected.clear()
        // Every row is rebound, because convert reads mSelected on each bind.
        mAdapter.notifyDataSetChanged()
    }
}
