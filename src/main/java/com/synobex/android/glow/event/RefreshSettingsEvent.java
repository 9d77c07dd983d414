/*
 * Adds nothing to AthenaEvent; only its distinct class separates it from others.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RefreshSettingsEvent extends AthenaEvent {
}
