package com.solravel.utils.dialogutils

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog that fills the screen and keeps the title it is opened with.
 */
open class FullScreenDialogFragment(private val title: String) : DialogFragment() {

    fun getTitle(): String = title

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
