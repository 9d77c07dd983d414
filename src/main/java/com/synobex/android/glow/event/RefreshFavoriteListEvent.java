/*
 * Adds no members to AthenaEvent; only its class type sets it apart from the others.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RefreshFavoriteListEvent extends AthenaEvent {
}
