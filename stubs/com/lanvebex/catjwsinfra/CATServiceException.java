// Stand-in for the web services infrastructure's service exception: a code and a message.
package com.lanvebex.catjwsinfra;

public class CATServiceException extends Exception {
	private int code;

	public CATServiceException(int code, String message) {
		super(message);
		this.code = code;
	}
}
