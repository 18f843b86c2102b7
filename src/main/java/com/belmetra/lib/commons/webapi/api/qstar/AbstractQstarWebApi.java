/*
 * query() asks the subclass to fill two empty maps through prepare, reads the result class from
 * the subclass's generic superclass, and hands both to the IHttpClient. For GET the maps are
 * merged into one; for any other method params go onto the url and data is posted. A new pair of
 * maps is made on every call, so prepare always starts from empty.
 */
package com.belmetra.lib.commons.webapi.api.qstar;

import android.net.Uri;

import com.belmetra.lib.commons.webapi.api.MethodType;
import com.belmetra.lib.commons.webapi.api.normal.IWebApiContext;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

/**
 * A qstar api: subclasses give the url and fill the headers and data; the result class is the
 * subclass's type argument.
 */
public abstract class AbstractQstarWebApi<T> implements IQstarWebApi<T> {

    protected final IHttpClient client;
    protected final IWebApiContext webApiContext;
    protected final MethodType methodType;

    public AbstractQstarWebApi(IHttpClient client, IWebApiContext webApiContext, MethodType methodType) {
        this.client = client;
        this.webApiContext = webApiContext;
        this.methodType = methodType;
    }

    protected abstract String getApiUrl();

    protected abstract void prepare(Map<String, String> params, Map<String, String> data);

    @SuppressWarnings("unchecked")
    @Override
    public QstarApiResponse<T> query() throws ApiError {
        Map<String, String> params = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        prepare(params, data);
        // Works only when the concrete class directly extends AbstractQstarWebApi with a plain
        // class argument, e.g. AbstractQstarWebApi<String>; otherwise the cast or the array read
        // fails.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (methodType == MethodType.GET) {
            // params are copied in last, so a key present in both maps keeps its params value.
            data.putAll(params);
            return client.getQstarApiResponse(getApiUrl(), data, clazz);
        }
        // params go on the url, data in the form body
        Uri.Builder url = Uri.parse(getApiUrl()).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Uri.Builder encodes each key and value as it appends them.
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        return client.postQstarApiResponse(url.toString(), data, clazz);
    }
}
