/*
 * Implements the HTTP client interface on OkHttp: GET and POST calls return the raw body, a value
 * converted from JSON, or a response envelope whose state is checked, and downloads return OkHttp
 * calls. Short overloads forward to fuller ones with an empty header map, and typed get and post
 * go through rawGet and rawPost before conversion. The parent handler supplies request building,
 * synchronous execution, error mapping, the shared OkHttpClient and the logger. Downloads build
 * their own request here and are run either by the caller or asynchronously through enqueue.
 */
package com.belmetra.lib.commons.webapi.httpclient.okhttp;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponse;
import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponseError;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.lib.commons.webapi.httpclient.IJsonConvert;
import com.belmetra.lib.commons.webapi.httpclient.ParameterizedTypeImpl;
import com.belmetra.lib.commons.webapi.httpclient.convert.GsonConvert;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HttpClient, 实现了请求功能
 */
public class OkHttpHttpClient extends OkHttpRequestHandler implements IHttpClient {

    public OkHttpHttpClient(Context context, OkHttpClient okHttpClient) {
        super(context, okHttpClient);
    }

    @Override
    public Call blockDownloadFile(String url, Map<String, String> headers, Map<String, String> params) throws IOException {
        // Returns the call without executing it; the caller runs it, for example with execute(),
        // and owns the response.
        return createDownloadCall(url, headers, params);
    }

    protected Call createDownloadCall(String url, Map<String, String> headers, Map<String, String> params) {
        //处理params , 拼接在url上
        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        // Null or empty params leave the URL unchanged, and entries with a null key or value are
        // skipped.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() == null || param.getValue() == null)
                    continue;
                urlBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        url = urlBuilder.toString();
        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        //处理header
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() == null || header.getValue() == null)
                    continue;
                // header() replaces any earlier value of the same name, so each header name ends
                // up with one value.
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }
        //创建Request
        Request request = requestBuilder.build();
        log.d( "\n[Ready] URL: " + request.url() + "\nHead: " + toString(request.headers()) );
        // The call is only created here; executing or enqueuing it is left to the caller.
        return okHttpClient.newCall(request);
    }

    @Override
    public Call downloadFile(String url, long descIndex, Callback callback) {
        return downloadFile(url, null, descIndex, callback);
    }

    @Override
    public <T> T get(String url, Map<String, String> params, Class<T> clazz) throws ApiError {
        // An empty header map is passed because the request builders hand the map to Headers.of,
        // which needs a non-null map.
        return get(url, new HashMap<>(), params, clazz);
    }

    @Override
    public <T> QstarApiResponse<T> getQstarApiResponse(String url, Map<String, String> params, Class<T> clazz) throws ApiError {
        return getQstarApiResponse(url, new HashMap<>(), params, clazz);
    }

    @Override
    public <T> T post(String url, Map<String, String> params, Class<T> clazz) throws ApiError {
        return post(url, new HashMap<>(), params, clazz);
    }

    @Override
    public <T> QstarApiResponse<T> postQstarApiResponse(String url, Map<String, String> params, Class<T> clazz) throws ApiError {
        return postQstarApiResponse(url, new HashMap<>(), params, clazz);
    }

    @Override
    public String rawGet(String url, Map<String, String> params) throws ApiError {
        return rawGet(url, new HashMap<>(), params);
    }

    @Override
    public String rawPost(String url, Map<String, String> params) throws ApiError {
        return rawPost(url, new HashMap<>(), params);
    }

    /**
     * 将header 拼接成字符串
     * @param headers headers
     * @return header 字符串
     */
    private String toString(Headers headers) {
        StringBuilder sb = new StringBuilder();
        // OkHttp's Headers iterates as name/value pairs, giving one line per header in request
        // order.
        for (Pair<? extends String, ? extends String> header : headers) {
            sb.append(header.getFirst()).append(": ").append(header.getSecond()).append("\n");
        }
        return sb.toString();
    }

    @Override
    public Call downloadFile(String url, Map<String, String> headers, long descIndex, Callback callback) {
        Map<String, String> rangeHeaders = new HashMap<>();
        if (headers != null)
            rangeHeaders.putAll(headers);
        // A zero offset downloads from the start; any other offset asks the server to resume, e.g.
        // 1024 gives "bytes=1024-" for everything from byte 1024 on.
        if (descIndex != 0)
            rangeHeaders.put("RANGE", "bytes=" + descIndex + "-");
        // rangeHeaders, holding the caller's headers and any Range header, fills the headers
        // argument of the four-argument overload. No params are sent.
        return downloadFile(url, rangeHeaders, null, callback);
    }

    @Override
    public <T> QstarApiResponse<T> getQstarApiResponse(final String url, final Map<String, String> headers, final Map<String, String> params, Class<T> clazz) throws ApiError {
        Request request = createGetRequest(url, headers, params);
        // GET parameters already sit in the URL, so no parameter string is logged.
        String raw = request(request, null);
        return handleApiResponse(request, raw, null, clazz);
    }

    @Override
    public <T> QstarApiResponse<T> postQstarApiResponse(final String url, final Map<String, String> headers, final Map<String, String> params, Class<T> clazz) throws ApiError {
        Request request = createPostRequest(url, headers, params);
        // The flattened params only feed the logs; the form body is built from the map itself.
        String paramStr = mapToString(params);
        String raw = request(request, paramStr);
        return handleApiResponse(request, raw, paramStr, clazz);
    }

    /**
     * 处理api 响应, 检测响应结构是否符合约定, 是否是约定的错误码
     * @param request    请求
     * @param raw        响应
     * @param paramStr   参数
     * @param clazz      响应数据类型
     * @param <T>        类型
     * @return           约定格式的返回
     * @throws ApiError        响应无法解析, 或未按照约定返回
     */
    private <T> QstarApiResponse<T> handleApiResponse(Request request, String raw, String paramStr, Class<T> clazz) throws ApiError {
        // Logging comes before parsing, so a body that fails to parse or carries an error state is
        // still recorded.
        log.d( "\n[Response] URL: " + request.url().toString() +
                        "\nHead: " + toString(request.headers()) +
                        "\nParameter: " + paramStr +
                        "\nResponse: " + raw);
        QstarApiResponse<T> response = toApiResponse(raw, clazz);
        // Only an envelope whose state equals the string "10000" is returned; any other state is
        // thrown as QstarApiResponseError carrying the whole envelope, so callers can read it from
        // the error.
        if (!"10000".equals(response.state)) {
            //错误的返回code
            throw new QstarApiResponseError(response);
        }
        return response;
    }

    @Override
    public String rawGet(String url, Map<String, String> headers, Map<String, String> params) throws ApiError {
        Request request = createGetRequest(url, headers, params);
        // Transport failures and non-2xx statuses throw ApiError from request(); a successful
        // response with no body yields null.
        String rawStr = request(request, null);
        log.d( "\n[Response] URL: " + request.url().toString() +
                "\nHead: " + toString(request.headers()) +
                "\nResponse: " + rawStr);
        return rawStr;
    }

    @Override
    public String rawPost(String url, Map<String, String> headers, Map<String, String> params) throws ApiError {
        Request request = createPostRequest(url, headers, params);
        String paramStr = mapToString(params);
        String rawStr = request(request, paramStr);
        log.d( "\n[Response] URL: " + request.url().toString() +
                "\nHead: " + toString(request.headers()) +
                "\nParameter: " + paramStr +
                "\nResponse: " + rawStr);
        return rawStr;
    }

    @Override
    public <T> T get(String url, Map<String, String> headers, Map<String, String> params, Class<T> clazz) throws ApiError {
        return get(url, headers, params, clazz, new GsonConvert<>());
    }

    @Override
    public <T> T get(String url, Map<String, String> headers, Map<String, String> params, Class<T> clazz, IJsonConvert<T> iJsonConvert) throws ApiError {
        String rawStr = rawGet(url, headers, params);
        // A null converter falls back to Gson, matching the four-argument overload.
        IJsonConvert<T> convert = iJsonConvert != null?iJsonConvert:new GsonConvert<>();
        return convert.convert(rawStr, clazz);
    }

    @Override
    public <T> T post(String url, Map<String, String> headers, Map<String, String> params, Class<T> clazz) throws ApiError {
        return post(url, headers, params, clazz, new GsonConvert<>());
    }


    @Override
    public <T> T post(String url, Map<String, String> headers, Map<String, String> params, Class<T> clazz, IJsonConvert<T> iJsonConvert) throws ApiError {
        // The params go out as a form body, and the reply is then converted the same way get does
        // it.
        String rawStr = rawPost(url, headers, params);
        IJsonConvert<T> convert = iJsonConvert != null ?iJsonConvert:new GsonConvert<>();
        return convert.convert(rawStr, clazz);
    }
    /**
     * 将response 字符串 转换为 {@link QstarApiResponse}
     * @param raw   响应字符串
     * @param clazz 响应数据类型
     * @param <T> 类型
     * @return      {@link QstarApiResponse}
     * @throws ApiError ApiError JSON 解析失败
     */
    protected <T> QstarApiResponse<T> toApiResponse(String raw, Class<T> clazz) throws ApiError {
        try {
            // The parameterized type QstarApiResponse<clazz> lets Gson fill the envelope's generic
            // part with clazz instances rather than generic maps.
            ParameterizedTypeImpl type = new ParameterizedTypeImpl(QstarApiResponse.class, new Class[]{clazz});
            Gson gson = new Gson();
            return gson.fromJson(raw, type);
        } catch (JsonParseException err) {
            err.printStackTrace();
            // Parse failures surface as ApiError with the Gson exception as its cause, so callers
            // handle one error type.
            throw new ApiError("Bad Json", err);
        }
    }

    @Override
    public Call downloadFile(String url, Map<String, String> headers, Map<String, String> params, Callback callback) {
        Call call = createDownloadCall(url, headers, params);
        // enqueue runs the call on OkHttp's dispatcher threads and reports to the callback; the
        // returned Call lets the caller cancel it.
        call.enqueue(callback);
        return call;
    }

}
