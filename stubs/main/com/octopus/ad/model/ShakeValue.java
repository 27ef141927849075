// Stand-in for the Octopus ad SDK's shake settings type (vendor AAR not served).
package com.octopus.ad.model;

public class ShakeValue {
}
