/*
 * Status code and body of an HTTP reply; RequestData leaves result null unless the status was 200.
 */
package com.meltavex.game.bean;

public class ServerResponseBean {
	public int responseCode;
	public String result;
}
