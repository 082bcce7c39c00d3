/*
 * Reads the whole response body into memory and decodes it as UTF-8 before parsing, so the caller
 * gets either a complete JSONObject or null.
 */
package com.telvafen;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL with HTTP GET and parses the body as a JSON object; null when the request or
 * the parsing fails.
 */
public class JSONParser {

	Context context;

	public JSONParser(Context context) {
		this.context = context;
	}

	public JSONObject getJSONFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			// Allows 20 s to connect and 20 s for each blocking read; a timeout ends in the null
			// return.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the body in 4 KiB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// A body that is not a JSON object, such as a top-level array, makes the constructor
			// throw, and the method returns null.
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
