/*
 * Empty subclass, so it offers only AthenaEvent's no-argument construction through the default
 * constructor.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RefreshInputHistoryEvent extends AthenaEvent {
}
