/*
 * Hands its string argument unchanged to AthenaEvent's String constructor and adds nothing.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class CopyEvent extends AthenaEvent {

	public CopyEvent(String str) {
		super(str);
	}

}
