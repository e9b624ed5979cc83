/*
 * Sends one file to a URL in a single multipart POST with the stored ticket header, and returns
 * the body of a 200 reply as UTF-8 text.
 */
package com.ralmetro.onebuy.util;

import android.content.Context;

import com.ralmetro.onebuy.request.FaceParams;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file as multipart/form-data. Runs on the calling thread, so call it off the main thread.
 */
public class UploadUtil {
	private static final String LINE_END = "\r\n";

	/** Returns the server's reply, or null when the upload fails. */
	public String uploadFile(File file, String requestURL, Context ctx) {
		// A random UUID makes it unlikely that the boundary text occurs inside the file bytes.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// The empty ticket makes Headmap fall back to the stored login ticket.
			for (Map.Entry<String, String> header : FaceParams.getSingleton().Headmap(ctx, "").entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + LINE_END);
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
			// The part is always labelled image/jpeg, whatever the file holds; the empty line ends
			// the part headers.
			out.writeBytes("Content-Type: image/jpeg" + LINE_END + LINE_END);
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The trailing "--" after the boundary marks the end of the multipart body.
			out.writeBytes(LINE_END + "--" + boundary + "--" + LINE_END);
			out.close();
			// Any status other than 200 gives null, the same result as an exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The file-copy buffer is reused here to read the reply.
			InputStream reply = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((len = reply.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			reply.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
