/*
 * No fields or constructors of its own, so only the default constructor exists.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnStartEvent extends AthenaEvent {
}
