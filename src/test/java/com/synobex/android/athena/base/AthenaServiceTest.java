/*
 * Drives AthenaService through its lifecycle under Robolectric and checks two things. First, the
 * service is registered on the default EventBus from onCreate until onDestroy. Second, it writes
 * exactly the expected log lines under the "Glow" tag. Only messages starting with "AthenaService"
 * are compared, so other output under that tag does not affect the result.
 */
package com.synobex.android.athena.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AthenaServiceTest {

    private static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Glow")) {
            if (item.msg.startsWith("AthenaService")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void subscribedFromCreateToDestroyAndLogsActions() {
        ServiceController<AthenaService> controller = Robolectric.buildService(AthenaService.class).create();
        AthenaService service = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(service));

        // The expected list below has no separate line for the start without an action, the
        // empty-action bind or the null rebind; the bind's "onBind" text ends the first start's
        // line.
        service.onStartCommand(new Intent("glow.START"), 0, 3);
        service.onStartCommand(new Intent(), 0, 4);
        service.onBind(new Intent(""));
        service.onUnbind(new Intent("glow.UNBIND"));
        service.onRebind(null);
        service.onTaskRemoved(new Intent("glow.REMOVED"));
        // destroy() runs onDestroy, which must unregister from EventBus for the assertFalse below
        // to pass.
        controller.destroy();

        assertFalse(EventBus.getDefault().isRegistered(service));
        List<String> expected = new ArrayList<>();
        expected.add("AthenaService onCreate");
        expected.add("AthenaService glow.START flags: 0 startId: 3 onBind");
        expected.add("AthenaService glow.UNBIND onUnbind");
        expected.add("AthenaService glow.REMOVED onTaskRemoved");
        expected.add("AthenaService onDestroy");
        assertEquals(expected, logs());
    }
}
