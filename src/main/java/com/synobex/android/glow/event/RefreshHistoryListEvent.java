/*
 * Bare AthenaEvent subtype whose class, not any data, is what sets it apart.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RefreshHistoryListEvent extends AthenaEvent {
}
