/*
 * Declares the Retrofit endpoints the client calls. Each returns an RxJava Observable of the raw
 * ResponseBody, so parsing is left to the caller. Six of the seven methods take the full target
 * through @Url, which replaces the base URL. postUploadImages instead posts to a fixed path
 * resolved against that base URL.
 */
package com.almenex.usercost.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通过@Url设置了动态url路径 从而替代掉原有的BASE_URL
 */
public interface MyApiService {

    /**
     * content-type 修改请求体类型
     *
     * @param url Url
     */
    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseBody> postBody(@Url String url);

    /**
     * The parts arrive already built. Because the path is relative, the Retrofit instance's base
     * URL is put in front of it.
     */
    @Multipart
    @POST("system/uploadVideo")
    Observable<ResponseBody> postUploadImages(@Part List<MultipartBody.Part> partList);


    //post统一参数
    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody jsonBody);

    //post统一参数
    @Headers("Content-Type:application/json")
    @POST
    Observable<ResponseBody> postToken(@Url String url, @Body RequestBody jsonBody,@Header("token") String token);

    @Multipart
    @POST
    Observable<ResponseBody> postUploadImage(@Url String url, @Header("token") String token, @Part MultipartBody.Part partList, @Part("pathName") RequestBody pathName);

    /**
     * Same request as the overload above, with each map entry added as one more named form part.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postUploadImage(@Url String url, @Header("token") String token, @Part MultipartBody.Part partList, @Part("pathName") RequestBody pathName, @PartMap Map<String, RequestBody> map);


    /**
     * Each map entry is appended to the given URL as a query parameter.
     */
    @GET()
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> map);


}
