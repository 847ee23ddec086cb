/*
 * Retrofit service that sends a GET to a URL given per call and emits a String.
 */
package com.norvilor.artcall.module.api

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Url

interface XhModel {

    @GET
    fun getXhData(@Url url: String): Observable<String>
}
