/*
 * Small event holder pairing an integer action code with an optional payload object.
 */
package com.bravatro.recommend.base.entities;

public class EventMessage {
    public int action;
    public Object object;
    /**
     * Delegates to the two-argument constructor with a null payload.
     */
    public EventMessage(int action) {
        this(action, null);
    }

    public EventMessage(int action, Object object) {
        this.action = action;
        this.object =object;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "action=" + action +
                ", object=" + object +
                '}';
    }
}
