/*
 * Builds a MainRepository from AppModule's provider functions, with the same Retrofit, HTTP client
 * and converter the app uses. It then checks the first Resource each call's flow emits. A good
 * token gives Success with the parsed body. A bad token gives Error with the HTTP code and the
 * body's message. A port where nothing listens gives an Error with code 0 and a hint to check the
 * connection. Each test calls repository() itself, and the second sets the renrora.api.url
 * property before that call.
 */
package com.renrora.app

import com.renrora.app.di.AppModule
import com.renrora.app.remote.RenroRaRemoteDataSource
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/** BaseDataSource.safeApiCall through MainRepository, joined as AppModule joins it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * Each call makes a new repository, so the Retrofit behind it is built at the moment of the
     * call and not shared between tests.
     */
    private fun repository(): MainRepository {
        val retrofit = AppModule.provideRetrofit(AppModule.provideHttpClient(), AppModule.provideConverterFactory())
        return MainRepository(RenroRaRemoteDataSource(AppModule.provideOnlyArabsService(retrofit)))
    }

    @Test
    fun successAndServerErrorCarryBodyMessageAndCode() = runBlocking {
        val state = AppDriver.server.state()
        val user = state.addUser("Ana", "ana.repo@example.com", "secret1")
        val token = state.newToken(user)
        val profile = repository().profile("Bearer $token").first()
        assertTrue(profile is Resource.Success)
        assertEquals("ana.repo@example.com", profile.data!!.data.email)

        // A token the server never issued still gives a single emitted Error, carrying the 401
        // status and the body's message, rather than a thrown exception.
        val refused = repository().profile("Bearer not-a-token").first()
        assertTrue(refused is Resource.Error)
        assertEquals(401, refused.responseCode)
        assertEquals("Unauthorized", refused.message)
    }

    @Test
    fun refusedConnectionAsksToCheckTheInternet() = runBlocking {
        // AppDriver.server is read before the property changes, so whatever it does on first use
        // happens under the normal API address.
        AppDriver.server
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves a
        // port that refuses connections. The request therefore fails before any HTTP status
        // exists, and responseCode stays 0.
        val closedPort = ServerSocket(0).use { it.localPort }
        val before = System.getProperty("renrora.api.url")
        System.setProperty("renrora.api.url", "http://127.0.0.1:$closedPort/api/v1/")
        try {
            val result = repository().tutCategory("Bearer x").first()
            assertEquals("Please check your internet connection.", result.message)
            assertEquals(0, result.responseCode)
        } finally {
            // This is restored in finally, so a failed assertion does not leave later tests
            // pointed at the closed port.
            System.setProperty("renrora.api.url", before)
        }
    }
}
