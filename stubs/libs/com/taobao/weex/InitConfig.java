// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): InitConfig, the adapters handed
// to WXSDKEngine.initialize.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.URIAdapter;

public class InitConfig {
    private IWXHttpAdapter httpAdapter;
    private IWXImgLoaderAdapter imgAdapter;
    private URIAdapter uriAdapter;

    private InitConfig() {
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public URIAdapter getURIAdapter() {
        return uriAdapter;
    }

    /**
     * This stub's Builder takes only the HTTP, image and URI adapters, whereas the SDK's Builder
     * also accepts others, such as a storage adapter.
     */
    public static class Builder {
        private IWXHttpAdapter httpAdapter;
        private IWXImgLoaderAdapter imgAdapter;
        private URIAdapter uriAdapter;

        public Builder() {
        }

        public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
            this.imgAdapter = imgAdapter;
            return this;
        }

        public Builder setURIAdapter(URIAdapter uriAdapter) {
            this.uriAdapter = uriAdapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.httpAdapter = httpAdapter;
            config.imgAdapter = imgAdapter;
            config.uriAdapter = uriAdapter;
            return config;
        }
    }
}
