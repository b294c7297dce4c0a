package com.symenix.entity.finddoctor;

/**
 * A hospital (only named as a type by the search screen).
 */
public class Hospital {
}
