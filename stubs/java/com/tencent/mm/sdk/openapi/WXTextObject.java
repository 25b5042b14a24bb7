/* Stand-in for the WeChat SDK's WXTextObject: shared plain text. */
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
