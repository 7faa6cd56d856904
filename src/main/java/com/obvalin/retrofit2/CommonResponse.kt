package com.obvalin.retrofit2

import com.google.gson.Gson
import com.google.gson.JsonElement

/** Every answer of the server: its data, read into a model on demand. */
class CommonResponse(val data: JsonElement?) {
    /**
     * Gives null when data is missing or JSON null.
     */
    fun <T> toResponseModel(type: Class<T>): T? = Gson().fromJson(data, type)
}
