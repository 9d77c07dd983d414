/*
 * Forwards an int progress value to AthenaEvent's int constructor and adds no logic.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnProgressEvent extends AthenaEvent {

	public PageOnProgressEvent(int progress) {
		super(progress);
	}

}
