package com.obdato.jni;

/**
 * What a message between the native side, the handler and billing carries.
 */
public class DialogMessage {
	public String title;
	public String msg;
	public int smsid;
	public int id;
}
