package cn.telvebex.gamebilling.request;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The arguments of a request, sent as its query string.
 */
public class RequestArgs {

	ArrayList<NameValuePair> mParams = new ArrayList<NameValuePair>();

	/**
	 * Duplicates are kept: a name put twice is sent twice in the query.
	 */
	public void put(String name, String value) {
		mParams.add(new BasicNameValuePair(name, value));
	}
}
