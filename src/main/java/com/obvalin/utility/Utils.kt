/*
 * Checks for null or zero-length text; a string of spaces is not empty.
 */
package com.obvalin.utility

/** Small helpers. */
object Utils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}
