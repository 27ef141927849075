/*
 * Declares an empty final class in net.zennora with no fields or methods.
 */
package net.zennora;

public final class WifiDefaults {}
