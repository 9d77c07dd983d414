/*
 * Member-less AthenaEvent subclass; only its runtime class sets it apart from the other events.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class CopyUrlEvent extends AthenaEvent {
}
