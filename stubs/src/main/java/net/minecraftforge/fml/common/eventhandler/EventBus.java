// Stand-in for Forge (not served by any registry): the event bus, with Forge's rules. register(object)
// subscribes the object's public instance methods, register(SomeClass.class) the class's public static ones;
// listeners run by priority, and a cancelled event reaches only those that receive cancelled events. Access is
// never forced: a public listener in a class that is not public fails when called, as in Forge.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericFilter;
        final SubscribeEvent info;

        Listener(Object owner, Object target, Method method) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            Type param = method.getGenericParameterTypes()[0];
            Type filter = null;
            if (param instanceof ParameterizedType && GenericEvent.class.isAssignableFrom(eventType)) {
                Type arg = ((ParameterizedType) param).getActualTypeArguments()[0];
                filter = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                if (!(filter instanceof Class)) filter = null;
            }
            this.genericFilter = filter;
            this.info = method.getAnnotation(SubscribeEvent.class);
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Listener l : listeners) {
            if (l.owner == target) return;
        }
        for (Method m : type.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
            Method annotated = findAnnotated(type, m);
            if (annotated == null) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                        + m.getParameterCount() + " arguments.  Event handler methods must require a single argument of an Event subtype.");
            }
            listeners.add(new Listener(target, isClass ? null : target, m));
        }
    }

    private static Method findAnnotated(Class<?> type, Method m) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method candidate = c.getDeclaredMethod(m.getName(), m.getParameterTypes());
                if (candidate.isAnnotationPresent(SubscribeEvent.class)) return candidate;
            } catch (NoSuchMethodException ignored) {
                // look further up
            }
        }
        return null;
    }

    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    /** Posts the event to its listeners; answers whether it was cancelled. */
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            if (!l.eventType.isInstance(event)) continue;
            if (l.genericFilter != null && event instanceof GenericEvent && l.genericFilter != ((GenericEvent<?>) event).getGenericType()) continue;
            matching.add(l);
        }
        matching.sort(Comparator.comparingInt(l -> l.info.priority().ordinal()));
        for (Listener l : matching) {
            if (event.isCancelable() && event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                // as Forge's generated dispatch: a listener in a class that is not public cannot be called
                throw new IllegalAccessError(e.getMessage());
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
