/*
 * Holder for a name, a message text and an isMe flag.
 */
package cn.ixvito.common.notgarble.unr.bean;

public class Person {
	public String name;
	public String message;
	public boolean isMe;
}
