// A stand-in for the app's REST server, for tests: keeps each access token's payout account and
// task statuses in memory and answers every form post with {"data": ...}, 404 when it has nothing.
package com.obvalin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer(port: Int) {
    private val payouts = HashMap<String, JsonObject>()
    private val taskStatuses = HashMap<String, HashMap<String, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val form = exchange.requestBody.reader().readText().split("&").filter { it.isNotEmpty() }.associate {
                val (key, value) = it.split("=", limit = 2).map { part -> URLDecoder.decode(part, Charsets.UTF_8) }
                key to value
            }
            val token = form["access_token"].orEmpty()
            val data: JsonElement? = when (exchange.requestURI.path) {
                "/payout/get" -> payouts[token]
                "/payout/save" -> JsonObject().also { account ->
                    form.filterKeys { it != "access_token" }.forEach { (key, value) -> account.addProperty(key, value) }
                    payouts[token] = account
                }
                "/payout/delete" -> payouts.remove(token)
                "/task/status" -> JsonObject().also { change ->
                    val taskId = form.getValue("task_id")
                    val status = form.getValue("status")
                    taskStatuses.getOrPut(token) { HashMap() }[taskId] = status
                    change.addProperty("task_id", taskId)
                    change.addProperty("status", status)
                }
                else -> null
            }
            val body = JsonObject().apply { add("data", data) }.toString().toByteArray()
            exchange.sendResponseHeaders(if (data == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
