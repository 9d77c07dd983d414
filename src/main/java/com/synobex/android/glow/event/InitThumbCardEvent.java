/*
 * Adds no state to AthenaEvent; only its class sets it apart.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class InitThumbCardEvent extends AthenaEvent {
}
