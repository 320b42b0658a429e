/*
 * Keeps a shared list of reset listeners in a lazily created singleton. notifyListeners calls
 * onReset on each listener and then dispatches event 905 through SdkController. release clears the
 * list and drops the instance, so the next getInstance builds a new one.
 */
package com.lorleza.geek.sdk.callback;

import com.lorleza.geek.sdk.wifi.SdkController;

import java.util.List;

public class ListenerRegistry {

	/**
	 * Callers must assign this list; while it is null, notify and remove do nothing.
	 */
	public List<ResetCallback> listeners;


	private static volatile ListenerRegistry instance;

	private ListenerRegistry() {

	}

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			synchronized (ListenerRegistry.class) {
				if (instance == null) {
					instance = new ListenerRegistry();
				}
			}
		}
		return instance;
	}

	public static synchronized void release() {
		if (instance != null) {
			if (instance.listeners != null) {
				instance.listeners.clear();
			}
			instance.listeners = null;
			instance = null;
		}
	}

	
    /**
     * Matches by class name, not by object, and removes only the first listener of the same class,
     * even if it is a different object.
     */
    public final void removeListener(ResetCallback listener) {
		if (listener == null) {
			return;
		}

		if (listeners != null && !listeners.isEmpty()) {
			for (int i = 0; i < listeners.size(); i++) {
				ResetCallback sameListener = listeners.get(i); 
				if (sameListener != null
						&& sameListener.getClass().getName()
								.equals(listener.getClass().getName())) {
					listeners.remove(sameListener);
					return;
				}
			}
		}
	}
	
	
    
    
    
   public final void notifyListeners() {
	   
	   if (listeners != null) {
		   int size = listeners.size();
		   for (int idx = 0; idx < size; idx++) {
			   ResetCallback listener = listeners.get(idx);
			   if (listener != null) {
				   listener.onReset();
			   }
		   }
		   
		   // Sent whenever a list exists, even if that list is empty.
		   SdkController.getInstance().dispatchEvent(905, null);
	   }
	   
   }
   
   
   
}
