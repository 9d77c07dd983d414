/*
 * Empty AthenaEvent subclass; its class alone sets it apart from sibling events.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnBackPressedEvent extends AthenaEvent {
}
