/*
 * Bare AthenaEvent subtype with no constructor or fields beyond those it inherits.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class BrowserRefreshEvent extends AthenaEvent {
}
