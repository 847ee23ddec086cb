/*
 * Declares one Retrofit GET to a full address given by the caller, returning the body as text.
 */
package com.norvilor.artcall.module.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface ArtModel {
    @GET
    fun fetchVideo(@Url url:String):Observable<String>
}
