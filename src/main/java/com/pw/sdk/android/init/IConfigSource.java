/*
 * Empty deprecated marker interface implemented by the local and remote config sources.
 */
package com.pw.sdk.android.init;

@Deprecated
public interface IConfigSource {

}
