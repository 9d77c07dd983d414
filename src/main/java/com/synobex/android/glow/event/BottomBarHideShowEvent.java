/*
 * Event whose int tag, such as HIDE (-1) or SHOW (1), goes straight to AthenaEvent's int
 * constructor.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class BottomBarHideShowEvent extends AthenaEvent {

	public static final int HIDE = -1;
	public static final int SHOW = 1;
	
	public BottomBarHideShowEvent(int tag) {
		super(tag);
	}

}
