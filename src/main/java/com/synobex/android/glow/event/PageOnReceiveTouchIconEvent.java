/*
 * Forwards the given URL string to AthenaEvent's String constructor without adding anything.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnReceiveTouchIconEvent extends AthenaEvent {

	public PageOnReceiveTouchIconEvent(String url) {
		super(url);
	}

}
