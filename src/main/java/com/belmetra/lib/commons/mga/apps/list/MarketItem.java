/*
 * Marker type for market entries; it adds nothing to DownloadableResource.
 */
package com.belmetra.lib.commons.mga.apps.list;

import com.belmetra.lib.commons.filedownloader.DownloadableResource;

public interface MarketItem extends DownloadableResource {
}
