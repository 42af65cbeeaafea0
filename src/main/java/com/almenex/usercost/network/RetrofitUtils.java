/*
 * Wraps one shared Retrofit service in helpers that post JSON, upload files as multipart forms and
 * report back to a NetWorkCallBak. Each helper builds its request body, runs the call on the
 * RxJava io scheduler and observes it on the Android main thread, so every callback runs on the UI
 * thread. Most responses go through fromJson, which checks the server's code field.
 * postRequestBodyTokens uses fromJsons instead, which parses without that check. Callers reach the
 * single instance through getInstance because the constructor is private.
 */
package com.almenex.usercost.network;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.almenex.usercost.app.BaseApp;
import com.almenex.usercost.app.URLConstant;
import com.almenex.usercost.ui.login.LoginActivity;
import com.almenex.usercost.utils.SPUtils;
import com.almenex.usercost.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Helpers keep no per-request state beyond their arguments. The Activity they take is used only by
 * fromJson, to clear preferences when the server forces a logout.
 */
public class RetrofitUtils {

    /**
     * Created lazily by getInstance on first use and reused for every request after that.
     */
    private static RetrofitUtils retrofitUtils;
    /**
     * Retrofit proxy built once in the constructor; every helper sends through it.
     */
    private MyApiService apiService;

    private RetrofitUtils() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Only the connect timeout is set here, at 5000 ms; read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .build();

        // No converter factory is registered, so MyApiService methods must keep RequestBody bodies
        // and ResponseBody results. With the Rx adapter, a non-2xx HTTP status arrives in onError
        // instead of onNext.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okClient)
                .baseUrl(URLConstant.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(MyApiService.class);

    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops a thread
     * that waited on the lock from building a second instance.
     */
    public static RetrofitUtils getInstance() {
        if (retrofitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (retrofitUtils == null) {
                    retrofitUtils = new RetrofitUtils();
                }
            }
        }
        return retrofitUtils;
    }

    /**
     * postUrl
     *
     * @param url 路径
     */
    public <T> void postRequest(String url, final Activity activity, final NetWorkCallBak<T> callBak) {
        // Posts with no body to the given URL, and a delivered response is handed to fromJson for
        // the code check.
        apiService.postBody(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v("jun", "错误============" + d.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("jun", "错误============" + e.getMessage());
                        // Connection, timeout and HTTP-status failures end here without passing
                        // through fromJson.
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * postUrl带json参数
     *
     * @param url 路径
     */
    public <T> void postRequestBody(String url, String json, final Activity activity, final NetWorkCallBak<T> callBak) {
        // The string is sent as given; nothing here checks that it is valid JSON.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        apiService.postBody(url, jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * postUrl加上token
     *
     * @param url 路径
     */
    public <T> void postRequestBodyToken(String url, String json, final Activity activity, String token, final NetWorkCallBak<T> callBak) {
        // Same body as postRequestBody, with the token added in a "token" header.
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        apiService.postToken(url, jsonBody,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("meeting_addpicture", String.valueOf(e.getMessage()));
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request and handling as the overload above; only the order of token and activity in the
     * parameters differs.
     */
    public <T> void postRequestBodyToken(String url, String json,String token, final Activity activity, final NetWorkCallBak<T> callBak) {
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        apiService.postToken(url, jsonBody,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("meeting_addpicture", String.valueOf(e.getMessage()));
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 图片上传(带路径参数)
     *
     * @param url      路径
     * @param pathName 文件名
     */
    public <T> void postUploadImage(Activity activity, String url, String token, File mfpic, String pathName, final NetWorkCallBak<T> callBak) {
        // pathName becomes its own text part, separate from the file part built below.
        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data ;charset=utf-8"), pathName);
        RequestBody pic = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), mfpic);
        String fileName = mfpic.getName();
        MultipartBody.Part partList;
        // The last four characters of the name are compared case-sensitively. So "a.jpg" is sent
        // under the fixed name in the literal, while "a.JPG" or "a.png" keep their own names. A
        // name shorter than four characters makes substring throw before any request is made.
        if (fileName.substring((fileName.length() - 4), fileName.length()).equals(".jpg")) {
            partList = MultipartBody.Part.createFormData("file", "meilanui.jpg", pic);
        } else {
            partList = MultipartBody.Part.createFormData("file", mfpic.getName(), pic);
        }
        // The four-argument overload sends only the file and pathName parts, with no extra form
        // fields.
        apiService.postUploadImage(url, token, partList, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 统一图片上传(加上路径带参数)
     *
     * @param url      路径
     * @param pathName 文件名
     */
    public <T> void postUploadImageParameter(Activity activity, String url, String token, File mfpic, String pathName, Map<String, String> map, final NetWorkCallBak<T> callBak) {
        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data ;charset=utf-8"), pathName);
        RequestBody pic = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), mfpic);
        String fileName = mfpic.getName();
        MultipartBody.Part partList;
        if (fileName.substring((fileName.length() - 4), fileName.length()).equals(".jpg")) {
            partList = MultipartBody.Part.createFormData("file", "meilanui.jpg", pic);
        } else {
            partList = MultipartBody.Part.createFormData("file", mfpic.getName(), pic);
        }
        // Each map entry becomes an extra text part; generateRequestBody turns null values into
        // empty strings and throws on a null map.
        Map<String, RequestBody> partMap = generateRequestBody(map);
        apiService.postUploadImage(url, token, partList, path, partMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("responseBody", "数据请求的统一============" + e.getMessage());
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //单个文件上传到固定的上传接口, url参数不使用
    public <T> void postUploadImages(Activity activity, String url, File file, String pathName, final NetWorkCallBak<T> callBak) {
        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // A whole multipart form is built only to take its parts back out. This makes pathName a
        // plain text field and lets the file keep its real name; no token header is sent.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pathName", pathName)
                .addFormDataPart("file", file.getName(), path);
        List<MultipartBody.Part> parts = builder.build().parts();
        // Always goes to the fixed upload path under BASE_URL.
        apiService.postUploadImages(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                fromJson(responseBody, activity, callBak);
            }

            @Override
            public void onError(Throwable e) {
                callBak.OnError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 多参数上传图片
     *
     * @param url 路径
     */
    public <T> void postComPlainParameter(Activity activity, String url, String token, File mfpic, String pathName, Map<String, String> map, final NetWorkCallBak<T> callBak) {
        // Same flow as postUploadImageParameter, except the file part's field name is "mfpic"
        // rather than "file".
        RequestBody path = RequestBody.create(MediaType.parse("multipart/form-data ;charset=utf-8"), pathName);
        RequestBody pic = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), mfpic);
        String fileName = mfpic.getName();
        MultipartBody.Part partList;
        if (fileName.substring((fileName.length() - 4), fileName.length()).equals(".jpg")) {
            partList = MultipartBody.Part.createFormData("mfpic", "meilanui.jpg", pic);
        } else {
            partList = MultipartBody.Part.createFormData("mfpic", mfpic.getName(), pic);
        }
        Map<String, RequestBody> partMap = generateRequestBody(map);
        apiService.postUploadImage(url, token, partList, path, partMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        fromJson(responseBody, activity, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("responseBody", "数据请求的统一============" + e.getMessage());
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 统一解析, code为-1时清除登录信息并跳转登录页
     */
    private <T> void fromJson(ResponseBody responseBody, final Activity activity, final NetWorkCallBak<T> callBak) {
        // T is read at runtime from the callback's class, whose first listed generic interface
        // must be NetWorkCallBak with a concrete type argument. An anonymous new
        // NetWorkCallBak<Bean>(){...} meets this. A raw implementation, or one listing another
        // interface first, fails the cast or yields the wrong type. A subclass that only inherits
        // the interface lists none, so index 0 throws.
        Type genType = callBak.getClass().getGenericInterfaces()[0];
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        Gson gson = new Gson();
        try {
            // string() reads and closes the whole body, so it can be consumed only once; the same
            // text feeds both parsers below.
            String responseJson = responseBody.string();
            Log.v("jun", "数据请求的统一============" + responseJson);
            // fastjson is used only to read code and message; Gson then maps the whole response,
            // not just one field of it, onto T.
            JSONObject jsonObject = JSONObject.parseObject(responseJson);
            // getString also turns a numeric code into text, so both 1 and "1" match below; a
            // missing code is null and goes to onSuccessMsg.
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // Example: {"code":1,...} calls onSuccess with the parsed T. {"code":-1,"message":"m"}
            // logs the user out. {"code":0,"message":"fail"} calls onSuccessMsg("fail", json).
            if ("1".equals(code)) {
                callBak.onSuccess(gson.fromJson(responseJson, type));
            } else if ("-1".equals(code)) {
                // On -1 the saved preferences are cleared and BaseApp's removeALLActivity_ runs
                // before the login screen opens. The callback gets no call at all in this branch.
                SPUtils.clear(activity);
                BaseApp.getAppInstance().removeALLActivity_();
                Intent intent = new Intent(BaseApp.getAppInstance(), LoginActivity.class);
                // NEW_TASK is needed because the login screen is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getAppInstance().startActivity(intent);
                ToastUtil.showShort(message);
            } else {
                // Any other code hands the server's message and the raw JSON to the caller to
                // interpret.
                callBak.onSuccessMsg(message, responseJson);
            }

        } catch (IOException | JSONException e) {
            // If reading the body fails or it is not JSON, the trace is printed and the callback
            // gets OnError.
            e.printStackTrace();
            callBak.OnError(e);
        }
    }


    /**
     * postUrl加上token, 结果不检查code直接解析
     *
     * @param url 路径
     */

    public <T> void postRequestBodyTokens(String url, String json, String token, final NetWorkCallBak<T> callBak) {
        RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), json);
        apiService.postToken(url, jsonBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Because fromJsons skips the code check, an error response is still
                        // mapped onto T and delivered through onSuccess.
                        fromJsons(responseBody, callBak);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBak.OnError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Uses the same type lookup as fromJson, so the same rule on the callback's class applies. The
     * whole body is mapped onto T, and only a read failure or malformed JSON reaches OnError.
     */
    private <T> void fromJsons(ResponseBody responseBody, final NetWorkCallBak<T> callBak) {
        Type genType = callBak.getClass().getGenericInterfaces()[0];
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        Gson gson = new Gson();
        try {
            String responseJson = responseBody.string();
            Log.v("mei", "数据请求列表============" + responseJson);
            callBak.onSuccess(gson.fromJson(responseJson, type));
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            callBak.OnError(e);
        }
    }

    /**
     * 参数Map转RequestBody Map, null值转为空字符串
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> fileKeys) {
        // Example: {"id":"7","note":null} gives two parts, id holding "7" and note holding an
        // empty string. An empty map gives an empty result, and a null map throws on keySet.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : fileKeys.keySet()) {
            // The keys become the part names when Retrofit sends this map through @PartMap; every
            // value is sent as plain text.
            requestBodyMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), fileKeys.get(key) == null ? "" : fileKeys.get(key)));
        }
        return requestBodyMap;
    }

}
