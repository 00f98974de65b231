/*
 * A checked exception type that adds no members.
 */
package com.android.tolin.frame.web;

public class BaseException extends Exception{
	
}
