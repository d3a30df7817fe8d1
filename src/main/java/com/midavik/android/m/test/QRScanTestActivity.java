/*
 * Opens the barcode library's capture screen unchanged, under this app's own activity name.
 */
package com.midavik.android.m.test;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRScanTestActivity extends CaptureActivity {
}
