/*
 * Declares no state or constructors; receivers identify it purely by its type.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RefreshThumbCardsEvent extends AthenaEvent {
}
