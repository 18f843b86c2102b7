/*
 * Names each cached resource file after the last segment of its URL path, falling back to
 * CacheFileLocator's naming when the URL cannot be parsed.
 */
package com.belmetra.lib.commons.mga.resource.loader;

import android.content.Context;

import com.belmetra.lib.commons.filedownloader.CacheFileLocator;
import com.belmetra.lib.commons.mga.resource.loader.data.ResourceData;

import java.net.MalformedURLException;
import java.net.URL;

public class ResourceFileNamer extends CacheFileLocator<ResourceData> {
    public ResourceFileNamer(Context context) {
        super(context, "resource");
    }

    @Override
    protected String getFileName(ResourceData input){
        try {
            URL url = new URL(input.getUrl());
            String [] items = url.getPath().split("/");
            return items[items.length - 1];
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return super.getFileName(input);
    }
}
