/*
 * Core SDK stand-in: the caching repositories the feed's repositories extend. Rows are kept in
 * memory per key as StateFlows; fetches go through the injected BGNetworkManager.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.BGNetworkRequestModel
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

/** A cached row, stored under its [id]. */
interface BGData {
    val id: String
}

abstract class BGBaseRepository {
    @Inject
    lateinit var networkManager: BGNetworkManager

    fun cancelCall(requestId: String) = networkManager.cancel(requestId)
}

/** A repository without a cache of its own. */
abstract class BGRepository : BGBaseRepository() {
    suspend fun <T> fetch(model: BGNetworkRequestModel, serializer: KSerializer<T>): T? =
        networkManager.get(model, serializer)

    suspend fun <T> post(model: BGNetworkRequestModel, serializer: KSerializer<T>): T? =
        networkManager.post(model, serializer)
}

/** Responses of type [R] are cached as [M] rows, one StateFlow per key. */
abstract class BGDataRepository<R, M : BGData> : BGBaseRepository() {
    private val rows = ConcurrentHashMap<String, MutableStateFlow<M?>>()
    private val inFlight = ConcurrentHashMap<String, Job>()

    abstract fun map(response: R): M

    fun findByKey(key: String): StateFlow<M?> = rows.getOrPut(key) { MutableStateFlow(null) }

    fun getFromDatabase(id: String): Flow<M?> = findByKey(id)

    fun findByIds(ids: List<String>): Flow<List<M?>?> =
        ids.fold(flowOf(emptyList<M?>())) { acc, id -> acc.combine(findByKey(id)) { list, row -> list + row } }

    suspend fun upsert(item: M) {
        (findByKey(item.id) as MutableStateFlow<M?>).value = item
    }

    suspend fun clear() {
        rows.values.forEach { it.value = null }
    }

    protected suspend fun fetch(model: BGNetworkRequestModel, serializer: KSerializer<R>): R? =
        networkManager.get(model, serializer)?.also { upsert(map(it)) }

    protected suspend fun post(model: BGNetworkRequestModel, serializer: KSerializer<R>): R? =
        networkManager.post(model, serializer)?.also { upsert(map(it)) }

    /** One running load per [key]: a second caller gets the job already in flight. */
    protected fun deduplicatedFetch(scope: CoroutineScope, key: String, block: suspend () -> Unit): Job =
        inFlight[key]?.takeIf { it.isActive } ?: scope.launch { block() }.also { job ->
            inFlight[key] = job
            job.invokeOnCompletion { inFlight.remove(key, job) }
        }
}

/**
 * Keyed lists of ids over the rows of [dataRepository]: each page of type [A] is mapped to items,
 * the items are stored there and their ids appended to the list of the key.
 */
abstract class BGListRepository<A, B, M : BGData>(
    private val dataRepository: BGDataRepository<*, M>,
) : BGBaseRepository() {
    private val lists = ConcurrentHashMap<String, MutableStateFlow<List<String>>>()

    abstract fun map(response: A): List<M>

    fun findByKey(key: String): StateFlow<List<String>> = lists.getOrPut(key) { MutableStateFlow(emptyList()) }

    suspend fun clear() {
        lists.values.forEach { it.value = emptyList() }
    }

    protected suspend fun postList(key: String, model: BGNetworkRequestModel, ser: KSerializer<A>): A? =
        networkManager.post(model, ser)?.also { store(key, it) }

    protected suspend fun fetchList(key: String, model: BGNetworkRequestModel, ser: KSerializer<A>): A? =
        networkManager.get(model, ser)?.also { store(key, it) }

    private suspend fun store(key: String, response: A) {
        val items = map(response)
        items.forEach { dataRepository.upsert(it) }
        val list = findByKey(key) as MutableStateFlow<List<String>>
        list.value = list.value + items.map { it.id }.filter { it !in list.value }
    }
}
