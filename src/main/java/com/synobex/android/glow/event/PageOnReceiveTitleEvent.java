/*
 * Passes a title string to AthenaEvent's String constructor with no extra handling.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnReceiveTitleEvent extends AthenaEvent {

	public PageOnReceiveTitleEvent(String title) {
		super(title);
	}

}
