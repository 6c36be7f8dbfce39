/*
 * Dagger module that builds one Retrofit client and the service objects layered on it. provideCall
 * creates an OkHttp client with a small disk cache and a header interceptor, then wraps it in
 * Retrofit with Gson and RxJava 2 adapters. The Retrofit instance feeds providesNetworkService,
 * and its proxy is passed on to both Service and NetworkServiceImpl. Singleton scope makes each of
 * these one instance per component.
 */
package com.solravel.network

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.GsonBuilder
import com.solravel.BuildConfig
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import dagger.Module
import dagger.Provides
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule(private var cacheFile: File, private var context: Context) {

    @Provides
    @Singleton
    internal fun provideCall(): Retrofit {
        var cache: Cache? = null
        try {
            // The size is in bytes: 10 * 1024 = 10240. If construction throws, cache stays null
            // and the client is built without a cache.
            cache = Cache(cacheFile, (10 * 1024).toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //header
        val client = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                @SuppressLint("DefaultLocale")
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Runs on every request. Each outgoing call gets a JSON content type and a
                    // Cache-Control max-age from BuildConfig.CACHETIME, and header() replaces any
                    // value already set under the same name.
                    val request = chain.request()
                        .newBuilder()
                        .header("Content-Type", "application/json")
                    // String.format uses the default locale here; the lint warning about that is
                    // suppressed above.
                    val CACHE_CONTROL_VALUE = String.format("max-age=%d", BuildConfig.CACHETIME)
                    return chain.proceed(request.header("Cache-Control", CACHE_CONTROL_VALUE).build())
                }
            })
            .cache(cache)
            .readTimeout(BuildConfig.READTIMEOUT.toLong(), TimeUnit.SECONDS)
            .connectTimeout(BuildConfig.CONNECTIONTIMEOUT.toLong(), TimeUnit.SECONDS)
            .build()
        // serializeNulls makes request bodies carry null fields as JSON null instead of dropping
        // them.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.BASEURL)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    @Provides
    @Singleton
    fun providesNetworkService(retrofit: Retrofit): NetworkService {
        return retrofit.create(NetworkService::class.java!!)
    }

    @Provides
    @Singleton
    fun providesService(networkService: NetworkService): Service {
        return Service(networkService)
    }

    @Provides
    @Singleton
    fun providesNetworkServiceImpl(networkService: NetworkService)
            : NetworkServiceImpl {
        return NetworkServiceImpl(networkService)
    }

}
