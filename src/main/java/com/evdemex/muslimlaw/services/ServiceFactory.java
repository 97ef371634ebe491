/*
 * Declares an empty class whose only constructor is the implicit no-argument one.
 */
package com.evdemex.muslimlaw.services;

public class ServiceFactory
{
}
