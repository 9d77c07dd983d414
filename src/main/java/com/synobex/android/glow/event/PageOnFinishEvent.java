/*
 * Declares nothing beyond AthenaEvent; only its distinct type tells it apart.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class PageOnFinishEvent extends AthenaEvent {
}
