/*
 * Returns an int with min <= n < max from a new Random; max must be greater than min.
 */
package com.pw.app.ipcpro.utils;

import java.util.Random;

public class RandomUtil {

    /**
     * 在min和max中间产生一个随机数，min <= 随机数 < max
     */
    public static int nextRandomInt(int min, int max) {
        Random rnd = new Random();
        return rnd.nextInt(max-min)+min;
    }
}
