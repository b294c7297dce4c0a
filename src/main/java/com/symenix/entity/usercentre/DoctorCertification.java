/*
 * Gives Doctor a separate type name and inherits every member unchanged.
 */
package com.symenix.entity.usercentre;

public class DoctorCertification extends Doctor {

}
