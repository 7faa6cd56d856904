package com.obvalin.appdata

import android.content.Context

/** What the app keeps between runs. */
object Dependencies {
    /** The signed-in user's token from SharedPreferences appdata, or "" when none is saved. */
    @JvmStatic
    fun getAccessToken(context: Context?): String =
            context!!.getSharedPreferences("appdata", Context.MODE_PRIVATE).getString("access_token", "") ?: ""
}
