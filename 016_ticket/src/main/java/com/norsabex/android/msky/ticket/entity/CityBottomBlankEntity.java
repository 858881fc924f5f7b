/*
 * Declares an empty type with no fields or methods, so an instance carries no data beyond its
 * class.
 */
package com.norsabex.android.msky.ticket.entity;

public class CityBottomBlankEntity {
}
