/*
 * Adds nothing to AthenaEvent; the subclass type itself is the whole message.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class BottomMenuRefreshEvent extends AthenaEvent {
}
