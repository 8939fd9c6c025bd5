// Stand-in for Forge 1.8.9's EventBus: register() finds the public @SubscribeEvent methods that take
// one Event, post() calls those whose parameter type the event is, in registration order.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static class Listener {
        final Object target;
        final Method method;
        final boolean receiveCanceled;

        Listener(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.receiveCanceled = method.getAnnotation(SubscribeEvent.class).receiveCanceled();
        }
    }

    // Listeners may be registered from one thread while events are posted on another.
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                listeners.add(new Listener(target, m));
            }
        }
    }

    public void unregister(Object target) {
        for (Listener l : listeners) {
            if (l.target == target) listeners.remove(l);
        }
    }

    /** Returns true when the event ended up cancelled. */
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Forge lets a listener's exception crash the game; so does the stand-in.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
