/*
 * Retrofit interface whose calls all take a full URL through @Url, which replaces the base URL for
 * that request, and return an RxJava Observable. Most methods yield a JSONObject, so the Retrofit
 * instance built from this interface needs a converter that produces one.
 */
package com.solnevia.libs.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @explain  使用retrofit作为网络请求框架
 */

public interface ApiService {

    @POST
    Observable<JSONObject> post(@Url String url, @Body okhttp3.RequestBody requestBody);


    /**
     * Multipart POST: each map entry becomes a named text part, and the single file part is sent
     * alongside them.
     */
    @Multipart
    @POST
    Observable<JSONObject> upload(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);


    @GET
    Observable<JSONObject> get(@Url String url, @QueryMap Map<String, String> params);

    @GET
    @Streaming
    Observable<okhttp3.ResponseBody> download(@Url String url);

    @PUT
    Observable<JSONObject> put(@Url String url, @Body RequestBody requestBody);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<JSONObject> delete(@Url String url, @Body RequestBody requestBody);



    /**
     * Overload of post chosen by argument type: a Map sends form-encoded fields, while the
     * RequestBody version sends the body as given.
     */
    @FormUrlEncoded
    @POST
    Observable<JSONObject> post(@Url String url, @FieldMap Map<String, String> params);
}
