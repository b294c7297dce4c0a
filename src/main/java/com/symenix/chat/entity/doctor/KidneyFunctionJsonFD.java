package com.symenix.chat.entity.doctor;

/** A patient's kidney-function records: the same four-column answer as the blood-lipid records. */
public class KidneyFunctionJsonFD extends BloodFatRecordJsonFD {
}
