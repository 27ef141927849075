/*
 * A marker subtype of IState that declares no members of its own.
 */
package com.un.utilj.model.state.base;

public interface IStateRememberLast<T> extends IState<T> {}
