/*
 * AthenaEvent subtype with nothing added; its class alone is what it carries.
 */
package com.synobex.android.glow.event;

import com.synobex.android.athena.event.AthenaEvent;

public class RemoveAllBrowserCardsEvent extends AthenaEvent {
}
