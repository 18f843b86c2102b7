/*
 * Declares the HTTP client contract: string and typed GET and POST, results wrapped in
 * QstarApiResponse, and file downloads through OkHttp. Every call except blockDownloadFile has an
 * overload that takes a headers map. Typed calls parse into tClass, and two overloads also take an
 * IJsonConvert. API calls report failure as ApiError.
 */
package com.belmetra.lib.commons.webapi.httpclient;

import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public interface IHttpClient {

    /**
     * Returns the raw body as a string without parsing it into a type.
     */
    String rawGet(String path, Map<String, String> response) throws ApiError;

    String rawGet(String path, Map<String, String> headers, Map<String, String> response) throws ApiError;

    String rawPost(String path, Map<String, String> response) throws ApiError;

    String rawPost(String path, Map<String, String> headers, Map<String, String> response) throws ApiError;

    <T> T get(String path, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> T get(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> T post(String path, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> T post(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> QstarApiResponse<T> getQstarApiResponse(String path, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> QstarApiResponse<T> getQstarApiResponse(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> QstarApiResponse<T> postQstarApiResponse(String path, Map<String, String> response, Class<T> tClass) throws ApiError;

    <T> QstarApiResponse<T> postQstarApiResponse(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass) throws ApiError;

    /**
     * The asynchronous downloads return the OkHttp Call, which the caller can cancel, and report
     * their result through the Callback.
     */
    Call downloadFile(String url, long skipSize, Callback callback);

    Call downloadFile(String url, Map<String, String> headers, long skipSize, Callback callback);

    Call downloadFile(String url, Map<String, String> headers, Map<String, String> response, Callback callback);

    /**
     * The blocking variant takes no Callback and declares IOException rather than ApiError.
     */
    Call blockDownloadFile(String url, Map<String, String> headers, Map<String, String> response) throws IOException;

    <T> T get(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass, IJsonConvert<T> jsonConvert) throws ApiError;

    <T> T post(String path, Map<String, String> headers, Map<String, String> response, Class<T> tClass, IJsonConvert<T> jsonConvert) throws ApiError;
}
