package com.symenix.entity.homepage;

/** The kidney-function records: the same four-column answer as the blood-lipid records. */
public class KidneyFunctionJson extends BloodFatRecordJson {
}
