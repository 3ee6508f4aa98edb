// Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not served by any registry).
// No local caching proxy runs: videos are played straight from their address.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /**
     * The address to play: the given URL itself.
     */
    public String getProxyUrl(String url) {
        // AndroidVideoCache instead returns a local proxy address.
        return url;
    }
}
