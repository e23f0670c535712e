/*
 * Requests the update status for a version tag and emits the decoded JSON reply as an
 * AppUpdateState.
 */
package org.pritedex.data.update

import fuel.httpGet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

object AppUpdateRepository {
    private const val API_ENDPOINT = "https://api.app.example/v2"
    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    fun checkAppUpdates(currentVersionTag: String): Flow<AppUpdateState> {
        // The flow is cold, so each collection sends a fresh request, and network or decoding
        // errors reach the collector.
        return flow {
            val response = "$API_ENDPOINT/downloads/update".httpGet(listOf("tag" to currentVersionTag))
            val responseBody = response.body
            val updateState = json.decodeFromString<AppUpdateState>(responseBody)
            emit(updateState)
        }
    }
}
