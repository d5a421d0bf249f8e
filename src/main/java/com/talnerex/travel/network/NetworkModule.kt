/*
 * Builds the Retrofit stack the api interfaces run on. An OkHttpClient gets 60-second connect,
 * write and read timeouts and request, response, body-logging and Chucker interceptors. A Retrofit
 * over that client resolves paths against BASE_URL and parses bodies with Gson, and create() joins
 * the two for an api interface type.
 */
package com.talnerex.travel.network

import android.util.Log
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.network.intercepter.RequestInterceptor
import com.talnerex.travel.network.intercepter.ResponseInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    /** A run or test points the app at another server with -Dtravel.baseUrl=http://127.0.0.1:PORT. */
    private val BASE_URL: String get() = System.getProperty("travel.baseUrl") ?: "https://api.travelapp.example"

    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)

        try {
            builder.addInterceptor(RequestInterceptor())
            builder.addInterceptor(ResponseInterceptor())
        } catch (e: Exception) {
            Log.e("NetworkModule", "拦截器里发生异常（之前有io异常） provideOkHttpClient: ${e.message}")
        }

        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        // Interceptors run in the order added, so the logger sees requests after
        // RequestInterceptor has changed them.
        builder.addInterceptor(loggingInterceptor)

        // 添加 Chucker 拦截器
        builder.addInterceptor(ChuckerInterceptor.Builder(YingTuTravelApplication.context).build())

        return builder.build()
    }

    /**
     * BASE_URL is a getter, so the travel.baseUrl system property is read again each time this
     * runs.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit, so services from separate calls share no
     * connection pool.
     */
    inline fun <reified T>create(): T = provideRetrofit(provideOkHttpClient()).create(T::class.java)
}
