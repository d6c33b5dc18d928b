/*
 * Core SDK stand-in: key/value storage on Android SharedPreferences (one file per scope) and the
 * user DataStore. The stand-in stores values unencrypted.
 */
package com.lanmedor.core.sharedPrefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json

enum class BGStorageScope { GLOBAL, USER }

class BGPrefKey<T>(val name: String, val scope: BGStorageScope)

object UserScopePrefKeys {
    val userId = BGPrefKey<String>("user_id", BGStorageScope.USER)
}

class BGSharedPrefProvider(val appContext: Context?) {
    val json = Json { ignoreUnknownKeys = true }

    private fun prefs(scope: BGStorageScope) =
        appContext?.getSharedPreferences("bg_prefs_${scope.name.lowercase()}", Context.MODE_PRIVATE)

    fun save(key: BGPrefKey<String>, value: String) {
        prefs(key.scope)?.edit()?.putString(key.name, value)?.apply()
    }

    fun get(key: BGPrefKey<String>): String? = prefs(key.scope)?.getString(key.name, null)

    fun clearBGStorageScope(scope: BGStorageScope) {
        prefs(scope)?.edit()?.clear()?.apply()
    }

    /** The name a key is stored under in the DataStore. */
    fun hashKey(key: BGPrefKey<*>): String =
        MessageDigest.getInstance("SHA-256").digest(key.name.toByteArray()).joinToString("") { "%02x".format(it) }

    fun decrypt(value: String): String = value
}

private val dataStores = ConcurrentHashMap<String, DataStore<Preferences>>()

/** The user DataStore of this app, one per file. */
fun Context.getDataStore(): DataStore<Preferences> {
    val file = File(applicationContext.filesDir, "datastore/bg_user.preferences_pb")
    return dataStores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
}
