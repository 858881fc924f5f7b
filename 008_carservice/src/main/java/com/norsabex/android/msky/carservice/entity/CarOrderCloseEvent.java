/*
 * Empty marker class with no fields, so an instance carries only its type.
 */
package com.norsabex.android.msky.carservice.entity;

public class CarOrderCloseEvent {

}
