// Robolectric shadow standing in for the MSA OAID native library (libmsaoaidsec.so, shipped only
// in the vendor AAR): OaidManager's static initializer loads it; here nothing is loaded and the
// OAID calls go to the MdidSdkHelper stand-in in stubs/main.
package shadow.ads;

import app.oaid.OaidManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OaidManager.class)
public class ShadowOaidManager {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
