// Stand-in for the DAU ad-mediation SDK: the host's native core listener.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUNativeAdsInfo;

import java.util.List;

public interface DAUNativeCoreListener extends DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter, List<DAUNativeAdsInfo> ads);
}
