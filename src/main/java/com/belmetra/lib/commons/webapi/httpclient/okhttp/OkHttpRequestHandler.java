/*
 * Builds OkHttp GET and POST requests from header and parameter maps, then executes them
 * synchronously on the shared client, turning the result into body text or an ApiError subclass.
 * GET parameters go into the URL query and POST parameters into a form body. Subclasses call a
 * create method, pass the request to request() and handle the returned text; the logger, context
 * and client are set once in the constructor.
 */
package com.belmetra.lib.commons.webapi.httpclient.okhttp;

import android.content.Context;
import android.net.Uri;

import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.HttpCodeError;
import com.belmetra.lib.commons.webapi.httpclient.HttpIOError;

import java.io.IOException;
import java.util.Map;

import kotlin.Pair;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 实现了请求功能
 */
public class OkHttpRequestHandler {

    //日志工具
    protected final QLog log;

    //上下文
    protected final Context context;

    //okHttpClient 直接发起请求的对象
    protected final OkHttpClient okHttpClient;

    public OkHttpRequestHandler(Context context, OkHttpClient okHttpClient) {
        // createLog is overridable and runs before a subclass constructor body, so an override
        // must not depend on subclass fields.
        this.log = createLog();
        this.context = context;
        this.okHttpClient = okHttpClient;
    }

    /**
     * 将okhttp的headers 内容拼接成 字符串
     * @param headers headers
     * @return header 字符串
     */
    private String toString(Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (Pair<? extends String, ? extends String> header : headers) {
            sb.append(header.getFirst()).append(": ").append(header.getSecond()).append("\n");
        }
        return sb.toString();
    }

    /**
     * 创建 GetRequest
     */
    protected Request createGetRequest(String url, Map<String, String> headers, Map<String, String> params) {
        //处理params , 拼接在url上
        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        // params must be non-null; entries with a null key or value are skipped and the rest
        // become encoded query pairs.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() == null || param.getValue() == null)
                continue;
            urlBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }
        // Headers.of copies the header map below, so headers must be non-null too.
        url = urlBuilder.toString();
        //处理header
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .get()
                .build();
        return request;
    }

    /**
     * 创建日志工具
     */
    protected QLog createLog() {
        // Building the logger from getClass() tags entries with the runtime subclass, not this
        // base class.
        return QLog.build(getClass());
    }

    /**
     * 创建 PostRequest
     */
    protected Request createPostRequest(String url, Map<String, String> headers, Map<String, String> params) {
        //处理params
        FormBody.Builder builder = new FormBody.Builder();
        // Pairs are form-encoded into the POST body; params must be non-null, and null keys or
        // values are skipped.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() == null || param.getValue() == null)
                continue;
            builder.add(param.getKey(), param.getValue());
        }
        //处理 header
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .headers(Headers.of(headers))
                .build();
        return request;
    }

    /**
     * 将map 内容拼接成字符串
     */
    protected String mapToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Each pair ends in a comma, e.g. {a=1, b=2} gives "a:1,b:2," in the map's iteration
        // order, and an empty map gives an empty string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
        }
        return sb.toString();
    }

    /**
     * 发起请求.
     * @param request 请求
     * @param paramStr 用于日志的参数字符串
     * @return        响应字符串, 响应体为空时返回 null
     * @throws ApiError 请求失败
     */
    protected String request(Request request, String paramStr) throws ApiError {
        String rawString = null;
        try {
            log.d( "\n[Ready] URL: " + request.url() +
                    "\nHead: " + toString(request.headers()) +
                    "\nParameter: " + paramStr);
            // execute() blocks the calling thread until the response arrives, so this must run off
            // the Android main thread.
            Response response = okHttpClient.newCall(request).execute();
            // isSuccessful covers status codes 200 to 299; anything else takes the error branch.
            if(response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if(responseBody == null) {
                    //response body 为空,则返回 null
                    log.d( "\n[Response] URL: " + request.url() +
                            "\nHead: " + toString(request.headers()) +
                            "\nParameter: " + paramStr +
                            "\nResponse: ");
                    return null;
                }
                // string() reads the whole body into memory before it is closed.
                rawString = responseBody.string();
                responseBody.close();
            } else {
                //响应错误码,抛出异常
                int code = response.code();
                log.d( "\n[Error] Http Code Error: " + code +
                        "\nURL: " + request.url() +
                        "\nHead: " + toString(request.headers()) +
                        "\nParameter: " + paramStr);
                ResponseBody body = response.body();
                // The error body is closed before throwing so its connection is released.
                if(null != body) body.close();
                // The status code travels in HttpCodeError, while network failures are wrapped as
                // HttpIOError below.
                throw new HttpCodeError(code);
            }
        } catch (IOException e) {
            //IO异常错误,抛出异常
            throw new HttpIOError(e);
        } catch (NullPointerException e) {
            //未知异常
            throw new ApiError("Null Error");
        }
        return rawString;
    }

}
