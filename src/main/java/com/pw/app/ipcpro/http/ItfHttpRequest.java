/*
 * Declares an empty generic interface with type parameter T and no methods of its own.
 */
package com.pw.app.ipcpro.http;

public interface ItfHttpRequest<T> {
}
