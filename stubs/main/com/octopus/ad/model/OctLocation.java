// Stand-in for the Octopus ad SDK's location type (vendor AAR not served).
package com.octopus.ad.model;

public class OctLocation {
}
