/*
 * Passes its URL string straight to the AthenaEvent String constructor, adding nothing.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class LoadURLEvent extends AthenaEvent {

	public LoadURLEvent(String url) {
		super(url);
	}

}
