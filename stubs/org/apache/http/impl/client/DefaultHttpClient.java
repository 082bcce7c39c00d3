// Stand-in for Android's own org.apache.http.impl.client.DefaultHttpClient (the platform's legacy
// Apache HTTP, not in Robolectric's android-all; the served httpclient 4.5.14 stands in for it).
// Android's copy plans its routes through the JVM's ProxySelector, so it follows the http.proxyHost
// / http.proxyPort settings; 4.5.14's copy ignores them. This one is 4.5.14's class with Android's
// route planner, so the requests GetDirection makes with it reach the stand-in server as every
// other http:// request does. Written for this project from how the app calls it.
package org.apache.http.impl.client;

import java.net.ProxySelector;

import org.apache.http.HttpVersion;
import org.apache.http.client.protocol.RequestAddCookies;
import org.apache.http.client.protocol.RequestAuthCache;
import org.apache.http.client.protocol.RequestClientConnControl;
import org.apache.http.client.protocol.RequestDefaultHeaders;
import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.client.protocol.RequestTargetAuthentication;
import org.apache.http.client.protocol.ResponseProcessCookies;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestExpectContinue;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;

@SuppressWarnings("deprecation")
public class DefaultHttpClient extends AbstractHttpClient {

	public DefaultHttpClient() {
		super(null, null);
	}

	@Override
	protected HttpParams createHttpParams() {
		// No user agent is set, unlike both Android's and 4.5.14's DefaultHttpClient, so
		// RequestUserAgent sends no User-Agent header. Android's copy also turns expect-continue
		// on, and this one leaves it off.
		HttpParams params = new SyncBasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.DEF_CONTENT_CHARSET.name());
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return params;
	}

	@Override
	protected BasicHttpProcessor createHttpProcessor() {
		BasicHttpProcessor httpproc = new BasicHttpProcessor();
		httpproc.addInterceptor(new RequestDefaultHeaders());
		httpproc.addInterceptor(new RequestContent());
		httpproc.addInterceptor(new RequestTargetHost());
		httpproc.addInterceptor(new RequestClientConnControl());
		httpproc.addInterceptor(new RequestUserAgent());
		httpproc.addInterceptor(new RequestExpectContinue());
		httpproc.addInterceptor(new RequestAddCookies());
		httpproc.addInterceptor(new ResponseProcessCookies());
		httpproc.addInterceptor(new RequestAuthCache());
		httpproc.addInterceptor(new RequestTargetAuthentication());
		httpproc.addInterceptor(new RequestProxyAuthentication());
		return httpproc;
	}

	@Override
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault());
	}
}
