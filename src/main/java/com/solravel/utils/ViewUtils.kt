/*
 * Hides a view with GONE, which frees its layout space, or shows it; the JvmName wrappers serve
 * Java callers.
 */
package com.solravel.utils

import android.view.View

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

@JvmName("makeViewGone")
fun makeGone(view: View) = view.makeGone()

@JvmName("makeViewVisible")
fun makeVisible(view: View) = view.makeVisible()
