package com.dortefen.zp.dataanalysis.data;

/**
 * Marker for the data handed to IZpDataListener.
 */
public interface IData {
}
