package com.belmetra.lib.commons.appupdater;

import com.belmetra.lib.commons.webapi.api.qstar.QstarApiResponse;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * APK自动更新接口
 */
public interface UpdateApi {
    /**
     * 查询是否有最新版本更新信息
     */
    QstarApiResponse<UpdateInfo> query()
            throws ApiError;
}
