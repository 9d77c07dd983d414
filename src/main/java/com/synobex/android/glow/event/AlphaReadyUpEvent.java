/*
 * Adds nothing to AthenaEvent, so receivers can tell it apart only by its type.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class AlphaReadyUpEvent extends AthenaEvent {
}
