/*
 * Carries nothing of its own; code tells it apart by its class, not by any data.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class CollectEvent extends AthenaEvent {
}
