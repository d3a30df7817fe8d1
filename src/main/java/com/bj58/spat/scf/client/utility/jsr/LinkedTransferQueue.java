package com.bj58.spat.scf.client.utility.jsr;

/**
 * The JSR 166 queue, now in java.util.concurrent, seen through this package's TransferQueue.
 */
public class LinkedTransferQueue<E> extends java.util.concurrent.LinkedTransferQueue<E> implements TransferQueue<E> {
}
