/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.midadex.mynote.model;

public class Stub {
}
