// Stand-in for Forge's event bus: register collects the methods marked @SubscribeEvent, post calls
// those that take the event.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

	private final List<Object[]> listeners = new ArrayList<Object[]>();

	/**
	 * Registering twice doubles handlers; Forge ignores a repeat.
	 */
	public void register(Object target) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
				listeners.add(new Object[] { target, method });
			}
		}
	}

	public boolean post(Event event) {
		for (Object[] listener : listeners) {
			Method method = (Method) listener[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(listener[0], event);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return false;
	}
}
