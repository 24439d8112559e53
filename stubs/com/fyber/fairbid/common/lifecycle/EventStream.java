// Stand-in for the mediation SDK's event stream: it keeps the events sent to it, in order, for the host to read.
package com.fyber.fairbid.common.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventStream<E> {

    public final List<E> events = new CopyOnWriteArrayList<>();

    public static <E> EventStream<E> create() {
        return new EventStream<>();
    }

    public void sendEvent(E event) {
        events.add(event);
    }
}
