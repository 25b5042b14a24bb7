/* Stand-in for the WeChat SDK's WXMediaMessage: what is shared (text, image or web page) with title, description
   and thumbnail. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
