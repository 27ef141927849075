/*
 * An empty generic marker interface for state types parameterized by T.
 */
package com.un.utilj.model.state.base;

public interface IState<T> {}
