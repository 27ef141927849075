/*
 * Gives per-key mutual exclusion on a single monitor. lock waits while its string key is in
 * lockedMap and then inserts the key. unLock removes the key and wakes every waiter, and each
 * waiter rechecks its own key. No owner is recorded, so any caller can release a key. A thread
 * that locks the same key twice waits until someone else unlocks it. main runs 100 threads
 * contending for key "A".
 */
package com.pw.sdk.android.ext.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class JavaRowLock{
    private ConcurrentHashMap lockedMap = new ConcurrentHashMap();
    /*
     * 这是一个行锁解决方案
     */
    public static void main(String[] args) {
        JavaRowLock lock = new JavaRowLock();
        List<Runnable> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Runnable lockTask = () -> {
                try {
                    lock.lock("A");
                    lock.unLock("A");
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            };
            list.add(lockTask);
        }
        for (int i = 0; i < 100; i++) {
            Thread t = new Thread(list.get(i), "A"+(i + 1));
            t.start();
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void lock(String lockObject) throws InterruptedException{
        while(lockedMap.containsKey(lockObject)){
            System.out.println(lockObject + " 等待资源");
            wait();
        }
        lockedMap.put(lockObject, "");
    }

    public synchronized void unLock(String lockObject){
        if(lockedMap.containsKey(lockObject)){
            lockedMap.remove(lockObject);
            notifyAll();
        }
    }
}
