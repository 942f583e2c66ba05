/*
 * Declares no fields, methods or nested types.
 */
package com.welvenex.bus.provider;

public class BusContract {
}
