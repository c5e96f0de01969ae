/*
 * Caches the package's channel code in a lazily created single instance. The code is read from an
 * integer meta-data entry in the manifest, with 0 passed as the fallback.
 */
package com.veldezo.shoumeng.sdk.app.store;

import android.content.Context;

import mobi.shoumeng.sdk.util.MetaDataUtil;

/**
 * 本包的渠道信息（manifest 的 meta-data）
 */
public class ChannelInfo {
    private static ChannelInfo instance;
    private int channelCode;

    private ChannelInfo(Context context) {
        channelCode = MetaDataUtil.getInt(context, "SHOUMENG_PACKAGE_ID", 0);
    }

    /**
     * Only the first call's context builds the instance; contexts passed to later calls are
     * ignored here.
     */
    public static synchronized ChannelInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelInfo(context);
        }
        return instance;
    }

    /** 渠道号（SHOUMENG_PACKAGE_ID）；reload 时重新读取 */
    public int getChannelCode(Context context, boolean reload) {
        // A reload re-reads the entry with the given context and overwrites the cached code for
        // every later caller.
        if (reload) {
            channelCode = MetaDataUtil.getInt(context, "SHOUMENG_PACKAGE_ID", 0);
        }
        return channelCode;
    }
}
