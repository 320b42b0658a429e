package common;

import com.oplus.deepthinker.platform.server.IElviViaBridge;

/**
 * Hands the client managers the current bridge; null while it is not connected.
 */
public interface BridgeProvider {
    IElviViaBridge getBridge();
}
