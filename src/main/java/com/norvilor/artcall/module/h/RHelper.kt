package com.norvilor.artcall.module.h

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every service method names its full address (@Url or an absolute path), so the base URL is only
 * what Retrofit requires.
 */
object RHelper {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://s1.media-host.example/")
        .client(OkHttpClient())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> httpServer(service: Class<T>): T {
        return retrofit.create(service)
    }
}
