/*
 * Declares nothing beyond BlockingQueue, whose whole contract applies.
 */
package com.bj58.spat.scf.client.utility.jsr;

import java.util.concurrent.BlockingQueue;

public interface TransferQueue<E> extends BlockingQueue<E>{

}
