package com.calviza.lib_common_base.base.itf;

/**
 * Description: 事件接口，可在此接口中增加不同泛型的操作类
 *
 **/
public interface ItfLiveEvent<T> {
}
