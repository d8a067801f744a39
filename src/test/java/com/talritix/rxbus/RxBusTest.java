/*
 * Checks an event bus: events reach only receivers registered for their class, arrive on the main
 * looper after the posting code has run rather than during the post, stop once the receiver
 * unregisters, and a sticky event posted before registration still reaches a later receiver.
 */
package com.talritix.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxBusTest {

    static class PayDone {
        final String id;

        PayDone(String id) {
            this.id = id;
        }
    }

    @Test
    public void deliversOnTheMainLooperAfterThePostingCodeToRegisteredReceiverUntilUnregistered() {
        List<Object> got = new ArrayList<>();
        RxBus.OnEventListener listener = got::add;
        RxBus bus = new RxBus();
        bus.register(listener, PayDone.class);

        // A String is not a PayDone, so this receiver never gets it; only "a" is counted below.
        bus.post("not for this listener");
        bus.post(new PayDone("a"));
        // Nothing has arrived yet because delivery waits for the main looper to run.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        bus.unregister(listener);
        // Posted after unregistering, so "b" never arrives and the list holds exactly one event.
        bus.post(new PayDone("b"));

        assertEquals(1, got.size());
        assertEquals("a", ((PayDone) got.get(0)).id);
    }

    @Test
    public void stickyEventReachesLaterReceiver() {
        List<Object> got = new ArrayList<>();
        RxBus bus = new RxBus();
        // Posted before any receiver exists; the receiver registered next must still get it.
        bus.postSticky(new PayDone("update"));

        bus.register(got::add, 0, PayDone.class);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertTrue(got.get(0) instanceof PayDone);
    }
}
