// Stand-in for https on the internet (stubs/): the app's JVM reaches outside servers through the
// stand-in server as its http proxy (http.proxyHost), and a proxy cannot carry https. Registered in
// src/test/resources/META-INF/services, this provider opens every https:// URL as the same http://
// URL, so it goes through that proxy and the stand-in answers it like any other request (for example
// the template files the work form downloads). Written for this project.
package standin;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

public class HttpsViaStandIn extends URLStreamHandlerProvider {

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (!"https".equals(protocol))
			return null;
		return new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				// No TLS takes place: the request goes as plain http, and a URL without a port
				// keeps -1, so http's port 80 applies, not 443.
				return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
			}
		};
	}
}
