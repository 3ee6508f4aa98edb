/*
 * Declares an empty public class with no fields or methods.
 */
package com.tellalin.nonferrousmetals.bus;

public class AdministratorsBus {
}
