/*
 * Chooses a slot index at random in proportion to weights summed once in the constructor.
 */
package com.garrivik.collapse;

/**
 * Picks an index at random, index i with the chance weights[i] / sum of all weights.
 */
public class AdWeight {

    private int[] weights;

    private int sum = 0;

    public AdWeight(int[] weights) {
        this.weights = weights;
        for (int weight : weights) {
            sum += weight;
        }
    }

    public int nextRondom() {
        // A value in [0, sum) falls into index i when it lies within the i-th weight's range.
        int value = RandomUtil.getRandom(sum);
        // Example: weights {1, 0, 3}, sum 4, draw 2: not below 1 so 1 remains, not below 0, then
        // below 3 gives index 2, and a zero weight is never picked.
        for (int i = 0; i < weights.length; i++) {
            if (value < weights[i]) {
                return i;
            }
            value -= weights[i];
        }
        return weights.length - 1;
    }
}
