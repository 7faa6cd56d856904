/*
 * Starts an activity for a result with the given extras; with a null activity the call does
 * nothing.
 */
package com.obvalin.utility

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** Moves between screens. */
object Transition {
    fun transitForResult(activity: Activity?, target: Class<*>, requestCode: Int, extras: Bundle) {
        activity?.startActivityForResult(Intent(activity, target).putExtras(extras), requestCode)
    }
}
