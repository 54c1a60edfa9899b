/*
 * Sends HTTP GET or form-encoded POST requests and returns the outcome as a ServerResponseBean.
 * Both public methods build a request and pass it to requestServer. requestServer creates a new
 * client with connection and read timeouts, runs the request, and reads the body only for status
 * 200. No exception leaves any method: a failure is printed and yields a bean with responseCode 0
 * and a null result.
 */
package com.meltavex.game.http;

import com.meltavex.game.bean.ServerResponseBean;
import com.meltavex.game.utils.AdPlatformsConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class RequestData {
	
	/**
	 * request data from server
	 * code 200 success
	 */
	private ServerResponseBean requestServer(HttpUriRequest httpRequest) {
		HttpResponse resp = null;
		HttpEntity entity = null;
		StringBuilder builder = null;
		InputStream is = null;
		ServerResponseBean bean = new ServerResponseBean();
		try {
			BasicHttpParams params = new BasicHttpParams();  
			// Both timeouts come from AdPlatformsConstants in milliseconds, 20000 each, so an
			// unresponsive server can block the calling thread for about 20 seconds per stage.
			HttpConnectionParams.setConnectionTimeout(params, AdPlatformsConstants.CONNTIMEOUT);
			HttpConnectionParams.setSoTimeout(params, AdPlatformsConstants.READTIMEOUT);
			HttpClient httpClient = new DefaultHttpClient(params);
			resp = httpClient.execute(httpRequest);
			entity = resp.getEntity();
			String result = null;
			if(HttpStatus.SC_OK == resp.getStatusLine().getStatusCode()) {
				is = entity.getContent();
				builder = new StringBuilder();
				// Decodes with the platform default charset and drops line breaks, so a two-line
				// body "a" and "b" becomes "ab".
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				result = builder.toString();
			}
			// Set for any status, so a caller can tell a non-200 reply (code set, result null)
			// from a failure before any reply (code 0).
			bean.responseCode = resp.getStatusLine().getStatusCode();
			bean.result = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * http get
	 * 
	 * @param url
	 * @param getUrl
	 * @return
	 */
	public ServerResponseBean getDataForGet(String url, String getUrl) {
		HttpGet httpRequest = null;
		ServerResponseBean bean = new ServerResponseBean();
		try {
			// getUrl is appended with no separator, so url must already end with the query
			// delimiter, as the '?'-terminated URL constants do.
			httpRequest = new HttpGet(url + getUrl);
			bean = requestServer(httpRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * http post
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public ServerResponseBean  getDataForPost(String url, List<NameValuePair> params) {
		HttpPost httpRequest = null;
		ServerResponseBean bean = new ServerResponseBean();
		try {
			httpRequest = new HttpPost(url);
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httpRequest.setEntity(formEntity);
			bean =  requestServer(httpRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
