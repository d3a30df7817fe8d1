package com.dortefen.certify.model;

import com.dortefen.certify.face.RegionData;

/**
 * Provinces and cities of the corporate account form.
 */
public class PACityEnum extends RegionData {
}
