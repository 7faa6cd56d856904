/*
 * Builds string form fields: each value goes through toString, and a repeated key keeps its last
 * value.
 */
package com.obvalin.retrofit2

/** The form fields of a request. */
class CommonParams private constructor(val map: Map<String, String>) {

    class Builder {
        private val map = HashMap<String, String>()

        fun add(key: String, value: Any) = apply { map[key] = value.toString() }

        fun build() = CommonParams(map)
    }
}
