/*
 * Plain AthenaEvent subtype with no added state, constructors or methods.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class HomeEvent extends AthenaEvent {
}
