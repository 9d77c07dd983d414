/*
 * Empty AthenaEvent subclass, distinguished from sibling events only by its type.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class ToShareEvent extends AthenaEvent {
}
