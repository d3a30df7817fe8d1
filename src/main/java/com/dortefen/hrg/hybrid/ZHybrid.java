/*
 * Empty public class in the hybrid package, with no fields or methods.
 */
package com.dortefen.hrg.hybrid;

public class ZHybrid {
}
