/*
 * Hilt module in the singleton component that wires the network stack. One OkHttpClient and one
 * GsonConverterFactory feed a single Retrofit instance, and ApiInterface is created from that
 * instance. Gson and ApiInterface have no scope, so each injection gets a new instance.
 */
package com.renrora.app.di

import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renrora.app.interfaces.ApiInterface
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient {
        // Read and connect timeouts are both 90 seconds; the write timeout keeps OkHttp's default.
        return OkHttpClient.Builder()
            .readTimeout(90, TimeUnit.SECONDS)
            .connectTimeout(90, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory
    ): Retrofit {

        // The base URL comes from the renrora.api.url system property, or the fallback if that is
        // unset. Retrofit rejects a base URL that does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("renrora.api.url", "https://backend.example/api/v1/"))
            .client(okHttpClient)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    @Singleton
    fun provideConverterFactory(
    ): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    fun provideOnlyArabsService(retrofit: Retrofit): ApiInterface =
        retrofit.create(ApiInterface::class.java)
}
