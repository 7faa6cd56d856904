package com.obvalin.retrofit2

/** Why a request failed. */
class APIError<T>(val message: String?)
