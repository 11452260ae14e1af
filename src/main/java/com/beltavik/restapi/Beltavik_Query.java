/*
 * Runs HTTP requests against the server and returns the raw reply body as text. performQueryAsync
 * runs the blocking performQuery on a new thread, then posts the result through a shared Handler
 * to the delegate method that matches the request method. performQuery is synchronized because it
 * works through static fields that every caller shares, so only one request runs at a time.
 */
package com.beltavik.restapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Sends the app's requests to the server and hands back the reply text
 */

@SuppressWarnings("deprecation")
public class Beltavik_Query {
	

	public static Context _ApplicationContext;

	public static HttpClient _HttpClient;
	

	/**
	 * Last response and entity; since performQuery is synchronized, these belong to the request
	 * currently running.
	 */
	public static HttpResponse _HttpResponse;

	public static HttpEntity _HttpEntity;

	public static SharedPreferences _Preferences;
	

	/**
	 * Created on the thread of the first performQueryAsync call and reused after that, so the
	 * first call must come from a thread with a Looper, normally the UI thread. All replies are
	 * delivered there.
	 */
	static Handler _Handler;
	



	static InputStream inputStream = null;
	

	/**
	 * Reset by each performQuery call; it stays empty when the request or the read fails, and that
	 * empty text is what callers then receive.
	 */
	static String json = "";
	



	public static void performQueryAsync(Context _AContext,
			final Beltavik_QueryMethod _QueryMethod, final String _Query,
			final List<NameValuePair> _UserData,
			final Beltavik_ResultDelegate _Delegate,
			final Beltavik_QBQueries.QBQueryType _QueryType) {
		
		_ApplicationContext = _AContext;
		if (_Handler == null) {
			_Handler = new Handler();
		}
		
		Thread _HTTPQueryThread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				final String result = Beltavik_Query.performQuery(_QueryMethod,
						_Query, _UserData);
				
				// Get back to the UI thread
				_Handler.post(new Runnable() {
					@Override
					public void run() {
						// A Post with QBQueryLogin, for example, ends in
						// postResultDelegate(QBQueryLogin, body).
						switch (_QueryMethod) {
						case Get:
							_Delegate.getResultDelegate(_QueryType, result);
							break;
						case Post:
							_Delegate.postResultDelegate(_QueryType, result);
							break;
						default:
							break;
						}
					}
				});

			}
		});
		_HTTPQueryThread.start();
	}

	public static synchronized String performQuery(
			final Beltavik_QueryMethod _QueryMethod, final String _Query,
			final List<NameValuePair> _UserData) {
		
		// A new client is made for each call, so no connections or cookies carry over between
		// requests.
		_HttpClient = new DefaultHttpClient();
		
		BufferedReader reader;
		StringBuilder sb;
		inputStream = null;
		json = "";
		try {
			if (_QueryMethod == Beltavik_QueryMethod.Post) {
				final HttpPost _PostQuery = new HttpPost(
						_Query);
				_PostQuery.getParams().setParameter(
						CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
				_PostQuery.setHeader("Accept", "application/json");
				// Parameters go into a UTF-8 form body, so [a=1, b=x y] is sent as a=1&b=x+y.
				_PostQuery.setEntity(new UrlEncodedFormEntity(_UserData, "UTF-8"));
				
				_HttpResponse = _HttpClient.execute(_PostQuery);
				_HttpEntity = _HttpResponse.getEntity();
				
				inputStream = _HttpEntity.getContent();

			} else if (_QueryMethod == Beltavik_QueryMethod.Get) {
				final String paramString = URLEncodedUtils.format(_UserData,
						"utf-8");
				// The encoded pairs follow a question mark, which is added even when the list is
				// empty.
				final String new_Query = _Query + "?" + paramString;
				
				final HttpGet _GetQuery = new HttpGet(new_Query);
				
				_HttpResponse = _HttpClient.execute(_GetQuery);
				_HttpEntity = _HttpResponse.getEntity();
				
				inputStream = _HttpEntity.getContent();
			}

		} catch (UnsupportedEncodingException e) {

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}
		// If the request failed, inputStream is still null, the reader construction throws, the
		// catch swallows the error, and the method returns an empty string.
		try {
			// The body is decoded as ISO-8859-1, and each line gets a newline appended, so a
			// one-line reply "x" comes back as "x\n".
			reader = new BufferedReader(new InputStreamReader(inputStream,
					"iso-8859-1"), 8);
			
			sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			inputStream.close();
			json = sb.toString();
			
		} catch (Exception e) {

		}
		return json;
	}
}
