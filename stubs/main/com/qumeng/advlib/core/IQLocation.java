// Stand-in for the Qumeng ad SDK's location type (vendor AAR not served).
package com.qumeng.advlib.core;

public interface IQLocation {
}
