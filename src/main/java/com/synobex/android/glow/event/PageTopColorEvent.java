/*
 * Mirrors eight AthenaEvent constructors, each passing its arguments straight to super: none, an
 * int tag, tag with data, tag with string, tag with string and data, an Object, a string, or
 * string with data.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

/**
 * 发射页面顶部颜色的事件
 */
public class PageTopColorEvent extends AthenaEvent {

	public PageTopColorEvent() {
		super();
	}

	public PageTopColorEvent(int tag) {
		super(tag);
	}

	public PageTopColorEvent(int tag, Object data) {
		super(tag, data);
	}

	public PageTopColorEvent(int tag, String str) {
		super(tag, str);
	}

	public PageTopColorEvent(int tag, String str, Object data) {
		super(tag, str, data);
	}

	public PageTopColorEvent(Object obj) {
		super(obj);
	}

	public PageTopColorEvent(String str) {
		super(str);
	}

	public PageTopColorEvent(String str, Object data) {
		super(str, data);
	}
}
