/*
 * Declares an interface with no methods, so a class can implement it without adding any code.
 */
package com.evdemex.muslimlaw.services;

public interface IAppServices {
}
