/*
 * Field-less type: an instance carries no data, only its type.
 */
package com.midadex.mynote.model;

public class EmptyHolder {
}
