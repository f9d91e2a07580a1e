/*
 * Shares one Random across all callers; getRandom returns a value from 0 up to bound minus one and
 * throws if bound is not positive.
 */
package com.garrivik.collapse;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    public static int getRandom(int bound) {
        return random.nextInt(bound);
    }

}
