package com.symenix.entity.myservice;

/**
 * A doctor named in an advice (no field is read).
 */
public class CallDetail {
}
