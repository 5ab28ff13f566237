// Stand-in for the game (stubs/): Forge's IEventBus, written from this mod's calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Adds the static @SubscribeEvent methods of a class; each receives the events of its parameter's type. */
    void register(Object target);

    void post(Event event);

    /** The host's own: a new, empty bus. */
    static IEventBus create() {
        List<Consumer<Event>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add((Consumer<Event>) listener);
            }

            @Override
            public void register(Object target) {
                for (Method method : ((Class<?>) target).getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        Class<?> type = method.getParameterTypes()[0];
                        listeners.add(event -> {
                            if (!type.isInstance(event)) return;
                            try {
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }

            @Override
            public void post(Event event) {
                for (Consumer<Event> listener : List.copyOf(listeners)) {
                    try {
                        listener.accept(event);
                    } catch (ClassCastException e) {
                        // A listener's event type is erased at run time: the cast at the lambda's
                        // entry, reported from here, means the listener takes another event type.
                        StackTraceElement top = e.getStackTrace()[0];
                        if (!top.getMethodName().equals("post") || !top.getClassName().startsWith(IEventBus.class.getName())) {
                            throw e;
                        }
                    }
                }
            }
        };
    }
}
