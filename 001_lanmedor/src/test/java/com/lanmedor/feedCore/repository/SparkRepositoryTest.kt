/*
 * Checks that SparkRepository.spark sends the change to ApiStubServer and keeps the stored item's
 * count in step: true raises the server count for v-01 by one, and false brings it back.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.repository.BGBaseRepository_MembersInjector
import com.lanmedor.stubs.server.ApiStubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SparkRepositoryTest {
    @Test
    fun sparkChangesTheCountOnTheServer() = runBlocking {
        val server = ApiStubServer()
        val repository = SparkRepository()
        BGBaseRepository_MembersInjector.injectNetworkManager(repository, BGNetworkManager(URLConstants(server.start())))
        // The finally block stops the server even when an assertion fails.
        try {
            val before = server.sparkCount("v-01")
            repository.spark("v-01", 1, true)
            assertEquals(before + 1, server.sparkCount("v-01"))
            assertEquals(before + 1, repository.findByKey("v-01").value!!.noOfSparks)
            repository.spark("v-01", 1, false)
            assertEquals(before, server.sparkCount("v-01"))
        } finally {
            server.stop()
        }
    }
}
