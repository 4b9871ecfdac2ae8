/*
 * Sends HTTP requests through a single shared Retrofit and OkHttp setup and reports each outcome
 * to a ResultListener. init must run first: it builds the client, with common headers, a token
 * header, one stored cookie and JSON/Bitmap converters, and creates the service and the call
 * registry. Each public request method validates its input, builds an RxJava Observable from mApi
 * and hands it to doSubscribe. doSubscribe runs the request and result building on an IO thread
 * and delivers callbacks on the main thread. Live subscriptions are grouped by caller tag in
 * mCalls so they can be cancelled, and failures are mapped to NetError subclasses in doFailure.
 */
package com.solnevia.libs.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.JsonParseException;
import com.solnevia.libs.bean.DeviceUuidFactory;
import com.solnevia.libs.net.error.HttpStatusError;
import com.solnevia.libs.net.error.NetError;
import com.solnevia.libs.net.error.NetworkError;
import com.solnevia.libs.net.error.ParseError;
import com.solnevia.libs.net.error.RequestError;
import com.solnevia.libs.net.error.ServerError;
import com.solnevia.libs.net.error.TimeoutError;
import com.solnevia.libs.util.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitRequest {
    public static final String TAG = "RetrofitRequest";


    public static RetrofitRequest getInstance() {
        return ourInstance;
    }

    /**
     * Created eagerly by the static block, so getInstance never returns null, but the instance
     * cannot send requests until init has run.
     */
    private static RetrofitRequest ourInstance;

    static {
        ourInstance = new RetrofitRequest();
    }

    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private Context mContext;
    private ApiService mApi;
    /**
     * Caller tag to that tag's live subscriptions; it is only read or written inside synchronized
     * methods, and it is created in init, so the stop methods also need init first.
     */
    private Map<Object, List<Subscription>> mCalls;

    private RetrofitRequest() {

    }

    /**
     * Read inside the interceptor on every request, so a new value applies to the next request
     * sent; null or empty means no token header is sent.
     */
    public String token;

    /**
     * Must be called once before any request method, since mApi, mCalls and mContext are all set
     * here.
     */
    public void init(final Context context) {
        this.mContext = context;
        Stetho.initializeWithDefaults(context);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e(TAG, message);
            }
        });
        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run before network interceptors, so the Stetho and network
        // logging interceptors see the headers added by the anonymous interceptor below.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any value the request already had, while addHeader
                        // appends, so a guid set by the caller would be sent alongside this one;
                        // miaSeq is the current time in milliseconds at send time.
                        Request.Builder builder = chain.request().newBuilder()
                                .header("endtype", "android")
                                .header("system", "android")
                                .header("miaSeq", System.currentTimeMillis() + "")
                                .addHeader("guid", DeviceUuidFactory.getInstance(context).getDeviceUuid().toString());
                        if (!TextUtils.isEmpty(RetrofitRequest.this.token))
                            builder.header("token", RetrofitRequest.this.token);
                        Request request = builder.build();

                        // The token is stripped from the copy that is logged, so the real header
                        // set still carries it.
                        Log.e(TAG, " 请求头 :" + request.headers().newBuilder().removeAll("token").build().toString());
                        Response response = chain.proceed(request);
                        response.header("X-Request-Id");


                        return response;
                    }
                })
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // Holds at most one cookie, shared by every host this client talks to; a later
                    // captcha_token replaces the earlier one.
                    private Cookie mCookie;

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Only the first captcha_token in a response is kept; every other cookie
                        // is ignored and never stored.
                        for (Cookie cookie : cookies) {
                            if (TextUtils.equals("captcha_token", cookie.name())) {
                                mCookie = cookie;
                                break;
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // The stored cookie is returned for any url, whatever its domain or path.
                        if (mCookie != null) {
                            return Arrays.asList(mCookie);
                        }
                        return Collections.emptyList();
                    }
                })
                .build();
        // MyConverters turns response bodies into JSONObject or Bitmap, and the RxJava adapter
        // makes the ApiService methods return Observables that start the call when subscribed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.github.com/")
                .client(client)
                .addConverterFactory(new MyConverters())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        mApi = retrofit.create(ApiService.class);
        mCalls = new HashMap<>();
    }


    /**
     * Asynchronous: internalGet with sync false subscribes on the IO scheduler.
     */
    public void get(Object tag, String url, Map<String, String> params, ResultListener listener) {
        internalGet(false, tag, url, params, listener);
    }


    /**
     * Form-style POST; a null params map is replaced by an empty one so the service always
     * receives a map.
     */
    public void post(Object tag, String url, Map<String, String> params, ResultListener listener) {
        if (!commonCheck(url, listener))
            return;
        if (params == null)
            params = new HashMap<>(1);
        Observable<JSONObject> observable = mApi.post(url, params);
        doSubscribe(tag, observable, false, new DataBuilder.DataResultBuilder(), listener);
    }


    /**
     * The body is sent as JSON; a null string becomes "{}", so an empty object is sent rather than
     * no body.
     */
    public void delete(Object tag, String url, String JSON, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSON = JSON == null ? "{}" : JSON;
        RequestBody requestBody = RequestBody.create(JSON_TYPE, JSON);
        Observable<JSONObject> delete = mApi.delete(url, requestBody);
        doSubscribe(tag, delete, false, new DataBuilder.DataResultBuilder(), listener);
    }

    public void put(Object tag, String url, String JSON, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSON = JSON == null ? "{}" : JSON;
        RequestBody body = RequestBody.create(JSON_TYPE, JSON);
        Observable<JSONObject> put = mApi.put(url,body);
        doSubscribe(tag, put, false, new DataBuilder.DataResultBuilder(), listener);
    }

    public void post(Object tag, String url, String JSON, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }
        MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSON = JSON == null ? "{}" : JSON;
        RequestBody requestBody = RequestBody.create(JSON_TYPE, JSON);
        Observable<JSONObject> post = mApi.post(url, requestBody);
        doSubscribe(tag, post, false, new DataBuilder.DataResultBuilder(), listener);
    }

    /**
     * The bytes are sent as-is with a JSON content type; unlike the string variants, no default
     * body is substituted.
     */
    public void postByte(Object tag, String url, byte[] byteArray, ResultListener listener) {
        if (!commonCheck(url, listener))
            return;
        MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(byteArray, JSON_TYPE);
        Observable<JSONObject> post = mApi.post(url, requestBody);
        doSubscribe(tag, post, false, new DataBuilder.DataResultBuilder(), listener);
    }

    /**
     * Fails fast with a RequestError when the file is null or absent, before any request is made.
     */
    public void upload(Object tag, String url, File file, String name, Map<String, String> params, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }
        if (file == null || !file.exists()) {
            deliverError(listener, new RequestError(mContext.getString(com.solnevia.libs.R.string.request_file_is_empty)));
            return;
        }
        Map<String, RequestBody> formMap = new HashMap<>();
        // Each param becomes its own form part with the multipart/form-data type, so the server
        // sees them as fields next to the file.
        if (params != null) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                formMap.put(entry.getKey(), createPartFromString(entry.getValue()));
            }
        }

        MultipartBody.Part part = createPartFromFile(file, name);
        Observable<JSONObject> observable = mApi.upload(url, formMap, part);
        doSubscribe(tag, observable, false, new DataBuilder.DataResultBuilder(), listener);
    }


    /**
     * The target file is created or checked before the request, so an unwritable path is reported
     * without touching the network.
     */
    public void download(Object tag, String url, final String outputPath, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }

        final File file = new File(outputPath);
        if (!ensureFile(file)) {
            deliverError(listener, new RequestError(mContext.getString(com.solnevia.libs.R.string.unable_to_create_file, outputPath)));
            return;
        }

        Observable<ResponseBody> observable = mApi.download(url);
        doSubscribe(tag, observable, false, new HttpRequest.ResultBuilder<ResponseBody>() {
            @Override
            protected ResultSupport buildResult(ResponseBody body) throws NetError {
                try {
                    writeResponseBodyToDisk(body, file);
                } catch (IOException e) {
                    throw new NetError(e);
                }
                // Success carries an empty ResultSupport; the data is already in the output file.
                ResultSupport resultSupport = new ResultSupport();
                return resultSupport;
            }
        }, listener);
    }


    /**
     * 确保文件可写：必要时创建父目录和文件
     */
    private boolean ensureFile(File file) {
        // Returns false for a directory path or a parent that cannot be created; otherwise true
        // when the file was just created or already exists and is writable. A read-only existing
        // file gives false || false, so false.
        boolean exist = false;
        if (file.isDirectory()) {
            return exist;
        }

        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            if (!dir.mkdirs()) {
                return exist;
            }
        }
        try {
            exist = file.createNewFile() || file.canWrite();
        } catch (IOException ignore) {
        }
        return exist;
    }

    private MultipartBody.Part createPartFromFile(File file, String name) {
        RequestBody requestFile = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
        // The form field name falls back to "file" when name is null or empty, and the part's
        // filename is the local file's name.
        return MultipartBody.Part.createFormData(TextUtils.isEmpty(name) ? "file" : name, file.getName(), requestFile);
    }

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }


    /**
     * Removing the list before unsubscribing means the later removeCall from each subscriber finds
     * nothing to remove; an unsubscribed subscriber receives no further events, so its listener
     * gets no callback.
     */
    public synchronized void stopHttpRequest(Object tag) {
        List<Subscription> calls = mCalls.remove(tag);
        if (calls != null) {
            for (Subscription call : calls) {
                call.unsubscribe();
            }
        }
    }

    public synchronized void stopAllHttpRequest() {
        // A snapshot of the lists is taken before clearing, so unsubscribing walks data no longer
        // in the map.
        ArrayList<List<Subscription>> lists = new ArrayList<>(mCalls.values());
        mCalls.clear();
        for (List<Subscription> list : lists) {
            for (Subscription call : list) {
                call.unsubscribe();
            }
        }
    }


    /**
     * sync true skips subscribeOn, so the request would run on the subscribing thread; callbacks
     * still land on the main thread either way.
     */
    private void internalGet(boolean sync, Object tag, String url, Map<String, String> params, ResultListener listener) {
        if (!commonCheck(url, listener)) {
            return;
        }

        if (params == null) {
            params = new HashMap<>(1);
        }

        Observable<JSONObject> observable = mApi.get(url, params);
        doSubscribe(tag, observable, sync, new DataBuilder.DataResultBuilder(), listener);
    }


    /**
     * resultBuilder runs in map before observeOn, so it executes on the request's thread (IO when
     * async); anything it throws goes to onError and is mapped by doFailure. Listener callbacks
     * then run on the main thread.
     */
    private <T> void doSubscribe(final Object tag, Observable<T> observable, boolean sync,
                                 final HttpRequest.ResultBuilder<T> resultBuilder, final ResultListener listener) {
        observable.compose(this.<T>applyScheduler(sync ? NONE : SUBSCRIBE))
                .map(new Func1<T, ResultSupport>() {
                    @Override
                    public ResultSupport call(T t) {
                        return resultBuilder.buildResult(t);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultSupport>() {
                    @Override
                    public void onStart() {
                        // Kept under its tag until it ends, so stopHttpRequest(tag) can cancel it.
                        addCall(tag, this);
                    }

                    @Override
                    public void onCompleted() {
                        // Normal end: drops this subscriber from its tag's list.
                        removeCall(tag, this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unregistered before the listener is told, so a listener that calls
                        // stopHttpRequest(tag) does not touch this finished call.
                        removeCall(tag, this);
                        doFailure(e, listener);
                    }

                    @Override
                    public void onNext(ResultSupport resultSupport) {
                        // A null listener means the result is built and then discarded.
                        if (listener == null) {
                            return;
                        }
                        // Every delivered result is bracketed by onResultBegin and onResultEnd,
                        // with true marking success.
                        listener.onResultBegin();
                        listener.onSuccess(resultSupport);
                        listener.onResultEnd(true);
                    }
                });
    }

    private static final int NONE = 0;
    private static final int SUBSCRIBE = 1;
    private static final int OBSERVE = 2;

    /**
     * NONE returns the stream unchanged, SUBSCRIBE moves subscription (and so the network call)
     * onto the IO scheduler, and OBSERVE moves downstream events to the main thread; an unknown
     * value behaves like NONE.
     */
    private <T> Observable.Transformer<T, T> applyScheduler(final int schedulerType) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                switch (schedulerType) {
                    case NONE:
                        return observable;
                    case SUBSCRIBE:
                        return observable.subscribeOn(Schedulers.io());
                    case OBSERVE:
                        return observable.observeOn(AndroidSchedulers.mainThread());
                }
                return observable;
            }
        };
    }

    /**
     * Also used for failures found in commonCheck, upload and download before any request, which
     * are delivered at once on the calling thread rather than on the main thread.
     */
    private void deliverError(ResultListener listener, NetError error) {
        if (listener != null) {
            listener.onResultBegin();
            listener.onError(error);
            listener.onResultEnd(false);
        }
    }

    /**
     * Deletes the tag's entry once its list is empty, so the map only holds tags with live calls.
     */
    private synchronized void removeCall(Object tag, Subscription call) {
        List<Subscription> remove = mCalls.get(tag);
        if (remove != null) {
            remove.remove(call);
            if (remove.isEmpty()) mCalls.remove(tag);
        }
    }

    /**
     * Tags are HashMap keys, so calls are grouped by the tag's equals and hashCode; several calls
     * under one tag are all cancelled together.
     */
    private synchronized void addCall(Object tag, Subscription call) {
        List<Subscription> remove = mCalls.get(tag);
        if (remove != null) {
            remove.add(call);
        } else {
            ArrayList<Subscription> calls = new ArrayList<>();
            calls.add(call);
            mCalls.put(tag, calls);
        }
    }

    /**
     * The checks run in order, so the first match decides. For example, an HttpException with code
     * 404 becomes HttpStatusError(404, message); a JsonParseException such as the one
     * JsonObjectConverter throws becomes ParseError; an IOException whose message is "Connection
     * timed out" becomes TimeoutError; any other NetError is passed through unchanged and anything
     * else is wrapped in a NetError.
     */
    private void doFailure(Throwable e, ResultListener listener) {
        if (listener == null) {
            return;
        }

        NetError error;
        if (e == null) {
            // A null throwable is reported as a ServerError with an empty message.
            error = new ServerError("");
        } else if (e instanceof HttpException) {
            HttpException httpResponse = (HttpException) e;
            error = new HttpStatusError(httpResponse.code(), httpResponse.message());
        } else if (e instanceof JsonParseException) {
            error = new ParseError(e);
        } else if (!(e instanceof SocketTimeoutException) && !isTimeout(e.getMessage())) {
            error = e instanceof NetError ? (NetError) e : new NetError(e);
        } else {
            error = new TimeoutError(e);
        }

        deliverError(listener, error);
    }

    /**
     * Matching is case-sensitive on three spellings: "read timed out" and "Timeout expired" match,
     * but "timeout" alone does not.
     */
    private boolean isTimeout(String message) {
        return !TextUtils.isEmpty(message)
                && (message.contains("timed out") || message.contains("Timed Out") || message.contains("Timeout"));
    }

    /**
     * The network check comes first, so an offline device with an empty URL gets a NetworkError,
     * not a RequestError.
     */
    private boolean commonCheck(String url, ResultListener listener) {
        NetError error = null;
        if (!NetUtils.isNetworkAvailable(mContext)) {
            error = new NetworkError(mContext.getString(com.solnevia.libs.R.string.network_not_available));
        } else if (TextUtils.isEmpty(url)) {
            error = new RequestError(mContext.getString(com.solnevia.libs.R.string.request_link_is_empty));
        }

        if (error != null) {
            deliverError(listener, error);
            return false;
        }

        return true;
    }


    /**
     * Copies the body in 4096-byte chunks, overwriting the file from the start; it returns true or
     * throws, and failures while closing the streams are swallowed so they cannot hide an earlier
     * exception.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] fileReader = new byte[4096];
            body.contentLength();
            is = body.byteStream();
            os = new FileOutputStream(file);

            while (true) {
                int read = is.read(fileReader);

                if (read == -1) {
                    break;
                }
                os.write(fileReader, 0, read);
            }
            os.flush();
            return true;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException ignore) {
            }
        }
    }


    /**
     * Any NetError from DataBuilder.checkResult propagates to doSubscribe's onError; otherwise the
     * JSON is wrapped in a ResultSupport.
     */
    private static class DefaultResultBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject result) throws NetError {
            DataBuilder.checkResult(result);
            return new ResultSupport(result);
        }
    }


    /**
     * Handles only JSONObject and Bitmap return types; returning null lets Retrofit try its other
     * converters, such as the built-in one that supplies the raw ResponseBody used by download.
     */
    private static final class MyConverters extends Converter.Factory {


        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == JSONObject.class) {
                return JsonObjectConverter.INSTANCE;
            } else if (type == Bitmap.class) {
                return BitmapConverter.INSTANCE;
            }
            return null;
        }

        /**
         * The whole body is read into memory before decoding; bytes that BitmapFactory cannot
         * decode, which makes it return null, become an IOException.
         */
        static final class BitmapConverter implements Converter<ResponseBody, Bitmap> {
            static final BitmapConverter INSTANCE = new BitmapConverter();

            @Override
            public Bitmap convert(ResponseBody value) throws IOException {
                byte[] bytes = value.bytes();
                if (bytes == null) {
                    throw new IOException("response is null");
                }

                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    return bitmap;
                } else {
                    throw new IOException("fail to decode response");
                }
            }
        }

        /**
         * The body must be a single JSON object; a JSON array or malformed text raises
         * JSONException, which is rethrown as JsonParseException so doFailure reports a
         * ParseError.
         */
        static final class JsonObjectConverter implements Converter<ResponseBody, JSONObject> {
            static final JsonObjectConverter INSTANCE = new JsonObjectConverter();

            @Override
            public JSONObject convert(ResponseBody value) throws IOException {
                try {
                    return new JSONObject(value.string());
                } catch (JSONException e) {
                    throw new JsonParseException(e.getMessage());
                }
            }
        }
    }


}
