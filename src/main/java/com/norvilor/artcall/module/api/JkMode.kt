/*
 * Declares the same question-list search in three Retrofit forms: form-encoded POST fields, a GET
 * to an address the caller builds, and a multipart POST built from a part map. All three return
 * the body as text. In the code shown, JkPresenter calls only the GET form.
 */
package com.norvilor.artcall.module.api

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

interface JkMode {
    /**
     * An absolute address here takes the place of any base URL set on the Retrofit instance.
     */
    @POST("https://api.apishop.net/common/driverLicense/queryQuestionListByKeyword")
    @FormUrlEncoded
    fun getJkList(@Field("apiKey") apiKey: String,
                  @Field("page")page:String,
                  @Field("pageSize") pageSize: String,
                  @Field("licenseType") licenseType: String,
                  @Field("subjectType") subjectType: String,
                  @Field("keyword") keyword: String):Observable<String>


    @GET
    fun getJkList2(@Url url:String):Observable<String>

    /**
     * Each map key becomes a part name, so the keys must match the field names used by getJkList.
     */
    @Multipart
    @POST("https://api.apishop.net/common/driverLicense/queryQuestionListByKeyword")
    fun getJkList3(@PartMap params: Map<String, RequestBody>): Observable<String>


}
