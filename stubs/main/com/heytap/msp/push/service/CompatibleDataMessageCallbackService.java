// Stand-in for OPPO/Heytap push's message service base for older ColorOS (vendor AAR not served).
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
