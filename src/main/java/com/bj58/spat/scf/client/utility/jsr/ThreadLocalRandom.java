/*
 * Random subclass with one instance per thread, reached through current(), so threads draw numbers
 * without sharing a generator. It keeps its own 48-bit linear congruential state, advanced by
 * next(bits), which the inherited Random methods and the range helpers here build on.
 */
package com.bj58.spat.scf.client.utility.jsr;

import java.util.Random;

public class ThreadLocalRandom extends Random  {
    /**
     * initialValue builds a fresh generator the first time a thread calls current(); later calls
     * on that thread return the same one.
     */
    private static final ThreadLocal<ThreadLocalRandom> localInstance = new ThreadLocal<ThreadLocalRandom>() {
        @Override
        protected ThreadLocalRandom initialValue() {
            return createInstance();
        }
        protected ThreadLocalRandom createInstance() {
            return new ThreadLocalRandom();
        }
    };
    ThreadLocalRandom() {
    }
    public static ThreadLocalRandom current() {
        return localInstance.get();
    }
    /**
     * Current 48-bit state of the linear congruential generator.
     */
    private long seed;
    boolean seeded;
    private static final long serialVersionUID = -5851777807851030925L;
   
    @Override
    public void setSeed(long seed) {
        // Seeding is allowed once per instance; any later call throws.
        if (seeded) {
            throw new UnsupportedOperationException();
        }
        seeded = true;
        this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
    }
 
    @Override
    protected int next(int bits) {
        // One generator step: multiply, add, keep the low 48 bits; the return takes the top bits,
        // e.g. next(2) gives bits 47 and 46.
        seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        return (int)(seed >>> (48 - bits));
    }
    public int nextInt(int least, int bound) {
        if (least >= bound)
            throw new IllegalArgumentException();
        // bound - least must fit a positive int; the result lies in [least, bound).
        return nextInt(bound - least) + least;
    }
    public long nextLong(long n) {
            if (n <= 0)
                throw new IllegalArgumentException("n must be positive");
            long offset = 0;
            // Halves the range until nextInt can take it, spending two bits per pass, e.g. n =
            // 5,000,000,000 becomes 2,500,000,000 with offset 0 or 2,500,000,000.
            while (n >= Integer.MAX_VALUE) {
                int bits = next(2);
                long half = n >>> 1;
                long nextn = ((bits & 2) == 0) ? half : n - half;
                if ((bits & 1) == 0)
                    offset += n - nextn;
                n = nextn;
            }
            return offset + nextInt((int) n);
    }
    public long nextLong(long least, long bound) {
        if (least >= bound)
            throw new IllegalArgumentException();
        return nextLong(bound - least) + least;
    }
    public double nextDouble(double n) {
        if (n <= 0)
            throw new IllegalArgumentException("n must be positive");
        return nextDouble() * n;
    }
    public double nextDouble(double least, double bound) {
        if (least >= bound)
            throw new IllegalArgumentException();
        return nextDouble() * (bound - least) + least;
    }
}
