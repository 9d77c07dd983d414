/*
 * Empty AthenaEvent subclass; only its class distinguishes it from other events.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class AddThumbCardEvent extends AthenaEvent {
}
